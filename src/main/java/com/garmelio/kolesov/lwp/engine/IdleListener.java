/*
 * Callback SceneAnimator fires when an idle or cycle timeout expires.
 */
package com.garmelio.kolesov.lwp.engine;

public interface IdleListener {
	void onIdle(SceneAnimator animation);
}
