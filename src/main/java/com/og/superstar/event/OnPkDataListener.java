/*
 * Pushes room-list changes: a created room or a state change, each with its music pack; a full
 * listing with packs and head icon ids; a deletion by room id; and a music change by room and pack
 * id.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;

import java.util.List;

public interface OnPkDataListener {
	void createRoom(Room room, MusicPack musicPack);

	void listRoom(List<Room> roomList, List<MusicPack> musicPackList,
			List<Integer> headIconIds);

	void changeRoomState(Room newRoomInfo, MusicPack newMusicPack);

	void deleteRoom(int roomId);

	void changeMusic(int roomId, int nexMusicPackId);
}
