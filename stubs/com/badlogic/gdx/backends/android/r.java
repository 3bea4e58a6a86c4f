package com.badlogic.gdx.backends.android;

import engine.base.app.AppListener;
import engine.base.app.HostApp;
import platform.access.AssetFiles;
import platform.access.Services;

/** Engine stand-in: the live wallpaper's application, run by AndroidLiveWallpaperService. */
public class r implements HostApp {
    private final AndroidLiveWallpaperService service;
    final i graphics;
    final q input;
    private final AssetFiles files;
    private final AndroidGL20 gl = new AndroidGL20();

    r(AndroidLiveWallpaperService service, AppListener listener, b_2 config) {
        this.service = service;
        graphics = new i(service, listener);
        input = new q(service, config);
        files = new AssetFiles(service.getAssets());
    }

    /** The service that runs it. */
    public AndroidLiveWallpaperService i() {
        return service;
    }

    /** Points the engine's globals at this application. */
    void use() {
        Services.set(this, graphics, input, files, gl);
    }
}
