// Stand-in for Firebase Analytics: keeps each logged event in a list a test can read and logs it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics
{
    /** One logged event: its name and the bundle it was logged with. */
    public record LoggedEvent(String name, Bundle params)
    {
    }

    /** Every event logged so far, oldest first. */
    public static final List<LoggedEvent> events = new ArrayList<>();

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context)
    {
        return instance;
    }

    public void logEvent(String name, Bundle params)
    {
        events.add(new LoggedEvent(name, params));
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }

    public static void reset()
    {
        events.clear();
    }

    public static class Param
    {
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }

    public static class Event
    {
        public static final String AD_IMPRESSION = "ad_impression";
    }
}
