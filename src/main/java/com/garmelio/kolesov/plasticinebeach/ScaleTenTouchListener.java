/*
 * On a step event, passes the current step to advanceStep when that step is ScrollStep.TYPE_LOOP,
 * then scales the animator.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

class ScaleTenTouchListener implements StepEventListener {
    final BeachScene owner;

    ScaleTenTouchListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onStepEvent(SceneAnimator controller, SceneObject object) {
        // Only type 4 advances past the current step.
        if (controller.getCurrentType() == ScrollStep.TYPE_LOOP) {
            controller.advanceStep(controller.getCurrentStep());
        }
        // Runs on every event, looping step or not: x and y scale to 10 while z stays at 1.
        controller.setScale(10.0f, 10.0f, 1.0f);
    }
}
