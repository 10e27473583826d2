/*
 * Relays room and game-start events to registered ReadyGameListener objects and caches the latest
 * player and attire lists and the last friend Player. Each notify method loops over the listeners
 * in registration order and skips nulls. Adding a listener while a non-empty player list is cached
 * calls listPlayer again, which re-sends the cached lists to every registered listener, not only
 * the new one. Removing any listener clears both cached lists.
 */
package com.og.superstar.tool.ContentBean;

import android.util.Log;

import com.og.superstar.event.ReadyGameListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;

import java.util.ArrayList;
import java.util.List;

public class ReadyGameContent {

	private List<ReadyGameListener> readyGameListeners = new ArrayList<ReadyGameListener>();
	private List<Player> playerList = new ArrayList<Player>();
	List<Attire> attireList = new ArrayList<Attire>();
	/**
	 * Replaced by the argument of each listFriendInfoSuc call.
	 */
	private Player player = new Player();

	public void addReadyGameListener(ReadyGameListener readyGame) {
		if (!readyGameListeners.contains(readyGame)) {
			readyGameListeners.add(readyGame);
			if (playerList.size()!=0) {
				listPlayer(playerList, attireList);
			}
		}
	}

	public void removeReadyGameListener(ReadyGameListener readyGame) {
		if (readyGameListeners.contains(readyGame)) {
			readyGameListeners.remove(readyGame);
			// clear() empties the very list objects last passed to listPlayer, so the caller's
			// lists are emptied as well. A listener added afterwards gets no replay.
			playerList.clear();
			attireList.clear();
		}
	}

	public void readyGameSuc() {
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (null != readyGame) {
				readyGame.readyGameSuc();
			}
		}
	}

	public void readyGameFail() {
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (null != readyGame) {
				readyGame.readyGameFail();
			}
		}
	}

	public void startGameSuc() {
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (null != readyGame) {
				readyGame.startGameSuc();
			}
		}
	}

	public void startGameFail() {
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (null != readyGame) {
				readyGame.startGameFail();
			}
		}
	}

	public void listPlayer(List<Player> playerList, List<Attire> attireList) {
		// Stores the arguments by reference before dispatch, so the cache matches what listeners
		// received. Unlike the search and music classes, an empty list is cached here too.
		this.playerList = playerList;
		this.attireList = attireList;
		Log.d("playerList.size()", playerList.size()+"");
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (readyGame!=null&&playerList!=null) {
				readyGame.listPlayer(playerList, attireList);				
			}
		}
	}

	public void listFriendInfoSuc(Player player) {
		this.player = player;
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (readyGame!=null) {
				readyGame.listFriendInfoSuc(player);
			}
		}
	}
	
	public void setRoomSuc(Room room, MusicPack music,boolean isbuy){
		System.out.println("设置房间信息成功");
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (readyGame!=null) {			
				readyGame.setRoomSuc(room, music, isbuy);
			}
		}
	}
	
	public void leftRoomSuc(){
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (readyGame!=null) {			
				readyGame.leftRoomSuc();
			}
		}
	}
	
	public void leftRoomFail(){
		for (ReadyGameListener readyGame : readyGameListeners) {
			if (readyGame!=null) {			
				readyGame.leftRoomFail();
			}
		}
	}
}
