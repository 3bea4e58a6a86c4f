/*
 * Forwards a click on the set-wallpaper button to startLiveWallpaper on the OpenApp it was built
 * with.
 */
package com.bradavex.skylivewallpaper;

import android.view.View;

class OpenAppButtonListener implements View.OnClickListener {
    final OpenApp activity;

    OpenAppButtonListener(OpenApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startLiveWallpaper();
    }
}
