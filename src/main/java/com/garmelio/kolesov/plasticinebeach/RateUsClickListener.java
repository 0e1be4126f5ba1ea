/*
 * Click listener that forwards any tap on its view to the activity's openRateUs, whichever view
 * was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class RateUsClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    RateUsClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openRateUs();
    }
}
