package com.google.android.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A check through j ends once, with RETRY after 10 s unanswered (k) or with the answer (l).
 */
@RunWith(RobolectricTestRunner.class)
public class TimeoutTest {

	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The key "key" is only stored, never decoded, so any string serves.
	 */
	final i checker = new LicenseChecker(app, new ServerManagedPolicy(app, null), "key");
	final List<String> calls = new ArrayList<>();
	final LicenseCheckerCallback callback = new LicenseCheckerCallback() {
		public void allow(int reason) { calls.add("allow " + reason); }
		public void dontAllow(int reason) { calls.add("dontAllow " + reason); }
		public void applicationError(int errorCode) { calls.add("error " + errorCode); }
	};

	@Test
	public void unansweredCheckEndsWithRetryAfterTenSeconds() {
		n v = new n(new ServerManagedPolicy(app, null), callback);
		// The validator is registered by hand as checkAccess would do it. Nothing answers this
		// check afterwards.
		checker.i.add(v);
		new j(checker, v);
		// Waiting 9999 ms and then 1 ms pins the timeout to exactly 10 000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
		assertEquals(List.of(), calls);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// 291 is RETRY, which the fresh policy refuses.
		assertEquals(List.of("dontAllow 291"), calls);
		// The finished check leaves no validator behind.
		assertTrue(checker.i.isEmpty());
	}

	@Test
	public void answeredCheckCancelsTheTimeout() {
		checker.checkAccess(callback);
		shadowOf(Looper.getMainLooper()).idle();
		// 561 is NOT_LICENSED. The answer is delivered before idle() is needed to run it.
		assertEquals(List.of("dontAllow 561"), calls);
		// Ten more seconds with no second callback shows the timeout was dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(List.of("dontAllow 561"), calls);
		assertTrue(checker.i.isEmpty());
	}
}
