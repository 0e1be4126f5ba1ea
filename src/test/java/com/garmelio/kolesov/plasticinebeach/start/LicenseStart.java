package com.garmelio.kolesov.plasticinebeach.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.garmelio.kolesov.lwp.licenseutils.KM_CheckLicenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the licence screen, lets the licence stand-in answer, saves target/license.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LicenseStart {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(KM_CheckLicenseActivity.class).setup().get();
		// setup() leaves posted work pending. idle() runs it so the screenshot shows the check's
		// outcome.
		shadowOf(Looper.getMainLooper()).idle();
		Screen.save(activity, "target/license.png");
	}
}
