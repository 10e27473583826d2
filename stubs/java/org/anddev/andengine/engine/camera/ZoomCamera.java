/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.engine.camera;

/** Camera with bounds; nothing pans or zooms here, so the bounds are only kept. */
public class ZoomCamera extends Camera {
	private float mBoundMinX;
	private float mBoundMaxX;
	private float mBoundMinY;
	private float mBoundMaxY;

	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pBoundMinX, float pBoundMaxX, float pBoundMinY, float pBoundMaxY) {
		mBoundMinX = pBoundMinX;
		mBoundMaxX = pBoundMaxX;
		mBoundMinY = pBoundMinY;
		mBoundMaxY = pBoundMaxY;
	}
}
