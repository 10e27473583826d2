/*
 * Keeps the latest home-screen player and attire and sends each update to the listeners. Both
 * fields start as new objects, so a listener added before any update gets a replay of those
 * defaults.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnHomeDataListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;

import java.util.ArrayList;
import java.util.List;

public class OnHomeDataContent {
	//监听存放
	private List<OnHomeDataListener> onHomeDataListeners=new ArrayList<OnHomeDataListener>();
	private Player player=new Player();
	private Attire attire=new Attire();
	
	//收到监听的数据需要给监听
	public void onDataChanged(Player player,Attire attire){
		// Stored with no null check. A null player turns off the replay in addOnDataListener until
		// a non-null one arrives.
		this.player=player;
		this.attire=attire;
		for (OnHomeDataListener onHomeDataListener : onHomeDataListeners) {
			if (onHomeDataListener!=null) {
				onHomeDataListener.onDataChanged(player, attire);
			}
		}
	}
	
	//外部添加一个监听
	public void addOnDataListener(OnHomeDataListener onHomeDataListener){
		if (!onHomeDataListeners.contains(onHomeDataListener)) {
			onHomeDataListeners.add(onHomeDataListener);
			if (player!=null) {
				// Replays to every registered listener, not only the one just added.
				onDataChanged(player, attire);
			}
		}
	}
	
	//外部移除一个监听
	public void removeOnDataListener(OnHomeDataListener onHomeDataListener){
		if (onHomeDataListeners.contains(onHomeDataListener)) {
			onHomeDataListeners.remove(onHomeDataListener);
		}
	}
	
}
