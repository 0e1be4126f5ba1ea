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
        // GL rendering draws to the wallpaper holder because this returns the engine's holder;
        // GLSurfaceView's constructor calls this before engine is set, and gets its own holder.
        return this.engine == null ? super.getHolder() : this.engine.getSurfaceHolder();
    }

    // Stops the GL thread and releases its EGL context, as detaching a view from its window does.
    void onDestroy() {
        super.onDetachedFromWindow();
    }
}
