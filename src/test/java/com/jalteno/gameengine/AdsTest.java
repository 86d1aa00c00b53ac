/*
 * Runs AndroidGameEngine's ad flows under Robolectric: interstitial slots (ids 0 and up), rewarded
 * slots (negative ids), the banner, consent gating and the Firebase switches that keep the ad
 * network off. Each test starts from GameLaunch.reset and launches the activity. It then checks
 * the native callbacks collected in ShadowAndroidGameEngine.calls and the unit ids in
 * InterstitialAd.requestedUnitIds and RewardedAd.requestedUnitIds. Load and show callbacks arrive
 * on the main looper, so the tests idle it before asserting.
 */
package com.jalteno.gameengine;

import static com.jalteno.gameengine.ShadowAndroidGameEngine.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    // Google's public test units, which the code asks for when no units are configured.
    private static final String TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_REWARDED = "ca-app-pub-3940256099942544/5224354917";

    @Before
    public void setUp() throws Exception
    {
        GameLaunch.reset();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fresh launch with the given remote config values activated in an earlier launch; waits for
     * the ad network when it should start, else a second to see that it does not.
     */
    private static void launchWithRemoteConfig(boolean starts, Object... keysAndValues) throws Exception
    {
        GameLaunch.reset();
        // Arguments come as key, value pairs: ("admob_allowbanners", true) sets one server value.
        for(int i = 0; i < keysAndValues.length; i += 2)
        {
            FirebaseRemoteConfig.serverValues.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Activating before the launch makes the launch read these values rather than the in-app
        // defaults.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        long end = System.currentTimeMillis() + 1000;
        // A network that should start is awaited until its first rewarded ad is cached; one that
        // should stay off gets one second to show that it does not start.
        GameLaunch.launch(() -> starts ? AndroidGameEngine.cacheFirstRewardedAdComplete : System.currentTimeMillis() > end);
        assertEquals(starts, AndroidGameEngine.adNetworkInitComplete);
        // Slots 0 and -1 are asked for again, so callers can check that an off network still loads
        // nothing.
        AndroidGameEngine.cacheAdUnit("0");
        AndroidGameEngine.cacheRewardedAdUnit(-1);
        idle();
    }

    @Test
    public void interstitialShowsOnceAndEmptiesItsSlot() throws Exception
    {
        GameLaunch.launch();
        // Slots 0 to 5 are each cached, shown and then empty, since an interstitial is used once.
        for(int id = 0; id <= 5; id++)
        {
            String unit = String.valueOf(id);
            AndroidGameEngine.cacheAdUnit(unit);
            idle();
            assertTrue(unit, AndroidGameEngine.isAvailable(unit));
            ShadowAndroidGameEngine.calls.clear();
            AndroidGameEngine.show(unit);
            idle();
            assertEquals(Arrays.asList(call("adUnitDismissed", id)), ShadowAndroidGameEngine.calls);
            assertFalse(unit, AndroidGameEngine.isAvailable(unit));
        }
        // With no configured units, every request goes to the test unit.
        for(String requested : InterstitialAd.requestedUnitIds)
        {
            assertEquals(TEST_INTERSTITIAL, requested);
        }
    }

    @Test
    public void rewardedShowRewardsThenReloads() throws Exception
    {
        GameLaunch.launch();
        // Each of the three rewarded slots reports the reward before the dismissal and is cached
        // again right away.
        for(int id = -1; id >= -3; id--)
        {
            ShadowAndroidGameEngine.calls.clear();
            AndroidGameEngine.show(String.valueOf(id));
            idle();
            assertEquals(Arrays.asList(call("rewardAdConsumed", id), call("adUnitDismissed", id)), ShadowAndroidGameEngine.calls);
            assertTrue(AndroidGameEngine.isAvailable(String.valueOf(id)));
        }
        // Six requests: three at launch, one per slot, and one reload after each of the three
        // shows.
        assertEquals(Arrays.asList(TEST_REWARDED, TEST_REWARDED, TEST_REWARDED, TEST_REWARDED, TEST_REWARDED, TEST_REWARDED),
                RewardedAd.requestedUnitIds);
    }

    @Test
    public void bannerIsAddedOnceAtTheViewsWidthRemovedAndAddedBack() throws Exception
    {
        Activity activity = GameLaunch.launch();
        // The returned height is in pixels; a second call returns the same height and adds no
        // second banner.
        int height = AndroidGameEngine.loadBannerAds(true);
        idle();
        assertEquals(height, AndroidGameEngine.loadBannerAds(true));
        idle();
        AdView banner = AndroidGameEngine.bannerAdView;
        assertEquals(1, countBanners());
        assertEquals(banner.adSize.getHeightInPixels(activity), height);
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(AndroidGameEngine.cocosMGLSurfaceView.getWidth() > 0);
        // The ad size is in dp: a 1080 px wide view at density 2.625 gives 1080 / 2.625 = 411.4,
        // cut to 411.
        assertEquals((int) (AndroidGameEngine.cocosMGLSurfaceView.getWidth() / density), banner.adSize.getWidth());
        assertEquals(AndroidGameEngine.cocosMGLSurfaceView.getWidth(), banner.getWidth());

        // Hiding returns -1 and takes the banner out; showing again puts back the same AdView.
        assertEquals(-1, AndroidGameEngine.loadBannerAds(false));
        idle();
        assertEquals(0, countBanners());
        assertEquals(height, AndroidGameEngine.loadBannerAds(true));
        idle();
        assertEquals(1, countBanners());
        assertEquals(banner, AndroidGameEngine.bannerAdView);

        assertFalse(AndroidGameEngine.isBannerAdsEnabled());
        AdConfig.enableBannerAds = true;
        assertTrue(AndroidGameEngine.isBannerAdsEnabled());
    }

    private static int countBanners()
    {
        int banners = 0;
        for(int i = 0; i < AndroidGameEngine.cocosMFrameLayout.getChildCount(); i++)
        {
            banners += AndroidGameEngine.cocosMFrameLayout.getChildAt(i) instanceof AdView ? 1 : 0;
        }
        return banners;
    }

    @Test
    public void withoutConsentNothingIsCachedOrShown() throws Exception
    {
        GameLaunch.launch();
        InterstitialAd.requestedUnitIds.clear();
        RewardedAd.requestedUnitIds.clear();
        // With ad requests off, no slot is loaded, none counts as available, and show sends no
        // callback.
        AndroidGameEngine.setCanRequestAds(false);
        AndroidGameEngine.cacheAdUnit("0");
        AndroidGameEngine.cacheRewardedAdUnit(-1);
        assertFalse(AndroidGameEngine.isAvailable("3"));
        AndroidGameEngine.show("3");
        AndroidGameEngine.show("-1");
        idle();
        assertTrue(InterstitialAd.requestedUnitIds.isEmpty());
        assertTrue(RewardedAd.requestedUnitIds.isEmpty());
        assertTrue(ShadowAndroidGameEngine.calls.isEmpty());

        // The ads loaded at launch were kept, so allowing requests again makes them available at
        // once.
        AndroidGameEngine.setCanRequestAds(true);
        assertTrue(AndroidGameEngine.isAvailable("3"));
        assertTrue(AndroidGameEngine.isAvailable("-1"));
    }

    @Test
    public void failedShowStillDismissesAndReloadsRewarded() throws Exception
    {
        Activity activity = GameLaunch.launch();
        // A finished activity makes both shows fail. Each slot still reports its dismissal; the
        // interstitial slot stays empty, and the rewarded reload brings rewarded requests to four
        // with the three from launch.
        activity.finish();
        AndroidGameEngine.show("3");
        AndroidGameEngine.show("-1");
        idle();
        assertEquals(Arrays.asList(call("adUnitDismissed", 3), call("adUnitDismissed", -1)), ShadowAndroidGameEngine.calls);
        assertFalse(AndroidGameEngine.isAvailable("3"));
        assertTrue(AndroidGameEngine.isAvailable("-1"));
        assertEquals(4, RewardedAd.requestedUnitIds.size());
    }

    @Test
    public void configuredUnitsAreAskedForWithinTheListsAndFailedLoadsStayEmpty() throws Exception
    {
        // Slot n uses entry n and slot -k uses entry k-1, with the test unit past the end. Launch
        // therefore asks for i4, test, i3 for slots 4, 5 and 3, and for "", r1, test for slots -1
        // to -3.
        AdConfig.interstitialAdUnits = new ArrayList<>(Arrays.asList("i0", "i1", "i2", "i3", "i4"));
        AdConfig.rewardedAdUnits = new ArrayList<>(Arrays.asList("", "r1"));
        GameLaunch.launch();
        assertEquals(Arrays.asList("i4", TEST_INTERSTITIAL, "i3"), InterstitialAd.requestedUnitIds);
        assertEquals(Arrays.asList("", "r1", TEST_REWARDED), RewardedAd.requestedUnitIds);
        // The empty unit fails to load, so slot -1 stays empty while -2 holds an ad.
        assertFalse(AndroidGameEngine.isAvailable("-1"));
        assertTrue(AndroidGameEngine.isAvailable("-2"));

        AndroidGameEngine.cacheAdUnit("0");
        // Entries are read at request time, so emptying entry 3 makes slot 3 ask for "", fail and
        // stay unavailable.
        AdConfig.interstitialAdUnits.set(3, "");
        AndroidGameEngine.cacheAdUnit("3");
        idle();
        assertEquals(Arrays.asList("i4", TEST_INTERSTITIAL, "i3", "i0", ""), InterstitialAd.requestedUnitIds);
        assertTrue(AndroidGameEngine.isAvailable("0"));
        assertFalse(AndroidGameEngine.isAvailable("3"));
    }

    @Test
    public void remoteConfigCanKeepTheAdNetworkOff() throws Exception
    {
        // The disabled list is matched against both the model and the device name.
        ShadowBuild.setModel("SM-A105F");
        ShadowBuild.setDevice("beyond1");
        launchWithRemoteConfig(false, "admob_masterswitch", false);
        // Consent given later still caches nothing before the network has started.
        AndroidGameEngine.setCanRequestAds(true);
        idle();
        assertTrue(InterstitialAd.requestedUnitIds.isEmpty());
        assertTrue(RewardedAd.requestedUnitIds.isEmpty());
        assertFalse(AndroidGameEngine.isAvailable("0"));

        // Entries are trimmed and compared without case: "sm-a105f" matches the model and
        // "BEYOND1" the device, while "pixel" alone lets the network start.
        launchWithRemoteConfig(false, "admob_devicedisabledlist", "pixel, sm-a105f");
        launchWithRemoteConfig(false, "admob_devicedisabledlist", "BEYOND1");
        launchWithRemoteConfig(true, "admob_devicedisabledlist", "pixel");
    }

    @Test
    public void disabledDeviceWithBannersStartsWithoutInterstitials() throws Exception
    {
        ShadowBuild.setModel("SM-A105F");
        // A disabled device with banners allowed still starts the network, but only banners load.
        launchWithRemoteConfig(true, "admob_devicedisabledlist", "sm-a105f", "admob_allowbanners", true);
        assertTrue(AndroidGameEngine.loadBannerAds(true) > 0);
        assertTrue(InterstitialAd.requestedUnitIds.isEmpty());
        assertTrue(RewardedAd.requestedUnitIds.isEmpty());

        // Allowing rewarded too fills rewarded slots, while interstitials stay off.
        launchWithRemoteConfig(true, "admob_devicedisabledlist", "sm-a105f", "admob_allowbanners", true, "admob_allowrewarded", true);
        assertTrue(InterstitialAd.requestedUnitIds.isEmpty());
        assertTrue(AndroidGameEngine.isAvailable("-1"));
    }
}
