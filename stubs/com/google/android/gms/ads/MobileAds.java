// Stand-in for the AdMob SDK's entry point: initialization completes at once with itself as the one ready adapter.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public class MobileAds
{
    private MobileAds()
    {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        AdapterStatus self = new AdapterStatus(AdapterStatus.State.READY, "Stand-in ad service, ready.");
        // The listener runs before initialize returns; AdMob calls it later, asynchronously.
        listener.onInitializationComplete(new InitializationStatus(Map.of(MobileAds.class.getName(), self)));
    }
}
