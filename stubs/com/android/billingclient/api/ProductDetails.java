// Stand-in for Play Billing's product details: a subscription product read from a JSON string.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails
{
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    /** Reads productId and subscriptionOfferDetails: [{offerToken, pricingPhases: [{priceAmountMicros, billingPeriod, formattedPrice, priceCurrencyCode}]}] (null when absent). */
    public ProductDetails(String json) throws JSONException
    {
        JSONObject object = new JSONObject(json);
        productId = object.optString("productId");
        JSONArray offerArray = object.optJSONArray("subscriptionOfferDetails");
        if (offerArray == null)
        {
            offers = null;
            return;
        }
        offers = new ArrayList<>();
        for (int i = 0; i < offerArray.length(); i++)
        {
            offers.add(new SubscriptionOfferDetails(offerArray.getJSONObject(i)));
        }
    }

    public String getProductId()
    {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails()
    {
        return offers;
    }

    public static class SubscriptionOfferDetails
    {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(JSONObject json) throws JSONException
        {
            offerToken = json.optString("offerToken");
            pricingPhases = new PricingPhases(json.optJSONArray("pricingPhases"));
        }

        public String getOfferToken()
        {
            return offerToken;
        }

        public PricingPhases getPricingPhases()
        {
            return pricingPhases;
        }
    }

    public static class PricingPhases
    {
        private final List<PricingPhase> phases = new ArrayList<>();

        PricingPhases(JSONArray json) throws JSONException
        {
            for (int i = 0; json != null && i < json.length(); i++)
            {
                phases.add(new PricingPhase(json.getJSONObject(i)));
            }
        }

        public List<PricingPhase> getPricingPhaseList()
        {
            return phases;
        }
    }

    public static class PricingPhase
    {
        private final JSONObject json;

        PricingPhase(JSONObject json)
        {
            this.json = json;
        }

        public long getPriceAmountMicros()
        {
            return json.optLong("priceAmountMicros");
        }

        public String getBillingPeriod()
        {
            return json.optString("billingPeriod");
        }

        public String getFormattedPrice()
        {
            return json.optString("formattedPrice");
        }

        public String getPriceCurrencyCode()
        {
            return json.optString("priceCurrencyCode");
        }
    }
}
