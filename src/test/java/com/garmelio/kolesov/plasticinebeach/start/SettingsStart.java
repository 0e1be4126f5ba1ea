package com.garmelio.kolesov.plasticinebeach.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import com.garmelio.kolesov.plasticinebeach.PlasticineBeachSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the settings screen, saves target/settings.png, prints its preferences and licence result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsStart {

	@Test
	public void start() throws Exception {
		PlasticineBeachSettings activity = Robolectric.buildActivity(PlasticineBeachSettings.class).setup().get();
		// Runs what the activity posted during setup() before the screenshot and the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		Screen.save(activity, "target/settings.png");
		System.out.println("Preferences (title / key):");
		print(activity.getPreferenceScreen());
		// This prints null when the activity started nothing. The call also removes the intent it
		// returns.
		System.out.println("Licence result, started: " + shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Recurses into categories and nested screens, so every preference is printed depth first, all
	 * at the same indent.
	 */
	private static void print(PreferenceGroup group) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			System.out.println("  " + preference.getTitle() + " / " + preference.getKey());
			if (preference instanceof PreferenceGroup) print((PreferenceGroup) preference);
		}
	}
}
