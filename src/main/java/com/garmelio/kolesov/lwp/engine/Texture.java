package com.garmelio.kolesov.lwp.engine;

import static android.opengl.GLES20.*;

/**
 * A picture uploaded to GL: load() makes a new texture on the current GL context and
 * getTextureId() gives its id (0 before the first load).
 */
public abstract class Texture {
	protected int textureId;

	public abstract void load();

	public int getTextureId() {
		return textureId;
	}

	// Generates and binds a new texture with linear filtering, clamped at the edges (pictures need
	// not be a power of two in size).
	protected void createTexture() {
		int[] ids = new int[1];
		glGenTextures(1, ids, 0);
		// Every call overwrites the id with a fresh texture.
		textureId = ids[0];
		// Bound so that these parameters and the subclass's upload go to this texture.
		glBindTexture(GL_TEXTURE_2D, textureId);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
	}
}
