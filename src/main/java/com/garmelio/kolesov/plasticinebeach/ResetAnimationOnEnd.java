/*
 * When an animator reports completion, calls nextName on that same animator and changes nothing
 * else.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.CompleteListener;
import com.garmelio.kolesov.lwp.engine.SceneAnimator;

class ResetAnimationOnEnd implements CompleteListener {
	final BeachScene engine;		
	ResetAnimationOnEnd(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public void onComplete(SceneAnimator animator) {
		animator.nextName();
	}
}
