/*
 * On every step change, picks the animator's animation name from its current type: "gull_0" for
 * ScrollStep.TYPE_LOOP and "gull_1" for any other type; the step number is not read.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.ScrollStep;
import com.garmelio.kolesov.lwp.engine.StepChangeListener;

class GullAnimationSelector implements StepChangeListener {
	final BeachScene engine;		
	GullAnimationSelector(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public void onStepChanged(SceneAnimator animator, int step) {
		if (animator.getCurrentType() == ScrollStep.TYPE_LOOP) 
			animator.setCurrentName("gull_0");
		else {
			animator.setCurrentName("gull_1");
		}
	}
}
