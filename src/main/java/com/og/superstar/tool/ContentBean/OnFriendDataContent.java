/*
 * Keeps the last non-empty friend list and forwards friend lists to OnFriendDataListeners. Adding
 * a listener replays the cached list, and removing one clears it.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnFriendDataListener;
import com.og.superstar.net.bean.Player;

import java.util.ArrayList;
import java.util.List;

public class OnFriendDataContent {

    private List<OnFriendDataListener> onFriendDataListeners=new ArrayList<OnFriendDataListener>();
    private List<Player>playerList=new ArrayList<Player>();//好友列表信息列表

    public void listFriends(List<Player> playerList){
        // An empty list is still forwarded but does not replace the cache; a null list throws
        // NullPointerException here.
        if (playerList.size() > 0){
            // The caller's list object itself is kept, not a copy.
            this.playerList = playerList;
        }
        System.out.println("listFriends ： 好友列表信息个数为： "+this.playerList.size());
        for (OnFriendDataListener onFriendDataListener:onFriendDataListeners){
            if (onFriendDataListener != null){
                onFriendDataListener.listFriends(playerList);
            }
        }
    }

    public void addOnDataListener(OnFriendDataListener onFriendDataListener){
        if (!onFriendDataListeners.contains(onFriendDataListener)){
            onFriendDataListeners.add(onFriendDataListener);
            // The replay goes to every registered listener, so earlier listeners receive the list
            // again.
            if (playerList.size() != 0){
                listFriends(playerList);
            }
        }
    }
    public void removeOnDataListener(OnFriendDataListener onFriendDataListener){
        if (onFriendDataListeners.contains(onFriendDataListener)){
            onFriendDataListeners.remove(onFriendDataListener);
            // This empties the list object last passed to listFriends.
            playerList.clear();
        }
    }
}
