/*
 * Handles room-invitation replies from the ready content's invited-data content for ReadyActivity.
 * A refused invitation's room ID, player ID and nickname are forwarded as received.
 */
package com.og.superstar.control;

import com.og.superstar.event.OnInvitedDataListener;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.tool.GameDataContent;

/**
 * <br>功能简述:房间邀请数据处理
 */
public class OnInvitedDataDeal implements OnInvitedDataListener{

	GameDataContent gameDataContent;
	ReadyActivity readyActivity;
	
	public OnInvitedDataDeal(ReadyActivity readyActivity,
			GameDataContent gameDataContent) {
		super();
		this.gameDataContent = gameDataContent;
		this.readyActivity = readyActivity;
	}
	
	public void addOnInvitedDataListener(){
		gameDataContent.getReadyContent().getOnInvitedDataContent().addOnInvitedDataListener(this);
	}
	
	public void removeOnInvitedDataListener(){
		gameDataContent.getReadyContent().getOnInvitedDataContent().removeOnInvitedDataListener(this);
	}
	
	@Override
	public void recvRefuseInvited(int roomID, int playerID, String nickname) {
		// The listener's recvRefuseInvited maps to the activity's capitalised RefuseInvited, so
		// the activity must keep that exact name for this call to compile.
		readyActivity.RefuseInvited(roomID, playerID, nickname);
		
	}

}
