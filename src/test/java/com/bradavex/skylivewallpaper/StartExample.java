/*
 * Walks the app through what a user and the system would do, with no asserts, so it fails only on
 * an exception. The launcher and settings screens are saved as PNG files, then the wallpaper
 * service starts at 720x1280 and gets a drag, sensor events, a settings change, a rotation,
 * hiding, a screensaver and destruction. After each labelled step, run prints the frame count,
 * surface size, camera position and the numeric uniforms of each pass. The passes are the entries
 * that appear in f.live while the engine starts. Between prints, run advances both real time and
 * the main looper.
 */
package com.bradavex.skylivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import b.b.a.n.s.f;
import platform.access.Services;

/**
 * The start: does the host's part for each entry point of the app, and no more, and prints what
 * can be seen of the scene from outside it. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /** The passes in the order that the scene makes them. */
    private static final String[] PASSES = { "plants", "airplane", "background", "stars", "aurora", "meteors",
            "clouds", "blurred plants" };
    /**
     * Filled in start with the f.live entries added while the engine starts; run labels them by
     * index from PASSES, so their order must match it.
     */
    private List<f> passes;

    @Test
    public void start() throws Exception {
        save(Robolectric.buildActivity(OpenApp.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get(), "target/launcher.png");
        save(Robolectric.buildActivity(WallpaperSettings.class).setup().get(), "target/settings.png");

        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before the service starts, so getDefaultSensor finds both sensors when the events
        // below are built.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        // A copy of f.live from before the start; removing it from the later copy leaves only the
        // entries the start created.
        List<f> before = new ArrayList<>(f.live);
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 720, 1280);
        engine.onVisibilityChanged(true);
        passes = new ArrayList<>(f.live);
        passes.removeAll(before);
        run(3, "Shown for 3 s");

        // A drag at y 600 from x 100, then ten moves in 50 px steps up to x 600, each stamped with
        // its x as event time in ms, lifted at 700 ms.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int x = 150; x <= 600; x += 50)
            engine.onTouchEvent(MotionEvent.obtain(0, x, MotionEvent.ACTION_MOVE, x, 600, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 600, 600, 0));
        run(1, "After a drag to the right");

        // Twenty rounds of the same accelerometer reading and a gyroscope reading whose timestamps
        // step by 20,000,000 ns (20 ms), each followed by one 50 ms frame step.
        for (int k = 0; k < 20; k++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 3, 2, 9 }).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE)).setValues(new float[] { 0.5f, 0.2f, 0 })
                    .setTimestamp(k * 20_000_000L).build());
            run(0.05, null);
        }
        run(0, "Tilted and turned");

        // Written to the same preferences file that WallpaperServiceTest shows the running scene
        // reacting to, as the settings screen would write it.
        Host.settings().edit().putString("scenes_pref", "5").putString("wind_pref", "3")
                .putBoolean("cloudsBox_pref", false).commit();
        run(1, "After choosing scene 6, a storm and no clouds");

        // The display rotation, the landscape qualifier and the swapped 1280x720 surface are all
        // set, since a real rotation changes all three.
        Display display = ((DisplayManager) service.getSystemService(DisplayManager.class)).getDisplay(Display.DEFAULT_DISPLAY);
        shadowOf(display).setRotation(Surface.ROTATION_90);
        RuntimeEnvironment.setQualifiers("+land");
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 1280, 720);
        run(1, "Turned to landscape");

        // The Hidden print comes after a second with the engine invisible, so its frame count can
        // be compared with the one before.
        engine.onVisibilityChanged(false);
        run(1, "Hidden");

        // The wallpaper is shown again before the screensaver attaches, so the dream has a running
        // wallpaper to pause.
        engine.onVisibilityChanged(true);
        Daydream dream = Robolectric.setupService(Daydream.class);
        dream.onAttachedToWindow();
        // Read right after attach, while Services.graphics holds the screensaver's instance; after
        // detach it holds the wallpaper's again.
        com.badlogic.gdx.backends.android.i dreaming = Services.graphics;
        run(1, null);
        System.out.println("Screensaver drew " + dreaming.frames + " frames of its own sky while the wallpaper waited");
        dream.onDetachedFromWindow();
        run(1, "Screensaver ended, wallpaper shown again");

        engine.onDestroy();
        System.out.println("Destroyed: " + b.b.a.n.k.p() + ", " + b.b.a.n.d.g() + ", " + f.h());
    }

    /** Lets frames run for seconds of real and main-looper time, then prints what the passes hold. */
    private void run(double seconds, String label) throws InterruptedException {
        // seconds * 20 steps of 50 ms each: run(3, …) takes 60 steps, run(0.05, …) takes one, and
        // run(0, …) takes none and only prints.
        for (int k = 0; k < seconds * 20; k++) {
            Thread.sleep(50);
            // The sleep lets real-time timers come due, and idleFor moves the main looper's clock
            // by the same 50 ms, so work posted with a delay also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (label == null)
            return;
        // The first value of pass 0 is read as the view matrix; origin() gives the point it maps
        // to the origin, the camera position, and a dash is printed while it is still null.
        Matrix4f view = (Matrix4f) passes.get(0).values[0];
        System.out.printf("%s: %d frames, %dx%d, camera at %s%n", label, Services.graphics.frames,
                Services.graphics.k(), Services.graphics.h(), view == null ? "-" : view.origin(new Vector3f()));
        for (int k = 0; k < passes.size(); k++) {
            StringBuilder uniforms = new StringBuilder();
            // Only numeric values are printed; matrices and other objects are skipped.
            for (int u = 0; u < passes.get(k).uniforms.size(); u++)
                if (passes.get(k).values[u] instanceof Number)
                    uniforms.append(' ').append(passes.get(k).uniforms.get(u)).append('=').append(passes.get(k).values[u]);
            System.out.printf("  %-15s%s%n", PASSES[k], uniforms);
        }
    }

    private static void save(Activity activity, String file) throws Exception {
        // Idling the main looper first lets pending layout run, so the decor view has its size
        // before the bitmap is made.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Drawing real pixels relies on the NATIVE graphics mode set on the class.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
