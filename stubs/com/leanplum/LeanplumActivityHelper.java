// Stand-in for Leanplum's activity helper: with no server there is nothing to follow, so it does nothing.
package com.leanplum;

import android.app.Application;

public class LeanplumActivityHelper
{
    /**
     * Registers nothing; Leanplum's helper registers activity lifecycle callbacks on the
     * application.
     */
    public static void enableLifecycleCallbacks(Application application)
    {
    }
}
