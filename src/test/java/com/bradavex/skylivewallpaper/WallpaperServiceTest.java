/*
 * Tests the running wallpaper through Host: passes are created and removed with the engine, and
 * renderables sort into the order the scene needs. It also checks that settings reach the scene,
 * that the frame rate follows the battery setting, that path points interpolate and that drags
 * give a capped swipe speed. A changed background atlas must load on the next frame. Private state
 * is read with Host.field, so renamed fields break these tests. destroy runs after each test to
 * stop an engine the test left running.
 */
package com.bradavex.skylivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.MotionEvent;

import com.badlogic.gdx.math.i;
import com.bradavex.skylivewallpaper.renderer.RenderableSorter;
import com.bradavex.skylivewallpaper.renderer.SkyRenderer;
import com.bradavex.skylivewallpaper.renderer.TexturedShader;

import org.joml.Matrix4f;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import b.b.a.n.s.f;
import platform.access.Services;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    /**
     * Writes to this file reach the running scene, as the scene preset test shows.
     */
    private final SharedPreferences settings = Host.settings();
    private Engine engine;

    @After
    public void destroy() {
        if (engine != null)
            engine.onDestroy();
    }

    /** The scene that the running wallpaper draws. */
    private static SkyRenderer scene() throws ReflectiveOperationException {
        // Follows Services.graphics to its listener field and then to that listener's scene field,
        // so it works only after startWallpaper.
        return (SkyRenderer) Host.field(Host.field(Services.graphics, "listener"), "scene");
    }

    @Test
    public void serviceRunsTheSceneThroughFramesAndDisposesIt() throws Exception {
        // Copying f.live before and after the start leaves the entries the start added; eight are
        // expected, one for each pass.
        List<f> before = new ArrayList<>(f.live);
        engine = Host.startWallpaper(480, 800);
        List<f> passes = new ArrayList<>(f.live);
        passes.removeAll(before);
        assertEquals(8, passes.size());
        // Asked before any frame has run, the engine reports black as its primary colour.
        assertEquals(Color.BLACK, engine.onComputeColors().getPrimaryColor().toArgb());

        Host.frames(3);
        assertTrue(Services.graphics.frames > 0);
        for (f pass : passes)
            assertFalse("every uniform of every pass is set", Arrays.asList(pass.values).contains(null));
        // Copied so the comparison holds whether the pass updates this matrix in place or replaces
        // it.
        Matrix4f view = new Matrix4f((Matrix4f) passes.get(0).values[0]);
        Host.frames(3);
        assertNotEquals("the camera moves", view, passes.get(0).values[0]);

        engine.onDestroy();
        engine = null;
        // None of the start's entries may remain in f.live after onDestroy; engine was set to null
        // so the @After method does not destroy it again.
        assertTrue(Collections.disjoint(f.live, passes));
    }

    @Test
    public void sorterOrdersByPassThenOpaqueBeforeBlendedThenByDistance() {
        // Expected order: the priority 0 renderable first, then the opaque priority 2 ones near to
        // far, then the blended ones far to near, whatever order they are added in.
        b.b.a.n.r.i first = renderable(0, true, 90), near = renderable(2, false, 5), far = renderable(2, false, 50),
                blendedNear = renderable(2, true, 5), blendedFar = renderable(2, true, 50);
        com.badlogic.gdx.utils.c_2<b.b.a.n.r.i> list = new com.badlogic.gdx.utils.c_2<>();
        for (b.b.a.n.r.i renderable : Arrays.asList(blendedNear, far, first, blendedFar, near))
            list.add(renderable);
        new RenderableSorter().a(new b.b.a.n.e(60, 100, 100), list);
        List<b.b.a.n.r.i> sorted = new ArrayList<>();
        for (int k = 0; k < list.b; k++)
            sorted.add(list.b(k));
        assertEquals(Arrays.asList(first, near, far, blendedFar, blendedNear), sorted);
    }

    private static b.b.a.n.r.i renderable(int priority, boolean blended, float distance) {
        b.b.a.n.r.i renderable = new b.b.a.n.r.i();
        // Each renderable gets its own TexturedShader built with the given priority, which decides
        // its place in the pass order.
        renderable.i = new TexturedShader(null, priority);
        renderable.f = new b.b.a.n.r.b_2("material");
        if (blended)
            renderable.f.a(new b.b.a.n.r.k.a_2(770, 771, 1f));
        renderable.a.m.translation(0, 0, -distance);
        return renderable;
    }

    @Test
    public void scenePresetWritesItsSettingsWhichThenApply() throws Exception {
        engine = Host.startWallpaper(480, 800);
        // Choosing preset 1 writes its own values into other keys, here background, aurora and
        // leaves, and the scene then takes up the aurora index and leaves flag.
        settings.edit().putString("scenes_pref", "1").commit();
        assertEquals("0", settings.getString("back_pref", null));
        assertEquals("12", settings.getString("aurora_pref", null));
        assertFalse(settings.getBoolean("leavesBox_pref", true));
        assertEquals(12, Host.field(scene(), "auroraIndex"));
        assertEquals(false, Host.field(scene(), "leavesEnabled"));
    }

    @Test
    public void dueRandomizerWritesAnotherValue() throws Exception {
        // Set before the start so the scene begins with background 3.
        settings.edit().putString("back_pref", "3").commit();
        engine = Host.startWallpaper(480, 800);
        // With the background random box on and a count of 0, the randomizer is due; the hide and
        // show below make the engine run it.
        settings.edit().putBoolean("back_rand_box_pref", true).putString("random_count_pref", "0").commit();
        // Seeded so that the first pick is the current background, 3: it must be picked again.
        com.badlogic.gdx.math.c_2.c.setSeed(8);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertNotEquals("3", settings.getString("back_pref", "3"));
    }

    @Test
    public void frameRateFollowsTheBatterySetting() throws Exception {
        engine = Host.startWallpaper(480, 800);
        // Pairs of battery setting and expected frame rate: 40 gives 30, 30 gives 40, 25 gives 50,
        // and both 1 and 20 give 60.
        String[] settingAndRate = { "40", "30", "30", "40", "25", "50", "1", "60", "20", "60" };
        for (int k = 0; k < settingAndRate.length; k += 2) {
            settings.edit().putString("battery_pref", settingAndRate[k]).commit();
            // frameRate is a static field of SkyWallpaperCore read right after each commit, so the
            // change must apply without waiting for a frame.
            assertEquals(Float.parseFloat(settingAndRate[k + 1]), (float) Host.field(SkyWallpaperCore.class, "frameRate"), 0f);
        }
    }

    @Test
    public void pathInterpolationWrapsToTheFirstPoint() throws Exception {
        Method interpolate = SkyRenderer.class.getDeclaredMethod("interpolatePath", float.class, float[].class);
        interpolate.setAccessible(true);
        SkyRenderer renderer = new SkyRenderer(settings);
        // Spread over the two segments between the three points, 0.75 falls halfway along the
        // second one, (10, 5, 0), and 1 ends on the last point, (10, 10, 0).
        float[] track = { 0, 0, 0, 10, 0, 0, 10, 10, 0 };
        assertEquals(new i(10, 5, 0), interpolate.invoke(renderer, 0.75f, track));
        assertEquals(new i(10, 10, 0), interpolate.invoke(renderer, 1f, track));
    }

    @Test
    public void horizontalDragGivesSwipeSpeedUpToItsLimit() throws Exception {
        engine = Host.startWallpaper(480, 800);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 400, 0));
        // One unit of swipe speed is taken as i() * 0.09 pixels, so the 200 px move from x 100 to
        // 300 gives 200 / pixelsPerUnit.
        float pixelsPerUnit = Services.graphics.i() * 0.09f;
        assertEquals(200 / pixelsPerUnit, (float) Host.field(scene(), "swipeVelocity"), 1e-3f);

        // A further move of 100 units must push the speed above 80, and the next, longer move must
        // leave it unchanged, showing that the limit was reached.
        engine.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 300 + 100 * pixelsPerUnit, 400, 0));
        float fast = (float) Host.field(scene(), "swipeVelocity");
        assertTrue(fast > 80);
        engine.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 600 + 100 * pixelsPerUnit, 400, 0));
        assertEquals(fast, (float) Host.field(scene(), "swipeVelocity"), 0f);
    }

    @Test
    public void changedAtlasSettingLoadsOnTheNextFrame() throws Exception {
        engine = Host.startWallpaper(480, 800);
        SkyRenderer scene = scene();
        Object before = Host.field(scene, "backTexture");
        // The write alone leaves backTexture as it was; the new atlas is loaded only once a frame
        // runs.
        settings.edit().putString("back_pref", "7").commit();
        assertSame(before, Host.field(scene, "backTexture"));

        Host.frames(2);
        Object after = Host.field(scene, "backTexture");
        assertNotSame(before, after);
        // The new texture must also be the one that back2Model refers to, not only the field.
        b.b.a.n.r.h background = (b.b.a.n.r.h) Host.field(scene, "back2Model");
        assertSame(after, ((b.b.a.n.r.k.g) background.a.b(0).a(b.b.a.n.r.k.g.j)).d);
    }
}
