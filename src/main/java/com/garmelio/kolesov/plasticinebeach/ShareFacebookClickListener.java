/*
 * Click listener that forwards any tap on its view to the activity's shareOnFacebook, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class ShareFacebookClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    ShareFacebookClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareOnFacebook();
    }
}
