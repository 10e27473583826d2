/*
 * Two argument-free callbacks report whether a fast entry into a room succeeded.
 */
package com.og.superstar.event;

public interface FastIntoRoomListener {
	void fastIntoRoomSuc();
	void fastIntoRoomFail();
}
