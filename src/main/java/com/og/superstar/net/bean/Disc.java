/*
 * A single shared disc record with grade, id, name, count and price, reached through getInstance.
 */
package com.og.superstar.net.bean;

import java.io.ObjectStreamException;

public class Disc {
	/**
	 * The fields are public, so code can change them without going through the setters.
	 */
	public  int  grade;
	public  int discID;
	public  String discName;
	public  int discNum;
	public  int price;
	
	
	/**
	 * Built once when the class loads. All callers read and write this same object.
	 */
	private static Disc instance = new Disc();
	public static Disc getInstance(){
		return instance;
	}
	 private Object readResolve() throws ObjectStreamException {  
         return instance;  
     } 

	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public int getDiscID() {
		return discID;
	}
	public void setDiscID(int discID) {
		this.discID = discID;
	}
	public String getDiscName() {
		return discName;
	}
	public void setDiscName(String discName) {
		this.discName = discName;
	}
	public int getDiscNum() {
		return discNum;
	}
	public void setDiscNum(int discNum) {
		this.discNum = discNum;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
}
