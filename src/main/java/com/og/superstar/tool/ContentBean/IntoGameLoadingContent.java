/*
 * Reports whether entering the game loading screen succeeded to each registered
 * IntoGameLoadingListener, iterating the shared list in the order listeners were added.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.IntoGameLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class IntoGameLoadingContent {

    private List<IntoGameLoadingListener> intoGameLoadingListeners=new ArrayList<IntoGameLoadingListener>();//加载界面监听器

    public void addIntoGameLoadingListener(IntoGameLoadingListener intoGameLoading){
        // Duplicate registration is ignored, so one remove is enough to stop notifications to that
        // listener.
        if (!intoGameLoadingListeners.contains(intoGameLoading)){
            intoGameLoadingListeners.add(intoGameLoading);
        }
    }

    public void removeIntoGameLoadingListener(IntoGameLoadingListener intoGameLoading){
        if (intoGameLoadingListeners.contains(intoGameLoading)){
            intoGameLoadingListeners.remove(intoGameLoading);
        }
    }

    public void intoGameLoadingSuc(){
        // Null entries are skipped; changing the list from inside a callback would make this
        // for-each loop throw ConcurrentModificationException.
        for (IntoGameLoadingListener intoGameLoading:intoGameLoadingListeners) {
            if (intoGameLoading != null){
                intoGameLoading.intoGameLoadingSuc();
            }
        }
    }

    public void intoGameLoadingFail(){
        for (IntoGameLoadingListener intoGameLoading:intoGameLoadingListeners) {
            if (intoGameLoading != null){
                intoGameLoading.intoGameLoadingFail();
            }
        }
    }
}
