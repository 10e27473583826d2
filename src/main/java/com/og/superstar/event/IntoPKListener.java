/*
 * Reports entering PK, with success and failure carrying no data; the fast-game callbacks hand
 * over one room, or lists of music packs, rooms and room ids.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;

import java.util.List;

public interface IntoPKListener {

	void intoPKSuc();

	void intoPKFail();

	void intoFastGame(Room room);

	void intoFastGameSuccess(List<MusicPack> musicPacks, List<Room> roomList,
			List<Integer> roomIDList);

}
