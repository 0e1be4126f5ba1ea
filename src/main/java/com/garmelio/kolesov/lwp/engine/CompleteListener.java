/*
 * Callback SceneAnimator fires when X motion passes its set limit.
 */
package com.garmelio.kolesov.lwp.engine;

public interface CompleteListener {
	void onComplete(SceneAnimator animation);
}
