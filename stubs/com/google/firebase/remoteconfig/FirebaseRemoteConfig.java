// Stand-in for Firebase Remote Config: defaults, plus values "fetched" from a map a test fills, with no server.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FirebaseRemoteConfig
{
    /** The values the server holds; empty unless a test puts some here. */
    public static final Map<String, Object> serverValues = new HashMap<>();

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    // Activated values stay in the one instance, as a device keeps them between launches.
    private final Map<String, Object> activated = new HashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance()
    {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings)
    {
        // The settings are ignored; no fetch interval applies.
        return new Task<>(true, null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values)
    {
        defaults.putAll(values);
        return new Task<>(true, null);
    }

    /** Copies the server's values into the activated ones; the result says whether any changed. */
    public Task<Boolean> fetchAndActivate()
    {
        boolean changed = false;
        for (Map.Entry<String, Object> entry : serverValues.entrySet())
        {
            Object old = activated.put(entry.getKey(), entry.getValue());
            changed |= !Objects.equals(old, entry.getValue());
        }
        return new Task<>(true, changed);
    }

    public boolean getBoolean(String key)
    {
        // Only "true" in any case gives true; Remote Config also takes "1" or "yes".
        return Boolean.parseBoolean(String.valueOf(value(key)));
    }

    public String getString(String key)
    {
        Object value = value(key);
        return value == null ? "" : String.valueOf(value);
    }

    private Object value(String key)
    {
        return activated.containsKey(key) ? activated.get(key) : defaults.get(key);
    }

    /** Clears the server, activated and default values. */
    public static void reset()
    {
        serverValues.clear();
        instance.activated.clear();
        instance.defaults.clear();
    }
}
