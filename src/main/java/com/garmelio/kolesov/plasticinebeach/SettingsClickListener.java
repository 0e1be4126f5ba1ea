/*
 * Click listener that forwards any tap on its view to the activity's openSettings, whichever view
 * was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    SettingsClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openSettings();
    }
}
