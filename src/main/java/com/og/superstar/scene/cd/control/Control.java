/*
 * Base for the on-screen widgets. It holds a position, an id, a string value, a z order and an
 * optional background sprite BG. A touch on BG calls OnDown on press and OnMove on move, then
 * onTouch. Subclasses override the empty On* hooks and forward scene and position changes to their
 * own extra sprites. Most methods check BG for null, so an imageless Control works. The
 * rotation-centre getters and the modifier methods need BG to be set.
 */
package com.og.superstar.scene.cd.control;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Control
{
	
	/**
	 * No background sprite is made here, and Z starts at 0.
	 */
	public Control(float pX, float pY)
	{
		mX = pX;
		mY = pY;
		Z=0;
	}
	
	/**
	 * The background is stretched to the given width and height and put at z 4. Z mirrors that z.
	 */
	public Control(float pX,float pY,int pWidth,int pHeight,TextureRegion pTextureRegion)
	{
		mX = pX;mY = pY;	
		// Routes scene touches on the background into the hooks: OnDown or OnMove first, then
		// onTouch, whose result the scene receives.
		BG = new ControlSprite(pX, pY, pTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())OnDown();
				if(pSceneTouchEvent.isActionMove())OnMove();
				return onTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		BG.setWidth(pWidth);
		BG.setHeight(pHeight);
		BG.setZIndex(4);	
		Z = 4;
		}
	
	
	public String getId() {return id;}
	public void setId(String id) {this.id = id;}
	public String getValue() {return value;}
	public void setValue(String value) {this.value = value;}
	
	public void setTouch(Scene pScene) {if(BG!=null) pScene.registerTouchArea(BG);}
	
	public void setZIndex(int pZIndex)
	{
		if(BG!=null)	BG.setZIndex(pZIndex);
		Z = pZIndex;
	}
	public int getZIndex(){return Z;}
	
	public void setRotation(float pRotation)
	{
		if(BG!=null)	BG.setRotation(pRotation);
	}
	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY)
	{
		if(BG!=null)	BG.setRotationCenter(pRotationCenterX, pRotationCenterY);
	}
	public boolean isVisible=true;
	long onDownTime = System.currentTimeMillis();
	/**
	 * Both default to the text "null", not a null reference.
	 */
	String id = "null",value = "null";
	public float PageX,PageY;
    float mX,mY;
    int Z;
    
    ControlSprite  BG;
    
	/**
	 * Uses the texture region's own width and height as the size.
	 */
	public Control(float pX,float pY,TextureRegion pTextureRegion){this(pX,pY,pTextureRegion.getWidth(),pTextureRegion.getHeight(), pTextureRegion);}
	
	public void setPageXY(float px,float py){PageX = px;PageY = py;}
	
    public void addToScene(ControlScene pScene){if(BG!=null) pScene.attachChild(BG);}
	
    /**
     * The z is applied to BG after attaching, and the Z field keeps its old value.
     */
    public void addToScene(ControlScene pScene,int pZ)
    {
    	addToScene(pScene);
    	if(BG!=null) BG.setZIndex(pZ);
    }
	
    public void removeFromScene(ControlScene pScene){if(BG!=null) pScene.detachChild(BG);}
	
	
	public void setPosition(float pX,float pY)
	{
		mX = pX;mY=pY;
		if(BG!=null) BG.setPosition( pX, pY);
	}
	
	public float getX(){
		return mX;
	}
	
	public float getY(){
		return mY;
	}
	
	public  void OnDown(){};
	public void OnUp(){};
	public void OnMove(){};
	public void OnUpDown(){};
	/**
	 * Example: a press at 2000 ms and a release at 2100 gives 100, under 150, so OnUpDown runs. A
	 * release at 2200 does nothing. Returning isVisible lets a hidden control report the touch as
	 * not handled.
	 */
	public boolean onTouch(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if(pSceneTouchEvent.isActionDown())	 onDownTime = System.currentTimeMillis();
		
		else if(pSceneTouchEvent.isActionUp()||pSceneTouchEvent.isActionOutside()||pSceneTouchEvent.isActionCancel())
		{
			if(pSceneTouchEvent.isActionUp())
			{
				if(System.currentTimeMillis() - onDownTime < 150)OnUpDown();
			}			
		}
		return isVisible;
	}
	
	
	/**
	 * False when there is no background sprite.
	 */
	public boolean isOnTouchThis(float pX,float pY)
	{
		return BG!=null?BG.contains( pX, pY):false;
	}
	
	public void setVisible(boolean pVisible)
	{
		isVisible = pVisible;
		if(BG!=null) BG.setVisible(pVisible);
	}
	
	
	public float getRotationCenterX(){return BG.getRotationCenterX();}
	public float getRotationCenterY(){return BG.getRotationCenterY();}
	public void setScale(float pScale)
	{
		if(BG!=null) BG.setScale(pScale);
	}
	
	public void registerEntityModifier(IEntityModifier pEntityModifier){BG.registerEntityModifier(pEntityModifier);}
	public void unregisterEntityModifier(IEntityModifier pEntityModifier){BG.unregisterEntityModifier(pEntityModifier);}
}
