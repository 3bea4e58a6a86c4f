package com.badlogic.gdx.backends.android;

/** Engine stand-in: a listener that also hears the live wallpaper's own events. */
public interface y {
    /** The home screen's offsets changed. */
    void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

    /** The wallpaper is shown as a preview, or not. */
    void a(boolean isPreview);
}
