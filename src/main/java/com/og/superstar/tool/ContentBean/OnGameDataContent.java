/*
 * Caches the latest room ID, player list and score list of a game and pushes them to game-data
 * listeners. Updates come in through changeGameData or listScore. An empty player, score or combo
 * list leaves the earlier one in place, but the room ID is always overwritten. Adding a listener
 * while players are cached replays changeGameData to every registered listener, not only the new
 * one. Removing a listener clears the cached player list, so there is no replay until new players
 * arrive.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnGameDataListener;
import com.og.superstar.net.bean.Player;

import java.util.ArrayList;
import java.util.List;

public class OnGameDataContent {

	private int roomID;
	private List<Player> playerList;
	private List<Integer> scoreList;
	private short pop = 0;
	private short rewardVul = 0;
	private short cdCount = 0;
	private List<Short> comboList;

	// 监听存放
	private List<OnGameDataListener> onDataListeners = new ArrayList<OnGameDataListener>();

	/**
	 * Starting with empty lists means the size checks in the update methods and in
	 * addOnGameDataListener never see null.
	 */
	public OnGameDataContent() {
		playerList = new ArrayList<Player>();
		scoreList = new ArrayList<Integer>();
		comboList = new ArrayList<Short>();
	}

	// 收到监听的数据需要给监听
	public void changeGameData(int roomID, List<Player> playerList,
			List<Integer> scoreList, List<Short> comboList) {
		this.roomID = roomID;
		// The arguments must be non-null, since size() is called on them. Example: an empty player
		// list with three scores keeps the old players and stores the three scores.
		if (playerList.size() > 0) {
			this.playerList = playerList;
		}
		if (scoreList.size() > 0) {
			this.scoreList = scoreList;
		}
		if (comboList.size() > 0) {
			this.comboList = comboList;
		}
		for (OnGameDataListener onDataListener : onDataListeners) {
			if (onDataListener != null) {
				onDataListener.changeGameData(roomID, this.playerList, this.scoreList, comboList);
			}
		}
	}

	/**
	 * Caches like changeGameData but without combos. Listeners get the cached lists, so an empty
	 * argument still sends the earlier data.
	 */
	public void listScore(int roomID, List<Player> playerList,
			List<Integer> scoreList) {
		this.roomID = roomID;
		if (playerList.size() > 0) {
			this.playerList = playerList;
		}
		if (scoreList.size() > 0) {
			this.scoreList = scoreList;
		}
		for (OnGameDataListener onDataListener : onDataListeners) {
			if (onDataListener != null) {
				onDataListener
						.listScore(roomID, this.playerList, this.scoreList);
			}
		}
	}

	// 外部添加一个监听
	public void addOnGameDataListener(OnGameDataListener onDataListener) {
		if (!onDataListeners.contains(onDataListener)) {
			onDataListeners.add(onDataListener);
			if (playerList.size() != 0) {
				changeGameData(roomID, playerList, scoreList, comboList);
			}
		}
	}

	// 外部移除一个监听
	public void removeOnGameDataListener(OnGameDataListener onDataListener) {
		if (onDataListeners.contains(onDataListener)) {
			onDataListeners.remove(onDataListener);
			// clear() empties the same list object that was last stored, which can be the one a
			// caller passed in.
			playerList.clear();
		}
	}

}
