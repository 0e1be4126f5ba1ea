// Plain stand-in for Google Mobile Ads' AdSize, which no registry serves.
package com.google.android.gms.ads;

/**
 * The size of a banner slot.
 */
public final class AdSize {

    /**
     * Carries no size, unlike the library's BANNER, which is 320×50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
