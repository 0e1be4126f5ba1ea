/*
 * Sends the user to this app's store listing when the view is tapped, using the activity it was
 * given to start the view intent.
 */
package com.garmelio.kolesov.lwp.licenseutils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's page in the store.
 */
class GooglePlayClickListener implements View.OnClickListener {

    final KM_CheckLicenseActivity activity;

    GooglePlayClickListener(KM_CheckLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
