package com.jalteno.gameengine;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Carries the store's answers back to the engine: the in-app product list, and the outcome of each
 * purchase flow.
 */
public class BillingListener implements PurchasesUpdatedListener, SkuDetailsResponseListener
{
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
    {
        // OK with a null list counts as no answer: the engine is not handed a product list.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
        {
            AndroidGameEngine.setIAPProducts(skuDetailsList);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        // An OK response with a null purchase list takes the else branch and is reported like a
        // failure.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
        {
            for(Purchase purchase : purchases)
            {
                // Each purchase is handed on separately, in the order the store gave them.
                AndroidGameEngine.handlePurchase(purchase);
            }
        }
        else
        {
            // Cancelled, failed or already owned: the engine decides what to show for the purchase
            // type in flight.
            AndroidGameEngine.receiveBillingResponse(billingResult.getResponseCode(), AndroidGameEngine.purchasetype);
        }
    }
}
