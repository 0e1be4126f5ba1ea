/*
 * Replays a queued setRenderer call on the engine once the GL view exists, which also marks the
 * renderer as set.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.opengl.GLSurfaceView;

class RendererTask implements Runnable {
    final GLEngine engine;
    final GLSurfaceView.Renderer renderer;

    RendererTask(GLEngine engine, GLSurfaceView.Renderer renderer) {
        this.engine = engine;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        this.engine.setRenderer(this.renderer);
    }
}
