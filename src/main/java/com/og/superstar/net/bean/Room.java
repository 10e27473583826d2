/*
 * Holds the state of the one room currently in use: id, name, status, player count, seat limit,
 * bets and a position in the fast-game list. Callers reach it through getInstance and read or
 * change it through the accessors.
 */
package com.og.superstar.net.bean;

import java.io.ObjectStreamException;

public class Room {

	private int roomID;
	private int status;
	private int count;
	private int MAX; // 最大同时人数
	private int totalBet; // 总赌注
	private String roomName;
	private int singleBet; // 单注
	/**
	 * Created when the class loads and shared by all callers, so values from the previous room
	 * stay until they are overwritten.
	 */
	private static Room instance = new Room();
	/**
	 * The values for status: 0x01 (1), 0x96 (150) and 0x98 (152). They are plain static ints, not
	 * constants.
	 */
	public static int STATUS_OCCUPY = 0x01;// 有人
	public static int STATUS_FREE = 0x96;// 空闲
	public static int STATUS_BOOK = 0x98;// 预定
	/**
	 * Set and read only through its accessors; this class does not use it otherwise.
	 */
	private int indexOnFastGame;

	public static Room getInstance() {
		return instance;
	}

	private Object readResolve() throws ObjectStreamException {
		return instance;
	}

	public int getMAX() {
		return MAX;
	}

	public void setMAX(int max) {
		MAX = max;
	}

	public int getRoomID() {
		return roomID;
	}

	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}

	/**
	 * Returns the stored count as set by setCount; it is not checked against MAX.
	 */
	public int getCount() {
		return count;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Takes a short and widens it to int. The int status values therefore need an explicit cast to
	 * be passed here. All three fit in a short.
	 */
	public void setStatus(short status) {
		this.status = status;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTotalBet() {
		return totalBet;
	}

	public void setTotalBet(int totalBet) {
		this.totalBet = totalBet;
	}

	public int getSingleBet() {
		return singleBet;
	}

	public void setSingleBet(int singleBet) {
		this.singleBet = singleBet;
	}

	public int getIndexOnFastGame() {
		return indexOnFastGame;
	}

	public void setIndexOnFastGame(int indexOnFastGame) {
		this.indexOnFastGame = indexOnFastGame;
	}

}
