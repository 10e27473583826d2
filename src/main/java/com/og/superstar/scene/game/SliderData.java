/*
 * Holds one note of a chart. Each constructor fixes the type (short, long or direction) and sets
 * only its own fields, so the rest keep 0. For example, a long note has start and end time 0, and
 * a short note has length 0. The getters return the stored values unchanged.
 */
package com.og.superstar.scene.game;

/** 存储游玩数据,包括类型等 */
public class SliderData {
	/** 数据采集单独点 */
	public final static int MODE_SINGLE = 0;
	/** 数据采集滑条 */
	public final static int MODE_ARTICLE = 1;
	/** 数据采集划屏 */
	public final static int MODE_DIRECTION = 2;
	/** 数据采集转轮 */
	public final static int MODE_TURN = 5;
	/** 点符 */
	public final static int TYPE_SHORT = 0;
	/** 长符 */
	public final static int TYPE_LONG = 1;
	/** 连符 */
	public final static int TYPE_LINK = 2;
	public final static int TYPE_DIRECTION = 3;
	/** 保存type类型简谱 */
	private int type = 0;
	/** 保存拍子positionID */
	private int position = 0;
	/** 保存height高度 */
	private float length = 0;
	/** 保存开始时间 */
	private long startTime = 0;
	/** 保存结束时间 */
	private long endTime = 0;
	/**
	 * Set only by the direction constructor; 0 for other types.
	 */
	private int directionFlag;

	/** 短符构造函数 */
	public SliderData(int position, long startTime, long endTime) {
		this.type = TYPE_SHORT;
		this.position = position;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/** 长符构造函数 */
	public SliderData(int position, float length) {
		this.type = TYPE_LONG;
		this.position = position;
		this.length = length;
	}
	/** 划屏构造函数 */
	public SliderData(int position,int pDirectionFlag) {
		// The overload matters: new SliderData(3, 2) binds here as a direction note, while new
		// SliderData(3, 2f) makes a long note.
		this.type = TYPE_DIRECTION;
		this.position = position;
		this.directionFlag = pDirectionFlag;
	}

	/** 返回type类型简谱 */
	public int getType() {
		return type; 
	}

	/** 返回拍子positionID */
	public int getPosition() {
		return position; 
	}

	/** 返回height高度 */
	public float getLength() {
		return length; 
	}

	/** 返回开始时间 */
	public long getStartTime() {
		return startTime; 
	}

	/** 返回结束时间 */
	public long getEndTime() {
		return endTime; 
	}

	public int getDirectionFlag() {
		return directionFlag;
	}
}
