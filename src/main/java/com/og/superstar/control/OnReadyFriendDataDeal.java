/*
 * Passes friend-list updates from the ready-stage friend data source to the InvitedFriend screen.
 * The add and remove methods register and unregister it, and it keeps no state of its own.
 */
package com.og.superstar.control;

import com.og.superstar.event.OnReadyFriendDataListener;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.pk.InvitedFriend;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class OnReadyFriendDataDeal implements OnReadyFriendDataListener{
	InvitedFriend invitedFriendActivity;
	GameDataContent gameDataContent;

	public OnReadyFriendDataDeal(InvitedFriend invitedFriendActivity,
			GameDataContent gameDataContent) {
		this.invitedFriendActivity = invitedFriendActivity;
		this.gameDataContent = gameDataContent;
	}

	public void addOnReadyFriendDataListener() {
		gameDataContent.getReadyContent().getOnReadyFriendDataContent()
				.addOnReadyFriendDataListener(this);
	}

	public void removeOnReadyFriendDataListener() {
		gameDataContent.getReadyContent().getOnReadyFriendDataContent()
				.removeOnReadyFriendDataListener(this);
	}

	@Override
	public void onReadyFriendDataChange(List<Player> player) {
		// The received list is handed straight on, without filtering.
		invitedFriendActivity.setFrienddata(player);
	}
}
