/*
 * A background thread that repeats a held button's touch: while it runs, it calls the callback's
 * onTouched with a saved move event, the button number and the shared pointer-to-button map once
 * more than 100 ms have passed since the last call. setTouchEvent delivers a new action straight
 * away on the caller's thread, so callbacks can come from both threads. stopThread ends the loop.
 */
package com.og.superstar.game.event;

import android.os.SystemClock;

import com.og.superstar.game.effect.GameButtonRange;

import java.util.HashMap;

import org.anddev.andengine.input.touch.TouchEvent;

public class GameButtomThread extends Thread{

	/** 回调对象 */
	private GameButtonRange.GameTouchCallBack mGameTouchCallBack;
	/** 触碰事件传递 */
	private com.og.superstar.base.TouchEventEx mSceneTouchEvent;
	/** 按钮位置 */
	private int mButtomNum;
	/** 手指id与按钮位置对应*/
	private HashMap<Integer, Integer> pointerId_rectId;

	/** 上次执行时间 */
	private long oldTime = SystemClock.uptimeMillis();
	/** 停止 */
	private volatile boolean stop = false;

	/**
	 * 用于长按操作的线程设置
	 * @param gameTouchCallBack 回调对象
	 * @param pSceneTouchEvent  触碰事件传递
	 * @param pButtomNum 按钮位置
	 */
	public GameButtomThread(GameButtonRange.GameTouchCallBack gameTouchCallBack, TouchEvent pSceneTouchEvent, int pButtomNum, HashMap<Integer, Integer> pointerId_rectId){
		mGameTouchCallBack = gameTouchCallBack;
		// Copies the coordinates and pointer id into an event object this thread owns, with the
		// action forced to ACTION_MOVE, so each repeat reports a move.
		mSceneTouchEvent =  new com.og.superstar.base.TouchEventEx(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), TouchEvent.ACTION_MOVE, pSceneTouchEvent.getPointerID());
		this.mButtomNum = pButtomNum;
		this.pointerId_rectId = pointerId_rectId;
	}
	/**
	 * 线程执行
	 * */
	@Override
	public void run() {
		while(!stop){
			final long milliSeconds = SystemClock.uptimeMillis();//系统时间
			// The gap must be strictly over 100 ms: with oldTime at 1000 the first repeat fires at
			// 1101 or later.
			if (milliSeconds-oldTime > 100) {
				oldTime = milliSeconds;
				if (mSceneTouchEvent != null)
					mGameTouchCallBack.onTouched(mSceneTouchEvent, mButtomNum, pointerId_rectId);
			}
		}
	}

	@Override
	public void start() {
		// Measures the first interval from start, not from construction, so a thread started late
		// does not fire at once.
		oldTime = SystemClock.uptimeMillis();
		super.start();
	}

	/**
	 * 停止，并将事件置为空事件
	 * */
	public void stopThread(){
		// Marks the shared event with TouchEventEx_Action_Null before stopping, so a callback
		// still holding it sees no live action.
		mSceneTouchEvent.setAction(com.og.superstar.base.TouchEventEx.TouchEventEx_Action_Null);
		stop = true;
	}

	/**
	 * 根据传递进来的触点修改
	 * @param pAction
	 * */
	public void setTouchEvent(final TouchEvent pSceneTouchEvent, int pAction){

		// The callback sees the new action with the previous coordinates. Only after that are the
		// coordinates refreshed and the action reset to ACTION_MOVE for the repeat loop.
		mSceneTouchEvent.setAction(pAction);
		mGameTouchCallBack.onTouched(mSceneTouchEvent, mButtomNum, pointerId_rectId);
		mSceneTouchEvent.setTouchEvent(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), TouchEvent.ACTION_MOVE, pSceneTouchEvent.getPointerID());

	}
}
