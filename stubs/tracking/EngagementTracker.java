// Stand-in for the attribution tracker: keeps events and purchases in lists a test can read, only while opted in.
package tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EngagementTracker
{
    public enum Store
    {
        googleplay
    }

    /** One purchase, as passed to purchase(). */
    public record Purchase(String productId, String currency, int quantity, double price, String json,
        String signature)
    {
    }

    public static final List<String> events = new ArrayList<>();
    public static final List<Purchase> purchases = new ArrayList<>();

    /** The consent flag shouldOptIn() answers; true unless a test sets it. */
    public static boolean consent = true;
    /** Starts opted in; optIn() and optOut() change it. */
    public static boolean optedIn = true;
    public static Store store;
    public static int connectCount;

    private static EngagementTracker instance;

    public static EngagementTracker getInstance(Context context, String apiKey)
    {
        if (instance == null)
        {
            instance = new EngagementTracker();
        }
        return instance;
    }

    public void init(Store appStore)
    {
        store = appStore;
    }

    public boolean shouldOptIn()
    {
        return consent;
    }

    public void optIn()
    {
        optedIn = true;
    }

    public void optOut()
    {
        optedIn = false;
    }

    public void connect()
    {
        connectCount++;
    }

    public void trackEvent(String name)
    {
        if (optedIn)
        {
            events.add(name);
        }
    }

    public void purchase(String productId, String currency, int quantity, double price, String json,
        String signature)
    {
        if (optedIn)
        {
            purchases.add(new Purchase(productId, currency, quantity, price, json, signature));
        }
    }

    public static void reset()
    {
        events.clear();
        purchases.clear();
        consent = true;
        optedIn = true;
        store = null;
        connectCount = 0;
        instance = null;
    }
}
