/*
 * Draws the held body of a long note: a translucent textured strip, attached as a child, that
 * stretches upward from a moving note head, plus a separate cap sprite placed at the strip's upper
 * end. The constructor picks texture copies by the first sub-slider's lane, parks the shape off
 * screen and builds both sprites. Each frame a caller passes the matching SingleSlider to
 * changePosition, which sizes the shape from the note's hold time. changeView then crops the
 * strip's texture to the visible band and moves the cap. The miss flag is only stored here for
 * callers.
 */
package com.og.superstar.game.slider;

import javax.microedition.khronos.opengles.GL11;

import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.game.external.SubSliderInfo;
import com.og.superstar.tool.TextureManager;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class LongSlider extends RectangularShape {
	private Sprite mLongSprite;

	private Sprite mTopSprite;
	/**
	 * Texture-space Y of the strip region's top edge, kept so changeView can move the sampled
	 * window down by the clipped amount.
	 */
	private float longTextureY = 0f;
	/**
	 * Full height of the strip region; the visible band is clamped to 0..this value.
	 */
	private float longRegionHeight = 0f;
	private boolean isMiss_Long = false;

	private SliderInfos mSliderInfo;

	public LongSlider(SliderInfos pSliderInfo, TextureManager pTextureManager) {
		// Starts at (-1000,-1000) with zero size so nothing shows before the first changePosition;
		// initPosition then sets the lane X.
		super(-1000, -1000, 0, 0, new RectangleVertexBuffer(
				GL11.GL_STATIC_DRAW, true));

		this.mSliderInfo = pSliderInfo;
		TextureRegion longRegion = null;
		TextureRegion topRegion = null;
		// Lanes 0 and 1 use their own strip texture; lanes 2 and 3 reuse texture (position+1)%2
		// mirrored, so lane 2 takes texture 1 and lane 3 takes texture 0, flipped horizontally.
		if (mSliderInfo.getSubSliderList().get(0).getPosition() < 2) {
			// The region is copied so that the height and texture position changeView rewrites
			// each frame are changed on this slider's copy, not on the texture manager's region.
			longRegion = pTextureManager.game_music_crectangle_long[mSliderInfo
					.getSubSliderList().get(0).getPosition()].deepCopy();
		} else {
			longRegion = pTextureManager.game_music_crectangle_long[(mSliderInfo
					.getSubSliderList().get(0).getPosition() + 1) % 2]
					.deepCopy();
			longRegion.setFlippedHorizontal(true);
		}
		topRegion = pTextureManager.game_longslider_top[mSliderInfo
				.getSubSliderList().get(0).getPosition()].deepCopy();
		longTextureY = longRegion.getTexturePositionY();
		longRegionHeight = longRegion.getHeight();

		// Order matters: initLongSprite reads getX/getY for the strip's start point and sets this
		// shape's width from the strip.
		initPosition(mSliderInfo);
		initLongSprite(longRegion);
		initTopSprite(topRegion);
	}

	private void initLongSprite(TextureRegion pLongRegion) {
		mLongSprite = new Sprite(getX(), getY(), pLongRegion);
		// Zero height hides the strip until changeView sizes it.
		mLongSprite.setHeight(0.0f);
		attachChild(mLongSprite);
		setWidth(mLongSprite.getWidth());
		mLongSprite.setAlpha(0.4f);
	}

	private void initTopSprite(TextureRegion pTopRegion) {
		mTopSprite = new Sprite(SliderInfos.INIT_X, SliderInfos.INIT_Y, pTopRegion);
		// Every lane case sets the scale center to the top-left corner, so setScale in changeView
		// grows the cap right and down from its position.
		switch (mSliderInfo.getSubSliderList().get(0).getPosition()) {
		case 0:
			mTopSprite.setScaleCenter(0, 0);
			break;
		case 1:
			mTopSprite.setScaleCenter(0, 0);
			break;
		case 2:
			mTopSprite.setScaleCenter(0, 0);
			break;
		case 3:
			mTopSprite.setScaleCenter(0, 0);
			break;

		}

	}

	/**
	 * Length is the hold time in seconds times the note's end speed: start 1000 ms and end 2500 ms
	 * give 1.5 s, so the raw length is 1.5 * speedEnd_y, then it is shrunk by the note's scale
	 * capped at 1.
	 */
	public void changePosition(SingleSlider pSingleSlider) {
		int startTime = mSliderInfo.getSubSliderList().get(0).getStartTime();
		int endTime = mSliderInfo.getSubSliderList().get(0).getEndTime();
		float pressingTime = (endTime - startTime) * 0.001f;
		float pHeight = pSingleSlider.getLongSliderLen(pressingTime)
				* Math.min(pSingleSlider.getScale(), 1.0f);

		// The body's bottom sits 2 pixels below the head's top edge and extends pHeight upward;
		// setHeight must come before changeView, which reads getY and getHeight.
		float pY = pSingleSlider.getY() + 2 - pHeight;
		setHeight(pHeight);
		setPosition(getX(), pY);
		changeView(pSingleSlider);
	}

	/**
	 * Clips the span [y, y+height] to [0, longRegionHeight] and shows only that band: y = -50,
	 * height 200, region height 400 give top 0 and bottom 150, so the strip is placed 50 below the
	 * shape's origin, is 150 tall, and samples from longTextureY + 0.
	 */
	private void changeView(SingleSlider pSingleSlider) {
		final float pY = getY();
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
		// The region height is truncated to an int, so a band under 1 pixel samples no texture
		// rows.
		mLongSprite.getTextureRegion()
				.setHeight((int) pressingSliderHeight);

		// A second clamp keeps the texture offset at most longRegionHeight - 1, so a band lying
		// below the region still samples the region's last row.
		top = top < 0 ? 0 : top;
		top = top > longRegionHeight - 1 ? longRegionHeight - 1 : top;

		mLongSprite.getTextureRegion().setTexturePosition(
				mLongSprite.getTextureRegion()
						.getTexturePositionX(), (int) (longTextureY + top));

		// The scale comes from the cap's position left by the previous call, since it is read
		// before the cap is moved below.
		float pTopScale = pSingleSlider.getmScale(getmTopSprite()); // mTopSprite
																	// 所在位置的尺寸因子
		mTopSprite.setScale(pTopScale);
		// Centres the cap vertically on the shape's top edge and horizontally on the lane centre
		// line that getTopX gives for that height.
		float topY = pY - 0.5f * mTopSprite.getHeightScaled();
		float topX = pSingleSlider.getTopX(topY, mTopSprite);
		mTopSprite.setPosition(topX - 0.5f * mTopSprite.getWidthScaled(),
				topY);
	}

	/**
	 * Empty, so the shape's own vertex buffer is never filled; the visible output comes from the
	 * attached strip.
	 */
	@Override
	protected void onUpdateVertexBuffer() {

	}

	public Sprite getLongSprite() {
		return mLongSprite;
	}

	public Sprite getmTopSprite() {
		return mTopSprite;
	}

	public boolean isMiss_Long() {
		return isMiss_Long;
	}

	public void setMiss_Long(boolean isMiss_Long) {
		this.isMiss_Long = isMiss_Long;
	}
	/**
	 * Lane X values are fixed pixels and Y stays at -1000 until changePosition; a lane outside
	 * 0..3 keeps the constructor's X of -1000.
	 */
	private void initPosition(SliderInfos pSliderInfo){
		switch (pSliderInfo.getSubSliderList().get(0).getPosition()) {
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
