/*
 * Marker interface: a GLSurfaceView.Renderer that adds no methods of its own.
 */
package com.garmelio.kolesov.plasticinebeach;

import android.opengl.GLSurfaceView;

public interface WallpaperRenderer extends GLSurfaceView.Renderer {
}
