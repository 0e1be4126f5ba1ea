package com.garmelio.kolesov.lwp.engine;

import android.content.Context;

public class LayerSwitch {
	private final GlRenderer condition;
	private Texture rendererA;
	private Texture rendererB;

	public LayerSwitch(GlRenderer condition, Context context, String pngA, int pngB, String etc1A) {
		this.condition = condition;
		// Both textures are built up front, whatever the ETC1 support.
		initRenderers(context, pngA, pngB, etc1A);
	}

	public void render() {
		// Support is checked on every call, so both textures must stay valid.
		if (condition.isEtc1Supported()) {
			rendererA.load();
		} else {
			rendererB.load();
		}
	}

	public void initRenderers(Context context, String textureFileNameA, int textureFileNameB, String textureFileNameC) {
		rendererA = new Etc1Texture(context, textureFileNameA);
		rendererB = new PngTexture(context, textureFileNameB);
	}

	public int getFrameCount() {
		// Returns the texture id of whichever texture render() would load.
		int count = condition.isEtc1Supported() ? rendererA.getTextureId() : rendererB.getTextureId();
		return count;
	}

}
