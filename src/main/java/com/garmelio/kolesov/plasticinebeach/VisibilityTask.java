/*
 * Replays a queued visibility change by resuming or pausing the engine's GL view. It reads glView
 * directly, so it must run only after GLEngine has created that view.
 */
package com.garmelio.kolesov.plasticinebeach;

class VisibilityTask implements Runnable {
    final GLEngine engine;
    final boolean visible;

    VisibilityTask(GLEngine engine, boolean visible) {
        this.engine = engine;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (this.visible) {
            this.engine.glView.onResume();
        } else {
            this.engine.glView.onPause();
        }
    }
}
