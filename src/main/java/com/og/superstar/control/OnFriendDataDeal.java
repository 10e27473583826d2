/*
 * Collects friend lists from the friend content and shows them in FriendsActivity. It keeps its
 * own playerList, which the constructor creates empty. Each list it receives is appended, and the
 * whole accumulated list is handed to the activity.
 */
package com.og.superstar.control;

import com.og.superstar.event.OnFriendDataListener;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.friends.FriendsActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>功能简述:控制类
 */
public class OnFriendDataDeal implements OnFriendDataListener{

	public FriendsActivity friendsActivity;
	public GameDataContent gameDataContent;
	/**
	 * The list grows across calls and is not cleared here. Two calls with 3 and 2 friends leave 5
	 * entries on show.
	 */
	private List<Player> playerList;
	
	public OnFriendDataDeal(FriendsActivity friendsActivity,
			GameDataContent gameDataContent) {
		super();
		this.friendsActivity = friendsActivity;
		this.gameDataContent = gameDataContent;
		playerList = new ArrayList<Player>();
	}
	
	public void addOnFriendDataListener(){
		gameDataContent.getFriendContent().getOnFriendDataContent().addOnDataListener(this);
	}
	
	public void removeOnFriendDataListener(){
		gameDataContent.getFriendContent().getOnFriendDataContent().removeOnDataListener(this);
	}

	@Override
	public void listFriends(List<Player> friends) {
		// An empty list skips the loop, but the activity is still called with what has been
		// collected so far. A null list throws on size().
		if (friends.size()>0) {
			for (Player friend : friends) {
				playerList.add(friend);
			}
		}
		// 处理得到的朋友列表数据
		friendsActivity.showPlayerList(playerList);

	}
	
	
	
	

}
