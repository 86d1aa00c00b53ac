// Stand-in for the Facebook SDK's settings: keeps the two flags the app sets.
package com.facebook;

public class FacebookSdk
{
    public static boolean advertiserIDCollectionEnabled;
    public static boolean autoLogAppEventsEnabled;

    public static void setAdvertiserIDCollectionEnabled(boolean enabled)
    {
        advertiserIDCollectionEnabled = enabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled)
    {
        autoLogAppEventsEnabled = enabled;
    }
}
