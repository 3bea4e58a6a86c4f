/*
 * Checks that a screensaver started while the wallpaper runs installs its own graphics in Services
 * and draws frames while the wallpaper's frame count stays still. On detach, the wallpaper's
 * graphics must be back in Services and its frames must resume.
 */
package com.bradavex.skylivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.access.Services;

@RunWith(RobolectricTestRunner.class)
public class DaydreamTest {
    @Test
    public void dreamDrawsTheSkyWhileTheWallpaperWaits() throws Exception {
        Engine engine = Host.startWallpaper(480, 800);
        Host.frames(2);
        // Kept so frame counts can be compared after Services.graphics is replaced by the
        // screensaver's instance.
        com.badlogic.gdx.backends.android.i wallpaper = Services.graphics;

        Daydream dream = Robolectric.setupService(Daydream.class);
        dream.onAttachedToWindow();
        com.badlogic.gdx.backends.android.i dreaming = Services.graphics;
        assertNotSame(wallpaper, dreaming);
        assertTrue(dream.isInteractive());
        // Read after the dream attaches, so any frame the wallpaper draws from here on fails the
        // pause check.
        long wallpaperFrames = wallpaper.frames;
        Host.frames(3);
        assertTrue(dreaming.frames > 0);
        assertEquals("the wallpaper is paused", wallpaperFrames, wallpaper.frames);

        dream.onDetachedFromWindow();
        assertSame(wallpaper, Services.graphics);
        // Once the dream is detached, its count must not grow over the next frames.
        long dreamFrames = dreaming.frames;
        Host.frames(3);
        assertTrue("the wallpaper is resumed", wallpaper.frames > wallpaperFrames);
        assertEquals(dreamFrames, dreaming.frames);
        engine.onDestroy();
    }
}
