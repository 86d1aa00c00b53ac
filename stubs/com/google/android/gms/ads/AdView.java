// Stand-in for the AdMob SDK's banner view: a plain View that keeps its size, unit id and request.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    /** What the view was given, for tests to read. */
    public AdSize adSize;
    public String adUnitId;
    public AdRequest adRequest;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    /** Keeps the request; no ad is fetched. */
    public void loadAd(AdRequest adRequest)
    {
        this.adRequest = adRequest;
    }
}
