/*
 * Broadcasts whether entering the world screen succeeded to every registered IntoWorldListener, in
 * registration order, skipping null entries.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.IntoWorldListener;

import java.util.ArrayList;
import java.util.List;

public class IntoWorldContent {

    private List<IntoWorldListener> intoWorldListeners=new ArrayList<IntoWorldListener>();//世界界面监听器

    public void addIntoWorldListener(IntoWorldListener intoWorld){
        // Duplicates by equals are rejected, so one removeIntoWorldListener call is enough to
        // unregister.
        if (!intoWorldListeners.contains(intoWorld)){
            intoWorldListeners.add(intoWorld);
        }
    }

    public void removeIntoWorldListener(IntoWorldListener intoWorld){
        if (intoWorldListeners.contains(intoWorld)){
            intoWorldListeners.remove(intoWorld);
        }
    }

    public void intoWorldSuc(){
        // The loop runs over the live list, so callbacks must not add or remove listeners.
        for (IntoWorldListener intoWorld:intoWorldListeners) {
            if (intoWorld != null){
                intoWorld.intoWorldSuc();
            }
        }
    }

    public void intoWorldFail(){
        for (IntoWorldListener intoWorld:intoWorldListeners) {
            if (intoWorld != null){
                intoWorld.intoWorldFail();
            }
        }
    }
}
