/*
 * Receives scene object events that a SceneAnimator relays from onSceneEvent.
 */
package com.garmelio.kolesov.lwp.engine;

public interface StepEventListener {
	void onStepEvent(SceneAnimator animation, SceneObject object);
}
