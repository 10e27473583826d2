/*
 * Notifies each registered IntoStorageListener, in registration order, whether entering the
 * storage screen succeeded.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.IntoStorageListener;

import java.util.ArrayList;
import java.util.List;

public class IntoStorageContent {

    private List<IntoStorageListener> intoStorageListeners=new ArrayList<IntoStorageListener>();//收藏界面监听器

    public void addStorageListener(IntoStorageListener intoStorageListener){
        // Re-adding a registered listener is ignored, so it is called only once per event.
        if (!intoStorageListeners.contains(intoStorageListener)){
            intoStorageListeners.add(intoStorageListener);
        }
    }
    public void removeStorageListener(IntoStorageListener intoStorageListener){
        if (intoStorageListeners.contains(intoStorageListener)){
            intoStorageListeners.remove(intoStorageListener);
        }
    }

    public void intoStorageSuc(){
        // A fixed marker goes to standard output before any dispatch, even when the list is empty.
        System.out.println("IntoStorageListener");
        for (IntoStorageListener intoStorage:intoStorageListeners) {
            if (intoStorage != null){
                intoStorage.intoStorageSuc();
            }
        }
    }

    public void intoStorageFail(){
        // Null entries are skipped; registration must not change during this loop over the live
        // list.
        for (IntoStorageListener intoStorage:intoStorageListeners) {
            if (intoStorage != null){
                intoStorage.intoStorageFail();
            }
        }
    }
}
