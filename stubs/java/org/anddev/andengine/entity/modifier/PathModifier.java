/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

/**
 * Moves along a path of waypoints at constant speed over its duration, through setPosition, telling
 * its listener when the path and each leg (waypoint index = leg start) start and finish.
 */
public class PathModifier extends DurationEntityModifier {
	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	public static class Path {
		private final float[] mX;
		private final float[] mY;
		private int mCount;

		public Path(int pLength) {
			mX = new float[pLength];
			mY = new float[pLength];
		}

		public Path to(float pX, float pY) {
			mX[mCount] = pX;
			mY[mCount] = pY;
			mCount++;
			return this;
		}

		private float legLength(int pLeg) {
			return (float) Math.hypot(mX[pLeg + 1] - mX[pLeg], mY[pLeg + 1] - mY[pLeg]);
		}
	}

	private final Path mPath;
	private final IPathModifierListener mPathModifierListener;
	private int mLeg = -1;

	/**
	 * The IEntityModifierListener argument is ignored here, whereas AndEngine notifies it when the
	 * modifier starts and finishes.
	 */
	public PathModifier(float pDuration, Path pPath, IEntityModifier.IEntityModifierListener pModifierListener, IPathModifierListener pPathModifierListener) {
		super(pDuration);
		mPath = pPath;
		mPathModifierListener = pPathModifierListener;
	}

	@Override
	public void reset() {
		super.reset();
		mLeg = -1;
	}

	@Override
	void onApply(Entity pEntity, float pProgress) {
		int legs = mPath.mCount - 1;
		// With fewer than two waypoints this stub silently does nothing, whereas AndEngine's
		// constructor throws IllegalArgumentException.
		if (legs < 1) {
			return;
		}
		float total = 0;
		for (int i = 0; i < legs; i++) {
			total += mPath.legLength(i);
		}
		float distance = total * pProgress;
		int leg = 0;
		while (leg < legs - 1 && distance > mPath.legLength(leg)) {
			distance -= mPath.legLength(leg);
			leg++;
		}
		if (mLeg < 0 && mPathModifierListener != null) {
			mPathModifierListener.onPathStarted(this, pEntity);
		}
		while (mLeg < leg) {
			if (mLeg >= 0 && mPathModifierListener != null) {
				mPathModifierListener.onPathWaypointFinished(this, pEntity, mLeg);
			}
			mLeg++;
			if (mPathModifierListener != null) {
				mPathModifierListener.onPathWaypointStarted(this, pEntity, mLeg);
			}
		}
		float length = mPath.legLength(leg);
		float t = length > 0 ? Math.min(1, distance / length) : 1;
		pEntity.setPosition(mPath.mX[leg] + (mPath.mX[leg + 1] - mPath.mX[leg]) * t, mPath.mY[leg] + (mPath.mY[leg + 1] - mPath.mY[leg]) * t);
		if (isFinished() && mPathModifierListener != null) {
			mPathModifierListener.onPathWaypointFinished(this, pEntity, leg);
			mPathModifierListener.onPathFinished(this, pEntity);
		}
	}
}
