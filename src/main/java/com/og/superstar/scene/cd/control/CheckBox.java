/*
 * A two-image Control whose state is its value, "0" for off and "1" for on. BG shows when it is
 * off and Hook when it is on. Each press toggles it through OnDown, which Control's background
 * sprite calls on action down.
 */
package com.og.superstar.scene.cd.control;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CheckBox extends Control
{
	public CheckBox(float pX, float pY,TextureRegion noHookTR,TextureRegion HookTR,String pID)
	{
		super(pX, pY, noHookTR);
		Hook = new ControlSprite(pX, pY, HookTR);
		Hook.setVisible(false);
		Hook.setZIndex(5);
		setValue("0");
		setId(pID);
	}
	ControlSprite Hook;
	
	public boolean isON(){return getValue()!="0";}
	
	/**
	 * Keeps the value and the visible image in step. Passing the current state only redraws the
	 * same image.
	 */
	public void SetON(boolean p)
	{
		if(p)
		{
			setValue("1");
			BG.setVisible(false);
			Hook.setVisible(true);
		}
		else
		{
			setValue("0");
			BG.setVisible(true);
			Hook.setVisible(false);
		}
	}
	
	@Override
	public void OnDown()
	{
		if(getValue() == "0" )
		{
			SetON(true);
		}
		else 
		{
			SetON(false);
		} 
	}

	
	/**
	 * Only BG is registered for touch, so presses on the hook image also reach BG.
	 */
	@Override
	public void addToScene(ControlScene pScene)
	{
		super.addToScene(pScene);
		pScene.attachChild(Hook);
		pScene.registerTouchArea(BG);
		
	}
	
	@Override
	public void removeFromScene(ControlScene pScene)
	{
		super.removeFromScene(pScene);
		pScene.detachChild(Hook);
	}

	
	@Override
	public void setPosition(float pX, float pY)
	{
		super.setPosition(pX, pY);
		Hook.setPosition(pX, pY);
	}
	
	@Override
	public void setZIndex(int p)
	{
		super.setZIndex(p);
		Hook.setZIndex(p);
	}
}
