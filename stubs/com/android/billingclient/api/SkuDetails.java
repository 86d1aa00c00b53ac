// Stand-in for Play Billing's SKU details: a store product read from a JSON string.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
    private final JSONObject json;

    /** Reads the keys sku, price (formatted), priceAmountMicros, priceCurrencyCode and type (a SkuType value). */
    public SkuDetails(String json) throws JSONException
    {
        this.json = new JSONObject(json);
    }

    public String getSku()
    {
        return json.optString("sku");
    }

    public String getPrice()
    {
        return json.optString("price");
    }

    public long getPriceAmountMicros()
    {
        return json.optLong("priceAmountMicros");
    }

    public String getPriceCurrencyCode()
    {
        return json.optString("priceCurrencyCode");
    }

    public String getType()
    {
        return json.optString("type");
    }
}
