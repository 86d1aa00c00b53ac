// Stand-in for Google UMP's entry point: no form is ever shown, so the consent status stays as it is.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform
{
    public interface OnConsentFormDismissedListener
    {
        void onConsentFormDismissed(FormError formError);
    }

    private UserMessagingPlatform()
    {
    }

    public static ConsentInformation getConsentInformation(Context context)
    {
        return new ConsentInformation();
    }

    /** Tells the listener at once, with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener)
    {
        listener.onConsentFormDismissed(null);
    }
}
