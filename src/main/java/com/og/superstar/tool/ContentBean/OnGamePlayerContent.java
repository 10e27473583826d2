/*
 * Holds the current in-game player and attire lists and the room admin, and forwards changes to
 * registered listeners. onGamePlayerChange stores a non-empty player list together with its
 * attires. onChangeGamePlayerRoomAdmin stores a non-null admin. Adding a listener while players
 * are cached replays the lists to all listeners. Removing any listener clears both cached lists.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnGamePlayerListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;

import java.util.ArrayList;
import java.util.List;

public class OnGamePlayerContent {
	
	// 监听存放
	private List<OnGamePlayerListener> onGamePlayerListeners=new ArrayList<OnGamePlayerListener>();
	private List<Player> playerList=new ArrayList<Player>();
	private List<Attire> attireList=new ArrayList<Attire>();
	private Player player=new Player();
	
	//外部添加一个监听
	public void addOnGamePlayerListener(OnGamePlayerListener onGamePlayerListener){
		if (!onGamePlayerListeners.contains(onGamePlayerListener)) {
			onGamePlayerListeners.add(onGamePlayerListener);
			if (playerList.size()>0) {
				onGamePlayerChange(playerList, attireList);
			}
		}
	}
	
	//外部移除一个监听
	public void removeOnGamePlayerListener(OnGamePlayerListener onGamePlayerListener){
		if (onGamePlayerListeners.contains(onGamePlayerListener)) {
			onGamePlayerListeners.remove(onGamePlayerListener);
			// clear() empties the list objects that were last passed to onGamePlayerChange,
			// because the fields hold those references.
			playerList.clear();
			attireList.clear();
		}
	}
	
	//游戏内玩家变化
	public void onGamePlayerChange(List<Player> playerList,List<Attire> attireList){
		System.out.println("showMusicInfo");
		// An empty list leaves the cache as it was. The attires are stored with the players.
		if (playerList.size()>0) {
			this.playerList = playerList;
			this.attireList = attireList;
		}
    	// Listeners get the arguments, not the cache. An empty update therefore reaches them as
    	// empty lists while the cache keeps the old ones.
    	for (OnGamePlayerListener onGamePlayerListener : onGamePlayerListeners) {
    		if (onGamePlayerListener!=null) {
    			onGamePlayerListener.onGamePlayerChange(playerList, attireList);
			}
		}
    }
	
	 //游戏内房间管理员变更
	 public void onChangeGamePlayerRoomAdmin(Player player){
		 	// A null admin is still passed to listeners; only the cached admin stays as it was.
		 	if (player!=null) {
		 		this.player = player;
			}
	    	for (OnGamePlayerListener onGamePlayerListener : onGamePlayerListeners) {
	    		if (onGamePlayerListener!=null) {
					onGamePlayerListener.onChangeGamePlayerRoomAdmin(player);
				}
			}
	    }

}
