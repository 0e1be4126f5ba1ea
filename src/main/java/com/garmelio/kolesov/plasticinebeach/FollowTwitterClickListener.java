/*
 * Click listener that forwards any tap on its view to the activity's followOnTwitter, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class FollowTwitterClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    FollowTwitterClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.followOnTwitter();
    }
}
