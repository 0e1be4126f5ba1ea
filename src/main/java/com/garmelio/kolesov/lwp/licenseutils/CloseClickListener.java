/*
 * Click listener that finishes the license check activity it was given when its button is pressed.
 */
package com.garmelio.kolesov.lwp.licenseutils;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final KM_CheckLicenseActivity activity;

    CloseClickListener(KM_CheckLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
