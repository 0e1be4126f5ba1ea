package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

/**
 * Same behaviour as ScaleTenTouchListener: advances a type 4 step, then scales to 10.
 */
class ScaleTenAltTouchListener implements StepEventListener {
    final BeachScene owner;

    ScaleTenAltTouchListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onStepEvent(SceneAnimator controller, SceneObject object) {
        // Only type 4 advances the step.
        if (controller.getCurrentType() == ScrollStep.TYPE_LOOP) {
            controller.advanceStep(controller.getCurrentStep());
        }
        controller.setScale(10.0f, 10.0f, 1.0f);
    }
}
