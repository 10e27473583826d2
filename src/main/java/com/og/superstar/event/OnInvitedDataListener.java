package com.og.superstar.event;

/**
 * Carries the packet id and the refusing player's id and name.
 */
public interface OnInvitedDataListener {
	void recvRefuseInvited(int packetId, int playerId, String name);
}
