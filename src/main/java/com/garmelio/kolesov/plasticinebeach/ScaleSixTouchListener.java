package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

/**
 * On a step event of type 4, advances the animator past the current step, then always scales to 6
 * in x and y.
 */
class ScaleSixTouchListener implements StepEventListener {
    final BeachScene owner;

    ScaleSixTouchListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onStepEvent(SceneAnimator controller, SceneObject object) {
        if (controller.getCurrentType() == ScrollStep.TYPE_LOOP) {
            controller.advanceStep(controller.getCurrentStep());
        }
        // The z scale stays 1, so only the x and y extents grow.
        controller.setScale(6.0f, 6.0f, 1.0f);
    }
}
