/*
 * Shows the sky scene as a screensaver. On attach it takes a listener from the running application
 * and calls onVisibilityChanged(false) on it, then gives the backend a SkyWallpaperCore built on
 * the same settings file that WallpaperService and WallpaperSettings use. On detach it calls
 * onVisibilityChanged(true) on that same listener.
 */
package com.bradavex.skylivewallpaper;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import com.badlogic.gdx.backends.android.AndroidDaydream;
import com.badlogic.gdx.backends.android.r;
import com.badlogic.gdx.backends.android.u;

import engine.base.app.HostApp;
import platform.access.Services;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class Daydream extends AndroidDaydream {

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow, so each attach starts from
     * null.
     */
    u visibilityListener = null;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        HostApp currentApp = Services.application;
        if (currentApp != null) {
            if (currentApp instanceof r) {
                // Taken only when Services.application is an r. An exception from the call below
                // is swallowed, so the screensaver still starts.
                u listener = ((r) currentApp).i().a();
                visibilityListener = listener;
                try {
                    if (listener != null)
                        listener.onVisibilityChanged(false);
                    else
                        visibilityListener = null;
                } catch (Exception e) {}
            } else {
                visibilityListener = null;
            }
        }

        // In interactive mode, touches reach the scene instead of ending the screensaver.
        setInteractive(true);

        com.badlogic.gdx.backends.android.b_2 daydreamConfig = new com.badlogic.gdx.backends.android.b_2();
        daydreamConfig.h = false;
        daydreamConfig.i = false;
        daydreamConfig.q = false;

        SharedPreferences preferences = getSharedPreferences("com.bradavex.skylivewallpaper.settings", MODE_PRIVATE);
        a(new SkyWallpaperCore(preferences), daydreamConfig);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

        visibilityListener = null;
    }
}
