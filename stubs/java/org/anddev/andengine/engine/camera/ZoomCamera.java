/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.engine.camera;

/** Camera with bounds; nothing pans or zooms here, so the bounds are not used. */
public class ZoomCamera extends Camera {
	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * Ignores the bounds in this stub, unlike AndEngine's ZoomCamera, which keeps them.
	 */
	public void setBounds(float pBoundMinX, float pBoundMaxX, float pBoundMinY, float pBoundMaxY) {
	}
}
