package com.garmelio.kolesov.lwp.promoutils;

/**
 * Told on the main thread once the promo feed has been read (or could not be read).
 */
public interface PromoLoadListener {
    /**
     * Called once per loadPromos, also when the list is empty.
     */
    void onPromosLoaded();
}
