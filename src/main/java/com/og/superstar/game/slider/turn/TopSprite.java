/*
 * Places a cap sprite on a track's guide line, centred vertically on a given Y, with its scale and
 * X taken from ObtainUtil. The move is skipped when the cap would start above the screen top.
 */
package com.og.superstar.game.slider.turn;

import javax.microedition.khronos.opengles.GL10;

import com.og.superstar.game.slider.util.ObtainUtil;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TopSprite extends Sprite {

	private int mTrack;

	public TopSprite(float pX, float pY, TextureRegion pTextureRegion,
			int pTrack) {
		super(pX, pY, pTextureRegion);
		mTrack = pTrack;
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Each track gets its own horizontal scale centre, the point that scaling grows from;
		// other track values keep the superclass default.
		switch (mTrack) {
		case 0:
			setScaleCenter(0.5f, 0);
			break;
		case 1:
			setScaleCenter(-3, 0);
			break;
		case 2:
			setScaleCenter(2, 0);
			break;
		case 3:
			setScaleCenter(-1, 0);
			break;

		}
	}

	public void changePosition(float pY) {
		// The scale comes from the position left by the previous call, since it is read before the
		// sprite is moved.
		float pTopScale = ObtainUtil.getmScale(this, mTrack); // mTopSprite
																// 所在位置的尺寸因子
		setScale(pTopScale);
		float topY = pY - 0.5f * getHeightScaled();
		float topX = ObtainUtil.getmX(topY, this, mTrack);
		// When topY is negative the sprite keeps its old position, though its scale has still been
		// updated.
		if (topY >= 0) {
			setPosition(topX, topY);
		}
	}
}
