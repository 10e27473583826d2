/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Sized to one tile of its region; the current tile index lives in the (shared) region. An animation
 * steps through tiles by frame durations on each update, from the update thread; a non-looping one
 * stops on its last tile and then calls its listener once.
 */
public class AnimatedSprite extends RectangularShape {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private final TiledTextureRegion mTiledTextureRegion;
	private long[] mFrameDurations;
	private long mAnimationDuration;
	private int mFirstTileIndex;
	private boolean mLoop;
	private IAnimationListener mAnimationListener;
	private float mAnimationMillis;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public void setCurrentTileIndex(int pTileIndex) {
		mTiledTextureRegion.setCurrentTileIndex(pTileIndex);
	}

	/** Cycles all tiles, pFrameDurationEach ms each. */
	public AnimatedSprite animate(long pFrameDurationEach, boolean pLoop) {
		return animate(pFrameDurationEach, pLoop, null);
	}

	public AnimatedSprite animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
		long[] frameDurations = new long[mTiledTextureRegion.getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		return startAnimation(frameDurations, 0, pLoop, pAnimationListener);
	}

	/** Plays tiles pFirstTileIndex..pLastTileIndex, one duration (ms) each. */
	public AnimatedSprite animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("pFrameDurations must have one entry per tile.");
		}
		return startAnimation(pFrameDurations.clone(), pFirstTileIndex, pLoop, null);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		IAnimationListener endedListener = advanceAnimation(pSecondsElapsed);
		if (endedListener != null) {
			endedListener.onAnimationEnd(this);
		}
	}

	private synchronized AnimatedSprite startAnimation(long[] pFrameDurations, int pFirstTileIndex, boolean pLoop, IAnimationListener pAnimationListener) {
		long duration = 0;
		for (long frameDuration : pFrameDurations) {
			duration += frameDuration;
		}
		mFrameDurations = duration > 0 ? pFrameDurations : null;
		mAnimationDuration = duration;
		mFirstTileIndex = pFirstTileIndex;
		mLoop = pLoop;
		mAnimationListener = pAnimationListener;
		mAnimationMillis = 0;
		setCurrentTileIndex(pFirstTileIndex);
		return this;
	}

	/** Returns the listener to call when a non-looping animation has just ended, else null. */
	private synchronized IAnimationListener advanceAnimation(float pSecondsElapsed) {
		if (mFrameDurations == null) {
			return null;
		}
		mAnimationMillis += pSecondsElapsed * 1000;
		if (mAnimationMillis >= mAnimationDuration) {
			if (!mLoop) {
				setCurrentTileIndex(mFirstTileIndex + mFrameDurations.length - 1);
				mFrameDurations = null;
				return mAnimationListener;
			}
			mAnimationMillis %= mAnimationDuration;
		}
		long millis = (long) mAnimationMillis;
		int frame = 0;
		while (frame < mFrameDurations.length - 1 && millis >= mFrameDurations[frame]) {
			millis -= mFrameDurations[frame];
			frame++;
		}
		setCurrentTileIndex(mFirstTileIndex + frame);
		return null;
	}
}
