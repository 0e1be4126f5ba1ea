/*
 * Click listener that forwards any tap on its view to the activity's followOnFacebook, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class FollowFacebookClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    FollowFacebookClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.followOnFacebook();
    }
}
