/*
 * On every step event, tells the animator to use override index 8, whichever object triggered the
 * event and whatever step is current.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

class FrameEightSetter implements StepEventListener {
    final BeachScene owner;

    FrameEightSetter(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onStepEvent(SceneAnimator controller, SceneObject object) {
        controller.setOverrideIndex(8);
    }
}
