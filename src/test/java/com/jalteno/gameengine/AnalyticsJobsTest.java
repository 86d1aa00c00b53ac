/*
 * Checks the analytics bridge under Robolectric: how AnalyticsManager fans events out to Firebase
 * Analytics, Leanplum and EngagementTracker, and that nothing is tracked before init. It also
 * covers how ad placements and AdConfig values are answered, and AndroidGameEngine's consent,
 * Facebook login, share, review and device ID paths. Each test resets shared static state through
 * GameLaunch and launches when it needs an initialized manager. It then reads what the libraries
 * recorded in static lists such as FirebaseAnalytics.events and Leanplum.trackedEvents, picked by
 * the firebase and leanplum helpers counting from the end.
 */
package com.jalteno.gameengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.leanplum.Leanplum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import config.AdConfig;
import tracking.EngagementTracker;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest
{
    @Before
    public void setUp() throws Exception
    {
        GameLaunch.reset();
    }

    private static FirebaseAnalytics.LoggedEvent firebase(int fromEnd)
    {
        // fromEnd 1 is the newest entry: with five events, fromEnd 2 reads index 3.
        return FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - fromEnd);
    }

    private static Leanplum.TrackedEvent leanplum(int fromEnd)
    {
        return Leanplum.trackedEvents.get(Leanplum.trackedEvents.size() - fromEnd);
    }

    @Test
    public void trackEventReachesFirebaseLeanplumAndTheTracker() throws Exception
    {
        GameLaunch.launch();
        int leanplumBefore = Leanplum.trackedEvents.size();
        // Every name reaches Firebase tagged with the device ID. Only the first two reach
        // Leanplum, and the tracker receives two KPI names for them.
        for(String name : new String[]{"FIRST_GAME_COMPLETE", "GameCompleted", "CLS:crash"})
        {
            AnalyticsManager.trackEvent(name);
            assertEquals(name, firebase(1).name());
            assertEquals(GameLaunch.DEVICE_ID, firebase(1).params().getString("lpdeviceid"));
        }
        assertEquals(leanplumBefore + 2, Leanplum.trackedEvents.size());
        assertEquals("FIRST_GAME_COMPLETE", leanplum(2).event());
        assertEquals("GameCompleted", leanplum(1).event());
        assertEquals(Arrays.asList("KPI_first_game_completed", "KPI_game_completed"), EngagementTracker.events);
    }

    @Test
    public void trackingCallsCarryWhatTheyAreGiven() throws Exception
    {
        GameLaunch.launch();
        // The one parameter becomes Leanplum's info and Firebase's param value.
        AnalyticsManager.trackEventWithParam("levelUp", "7");
        assertEquals("7", leanplum(1).info());
        assertEquals("7", firebase(1).params().getString("param"));
        AnalyticsManager.trackStateWithParam("lobby", "a");
        AnalyticsManager.advanceState("table", "b");
        assertEquals(Arrays.asList(new Leanplum.StateChange("lobby", "a"), new Leanplum.StateChange("table", "b")), Leanplum.states);
        // Room ids travel as named Leanplum parameters.
        AnalyticsManager.trackRoomIdMismatch("roomMismatch", 12, 34);
        assertEquals(Map.of("playerRoom", 12, "serverRoom", 34), leanplum(1).params());
        // The price string is parsed into the event value, 1.99, with the currency as info and the
        // product id under Item code.
        AnalyticsManager.trackPurchase("pack1", "Pack", "1.99", "USD");
        assertEquals("Purchase", leanplum(1).event());
        assertEquals(1.99, leanplum(1).value(), 0);
        assertEquals("USD", leanplum(1).info());
        assertEquals("pack1", leanplum(1).params().get("Item code"));
        int tracked = Leanplum.trackedEvents.size();
        // A price that does not parse, such as free, tracks nothing.
        AnalyticsManager.trackPurchase("pack1", "Pack", "free", "USD");
        assertEquals(tracked, Leanplum.trackedEvents.size());
        // Earning and spending map to Firebase's virtual currency events, carrying the currency
        // name and amount.
        AnalyticsManager.trackVirtualCurrencyEarn("chips", 50);
        assertEquals("earn_virtual_currency", firebase(1).name());
        AnalyticsManager.trackVirtualCurrencySpend("gems", 20);
        assertEquals("spend_virtual_currency", firebase(1).name());
        assertEquals("gems", firebase(1).params().getString("virtual_currency_name"));
        assertEquals(20, firebase(1).params().getInt("value"));
        // The boolean picks Rewarded or Interstitial. The "n/a" revenue logs nothing, which is why
        // the two newest events belong to unitA and unitB.
        AnalyticsManager.getInstance().recordAdImpression("unitA", "srcA", "0.25", "EUR", true);
        AnalyticsManager.getInstance().recordAdImpression("unitB", "srcB", "0.5", "EUR", false);
        AnalyticsManager.getInstance().recordAdImpression("unitC", "srcC", "n/a", "EUR", true);
        Bundle rewarded = firebase(2).params();
        assertEquals("ad_impression", firebase(2).name());
        assertEquals(Arrays.asList("Rewarded", "srcA", "unitA", "EUR"), Arrays.asList(rewarded.getString("ad_format"),
            rewarded.getString("ad_source"), rewarded.getString("ad_unit_name"), rewarded.getString("currency")));
        assertEquals(0.25, rewarded.getDouble("value"), 0);
        assertEquals("Interstitial", firebase(1).params().getString("ad_format"));
        // Both user id setters end up as Leanplum's guid attribute.
        AnalyticsManager.setUserId("g1");
        AndroidGameEngine.setUserId("g2");
        assertEquals(Arrays.asList(Map.of("guid", "g1"), Map.of("guid", "g2")), Leanplum.userAttributes);
    }

    @Test
    public void beforeInitNothingIsTrackedOnlySafePlacementsPassAndFacebookIsIgnored() throws Exception
    {
        // Before init, every call here is dropped, and even a Facebook disconnect does not log
        // out.
        AnalyticsManager.trackEvent("GameCompleted");
        AnalyticsManager.trackEventWithParam("e", "p");
        AnalyticsManager.trackStateWithParam("s", "p");
        AnalyticsManager.advanceState("s", "p");
        AnalyticsManager.trackRoomIdMismatch("e", 1, 2);
        AnalyticsManager.trackPurchase("c", "n", "1", "USD");
        AnalyticsManager.trackVirtualCurrencyEarn("chips", 1);
        AnalyticsManager.trackVirtualCurrencySpend("chips", 1);
        AnalyticsManager.getInstance().recordAdImpression("u", "s", "1", "USD", true);
        AnalyticsManager.setUserId("g");
        AnalyticsManager.connectToFacebook(true);
        AnalyticsManager.connectToFacebook(false);
        assertTrue(FirebaseAnalytics.events.isEmpty() && Leanplum.trackedEvents.isEmpty() && Leanplum.states.isEmpty());
        assertTrue(Leanplum.userAttributes.isEmpty() && EngagementTracker.events.isEmpty());
        assertEquals(0, LoginManager.logOutCount);
        // Before variables load, the built-in placements decide, compared without case, so the
        // changed list has no effect yet.
        AdConfig.validAds = List.of("shop");
        assertTrue(AnalyticsManager.isAdValid("Game-Start"));
        assertFalse(AnalyticsManager.isAdValid("shop"));
    }

    @Test
    public void adPlacementsFollowValidAdsOnceVariablesLoad() throws Exception
    {
        GameLaunch.launch();
        // After launch, the placement list comes from AdConfig.validAds, still compared without
        // case.
        AdConfig.validAds = List.of("shop");
        assertTrue(AnalyticsManager.isAdValid("SHOP"));
        assertFalse(AnalyticsManager.isAdValid("game-start"));
    }

    @Test
    public void gameSettingsAnswerAdConfig() throws Exception
    {
        GameLaunch.launch();
        // Pairs of an AnalyticsManager getter name and the AdConfig field it reads.
        String[] pairs = ("getWinWeightage winWeightage getBetWeightage betWeightagev72 getMinNoOfGameForAds minNoOfGameForAds "
            + "getMinimumLevelAds minLevelForAds getInBetweenGameForAds inBetweenGameForAds getExtraAdImpressions extraAdImpressions "
            + "getInitBalance initBalance getFourHourBonus fourHourBonus getPrivateFriendBonus privateFriendBonus "
            + "applyLockLevels applyLevelLock getMinLevelTwoPlayerLock minLevelTwoPlayerLock "
            + "getMinLevelClassicModeLock minLevelClassicModeLock getRewardAmount rewardChipsAmount "
            + "getRewardInterval rewardAvailableInterval getMinGamesForRate minGamesForRate getBuyIn buyInValuesv72 "
            + "getUnlockLevels unlockLevelsv72 getBonusWheelPayouts bonusWheelPayout getBonusWheelDayPayouts bonusWheelDayBonusPayout "
            + "getBotLogicVars botLogic isBoostAI boostAI isLeagueOnly leagueOnlyGames getLiveGamesLevel liveGamesLevel "
            + "getLiveGamesBet liveGamesBet getDailyChallenges dailyChallenges getDailyChallengesBet dailyChallengesBet "
            + "getDailyChallengesLevel dailyChallengesLevel getWeeklyChallenges weeklyChallenges "
            + "getWeeklyChallengesBet weeklyChallengesBet getWeeklyChallengesLevel weeklyChallengesLevel").split(" ");
        for(int i = 0; i < pairs.length; i += 2)
        {
            // Only the field under test differs from its default while its getter is read.
            Field field = AdConfig.class.getField(pairs[i + 1]);
            Object old = field.get(null);
            Class<?> type = field.getType();
            // Each type gets a value unlike its default, tied to i: at i = 2 the float field gets
            // 2.5, at i = 4 the int field gets 5, and lists get [i, i + 1].
            Object value = type == float.class ? (Object) (i + 0.5f) : type == int.class ? (Object) (i + 1)
                : type == boolean.class ? (Object) true : Arrays.asList(i, i + 1);
            field.set(null, value);
            Method getter = AnalyticsManager.class.getMethod(pairs[i]);
            Object got = getter.invoke(null);
            // List fields come back as int arrays, and writing into one must leave the next read
            // unchanged.
            if(got instanceof int[])
            {
                assertArrayEquals(pairs[i], new int[]{i, i + 1}, (int[]) got);
                ((int[]) got)[0] = -1;
                assertArrayEquals(pairs[i], new int[]{i, i + 1}, (int[]) getter.invoke(null));
            }
            else
            {
                assertEquals(pairs[i], value, got);
            }
            // Restoring the default keeps this field from affecting the next pair.
            field.set(null, old);
        }
        AdConfig.enableBannerAds = true;
        assertTrue(AndroidGameEngine.isBannerAdsEnabled());

        // The default placeholders give no popup; four real parts are joined with hyphens.
        assertEquals("", AnalyticsManager.getLobbyCompletedPopup());
        AdConfig.popupLobbyCompleted = List.of("shop", "buy", "yes", "3");
        assertEquals("shop-buy-yes-3", AnalyticsManager.getLobbyCompletedPopup());
        // Each case is refused: a placeholder in one of the first three parts, a count other than
        // four, or a last part of 0 or not a number. A hyphen inside a part or an empty part is
        // refused too.
        for(String popup : new String[]{"popup-name,buy,yes,3", "shop,popup-button,yes,3", "shop,buy,popup-button-clicked,3",
            "shop,buy,yes", "shop,buy,yes,3,4", "shop,buy,yes,0", "shop,buy,yes,x", "s-hop,buy,yes,3", "shop,b-uy,yes,3",
            "shop,buy,y-es,3", ",buy,yes,3", "shop,,yes,3"})
        {
            // The -1 limit keeps empty parts, so ",buy,yes,3" yields four parts with an empty
            // first one.
            AdConfig.popupLobbyCompleted = Arrays.asList(popup.split(",", -1));
            assertEquals(popup, "", AnalyticsManager.getLobbyCompletedPopup());
        }
    }

    @Test
    public void requiredConsentNotGivenKeepsAdsOffAndSkippedConsentIsNotRequested() throws Exception
    {
        // Consent that is required but not given keeps ad requests off, after exactly one consent
        // request.
        ConsentInformation.consentStatus = ConsentInformation.ConsentStatus.REQUIRED;
        GameLaunch.launch(() -> true);
        assertFalse(AndroidGameEngine.isCanRequestAds());
        assertFalse(AndroidGameEngine.isAvailable("-3"));
        assertEquals(1, ConsentInformation.requestCount);

        GameLaunch.reset();
        // With skipConsent, the launch asks for consent zero times.
        AdConfig.skipConsent = true;
        GameLaunch.launch(() -> true);
        assertEquals(0, ConsentInformation.requestCount);
    }

    private static void facebookResult(Activity activity, int resultCode, String userId)
    {
        AnalyticsManager.connectToFacebook(true);
        // Connecting starts the login activity for a result; receiveResult hands the reply,
        // carrying the user id in an extra, to the activity's onActivityResult.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        shadowOf(activity).receiveResult(login, resultCode, new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId));
    }

    @Test
    public void facebookLoginSetsTheUserIdOnceCancelClearsItAndDisconnectLogsOut() throws Exception
    {
        Activity activity = GameLaunch.launch();
        // Two successful logins report only the first id, fb1, to the engine.
        facebookResult(activity, Activity.RESULT_OK, "fb1");
        facebookResult(activity, Activity.RESULT_OK, "fb2");
        assertEquals(List.of(List.of("setFacebookUserID", "fb1")), ShadowAndroidGameEngine.calls);
        // A cancelled login reports an empty id.
        facebookResult(activity, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("setFacebookUserID", ""), ShadowAndroidGameEngine.calls.get(1));
        // Disconnecting clears the stored id and logs out exactly once.
        AnalyticsManager.connectToFacebook(false);
        assertEquals("", AnalyticsManager.getInstance().facebookUserId);
        assertEquals(1, LoginManager.logOutCount);
    }

    @Test
    public void shareStartsAChooserOverThePlainText() throws Exception
    {
        GameLaunch.launch();
        // Sharing opens a chooser around a plain-text send intent holding the given text.
        AndroidGameEngine.share("Join my table");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Join my table", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reviewFlowLaunchesOnlyOncePrepared() throws Exception
    {
        GameLaunch.launch();
        // Showing before preparing launches no review flow; after preparing, one show launches
        // one.
        AndroidGameEngine.showReviewRequest("app");
        assertTrue(ReviewManager.launchedFlows.isEmpty());
        AndroidGameEngine.prepareReviewRequest("app");
        AndroidGameEngine.showReviewRequest("app");
        assertEquals(1, ReviewManager.launchedFlows.size());
    }

    @Test
    public void deviceIdApiLevelAndTrackerOptInFollowTheDevice() throws Exception
    {
        // The tracker's opt-in follows its consent flag as read at each connect: one connect at
        // launch without consent, then another on resume with it.
        EngagementTracker.consent = false;
        GameLaunch.launch();
        assertEquals(GameLaunch.DEVICE_ID, AndroidGameEngine.getUserAndroidDeviceID());
        assertEquals(Build.VERSION.SDK_INT, AndroidGameEngine.getAndroidAPILevel());
        assertFalse(EngagementTracker.optedIn);
        assertEquals(1, EngagementTracker.connectCount);
        EngagementTracker.consent = true;
        AndroidGameEngine.getInstance().onResume();
        assertTrue(EngagementTracker.optedIn);
        assertEquals(2, EngagementTracker.connectCount);
    }
}
