/*
 * Checks engine rules with Robolectric supplying Android's Bundle: the animator's step order, its
 * listener calls and its reset, the day period for a given local hour, and
 * GlRenderer.screenToWorld on sample screens. The hour test changes the JVM's default time zone,
 * which the after-hook puts back.
 */
package com.garmelio.kolesov.lwp.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The rules the scene rests on: the animator's steps and override, the hours of each
 * period, and the mapping of screen pixels to the scene.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
	/**
	 * Captured when the test instance is made, before any test changes the default.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void overrideRunsItsStepAndALoopingStepClearsIt() {
		SceneAnimator animator = new SceneAnimator(0, 0, 0, 0);
		List<Integer> changes = new ArrayList<Integer>();
		animator.setStepChangeListener((a, index) -> changes.add(index));
		animator.addStepRange(0, 10, 2);
		animator.addLoopStep(0, true);
		animator.setOverrideIndex(2);
		assertEquals(ScrollStep.TYPE_LOOP, animator.getCurrentType());
		animator.update();
		// A single update after the override to index 2 is expected to report index 1, then -1.
		assertEquals(Arrays.asList(1, -1), changes);
		assertEquals(ScrollStep.TYPE_RANGE, animator.getCurrentType());

		SceneAnimator unheard = new SceneAnimator(0, 0, 0, 0);
		unheard.addStepRange(0, 10, 2);
		unheard.addLoopStep(0, true);
		unheard.setOverrideIndex(2);
		unheard.update();
		assertEquals("the same without a step-change listener", ScrollStep.TYPE_RANGE, unheard.getCurrentType());
	}

	@Test
	public void stepsRunInTurnAndAResetZeroesOnlyTheValuesWritten() {
		SceneAnimator animator = new SceneAnimator(0, 0, 0, 40);
		List<Integer> changes = new ArrayList<Integer>();
		animator.setStepChangeListener((a, index) -> changes.add(index));
		animator.setStepTicksA(1, 1);
		animator.addStepRange(0, 4, 2);
		animator.setValueProvider(() -> 7f);
		animator.addResetStep(true);
		animator.update();
		// 40 is the base passed as the fourth argument; the test expects 42 here, then 47 once the
		// step using the provider's 7 runs.
		assertEquals(42f, animator.getValues().getFloat(SceneAnimator.aTranslateKey), 0f);
		while (changes.isEmpty()) animator.update();
		animator.update();
		assertEquals("the dynamic value, on its base", 47f, animator.getValues().getFloat(SceneAnimator.aTranslateKey), 0f);
		animator.update();
		assertEquals(Arrays.asList(1, 2, 0), changes);
		// After the reset step, a reads 0, and x, which no step wrote, is still absent.
		assertEquals(0f, animator.getValues().getFloat(SceneAnimator.aTranslateKey), 0f);
		assertFalse(animator.getValues().containsKey(SceneAnimator.xTranslateKey));
	}

	@Test
	public void eachHourFallsInItsPeriod() {
		int[] hours = {0, 6, 7, 9, 10, 11, 12, 17, 18, 19, 20, 21, 23};
		int[] periods = {0, 0, 1, 1, 2, 2, 3, 3, 4, 5, 5, 0, 0};
		int utcHour = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(java.util.Calendar.HOUR_OF_DAY);
		for (int i = 0; i < hours.length; i++) {
			// This picks a zone whose offset, kept within -12..11, makes the local hour equal
			// hours[i]. For UTC hour 15 and target 6, floorMod(3, 24) - 12 gives -9, and 15 - 9 =
			// 6.
			int shift = Math.floorMod(hours[i] - utcHour + 12, 24) - 12;
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", shift)));
			DayPeriodTracker tracker = new DayPeriodTracker();
			tracker.updatePeriod();
			assertEquals("hour " + hours[i], periods[i], tracker.getPeriod());
			// A fresh tracker is expected to report a change only for hours outside period 3.
			assertEquals("changed only when it left the first period, day", periods[i] != 3, tracker.isChanged());
		}
	}

	@Test
	public void screenPixelsMapToTheSceneAroundTheCamera() {
		GlRenderer renderer = new GlRenderer();
		// Portrait 1080 by 1920 with the camera at 6 gives a half height of 6 / 2 = 3. The middle
		// column maps to x 0 plus the offset 1.5, and the top row maps to y 3.
		Bundle top = renderer.screenToWorld(0, 540, 0, 1080, 1920, 6f, 1.5f);
		assertEquals(1.5f, top.getFloat("x"), 1e-5f);
		assertEquals(3f, top.getFloat("y"), 1e-5f);
		Bundle corner = renderer.screenToWorld(0, 1080, 1920, 1080, 1920, 6f, 0f);
		// The right edge gives 1 × (1080 / 1920) × 3 = 1.6875, and the bottom row gives -3.
		assertEquals(3f * 1080 / 1920, corner.getFloat("x"), 1e-5f);
		assertEquals(-3f, corner.getFloat("y"), 1e-5f);
		// In landscape the left edge is -(1920 / 1080) × 3 ≈ -5.33.
		assertTrue(renderer.screenToWorld(0, 0, 960, 1920, 1080, 6f, 0f).getFloat("x") < -5f);
	}
}
