/*
 * Places a sprite left of a reference sprite so that its right edge sits at the reference's
 * horizontal centre, matched to the reference's Y scale and 10 scaled pixels lower, with alpha
 * blending.
 */
package com.og.superstar.game.slider.turn;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * 连接点 【底边（按住）， 左，右】
 * 
 */
public class LeftSprite extends Sprite {

	public LeftSprite(float pX, float pY,TextureRegion pTextureRegion) 
	{
		super(pX, pY, pTextureRegion);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void changePosition(Sprite pSprite) 
	{
		float pScale = pSprite.getScaleY();
		// Uses the unscaled width times the reference scale, because this sprite's own scale is
		// only updated after it is positioned.
		float pX = pSprite.getX() - getWidth() * pScale + pSprite.getWidthScaled()* 0.5f;
		float pY = pSprite.getY() + 10 * pScale;
		setPosition(pX, pY);
		setScale(pScale);
	}
}
