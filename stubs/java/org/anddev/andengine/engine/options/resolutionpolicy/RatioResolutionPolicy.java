/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** Nothing is rendered, so the ratio is only kept. */
public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(float pRatioWidth, float pRatioHeight) {
		mRatio = pRatioWidth / pRatioHeight;
	}
}
