/*
 * Click listener that forwards any tap on its view to the activity's shareOnTwitter, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class ShareTwitterClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    ShareTwitterClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareOnTwitter();
    }
}
