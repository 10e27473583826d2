/*
 * Holds three dress-up strings, for head, clothes and trousers, behind plain getters and setters;
 * each is null until set, and nothing checks the values.
 */
package com.og.superstar.tool;

/**
 * 存取装扮数据的数据类
 */
public class DressData {
	private String headData;
	private String clothesData;
	private String trousersData;

	public String getHeadData() {
		return headData;
	}

	public void setHeadData(String headData) {
		this.headData = headData;
	}

	public String getClothesData() {
		return clothesData;
	}

	public void setClothesData(String clothesData) {
		this.clothesData = clothesData;
	}

	public String getTrousersData() {
		return trousersData;
	}

	public void setTrousersData(String trousersData) {
		this.trousersData = trousersData;
	}
	
	
}
