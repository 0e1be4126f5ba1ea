/*
 * Resets the animator's scale to 1 on all three axes whenever its step changes, ignoring the new
 * step number.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.StepChangeListener;

class ResetScaleSecondListener implements StepChangeListener {
    final BeachScene owner;

    ResetScaleSecondListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onStepChanged(SceneAnimator controller, int step) {
        controller.setScale(1.0f, 1.0f, 1.0f);
    }
}
