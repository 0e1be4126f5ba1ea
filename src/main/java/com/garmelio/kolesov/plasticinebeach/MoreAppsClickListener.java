/*
 * Click listener that forwards any tap on its view to the activity's openMoreApps, whichever view
 * was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    MoreAppsClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openMoreApps();
    }
}
