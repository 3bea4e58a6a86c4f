/*
 * Live wallpaper service. Its d() setup gives the backend a SkyWallpaperCore on the shared
 * settings file, and its engines are WallpaperEngine instances so that they report colors.
 */
package com.bradavex.skylivewallpaper;

import android.content.SharedPreferences;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class WallpaperService extends AndroidLiveWallpaperService {
    @Override
    public void d() {
        super.d();

        com.badlogic.gdx.backends.android.b_2 config = new com.badlogic.gdx.backends.android.b_2();
        // Unlike the screensaver setup in Daydream, h is true here and q is left unset.
        config.h = true;
        config.i = false;
        SharedPreferences preferences = getSharedPreferences("com.bradavex.skylivewallpaper.settings", MODE_PRIVATE);
        a(new SkyWallpaperCore(preferences), config);
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }
}
