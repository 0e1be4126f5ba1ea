/*
 * Supplies the sun's rotation value from the clock when timeOfDayEnabled is set, and from the
 * picked scene index otherwise.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.TimeOfDay;
import com.garmelio.kolesov.lwp.engine.ValueProvider;

class SunRotationAngle implements ValueProvider {
	final BeachScene engine;
	SunRotationAngle(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public float getValue() {
		if (engine.timeOfDayEnabled) {
			float seconds = (float) (TimeOfDay.getHourOfDay() * 3600.0 + TimeOfDay.getMinuteOfHour() * 60f + TimeOfDay.getSecondOfMinute() - 9 * 3600.0);
			// Seconds are counted from 09:00, so 15:00 gives 21600 and -41, while 03:00 gives
			// -21600 and 41.
			return -seconds / 43200f * 82f;
		} else {
			float seconds = 0f;
			switch (engine.scene.getPickedIndex()) {
			case 0:
				seconds = 24 * 3600f;
				break;
			case 1:
				seconds = -(60 * 45);
				break;
			case 2:
				seconds = -(60 * 135);
				break;
			case 3:
				seconds = -(60 * 300);
				break;
			case 4:
				seconds = -(60 * 541.5f);
				break;
			case 5:
				seconds = -(60 * 660);
				break;
			}
			// No negation here: index 1 gives -5.125, index 0 gives 164, and an index outside 0 to
			// 5 gives 0.
			return seconds / 43200f * 82f;
		}
		
	}
}
