/*
 * Builds both an ETC1 and a PNG texture up front, then loads only the one the renderer can use,
 * ETC1 when it is supported. getTextureId asks the renderer the same question, so its answer
 * matches the texture that load loaded.
 */
package com.garmelio.kolesov.lwp.engine;

import android.content.Context;

public class LayerSwitch {
	private final GlRenderer renderer;
	private Texture etc1Texture;
	private Texture pngTexture;

	public LayerSwitch(GlRenderer renderer, Context context, String etc1Asset, int drawableId, String name) {
		this.renderer = renderer;
		initTextures(context, etc1Asset, drawableId, name);
	}

	public void load() {
		if (renderer.isEtc1Supported()) {
			etc1Texture.load();
		} else {
			pngTexture.load();
		}
	}

	public void initTextures(Context context, String etc1Asset, int drawableId, String name) {
		etc1Texture = new Etc1Texture(context, etc1Asset);
		pngTexture = new PngTexture(context, drawableId);
	}

	public int getTextureId() {
		// Returns the texture id of whichever texture load() would load.
		return renderer.isEtc1Supported() ? etc1Texture.getTextureId() : pngTexture.getTextureId();
	}

}
