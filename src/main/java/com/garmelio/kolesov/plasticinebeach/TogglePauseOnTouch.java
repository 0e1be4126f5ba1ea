/*
 * On a touch action, does nothing for scene index 0. Otherwise it flips the object's enabled flag,
 * first setting the animator's cycle timeout to 200 when enabling and to 2000 when disabling.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.ActionHandler;
import com.garmelio.kolesov.lwp.engine.Scene;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;

class TogglePauseOnTouch implements ActionHandler {
	final BeachScene engine;
	TogglePauseOnTouch(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public void handleAction(SceneAnimator animator, SceneObject object,
			Scene scene) {
		
		if (scene.getPickedIndex() == 0) return;
		
		if (!object.isEnabled())
			animator.setCycleTimeout(200);
		else animator.setCycleTimeout(2000);
		object.setEnabled(!object.isEnabled());
	}
}
