/*
 * When the animator's step changes and the current step is ScrollStep.TYPE_LOOP, switches the
 * animator's current name to turtle_4; other step types keep their name.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepChangeListener;

class TurtleSkinSetter implements StepChangeListener {
    final BeachScene owner;

    TurtleSkinSetter(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onStepChanged(SceneAnimator controller, int step) {
        if (controller.getCurrentType() == ScrollStep.TYPE_LOOP) {
            controller.setCurrentName("turtle_4");
        }
    }
}
