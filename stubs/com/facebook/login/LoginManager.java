// Stand-in for Facebook's login manager: starts the service's login screen and reads back its result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager
{
    /** Request code the login screen is started with and its result is registered under. */
    public static final int LOGIN_REQUEST_CODE = 4201;
    /** Action of the Intent that starts the login screen. */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    /** Extra of the login Intent: the asked permissions, as a string ArrayList. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    /** Extra of the result Intent: the signed-in user's id. */
    public static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";

    /** How many times logOut() was called. */
    public static int logOutCount;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance()
    {
        return instance;
    }

    /**
     * RESULT_OK with a user id gives onSuccess, RESULT_CANCELED gives onCancel, anything else
     * gives onError.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
    {
        callbackManager.registerHandler(LOGIN_REQUEST_CODE, (resultCode, data) ->
        {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode == Activity.RESULT_OK && userId != null)
            {
                callback.onSuccess(new LoginResult(new AccessToken(userId)));
            }
            else if (resultCode == Activity.RESULT_CANCELED)
            {
                callback.onCancel();
            }
            else
            {
                callback.onError(new FacebookException("Login failed with result code " + resultCode));
            }
        });
    }

    public void logIn(Activity activity, Collection<String> permissions)
    {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Only counts the call; the Facebook SDK's logOut also clears the current access token and
     * profile.
     */
    public void logOut()
    {
        logOutCount++;
    }
}
