/*
 * Relays PK screen events to registered IntoPKListeners. These are plain success or failure of
 * entering, the lists returned when a fast game starts, and the single room chosen for a fast
 * game. Each method loops over the same list in registration order and skips null entries.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.IntoPKListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;

import java.util.ArrayList;
import java.util.List;

public class IntoPKContent {

    private List<IntoPKListener> intoPKListeners=new ArrayList<IntoPKListener>();//PK界面监听器

    public void addIntoPKListener(IntoPKListener intoPK){
        // A listener already present is not added again, so each one receives an event only once.
        if (!intoPKListeners.contains(intoPK)){
            intoPKListeners.add(intoPK);
        }
    }

    public void removeIntoPKListener(IntoPKListener intoPK){
        if (intoPKListeners.contains(intoPK)){
            intoPKListeners.remove(intoPK);
        }
    }

    public void intoPKSuc(){
        for (IntoPKListener intoPK:intoPKListeners) {
            if (intoPK != null){
                intoPK.intoPKSuc();
            }
        }
    }

    public void intoPKFail(){
        for (IntoPKListener intoPK:intoPKListeners) {
            if (intoPK != null){
                intoPK.intoPKFail();
            }
        }
    }

    public void intoFastGameSuccess(List<MusicPack> musicPackList, List<Room> roomList, List<Integer> recommendRoomIDList){
        // The three lists are handed to every listener as the same objects, so a listener that
        // modifies one changes what later listeners see.
        for (IntoPKListener intoPK:intoPKListeners) {
            if (intoPK != null){
                intoPK.intoFastGameSuccess(musicPackList, roomList, recommendRoomIDList);
            }
        }
    }

    public void intoFastGame(Room room){
        for (IntoPKListener intoPK:intoPKListeners) {
            if (intoPK != null){
                intoPK.intoFastGame(room);
            }
        }
    }
}
