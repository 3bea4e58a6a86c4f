/*
 * Timer task scheduled by SkyWallpaperCore.setFrameRate. Each run calls Services.graphics.q() on
 * the timer thread.
 */
package com.bradavex.skylivewallpaper;

import platform.access.Services;

import java.util.TimerTask;

class RedrawTask extends TimerTask {
    @Override
    public void run() {
        Services.graphics.q();
    }
}
