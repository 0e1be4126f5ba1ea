package com.garmelio.kolesov.plasticinebeach;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of GLES20, which does nothing under Robolectric: counts draws and hands out
 * distinct texture ids, so that tests can see what the engine draws and which picture it binds.
 */
@Implements(GLES20.class)
public class GlesRecorder {
	/**
	 * Static and never reset by the shadow; tests zero it before counting.
	 */
	static int draws;
	static int nextTexture = 1;

	@Implementation
	protected static void glDrawArrays(int mode, int first, int count) {
		draws++;
	}

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		// Starts at 1, so every handed-out id is above 0, which the tests read as loaded.
		textures[offset] = nextTexture++;
	}
}
