/*
 * On a step event, logs the touched object's name and passes the current step to advanceStep when
 * that step is ScrollStep.TYPE_LOOP.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.KmLog;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

class LoggingTouchListener implements StepEventListener {
    final BeachScene owner;

    LoggingTouchListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onStepEvent(SceneAnimator controller, SceneObject object) {
        KmLog.logInfo("onAnimatedObjectTouched name: " + object.getName());
        if (controller.getCurrentType() == ScrollStep.TYPE_LOOP) {
            controller.advanceStep(controller.getCurrentStep());
        }
        // Runs on every event, looping step or not: x and y scale to 6 while z stays at 1.
        controller.setScale(6.0f, 6.0f, 1.0f);
    }
}
