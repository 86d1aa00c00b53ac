/*
 * Wraps the Google Mobile Ads SDK behind AdProvider and maps integer ids to ad slots: ids 0 to 5
 * are interstitials and ids -1 to -3 are rewarded ads. init stores the Activity and application
 * Context in static fields and starts SDK initialization on a new thread; InitializationListener
 * then asks AndroidGameEngine to cache units. loadInterstitial and loadRewarded fill one static
 * field per id when a load succeeds and clear it when it fails. isReady reports whether that field
 * is set, and show plays the ad and clears the field on dismissal or show failure. All slot state
 * is static, so every instance shares it.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalteno.gameengine.AndroidGameEngine;

import config.AdConfig;

/**
 * Holds no instance state of its own; each instance reads and writes the static fields at the end
 * of the class, so a second instance sees ads loaded through the first.
 */
public class AdMobProvider implements AdProvider
{
    /**
     * Runs on the thread started by init; the listener built here receives the SDK completion
     * callback, which then drives the first round of ad caching.
     */
    private void initializeMobileAds()
    {
        // Uses the application Context stored by init; init assigns that field before it starts
        // this thread, so the field is already set when this runs.
        MobileAds.initialize(context, new InitializationListener(this));
    }

    @Override
    public void init(Activity activity)
    {
        // Both statics are assigned before the thread starts; show passes activity to the SDK and
        // the load methods pass context, so neither works before init has run.
        AdMobProvider.activity = activity;
        // The application Context, not the Activity, is what SDK initialization and every ad load
        // receive.
        AdMobProvider.context = activity.getApplicationContext();
        // Initialization runs off the calling thread, so init returns at once and completion is
        // reported later through InitializationListener.
        new Thread(this::initializeMobileAds).start();
    }

    /**
     * Plays the ad cached for id when one is loaded and does nothing otherwise, including for ids
     * outside -3 to 5. Each branch registers a FullScreenContentCallback before calling show, so
     * the dismissal and failure handlers are in place. Those handlers clear the slot and call
     * AndroidGameEngine.adUnitDismissed(id). Rewarded branches also report the reward and pass the
     * id to AndroidGameEngine.cacheRewardedAdUnit; interstitial branches do neither.
     */
    public void show(int id)
    {
        // Arrow cases do not fall through, so each call touches exactly one slot.
        switch (id) {
            case -1 -> {
                // A null slot means nothing is loaded or the last ad was already consumed; the
                // call then returns silently, so a caller that must know whether anything was
                // shown can ask isReady beforehand.
                if (rewardedAd != null) {
                    // A new callback object is attached on every show and captures id, so the
                    // handlers report the same slot that was shown.
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        // The slot is released here, after the ad closes, whether or not the
                        // reward listener below has fired.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            // Clearing the slot makes isReady(-1) return false and show(-1) a
                            // no-op until a later loadRewarded(-1) succeeds.
                            rewardedAd = null;
                            // adUnitDismissed receives the same id that was shown, for rewarded
                            // and interstitial slots alike.
                            AndroidGameEngine.adUnitDismissed(id);
                            // Passes the id back to AndroidGameEngine.cacheRewardedAdUnit, the
                            // same call InitializationListener makes for the first rewarded
                            // caching, so the engine handles refilling this slot.
                            AndroidGameEngine.cacheRewardedAdUnit(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            // A failed show is handled exactly like a dismissal: the slot is
                            // cleared, the engine is told, and the id is passed back for caching,
                            // so the same recovery path runs whether or not the ad appeared.
                            rewardedAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                            AndroidGameEngine.cacheRewardedAdUnit(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    // The reward listener is separate from the content callback; it only reports
                    // the reward, and clearing the slot is left to the dismissal and failure
                    // handlers.
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d(TAG, "[admob] REWARDED: EARNED");
                            // Reports -1 as a literal, which matches id for this branch, as -2 and
                            // -3 do in theirs.
                            AndroidGameEngine.rewardAdConsumed(-1);
                        }
                    });
                }
            }
            // Same flow as -1, applied to coreGameRewardedAd.
            case -2 -> {
                if (coreGameRewardedAd != null) {
                    coreGameRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            coreGameRewardedAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                            AndroidGameEngine.cacheRewardedAdUnit(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            coreGameRewardedAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                            AndroidGameEngine.cacheRewardedAdUnit(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    coreGameRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d(TAG, "[admob] COREGAME-REWARDED: EARNED");
                            // The reward is reported with -2, so the engine can tell it apart from
                            // the other two rewarded slots.
                            AndroidGameEngine.rewardAdConsumed(-2);
                        }
                    });
                }
            }
            // Same rewarded flow again, for unlockCardRewardedAd.
            case -3 -> {
                if (unlockCardRewardedAd != null) {
                    unlockCardRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            unlockCardRewardedAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                            AndroidGameEngine.cacheRewardedAdUnit(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            unlockCardRewardedAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                            AndroidGameEngine.cacheRewardedAdUnit(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    unlockCardRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d(TAG, "[admob] UNLOCKCARD_REWARDEDAD: EARNED");
                            // The reward is reported with -3 for this slot.
                            AndroidGameEngine.rewardAdConsumed(-3);
                        }
                    });
                }
            }
            // Interstitial branches start here: they have no reward listener and make no call to
            // cacheRewardedAdUnit, so after dismissal the slot stays empty until
            // loadInterstitial(0) is called again.
            case 0 -> {
                if (leaveGameAd != null) {
                    leaveGameAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            // Example: after show(0) and a dismissal, leaveGameAd is null,
                            // isReady(0) returns false and a second show(0) does nothing.
                            leaveGameAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            leaveGameAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    // Interstitials use the single-argument show because there is no reward to
                    // deliver.
                    leaveGameAd.show(activity);
                }
            }
            // Same interstitial flow for gameStartAd under id 1.
            case 1 -> {
                if (gameStartAd != null) {
                    gameStartAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            gameStartAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            gameStartAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    gameStartAd.show(activity);
                }
            }
            // Same interstitial flow for bonusWheelAd under id 2.
            case 2 -> {
                if (bonusWheelAd != null) {
                    bonusWheelAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            bonusWheelAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            bonusWheelAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    bonusWheelAd.show(activity);
                }
            }
            // Same interstitial flow for hourlyBonusAd under id 3.
            case 3 -> {
                if (hourlyBonusAd != null) {
                    hourlyBonusAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            hourlyBonusAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            hourlyBonusAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    hourlyBonusAd.show(activity);
                }
            }
            // Same interstitial flow for playAd under id 4.
            case 4 -> {
                if (playAd != null) {
                    playAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            playAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            playAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    playAd.show(activity);
                }
            }
            // Same interstitial flow for challengeAd under id 5.
            case 5 -> {
                if (challengeAd != null) {
                    challengeAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "[admob] Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "[admob] Ad dismissed fullscreen content.");
                            challengeAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "[admob] Ad failed to show fullscreen content.");
                            challengeAd = null;
                            AndroidGameEngine.adUnitDismissed(id);
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "[admob] Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "[admob] Ad showed fullscreen content.");
                        }
                    });
                    challengeAd.show(activity);
                }
            }
        }
    }

    /**
     * The lifecycle hooks are empty, so loaded ads and the stored Activity stay in the static
     * fields across pause, resume and destroy.
     */
    @Override
    public void onPause(Activity activity) {
        // Optionally pause AdMob if needed
    }

    /**
     * Reports whether the slot for id currently holds a loaded ad; it does not start a load.
     */
    public boolean isReady(int id)
    {
        // A case whose slot is null leaves the switch without returning, because arrow cases do
        // not fall through, and reaches the false at the end.
        switch (id) {
            case -1 -> {
                if (rewardedAd != null) {
                    return true;
                }
            }
            case -2 -> {
                if (coreGameRewardedAd != null) {
                    return true;
                }
            }
            case -3 -> {
                if (unlockCardRewardedAd != null) {
                    return true;
                }
            }
            case 0 -> {
                if (leaveGameAd != null) {
                    return true;
                }
            }
            case 1 -> {
                if (gameStartAd != null) {
                    return true;
                }
            }
            case 2 -> {
                if (bonusWheelAd != null) {
                    return true;
                }
            }
            case 3 -> {
                if (hourlyBonusAd != null) {
                    return true;
                }
            }
            case 4 -> {
                if (playAd != null) {
                    return true;
                }
            }
            case 5 -> {
                if (challengeAd != null) {
                    return true;
                }
            }
        }
        // Reached for an empty slot and for any id outside -3 to 5; for example, isReady(6) is
        // always false.
        return false;
    }

    /**
     * Requests an interstitial for slot adUnit (0 to 5) and stores it in the matching static field
     * when the SDK reports success. The SDK call returns before the ad arrives, so isReady(adUnit)
     * stays false until onAdLoaded runs.
     */
    public void loadInterstitial(int adUnit) {
        // Builds a fresh request with default settings for each load.
        AdRequest adRequest = new AdRequest.Builder().build();
        String localAdUnitID = "ca-app-pub-3940256099942544/1033173712"; // Default Google Test AdUnitID
        // Configured ids are used only after AdConfig reports that it is loaded; before that,
        // every slot requests the default id above.
        if( AdConfig.isLoaded() )
        {
            // The slot number doubles as the list index. Example: with four configured ids,
            // loadInterstitial(3) uses get(3), but with three ids the check 3 < 3 fails and the
            // default id is kept.
            if( adUnit < AdConfig.interstitialAdUnits.size() )
            {
                localAdUnitID = AdConfig.interstitialAdUnits.get(adUnit);
            }
        }
        // Passes the static context set by init, so this must run after init.
        InterstitialAd.load(context,localAdUnitID, adRequest,
                new InterstitialAdLoadCallback() {
                    // Runs when the SDK delivers the ad; the captured adUnit chooses which field
                    // receives it.
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        if( ad != null )
                        {
                            String adUnitStr = "";
                            // An adUnit outside 0 to 5 matches no case, so the ad is not stored
                            // and the log line shows an empty name.
                            switch( adUnit )
                            {
                                case 0:
                                    leaveGameAd = ad;
                                    adUnitStr = "AD_UNIT_LEAVE_GAME";
                                    break;
                                case 1:
                                    gameStartAd = ad;
                                    adUnitStr = "AD_UNIT_GAME_START";
                                    break;
                                case 2:
                                    bonusWheelAd = ad;
                                    adUnitStr = "AD_UNIT_BONUSWHEEL_START";
                                    break;
                                case 3:
                                    hourlyBonusAd = ad;
                                    adUnitStr = "AD_UNIT_HOURLYBONUS_START";
                                    break;
                                case 4:
                                    playAd = ad;
                                    adUnitStr = "AD_UNIT_PLAY_START";
                                    break;
                                case 5:
                                    challengeAd = ad;
                                    adUnitStr = "AD_UNIT_CHALLENGE_START";
                                    break;
                            }
                            // adUnitStr serves only this log line.
                            Log.i(TAG, "[admob] loaded: " + adUnitStr);
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        // Both strings start empty, so the log line below can still be built when
                        // no case or error matches.
                        String adUnitStr = "";
                        String loadError = "";
                        if( loadAdError != null )
                        {
                            loadError = loadAdError.toString();
                        }
                        // A failed load clears the slot, so an earlier loaded but unshown ad for
                        // this id is dropped and isReady(adUnit) becomes false.
                        switch( adUnit )
                        {
                            case 0:
                                leaveGameAd = null;
                                adUnitStr = "AD_UNIT_LEAVE_GAME";
                                break;
                            case 1:
                                gameStartAd = null;
                                adUnitStr = "AD_UNIT_GAME_START";
                                break;
                            case 2:
                                bonusWheelAd = null;
                                adUnitStr = "AD_UNIT_BONUSWHEEL_START";
                                break;
                            case 3:
                                hourlyBonusAd = null;
                                adUnitStr = "AD_UNIT_HOURLYBONUS_START";
                                break;
                            case 4:
                                playAd = null;
                                adUnitStr = "AD_UNIT_PLAY_START";
                                break;
                            case 5:
                                challengeAd = null;
                                adUnitStr = "AD_UNIT_CHALLENGE_START";
                                break;
                        }
                        // Failures on this path are logged at info level together with the slot
                        // name.
                        Log.i(TAG, "[admob] failed to load : " + adUnitStr + " Reason: " + loadError);
                    }
                });
    }

    /**
     * Requests a rewarded ad for slot -1, -2 or -3 and stores it in the matching field on success;
     * as with interstitials, the slot stays empty until the SDK callback runs.
     */
    public void loadRewarded(int adUnit)
    {
        String localAdUnitID = "ca-app-pub-3940256099942544/5224354917"; // Default Google Test AdUnitID
        if( AdConfig.isLoaded() )
        {
            // Slot -1 maps to entry 0, -2 to entry 1 and -3 to entry 2. Slots -2 and -3 fall back
            // to the default id when the list is too short; for example, with two configured ids,
            // -3 keeps the default.
            if( adUnit == -1 )
            {
                localAdUnitID = AdConfig.rewardedAdUnits.get(0);
            }
            else if( adUnit == -2 && AdConfig.rewardedAdUnits.size() > 1 )
            {
                localAdUnitID = AdConfig.rewardedAdUnits.get(1);
            }
            else if( adUnit == -3 && AdConfig.rewardedAdUnits.size() > 2 )
            {
                localAdUnitID = AdConfig.rewardedAdUnits.get(2);
            }
        }
        // Built after the id is chosen; the request carries no extra settings.
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(context, localAdUnitID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        if( ad != null )
                        {
                            String adUnitStr = "";
                            // The same id-to-field mapping is repeated in show, isReady and both
                            // load callbacks, so adding a slot means changing each of those
                            // switches.
                            switch( adUnit )
                            {
                                case -1:
                                    rewardedAd = ad;
                                    adUnitStr = "AD_UNIT_REWARDEDAD";
                                    break;
                                case -2:
                                    coreGameRewardedAd = ad;
                                    adUnitStr = "AD_UNIT_COREGAME_REWARDEDAD";
                                    break;
                                case -3:
                                    unlockCardRewardedAd = ad;
                                    adUnitStr = "AD_UNIT_UNLOCKCARD_REWARDEDAD";
                                    break;
                            }
                            Log.d(TAG, "[admob] REWARDED Ad loaded: " + adUnitStr);
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        // As with interstitials, a failed load clears any ad still held for this
                        // slot, so isReady reports false afterwards.
                        switch( adUnit )
                        {
                            case -1:
                                rewardedAd = null;
                                break;
                            case -2:
                                coreGameRewardedAd = null;
                                break;
                            case -3:
                                unlockCardRewardedAd = null;
                                break;
                        }
                        // The reason is logged only when an error object is supplied, and the slot
                        // name is not included.
                        if( loadAdError != null )
                        {
                            String loadError = loadAdError.toString();
                            Log.d(TAG,"[admob] Load Failed. Reason:" + loadError);
                        }
                    }
                });
    }

    /**
     * Does nothing; slots loaded before a pause are still available to show after resume.
     */
    @Override
    public void onResume(Activity activity) {
        // Optionally resume AdMob if needed
    }

    /**
     * Does nothing; all static fields keep their values.
     */
    @Override
    public void onDestroy(Activity activity) {
        // Optionally destroy AdMob if needed
    }

    /**
     * Set by init and used by every load call; null until init runs.
     */
    private static Context context;
    /**
     * The Activity that every show call presents ads over.
     */
    private static Activity activity;
    /**
     * Log tag, also used by InitializationListener.
     */
    static final String TAG = AdMobProvider.class.getSimpleName();
    /**
     * One slot per interstitial id: 0 leaveGameAd, 1 gameStartAd, 2 bonusWheelAd, 3 hourlyBonusAd,
     * 4 playAd and 5 challengeAd; null means nothing is loaded.
     */
    private static InterstitialAd leaveGameAd;
    private static InterstitialAd gameStartAd;
    private static InterstitialAd bonusWheelAd;
    private static InterstitialAd hourlyBonusAd;
    private static InterstitialAd playAd;
    private static InterstitialAd challengeAd;
    /**
     * Rewarded slots: -1 rewardedAd, -2 coreGameRewardedAd and -3 unlockCardRewardedAd; each is
     * written by loadRewarded and cleared by the show handlers or by a failed load.
     */
    private static RewardedAd rewardedAd;
    private static RewardedAd coreGameRewardedAd;
    private static RewardedAd unlockCardRewardedAd;
}
