/*
 * Click listener that resets the status text and starts a new license check on the activity's
 * existing helper.
 */
package com.garmelio.kolesov.lwp.licenseutils;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final KM_CheckLicenseActivity activity;

    RetryClickListener(KM_CheckLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showChecking();
        activity.checker.start();
    }
}
