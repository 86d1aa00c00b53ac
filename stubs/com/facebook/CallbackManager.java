// Stand-in for Facebook's callback manager: routes an activity result to the handler registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager
{
    /** Turns one activity result into a call on a FacebookCallback. */
    public interface ResultHandler
    {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public void registerHandler(int requestCode, ResultHandler handler)
    {
        handlers.put(requestCode, handler);
    }

    /** Returns whether a handler was registered for the request code and took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null)
        {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }

    public static class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManager();
        }
    }
}
