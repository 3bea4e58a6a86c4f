/*
 * Passes each wallpaper engine's callbacks to the service's one shared application: surface events
 * repoint the globals and drive create and resize, visibility resumes or pauses frames, and
 * touches and offsets reach input and listener.
 */
package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Engine stand-in for the live wallpaper's engine: turns the host's callbacks into the
 * application's lifecycle and input.
 */
public class u extends WallpaperService.Engine {
    private final AndroidLiveWallpaperService service;

    public u(AndroidLiveWallpaperService service) {
        service.super();
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        setTouchEventsEnabled(true);
        service.engineCreated(this);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        service.app.use();
        service.app.graphics.create();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        service.app.use();
        service.app.graphics.resize(width, height);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            service.engineShown(this);
            service.app.use();
            service.app.graphics.resume();
        } else {
            service.app.graphics.pause();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        service.app.input.touch(event);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                 int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        if (service.app.graphics.listener instanceof y)
            ((y) service.app.graphics.listener).a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        service.app.graphics.pause();
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onDestroy() {
        service.engineDestroyed(this);
        super.onDestroy();
    }
}
