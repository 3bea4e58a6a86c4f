/*
 * Forwards a click on the more-apps image to openMarket on the OpenApp it was built with.
 */
package com.bradavex.skylivewallpaper;

import android.view.View;

class OpenAppMarketListener implements View.OnClickListener {
    final OpenApp activity;

    OpenAppMarketListener(OpenApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openMarket();
    }
}
