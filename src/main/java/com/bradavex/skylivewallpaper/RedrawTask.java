package com.bradavex.skylivewallpaper;

import com.badlogic.gdx.backends.android.i;

import platform.access.Services;

import java.util.TimerTask;

/**
 * Timer task that setFrameRate schedules once per frame interval.
 */
class RedrawTask extends TimerTask {
    @Override
    public void run() {
        ((i) Services.graphics).q();
    }
}
