/*
 * Checks a launch through the manifest's launcher activity: it must be AppActivity, with billing
 * connected, ads allowed to be requested, the ad network initialised and each listed ad id
 * available, and a banner request must give a positive height and put the banner view second in
 * the engine's frame layout.
 */
package com.jalteno.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
    @Before
    public void setUp() throws Exception
    {
        // Restores first-run static state so other tests in this JVM leave nothing behind.
        GameLaunch.reset();
    }

    @Test
    public void launcherStartsBillingAdsAndTheBannerSlot() throws Exception
    {
        Activity activity = GameLaunch.launch();

        assertTrue(activity instanceof AppActivity);
        assertTrue(AndroidGameEngine.billingClientConnected);
        assertTrue(AndroidGameEngine.isCanRequestAds());
        assertTrue(AndroidGameEngine.adNetworkInitComplete);
        for(String id : new String[]{"3", "4", "5", "-1", "-2", "-3"})
        {
            assertTrue(id, AndroidGameEngine.isAvailable(id));
        }
        int height = AndroidGameEngine.loadBannerAds(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(height > 0);
        assertEquals(AndroidGameEngine.bannerAdView, AndroidGameEngine.cocosMFrameLayout.getChildAt(1));
        assertTrue(AndroidGameEngine.bannerAdView instanceof AdView);
    }
}
