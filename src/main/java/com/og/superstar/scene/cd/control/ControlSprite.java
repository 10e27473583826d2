/*
 * A Sprite that draws from its own deep copy of the given texture region. Its release runs the
 * inherited finalize for ControlScene.ClearControl.
 */
package com.og.superstar.scene.cd.control;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ControlSprite extends Sprite
{
	public ControlSprite(float pX,float pY, TextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion.deepCopy());
	}
	
	public void release() throws Throwable
	{
		super.finalize();

	}


}
