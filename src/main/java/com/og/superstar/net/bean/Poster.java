/*
 * A single shared poster record: grade, id, name, count, price and a remark, reached through
 * getInstance.
 */
package com.og.superstar.net.bean;

import java.io.ObjectStreamException;

public class Poster {
	private int grade;
	private int posterID;
	private String posterName;
	/**
	 * The count field, paired with getPosetNum and setPosetNum.
	 */
	private int posetNum;
	private int price;
	private String posterRemark;
	
	/**
	 * Created when the class loads. Every caller reads and writes this same object, so data from
	 * one poster stays until the next is set.
	 */
	private static Poster instance = new Poster();
	public static Poster getInstance(){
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
	public int getPosterID() {
		return posterID;
	}
	public void setPosterID(int posterID) {
		this.posterID = posterID;
	}
	public String getPosterName() {
		return posterName;
	}
	public void setPosterName(String posterName) {
		this.posterName = posterName;
	}
	public int getPosetNum() {
		return posetNum;
	}
	public void setPosetNum(int posetNum) {
		this.posetNum = posetNum;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	/**
	 * Returns the stored remark text, or null if no remark has been set.
	 */
	public String getPosterRemark() {
		return posterRemark;
	}
	public void setPosterRemark(String posterRemark) {
		this.posterRemark = posterRemark;
	}
}
