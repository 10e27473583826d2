/*
 * Tracks an accepted invitation (room, inviter ID and name) and tells listeners about accepted or
 * refused invites. A non-zero roomID means an accepted invite is pending, so adding a listener
 * replays it to all listeners. Removing any listener resets roomID to zero, which ends replays.
 * The refusal path stores nothing.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnInvitedListener;

import java.util.ArrayList;
import java.util.List;

public class OnInvitedContent {

	private int roomID;
	private int playerID;
	private String friendName;
	private List<OnInvitedListener> onListeners=new ArrayList<OnInvitedListener>();
	
	//某人邀请你 你同意
	public void getInvitedSuc(int roomID,int playerID,String friendName){
		// A roomID of 0 is stored like any other value, but addOnInvitedListener then treats it as
		// no pending invite.
		this.friendName=friendName;
		this.roomID=roomID;
		this.playerID=playerID;
		for (OnInvitedListener onListener : onListeners) {
			if (onListener!=null) {
				onListener.getInvitedSuc(roomID, playerID,friendName);
			}
		}
	}
	//某人邀请你 你拒绝
	public void getInvitedFail(){
		for (OnInvitedListener onListener : onListeners) {
			if (onListener!=null) {
				onListener.getInvitedFail();
			}
		}
	}
	
	public void addOnInvitedListener(OnInvitedListener onListener){
		if (!onListeners.contains(onListener)) {
			onListeners.add(onListener);
			if (roomID!=0) {
				getInvitedSuc(roomID, playerID,friendName);
			}
			
		}
	}
	
	public void removeOnInvitedListener(OnInvitedListener onListener){
		if (onListeners.contains(onListener)) {
			onListeners.remove(onListener);
			if (roomID!=0) {
				// playerID and friendName stay set; only the zero roomID blocks the next replay.
				roomID=0;
			}
			
		}
	}
}
