/*
 * Supplies the moon's rotation value. It is taken from the clock when timeOfDayEnabled is set, and
 * is otherwise a fixed value chosen by the scene's picked index.
 */
package com.garmelio.kolesov.plasticinebeach;

import com.garmelio.kolesov.lwp.engine.TimeOfDay;
import com.garmelio.kolesov.lwp.engine.ValueProvider;

class MoonRotationAngle implements ValueProvider {
	final BeachScene engine;
	MoonRotationAngle(BeachScene engine) {
		super();
		this.engine = engine;
	}
	@Override
	public float getValue() {
		if (engine.timeOfDayEnabled) {
			// hours since 21:00
			double hour = TimeOfDay.getHourOfDay();
			if (hour >= 21 && hour <= 24)
				hour = hour - 21;
			else
				hour = hour + 3;
			
			float seconds = (float) (hour * 3600f + TimeOfDay.getMinuteOfHour() * 60f + TimeOfDay.getSecondOfMinute());
			// Hour 21 maps to 0, and 32400 s (nine hours) maps to -40. At 02:15 the hour becomes
			// 5, giving 18900 s and -23.33.
			return -seconds / 32400f * 40f;
		} else {
			float seconds = 0f;
			switch (engine.scene.getPickedIndex()) {
			case 0:
				seconds = -60 * 150f;
				break;
			default:
				seconds = -60 * 720f;
				break;
			}
			// Index 0 gives -11.11, and any other index gives -53.33.
			return seconds / 32400f * 40f;
		}
		
	}
}
