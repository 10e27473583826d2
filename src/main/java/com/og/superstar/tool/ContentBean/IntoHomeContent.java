/*
 * Broadcasts whether entering the home screen succeeded to each registered IntoHomeListener, in
 * registration order.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.IntoHomeListener;

import java.util.ArrayList;
import java.util.List;

public class IntoHomeContent {

    private List<IntoHomeListener> intoHomeListeners=new ArrayList<IntoHomeListener>();//主界面信息监听器

    public void addIntoHomeListener(IntoHomeListener intoHome){
        // Duplicates are judged with equals, so an equal listener is kept only once.
        if (!intoHomeListeners.contains(intoHome)){
            intoHomeListeners.add(intoHome);
        }
    }

    public void removeIntoHomeListener(IntoHomeListener intoHome){
        if (intoHomeListeners.contains(intoHome)){
            intoHomeListeners.remove(intoHome);
        }
    }

    public void intoHomeSuc(){
        // Both outcomes skip null entries and walk the live list, so callbacks must not alter
        // registration.
        for (IntoHomeListener intoHome:intoHomeListeners) {
            if (intoHome != null){
                intoHome.intoHomeSuc();
            }
        }
    }

    public void intoHomeFail(){
        for (IntoHomeListener intoHome:intoHomeListeners) {
            if (intoHome != null){
                intoHome.intoHomeFail();
            }
        }
    }
}
