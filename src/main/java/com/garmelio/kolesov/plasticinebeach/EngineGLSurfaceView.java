package com.garmelio.kolesov.plasticinebeach;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

/**
 * GLSurfaceView bound to the wallpaper engine's surface instead of one of its own.
 */
class EngineGLSurfaceView extends GLSurfaceView {
    final GLEngine engine;

    EngineGLSurfaceView(GLEngine engine, Context context) {
        super(context);
        this.engine = engine;
    }

    @Override
    public SurfaceHolder getHolder() {
        // GL rendering draws to the wallpaper holder because this returns the engine's holder.
        return this.engine.getSurfaceHolder();
    }
}
