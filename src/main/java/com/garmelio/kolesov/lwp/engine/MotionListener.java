package com.garmelio.kolesov.lwp.engine;

public interface MotionListener {
	/**
	 * Reports a motion vector for the given index.
	 */
	void onMotion(int index, Vector3 motion);
}
