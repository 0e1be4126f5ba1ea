package com.garmelio.kolesov.lwp.engine;

public interface MotionListener {
	/**
	 * Reports a touch: its MotionEvent action and the point in scene units.
	 */
	void onMotion(int action, Vector3 point);
}
