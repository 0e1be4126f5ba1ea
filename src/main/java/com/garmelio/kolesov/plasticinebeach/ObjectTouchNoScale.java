/*
 * On a touch step event, calls advanceStep with the current step only when the animator's type is
 * ScrollStep.TYPE_LOOP. Unlike the scaling touch handlers, it leaves the scale unchanged.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

class ObjectTouchNoScale implements StepEventListener {
	final BeachScene engine;	
	ObjectTouchNoScale(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public void onStepEvent(SceneAnimator animator,
			SceneObject object) {
		
		if (animator.getCurrentType() == ScrollStep.TYPE_LOOP) {
			animator.advanceStep(animator.getCurrentStep());
		}
	}
}
