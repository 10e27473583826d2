/*
 * Bridges invitation results from the ready-stage invitation source to the PK screen:
 * addOnInvitedListener registers this object, a successful invitation is handed on to PKActivity,
 * and removeOnInvitedListener unregisters it.
 */
package com.og.superstar.control;

import com.og.superstar.event.OnInvitedListener;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.tool.GameDataContent;

public class OnInvitedDeal implements OnInvitedListener {
	PKActivity pkActivity;
	GameDataContent gameDataContent;

	public OnInvitedDeal(PKActivity pkActivity, GameDataContent gameDataContent) {
		this.pkActivity = pkActivity;
		this.gameDataContent = gameDataContent;
	}

	public void addOnInvitedListener() {
		gameDataContent.getReadyContent().getOnInvitedContent()
				.addOnInvitedListener(this);
	}

	public void removeOnInvitedListener() {
		gameDataContent.getReadyContent().getOnInvitedContent()
				.removeOnInvitedListener(this);
	}

	@Override
	public void getInvitedFail() {

	}

	@Override
	public void getInvitedSuc(int roomID, int playerID, String friendName) {
		// The arguments are put in a different order for the screen: the friend's name comes
		// first, then the room and player IDs.
		pkActivity.getFriendInvited(friendName, roomID, playerID);
	}

}
