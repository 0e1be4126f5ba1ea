/*
 * Click listener that forwards any tap on its view to the activity's showPromoBanner, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class PromoBannerClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    PromoBannerClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showPromoBanner();
    }
}
