/*
 * Maps the current hour to a day period from 0 to 5 and flags each change until clearChanged is
 * called.
 */
package com.garmelio.kolesov.lwp.engine;

public class DayPeriodTracker {
	private boolean changed = false;
	/**
	 * Starts at 3 (day), so a first update during daytime hours reports no change.
	 */
	private int period = 3;

	public void updatePeriod() {
		double hour = TimeOfDay.getHourOfDay();
		if ((hour >= 0 && hour < 7) || (hour >= 21)) setPeriod(0); // night
		if (hour >= 7 && hour < 10) setPeriod(1); // early morning
		if (hour >= 10 && hour < 12) setPeriod(2); // morning
		if (hour >= 12 && hour < 18) setPeriod(3); // day
		if (hour >= 18 && hour < 19) setPeriod(4); // sunset
		if (hour >= 19 && hour < 21) setPeriod(5); // evening
	}

	public void setPeriod(int newPeriod) {
		if (period != newPeriod) {
			period = newPeriod;
			changed = true;
		}
	}

	public boolean isChanged() {
		return changed;
	}

	public void clearChanged() {
		changed = false;
	}

	public int getPeriod() {
		return period;
	}
}
