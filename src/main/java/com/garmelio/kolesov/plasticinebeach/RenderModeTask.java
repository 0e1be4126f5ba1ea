/*
 * Replays a queued setRenderMode call on the engine; GLEngine queues it while no GL view exists
 * yet.
 */
package com.garmelio.kolesov.plasticinebeach;

class RenderModeTask implements Runnable {
    final GLEngine engine;
    final int renderMode;

    RenderModeTask(GLEngine engine, int renderMode) {
        this.engine = engine;
        this.renderMode = renderMode;
    }

    @Override
    public void run() {
        this.engine.setRenderMode(this.renderMode);
    }
}
