package com.og.superstar.event;

/**
 * Carries the room id and the refusing player's id and name.
 */
public interface OnInvitedDataListener {
	void recvRefuseInvited(int roomID, int playerID, String friendName);
}
