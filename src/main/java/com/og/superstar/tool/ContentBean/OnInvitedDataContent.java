/*
 * Records the last refusal of an invitation you sent and forwards it to listeners. When a listener
 * is added and roomID is non-zero, recvRefuseInvited is replayed to all listeners. Removing a
 * listener sets roomID back to zero.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnInvitedDataListener;

import java.util.ArrayList;
import java.util.List;

public class OnInvitedDataContent {

	/**
	 * These fields are package-private, so other classes in this package can read or set them
	 * directly, without going through the replay logic.
	 */
	int playerID;
	int roomID;
	String friendName;
	private List<OnInvitedDataListener> onInvitedDataListeners=new ArrayList<OnInvitedDataListener>();

	
	public void addOnInvitedDataListener(OnInvitedDataListener onListener){
		if (!onInvitedDataListeners.contains(onListener)) {
			onInvitedDataListeners.add(onListener);
			
			if (roomID!=0) {
				// Passes the stored fields, so they are stored again with the same values before
				// the broadcast.
				this.recvRefuseInvited(roomID,playerID,friendName);
			}
		}
	}
	
	public void removeOnInvitedDataListener(OnInvitedDataListener onListener){
		if (onInvitedDataListeners.contains(onListener)) {
			onInvitedDataListeners.remove(onListener);
			
			if (roomID!=0) {
				// Only roomID is reset; playerID and friendName stay until the next refusal.
				roomID=0;
			}
		}
	}
	
	//某人被你邀请  对方拒绝
	public void recvRefuseInvited(int roomID,int playerID,String friendName){
		// The refusal is stored whole; roomID alone decides whether a later listener gets a replay.
		this.roomID=roomID;
		this.playerID=playerID;
		this.friendName=friendName;
		for (OnInvitedDataListener onListener : onInvitedDataListeners) {
			if (onListener!=null) {
				onListener.recvRefuseInvited(roomID, playerID,friendName);
			}
		}
	}
	
	
}
