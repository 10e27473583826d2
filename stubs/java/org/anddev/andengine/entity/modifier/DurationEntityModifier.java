/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

/** A modifier that runs for a fixed time and applies its progress (0..1) on each update. */
abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mFinished;

	DurationEntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, Entity pEntity) {
		if (mFinished) {
			return;
		}
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		mFinished = mSecondsElapsed >= mDuration;
		onApply(pEntity, mDuration > 0 ? mSecondsElapsed / mDuration : 1);
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFinished = false;
	}

	abstract void onApply(Entity pEntity, float pProgress);
}
