// Stand-in for Google UMP's consent information: the status is a static field a test may set; updates succeed at once.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation
{
    public static class ConsentStatus
    {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener
    {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener
    {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** One of the ConsentStatus values; nothing but a test changes it. */
    public static int consentStatus = ConsentStatus.NOT_REQUIRED;
    /** How many times requestConsentInfoUpdate() was called. */
    public static int requestCount;

    public static void reset()
    {
        consentStatus = ConsentStatus.NOT_REQUIRED;
        requestCount = 0;
    }

    public int getConsentStatus()
    {
        return consentStatus;
    }

    /** Always succeeds; the status stays as it is. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener)
    {
        requestCount++;
        // The listener runs before this call returns; UMP calls it later, after a network request.
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds()
    {
        return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
    }
}
