/*
 * Tells every registered IntoFriendListener whether entering the friend list screen succeeded or
 * failed; add and remove keep at most one copy of each listener.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.IntoFriendListener;

import java.util.ArrayList;
import java.util.List;

public class IntoFriendContent {
    private List<IntoFriendListener> intoFriendListeners=new ArrayList<IntoFriendListener>();//好友列表界面监听器

    public void addIntoFriendListener(IntoFriendListener intoFriend){
        if (!intoFriendListeners.contains(intoFriend)){
            intoFriendListeners.add(intoFriend);
        }
    }

    public void removeIntoFriendListener(IntoFriendListener intoFriend){
        if (intoFriendListeners.contains(intoFriend)){
            intoFriendListeners.remove(intoFriend);
        }
    }

    public void intoFriendSuc(){
        // Callbacks run in registration order and null entries are skipped. The live list is
        // iterated, so a listener must not register or unregister others during the call.
        for (IntoFriendListener intoFriend:intoFriendListeners) {
            if (intoFriend != null){
                intoFriend.intoFriendSuc();
            }
        }
    }

    public void intoFriendFail(){
        for (IntoFriendListener intoFriend:intoFriendListeners) {
            if (intoFriend != null){
                intoFriend.intoFriendFail();
            }
        }
    }
}
