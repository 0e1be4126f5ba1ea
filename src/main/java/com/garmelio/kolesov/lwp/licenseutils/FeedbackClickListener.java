/*
 * Click listener that asks its license check activity to open the chooser for a feedback email.
 */
package com.garmelio.kolesov.lwp.licenseutils;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final KM_CheckLicenseActivity activity;

    FeedbackClickListener(KM_CheckLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendFeedbackEmail();
    }

}
