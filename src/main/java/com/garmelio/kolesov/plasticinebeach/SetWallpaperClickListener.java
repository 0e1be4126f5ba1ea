/*
 * Click listener that forwards any tap on its view to the activity's setAsLiveWallpaper, whichever
 * view was clicked.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.View;

class SetWallpaperClickListener implements View.OnClickListener {
    final KMLWPLauncherActivity activity;

    SetWallpaperClickListener(KMLWPLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setAsLiveWallpaper();
    }
}
