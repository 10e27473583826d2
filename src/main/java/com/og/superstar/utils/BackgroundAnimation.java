/*
 * Holds an animation duration and an rId value, both fixed by the constructor and read only
 * through getters.
 */
package com.og.superstar.utils;

/**
 * 背景动画数据类
 */
public class BackgroundAnimation {
	private int duration = 0; // 动画时间
	private int rId = 0;
	
	public BackgroundAnimation(int duration, int rId) {
		this.duration = duration;
		this.rId = rId;
	}
	
	public int getDuration() {
		return duration;
	}
	public int getrId() {
		return rId;
	}	
}
