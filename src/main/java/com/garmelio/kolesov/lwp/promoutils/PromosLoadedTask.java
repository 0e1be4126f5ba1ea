package com.garmelio.kolesov.lwp.promoutils;

import android.os.Bundle;

import java.util.List;

/**
 * Runs on the main thread: stores the promos read by FeedReader and tells the listener.
 */
class PromosLoadedTask implements Runnable {
    final PromoLoader loader;
    final List<Bundle> promos;

    PromosLoadedTask(PromoLoader loader, List<Bundle> promos) {
        this.loader = loader;
        this.promos = promos;
    }

    @Override
    public void run() {
        // The whole list is replaced on the main thread, so readers there never see it half
        // filled.
        loader.promos = promos;
        loader.listener.onPromosLoaded();
    }
}
