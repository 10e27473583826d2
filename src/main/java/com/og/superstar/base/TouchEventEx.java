/*
 * Holds one touch sample: x, y, an action code and a pointer id. It is mutable, so one instance
 * can be refilled through setTouchEvent instead of being reallocated.
 */
package com.og.superstar.base;

public class TouchEventEx {
	/*
	 * 触屏事件
	 * 坐标、动作及触点ID
	 * */
	private float mX;
	private float mY;
	private int mAction;

	private int mPointerID;
	/**
	 * MOVE_LEFT and MOVE_RIGHT have their own codes, so isActionMove is false for them. -1 marks
	 * no action.
	 */
	public static final int TouchEventEx_Action_DOWN = 0;
	public static final int TouchEventEx_Action_UP = 1;
	public static final int TouchEventEx_Action_MOVE = 2;
	public static final int TouchEventEx_Action_MOVE_LEFT = 3;
	public static final int TouchEventEx_Action_MOVE_RIGHT = 4;
	public static final int TouchEventEx_Action_Null = -1;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TouchEventEx(float pX, float pY, int pAction, int pPointerID) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public void setTouchEvent(float pX, float pY, int pAction, int pPointerID) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
	}

	/**
	 * Changes only the action; the position and pointer id keep their earlier values.
	 */
	public void setAction(int pAction) {
		this.mAction = pAction;
	}

	public boolean isActionDown() {
		return this.mAction == TouchEventEx_Action_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == TouchEventEx_Action_UP;
	}

	public boolean isActionMove() {
		return this.mAction == TouchEventEx_Action_MOVE;
	}

	public boolean isActionMoveLeft() {
		return this.mAction == TouchEventEx_Action_MOVE_LEFT;
	}
	
	public boolean isActionMoveRight() {
		return this.mAction == TouchEventEx_Action_MOVE_RIGHT;
	}

	public int getAction() {
		return this.mAction;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getPointerID() {
		return mPointerID;
	}
}
