/*
 * Wallpaper engine that drives an OpenGL view whose drawing goes to the wallpaper's own surface,
 * because EngineGLSurfaceView hands out the engine's holder. Until the first surface is created
 * there is no view, so configuration calls and surface callbacks are wrapped in task objects and
 * queued. onSurfaceCreated builds the view, replays the queue in call order and then forwards the
 * creation. All access to the view and the queue happens under one lock, and replayed tasks
 * re-enter the engine's synchronized methods, which Java's reentrant locks allow.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GLEngine extends WallpaperService.Engine {
    private Object lock = new Object();
    GLSurfaceView glView = null;
    // Calls made before the surface exists are queued and replayed once it is created.
    private List pendingActions = new ArrayList();
    private int renderMode;
    /**
     * Set once a renderer reaches the view; visibility changes are forwarded only after that,
     * since GLSurfaceView starts its GL thread in setRenderer and before that has no thread to
     * resume or pause.
     */
    private boolean rendererSet;
    final LiveWallpaperBase service;

    public GLEngine(LiveWallpaperBase service) {
        service.super();
        this.service = service;
    }

    /**
     * GLSurfaceView requires the EGL client version before setRenderer, and queued tasks replay in
     * the order they were added, so calling this before setRenderer keeps that order after replay.
     */
    public void setEglContextVersion(int v) {
        synchronized (lock) {
            if (this.glView != null) {
                this.glView.setEGLContextClientVersion(v);
            } else {
                pendingActions.add(new EglVersionTask(this, v));
            }
        }
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        synchronized (lock) {
            if (glView != null) {
                glView.setRenderer(renderer);
                rendererSet = true;
            } else {
                pendingActions.add(new RendererTask(this, renderer));
            }
        }
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            if (glView != null) {
                glView.setRenderMode(mode);
            } else {
                renderMode = mode;
                pendingActions.add(new RenderModeTask(this, mode));
            }
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        synchronized (lock) {
            if (glView != null) {
                glView.surfaceChanged(holder, format, width, height);
            } else {
                pendingActions.add(new SurfaceChangedTask(this, holder, format, width, height));
            }
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        synchronized (lock) {
            if (glView == null) {
                glView = new EngineGLSurfaceView(this, service);
                // The view is already assigned, so each replayed task reaches it directly instead
                // of queueing again; the queue is emptied afterwards, and later surface creations
                // reuse the same view.
                Iterator iterator = pendingActions.iterator();
                while (iterator.hasNext()) {
                    ((Runnable) iterator.next()).run();
                }
                pendingActions.clear();
            }
            glView.surfaceCreated(holder);
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        synchronized (lock) {
            if (glView != null) {
                glView.surfaceDestroyed(holder);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (lock) {
            if (glView != null) {
                ((EngineGLSurfaceView) glView).onDestroy();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        synchronized (lock) {
            // Before a renderer is set, the visibility change is queued instead of resuming or
            // pausing the view.
            if (glView == null || !rendererSet) {
                pendingActions.add(new VisibilityTask(this, visible));
            } else if (visible) {
                glView.onResume();
            } else {
                glView.onPause();
            }
        }
    }
}
