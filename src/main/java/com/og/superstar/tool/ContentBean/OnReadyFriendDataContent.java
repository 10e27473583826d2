/*
 * Caches the friend list for the ready room and pushes it to listeners. A non-empty update
 * replaces the cache. Adding a listener while players are cached replays the update to all
 * listeners, and removing one clears the cached list.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnReadyFriendDataListener;
import com.og.superstar.net.bean.Player;

import java.util.ArrayList;
import java.util.List;

public class OnReadyFriendDataContent {

	/**
	 * Both lists are public, so outside code can change them and get round the size checks below.
	 */
	public List<OnReadyFriendDataListener> onReadyFriendDataListeners = new ArrayList<OnReadyFriendDataListener>();
	public List<Player> playerList = new ArrayList<Player>();

	// 给监听添加数据
	public void addOnReadyFriendDataListener(OnReadyFriendDataListener onReadyFriendDataListener) {
		if (!onReadyFriendDataListeners.contains(onReadyFriendDataListener)) {
			onReadyFriendDataListeners.add(onReadyFriendDataListener);
			if (playerList.size() != 0) {
				onReadyFriendDataChange(playerList);
			}
		}
	}

	// 移除一个监听
	public void removeOnReadyFriendDataListener(OnReadyFriendDataListener onReadyFriendDataListener) {
		if (onReadyFriendDataListeners.contains(onReadyFriendDataListener)) {
			onReadyFriendDataListeners.remove(onReadyFriendDataListener);
			// Empties the list object last passed to onReadyFriendDataChange, since the field
			// holds that reference.
			playerList.clear();
		}
	}

	public void onReadyFriendDataChange(List<Player> playerList) {
		// An empty update keeps the cache, but listeners still get the empty argument, not the
		// cached list.
		if (playerList.size() != 0) {
			// 将list放到playerList中
			this.playerList = playerList;
		}
		// 遍历存放的listener 给他数据使用
		for (OnReadyFriendDataListener onReadyFriendDataListener : onReadyFriendDataListeners) {
			if (onReadyFriendDataListener != null) {
				onReadyFriendDataListener.onReadyFriendDataChange(playerList);
			}
		}

	}

}
