/*
 * Holds the ready-room player list, their attires and the current admin, and forwards state and
 * admin changes to the listeners. changeState replaces players and attires together, but only when
 * the player list is non-empty. changeAdmin stores any admin, null included. A new listener
 * replays changeState to all listeners when players are cached. Removing a listener clears both
 * cached lists but keeps the admin.
 */
package com.og.superstar.tool.ContentBean;

import android.util.Log;

import com.og.superstar.event.OnReadyStateListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;

import java.util.ArrayList;
import java.util.List;

public class OnReadyStateContent {

	private List<OnReadyStateListener> onDataListeners = new ArrayList<OnReadyStateListener>();
	private List<Player> playerList = new ArrayList<Player>();
	private List<Attire> attireList = new ArrayList<Attire>();
	/**
	 * The admin is never replayed to new listeners; only changeAdmin broadcasts it.
	 */
	private Player player = new Player();

	// 收到监听的数据需要给监听
	public void changeState(List<Player> playerList, List<Attire> attireList) {
		if (playerList.size() > 0) {
			this.playerList = playerList;
			this.attireList = attireList;
		}
		for (OnReadyStateListener onDataListener : onDataListeners) {
			if (onDataListener != null) {
				// Listeners get the cached players but the attire argument. Example: with 4
				// players cached, changeState(empty list, attires A) leaves the cache as it is and
				// sends the 4 players with A.
				onDataListener.changeState(this.playerList, attireList);
			}
		}
	}

	// 房间管理员变化
	public void changeAdmin(Player player) {
		Log.d("aaaaaaa", "changeAdmin");
		this.player = player;
		for (OnReadyStateListener onDataListener : onDataListeners) {
			if (onDataListener != null) {
				onDataListener.changeAdmin(player);
			}
		}
	}

	// 外部添加一个监听
	public void addOnReadyStateListener(OnReadyStateListener onDataListener) {
		if (!onDataListeners.contains(onDataListener)) {
			onDataListeners.add(onDataListener);
			if (playerList.size() != 0) {
				changeState(playerList, attireList);
			}
		}
	}

	// 外部移除一个监听
	public void removeOnReadyStateListener(OnReadyStateListener onDataListener) {
		if (onDataListeners.contains(onDataListener)) {
			onDataListeners.remove(onDataListener);
			playerList.clear();
			attireList.clear();
		}
	}

}
