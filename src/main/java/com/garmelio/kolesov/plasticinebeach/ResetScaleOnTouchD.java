/*
 * On every step change, sets the animator's scale to 1, 1, 1, so any earlier scale from a touch
 * handler is replaced.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.SceneAnimator;
import com.garmelio.kolesov.lwp.engine.StepChangeListener;

class ResetScaleOnTouchD implements StepChangeListener {
	final BeachScene engine;		
	ResetScaleOnTouchD(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public void onStepChanged(SceneAnimator animator, int step) {
		animator.setScale(1, 1, 1);
	}
}
