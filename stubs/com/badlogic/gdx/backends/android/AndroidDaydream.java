package com.badlogic.gdx.backends.android;

import android.service.dreams.DreamService;

import engine.base.app.AppListener;
import engine.base.app.HostApp;
import platform.access.AssetFiles;
import platform.access.Services;

/**
 * Engine stand-in for the dream service: a(listener, config) runs the listener as the dream's own
 * application, sized from the display; the dream's end pauses and disposes it.
 */
public class AndroidDaydream extends DreamService implements HostApp {
    private i graphics;
    private q input;

    /** Starts the application. */
    public void a(AppListener listener, b_2 config) {
        graphics = new i(this, listener);
        input = new q(this, config);
        Services.set(this, graphics, input, new AssetFiles(getAssets()), new AndroidGL20());
        graphics.create();
        graphics.resize(graphics.k(), graphics.h());
        graphics.resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (graphics != null) {
            graphics.dispose();
            input.stop();
            graphics = null;
        }
    }
}
