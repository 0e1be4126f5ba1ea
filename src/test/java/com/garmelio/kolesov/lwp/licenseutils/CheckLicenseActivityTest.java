/*
 * Drives the licence check screen under Robolectric from creation through each of its buttons.
 * Creation shows the request text, and idling the main looper then delivers the refusal. The test
 * then compares the preference the screen stored with the value a fresh LicenseHelper takes after
 * the same refusal callback. Retry must reset both texts before the next idle reports the refusal
 * again, and the feedback, store and close buttons are checked in that order through the shadow's
 * queue of started activities.
 */
package com.garmelio.kolesov.lwp.licenseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garmelio.kolesov.plasticinebeach.PlasticineBeach;
import com.garmelio.kolesov.plasticinebeach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The licence screen checks, shows the refusal, caches it, and its buttons act.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckLicenseActivityTest {

	/**
	 * Shared by the first check and by the retry, so a result that leaves either the retry or the
	 * feedback block hidden fails both passes.
	 */
	static void assertResultShown(KM_CheckLicenseActivity a) {
		assertEquals(a.getString(R.string.km_license_request_status_not), ((TextView) a.findViewById(R.id.checkResult)).getText().toString());
		assertEquals(a.getString(R.string.km_license_request_received), ((TextView) a.findViewById(R.id.status)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.RetryLayout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.feedbackLayout).getVisibility());
	}

	@Test
	public void checksShowsTheRefusalCachesItAndButtonsAct() {
		KM_CheckLicenseActivity a = Robolectric.buildActivity(KM_CheckLicenseActivity.class).create().get();
		TextView status = a.findViewById(R.id.status);
		assertEquals(a.getString(R.string.km_license_request), status.getText().toString());
		// The check answers on the main looper, so until it idles the status still reads the
		// request text asserted above.
		shadowOf(Looper.getMainLooper()).idle();
		assertResultShown(a);
		String cached = a.getSharedPreferences(a.getPackageName() + "_windreal", Context.MODE_PRIVATE)
				.getString("dsfsdf34214324142134", null);
		// A separate helper given the same dontAllow(561) answer holds what the screen should have
		// cached, so the comparison ties the stored string to the refusal without relying on its
		// form.
		LicenseHelper h = new LicenseHelper(a, PlasticineBeach.getPublicKey(), PlasticineBeach.getSaltBytes());
		new LicenseCallback(h).dontAllow(561);
		assertEquals(h.cachedResponse, cached);

		// Retry resets the status and clears the result text at once; the refusal only comes back
		// after the next idle.
		a.findViewById(R.id.retryButton).performClick();
		assertEquals(a.getString(R.string.km_license_request), status.getText().toString());
		assertEquals("", ((TextView) a.findViewById(R.id.checkResult)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertResultShown(a);

		a.findViewById(R.id.feedbackButton).performClick();
		// getNextStartedActivity pops the latest started intent, so each button's intent is read
		// right after its click.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(a.getString(R.string.km_license_to_developer_theme), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(a.getString(R.string.km_license_to_developer_text), mail.getStringExtra(Intent.EXTRA_TEXT));

		a.findViewById(R.id.getItOnGooglePlay).performClick();
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());

		a.findViewById(R.id.closebutton).performClick();
		assertTrue(a.isFinishing());
	}
}
