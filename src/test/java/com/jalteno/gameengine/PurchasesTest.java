/*
 * Drives the app's billing code through its static engine entry points against the billing stub,
 * while the shadow engine records each native call in order. Each test resets shared state,
 * launches the app, and stocks the stub's store, owned purchases or next flow outcome. It then
 * calls an entry point and idles the main looper so posted work runs before the checks. Assertions
 * compare the native calls, the stub's recorded flows, acknowledgements and owned purchases, the
 * tracking stubs and toasts. The helpers build the Play Billing JSON for products, offers, pricing
 * phases and purchases.
 */
package com.jalteno.gameengine;

import static com.jalteno.gameengine.ShadowAndroidGameEngine.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.leanplum.Leanplum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.AdConfig;
import tracking.EngagementTracker;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest
{
    /**
     * A free phase with period P3D, then £1.99 a week; the expected pack 1 info string ends in 3,
     * matching this three-day phase.
     */
    private static final String TRIAL = "[" + phase(0, "P3D", "Free") + "," + phase(1990000, "P1W", "£1.99") + "]";
    private static final String WEEKLY = "[" + phase(1990000, "P1W", "£1.99") + "]";
    /**
     * The monthly offer has no free phase, and the expected pack 2 info string ends in 0.
     */
    private static final String MONTHLY = "[" + phase(4990000, "P1M", "£4.99") + "]";

    @Before
    public void setUp() throws Exception
    {
        GameLaunch.reset();
    }

    /**
     * Builds one pricing phase in Play Billing's JSON field names; amounts are in micros, so
     * 1990000 is £1.99.
     */
    private static String phase(long micros, String period, String price)
    {
        return "{\"priceAmountMicros\":" + micros + ",\"billingPeriod\":\"" + period + "\",\"formattedPrice\":\"" + price
            + "\",\"priceCurrencyCode\":\"GBP\"}";
    }

    /**
     * The offer token is the value the stub records as lastFlowOfferToken when a subscription flow
     * launches.
     */
    private static String offer(String token, String phases)
    {
        return "{\"offerToken\":\"" + token + "\",\"pricingPhases\":" + phases + "}";
    }

    private static ProductDetails product(String id, String... offers) throws Exception
    {
        return new ProductDetails("{\"productId\":\"" + id + "\",\"subscriptionOfferDetails\":[" + String.join(",", offers) + "]}");
    }

    private static SkuDetails sku(String id, String price, long micros) throws Exception
    {
        // The stub's SKU query returns details only when this type equals the queried type.
        return new SkuDetails("{\"sku\":\"" + id + "\",\"price\":\"" + price + "\",\"priceAmountMicros\":" + micros
            + ",\"priceCurrencyCode\":\"GBP\",\"type\":\"inapp\"}");
    }

    private static Purchase purchase(String id, String token, int state, boolean autoRenewing) throws Exception
    {
        // Order id, signature and a fixed purchase time derive from the token, so for tok2 the
        // engine is told GPA.tok2, sig-tok2 and 1700000000000.
        return new Purchase("{\"productIds\":[\"" + id + "\"],\"orderId\":\"GPA." + token + "\",\"purchaseToken\":\"" + token
            + "\",\"purchaseTime\":1700000000000,\"purchaseState\":" + state + ",\"autoRenewing\":" + autoRenewing
            + ",\"acknowledged\":false}", "sig-" + token);
    }

    private static void launchWithInAppProducts(SkuDetails... products) throws Exception
    {
        // Assigned as a new list because reset puts back the first list object rather than its
        // contents, so adding to it would carry ids into later tests.
        AdConfig.iapProductIds = new ArrayList<>();
        for(SkuDetails details : products)
        {
            AdConfig.iapProductIds.add(details.getSku());
            BillingClient.storeSkuDetails.add(details);
        }
        GameLaunch.launch();
        // Drops the start-up native calls so the assertions see only the test's own.
        ShadowAndroidGameEngine.calls.clear();
    }

    /** Launches, then puts the two subscription products under the ids the app queried and has the app query again. */
    private static List<String> launchWithSubscriptions() throws Exception
    {
        GameLaunch.launch();
        // Reads back the ids of the most recent query; the size check guards that it is the two-id
        // subscription query.
        List<String> ids = BillingClient.queriedIds.get(BillingClient.queriedIds.size() - 1);
        assertEquals(2, ids.size());
        // The first id gets a plain weekly offer before a trial offer, so picking weekly-trial
        // shows the app looks past the first offer; the second id gets two identical monthly
        // offers.
        BillingClient.storeProductDetails.add(product(ids.get(0), offer("weekly-base", WEEKLY), offer("weekly-trial", TRIAL)));
        BillingClient.storeProductDetails.add(product(ids.get(1), offer("monthly-a", MONTHLY), offer("monthly-b", MONTHLY)));
        BillingClient.disconnect();
        AndroidGameEngine.getIAPProducts();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAndroidGameEngine.calls.clear();
        return ids;
    }

    @Test
    public void productListNamesEachStoreProductWithItsPrice() throws Exception
    {
        launchWithInAppProducts(sku("coins1", "£0.99", 990000), sku("coins2", "£1.99", 1990000));

        // Each product appears as its id then its price, all joined by dashes in iapProductIds
        // order.
        assertEquals("coins1-£0.99-coins2-£1.99", AndroidGameEngine.getIAPProducts());
    }

    @Test
    public void unpaidPurchaseTellsTheEngineCanceledForItsTypeAndAnUnknownSkuLaunchesNothing() throws Exception
    {
        launchWithInAppProducts(sku("coins1", "£0.99", 990000), sku("remove_noads", "£2.99", 2990000));

        // No nextFlowPurchase is set, so the stub reports USER_CANCELED to the app's purchases
        // listener.
        AndroidGameEngine.purchaseItem("coins1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("coins1", BillingClient.lastFlowSku);
        AndroidGameEngine.purchaseItem("remove_noads");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("remove_noads", BillingClient.lastFlowSku);
        // The cancel status is paired with each SKU's purchase type: coins for coins1, no-ads for
        // remove_noads.
        assertEquals(Arrays.asList(
            call("receiveBillingResponse", BillingResponseCode.USER_CANCELED, AndroidGameEngine.PURCHASE_COINS),
            call("receiveBillingResponse", BillingResponseCode.USER_CANCELED, AndroidGameEngine.PURCHASE_NOADS)),
            ShadowAndroidGameEngine.calls);

        // Cleared so the unknown-SKU checks below cannot pass on what the earlier flows left.
        BillingClient.lastFlowSku = null;
        ShadowAndroidGameEngine.calls.clear();
        AndroidGameEngine.purchaseItem("gems5");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BillingClient.lastFlowSku);
        assertTrue(ShadowAndroidGameEngine.calls.isEmpty());
    }

    @Test
    public void paidPurchaseReachesTheEngineIsTrackedAndIsConsumed() throws Exception
    {
        launchWithInAppProducts(sku("coins1", "£0.99", 990000), sku("coins2", "£1.99", 1990000));
        Purchase paid = purchase("coins2", "tok2", Purchase.PurchaseState.PURCHASED, false);
        BillingClient.nextFlowPurchase = paid;

        AndroidGameEngine.purchaseItem("coins2");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(call("receivePurchaseSuccess", "coins2", "GPA.tok2", "tok2", "1700000000000", "sig-tok2",
            paid.getOriginalJson())), ShadowAndroidGameEngine.calls);
        // Tracked with quantity 1 and the price converted from micros, 1990000 giving 1.99, in the
        // SKU's currency GBP.
        assertEquals(Arrays.asList(new EngagementTracker.Purchase("coins2", "GBP", 1, 1.99, paid.getOriginalJson(), "sig-tok2")),
            EngagementTracker.purchases);
        assertTrue(BillingClient.ownedPurchases.containsKey(paid));
        // No idle is needed: the stub consumes synchronously, removing the owned purchase whose
        // token matches.
        AndroidGameEngine.consumePurchase("tok2");
        assertTrue(BillingClient.ownedPurchases.isEmpty());
    }

    @Test
    public void subscriptionInfoAndLaunchFollowThePackAndItsTrialOffer() throws Exception
    {
        List<String> ids = launchWithSubscriptions();

        assertEquals("1-w-£1.99-3", AndroidGameEngine.getSubscriptionInfo());
        AndroidGameEngine.purchaseSubscription();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ids.get(0), BillingClient.lastFlowProductId);
        assertEquals("weekly-trial", BillingClient.lastFlowOfferToken);

        // Both the info string and the launched product follow the pack; without a trial offer the
        // expected token is the first monthly one.
        AdConfig.subscriptionPack = 2;
        assertEquals("2-m-£4.99-0", AndroidGameEngine.getSubscriptionInfo());
        AndroidGameEngine.purchaseSubscription();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ids.get(1), BillingClient.lastFlowProductId);
        assertEquals("monthly-a", BillingClient.lastFlowOfferToken);
        List<Object> canceled = call("receiveBillingResponse", BillingResponseCode.USER_CANCELED, AndroidGameEngine.PURCHASE_SUBS);
        assertEquals(Arrays.asList(canceled, canceled), ShadowAndroidGameEngine.calls);
    }

    @Test
    public void subscriptionLaunchToastsWithoutProductsOrConnection() throws Exception
    {
        GameLaunch.launch();

        AndroidGameEngine.purchaseSubscription();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("can't find any subscription info"));

        // Disconnected, the app toasts a connection problem; lastFlowProductId still null shows
        // neither attempt reached the flow.
        BillingClient.disconnect();
        AndroidGameEngine.purchaseSubscription();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("trouble connecting"));
        assertNull(BillingClient.lastFlowProductId);
    }

    @Test
    public void pastPurchasesSetTheSubscriptionStatusAcknowledgeAndTrack() throws Exception
    {
        List<String> ids = launchWithSubscriptions();

        AndroidGameEngine.checkPastPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing owned the engine is told status -99 for subscriptions and the status stays
        // false.
        assertEquals(Arrays.asList(call("receiveBillingResponse", -99, AndroidGameEngine.PURCHASE_SUBS)), ShadowAndroidGameEngine.calls);
        assertFalse(AndroidGameEngine.getSubscriptionStatus());

        BillingClient.ownedPurchases.put(purchase(ids.get(0), "subtok1", Purchase.PurchaseState.PURCHASED, true), BillingClient.ProductType.SUBS);
        Purchase monthly = purchase(ids.get(1), "subtok2", Purchase.PurchaseState.PURCHASED, true);
        BillingClient.ownedPurchases.put(monthly, BillingClient.ProductType.SUBS);
        AndroidGameEngine.checkPastPurchases();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AndroidGameEngine.getSubscriptionStatus());
        assertEquals(Arrays.asList("subtok1", "subtok2"), BillingClient.acknowledgedTokens);
        // Only the monthly purchase is tracked as a purchase, at 4.99, alongside a single
        // subscription_trial event.
        assertEquals(Arrays.asList(new EngagementTracker.Purchase(ids.get(1), "GBP", 1, 4.99, monthly.getOriginalJson(), "sig-subtok2")),
            EngagementTracker.purchases);
        assertEquals(1, Leanplum.trackedEvents.stream().filter(e -> e.event().equals("subscription_trial")).count());
    }

    @Test
    public void pendingPurchasesToastOnceAndAnUnspecifiedOneToastsItFailed() throws Exception
    {
        launchWithInAppProducts(sku("coins1", "£0.99", 990000), sku("coins2", "£1.99", 1990000));
        // The owned map keeps insertion order, so the pending calls come coins1 then coins2.
        BillingClient.ownedPurchases.put(purchase("coins1", "p1", Purchase.PurchaseState.PENDING, false), BillingClient.ProductType.INAPP);
        BillingClient.ownedPurchases.put(purchase("coins2", "p2", Purchase.PurchaseState.PENDING, false), BillingClient.ProductType.INAPP);

        AndroidGameEngine.checkPastPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Waiting"));
        // Only the first two native calls are checked; others may follow.
        assertEquals(Arrays.asList(call("receivePurchasePending", "coins1"), call("receivePurchasePending", "coins2")),
            ShadowAndroidGameEngine.calls.subList(0, 2));

        BillingClient.ownedPurchases.clear();
        // A purchase in unspecified state adds a second toast saying it has not gone through.
        BillingClient.ownedPurchases.put(purchase("coins1", "u1", Purchase.PurchaseState.UNSPECIFIED_STATE, false), BillingClient.ProductType.INAPP);
        AndroidGameEngine.checkPastPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("hasn't gone through"));
    }
}
