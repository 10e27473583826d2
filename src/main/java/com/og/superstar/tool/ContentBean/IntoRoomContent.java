/*
 * Passes the outcome of entering a room to every registered IntoRoomListener. Listeners register
 * first, then the code that learns the result calls intoRoomSuc or intoRoomFail.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.IntoRoomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入房间的结果返回类
 */
public class IntoRoomContent {

    /**
     * Keeps listeners in insertion order, with no duplicates as judged by equals.
     */
    private List<IntoRoomListener> intoRoomListeners = new ArrayList<IntoRoomListener>();//进入房间的监听器

    /**
     * 添加监听器
     * @param intoRoom 监听器
     */
    public void addIntoRoomListener(IntoRoomListener intoRoom){
        // A second add of the same listener does nothing, so one remove fully unregisters it.
        if (!intoRoomListeners.contains(intoRoom)){
            intoRoomListeners.add(intoRoom);
        }
    }

    /**
     * 移除进入房间的监听器
     * @param intoRoom 进入房间的监听器
     */
    public void removeIntoRoomListener(IntoRoomListener intoRoom){
        if (intoRoomListeners.contains(intoRoom)){
            intoRoomListeners.remove(intoRoom);
        }
    }

    /**
     * 进入房间成功
     */
    public void intoRoomSuc(){
        // Null entries are skipped; the live list is iterated, so callbacks must not add or remove
        // listeners.
        for (IntoRoomListener intoRoom: intoRoomListeners) {
            if (intoRoom != null){
                intoRoom.intoRoomSuc();
            }
        }
    }

    /**
     * 进入房间失败
     * @param reason 原因
     */
    public void intoRoomFail(int reason){
        // reason is forwarded unchanged to each listener.
        for (IntoRoomListener intoRoom: intoRoomListeners) {
            if (intoRoom != null){
                intoRoom.intoRoomFail(reason);
            }
        }
    }
}
