/*
 * Routes friend add and delete results, and friend notices, from the friend content's deal content
 * to ReadyActivity. Every callback forwards to the activity method of the same name, except one
 * case: a successful add that reports player ID 1 becomes a failure.
 */
package com.og.superstar.control;

import com.og.superstar.event.OnFriendDealListener;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.tool.GameDataContent;

public class OnFriendDealTool implements OnFriendDealListener {

	/**
	 * These fields are public, so the activity and the data content can be read or replaced from
	 * outside.
	 */
	public ReadyActivity readyActivity;
	public GameDataContent gameDataContent;
	
	public OnFriendDealTool(ReadyActivity readyActivity, 
			GameDataContent gameDataContent) {
		super();
		this.readyActivity = readyActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addOnFriendDealListener(){
		gameDataContent.getFriendContent().getOnFriendDealContent().addOnDealListener(this);
	}
	
	public void removeOnFriendDealListener(){
		gameDataContent.getFriendContent().getOnFriendDealContent().removeOnDealListener(this);
	}
		
	
	
	@Override
	public void addFriendSuc(int playerID) {
		// A player ID of exactly 1 goes to addFriendFail instead of addFriendSuc. Any other value,
		// including 0 or a negative number, counts as success.
		if (playerID!=1) {
			readyActivity.addFriendSuc(playerID);
		}else {
			readyActivity.addFriendFail();
		}
		
	}

	@Override
	public void addFriendFail() {
		readyActivity.addFriendFail();
	}

	@Override
	public void noticeAddFriend(int playerID) {
		readyActivity.noticeAddFriend(playerID);
	}

	@Override
	public void delFriendSuc(int playerID) {
		readyActivity.delFriendSuc(playerID);
	}

	@Override
	public void delFriendFail() {
		readyActivity.delFriendFail();
	}

	@Override
	public void noticeDelFriend(int playerID) {
		readyActivity.noticeDelFriend(playerID);
	}

	@Override
	public void noticeBeFriend(int playerID) {
		readyActivity.noticeBeFriend(playerID);
	}

	

	

	
}
