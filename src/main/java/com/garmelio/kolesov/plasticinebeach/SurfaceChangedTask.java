/*
 * Holds the arguments of a surface change that arrived before the GL view existed. run forwards
 * them unchanged to onSurfaceChanged, which reaches the view because GLEngine replays tasks only
 * after creating it.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.view.SurfaceHolder;

class SurfaceChangedTask implements Runnable {
    final GLEngine engine;
    final int format;
    final SurfaceHolder holder;
    final int width;
    final int height;

    SurfaceChangedTask(GLEngine engine, SurfaceHolder holder, int format, int width, int height) {
        this.engine = engine;
        this.holder = holder;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        this.engine.onSurfaceChanged(this.holder, this.format, this.width, this.height);
    }
}
