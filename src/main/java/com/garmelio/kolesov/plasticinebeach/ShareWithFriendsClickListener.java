/*
 * Click listener that forwards any tap on its view to the activity's shareWithFriends, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class ShareWithFriendsClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    ShareWithFriendsClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareWithFriends();
    }
}
