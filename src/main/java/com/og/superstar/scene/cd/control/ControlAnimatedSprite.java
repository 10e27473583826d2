/*
 * An AnimatedSprite whose release calls the inherited finalize directly, so
 * ControlScene.ClearControl can free it.
 */
package com.og.superstar.scene.cd.control;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ControlAnimatedSprite extends AnimatedSprite
{

	public ControlAnimatedSprite(float pX, float pY,TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY, pTiledTextureRegion);
	}
	
	public void release() throws Throwable
	{
		super.finalize();
	}

}
