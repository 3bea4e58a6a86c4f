/*
 * Small launcher dialog with three actions: set the live wallpaper, open the settings screen, or
 * browse the store. onCreate labels the buttons for the path startLiveWallpaper will take on this
 * Android version and wires each button to one of the three listener classes. The wallpaper and
 * settings actions start for result with requestCode 1, and any result carrying that code closes
 * the dialog. The store link leaves the dialog open.
 */
package com.bradavex.skylivewallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

public class OpenApp extends FragmentActivity {
    private int requestCode = 1;
    private String appName;

    public void startLiveWallpaper() {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // Opens the system preview for this app's WallpaperService directly.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperService.class));
            startActivityForResult(intent, requestCode);
        } else {
            // Older versions can only open the general chooser, so the toast tells the user which
            // entry to pick. appName must already have been set by onCreate.
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            startActivityForResult(intent, requestCode);
            Toast.makeText(this, "\n\nPlease select:\n\n" + appName + "\n\n", Toast.LENGTH_LONG).show();
        }
    }

    public void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:studio.example"));
        // Without an app store client the link opens nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    public void openSettings() {
        Intent intent = new Intent(this, WallpaperSettings.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or settings screen also closes the dialog, because resultCode is not
        // checked.
        if (requestCode == this.requestCode) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appName = getResources().getString(R.string.app_name);

        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.dialog_activity);

        // The icon can only be set after setContentView has installed the window decor.
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.icon);

        Button starter = (Button) findViewById(R.id.wallpaper_button);
        TextView intro = (TextView) findViewById(R.id.wallpaper_text);
        Button settings = (Button) findViewById(R.id.wallpaper_settings);
        ImageView moreApps = (ImageView) findViewById(R.id.wallpaper_imageMore);

        // Uses the same version test as startLiveWallpaper, so the label matches what the button
        // will open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            starter.setText(R.string.open_button);
            intro.setText(R.string.thx_open);
        } else {
            starter.setText(R.string.select_button);
            intro.setText(R.string.thx_select);
        }

        starter.setOnClickListener(new OpenAppButtonListener(this));
        settings.setOnClickListener(new OpenAppSettingsListener(this));
        moreApps.setOnClickListener(new OpenAppMarketListener(this));
    }
}
