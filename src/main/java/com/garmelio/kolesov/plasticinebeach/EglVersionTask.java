/*
 * Replays a queued setEglContextVersion call on the engine; GLEngine queues it when no GL view
 * exists yet.
 */
package com.garmelio.kolesov.plasticinebeach;

class EglVersionTask implements Runnable {
    final GLEngine engine;
    final int version;

    EglVersionTask(GLEngine engine, int version) {
        this.engine = engine;
        this.version = version;
    }

    @Override
    public void run() {
        this.engine.setEglContextVersion(this.version);
    }
}
