package com.jalteno.gameengine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone does and makes the calls the game makes at start, printing each answer
 * and each call that reaches the native game. Run it with: mvn -B -ntp test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void start() throws Exception
    {
        // Reset first, since static state carries between tests in one JVM.
        GameLaunch.reset();
        GameLaunch.launch();
        System.out.println("getAndroidAPILevel: " + AndroidGameEngine.getAndroidAPILevel());
        System.out.println("getUserAndroidDeviceID: " + AndroidGameEngine.getUserAndroidDeviceID());
        System.out.println("getIAPProducts: \"" + AndroidGameEngine.getIAPProducts() + "\"");
        System.out.println("isBannerAdsEnabled: " + AndroidGameEngine.isBannerAdsEnabled());
        System.out.println("loadBannerAds(true): " + AndroidGameEngine.loadBannerAds(true));
        System.out.println("isAvailable(\"4\"): " + AndroidGameEngine.isAvailable("4"));
        AndroidGameEngine.show("4");
        System.out.println("isAvailable(\"-1\"): " + AndroidGameEngine.isAvailable("-1"));
        AndroidGameEngine.show("-1");
        // Idle so that work show() posted to the main looper runs before the calls are printed.
        shadowOf(Looper.getMainLooper()).idle();
        for(Object call : ShadowAndroidGameEngine.calls)
        {
            System.out.println("native call: " + call);
        }
    }
}
