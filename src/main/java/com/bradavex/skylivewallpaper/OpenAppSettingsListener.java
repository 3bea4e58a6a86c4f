/*
 * Forwards a click on the settings button to openSettings on the OpenApp it was built with.
 */
package com.bradavex.skylivewallpaper;

import android.view.View;

class OpenAppSettingsListener implements View.OnClickListener {
    final OpenApp activity;

    OpenAppSettingsListener(OpenApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSettings();
    }
}
