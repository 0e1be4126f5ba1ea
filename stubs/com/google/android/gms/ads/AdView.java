// Plain stand-in for Google Mobile Ads' AdView, which no registry serves: an empty view, no ad, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner slot that never shows an ad.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing. The library's loadAd throws IllegalStateException unless size and unit id were
     * set.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
