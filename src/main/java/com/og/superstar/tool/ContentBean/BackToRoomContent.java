/*
 * Relays the outcome of a return-to-room attempt to every registered BackToRoomListener. Callers
 * register with addBackToRoomListener, and whoever learns the result calls backToRoomSuc or
 * backToRoomFail, which loop over the shared list in registration order.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.BackToRoomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 回到房间的结果返回类
 */
public class BackToRoomContent {

    /**
     * Holds each listener at most once, in the order added; contains and remove match by equals.
     */
    private List<BackToRoomListener> backToRoomListeners = new ArrayList<BackToRoomListener>();//监听器

    /**
     * 添加监听器
     * @param backToRoom 监听器
     */
    public void addBackToRoomListener(BackToRoomListener backToRoom){
        // Adding a listener that is already registered does nothing, so it is never called twice
        // for one event.
        if (!backToRoomListeners.contains(backToRoom)){
            backToRoomListeners.add(backToRoom);
        }
    }

    /**
     * 移除监听器
     * @param backToRoom 监听器
     */
    public void removeBackToRoomListener(BackToRoomListener backToRoom){
        if (backToRoomListeners.contains(backToRoom)){
            backToRoomListeners.remove(backToRoom);
        }
    }

    /**
     * 回到房间成功
     */
    public void backToRoomSuc(){
        // The live list is iterated, so a listener must not add or remove listeners inside this
        // callback, or the loop throws ConcurrentModificationException.
        for (BackToRoomListener backToRoom: backToRoomListeners) {
            if (backToRoom != null){
                backToRoom.backToRoomSuc();
            }
        }
    }

    /**
     * 回到房间失败
     * @param reason 原因
     */
    public void backToRoomFail(int reason){
        for (BackToRoomListener backToRoom: backToRoomListeners) {
            if (backToRoom != null){
                backToRoom.backToRoomFail(reason);
            }
        }
    }
}
