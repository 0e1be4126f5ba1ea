package com.garmelio.kolesov.plasticinebeach;

import android.os.Bundle;
import android.view.MotionEvent;

import com.garmelio.kolesov.lwp.engine.ItemAnimator;
import com.garmelio.kolesov.lwp.engine.Scene;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.Vector3;

/**
 * The top layer: a small white mark that follows the finger while it is down.
 */
public class ShapeSet {
	private final Scene scene;
	private final SceneObject mark;

	public ShapeSet(Scene scene, String layerName, Bundle shaderEffects, Bundle textureIds) {
		this.scene = scene;
		Bundle markData = new Bundle();
		markData.putString("name", "Touch mark");
		// 0.02 units is about a three-hundredth of the 6-unit view height.
		markData.putFloat("sizeX", 0.02f);
		markData.putFloat("sizeY", 0.02f);
		markData.putString("defaultTexture", "whitedot");
		markData.putString("defaultShaderEffect", "default");
		mark = new SceneObject(scene, shaderEffects, textureIds, markData);
		// Hidden until a touch.
		mark.setEnabled(false);
		// The scene gives layers out by index only, so find the index of the named layer.
		ItemAnimator layer = scene.findLayer(layerName);
		int index = 0;
		while (scene.getLayer(index) != layer) index++;
		scene.addObjectToLayer(mark, index);
	}

	/**
	 * Moves the mark to the touch point (scene units); shown while the finger is down, hidden when
	 * it is lifted or the touch is cancelled.
	 */
	public void setOffset(int action, float x, float y) {
		// Moved on every action, lifting included, so the mark hides at the last point touched.
		mark.setOffset(new Vector3(x, y, 0f));
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			mark.setEnabled(true);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mark.setEnabled(false);
		}
	}

	public void applyColors() {
		mark.applyTexture(scene);
		mark.applyShader(scene);
	}
}
