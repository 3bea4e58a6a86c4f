/*
 * Drives the sky scene for both the live wallpaper and the screensaver, and loads its resources
 * from one packed asset. Lifecycle, render and touch calls go to a SkyRenderer that create()
 * builds, and each call is guarded so nothing happens before then. The static loaders locate block
 * n of data/sk.png with totalBytes and byteCounts and read it with readFully. They then decode it
 * as gzip, image, raw bytes or a serialized object, retrying until that succeeds. setFrameRate
 * schedules on the timer that create() makes, so it needs create() first.
 */
package com.bradavex.skylivewallpaper;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.y;
import com.bradavex.skylivewallpaper.renderer.SkyDataSource;
import com.bradavex.skylivewallpaper.renderer.SkyRenderer;

import engine.base.app.AppListener;
import engine.base.app.InputHandler;
import media.image.codec.ImageDecoder;
import platform.access.Services;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.Timer;
import java.util.zip.GZIPInputStream;

public class SkyWallpaperCore
        implements SharedPreferences.OnSharedPreferenceChangeListener, AppListener,
        y, InputHandler {
    public static int cpuCount;
    public static int maxCpuFreq;
    /**
     * Seconds between redraws, always set together with frameRate as 1 / frameRate.
     */
    private static float frameInterval;
    private static float frameRate;
    private static RedrawTask frameTask;
    // sizes of the data blocks packed one after another in data/sk.png
    private static final int[] byteCounts;
    /**
     * Shared by all four loaders as their retry flag; each loop leaves it false when it returns.
     */
    private static boolean loading;
    /**
     * A single static timer for all instances; create() replaces it.
     */
    private static Timer timer;
    /**
     * Null until create() runs, which is why every forwarding method checks it first.
     */
    private SkyRenderer scene = null;
    private SharedPreferences prefs;

    static {
        int value = 1;
        try {
            // listFiles returns null when the directory can't be read, and the resulting exception
            // keeps the default of 1.
            value = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
        }
        catch (Exception ex) {}

        cpuCount = value;

        value = 0;
        try {
            // The kernel reports this value in kHz. A missing file or a line that is not an
            // integer leaves maxCpuFreq at 0.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")), 20);
            String line = reader.readLine();
            reader.close();
            value = Integer.parseInt(line);
        } catch (Exception ex) {
            value = 0;
        }
        maxCpuFreq = value;

        byteCounts = new int[] { 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 43836, 246, 199, 286, 292, 2965, 2965, 43836, 699204, 174912, 699204, 174912, 174912, 699204, 174912, 699204, 174912, 699204, 174912, 699204, 174912, 699204, 174912, 11064, 11064, 11064, 11064, 11064, 11064, 285, 283, 289, 330, 211935, 2868, 2868, 2868, 2868, 2868, 263, 248, 699204, 699204, 699204, 699204, 699204, 699204, 699204, 699204, 699204, 247, 813, 259, 808, 699204, 699204, 174912, 235, 173 };
        // Defaults to 60 fps, so frameInterval starts at 1/60 s until setFrameRate is called.
        frameRate = 60.0F;
        frameInterval = 1.0F / frameRate;
    }

    @Override
    public void create() {
        Services.input.a(this);
        Services.graphics.a(false);
        // setFrameRate schedules on this timer, so it must not run before create(). The timer of
        // an earlier create() is cancelled, so that its thread ends.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (scene != null) {
            scene.dispose();
        }
        // The new scene is given the same preferences this instance was built with.
        scene = new SkyRenderer(this.prefs);
        scene.create();
    }
    
    public SkyWallpaperCore(SharedPreferences preferences) {
        this.prefs = preferences;
        // Registration only; onSharedPreferenceChanged below does nothing with the changes it
        // receives.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Returns the byte offset of block n: 10 plus the sizes of blocks 0 to n-1. For n = 0 that is
     * 10, and for n = 2 it is 10 + 43836 + 43836 = 87682. n must not exceed counts.length.
     */
    public static int totalBytes(int n, int[] counts) {
        int total = 10;
        for (int i = 0; i < n; ++i) {
            total += counts[i];
        }
        return total;
    }

    /**
     * Appends the system line separator after every line, the last one included, so two lines come
     * back as line, separator, line, separator. A read error returns what was read so far, and the
     * stream is closed in every case.
     */
    public static String readText(GZIPInputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String separator = System.getProperty("line.separator");
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + separator);
            }
        } catch (IOException ex) {
        } finally {
            try {
                inputStream.close();
            } catch (IOException ex2) {
            }
        }
        return sb.toString();
    }

    /**
     * Replaces any running redraw task with one that fires every (int)(1000 / fps) ms, with the
     * first run immediately. For example, 60 fps gives 16 ms and 30 fps gives 33 ms. Above 1000
     * fps the period truncates to 0, which Timer rejects with IllegalArgumentException.
     */
    public static void setFrameRate(float fps) {
        frameRate = fps;
        frameInterval = 1.0f / frameRate;
        if (frameTask != null) {
            frameTask.cancel();
            frameTask = null;
        }
        Services.graphics.a(false);
        frameTask = new RedrawTask();
        timer.scheduleAtFixedRate(frameTask, 0L, (int) (frameInterval * 1000.0f));
        // purge removes the cancelled task from the timer's queue.
        timer.purge();
    }

    /**
     * Skips offset bytes and then reads count bytes, going on reading until all of them are in. A
     * short skip or a failed read is retried after 400 ms on the same stream, from where it stopped.
     * Closing the wrapper also closes inputStream.
     */
    public static byte[] readFully(int offset, int count, InputStream inputStream) {
        byte[] buffer = new byte[count];
        boolean failed = true;
        // One stream for every attempt: it is closed only once the block is read.
        DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(inputStream));
        int byteSkipped = 0;
        // There is no attempt limit; the method returns only once the whole block has been read.
        while (failed) {
            try {
                // byteSkipped accumulates across attempts, so a retry asks only for the bytes
                // still missing. For example, with offset 100 and 60 bytes skipped on the first
                // try, the next attempt skips 40.
                byteSkipped += dataInputStream.skipBytes(offset - byteSkipped);
                // A short skip, for instance at the end of the stream, is treated like a read
                // failure so that the retry path runs.
                if (byteSkipped != offset) {
                    throw new EOFException();
                }
                dataInputStream.readFully(buffer, 0, count);
                dataInputStream.close();

                failed = false;
            } catch (Exception ex) {
                try {
                    Thread.sleep(400L);
                } catch (InterruptedException ex2) {
                }
                failed = true;
            }
        }
        return buffer;
    }

    /**
     * Opens a fresh asset stream on each attempt and retries every 500 ms until block n is read
     * and its gzip header parses. The result can be passed to readText.
     */
    public static GZIPInputStream openCompressedStream(int n) {
        GZIPInputStream zipInputStream = null;
        // An n outside byteCounts throws here, before the retry loop, because this line is outside
        // the try.
        int offset = totalBytes(n, byteCounts);
        int count = byteCounts[n];

        loading = true;
        while (loading) {
            try {
                byte[] data = readFully(offset, count, Services.files.resolve("data/sk.png").read());
                zipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));

                loading = false;
            } catch (Exception ex) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException ex2) {
                }
                loading = true;
            }
        }

        return zipInputStream;
    }

    /**
     * Decodes block n with ImageDecoder and wraps it in a SkyDataSource for b.b.a.n.k. Any
     * failure, decoding errors included, is retried every 400 ms.
     */
    public static b.b.a.n.k loadAtlas(int n) {
        b.b.a.n.k textureAtlas = null;

        int offset = totalBytes(n, byteCounts);
        int count = byteCounts[n];

        loading = true;
        while (loading) {
            try {
                byte[] data = readFully(offset, count, Services.files.resolve("data/sk.png").read());

                ImageDecoder decoder = new ImageDecoder();
                decoder.load(new ByteArrayInputStream(data));
                textureAtlas = new b.b.a.n.k(new SkyDataSource(decoder));
                loading = false;
            } catch (Exception ex) {
                try {
                    Thread.sleep(400L);
                } catch (InterruptedException ex2) {
                }
                loading = true;
            }
        }

        return textureAtlas;
    }

    /**
     * Returns block n as an in-memory stream. readFully has already closed the asset stream, so
     * the caller holds no file handle.
     */
    public static InputStream loadStream(int n) {
        InputStream inputStream = null;

        int offset = totalBytes(n, byteCounts);
        int count = byteCounts[n];

        loading = true;
        while (loading) {
            try {
                byte[] data = readFully(offset, count, Services.files.resolve("data/sk.png").read());

                inputStream = new ByteArrayInputStream(data);
                loading = false;
            } catch (Exception ex) {
                try {
                    Thread.sleep(400L);
                    inputStream = null;
                } catch (InterruptedException ex2) {
                }
                loading = true;
            }
        }

        return inputStream;
    }

    /**
     * Reads one object from block n with Java serialization. A failed parse, such as a class
     * mismatch, is retried every 500 ms just like a failed read.
     */
    public static Object loadObject(int n) {
        Object o = null;

        int offset = totalBytes(n, byteCounts);
        int count = byteCounts[n];

        loading = true;
        while (loading) {
            try {
                byte[] data = readFully(offset, count, Services.files.resolve("data/sk.png").read());
                ObjectInputStream inputStream = new ObjectInputStream(new ByteArrayInputStream(data));
                o = inputStream.readObject();
                inputStream.close();

                loading = false;
            } catch (Exception e) {
                try {
                    Thread.sleep(500L);
                    o = null;
                } catch (InterruptedException ex) {
                }
                loading = true;
            }
        }
        return o;
    }

    @Override
    public void dispose() {
        // Releases the scene but leaves the timer and its redraw task running; only the next
        // create() cancels that timer.
        if (scene != null) {
            scene.dispose();
        }
    }

    @Override
    public void a(float offsetX, float offsetY, float stepX, float stepY, int pixelOffsetX, int pixelOffsetY) {
    }

    @Override
    public void resize(int width, int height) {
        if (scene != null) {
            scene.resize(width, height);
        }
    }

    @Override
    public void a(boolean isPreview) {
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // Touches go to the scene but are always reported as not handled.
        if (scene != null) {
            scene.touchDragged(x, y, pointer);
        }
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (scene != null) {
            scene.touchDown(x, y, pointer, button);
        }
        return false;
    }

    @Override
    public void resume() {
        if (scene != null) {
            scene.resume();
        }
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (scene != null) {
            scene.touchUp(x, y, pointer, button);
        }
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public void render() {
        if (scene != null) {
            scene.render();
        }
    }

    /**
     * Empty: nothing here reacts to setting changes.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public void pause() {
        if (scene != null) {
            scene.pause();

        }
    }
}
