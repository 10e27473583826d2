/*
 * Places a joint sprite on a track's guide line at a given height, getting X and scale from
 * ObtainUtil and drawing with alpha blending.
 */
package com.og.superstar.game.slider.turn;

import javax.microedition.khronos.opengles.GL10;

import com.og.superstar.game.slider.util.ObtainUtil;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 连接点 【底边（按住）， 左，右】
 * 
 */
public class JointSprite extends Sprite {

	public JointSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void changePosition(float pY, int pTrack) {
		final float pX;
		// Centres the sprite vertically on pY and shifts it down by 10 pixels times the current
		// scale, read before the new scale is applied below.
		pY = pY - getHeightScaled() * 0.5f + 10 * getScaleX();
		pX = ObtainUtil.getmX(pY, this, pTrack);
		setPosition(pX, pY);
		// Scale is computed after the move, so it reflects the new position.
		float pScale = ObtainUtil.getmScale(this, pTrack);
		setScale(pScale);
	}
}
