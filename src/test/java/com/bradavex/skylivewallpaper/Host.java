package com.bradavex.skylivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService.Engine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Does the host's part for the tests: starts the wallpaper as the system does, runs frames. */
public final class Host {
    public static Engine startWallpaper(int width, int height) {
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, width, height);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Lets the frame timer ask for frames, then runs them on the main looper. */
    public static void frames(int count) throws InterruptedException {
        for (int k = 0; k < count; k++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.bradavex.skylivewallpaper.settings", 0);
    }

    /** A private field's value (a static one when owner is a class), read as a debugger would. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null)
                    throw e;
            }
        }
    }
}
