/*
 * Keeps a list of room-search listeners with no duplicates and passes each search result straight
 * to them without caching it: either the Room with its MusicPack, or a failure.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.SearchRoomListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomContent {

	private List<SearchRoomListener> searchRoomListeners = new ArrayList<SearchRoomListener>();

	public void addSearchRoomListener(SearchRoomListener searchRoom) {
		if (!searchRoomListeners.contains(searchRoom)) {
			searchRoomListeners.add(searchRoom);
		}
	}

	public void removeSearchRoomListener(SearchRoomListener searchRoom) {
		if (searchRoomListeners.contains(searchRoom)) {
			searchRoomListeners.remove(searchRoom);
		}
	}

	/**
	 * Prints a console line, then notifies listeners in registration order and skips nulls. The
	 * room and music arguments are passed through unchecked, so null values reach listeners as
	 * null.
	 */
	public void searchRoomSuc(Room room, MusicPack music) {
		System.out.println("aaaaaa");
		for (SearchRoomListener searchRoom : searchRoomListeners) {
			if (null != searchRoom) {
				searchRoom.searchRoomSuc(room, music);				
			}
		}
	}

	public void searchRoomFail() {
		for (SearchRoomListener searchRoom : searchRoomListeners) {
			if (null != searchRoom) {
				searchRoom.searchRoomFail();
			}
		}
	}
}
