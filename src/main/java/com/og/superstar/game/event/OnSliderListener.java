package com.og.superstar.game.event;

import com.og.superstar.game.slider.GameSlider;

/**
 * 滑块的进度监听
 * */
public interface OnSliderListener {
	/**
	 * 滑行过程开始时的操作
	 * @param pGameSlider 传递回调的进行动画的滑块对象
	 * @param pRectangleNum 滑块第一段所在的轨道（0-3）
	 * */
	public abstract void onSliderStarted( GameSlider pGameSlider , int pRectangleNum);
	/**
	 * 滑行过程结束时的操作
	 * @param pGameSlider 传递回调的进行动画的滑块对象
	 * @param pRectangleNum 滑块第一段所在的轨道（0-3）
	 * */
	public abstract void onSliderFinished( GameSlider pGameSlider , int pRectangleNum);
}
