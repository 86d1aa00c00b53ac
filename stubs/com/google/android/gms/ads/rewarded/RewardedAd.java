// Stand-in for the AdMob SDK's rewarded ad: loads at once for any non-empty unit id and grants its reward when shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.ArrayList;
import java.util.List;

public class RewardedAd
{
    /** Every unit id passed to load, in order. */
    public static final List<String> requestedUnitIds = new ArrayList<>();

    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd()
    {
    }

    public static void reset()
    {
        requestedUnitIds.clear();
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback)
    {
        requestedUnitIds.add(adUnitId);
        if (adUnitId == null || adUnitId.isEmpty())
        {
            loadCallback.onAdFailedToLoad(new LoadAdError(1, "No ad unit id."));
        }
        else
        {
            loadCallback.onAdLoaded(new RewardedAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        this.callback = callback;
    }

    /** The reward goes to the listener after the impression and before the dismissal. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener)
    {
        if (activity == null || activity.isFinishing() || shown)
        {
            if (callback != null)
            {
                callback.onAdFailedToShowFullScreenContent(new AdError(2, "The ad cannot be shown."));
            }
            return;
        }
        shown = true;
        if (callback != null)
        {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        // The reward is always granted here; AdMob grants it only once the user has watched long
        // enough.
        rewardListener.onUserEarnedReward(new RewardItem());
        if (callback != null)
        {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
