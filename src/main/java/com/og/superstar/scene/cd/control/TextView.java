/*
 * Wraps an AndEngine ChangeableText as a Control. Each constructor builds the text as an anonymous
 * subclass whose touch handler calls onTouch and then OnDown, OnMove or OnUp to match the event's
 * action. The handler returns true, so the touch counts as handled. Position, visibility, scale,
 * rotation and z order are passed on to the text, and value keeps the last string given. A caller
 * attaches the text with addToScene and must also call setTouch before any touches reach it.
 */
package com.og.superstar.scene.cd.control;

import com.og.superstar.base.GameActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public class TextView extends Control{
	public ChangeableText Text;
	/**
	 * Character capacity handed to ChangeableText when no length is given: 23 + 20 = 43. Field
	 * initializers run right after super(pX, pY), so every constructor can use it.
	 */
	int defaultLength = "XXXXXXXXXXXXXXXXXXXXXXX".length()+20;
	
	public TextView(float pX, float pY,
			GameActivity pContext, String pString) {
		super(pX, pY);
		Text = new ChangeableText(pX, pY, pContext.getmTextureManager().mFont,
				pString, defaultLength){
			// The three action checks are separate ifs, but each compares against a single action,
			// so a normal down, move or up event runs one of the three callbacks.
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				TextView.this.onTouch(pSceneTouchEvent,pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					TextView.this. OnDown();
				}
				if(pSceneTouchEvent.isActionMove()){
					TextView.this. OnMove();
				}
				if(pSceneTouchEvent.isActionUp()){
					TextView.this. OnUp();
				}
				return true;
			}
		};
		Text.setZIndex(4);
		// Z mirrors the z index set on the text so the control and its text agree.
		this.Z=4;
		value=pString;
	}

	public TextView(float pX, float pY,
			GameActivity pContext, String pString,String pid) {
		// Unlike the other constructors, this one leaves the text's own z index untouched while
		// setting Z to 4, and it also stores pid as the control's id.
		super(pX, pY);
		Text = new ChangeableText(pX, pY, pContext.getmTextureManager().mFont,
				pString, defaultLength){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				TextView.this.onTouch(pSceneTouchEvent,pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					TextView.this. OnDown();
				}
				if(pSceneTouchEvent.isActionMove()){
					TextView.this. OnMove();
				}
				if(pSceneTouchEvent.isActionUp()){
					TextView.this. OnUp();
				}
				return true;
			}
		};
		this.Z=4;
		value=pString;
		id=pid;
	}

	public TextView(float pX, float pY,
			GameActivity pContext, String pString,Font pFont) {
		super(pX, pY);
		// Uses the supplied font instead of the texture manager's font, with the same capacity of
		// 43.
		Text = new ChangeableText(pX, pY, pFont,
				pString, defaultLength){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				TextView.this.onTouch(pSceneTouchEvent,pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					TextView.this. OnDown();
				}
				if(pSceneTouchEvent.isActionMove()){
					TextView.this. OnMove();
				}
				if(pSceneTouchEvent.isActionUp()){
					TextView.this. OnUp();
				}
				return true;
			}
		};
		this.Z=4;
		Text.setZIndex(4);
		value=pString;
	}
	public TextView(float pX, float pY,
			GameActivity pContext, String pString,Font pFont ,int pLength) {
		super(pX, pY);
		// The caller chooses the text's character capacity here instead of the default 43.
		Text = new ChangeableText(pX, pY, pFont,
				pString, pLength){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				TextView.this.onTouch(pSceneTouchEvent,pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					TextView.this. OnDown();
				}
				if(pSceneTouchEvent.isActionMove()){
					TextView.this. OnMove();
				}
				if(pSceneTouchEvent.isActionUp()){
					TextView.this. OnUp();
				}
				return true;
			}
		};
		this.Z=4;
		Text.setZIndex(4);
		value=pString;
	}
	public void addToScene(ControlScene pScene) {
		pScene.attachChild(Text);
	}

	/**
	 * Attaching the text only draws it; onAreaTouched is called only once the text is registered
	 * as a touch area.
	 */
	public void setTouch(Scene pScene) {
		pScene.registerTouchArea(Text);
	}

	public void setZIndex(int pZIndex) {
		this.Z=pZIndex;
		Text.setZIndex(pZIndex);
	}

	/**
	 * The given z goes only to the text; Z keeps its earlier value.
	 */
	public void addToScene(ControlScene pScene, int pZ) {
		addToScene(pScene);
		Text.setZIndex(pZ);
	}

	public void removeFromScene(ControlScene pScene) {
		// Clears the string before the superclass removal and the detach.
		Text.setText("");
		super.removeFromScene(pScene);
		pScene.detachChild(Text);
	}

	public void setPosition(float pX, float pY) {
		Text.setPosition(pX, pY);
	}

	public float getX() {
		return Text.getX();
	}

	public float getY() {
		return Text.getY();
	}

	public void setText(String pText) {
		this.value=pText;
		Text.setText(pText);
	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		Text.setVisible(pVisible);
	}

	@Override
	public void setScale(float pScale) {
		Text.setScale(pScale);
	}

	@Override
	public void setRotation(float pRotation) {
		Text.setRotation(pRotation);
	}

	@Override
	public void setRotationCenter(float pRotationCenterX,
			float pRotationCenterY) {
		Text.setRotationCenter(pRotationCenterX, pRotationCenterY);
	}

}
