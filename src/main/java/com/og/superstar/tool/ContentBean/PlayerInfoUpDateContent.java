/*
 * Keeps a list of player-info update listeners with no duplicates and passes the success or
 * failure of a player-info update to each of them. Callers register with add and leave with
 * remove, then call updatePlayerInfoSuc or updatePlayerInfoFail. Nothing is cached, so a listener
 * added later hears only later results.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.PlayerInfoUpDateSucListener;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfoUpDateContent {

	List<PlayerInfoUpDateSucListener> playerInfoUpDateSucListeners = new ArrayList<PlayerInfoUpDateSucListener>();

	/**
	 * Membership is checked with equals(), so a listener that is already present is ignored and
	 * gets each event only once.
	 */
	public void addPlayerInfoUpDateSucListener(
			PlayerInfoUpDateSucListener playerInfoUpDateSucListener) {
		if (!playerInfoUpDateSucListeners
				.contains(playerInfoUpDateSucListener)) {
			playerInfoUpDateSucListeners.add(playerInfoUpDateSucListener);
		}
	}

	public void removePlayerInfoUpDateSucListener(
			PlayerInfoUpDateSucListener playerInfoUpDateSucListener) {
		if (playerInfoUpDateSucListeners
				.contains(playerInfoUpDateSucListener)) {
			playerInfoUpDateSucListeners.remove(playerInfoUpDateSucListener);
		}
	}
	/**
	 * Prints a console message, then calls each listener in registration order, skipping null
	 * entries. A callback must not add or remove listeners, because the ArrayList iterator would
	 * then throw ConcurrentModificationException.
	 */
	public void updatePlayerInfoSuc(){
		System.out.println("更新玩家个人信息成功");
		for (PlayerInfoUpDateSucListener playerInfoUpDateSucListener : playerInfoUpDateSucListeners) {
			if (playerInfoUpDateSucListener!=null) {
				playerInfoUpDateSucListener.updatePlayerInfoSuc();
			}
		}
	}
	public void updatePlayerInfoFail(){
		System.out.println("更新玩家个人信息失败");
		for (PlayerInfoUpDateSucListener playerInfoUpDateSucListener : playerInfoUpDateSucListeners) {
			if (playerInfoUpDateSucListener!=null) {
				playerInfoUpDateSucListener.updatePlayerInfoFail();
			}
		}
	}
}
