/*
 * A mutable touch record holding position, pointer id and an action code, with predicates for the
 * action.
 */
package com.og.superstar.game.event;

public class TouchEventEx {
	private float mX;
	private float mY;
	private int mAction;
	private int mPointerID;
	
	public TouchEventEx(float pX, float PY, int pAction, int pPointerID) {
		mX = pX;
		mY = PY;
		mAction = pAction;
		mPointerID = pPointerID;
	}
	
	/**
	 * Overwrites all four fields, so one instance can be reused for each new touch instead of
	 * being allocated again.
	 */
	public void setTouchEvent(float pX, float PY, int pAction, int pPointerID) {
		mX = pX;
		mY = PY;
		mAction = pAction;
		mPointerID = pPointerID;
	}
	
	/**
	 * Changes only the action and leaves position and pointer id unchanged.
	 */
	public void setAction(int pAction) {
		mAction = pAction;
	}
	
	/**
	 * Indicates the down action.
	 */
	public static final int TouchEventEx_Action_DOWN = 0;

	/**
	 * Indicates the up action.
	 */
	public static final int TouchEventEx_Action_UP = 1;

	/**
	 * Indicates the move action.
	 */
	public static final int TouchEventEx_Action_MOVE = 2;

	/**
	 * Indicates the move action beyond objects.
	 */
	public static final int TouchEventEx_Action_MOVEOUT = 3;
	
	/**
	 * 空事件
	 */
	public static final int TouchEventEx_Action_Null = -1;

	public boolean isActionDown() {
		return this.mAction ==  TouchEventEx_Action_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction ==  TouchEventEx_Action_UP;
	}

	public boolean isActionMove() {
		return this.mAction ==  TouchEventEx_Action_MOVE;
	}
	
	public boolean isActionMoveOut() {
		return this.mAction ==  TouchEventEx_Action_MOVEOUT;
	}

	public int getAction() {
		return this.mAction ;
	}
	
	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
	
	public int getPointerID() {
		return this.mPointerID;
	}
}
