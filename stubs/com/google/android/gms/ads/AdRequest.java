// Plain stand-in for Google Mobile Ads' AdRequest, which no registry serves.
package com.google.android.gms.ads;

/**
 * A request for an ad; it carries nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
