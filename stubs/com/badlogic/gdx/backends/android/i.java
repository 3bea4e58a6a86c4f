package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import engine.base.app.AppListener;

/**
 * Engine stand-in for the Android graphics: sizes from the surface or the display, and frames. A
 * requested frame runs the listener's render on the main looper while the application runs; there
 * is no GL surface, so nothing is drawn.
 */
public class i {
    final AppListener listener;
    private final DisplayMetrics metrics;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width;
    private int height;
    private float deltaTime;
    private long lastFrame;
    private boolean continuous;
    private boolean created;
    private volatile boolean running;
    private volatile boolean pending;
    /** Frames drawn so far. */
    public long frames;

    i(Context context, AppListener listener) {
        this.listener = listener;
        metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /** Width in pixels. */
    public int k() {
        return width;
    }

    /** Height in pixels. */
    public int h() {
        return height;
    }

    /** Density. */
    public float e() {
        return metrics.density;
    }

    /** Pixels per inch. */
    public float i() {
        return metrics.xdpi;
    }

    /** Seconds since the last frame. */
    public float d() {
        return deltaTime;
    }

    /** Seconds since the last frame. */
    public float j() {
        return deltaTime;
    }

    /** Continuous rendering on or off; off, frames run only on request. */
    public void a(boolean continuous) {
        this.continuous = continuous;
    }

    /** Requests one frame; any thread may ask. */
    public void q() {
        if (running && !pending) {
            pending = true;
            handler.post(this::frame);
        }
    }

    private void frame() {
        pending = false;
        if (!running)
            return;
        long now = System.nanoTime();
        deltaTime = (now - lastFrame) / 1e9f;
        lastFrame = now;
        listener.render();
        frames++;
        if (continuous)
            q();
    }

    void create() {
        if (!created) {
            created = true;
            listener.create();
        }
    }

    void resize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        if (created)
            listener.resize(newWidth, newHeight);
    }

    void resume() {
        if (running)
            return;
        running = true;
        lastFrame = System.nanoTime();
        if (created)
            listener.resume();
        q();
    }

    void pause() {
        if (!running)
            return;
        running = false;
        if (created)
            listener.pause();
    }

    void dispose() {
        pause();
        if (created)
            listener.dispose();
        created = false;
    }
}
