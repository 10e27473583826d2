/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Sums the seconds it is updated with. One-shot: fires once when the sum reaches the period, then
 * stays quiet until reset(). Auto-reset: fires once per whole period passed.
 */
public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mTriggered;

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mAutoReset) {
			mSecondsPassed += pSecondsElapsed;
			while (mSecondsPassed >= mTimerSeconds) {
				mSecondsPassed -= mTimerSeconds;
				mTimerCallback.onTimePassed(this);
			}
		} else if (!mTriggered) {
			mSecondsPassed += pSecondsElapsed;
			if (mSecondsPassed >= mTimerSeconds) {
				// Set before the callback, so a reset() made inside it re-arms the timer.
				mTriggered = true;
				mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		mTriggered = false;
		mSecondsPassed = 0;
	}
}
