/*
 * A coloured rectangle that works as a scrollable page of Controls. Each added Control keeps its
 * offset from the page in PageX and PageY. Whenever the page moves, through setPosition, MoveY or
 * a drag, every control is placed again at page position plus offset. Touch scrolling is active
 * only when canTouchX is non-zero and the touch lies left of it. The page is then held between
 * DefaultY and DefaultY plus CameraHeight minus maxY.
 */
package com.og.superstar.scene.cd.control;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.og.superstar.base.GameActivity;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

public class BlankPage extends Rectangle
{	
	public BlankPage(float pX, float pY, float pWidth, float pHeight, float pCameraHeight,ControlScene pScene,GameActivity act) 
	{
		super(pX, pY, pWidth, pHeight);
		CameraHeight = pCameraHeight;
		DefaultX = pX;
		DefaultY = pY;
		maxY = pHeight;
		mScene = pScene;
		setZIndex(1);
		setColor(148f/255f, 37f/255f, 37f/255f);
		imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	public void setCanTouchX(float p){canTouchX = p;};
	public void setSuperVisible(boolean pVisible) {super.setVisible(pVisible);}
	
	/**
	 * Adds p to each control's stored Z. Example: a control at Z 4 with p 10 moves to 14, and the
	 * page itself goes to 10.
	 */
	public void setAllZindex(int p)
	{
		this.setZIndex(p);
		for(int i= 0;i< ControlList.size();i++)
		{
			Control control =  ControlList.get(i);
			control.setZIndex(control.Z+p);
		}
	}
	
	protected  ArrayList< Control > ControlList = new  ArrayList< Control >();
	float CameraHeight,DefaultX,DefaultY,maxY;
	ControlScene mScene;
	/**
	 * The control's current position becomes its offset inside the page, so controls must be built
	 * with page-relative coordinates. Example: with the page at (100, 50), a control built at (10,
	 * 20) is shown at (110, 70).
	 */
	public void addControl(Control pControl)
	{
		ControlList.add(pControl);
		pControl.setPageXY(pControl.getX(), pControl.getY());
		pControl.setPosition(this.getX()+pControl.PageX, this.getY()+pControl.PageY);
		pControl.addToScene(mScene);
	}
	
	//翻页控件比率0-1
     public float Percent;
    /**
     * 0 maps to DefaultY and 1 maps to DefaultY plus CameraHeight minus maxY. Example:
     * CameraHeight 480 and height 800 give DefaultY - 320 at 1, where the page bottom meets the
     * camera bottom.
     */
    public void MoveY(float pPercent)
    {
      Percent = pPercent;  
      setPosition(DefaultX, DefaultY+(CameraHeight-maxY)*pPercent);
      for(int i= 0;i< ControlList.size();i++)
	  {
		Control control =  ControlList.get(i);
		control.setPosition(this.getX()+control.PageX, this.getY()+control.PageY);
	  }
    }
    
    public void MoveTo(final float pDuration,final float px,final float py)
    {
    	registerEntityModifier(new MoveModifier(pDuration,this.getX(),px,this.getY(),py));	
    }
    	    
    @Override
	public void setVisible(boolean p)
    {
    	super.setVisible(p);
    	for(int i= 0;i< ControlList.size();i++)
  	  {
  		Control control =  ControlList.get(i);
  		control.setVisible(p);
  	  }
    }
    
    @Override
	public void setPosition(float pX, float pY)
    {
    	super.setPosition(pX, pY);
    	for(int i= 0;i< ControlList.size();i++)
    	  {
    		Control control =  ControlList.get(i);
    		control.setPosition(this.getX()+control.PageX, this.getY()+control.PageY);
    	  }
    }
    
    public Control FindControlById(String pid)
    {
    	for(int i= 0;i< ControlList.size();i++)
      	  	if(ControlList.get(i).getId()!=null&&ControlList.get(i).getId().equals(pid) )
      	  		return ControlList.get(i); 
		return null;
    }
     
  	/**
  	 * 0 turns drag scrolling off. Otherwise only touches with a scene X below this value scroll
  	 * the page.
  	 */
  	float canTouchX = 0;
    
	float TouchStartY;
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		//tch 滚动
		if(canTouchX != 0 && pSceneTouchEvent.getX() < canTouchX)
		{
			// On press, store the gap between the finger and the page top, so the page follows the
			// finger without jumping.
			if(pSceneTouchEvent.isActionDown())	TouchStartY = pSceneTouchEvent.getY()-this.getY();
			float PositionY = pSceneTouchEvent.getY()-TouchStartY;
			// Example: with DefaultY 0, CameraHeight 480 and height 800, the new Y is kept between
			// -320 and 0.
			if(PositionY>DefaultY)	PositionY = DefaultY;
			else if(PositionY<DefaultY+CameraHeight-maxY)	PositionY = DefaultY+CameraHeight-maxY;
			Percent = (this.getY()-DefaultY)/(CameraHeight-maxY) ;
			setPosition(DefaultX, PositionY);  
			return true;
		}		
		else return false;
		 
	}
	InputMethodManager imm;

}
