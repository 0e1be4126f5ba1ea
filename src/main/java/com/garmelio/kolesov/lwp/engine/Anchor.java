package com.garmelio.kolesov.lwp.engine;

/**
 * A named light or label position in the scene.
 */
public class Anchor {
	private final String name;
	/**
	 * Null until setPosition is called.
	 */
	private Vector3 position;

	public Anchor(String name) {
		this.name = name;
	}

	/**
	 * Keeps the vector as given; a Vector3 cannot change afterwards.
	 */
	public void setPosition(Vector3 position) {
		this.position = position;
	}
}
