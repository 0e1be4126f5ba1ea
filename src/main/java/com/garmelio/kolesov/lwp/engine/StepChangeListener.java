/*
 * Gets SceneAnimator's new step index, or -1 when the override is cleared.
 */
package com.garmelio.kolesov.lwp.engine;

public interface StepChangeListener {
	void onStepChanged(SceneAnimator animation, int index);
}
