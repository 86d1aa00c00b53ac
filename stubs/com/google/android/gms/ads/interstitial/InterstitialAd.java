// Stand-in for the AdMob SDK's interstitial ad: loads at once for any non-empty unit id and shows without a screen.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd
{
    /** Every unit id passed to load, in order. */
    public static final List<String> requestedUnitIds = new ArrayList<>();

    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd()
    {
    }

    public static void reset()
    {
        requestedUnitIds.clear();
    }

    /**
     * Calls the load callback before returning, unlike the SDK, which delivers the load result
     * later on the main thread.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback)
    {
        requestedUnitIds.add(adUnitId);
        if (adUnitId == null || adUnitId.isEmpty())
        {
            loadCallback.onAdFailedToLoad(new LoadAdError(1, "No ad unit id."));
        }
        else
        {
            loadCallback.onAdLoaded(new InterstitialAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        this.callback = callback;
    }

    public void show(Activity activity)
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
            callback.onAdDismissedFullScreenContent();
        }
    }
}
