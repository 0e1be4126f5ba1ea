/*
 * On an action with a nonzero picked index, sets the animator's idle timeout to 1000 for an
 * enabled object or 200 for a disabled one, then updates the object's enabled flag.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.ActionHandler;
import com.garmelio.kolesov.lwp.engine.Scene;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.ScrollStep;

class ToggleSpeedDelayedListener implements ActionHandler {
    final BeachScene owner;

    ToggleSpeedDelayedListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void handleAction(SceneAnimator controller, SceneObject object, Scene scene) {
        if (scene.getPickedIndex() != 0) {
            if (object.isEnabled()) {
                controller.setIdleTimeout(1000);
            } else {
                controller.setIdleTimeout(200);
            }
            // Outside a ScrollStep.TYPE_LOOP step the object is always disabled, so repeated
            // actions there keep setting 200; only looping steps flip the flag back and forth.
            if (controller.getCurrentType() != ScrollStep.TYPE_LOOP) {
                object.setEnabled(false);
            } else {
                object.setEnabled(!object.isEnabled());
            }
        }
    }
}
