/*
 * Receives a scene object event; SceneAnimator forwards it to its StepEventListener.
 */
package com.garmelio.kolesov.lwp.engine;

public interface SceneEventListener {
	void onSceneEvent(SceneObject object);
}
