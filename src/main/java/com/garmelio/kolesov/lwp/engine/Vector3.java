package com.garmelio.kolesov.lwp.engine;

/**
 * An immutable point or direction in scene units.
 */
public class Vector3 {
	/**
	 * Final fields, so one instance may be shared by many objects.
	 */
	private final float x, y, z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}
}
