/*
 * Click listener that forwards any tap on its view to the activity's shareOnGooglePlus, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class ShareGooglePlusClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    ShareGooglePlusClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareOnGooglePlus();
    }
}
