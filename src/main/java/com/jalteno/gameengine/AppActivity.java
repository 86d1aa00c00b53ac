/*
 * Builds the game screen, a ResizeLayout holding a Cocos2dxGLSurfaceView, and stores both views in
 * AndroidGameEngine's static fields. Only then does it start the engine, ask it for the device ID
 * and start analytics. Lifecycle callbacks go to the engine singleton, and activity results go to
 * AnalyticsManager.
 */
package com.jalteno.gameengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.ResizeLayout;

/**
 * The launcher activity: hosts the engine's view and hands the activity to the engine and to the
 * analytics bridge.
 */
public class AppActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ResizeLayout frameLayout = new ResizeLayout(this);
        Cocos2dxGLSurfaceView surfaceView = new Cocos2dxGLSurfaceView(this);
        frameLayout.addView(surfaceView);
        setContentView(frameLayout);
        // Banners are added to this layout and sized to this surface view's width, so both fields
        // are filled before the engine starts.
        AndroidGameEngine.cocosMFrameLayout = frameLayout;
        AndroidGameEngine.cocosMGLSurfaceView = surfaceView;

        AndroidGameEngine.getInstance().init(this);
        AndroidGameEngine.getInstance().getUserDeviceID();
        AnalyticsManager.getInstance().init(getApplication(), this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AndroidGameEngine.getInstance().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AndroidGameEngine.getInstance().onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AndroidGameEngine.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities the analytics code starts, such as the Facebook login, come back
        // through here.
        AnalyticsManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
