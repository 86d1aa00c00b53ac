package com.jalteno.gameengine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.leanplum.Leanplum;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.AdMobProvider;
import config.AdConfig;
import tracking.EngagementTracker;

/**
 * Does the host's part: a device with an ANDROID_ID launches the activity that the manifest's
 * launch intent names. Tests share one JVM, so reset() first puts back the state a new process has;
 * it restores the first objects, so a test assigns fresh AdConfig lists rather than adding to them.
 */
public final class GameLaunch
{
    /**
     * Written into Settings.Secure before each launch, so the device id the app reads is the same
     * every run.
     */
    public static final String DEVICE_ID = "5f2c8e1a9b3d7064";
    private static final Map<Field, Object> initialValues = new HashMap<>();

    /**
     * Runs once, when GameLaunch first loads, so the values saved are those from before any test
     * changed them.
     */
    static
    {
        for(Class<?> type : new Class<?>[]{AndroidGameEngine.class, AnalyticsManager.class, AdMobProvider.class, AdConfig.class})
        {
            for(Field field : type.getDeclaredFields())
            {
                // Final fields are skipped: set() cannot restore them.
                if(Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
                {
                    field.setAccessible(true);
                    try
                    {
                        // Saves the reference, not a copy, so a list a test mutates stays mutated
                        // after reset.
                        initialValues.put(field, field.get(null));
                    }
                    catch(IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public static void reset() throws IllegalAccessException
    {
        for(Map.Entry<Field, Object> entry : initialValues.entrySet())
        {
            entry.getKey().set(null, entry.getValue());
        }
        // Runs after the loop, so it clears the instance that getInstance() gives once the static
        // fields are restored.
        AnalyticsManager.getInstance().facebookUserId = "";
        ShadowAndroidGameEngine.calls.clear();
        BillingClient.reset();
        InterstitialAd.reset();
        RewardedAd.reset();
        ReviewManager.reset();
        ConsentInformation.reset();
        FirebaseAnalytics.reset();
        FirebaseRemoteConfig.reset();
        Leanplum.reset();
        EngagementTracker.reset();
        LoginManager.logOutCount = 0;
    }

    /** Launches and idles the main looper until the ad network's first units have loaded. */
    public static Activity launch() throws Exception
    {
        return launch(() -> AndroidGameEngine.isAvailable("-3"));
    }

    /** Launches and idles the main looper, for five seconds at most, until ready holds. */
    public static Activity launch(BooleanSupplier ready) throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so a read during start sees DEVICE_ID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the manifest names no launcher, intent is null and this throws NullPointerException.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // Stops at the deadline even if ready never holds, so the caller's assertions fail instead
        // of the test hanging.
        while(!ready.getAsBoolean() && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets other threads post work to the main looper before the next idle.
            Thread.sleep(5);
        }
        // A final idle runs the work posted after ready first held.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
