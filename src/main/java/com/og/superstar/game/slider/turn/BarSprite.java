/*
 * Places a bar sprite beside a reference sprite, to its left or right by direction, matching the
 * reference's Y scale and drawing with alpha blending. Touch handling defers to the superclass.
 */
package com.og.superstar.game.slider.turn;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BarSprite extends Sprite {

	/**
	 * 0 places the bar to the left, 1 to the right; any other value leaves X at 0.
	 */
	private int mDirection;

	/**
	 * 
	 * @param pDirection
	 *            : =0：向左；=1：向右
	 */
	public BarSprite(float pX, float pY, TextureRegion pTextureRegion,
			int pDirection) {
		super(pX, pY, pTextureRegion);
		mDirection = pDirection;
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void changePosition(Sprite pSprite) {
		float pScale = pSprite.getScaleY();
		float pX = 0;
		// Scale is set first so the getWidthScaled call below uses the new scale.
		setScale(pScale);
		if (mDirection == 0) {
			// Left side: the bar's right edge ends at the reference's centre plus 10 scaled
			// pixels, so the two overlap slightly.
			pX = pSprite.getX() - getWidthScaled() + pSprite.getWidthScaled()
					* 0.5f + 10 * pScale;
		} else if (mDirection == 1) {
			pX = pSprite.getX() + pSprite.getWidthScaled() * 0.5f;
		}
		// In both directions the bar sits 15 scaled pixels below the reference's top.
		setPosition(pX, pSprite.getY() + 15 * pScale);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
}
