/*
 * Makes a GL texture from a drawable: createTexture binds a fresh id, then the decoded bitmap is
 * uploaded into that bound texture and freed.
 */
package com.garmelio.kolesov.lwp.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import static android.opengl.GLES20.*;

/**
 * A picture from the drawables, decoded at its own size, for devices without ETC1.
 */
public class PngTexture extends Texture {
	private final Context context;
	private final int drawableId;

	public PngTexture(Context context, int drawableId) {
		this.context = context;
		this.drawableId = drawableId;
	}

	@Override
	public void load() {
		createTexture();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without this the decoder scales the picture to the screen density, so the texture would
		// not match the file's pixels.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
		GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
}
