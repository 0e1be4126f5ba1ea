package com.garmelio.kolesov.lwp.engine;

/**
 * A camera: the eye (rotation), the point looked at (position) and the up vector (scale), plus a
 * horizontal scroll offset that moves eye and centre together.
 */
public class Transform {
	private final String name;
	private Vector3 rotation;
	private Vector3 position;
	private Vector3 scale;
	private float offset;

	public Transform(String name) {
		this.name = name;
	}

	public void setRotation(Vector3 rotation) {
		this.rotation = rotation;
	}

	public void setPosition(Vector3 position) {
		this.position = position;
	}

	public void setScale(Vector3 scale) {
		this.scale = scale;
	}

	public Vector3 getRotation() {
		return rotation;
	}

	public Vector3 getPosition() {
		return position;
	}

	public Vector3 getScale() {
		return scale;
	}

	// The eye's z: the camera's distance from the z = 0 plane.
	public float getRotationZ() {
		return rotation.getZ();
	}

	public float getOffset() {
		return offset;
	}

	/**
	 * Maps the home-screen offset 0..1 to -3..3 scene units, 0.5 being centred; when move is false
	 * the offset stays.
	 */
	public void updateOffset(boolean move, float xOffset) {
		if (move) {
			offset = (xOffset - 0.5f) * 6f;
		}
	}
}
