/*
 * Forwards the friend list and room list from a PK search to registered listeners. It caches the
 * last non-empty pair, so adding a listener triggers a re-send. That re-send goes through
 * friendIntoPKList and so reaches every registered listener again.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.SearchFriendIntoPKListener;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendIntoPKContent {

	private List<SearchFriendIntoPKListener> searchFriendIntoPKListeners = new ArrayList<SearchFriendIntoPKListener>();
	private List<Player> playerList = new ArrayList<Player>();
	private List<Room> roomList;
	
	public void addSearchFriendIntoPKListener(
			SearchFriendIntoPKListener searchFriendIntoPKListener) {
		if (!searchFriendIntoPKListeners.contains(searchFriendIntoPKListener)) {
			searchFriendIntoPKListeners.add(searchFriendIntoPKListener);
			if (playerList.size()!=0) {
				friendIntoPKList(playerList, roomList);
			}
		}
	}

	public void removeSearchFriendIntoPKListener(
			SearchFriendIntoPKListener searchFriendIntoPKListener) {
		if (searchFriendIntoPKListeners.contains(searchFriendIntoPKListener)) {
			searchFriendIntoPKListeners.remove(searchFriendIntoPKListener);
			playerList.clear();
			// roomList stays null until a non-empty player list has arrived
			if (roomList != null) {
				roomList.clear();
			}
		}
	}

	public void friendIntoPKList(List<Player> playerList,List<Room> roomList) {
		System.out.println("friendIntoPKList");
		// An empty player list is still forwarded but leaves the earlier cache in place. For
		// example, a call with three players followed by one with none keeps the three-player pair
		// for later replays.
		if(playerList.size()!=0){
			this.playerList = playerList;
			this.roomList = roomList;
		}
		for (SearchFriendIntoPKListener searchFriendIntoPKListener : searchFriendIntoPKListeners) {
			if (searchFriendIntoPKListener != null) {
				searchFriendIntoPKListener.friendIntoPKList(playerList,roomList);
			}
		}
	}
}
