/*
 * Reports entering a room; failure passes an int reason, and success passes nothing.
 */
package com.og.superstar.event;

public interface IntoRoomListener {

	void intoRoomSuc();

	void intoRoomFail(int reason);

}
