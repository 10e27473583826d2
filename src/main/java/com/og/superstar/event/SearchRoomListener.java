/*
 * Reports a room search: success gives the Room with its MusicPack, and failure gives nothing.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;

public interface SearchRoomListener {

	void searchRoomSuc(Room room, MusicPack musicPack);

	void searchRoomFail();

}
