/*
 * Draws the held body of a long note on a given track: a textured strip child that stretches
 * upward from a reference sprite and is cropped to the visible band on each call. changePosition
 * sizes and places the shape from a pixel length scaled by the reference's X scale. changeView
 * then clips the strip to 0..region height and shifts its texture window. The resulting top Y is
 * returned and kept for getLongRegionY, and the miss flag is stored for callers.
 */
package com.og.superstar.game.slider.turn;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import com.og.superstar.tool.TextureManager;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class LongSprite extends RectangularShape {
	private Sprite mLongSprite;
	private float longTextureY = 0f;
	private float longRegionHeight = 0f;
	private boolean isMiss_Long = false;

	private TextureManager mTextureManager;
	/**
	 * Y from the latest changePosition; 0 before the first call.
	 */
	private float mLongRegionY;

	public LongSprite(TextureManager pTextureManager, int pTrack) {
		// Starts off screen with zero size; initPosition then sets the track's X.
		super(-1000, -1000, 0, 0, new RectangleVertexBuffer(
				GL11.GL_STATIC_DRAW, true));
		this.mTextureManager = pTextureManager;
		initPosition(pTrack);
		initLongSprite(pTrack);
	}

	private void initLongSprite(int pTrack) {
		TextureRegion longRegion = null;
		// Tracks 0 and 1 use their own textures; tracks 2 and 3 use texture 1 and texture 0
		// respectively, mirrored horizontally.
		if (pTrack < 2) {
			// Copied so the per-call edits to height and texture position are made on this
			// sprite's region.
			longRegion = mTextureManager.game_music_crectangle_long[pTrack]
					.deepCopy();
		} else {
			longRegion = mTextureManager.game_music_crectangle_long[(pTrack + 1) % 2]
					.deepCopy();
			longRegion.setFlippedHorizontal(true);
		}

		longTextureY = longRegion.getTexturePositionY();
		longRegionHeight = longRegion.getHeight();

		mLongSprite = new Sprite(getX(), getY(), longRegion);
		// Zero height hides the strip until the first changePosition.
		mLongSprite.setHeight(0.0f);
		attachChild(mLongSprite);
		setWidth(mLongSprite.getWidth());
		mLongSprite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public float changePosition(Sprite pSprite, int pLength) {
		// Length 300 with a reference scale of 0.5 gives 150 pixels; scale above 1 is capped, so
		// the body never exceeds pLength.
		float pHeight = pLength * Math.min(pSprite.getScaleX(), 1.0f);
		// The body's bottom sits 5 pixels below the reference's top.
		float pY = pSprite.getY() + 5 - pHeight;
		setHeight(pHeight);
		setPosition(getX(), pY);
		changeView(pSprite);
		mLongRegionY = pY;
		return pY;
	}

	/**
	 * Clips [y, y+height] to [0, longRegionHeight]: y = 350, height 100, region height 400 give
	 * top 350 and bottom 400, so the strip is 50 tall at offset 0 and samples from longTextureY +
	 * 350.
	 */
	private float changeView(Sprite pSprite) {
		float pY = getY();
		final float pHeight = getHeight(); // 按住的图片的高度
		float bottom = pY + pHeight;
		float top = pY;

		bottom = bottom > longRegionHeight ? longRegionHeight : bottom;
		bottom = bottom < 0 ? 0 : bottom;
		top = top > longRegionHeight ? longRegionHeight : top;
		top = top < 0 ? 0 : top;

		final float pressingSliderHeight = bottom - top;
		mLongSprite.setPosition(0, top - getY());
		mLongSprite.setHeight(pressingSliderHeight);
		mLongSprite.getTextureRegion()
				.setHeight((int) pressingSliderHeight);

		top = top < 0 ? 0 : top;
		top = top > longRegionHeight - 1 ? longRegionHeight - 1 : top;

		mLongSprite.getTextureRegion().setTexturePosition(
				mLongSprite.getTextureRegion()
						.getTexturePositionX(), (int) (longTextureY + top));
		// Returns the clamped top, which lies in 0..longRegionHeight - 1.
		return top;
	}

	@Override
	protected void onUpdateVertexBuffer() {

	}

	public Sprite getLongSprite() {
		return mLongSprite;
	}

	public float getLongRegionY() {
		return mLongRegionY;
	}

	public boolean isMiss_Long() {
		return isMiss_Long;
	}

	public void setMiss_Long(boolean isMiss_Long) {
		this.isMiss_Long = isMiss_Long;
	}

	/**
	 * Track X values are fixed pixels; any other track keeps X at -1000.
	 */
	private void initPosition(int pTrack) {
		switch (pTrack) {
		case 0:
			setPosition(122, -1000);
			break;
		case 1:
			setPosition(298, -1000);
			break;
		case 2:
			setPosition(409, -1000);
			break;
		case 3:
			setPosition(429, -1000);
			break;

		}
	}
}
