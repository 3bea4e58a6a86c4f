package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;

import engine.base.app.AppListener;

/**
 * Engine stand-in for the live wallpaper service: one application for all its engines, made when
 * the first engine needs it (d()) and disposed with the last engine.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {
    r app;
    private u linked;
    private int engines;

    /** Called when the application is first needed; the subclass starts it with a(listener, config). */
    public void d() {
    }

    /** Starts the application. */
    public void a(AppListener listener, b_2 config) {
        app = new r(this, listener, config);
    }

    /** The engine now linked to the application. */
    public u a() {
        return linked;
    }

    void engineCreated(u engine) {
        engines++;
        linked = engine;
        if (app == null)
            d();
    }

    void engineShown(u engine) {
        linked = engine;
    }

    void engineDestroyed(u engine) {
        if (linked == engine)
            linked = null;
        if (--engines == 0 && app != null) {
            app.graphics.dispose();
            app.input.stop();
            app = null;
        }
    }
}
