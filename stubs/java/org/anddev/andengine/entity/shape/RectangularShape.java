/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * An entity with a width and height, rotating and scaling about its middle unless told otherwise. It
 * can be a scene touch area: contains() tests a scene point against the rectangle through the parent
 * chain, or against its own position and size when it has no parent.
 */
public abstract class RectangularShape extends Entity implements Scene.ITouchArea {
	private float mWidth;
	private float mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight, RectangleVertexBuffer pRectangleVertexBuffer) {
		this(pX, pY, pWidth, pHeight);
	}

	protected RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth * 0.5f, pHeight * 0.5f);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Resizing never calls onUpdateVertexBuffer in this stub; AndEngine's setWidth and setHeight
	 * update the vertex buffer.
	 */
	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public float getWidthScaled() {
		return mWidth * getScaleX();
	}

	public float getHeightScaled() {
		return mHeight * getScaleY();
	}

	/** Nothing is drawn, so blending is ignored. */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	/** No vertices here; subclasses may override. */
	protected void onUpdateVertexBuffer() {
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] < mWidth && local[1] >= 0 && local[1] < mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
