/*
 * Reports the room stage: ready, start and leave each succeed or fail without data, while room
 * setup, the player listing and a friend's info arrive with their beans.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;

import java.util.List;

public interface ReadyGameListener {

	void readyGameSuc();

	void readyGameFail();

	void startGameSuc();

	void startGameFail();

	void leftRoomSuc();

	void leftRoomFail();

	/**
	 * isBuy tells whether the music has been bought.
	 */
	void setRoomSuc(Room roomInfo, MusicPack musicPackInfo, boolean isBuy);

	void listPlayer(List<Player> playerDatas, List<Attire> attires);

	void listFriendInfoSuc(Player friendInfo);

}
