// Stand-in for the native game engine: records each call the Java side makes into it.
package com.jalteno.gameengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(AndroidGameEngine.class)
public class ShadowAndroidGameEngine
{
    /** Each native call in order, as its name followed by its arguments. */
    public static final List<List<Object>> calls = new ArrayList<>();

    /** One native call as it stands in calls: its name followed by its arguments. */
    public static List<Object> call(Object... call)
    {
        // Arrays.asList keeps the argument order, so an expected call equals a recorded one with
        // the same name and arguments.
        return Arrays.asList(call);
    }

    private static void record(Object... call)
    {
        // The array passes through as call's varargs without being wrapped, so the recorded list
        // is flat.
        calls.add(call(call));
    }

    @Implementation
    protected static void checkInternetCall(boolean isNetworked)
    {
        record("checkInternetCall", isNetworked);
    }

    @Implementation
    protected static void adUnitDismissed(int adUnitType)
    {
        record("adUnitDismissed", adUnitType);
    }

    @Implementation
    protected static void rewardAdConsumed(int adUnitType)
    {
        record("rewardAdConsumed", adUnitType);
    }

    @Implementation
    protected static void setFacebookUserID(String userID)
    {
        record("setFacebookUserID", userID);
    }

    @Implementation
    protected static void receivePurchaseSuccess(String sku, String orderId, String purchaseToken, String purchaseTime, String signature, String rawjson)
    {
        record("receivePurchaseSuccess", sku, orderId, purchaseToken, purchaseTime, signature, rawjson);
    }

    @Implementation
    protected static void receivePurchasePending(String sku)
    {
        record("receivePurchasePending", sku);
    }

    @Implementation
    protected static void receiveBillingResponse(int status, int purchaseType)
    {
        record("receiveBillingResponse", status, purchaseType);
    }
}
