/*
 * Serves shader source text for a state from one of two bundles under the keys "vertexShader" and
 * "fragmentShader". setBundles replaces both sources together, so later calls read the new pair.
 */
package com.garmelio.kolesov.lwp.engine;

import android.os.Bundle;

public class ShaderSource {
	private Bundle primaryBundle, secondaryBundle;

	/**
	 * A null bundle throws once a getter for its state reads from it.
	 */
	ShaderSource(Bundle primaryBundle, Bundle secondaryBundle) {
		this.primaryBundle = primaryBundle;
		this.secondaryBundle = secondaryBundle;
	}

	public String getFragmentShader(int state) {
		String fragmentShader;
		// Any state other than 1 falls back to the primary bundle. A missing key yields null.
		switch (state) {
			case 0:
				fragmentShader = primaryBundle.getString("fragmentShader");
				break;
			case 1:
				fragmentShader = secondaryBundle.getString("fragmentShader");
				break;
			default:
				fragmentShader = primaryBundle.getString("fragmentShader");
				break;
		}
		return fragmentShader;
	}

	public void setBundles(Bundle pBundle, Bundle sBundle) {
		primaryBundle = pBundle;
		secondaryBundle = sBundle;
	}

	public String getVertexShader(int state) {
		String vertexShader;
		// Uses the same state choice as getFragmentShader: 1 picks the secondary bundle, any other
		// state the primary.
		switch (state) {
			case 0:
				vertexShader = primaryBundle.getString("vertexShader");
				break;
			case 1:
				vertexShader = secondaryBundle.getString("vertexShader");
				break;
			default:
				vertexShader = primaryBundle.getString("vertexShader");
				break;
		}
		return vertexShader;
	}

}
