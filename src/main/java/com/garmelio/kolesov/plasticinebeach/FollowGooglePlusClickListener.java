/*
 * Click listener that forwards any tap on its view to the activity's followOnGooglePlus, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class FollowGooglePlusClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    FollowGooglePlusClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.followOnGooglePlus();
    }
}
