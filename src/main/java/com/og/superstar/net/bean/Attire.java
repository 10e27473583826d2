/*
 * Holds one shared attire record: a price, a state that is BUY or TRY, an int array of item data,
 * and head, clothes and trousers strings.
 */
package com.og.superstar.net.bean;

import java.io.ObjectStreamException;

public class Attire {
	private int price;
	
	private int state;
	public static int BUY=1;
	public static int TRY=2;
	public int[] AttireData;
	private String headData;
	private String clothesData;
	private String trousersData;
	
	/**
	 * Created when the class loads. Every getInstance caller shares and changes this same object,
	 * so values one screen sets are seen by all the others.
	 */
	private static Attire instance = new Attire();
	public static Attire getInstance(){
		return instance;
	}
	 private Object readResolve() throws ObjectStreamException {  
         return instance;  
     } 
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int[] getAttireData() {
		return AttireData;
	}
	/**
	 * Keeps the caller's array itself, so later changes to that array show through getAttireData
	 * and the public field.
	 */
	public void setAttireData(int[] attireData) {
		AttireData = attireData;
	}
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
