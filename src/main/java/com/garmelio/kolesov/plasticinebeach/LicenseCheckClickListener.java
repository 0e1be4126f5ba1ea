/*
 * Click listener that forwards any tap on its view to the activity's openLicenseCheck, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class LicenseCheckClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    LicenseCheckClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openLicenseCheck();
    }
}
