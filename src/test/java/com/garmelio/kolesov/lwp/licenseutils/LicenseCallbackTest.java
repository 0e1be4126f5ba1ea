/*
 * Checks how LicenseCallback turns each answer into the integer passed to the helper's callback,
 * with and without the not-licensed marker in the helper's cache. Each case builds a fresh helper,
 * so no state carries over between rows.
 */
package com.garmelio.kolesov.lwp.licenseutils;

import static org.junit.Assert.assertEquals;

import com.garmelio.kolesov.plasticinebeach.PlasticineBeach;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LicenseCallback maps the library's answers to result codes.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCallbackTest {

	/** Results reported for one answer, given whether the not-licensed marker is cached first. */
	static List<Integer> answer(boolean notLicensedCached, int answer) {
		LicenseHelper h = new LicenseHelper(RuntimeEnvironment.getApplication(),
				PlasticineBeach.getPublicKey(), PlasticineBeach.getSaltBytes());
		LicenseCallback cb = new LicenseCallback(h);
		// dontAllow(561) leaves the not-licensed marker in cachedResponse; blanking it afterwards
		// gives the uncached case from the same start.
		cb.dontAllow(561);
		h.cachedResponse = notLicensedCached ? h.cachedResponse : "";
		List<Integer> results = new ArrayList<>();
		// The callback is attached only after the priming call, so the 561 used to fill the cache
		// is never counted.
		h.setCallback(results::add);
		// Answer 3 goes through applicationError and 2 through allow(256); any other value is
		// passed to dontAllow unchanged.
		if (answer == 3) {
			cb.applicationError(3);
		} else if (answer == 2) {
			cb.allow(256);
		} else {
			cb.dontAllow(answer);
		}
		return results;
	}

	@Test
	public void answersMapToResultsUnlessNotLicensedIsCached() {
		assertEquals(List.of(1), answer(false, 291));
		assertEquals(List.of(0), answer(false, 561));
		assertEquals(List.of(3), answer(false, 3));
		assertEquals(List.of(2), answer(false, 2));
		// With the marker cached, 291 and applicationError report nothing, while 561 and allow
		// still report 0 and 2.
		assertEquals(List.of(), answer(true, 291));
		assertEquals(List.of(0), answer(true, 561));
		assertEquals(List.of(), answer(true, 3));
		assertEquals(List.of(2), answer(true, 2));
	}
}
