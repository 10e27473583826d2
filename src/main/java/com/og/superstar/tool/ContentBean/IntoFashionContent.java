/*
 * Signals entry into the fashion street screen, success or failure, to each registered
 * IntoFashionListener in registration order.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.IntoFashionListener;

import java.util.ArrayList;
import java.util.List;

public class IntoFashionContent {
    private List<IntoFashionListener> intoFashionListeners=new ArrayList<IntoFashionListener>();//时尚一条街界面的监听器

    public void addFashionListener(IntoFashionListener intoFashionListener){
        // Registration ignores a listener that is already present, so each listener sees an event
        // only once.
        if (!intoFashionListeners.contains(intoFashionListener)){
            intoFashionListeners.add(intoFashionListener);
        }
    }
    public void removeFashionListener(IntoFashionListener intoFashionListener){
        if (intoFashionListeners.contains(intoFashionListener)){
            intoFashionListeners.remove(intoFashionListener);
        }
    }

    public void intoFashionSuc(){
        // Prints a fixed marker to standard output before dispatching, so each success appears in
        // console output even when no listeners are registered.
        System.out.println("IntoFashionListener");
        for (IntoFashionListener intoFashion:intoFashionListeners) {
            if (intoFashion != null){
                intoFashion.intoFashionSuc();
            }
        }
    }

    public void intoFashionFail(){
        for (IntoFashionListener intoFashion:intoFashionListeners) {
            if (intoFashion != null){
                intoFashion.intoFashionFail();
            }
        }
    }
}
