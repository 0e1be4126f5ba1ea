package com.garmelio.kolesov.lwp.engine;

import android.content.Context;
import android.opengl.ETC1Util;

import com.garmelio.kolesov.lwp.KmLog;

import java.io.IOException;
import java.io.InputStream;

import static android.opengl.GLES20.*;

/**
 * An ETC1 (.pkm) picture from the assets. The pictures are twice as tall as they show: the lower
 * half holds the alpha, which the packed-alpha shaders read.
 */
public class Etc1Texture extends Texture {
	private final Context context;
	private final String assetName;

	public Etc1Texture(Context context, String assetName) {
		this.context = context;
		this.assetName = assetName;
	}

	@Override
	public void load() {
		// Created and bound first, so the upload below lands in this texture.
		createTexture();
		try {
			InputStream in = context.getAssets().open(assetName);
			// Level 0, no border; the GL_RGB 5_6_5 format is only the fallback for a device that
			// cannot take ETC1 directly.
			ETC1Util.loadTexture(GL_TEXTURE_2D, 0, 0, GL_RGB, GL_UNSIGNED_SHORT_5_6_5, in);
			in.close();
		} catch (IOException e) {
			// A missing asset leaves the new texture empty, with its id still set.
			KmLog.logError("Cannot load texture " + assetName + ": " + e);
		}
	}
}
