/*
 * Tests the settings screen. Link rows and the share button start the expected intents. The
 * gyroscope and accelerometer boxes follow which sensors exist and exclude each other while the
 * screen lives. The icon row shows a drawable even with no icon set, and tells the list about a
 * new icon only when it changes.
 */
package com.bradavex.skylivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class WallpaperSettingsTest {
    @Test
    public void linksButtonsAndSensorBoxesWork() {
        // setup runs the activity through creation and resume, so the preferences and their
        // listeners exist before the checks.
        ActivityController<WallpaperSettings> controller = Robolectric.buildActivity(WallpaperSettings.class).setup();
        WallpaperSettings screen = controller.get();
        ShadowActivity shadow = shadowOf(screen);

        Preference visit = screen.findPreference("icon_visit_pref");
        visit.getOnPreferenceClickListener().onPreferenceClick(visit);
        assertEquals("http://studio.example", shadow.getNextStartedActivity().getDataString());

        ListView list = screen.getListView();
        ListAdapter rows = list.getAdapter();
        // The share button sits inside a custom row layout, so the rows are walked to find the one
        // using preference_buttons, and its button is clicked on a freshly built view.
        for (int k = 0; k < rows.getCount(); k++)
            if (((Preference) rows.getItem(k)).getLayoutResource() == R.layout.preference_buttons)
                rows.getView(k, null, list).findViewById(R.id.shareButton).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        CheckBoxPreference acc = (CheckBoxPreference) screen.findPreference("acc_pref");
        CheckBoxPreference gyro = (CheckBoxPreference) screen.findPreference("gyro_pref");
        // No gyroscope is added in this test, so the gyro box starts unchecked and disabled, with
        // a summary giving the reason.
        assertFalse("no gyroscope here", gyro.isChecked() || gyro.isEnabled());
        assertEquals("Gyro sensor not available in this device.", gyro.getSummary());
        // Checking one box unchecks the other: after gyro, the accelerometer box is off, and after
        // acc, the gyro box is off.
        gyro.setChecked(true);
        assertFalse(acc.isChecked());
        acc.setChecked(true);
        assertFalse(gyro.isChecked());

        // Once the screen is destroyed its listener no longer acts, so checking gyro leaves acc
        // checked.
        controller.destroy();
        gyro.setChecked(true);
        assertTrue("no longer listening", acc.isChecked());
    }

    @Test
    public void withAGyroscopeItWinsOverTheAccelerometerAtStart() {
        ActivityController<WallpaperSettings> controller = Robolectric.buildActivity(WallpaperSettings.class);
        // The gyroscope is added after the activity object exists but before setup, so the screen
        // finds it when it sets up its boxes.
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        WallpaperSettings screen = controller.setup().get();

        CheckBoxPreference gyro = (CheckBoxPreference) screen.findPreference("gyro_pref");
        assertTrue(gyro.isChecked() && gyro.isEnabled());
        assertFalse(((CheckBoxPreference) screen.findPreference("acc_pref")).isChecked());
    }

    @Test
    public void iconRowShowsANewIconAndNotifiesOnlyOnAChange() {
        WallpaperSettings screen = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
        IconPreferenceScreen visit = (IconPreferenceScreen) screen.findPreference("icon_visit_pref");
        ListView list = screen.getListView();
        // No icon is set on the preference, yet the row's ImageView still has a drawable of its
        // own.
        assertNull(visit.getIcon());
        assertNotNull(((ImageView) visit.getView(null, list).findViewById(R.id.icon)).getDrawable());

        // A one-element array so the anonymous observer can count changes.
        int[] changes = { 0 };
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ColorDrawable red = new ColorDrawable(Color.RED);
        // The first setIcon with a new drawable notifies once and the row shows it; setting the
        // same drawable again must not notify.
        visit.setIcon(red);
        View row = visit.getView(null, list);
        assertSame(red, ((ImageView) row.findViewById(R.id.icon)).getDrawable());
        assertEquals(1, changes[0]);
        visit.setIcon(red);
        assertEquals(1, changes[0]);
    }
}
