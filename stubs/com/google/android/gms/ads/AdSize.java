// Stand-in for the AdMob SDK's ad size: a width and a plain banner height, both in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize
{
    /** Height in dp of every banner this stand-in sizes. */
    private static final int BANNER_HEIGHT_DP = 50;

    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp)
    {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp)
    {
        // AdMob picks an adaptive height from the screen; here it is always 50 dp.
        return new AdSize(widthDp, BANNER_HEIGHT_DP);
    }

    /** The width in dp. */
    public int getWidth()
    {
        return widthDp;
    }

    public int getHeightInPixels(Context context)
    {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
