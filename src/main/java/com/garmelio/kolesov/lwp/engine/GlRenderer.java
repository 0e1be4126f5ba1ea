package com.garmelio.kolesov.lwp.engine;

import android.opengl.ETC1Util;
import android.opengl.Matrix;
import android.os.Bundle;

import static android.opengl.GLES20.*;

/**
 * GL state of the scene: ETC1 support, blending, the viewport, and the view and projection
 * matrices that sprites draw with. The projection's near plane is at 2 with a height of -1..1 there,
 * so at the camera distance 6 the view is 6 scene units tall.
 */
public class GlRenderer {
	private static final float NEAR = 2f;
	private static final float FAR = 20f;

	private final float[] viewMatrix = new float[16];
	private final float[] projectionMatrix = new float[16];
	private boolean etc1Supported;

	/**
	 * Queries GL, so run it on the GL thread with a context current.
	 */
	public void checkEtc1Support() {
		etc1Supported = ETC1Util.isETC1Supported();
	}

	public boolean isEtc1Supported() {
		return etc1Supported;
	}

	/**
	 * Layers are flat and drawn back to front in order, so there is no depth test; alpha blends.
	 */
	public void initGl() {
		glClearColor(0f, 0f, 0f, 1f);
		glDisable(GL_DEPTH_TEST);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
	}

	public void initScene(Scene scene) {
		updateViewMatrix(scene);
	}

	public void resize(int width, int height) {
		glViewport(0, 0, width, height);
		// For example, 1080x1920 gives 0.5625. The frustum spans -ratio..ratio so that pixels stay
		// square.
		float ratio = (float) width / height;
		Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1f, 1f, NEAR, FAR);
	}

	public static void clearScreen() {
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Looks from the current camera's eye at its centre, both moved along x by its offset.
	 */
	public void updateViewMatrix(Scene scene) {
		Transform camera = scene.getCurrentCamera();
		Vector3 eye = camera.getEye();
		Vector3 centre = camera.getCentre();
		Vector3 up = camera.getUp();
		float offset = camera.getOffset();
		// The offset moves eye and centre alike, so the view pans sideways without turning.
		Matrix.setLookAtM(viewMatrix, 0, eye.getX() + offset, eye.getY(), eye.getZ(),
				centre.getX() + offset, centre.getY(), centre.getZ(), up.getX(), up.getY(), up.getZ());
	}

	public float[] getViewMatrix() {
		return viewMatrix;
	}

	public float[] getProjectionMatrix() {
		return projectionMatrix;
	}

	/**
	 * Maps a screen pixel to the z = 0 plane as seen by a camera at distance cameraZ through the
	 * projection above, shifted by the camera offset: returns "x" and "y" in scene units.
	 */
	public Bundle screenToWorld(int action, float x, float y, int width, int height, float cameraZ, float offset) {
		float ratio = (float) width / height;
		// The frustum is 1 high at NEAR and grows with depth. At depth cameraZ it is cameraZ /
		// NEAR high, e.g. 6 / 2 = 3.
		float halfHeight = cameraZ / NEAR;
		Bundle point = new Bundle();
		// For example, x = 540 of 1080 maps to 0, so the result is just the offset.
		point.putFloat("x", (2f * x / width - 1f) * ratio * halfHeight + offset);
		// Screen y grows downwards and scene y upwards, so row 0 gives +halfHeight.
		point.putFloat("y", (1f - 2f * y / height) * halfHeight);
		return point;
	}
}
