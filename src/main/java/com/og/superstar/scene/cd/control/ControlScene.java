/*
 * An AndEngine Scene that also records each ControlSprite and ControlAnimatedSprite attached
 * through its typed overloads, so ClearControl can release them later. The matching detach
 * overloads drop the sprite from its list as well. Sprites attached through Scene's other
 * overloads are not recorded.
 */
package com.og.superstar.scene.cd.control;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;

public class ControlScene extends Scene
{
	ArrayList<ControlSprite> ControlSpriteList = new ArrayList<ControlSprite>();
	ArrayList<ControlAnimatedSprite> ControlAnimatedSpriteList = new ArrayList<ControlAnimatedSprite>();

	public void attachChild(ControlSprite pControlSprite)
	{
		ControlSpriteList.add(pControlSprite);
		super.attachChild(pControlSprite);
	}
	
	public void attachChild(ControlAnimatedSprite pControlSprite)
	{
		ControlAnimatedSpriteList.add(pControlSprite);
		super.attachChild(pControlSprite);
	}
	
	/**
	 * The indexed attach records the sprite too and returns Scene's result.
	 */
	public boolean attachChild(final ControlSprite pControlSprite, final int pIndex)
	{
		ControlSpriteList.add(pControlSprite);
		return super.attachChild(pControlSprite, pIndex);
	}
	
	public void detachChild(ControlSprite pControlSprite)
	{
		ControlSpriteList.remove(pControlSprite);
		super.detachChild(pControlSprite);
	}
	
	public void detachChild(ControlAnimatedSprite pControlSprite)
	{
		ControlAnimatedSpriteList.remove(pControlSprite);
		super.detachChild(pControlSprite);
	}
	
	/**
	 * If one release throws, the error is printed and the loop moves on to the next sprite. The
	 * sprites are released but not detached from the scene.
	 */
	public void ClearControl()
	{
		for(int i = 0;i<ControlSpriteList.size();i++)
		{
			ControlSprite sprite = ControlSpriteList.get(i);
			try {
					sprite.release();
			}
			catch (Throwable e)
				{e.printStackTrace();}
			}
		
		for(int i = 0;i<ControlAnimatedSpriteList.size();i++)
		{
			ControlAnimatedSprite sprite = ControlAnimatedSpriteList.get(i);
			try {
					sprite.release();
			}
			catch (Throwable e)
			{e.printStackTrace();}
		}
		// Both lists are emptied, so a later call releases nothing twice.
		ControlSpriteList.clear();
		ControlAnimatedSpriteList.clear();
	}
}
