/*
 * Drives the launcher activity through its three controls and checks the intent each one starts.
 * These are the live wallpaper picker naming this app's WallpaperService, the settings screen and
 * a store search. It then checks that only a result carrying the settings screen's request code
 * finishes the activity.
 */
package com.bradavex.skylivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
    @Test
    public void controlsStartTheirScreensAndOnlyTheirResultFinishes() {
        // Built with the launcher's main action and category, as the system starts it, and run
        // through setup so the views exist before they are read and clicked.
        OpenApp app = Robolectric.buildActivity(OpenApp.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowActivity shadow = shadowOf(app);
        assertEquals(app.getString(R.string.open_button), ((TextView) app.findViewById(R.id.wallpaper_button)).getText().toString());
        assertEquals(app.getString(R.string.thx_open), ((TextView) app.findViewById(R.id.wallpaper_text)).getText().toString());

        app.findViewById(R.id.wallpaper_button).performClick();
        // Each click's intent is taken from the shadow's queue in turn, so the next read sees the
        // next control's intent.
        IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        assertEquals(new ComponentName(app, WallpaperService.class),
                picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        app.findViewById(R.id.wallpaper_settings).performClick();
        IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(WallpaperSettings.class.getName(), settings.intent.getComponent().getClassName());

        app.findViewById(R.id.wallpaper_imageMore).performClick();
        assertEquals("market://search?q=pub:studio.example", shadow.getNextStartedActivity().getDataString());

        // A request code one off from the settings screen's must be ignored, and the activity
        // keeps running.
        app.onActivityResult(settings.requestCode + 1, Activity.RESULT_OK, null);
        assertFalse(app.isFinishing());
        // receiveResult answers with the request code that the settings intent was started with,
        // which is the only case that finishes the activity.
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(app.isFinishing());
    }
}
