/*
 * A Control with two images at the same spot: BG for released and down for pressed, swapped on
 * touch. Position, rotation, z order and entity modifiers are passed to both sprites so they stay
 * aligned. A release fires OnUp, and also OnUpDown when the press lasted under 150 ms.
 */
package com.og.superstar.scene.cd.control;

import android.util.Log;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Button extends Control
{
	
	public Button(float pX, float pY,TextureRegion noHookTR,TextureRegion HookTR)
	{
		super(pX, pY, noHookTR);
		down = new ControlSprite(pX, pY, HookTR);
		down.setVisible(false);
		down.setZIndex(5);
	}
	
	@Override
	public void setZIndex(int p)
	{
		super.setZIndex(p);
		down.setZIndex(p);
	}
	
	public void setButtonUp()
	{
			BG.setVisible(true);
			down.setVisible(false);
	}
	
	public void setButtonDown()
	{
			BG.setVisible(false);
			down.setVisible(true);
	}
	
	/**
	 * Replaces Control.onTouch. BG's touch handler still calls OnDown or OnMove before this runs.
	 * Up, outside and cancel always restore the released image, but only up fires callbacks.
	 * Example: press at 1000 ms and release at 1100 fires OnUp and then OnUpDown. A release at
	 * 1200 fires only OnUp.
	 */
	@Override
	public boolean onTouch(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		Log.d("on","button");
		if(pSceneTouchEvent.isActionDown())
		{
			 onDownTime = System.currentTimeMillis();
			 setButtonDown();
		}
		
		else if(pSceneTouchEvent.isActionUp()||pSceneTouchEvent.isActionOutside()||pSceneTouchEvent.isActionCancel())
		{
			if(pSceneTouchEvent.isActionUp())
			{
				OnUp();
				if(System.currentTimeMillis() - onDownTime < 150)OnUpDown();
			}			
			setButtonUp();
		}
		return isVisible;
	}
	
	/**
	 * Showing only switches to the released image through setButtonUp. Hiding goes through
	 * Control.setVisible, which stores isVisible and hides BG.
	 */
	@Override
	public void setVisible(boolean pVisible)
	{
		if(pVisible)
		{
			setButtonUp();
		}
		else
		{
			super.setVisible(pVisible);
			BG.setVisible(pVisible);
		}
	}
	
	/**
	 * The pressed sprite is attached, but only BG is registered as a touch area, so every touch
	 * arrives through BG.
	 */
	@Override
	public void addToScene(ControlScene pScene)
	{
		super.addToScene(pScene);
		pScene.attachChild(down);
		pScene.registerTouchArea(BG);		
	}
	
	@Override
	public void removeFromScene(ControlScene pScene)
	{
		super.removeFromScene(pScene);
		pScene.detachChild(down);	
	}
	
	@Override
	public void setPosition(float pX, float pY)
	{
		super.setPosition(pX, pY);
		down.setPosition(pX, pY);
	}
	@Override
	public void setRotationCenter(float pRotationCenterX,float pRotationCenterY)
	{
		super.setRotationCenter(pRotationCenterX, pRotationCenterY);
		down.setRotationCenter(pRotationCenterX, pRotationCenterY);
	}
	
	@Override
	public void setRotation(float pRotation)
	{
		super.setRotation(pRotation);
		down.setRotation(pRotation);
	}
	

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier)
	{
		super.registerEntityModifier(pEntityModifier);
		down.registerEntityModifier(pEntityModifier);
	}
	@Override
	public void unregisterEntityModifier(IEntityModifier pEntityModifier)
	{
		super.unregisterEntityModifier(pEntityModifier);
		down.unregisterEntityModifier(pEntityModifier);
	}
	ControlSprite down;	
	
}
