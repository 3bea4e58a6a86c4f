/*
 * Settings screen bound to the same preferences file that WallpaperService and Daydream give
 * SkyWallpaperCore. onCreate loads the preference tree, attaches click handlers that open store or
 * web links, and checks for a gyroscope. onSharedPreferenceChanged then keeps acc_pref and
 * gyro_pref from being on together, and the listener registered in onCreate is removed in
 * onDestroy. onClick maps four button ids to view or share intents and ignores every other view.
 */
package com.bradavex.skylivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

public class WallpaperSettings extends PreferenceActivity implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    private CheckBoxPreference accPref;
    private CheckBoxPreference gyroPref;

    private Preference buyPref;
    private Preference morePref;
    private Preference ratePref;
    private Preference lw2Pref;
    private Preference lw3Pref;
    private Preference lw5Pref;

    private PreferenceManager prefManager;
    /**
     * These mirror the stored acc_pref and gyro_pref values. They are set in onCreate only when a
     * gyroscope exists; otherwise they stay false until a change arrives.
     */
    private boolean accChecked;
    private boolean gyroChecked;

    /**
     * Click handler
     */
    @Override
    public void onClick(View v) {
        Intent i;

        if (v.getId() == R.id.blogButton) {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://studio.example"));
        } else if (v.getId() == R.id.facebookButton) {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.facebook.com/pages/ExampleStudio/000000000000000?sk=wall"));
        } else if (v.getId() == R.id.twitterButton) {
            i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://twitter.com/ExampleStudio"));
        } else if (v.getId() == R.id.shareButton) {
            i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            i.putExtra(Intent.EXTRA_SUBJECT, "Example Studio livewallpaper");
            i.putExtra(Intent.EXTRA_TEXT, "Hi, see this livewallpaper from EXAMPLE STUDIO! https://play.google.com/store/apps/details?id=com.example.skylivewallpaper");

            // The chooser lets the user pick the sharing app each time.
            i = Intent.createChooser(i, "SHARE IT:");
        } else {
            return;
        }

        startActivity(i);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = getPreferenceManager();
        // Must come before addPreferencesFromResource, so that the loaded preferences read and
        // write the shared settings file instead of the default one.
        prefManager.setSharedPreferencesName("com.bradavex.skylivewallpaper.settings");
        addPreferencesFromResource(R.xml.wallpaper_settings);

        // Registered before the checks below, so their setChecked calls come back through
        // onSharedPreferenceChanged.
        prefManager.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Each key must exist in wallpaper_settings.xml; otherwise findPreference returns null and
        // the next call throws.
        ratePref = findPreference("Rate_pref");
        ratePref.setOnPreferenceClickListener(this);
        morePref = findPreference("More_pref");
        morePref.setOnPreferenceClickListener(this);
        buyPref = prefManager.findPreference("buy_pref");
        buyPref.setOnPreferenceClickListener(this);
        lw2Pref = findPreference("getLW2_pref");
        lw2Pref.setOnPreferenceClickListener(this);
        lw3Pref = findPreference("getLW3_pref");
        lw3Pref.setOnPreferenceClickListener(this);
        lw5Pref = findPreference("getLW5_pref");
        lw5Pref.setOnPreferenceClickListener(this);
        findPreference("icon_visit_pref").setOnPreferenceClickListener(this);

        accPref = (CheckBoxPreference) prefManager.findPreference("acc_pref");
        gyroPref = (CheckBoxPreference) prefManager.findPreference("gyro_pref");

        SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a gyroscope, gyro_pref is forced off and disabled, and its summary explains why.
        if (manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) {
            gyroPref.setEnabled(false);
            gyroPref.setChecked(false);
            gyroPref.setSummary("Gyro sensor not available in this device.");
        } else {
            gyroPref.setEnabled(true);
            accChecked = accPref.isChecked();
            gyroChecked = gyroPref.isChecked();

            // If both were stored as on, acc_pref gives way, so gyro_pref wins at startup.
            if (accChecked && gyroChecked) {
                accPref.setChecked(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops callbacks from reaching an activity that is being destroyed.
        prefManager.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = null;

        // Keys are compared ignoring case. A key that matches none of the branches leaves intent
        // null, and nothing starts.
        if (preference.getKey().compareToIgnoreCase("icon_visit_pref") == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example"));
        else if (preference.getKey().compareToIgnoreCase("More_pref") == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:studio.example"));
        else if (preference.getKey().compareToIgnoreCase("Rate_pref") == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.skylivewallpaper"));
        else if (preference.getKey().compareToIgnoreCase("buy_pref") == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.livewallpaper.betta"));
        else if (preference.getKey().compareToIgnoreCase("getLW2_pref") == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.livewallpaper.nanoaquarium"));
        else if (preference.getKey().compareToIgnoreCase("getLW3_pref") == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.livewallpaper.neoline"));
        else if (preference.getKey().compareToIgnoreCase("getLW5_pref") == 0)
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.livewallpaper.zentaled"));

        // Without an app store client a market link opens nothing.
        try {
            if (intent != null)
                startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }

        // Always returns true, so the click counts as handled whether or not an activity opened.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Switching one checkbox on switches the other off. The resulting callback for the other
        // key reads false and returns early, so the two never loop. For example, checking acc_pref
        // while gyro_pref is on stores acc as true and unchecks gyro_pref, and the gyro_pref
        // callback then sees false and stops.
        if (key.equalsIgnoreCase("acc_pref")) {
            accChecked = sharedPreferences.getBoolean("acc_pref", false);
            if (!accChecked)
                return;

            gyroPref.setChecked(false);
        } else if (key.equalsIgnoreCase("gyro_pref")) {
            gyroChecked = sharedPreferences.getBoolean("gyro_pref", false);
            if (!gyroChecked)
                return;

            accPref.setChecked(false);
        }
    }

}
