/*
 * Bridges the PK content's friend-search event to the FindFriend scene. Once
 * addSearchFriendIntoPKListener registers this object on the search content, each friendIntoPKList
 * call passes the player and room lists unchanged to FindFriend.updataFindFriend. Call
 * removeSearchFriendIntoPKListener when the scene closes so the content stops calling into it.
 */
package com.og.superstar.control;

import com.og.superstar.event.SearchFriendIntoPKListener;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.pk.FindFriend;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class SearchFriendIntoPKDeal implements SearchFriendIntoPKListener{
	private GameDataContent gameDataContent = null;
	private FindFriend findFriend = null;
	
	public SearchFriendIntoPKDeal(FindFriend findFriend, GameDataContent gameDataContent) {
		this.gameDataContent = gameDataContent;
		this.findFriend=findFriend;
	}
	
	public void addSearchFriendIntoPKListener() {
		gameDataContent.getPkContent().getSearchFriendIntoPKContent().addSearchFriendIntoPKListener(this);
	}
	
	public void removeSearchFriendIntoPKListener() {
		gameDataContent.getPkContent().getSearchFriendIntoPKContent().removeSearchFriendIntoPKListener(this);
	}
	
	@Override
	public void friendIntoPKList(List<Player> playerList, List<Room> roomList) {
		findFriend.updataFindFriend(playerList, roomList);
	}

}
