/*
 * Reports room creation: success gives the new room id, failure an int reason.
 */
package com.og.superstar.event;

public interface CreateRoomListener {

	void createRoomSuc(int roomId);

	void createRoomFail(int reason);

}
