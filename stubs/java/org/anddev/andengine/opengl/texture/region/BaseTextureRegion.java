/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A rectangle of an atlas. Mutable, and shared by every sprite built on it unless deep-copied. */
public abstract class BaseTextureRegion {
	protected final BitmapTextureAtlas mTexture;
	private int mTexturePositionX;
	private int mTexturePositionY;
	private int mWidth;
	private int mHeight;
	private boolean mFlippedHorizontal;

	protected BaseTextureRegion(BitmapTextureAtlas pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight) {
		mTexture = pTexture;
		mTexturePositionX = pTexturePositionX;
		mTexturePositionY = pTexturePositionY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	/**
	 * Only the field changes in this stub; in AndEngine, setting a region's size, position or flip
	 * also refreshes its texture-coordinate buffer.
	 */
	public void setWidth(int pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(int pHeight) {
		mHeight = pHeight;
	}

	public int getTexturePositionX() {
		return mTexturePositionX;
	}

	public int getTexturePositionY() {
		return mTexturePositionY;
	}

	public void setTexturePosition(int pX, int pY) {
		mTexturePositionX = pX;
		mTexturePositionY = pY;
	}

	public boolean isFlippedHorizontal() {
		return mFlippedHorizontal;
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		mFlippedHorizontal = pFlippedHorizontal;
	}
}
