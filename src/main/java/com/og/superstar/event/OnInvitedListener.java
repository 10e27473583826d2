package com.og.superstar.event;

/**
 * Success carries the room, the inviting player and the friend's name of the invitation.
 */
public interface OnInvitedListener {
	void getInvitedSuc(int roomID, int playerID, String friendName);

	void getInvitedFail();
}
