/*
 * Logs errors and info only when enabled, which is false unless changed.
 */
package com.garmelio.kolesov.lwp;

import android.util.Log;

public class KmLog {
	private static boolean enabled = false;

	public static void logError(String msg) {
		if (enabled)
			Log.d("LwpError", msg);
	}

	public static void logInfo(String msg) {
		if (enabled)
			Log.i("Lwp", msg);
	}

}
