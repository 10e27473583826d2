/*
 * Implements a page that the user spins by dragging one finger around its rotation centre, turning
 * every child control by the same angle. The full-size background control newBg receives the
 * touches and hands them to onPageTouch. A down records the start point and time. Each move sets
 * the rotation to StartAngle plus the angle swept around the centre. On release, StartAngle keeps
 * the new rotation, and a quick short touch fires OnDown on the controls beneath it. The touch
 * events are also forwarded to those child controls.
 */
package com.og.superstar.scene.world.control;

import android.graphics.Point;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.og.superstar.base.GameActivity;
import com.og.superstar.scene.cd.control.BlankPage;
import com.og.superstar.scene.cd.control.Control;
import com.og.superstar.scene.cd.control.ControlScene;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RotatePage extends BlankPage {
	float canTouchX = 0;
	/**
	 * The point (0,0) marks that no drag has started. Moves are ignored while StartPoint equals
	 * it, and clean restores it.
	 */
	Point StartPoint = new Point(0, 0);

	float DefaultX;
	float DefaultY;
	/**
	 * Holds the rotation left by the previous drag, and each drag adds its swept angle to it.
	 */
	float StartAngle = 0;
	long startTouchTime = 0;
	float startX,startY;
	
	float maxY,CameraHeight;
	float TouchStartY;
	InputMethodManager imm;
	public float Percent;
	
	Control newBg;
	Control touchedControl;

	public RotatePage(float pX, float pY, TextureRegion pTextureRegion,
			ControlScene pScene, GameActivity pContext) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(),
				pTextureRegion, pScene, pContext);
	}

	public RotatePage(float pX, float pY, int pWidth, int pHeight,
			TextureRegion pTextureRegion, ControlScene pScene,
			GameActivity pContext) {
		super(pX, pY, pWidth, pHeight, 0, pScene, pContext);
		// The background spans the whole page and sends every touch it gets into onPageTouch.
		newBg=new Control(0, 0, pWidth, pHeight, pTextureRegion) {
			@Override
			public boolean onTouch(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return onPageTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		newBg.setZIndex(3);
		addControl(newBg);
		newBg.setTouch(pScene);
		cen = new Point((int) getRotationCenterX(), (int) getRotationCenterY());
		movePoint = new Point(0, 0);
		super.setSuperVisible(false);
	}
	
	public void setRotationCenter(float pRotationCenterX,
			float pRotationCenterY) {
		super.setRotationCenter(pRotationCenterX, pRotationCenterY);
		newBg.setRotationCenter(pRotationCenterX, pRotationCenterY);
		for(int i=0;i<ControlList.size();i++){
			Control control=ControlList.get(i);
			// Each child's centre is given in its own local coordinates, so all children turn
			// about one scene point. For example, a page at (100,50) with centre (200,200) and a
			// child at (150,120) gives (150,130).
			control.setRotationCenter(getX()+getRotationCenterX()-control.getX(), getY()+getRotationCenterY()-control.getY());
		}
		cen.set((int) getRotationCenterX(), (int) getRotationCenterY());
	}
	
	public void addControl(Control pControl){
		super.addControl(pControl);
		// A newly added control gets the same shared centre as the existing children.
		pControl.setRotationCenter(getX()+getRotationCenterX()-pControl.getX(), getY()+getRotationCenterY()-pControl.getY());
	}
	
	public void setRotation(float pRotation){
		super.setRotation(pRotation);
		// Each child receives the page's angle, so the children stay aligned with it.
		setControlRotation(pRotation);
	}
	
	public void setControlRotation(float pRotation){
		for(int i=0;i<ControlList.size();i++){
			Control control=ControlList.get(i);
			control.setRotation(pRotation);
		}
	}
	
	Point cen;// 旋转中心点
	Point movePoint;	
	
	public boolean onPageTouch(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			StartPoint.set((int) pSceneTouchEvent.getX(), (int) pSceneTouchEvent.getY());
			startTouchTime = System.currentTimeMillis();
			
			startX=pSceneTouchEvent.getX();
			startY=pSceneTouchEvent.getY();
		}
		if (pSceneTouchEvent.isActionMove()) {
			if (!StartPoint.equals(new Point(0, 0))) {
				// The centre is recomputed in scene coordinates on every move from newBg's
				// position and rotation centre.
				cen.set((int) (newBg.getRotationCenterX() + newBg.getX()),
						(int) (newBg.getRotationCenterY() + newBg.getY()));
				movePoint.set((int) pSceneTouchEvent.getX(),
						(int) pSceneTouchEvent.getY());
				// For example, with cen at (0,0), a start at (10,0) is 0° and a move to (0,10) is
				// 90°, giving an angle of StartAngle+90.
				float angle = StartAngle + Angle(cen, StartPoint, movePoint);
				setRotation(angle);
				Log.d("an", "" + angle);
			}
		}
		if (pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionUp()){
			// A release within 300 ms of the down and under 10 px away counts as a tap; for
			// example, 200 ms and 6 px qualifies.
			if (System.currentTimeMillis() < (startTouchTime + 300)
					&& distance(startX, startY, pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY()) < 10) {
				soonTouchDownAndUp(pSceneTouchEvent);
			}
			StartAngle = getRotation();
			// A control still under the finger gets the release from the loop below instead.
			if(touchedControl!=null && !touchedControl.isOnTouchThis(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
				touchedControl.onTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		// Every child under the touch point gets the event, and the last match becomes touchedControl.
		for (int i = 1; i < ControlList.size(); i++) {
			Control control = ControlList.get(i);
			if (control.isOnTouchThis(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				touchedControl=control;
				touchedControl.onTouch(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		
		return true;
	}

	public float XY2R(float x, float y) {
		// Converts the atan2 result from radians to degrees, in the range -180 to 180.
		return (float) (Math.atan2(y, x) / Math.PI * 180);
	}

	public void soonTouchDownAndUp(TouchEvent pSceneTouchEvent) {
		// As in onPageTouch, the first list entry is skipped.
		for (int i = 1; i < ControlList.size(); i++) {
			Control control = ControlList.get(i);
			if (control.isOnTouchThis(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				control.OnDown();
			}
		}
	}

	// 求夹角，cen为中心点，
	public float Angle(Point cen, Point first, Point second) {
		float dx1 = first.x - cen.x;
		float dy1 = first.y - cen.y;
		float dx2 = second.x - cen.x;
		float dy2 = second.y - cen.y;
		float angle1 = XY2R(dx1, dy1);
		float angle2 = XY2R(dx2, dy2);

		// The result is not wrapped, so crossing ±180° gives, for example, -170 - 170 = -340,
		// which draws the same as +20.
		return angle2 - angle1;
	}

	public float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * Resets the drag state so the next drag starts from a zero base angle. The page's current
	 * rotation is left unchanged.
	 */
	public void clean() {
		StartPoint = new Point(0, 0);
		movePoint = new Point(0, 0);
		StartAngle = 0;
	}
}
