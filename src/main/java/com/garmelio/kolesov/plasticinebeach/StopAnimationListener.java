/*
 * Each time an animation completes, moves the animator on to its next name and makes no other
 * change.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.CompleteListener;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;

class StopAnimationListener implements CompleteListener {
    final BeachScene owner;

    StopAnimationListener(BeachScene scene) {
        this.owner = scene;
    }

    @Override
    public void onComplete(SceneAnimator controller) {
        controller.nextName();
    }
}
