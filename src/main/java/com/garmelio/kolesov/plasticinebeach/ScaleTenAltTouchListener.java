package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

/**
 * Same behaviour as ScaleTenTouchListener: pins the index on type 4, then scales to 10.
 */
class ScaleTenAltTouchListener implements StepEventListener {
    final BeachScene owner;

    ScaleTenAltTouchListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onStepEvent(SceneAnimator controller, SceneObject object) {
        // Only type 4 pins the override index.
        if (controller.getCurrentType() == 4) {
            controller.setOverrideIndex(controller.getCurrentStep());
        }
        controller.setScale(10.0f, 10.0f, 1.0f);
    }
}
