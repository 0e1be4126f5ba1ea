/*
 * Toggles an object between a slow and a fast animator cycle timeout on each action with a nonzero
 * picked index; index 0 changes nothing.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.ActionHandler;
import com.garmelio.kolesov.lwp.engine.Scene;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;

class ToggleSpeedAltListener implements ActionHandler {
    final BeachScene owner;

    ToggleSpeedAltListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void handleAction(SceneAnimator controller, SceneObject object, Scene scene) {
        if (scene.getPickedIndex() != 0) {
            // Example: an enabled object sets 2000 and becomes disabled; the next action sets 200
            // and enables it again.
            if (object.isEnabled()) {
                controller.setCycleTimeout(2000);
            } else {
                controller.setCycleTimeout(200);
            }
            object.setEnabled(!object.isEnabled());
        }
    }
}
