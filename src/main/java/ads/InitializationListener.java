/*
 * Receives the Mobile Ads SDK initialization result. It logs each adapter's state and description,
 * sets AndroidGameEngine.adNetworkInitComplete, and asks the engine to cache interstitial units 4,
 * 5 and 3. It then caches rewarded units -1 to -3 at most once.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalteno.gameengine.AndroidGameEngine;

import java.util.Map;

class InitializationListener implements OnInitializationCompleteListener
{
    InitializationListener(AdMobProvider owner)
    {
        this.owner = owner;
    }
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus)
    {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for(final var adapterClass : statusMap.keySet())
        {
            Log.d(AdMobProvider.TAG, "[admob][adapters] " + adapterClass + ": " + statusMap.get(
                    adapterClass).getInitializationState() + "> " + statusMap.get(adapterClass).getDescription());
        }
        AndroidGameEngine.adNetworkInitComplete = true;
        AndroidGameEngine.cacheAdUnit("4");
        AndroidGameEngine.cacheAdUnit("5");
        AndroidGameEngine.cacheAdUnit("3");
        // The flag is checked first and set before the three calls, so a repeated completion skips
        // rewarded caching; when isCanRequestAds is false, nothing is cached and the flag stays
        // false.
        if( !AndroidGameEngine.cacheFirstRewardedAdComplete && AndroidGameEngine.isCanRequestAds() )
        {
            AndroidGameEngine.cacheFirstRewardedAdComplete = true;
            AndroidGameEngine.cacheRewardedAdUnit(-1);
            AndroidGameEngine.cacheRewardedAdUnit(-2);
            AndroidGameEngine.cacheRewardedAdUnit(-3);
        }
    }
    private final AdMobProvider owner;
}
