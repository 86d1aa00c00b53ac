// Stand-in for Play Billing's purchase: a receipt read from a JSON string, with its signature.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase
{
    public static class PurchaseState
    {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    /** Reads the keys productIds (array), orderId, purchaseToken, purchaseTime, purchaseState (a PurchaseState value), autoRenewing and acknowledged. */
    public Purchase(String json, String signature) throws JSONException
    {
        this.originalJson = json;
        this.signature = signature;
        this.json = new JSONObject(json);
    }

    /**
     * Returns the raw value, 0 when absent; the library instead maps a raw 4 to PENDING and any
     * other value, or none, to PURCHASED.
     */
    public int getPurchaseState()
    {
        return json.optInt("purchaseState");
    }

    public List<String> getSkus()
    {
        List<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++)
        {
            skus.add(ids.optString(i));
        }
        return skus;
    }

    public String getOrderId()
    {
        return json.optString("orderId");
    }

    public String getPurchaseToken()
    {
        return json.optString("purchaseToken");
    }

    public long getPurchaseTime()
    {
        return json.optLong("purchaseTime");
    }

    public String getSignature()
    {
        return signature;
    }

    public String getOriginalJson()
    {
        return originalJson;
    }

    public boolean isAutoRenewing()
    {
        return json.optBoolean("autoRenewing");
    }

    public boolean isAcknowledged()
    {
        return json.optBoolean("acknowledged");
    }
}
