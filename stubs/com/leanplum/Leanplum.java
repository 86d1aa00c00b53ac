// Stand-in for the Leanplum SDK: keeps what the app tracks in lists a test can read, with no server.
package com.leanplum;

import android.content.Context;
import android.provider.Settings;

import com.leanplum.annotations.Parser;
import com.leanplum.callbacks.VariablesChangedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leanplum
{
    /** One tracked event; value, info and params are 0 or null when the call did not give them. */
    public record TrackedEvent(String event, double value, String info, Map<String, ?> params)
    {
    }

    /** One advanceTo call. */
    public record StateChange(String state, String info)
    {
    }

    public static final List<TrackedEvent> trackedEvents = new ArrayList<>();
    public static final List<StateChange> states = new ArrayList<>();
    public static final List<Map<String, Object>> userAttributes = new ArrayList<>();

    public static String appId;
    public static String accessKey;
    public static boolean developmentMode;
    public static boolean started;

    private static Context context;
    // Handlers not yet told; each is told once, at start or when added after it.
    private static final List<VariablesChangedCallback> waitingHandlers = new ArrayList<>();

    public static void setApplicationContext(Context appContext)
    {
        context = appContext;
    }

    public static void setAppIdForDevelopmentMode(String id, String key)
    {
        appId = id;
        accessKey = key;
        developmentMode = true;
    }

    public static void setAppIdForProductionMode(String id, String key)
    {
        appId = id;
        accessKey = key;
        developmentMode = false;
    }

    public static void addVariablesChangedHandler(VariablesChangedCallback handler)
    {
        if (started)
        {
            handler.variablesChanged();
        }
        else
        {
            waitingHandlers.add(handler);
        }
    }

    /** With no server the variables keep their values; each waiting handler is told once. */
    public static void start(Context startContext)
    {
        // The context is ignored and handlers run before start returns; Leanplum tells them once
        // the server answers.
        started = true;
        List<VariablesChangedCallback> handlers = new ArrayList<>(waitingHandlers);
        waitingHandlers.clear();
        for (VariablesChangedCallback handler : handlers)
        {
            handler.variablesChanged();
        }
    }

    public static void track(String event)
    {
        trackedEvents.add(new TrackedEvent(event, 0, null, null));
    }

    public static void track(String event, String info)
    {
        trackedEvents.add(new TrackedEvent(event, 0, info, null));
    }

    public static void track(String event, Map<String, ?> params)
    {
        trackedEvents.add(new TrackedEvent(event, 0, null, params));
    }

    public static void track(String event, double value, String info, Map<String, ?> params)
    {
        trackedEvents.add(new TrackedEvent(event, value, info, params));
    }

    public static void advanceTo(String state, String info)
    {
        states.add(new StateChange(state, info));
    }

    public static void setUserAttributes(Map<String, Object> attributes)
    {
        userAttributes.add(new HashMap<>(attributes));
    }

    /** The device's ANDROID_ID, read through the application context. */
    public static String getDeviceId()
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Clears everything kept here, the handlers and the registered variables. */
    public static void reset()
    {
        trackedEvents.clear();
        states.clear();
        userAttributes.clear();
        waitingHandlers.clear();
        Parser.variables.clear();
        appId = null;
        accessKey = null;
        developmentMode = false;
        started = false;
        context = null;
    }
}
