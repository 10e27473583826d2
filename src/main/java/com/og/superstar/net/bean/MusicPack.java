/*
 * A single shared record for the music pack being handled: its id, name, count, grade, price,
 * state, file path and singer, plus two counters, maxCount and maxHit. Callers reach it through
 * getInstance and fill or read it through the accessors.
 */
package com.og.superstar.net.bean;

import java.io.ObjectStreamException;

public class MusicPack {
	
	private int musicPackID;
	private String musicPackName;
	private int musicPackNum;
	/**
	 * Public, unlike the other fields, so it can be written directly as well as through setGrade.
	 */
	public int grade;
	private int price;
	private int state;
	private String musicPath;
	private String musicSinger;

	/**
	 * Package-private, so classes in this package can change these without the setters.
	 */
	int maxCount;
	int maxHit;

	/**
	 * The values setState is given to mark a pack as bought (1) or on trial (2).
	 */
	public static int BUY = 1;
	public static int TRY = 2;

	/**
	 * Created when the class loads, so the same object persists and collects values from earlier
	 * callers until they are overwritten.
	 */
	private static MusicPack instance = new MusicPack();

	public static MusicPack getInstance() {
		return instance;
	}

	private Object readResolve() throws ObjectStreamException {
		return instance;
	}



	public int getState() {
		return state;
	}
	
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;

	}
	
	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxHit(int maxHit) {
		this.maxHit = maxHit;

	}

	public int getMaxHit() {
		return maxHit;
	}
	
	public void setState(int state) {
		this.state = state;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getMusicPackID() {
		return musicPackID;
	}

	public void setMusicPackID(int musicPackID) {
		this.musicPackID = musicPackID;
	}

	public String getMusicPackName() {
		return musicPackName;
	}

	public void setMusicPackName(String musicPackName) {
		this.musicPackName = musicPackName;
	}

	public int getMusicPackNum() {
		return musicPackNum;
	}

	public void setMusicPackNum(int musicPackNum) {
		this.musicPackNum = musicPackNum;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getMusicPath() {
		return musicPath;
	}

	/**
	 * Stores the given path unchanged; nothing here checks that it exists.
	 */
	public void setMusicPath(String mPath) {
		this.musicPath = mPath;
	}

	public String getMusicSinger() {
		return musicSinger;
	}

	public void setMusicSinger(String musicSinger) {
		this.musicSinger = musicSinger;
	}
	
	

}
