package com.garmelio.kolesov.lwp.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A named layer: keeps the ids of its objects and draws them at its origin's z, in the order
 * they were added.
 */
public class ItemAnimator {
	private final String name;
	private final Vector3 origin;
	private final List<Integer> objectIds = new ArrayList<Integer>();

	public ItemAnimator(String name, Vector3 origin) {
		this.name = name;
		this.origin = origin;
	}

	public boolean isNamed(String name) {
		return this.name.equals(name);
	}

	public float getOriginZ() {
		return origin.getZ();
	}

	public void addObject(int objectId) {
		// Duplicates are kept, and such an object is drawn twice.
		objectIds.add(objectId);
	}

	public void draw(Scene scene) {
		for (int id : objectIds) {
			// Ids are looked up in the scene on every draw, in the order they were added.
			scene.getObject(id).draw(this);
		}
	}
}
