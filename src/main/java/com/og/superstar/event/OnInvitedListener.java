package com.og.superstar.event;

/**
 * Success carries the room, music and room name of the invitation.
 */
public interface OnInvitedListener {
	void getInvitedSuc(int roomId, int musicId, String roomName);

	void getInvitedFail();
}
