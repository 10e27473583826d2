/*
 * Reports the outcome of returning to a room; failure carries an int reason code.
 */
package com.og.superstar.event;

public interface BackToRoomListener {

	void backToRoomSuc();

	void backToRoomFail(int reason);

}
