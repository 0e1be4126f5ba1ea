/*
 * Callback that a scene object runs from onIdle, passing the animator, itself and its scene.
 */
package com.garmelio.kolesov.lwp.engine;

public interface ActionHandler {
    void handleAction(SceneAnimator sceneAnimator, SceneObject sceneObject, Scene scene);
}
