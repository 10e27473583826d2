/*
 * Delivers the result of creating a room to every registered CreateRoomListener. Success carries
 * the new room's ID and failure carries a reason code, and both loop over the same list in
 * registration order.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.CreateRoomListener;

import java.util.ArrayList;
import java.util.List;

public class CreateRoomContent {

    private List<CreateRoomListener> createRoomListeners = new ArrayList<CreateRoomListener>();

    public void addCreateRoomListener(CreateRoomListener createRoom) {
        // A listener already in the list is not added again, so one removeCreateRoomListener call
        // fully unregisters it.
        if (!createRoomListeners.contains(createRoom)) {
            createRoomListeners.add(createRoom);
        }
    }

    public void removeCreateRoomListener(CreateRoomListener createRoom) {
        if (createRoomListeners.contains(createRoom)) {
            createRoomListeners.remove(createRoom);
        }
    }

    public void createRoomSuc(int roomID) {
        // Null entries are skipped; the loop runs over the live list, so callbacks must not change
        // registration.
        for (CreateRoomListener createRoom : createRoomListeners) {
            if (createRoom != null) {
                createRoom.createRoomSuc(roomID);
            }
        }
    }

    /**
     * reason is an opaque failure code, passed through as is.
     */
    public void createRoomFail(int reason){
        for (CreateRoomListener createRoom : createRoomListeners) {
            if (createRoom != null) {
                createRoom.createRoomFail(reason);
            }
        }
    }
}
