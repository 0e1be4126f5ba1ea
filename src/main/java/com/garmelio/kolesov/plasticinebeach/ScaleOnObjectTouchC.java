/*
 * On a touch step event, moves a looping animator on via advanceStep with its current step, and
 * then always sets its scale to 35, 15, 1.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.SceneObject;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepEventListener;

class ScaleOnObjectTouchC implements StepEventListener {
	final BeachScene engine;	
	ScaleOnObjectTouchC(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public void onStepEvent(SceneAnimator animator,
			SceneObject object) {
		
		if (animator.getCurrentType() == ScrollStep.TYPE_LOOP) {
			animator.advanceStep(animator.getCurrentStep());
		}
		
		animator.setScale(35, 15, 1);
	}
}
