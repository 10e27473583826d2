/*
 * Keeps the last chat message and its sender and relays chat events to the listeners. getSayData
 * stores and broadcasts a message; the success and failure calls only notify. A non-zero playerID
 * marks a stored message, so adding a listener replays it to all listeners. Removing any listener
 * sets the ID to zero, so the message is not replayed again.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnSayDataListener;

import java.util.ArrayList;
import java.util.List;

public class OnSayDataContent {
	/**
	 * 0 means no message, so a message from player ID 0 is stored but never replayed.
	 */
	int playerID=0;
	String sayText="";
	private List<OnSayDataListener> onDataListeners=new ArrayList<OnSayDataListener>();
	
	//收到聊天信息 必须存
	public void getSayData(int playerID,String sayText){
		this.playerID=playerID;
		this.sayText=sayText;
		for (OnSayDataListener onDataListener : onDataListeners) {
			if (onDataListener!=null) {
				onDataListener.getSayData(playerID, sayText);
			}
		}
	}
	
	//已成功发送网聊信息
	public void sayTextSuc(){
		System.out.println("发送网聊信息成功");
		for (OnSayDataListener onDataListener : onDataListeners) {
			if (onDataListener!=null) {
				onDataListener.sayTextSuc();
			}
		}
	}
	
	//发送网聊信息失败
	public void sayTextFail(){
		System.out.println("发送网聊信息失败");
		for (OnSayDataListener onDataListener : onDataListeners) {
			if (onDataListener!=null) {
				onDataListener.sayTextFail();
			}
		}
	}
	
	//监听集合中添加一个监听
	public void addOnSayDataListener(OnSayDataListener onDataListener){
		if (!onDataListeners.contains(onDataListener)) {
			onDataListeners.add(onDataListener);
			if (playerID!=0) {
				getSayData(playerID, sayText);
			}
		}
	}
	
	//监听集合中移除一个监听
	public void removeOnSayDataListener(OnSayDataListener onDataListener){
		if (onDataListeners.contains(onDataListener)) {
			onDataListeners.remove(onDataListener);
			// sayText is kept; only the ID guards the replay.
			playerID=0;
		}
	}
	
	
}
