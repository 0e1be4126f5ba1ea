package com.garmelio.kolesov.lwp.engine;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-frame animator: update() applies the current step and writes translation values into the
 * Bundle returned by getValues().
 */
public class SceneAnimator implements SceneEventListener {

	// keys of the animated values
	public static String xTranslateKey = "xTranslate", yTranslateKey = "yTranslate", zTranslateKey = "zTranslate",
			aTranslateKey = "aTranslate";

	// list of animation sequences
	List steps = new ArrayList();

	// animation position offsets and step numbers
	private float offsetX = 0, offsetY = 0, offsetZ = 0, offsetA = 0;
	private int stepCountX, stepCountY, stepCountZ, stepCountA;
	private long lastTimeX, lastTimeY, lastTimeZ, lastClockTime;
	private final float baseX, baseY, baseZ, baseA;

	// animation modifier variables
	private int overrideIndex, stepIndex, idleTimeout, cycleTimeout;

	private float scaleX, scaleY, scaleZ;
	private float limitX, limitY, limitZ, lastLimitPosition;

	private long lastIdleTime;

	// set when the current name changes
	private boolean nameChanged;

	private Bundle values;

	private IdleListener idleListener;

	// sequence event listener
	private StepEventListener eventListener;
	private StepChangeListener stepChangeListener;
	private CompleteListener completeListener;
	private ValueProvider valueProvider;

	// scene name being processed
	private String currentName;
	private int nameIndex;
	private ArrayList names;

	public SceneAnimator(float x, float y, float z, float a) {
		baseX = x;
		baseY = y;
		baseZ = z;
		baseA = a;
		scaleX = scaleY = scaleZ = 1;
		stepIndex = overrideIndex = 0;
		limitX = limitY = limitZ = 0;
		cycleTimeout = 0;
		lastLimitPosition = 0;
		lastIdleTime = 0;

		nameChanged = false;
		values = new Bundle();
	}

	// scale a step by the time elapsed since the previous update
	private float scaleByElapsed(float scale, int steps, long markCurrentTime, long referenceValue) {
		if (referenceValue != 0) {
			float interval = (float) (markCurrentTime - referenceValue) / steps;
			interval = interval > 2 ? 1.5f : interval;
			scale *= interval;
		}
		return scale;
	}

	// separately advance animation according to it's current state
	private void applyStep(ScrollStep step) {

		boolean processedX = false, processedY = false, processedA = false;

		// scrolling animation
		if (step.getType() == ScrollStep.TYPE_SCROLL || step.getType() == ScrollStep.TYPE_SCROLL_RANDOM) {

			if (!isOutOfRange(offsetX + baseX, step.getEndX(), step.getAdjustedX()) && stepCountX > 0) {
				// nanoTime divided by 100000 gives 0.1 ms units. Only differences are used, so the
				// absolute value does not matter.
				long currentTime = (long) (System.nanoTime() / 100000d);
				float speed = step.getAdjustedX();
				float stepX = scaleByElapsed(speed * scaleX, stepCountX, currentTime, lastTimeX);
				offsetX += stepX;

				values.putFloat(xTranslateKey, offsetX + baseX);

				lastTimeX = currentTime;

				// The sign factor cancels under abs, so this fires once offsetX has moved more
				// than abs(limitX) since the last limit point.
				if (limitX != 0 && Math.abs(offsetX - lastLimitPosition) > Math
						.abs(limitX * getCurrentValue() / Math.abs(getCurrentValue()))) {
					if (completeListener != null) completeListener.onComplete(this);
					lastLimitPosition = offsetX;
				}

			} else {
				processedX = true;
			}

			if (!isOutOfRange(offsetY + baseY, step.getEndY(), step.getStepY()) && stepCountY > 0) {
				long currentTime = (long) (System.nanoTime() / 100000d);
				float stepY = scaleByElapsed(step.getStepY() * scaleY, stepCountY, currentTime, lastTimeY);

				offsetY += stepY;
				values.putFloat(yTranslateKey, offsetY + baseY);

				lastTimeY = currentTime;
			} else {
				processedY = true;
			}

			// Scroll steps always report z as 0.
			values.putFloat(zTranslateKey, 0);
		}

		// range animation of the A value
		if (step.getType() == ScrollStep.TYPE_RANGE) {
			// Range steps add a fixed amount per update, with no elapsed-time scaling.
			if (!isOutOfRange(offsetA, step.getEndValue(), step.getStepValue()) && stepCountA > 0) {
				long currentTime = (long) (System.nanoTime() / 100000d);
				float stepA = step.getStepValue();
				offsetA += stepA;

				values.putFloat(aTranslateKey, offsetA + baseA);

				lastTimeZ = currentTime;
			} else {
				processedA = true;
			}
		}

		if (step.getType() == ScrollStep.TYPE_DYN_VALUE) {
			if (valueProvider != null) {
				offsetA = valueProvider.getValue();
				values.putFloat(aTranslateKey, offsetA + baseA);
				// A dynamic-value step takes one provider value and moves on within the same
				// update.
				advanceStep(step);// move animation step immediately
			}
		}

		if (step.getType() == ScrollStep.TYPE_LOOP) {
			// Duration is in milliseconds of elapsedRealtime. It counts from the last non-loop
			// frame or the last elapsed check.
			if (hasElapsed(SystemClock.elapsedRealtime() - lastClockTime, step.getDuration())) {
				advanceStep(step);
			} else {
				if (idleTimeout != 0)
					if ((SystemClock.elapsedRealtime() - lastIdleTime) >= idleTimeout) {
						if (idleListener != null) idleListener.onIdle(this);
						lastIdleTime = SystemClock.elapsedRealtime();
					}
			}
		} else {
			// Any non-loop frame restarts the loop clock, so a loop step's duration counts from
			// when it becomes current.
			lastClockTime = SystemClock.elapsedRealtime(); // reset elapsed time to delay first loop step
		}

		if (cycleTimeout != 0) {
			// Shares lastIdleTime with the idle timeout, so either one firing restarts both
			// intervals.
			if ((SystemClock.elapsedRealtime() - lastIdleTime) >= cycleTimeout) {
				if (idleListener != null) idleListener.onIdle(this);
				lastIdleTime = SystemClock.elapsedRealtime();
			}
		}


		// if an animation is finished advance to the next step
		if ((step.getType() == ScrollStep.TYPE_SCROLL || step.getType() == ScrollStep.TYPE_SCROLL_RANDOM) &&
				(processedX && processedY))
			advanceStep(step);
		if (step.getType() == ScrollStep.TYPE_RANGE && processedA)
			advanceStep(step);

	}

	// true when there is no direction or the value has passed the end value in the given direction
	private boolean isOutOfRange(float currentValue, float endValue, float direction) {
		// A zero direction counts as out of range, so a step with no movement finishes at once.
		return direction == 0 || (direction > 0 && currentValue > endValue) ||
				(direction < 0 && currentValue < endValue);
	}

	// apply the current animation step, or reset on a reset step
	public void update() {
		// overrideIndex is 1-based, and 0 means no override. steps must not be empty.
		ScrollStep step = (ScrollStep) steps.get(stepIndex);
		if (overrideIndex > 0) {
			step = (ScrollStep) steps.get(overrideIndex - 1);
		}

		if (step.getType() != ScrollStep.TYPE_RESET) {
			applyStep(step);
		} else {
			reset();
		}
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setScale(float x, float y, float z) {
		scaleX = x;
		scaleY = y;
		scaleZ = z;
	}

	// add new scroll animation sequence
	public void addStep(float startX, float startY, float startZ, float endX, float endY, float endZ, int steps) {
		ScrollStep step = new ScrollStep(startX, startY, startZ, endX, endY, endZ, steps);
		this.steps.add(step);
	}

	public void setStepTicksA(float filterValue, int steps) {
		// filterValue only gates the call. Either argument being 0 leaves stepCountA unchanged.
		if (filterValue != 0 && steps != 0) {
			stepCountA = steps;
		}
	}

	public void setOverrideIndex(int overrideIndex) {
		this.overrideIndex = overrideIndex;
		if (stepChangeListener != null)
			stepChangeListener.onStepChanged(this, overrideIndex - 1);
	}

	public void setStepTicks(int stepTicksX, int stepTicksY, int stepTicksZ) {
		// A zero tick count leaves the previous value in place.
		if (stepTicksX != 0) stepCountX = stepTicksX;
		if (stepTicksY != 0) stepCountY = stepTicksY;
		if (stepTicksZ != 0) stepCountZ = stepTicksZ;
	}

	public void addLoopStep(int duration, boolean expand) {
		ScrollStep step = new ScrollStep(duration, expand);
		steps.add(step);
	}

	public void setEventListener(StepEventListener listener) {
		this.eventListener = listener;
	}

	public void setStepChangeListener(StepChangeListener listener) {
		this.stepChangeListener = listener;
	}

	public void setIdleListener(IdleListener listener) {
		this.idleListener = listener;
	}

	public void setCompleteListener(CompleteListener listener) {
		completeListener = listener;
	}

	public void setValueProvider(ValueProvider valueProvider) {
		this.valueProvider = valueProvider;
		// Every call appends another dynamic-value step.
		ScrollStep step = new ScrollStep();
		steps.add(step);
	}

	// move animation by one step, notify listeners about change
	public void advanceStep(ScrollStep step) {
		// A looping step drops the override, and the listener gets -1. It does not move stepIndex.
		if (step.isLooping()) {
			// clear the override step
			overrideIndex = 0;
			if (stepChangeListener != null)
				stepChangeListener.onStepChanged(this, overrideIndex - 1);
		} else {
			// move animation step
			if (stepIndex < steps.size() - 1) {
				stepIndex++;
				if (stepChangeListener != null)
					stepChangeListener.onStepChanged(this, stepIndex);
				// Gives the finished random step a new target for the next time it is reached.
				if (step.getType() == ScrollStep.TYPE_SCROLL_RANDOM)
					step.randomizeTarget();
			}
		}
	}

	// set motion limits and direction
	public void setMotion(Vector3 motion) {
		limitX = motion.getX();
		limitY = motion.getY();
		limitZ = motion.getZ();
	}

	@Override
	public void onSceneEvent(SceneObject object) {
		if (eventListener != null)
			eventListener.onStepEvent(this, object);
	}

	// set current name
	public void setCurrentName(String name) {
		nameChanged = true;
		currentName = name;
	}

	// set the list of names to cycle through
	public void setNames(ArrayList names) {
		this.names = names;
	}

	// add a step that resets the animation
	public void addResetStep(boolean reset) {
		ScrollStep step = new ScrollStep(reset);
		steps.add(step);
	}

	/**
	 * On true the loop clock restarts, so the next duration counts from now.
	 */
	public boolean hasElapsed(long timeDelta, int msTime) {
		if (timeDelta >= msTime) {
			lastClockTime = SystemClock.elapsedRealtime();
			return true;
		} else {
			return false;
		}
	}

	// get current animation sequence type
	public int getCurrentType() {
		// The override step takes precedence, matching update().
		ScrollStep step = (ScrollStep) steps.get(stepIndex);
		if (overrideIndex > 0) {
			step = (ScrollStep) steps.get(overrideIndex - 1);
		}
		return step.getType();
	}

	public void setOffsetY(float f) {
		offsetY = f;
	}

	public void setCycleTimeout(int cycleDuration) {
		this.cycleTimeout = cycleDuration;
	}

	// add range type animation step which will animate between two A values
	public void addStepRange(int start, int end, int stepCount) {
		ScrollStep step = new ScrollStep(start, end, stepCount);
		steps.add(step);
	}

	// get current animation step
	public ScrollStep getCurrentStep() {
		// Ignores the override step, unlike getCurrentType().
		return (ScrollStep) steps.get(stepIndex);
	}

	public void setIdleTimeout(int idleTimeout) {
		this.idleTimeout = idleTimeout;
	}

	// restart animation and all it's values
	public void reset() {
		stepIndex = 0;
		// Offsets go back to 0, but base values are not added back into the Bundle.
		offsetA = offsetX = offsetY = offsetZ = 0;
		if (stepChangeListener != null) {
			stepChangeListener.onStepChanged(this, stepIndex);
		}

		// Only keys already written are zeroed, so keys never animated stay absent.
		if (values.containsKey(xTranslateKey)) values.putFloat(xTranslateKey, 0);
		if (values.containsKey(yTranslateKey)) values.putFloat(yTranslateKey, 0);
		if (values.containsKey(zTranslateKey)) values.putFloat(zTranslateKey, 0);
		if (values.containsKey(aTranslateKey)) values.putFloat(aTranslateKey, 0);
	}

	// get current animation values
	public Bundle getValues() {
		return values;
	}

	public float getCurrentValue() {
		// Uses stepIndex even while an override is active.
		return ((ScrollStep) steps.get(stepIndex)).getAdjustedX();
	}

	// advance to the next name in the list
	public void nextName() {
		// Flags the change until clearNameChanged() is called.
		nameChanged = true;
		nameIndex++;
		// Wraps to the first name. names must be set and non-empty.
		if (nameIndex > names.size() - 1) nameIndex = 0;
		currentName = (String) names.get(nameIndex);
	}

	public boolean isNameChanged() {
		return nameChanged;
	}

	public void clearNameChanged() {
		nameChanged = false;
	}

	public String getCurrentName() {
		return currentName;
	}



}
