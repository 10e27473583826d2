/*
 * Forwards a top-ten player list to each registered TopTenListener in registration order, ignoring
 * duplicate registrations.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.TopTenListener;

import java.util.ArrayList;
import java.util.List;

public class BillboardContent {
    private List<TopTenListener> topTenListeners=new ArrayList<TopTenListener>();//前10名歌手信息列表监听器

    public void addTopTenListener(TopTenListener onListener) {
        if (!topTenListeners.contains(onListener)){
            topTenListeners.add(onListener);
        }
    }

    public void removeTopTenListener(TopTenListener onListener) {
        if (topTenListeners.contains(onListener)){
            topTenListeners.remove(onListener);
        }
    }

    public void getTopTenInfo(List playerList) {
        for (TopTenListener listener:topTenListeners) {
            // Unlike the other dispatchers, this loop has no null check, so callers must not
            // register null.
            listener.getTopTen(playerList);
        }
    }
}
