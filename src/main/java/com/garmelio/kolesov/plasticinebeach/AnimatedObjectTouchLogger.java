/*
 * On a touch step event, logs the touched object's name, calls advanceStep with the current step
 * only when the animator's type is ScrollStep.TYPE_LOOP, and then sets the animator's scale to 6,
 * 6, 1 for any type.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.KmLog;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

class AnimatedObjectTouchLogger implements StepEventListener {
	final BeachScene engine;	
	AnimatedObjectTouchLogger(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public void onStepEvent(SceneAnimator animator,
			SceneObject object) {
		KmLog.logInfo("onAnimatedObjectTouched name: " + object.getName());
		if (animator.getCurrentType() == ScrollStep.TYPE_LOOP) {
			animator.advanceStep(animator.getCurrentStep());
		}
		animator.setScale(6, 6, 1);
	}
}
