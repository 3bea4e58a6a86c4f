/*
 * Wallpaper engine whose colors always come from the black drawable. On Android 8.1 and later, it
 * asks the system to query those colors once the engine is created.
 */
package com.bradavex.skylivewallpaper;

import android.app.WallpaperColors;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.u;

public class WallpaperEngine extends u {
    final WallpaperService service;

    public WallpaperEngine(WallpaperService service) {
        super(service);
        this.service = service;
    }

    @Override
    public WallpaperColors onComputeColors() {
        Drawable drawable = service.getDrawable(R.drawable.black);
        return WallpaperColors.fromDrawable(drawable);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // WallpaperColors and notifyColorsChanged exist only from API 27, so older versions skip
        // the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            notifyColorsChanged();
        }
    }
}
