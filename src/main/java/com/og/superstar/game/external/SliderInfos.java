/*
 * Holds one parsed slider: its type code, its duration and its sub-sliders in the order they were
 * added.
 */
package com.og.superstar.game.external;

import java.util.ArrayList;
import java.util.List;

public class SliderInfos {
	public static final int TYPE_SINGLE = 0;
	public static final int TYPE_LONG = 1;
	public static final int TYPE_DIRECTION = 2;
	public static final int TYPE_TURN = 3;
	public static final int INIT_X = 400;
	public static final int INIT_Y = -55;

	private int durationTime;
	private int type;
	/**
	 * Created with the object so that adding works at once. The getter returns this same list, not
	 * a copy.
	 */
	private List<SubSliderInfo> subSliderList = new ArrayList<SubSliderInfo>();

	/**
	 * Returns the stored value minus 3: a stored 5 gives 2, which UpdateLoader multiplies by 1000
	 * to get milliseconds.
	 */
	public int getDurationTime() {
		return durationTime-3;
	}

	public void setDurationTime(int durationTime) {
		this.durationTime = durationTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 添加子滑块
	 * 
	 * @param pSubSliderInfo
	 */
	public void addSubSliderInfo(SubSliderInfo pSubSliderInfo) {
		subSliderList.add(pSubSliderInfo);
	}

	/**
	 * 获得子滑块信息
	 * @return 返回子滑块信息链表
	 */
	public List<SubSliderInfo> getSubSliderList() {
		return subSliderList;
	}
}
