/*
 * Holds one SceneAnimator step whose constructor fixes its type: scroll, range, loop, reset or
 * dynamic value. Scroll and range steps precompute a per-tick increment from start, end and count,
 * and SceneAnimator adds it until the end is passed.
 */
package com.garmelio.kolesov.lwp.engine;

public class ScrollStep {

	public static final int TYPE_LOOP = 4;
	public static final int TYPE_RANGE = 1;
	public static final int TYPE_SCROLL = 0;
	static final int TYPE_RESET = 2;
	public static final int TYPE_SCROLL_RANDOM = 3;
	static final int TYPE_DYN_VALUE = 10;

	private int stepType, durationMs;
	private float startX, startY, endX, endY, stepX, stepY, tiltOffset;
	private int startValue, endValue;
	private float stepValue;
	private boolean looping;

	// scroll step moving from the start to the end position in the given number of steps
	ScrollStep(float startX, float startY, float startZ, float endX, float endY, float endZ,
			   int steps) {
		stepType = TYPE_SCROLL;
		looping = false;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;

		// Start 0, end 10 and steps 5 give 2 per tick; steps 0 gives Infinity, or NaN if start
		// equals end.
		stepX = (endX - startX) / steps;
		stepY = (endY - startY) / steps;
	}

	public ScrollStep() {
		stepType = TYPE_DYN_VALUE;
	}

	ScrollStep(boolean reset) {
		stepType = TYPE_RESET;
	}

	public ScrollStep(int duration, boolean expand) {
		this.looping = expand;
		stepType = TYPE_LOOP;
		durationMs = duration;
	}

	ScrollStep(int startValue, int endValue, int steps) {
		stepType = TYPE_RANGE;
		this.startValue = startValue;
		this.endValue = endValue;
		// Casting before dividing keeps the fraction: 0 to 5 in 2 steps gives 2.5.
		stepValue = (float) (this.endValue - this.startValue) / steps;
	}

	// whether reaching the end of this step clears the override step
	public boolean isLooping() {
		return looping;
	}

	public int getDuration() {
		return durationMs;
	}

	public float getAdjustedX() {
		// A stepX of 0 makes the sign term 0/0, so the result is NaN.
		return stepX + (stepX / Math.abs(stepX)) * tiltOffset;
	}

	public float getStepY() {
		return stepY;
	}

	public float getStepValue(){ return stepValue; }

	public float getEndX() {
		return endX;
	}

	public float getEndY() {
		return endY;
	}

	public float getEndValue() {
		return endValue;
	}

	public int getType() {
		return stepType;
	}

	// a random direction, -1 or 1
	float randomSign() {
		// h is in (-0.5, 0.5]; a draw of exactly 0.5 gives 0/0, so NaN.
		float h = 0.5f - (float) Math.random();
		return h / Math.abs(h);
	}

	// pick a random new target and recompute the per-step offsets
	public void randomizeTarget() {
		float maxDistX = 4.5f;
		float maxDistY = 2.5f;
		endX = maxDistX * randomSign() * (float) Math.random();
		endY = maxDistY * randomSign() * (float) Math.random();
		float dx = endX - startX;
		float dy = endY - startY;

		// A |dx| of 4.5 gives 800*0.5+10 = 410, so stepX = 4.5/410, about 0.011 per tick.
		float speedRatioX = 800 * (Math.abs(dx) / (maxDistX * 2)) + 10;
		float speedRatioY = 500 * (Math.abs(dy) / (maxDistY * 2)) + 10;

		stepX = dx / speedRatioX;
		stepY = dy / speedRatioY;

		// The next call measures its distance from this target.
		startX = endX;
		startY = endY;

	}

}
