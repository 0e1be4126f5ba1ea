/*
 * Supplies the A value that SceneAnimator reads each dynamic-value step.
 */
package com.garmelio.kolesov.lwp.engine;

public interface ValueProvider {
	float getValue();
}
