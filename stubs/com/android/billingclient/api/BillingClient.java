// Stand-in for Play Billing's client: answers at once and unpaid from the store, purchases and next flow a test sets up.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient
{
    public static class BillingResponseCode
    {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class SkuType
    {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static class ProductType
    {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static class FeatureType
    {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    /** The store's in-app products, answered by querySkuDetailsAsync. */
    public static final List<SkuDetails> storeSkuDetails = new ArrayList<>();
    /** The store's subscription products, answered by queryProductDetailsAsync. */
    public static final List<ProductDetails> storeProductDetails = new ArrayList<>();
    /** The owned purchases, each with its product type (a ProductType value). */
    public static final Map<Purchase, String> ownedPurchases = new LinkedHashMap<>();
    /** The purchase the next launchBillingFlow hands on as OK; null means the user cancels. */
    public static Purchase nextFlowPurchase;
    /** The ids each SKU or product details query asked for, one list per query. */
    public static final List<List<String>> queriedIds = new ArrayList<>();
    /** The SKU, or product id and offer token, of the last flow launched while connected. */
    public static String lastFlowSku;
    public static String lastFlowProductId;
    public static String lastFlowOfferToken;
    /** The purchase tokens acknowledged, in order. */
    public static final List<String> acknowledgedTokens = new ArrayList<>();

    private static BillingClient connectedClient;

    private final PurchasesUpdatedListener purchasesListener;
    private BillingClientStateListener stateListener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesListener)
    {
        this.purchasesListener = purchasesListener;
    }

    public static void reset()
    {
        storeSkuDetails.clear();
        storeProductDetails.clear();
        ownedPurchases.clear();
        nextFlowPurchase = null;
        queriedIds.clear();
        lastFlowSku = null;
        lastFlowProductId = null;
        lastFlowOfferToken = null;
        acknowledgedTokens.clear();
        connectedClient = null;
    }

    /** Ends the connection of the last connected client; its state listener hears onBillingServiceDisconnected. */
    public static void disconnect()
    {
        BillingClient client = connectedClient;
        connectedClient = null;
        client.connected = false;
        client.stateListener.onBillingServiceDisconnected();
    }

    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public static class Builder
    {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener)
        {
            this.listener = listener;
            return this;
        }

        /**
         * This stub ignores the call; Play Billing's builder records that pending purchases are
         * enabled.
         */
        public Builder enablePendingPurchases()
        {
            return this;
        }

        public BillingClient build()
        {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener)
    {
        stateListener = listener;
        connected = true;
        connectedClient = this;
        // Reports success at once on the calling thread, where Play Billing connects to the store
        // service and reports later.
        listener.onBillingSetupFinished(ok());
    }

    public BillingResult isFeatureSupported(String feature)
    {
        // Every feature is reported supported, whatever is asked, unlike Play Billing, which
        // answers per device.
        return ok();
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener)
    {
        queriedIds.add(new ArrayList<>(params.skus));
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus)
        {
            for (SkuDetails details : storeSkuDetails)
            {
                if (details.getSku().equals(sku) && details.getType().equals(params.type))
                {
                    found.add(details);
                    break;
                }
            }
        }
        // Answers before returning, as do the product and purchase queries below; Play Billing's
        // queries answer asynchronously once the store replies.
        listener.onSkuDetailsResponse(ok(), found);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener)
    {
        List<String> ids = new ArrayList<>();
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products)
        {
            ids.add(product.productId);
            for (ProductDetails details : storeProductDetails)
            {
                if (details.getProductId().equals(product.productId))
                {
                    found.add(details);
                    break;
                }
            }
        }
        queriedIds.add(ids);
        listener.onProductDetailsResponse(ok(), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener)
    {
        List<Purchase> found = new ArrayList<>();
        for (Map.Entry<Purchase, String> owned : ownedPurchases.entrySet())
        {
            if (owned.getValue().equals(params.productType))
            {
                found.add(owned.getKey());
            }
        }
        listener.onQueryPurchasesResponse(ok(), found);
    }

    /** Tells the purchases listener its outcome before returning OK, or returns SERVICE_DISCONNECTED alone. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        if (!connected)
        {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected.");
        }
        String type;
        if (params.skuDetails != null)
        {
            lastFlowSku = params.skuDetails.getSku();
            lastFlowProductId = null;
            lastFlowOfferToken = null;
            type = params.skuDetails.getType();
        }
        else
        {
            BillingFlowParams.ProductDetailsParams product = params.productDetailsParamsList.get(0);
            lastFlowSku = null;
            lastFlowProductId = product.productDetails.getProductId();
            lastFlowOfferToken = product.offerToken;
            type = ProductType.SUBS;
        }
        // The outcome reaches the purchases listener before launchBillingFlow returns, with no
        // purchase screen; Play Billing shows the screen and reports when the user finishes.
        Purchase purchase = nextFlowPurchase;
        nextFlowPurchase = null;
        if (purchase == null)
        {
            purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Canceled."), null);
        }
        else
        {
            ownedPurchases.put(purchase, type);
            purchasesListener.onPurchasesUpdated(ok(), List.of(purchase));
        }
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener)
    {
        acknowledgedTokens.add(params.purchaseToken);
        listener.onAcknowledgePurchaseResponse(ok());
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener)
    {
        Iterator<Purchase> owned = ownedPurchases.keySet().iterator();
        while (owned.hasNext())
        {
            if (owned.next().getPurchaseToken().equals(params.purchaseToken))
            {
                owned.remove();
                listener.onConsumeResponse(ok(), params.purchaseToken);
                return;
            }
        }
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Not owned."), params.purchaseToken);
    }

    private static BillingResult ok()
    {
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
