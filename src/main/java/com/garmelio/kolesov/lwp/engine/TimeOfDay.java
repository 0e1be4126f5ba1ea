/*
 * Reads the hour, minute or second from a fresh Calendar on each call, plus wall-clock
 * milliseconds.
 */
package com.garmelio.kolesov.lwp.engine;

import java.util.Calendar;

public class TimeOfDay {

	/**
	 * The hour runs from 0 to 23, returned as a double.
	 */
	public static double getHourOfDay() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static float getMinuteOfHour() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	public static float getSecondOfMinute() {
		return Calendar.getInstance().get(Calendar.SECOND);
	}

	public static long getCurrentMillis() {
		return System.currentTimeMillis();
	}
}
