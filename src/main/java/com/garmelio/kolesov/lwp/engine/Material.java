package com.garmelio.kolesov.lwp.engine;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A material: advances one SceneAnimator per frame and hands the values it wrote to the objects
 * bound to it. Keys the animator never wrote are skipped, so several materials can drive one
 * object.
 */
public class Material {
	private final String name;
	private final SceneAnimator animator;
	private final boolean adaptive;
	private final List<Integer> objectIds = new ArrayList<Integer>();

	public Material(String name, SceneAnimator animator, boolean adaptive) {
		this.name = name;
		this.animator = animator;
		this.adaptive = adaptive;
	}

	public void addObject(int objectId) {
		objectIds.add(objectId);
	}

	public void apply(Scene scene) {
		// Advanced once per call, so call apply once per frame to keep the animator's pace.
		animator.update();
		Bundle values = animator.getValues();
		for (int id : objectIds) {
			SceneObject object = scene.getObject(id);
			if (values.containsKey(SceneAnimator.xTranslateKey))
				object.setOffsetX(new Vector3(values.getFloat(SceneAnimator.xTranslateKey), 0, 0));
			if (values.containsKey(SceneAnimator.yTranslateKey))
				object.setOffsetY(new Vector3(0, values.getFloat(SceneAnimator.yTranslateKey), 0));
			if (values.containsKey(SceneAnimator.zTranslateKey))
				object.setOffsetZ(new Vector3(0, 0, values.getFloat(SceneAnimator.zTranslateKey)));
			if (values.containsKey(SceneAnimator.aTranslateKey))
				object.setRotation(values.getFloat(SceneAnimator.aTranslateKey));
		}
		// At least one object must be bound when the name changes.
		if (animator.isNameChanged()) {
			// The new name is a picture of the first bound object only: the crab and turtle eyes
			// are bound after their body and keep their own picture.
			scene.getObject(objectIds.get(0)).applyTextureNamed(scene, animator.getCurrentName());
			// Cleared after use, so the picture is set once per change and not on every frame.
			animator.clearNameChanged();
		}
	}
}
