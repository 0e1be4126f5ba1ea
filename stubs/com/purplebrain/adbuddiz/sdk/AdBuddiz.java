// Plain stand-in for the AdBuddiz SDK, which no registry serves: no ad shown, no network.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/**
 * Interstitial ads that are never cached or shown.
 */
public final class AdBuddiz {

    private AdBuddiz() {
    }

    public static void setPublisherKey(String publisherKey) {
    }

    public static void cacheAds(Activity activity) {
    }

    public static void showAd(Activity activity) {
    }
}
