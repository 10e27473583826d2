/*
 * Fans out the results of adding and deleting friends to the registered listeners. Each event
 * method walks the listener list in registration order and passes its arguments on unchanged.
 * Nothing is cached, so a listener added later hears only the events that come after it.
 * Registration skips a listener that is already in the list, using equals, and the loops skip null
 * entries when they call out.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnFriendDealListener;

import java.util.ArrayList;
import java.util.List;

public class OnFriendDealContent {
	// 监听存放
	private List<OnFriendDealListener> onFriendDealListeners=new ArrayList<OnFriendDealListener>();
	//login端增加好友
  	//好友增加成功  (好友id)
  	public void addFriendSuc(int friendID){
  		// If a listener adds or removes a listener from inside this callback, the list changes
  		// during the loop, and ArrayList's iterator then throws ConcurrentModificationException.
  		// The same holds for every loop below.
  		for (OnFriendDealListener onFriendDealListener : onFriendDealListeners) {
  			if (onFriendDealListener!=null) {
  				onFriendDealListener.addFriendSuc(friendID);
  			}
  		}
  	}
  	//好友增加失败
  	public void addFriendFail(){
  		for (OnFriendDealListener onFriendDealListener : onFriendDealListeners) {
  			if (onFriendDealListener!=null) {
  				onFriendDealListener.addFriendFail();
  			}
  		}
  	}
  	//通知a添加好友
  	public void noticeAddFriend(int friendID){
  		for (OnFriendDealListener onFriendDealListener : onFriendDealListeners) {
  			if (onFriendDealListener!=null) {
  				onFriendDealListener.noticeAddFriend(friendID);
  			}
  		}
  	}
  	//login端删除好友
  	//好友删除成功
  	public void delFriendSuc(int friendID){
  		for (OnFriendDealListener onFriendDealListener : onFriendDealListeners) {
  			if (onFriendDealListener!=null) {
  				onFriendDealListener.delFriendSuc(friendID);
  			}
  		}
  	}
  	//删除好友失败
  	public void delFriendFail(){
  		for (OnFriendDealListener onFriendDealListener : onFriendDealListeners) {
  			if (onFriendDealListener!=null) {
  				onFriendDealListener.delFriendFail();
  			}
  		}
  	}
  	//通知a删除好友
  	public void noticeDelFriend(int friendID){
  		for (OnFriendDealListener onFriendDealListener : onFriendDealListeners) {
  			if (onFriendDealListener!=null) {
  				onFriendDealListener.noticeDelFriend(friendID);
  			}
  		}
  	}
    //b通知a添加好友
  	public void noticeBeFriend(int friendID){
  		for (OnFriendDealListener onFriendDealListener : onFriendDealListeners) {
  			if (onFriendDealListener!=null) {
  				onFriendDealListener.noticeBeFriend(friendID);
  			}
  		}
  	}
  	//外部添加一个监听
  	public void addOnDealListener(OnFriendDealListener onFriendDealListener){
  		// A null argument is added once; a second null is refused because contains(null) finds the
  		// first. The dispatch loops skip it.
  		if (!onFriendDealListeners.contains(onFriendDealListener)) {
  			onFriendDealListeners.add(onFriendDealListener);
		}
  	}
  	//外部移除一个监听
  	public void removeOnDealListener(OnFriendDealListener onFriendDealListener){
  		// remove(Object) drops only the first equal entry, and the add check means there is never
  		// more than one.
  		if (onFriendDealListeners.contains(onFriendDealListener)) {
  			onFriendDealListeners.remove(onFriendDealListener);
		}
  	}
}
