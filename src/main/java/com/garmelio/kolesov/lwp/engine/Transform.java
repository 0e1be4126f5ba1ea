package com.garmelio.kolesov.lwp.engine;

/**
 * A camera: the eye, the centre it looks at and the up vector, plus a horizontal scroll offset that
 * moves eye and centre together.
 */
public class Transform {
	private final String name;
	private Vector3 eye;
	private Vector3 centre;
	private Vector3 up;
	private float offset;

	public Transform(String name) {
		this.name = name;
	}

	public void setEye(Vector3 eye) {
		this.eye = eye;
	}

	public void setCentre(Vector3 centre) {
		this.centre = centre;
	}

	public void setUp(Vector3 up) {
		this.up = up;
	}

	public Vector3 getEye() {
		return eye;
	}

	public Vector3 getCentre() {
		return centre;
	}

	public Vector3 getUp() {
		return up;
	}

	// The eye's z: the camera's distance from the z = 0 plane.
	public float getEyeZ() {
		// setEye must have been called first.
		return eye.getZ();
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
			// For example, 0 gives -3, 0.5 gives 0 and 1 gives 3.
			offset = (xOffset - 0.5f) * 6f;
		}
	}
}
