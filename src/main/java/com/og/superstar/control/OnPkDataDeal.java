/*
 * Keeps the PK lobby's room data in step with server events and redraws PKActivity after each one.
 * GameDataContent holds a room list and a music list that run in parallel: the entry at index i in
 * each describes the same room, so every handler adds, removes or updates both at the same index.
 * listRoom replaces both lists wholesale, while createRoom, deleteRoom and changeRoomState edit
 * them in place.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.OnPkDataListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class OnPkDataDeal implements OnPkDataListener {
	private PKActivity pkActivity;
	private GameDataContent gameDataContent;

	public OnPkDataDeal(PKActivity pkActivity, GameDataContent gameDataContent) {
		this.pkActivity = pkActivity;
		this.gameDataContent = gameDataContent;
	}

	public void addOnPkDataListener() {
		gameDataContent.getPkContent().getOnPkDataContent()
				.addOnPkDataListener(this);
	}

	public void removeOnPkDataListener() {
		gameDataContent.getPkContent().getOnPkDataContent()
				.removeOnPkDataListener(this);
	}

	@Override
	public void listRoom(List<Room> roomList, List<MusicPack> musicList,
			List<Integer> roomIDList) {
		// This replaces the lists rather than merging them, and roomIDList is not used.
		gameDataContent.setRoomList(roomList);
		gameDataContent.setMusicList(musicList);
		pkActivity.updata(gameDataContent.getRoomList(),
				gameDataContent.getMusicList());
	}

	@Override
	public void createRoom(Room room, MusicPack music) {
		Log.v("pkroom",
				"------------------pk_createRoom-----------------------");
		Log.v("pkroom", "createRoom--有人创建房间，房间容纳人数：" + room.getMAX()
				+ "\n  " + "音乐ID：" + music.getMusicPackID());
		Log.v("pkroom", "***********createRoom前**************");
		// The room IDs are logged before and after the append for tracing only; the change itself
		// is the two add calls.
		for (int i = 0; i < gameDataContent.getRoomList().size(); i++) {

			Log.v("pkroom", ""
					+ gameDataContent.getRoomList().get(i).getRoomID());
		}
		// The new room and its music both go at the end of their lists, which keeps the indexes
		// aligned.
		gameDataContent.getRoomList().add(room);
		gameDataContent.getMusicList().add(music);
		Log.v("pkroom",
				"------------------createRoom后-----------------------");
		for (int i = 0; i < gameDataContent.getRoomList().size(); i++) {

			Log.v("pk", ""
					+ gameDataContent.getRoomList().get(i).getRoomID());
		}
		Log.v("pkroom", "createRoom_gameContent.getRoomList() "
				+ gameDataContent.getRoomList().size());
		Log.v("pkroom", "createRoom_gameContent.getMusicList() "
				+ gameDataContent.getMusicList().size());
		pkActivity.updata(gameDataContent.getRoomList(),
				gameDataContent.getMusicList());

	}

	@Override
	public void deleteRoom(int roomID) {
		// Only the first room with this ID is removed, together with the music at the same index.
		// An unknown ID leaves both lists unchanged, but the screen is still refreshed.
		for (int i = 0; i < gameDataContent.getRoomList().size(); i++) {
			if (gameDataContent.getRoomList().get(i).getRoomID() == roomID) {
				gameDataContent.getRoomList().remove(i);
				gameDataContent.getMusicList().remove(i);
				break;
			}
		}
		pkActivity.updata(gameDataContent.getRoomList(),
				gameDataContent.getMusicList());
	}

	/**
	 * Nothing happens here; a room's music fields are updated by changeRoomState instead.
	 */
	@Override
	public void changeMusic(int musicID, int roomID) {

	}

	@Override
	public void changeRoomState(Room room, MusicPack music) {
		// Copies the player count, status (narrowed to short), both bets and the music ID, name
		// and grade into every room entry whose ID matches. The existing entry objects are changed
		// in place rather than replaced.
		for (int i = 0; i < gameDataContent.getRoomList().size(); i++) {
			if (gameDataContent.getRoomList().get(i).getRoomID() == room
					.getRoomID()) {
				gameDataContent.getRoomList().get(i).setCount(room.getCount());
				gameDataContent.getRoomList().get(i)
						.setStatus((short) room.getStatus());
				gameDataContent.getMusicList().get(i)
						.setMusicPackID(music.getMusicPackID());
				gameDataContent.getMusicList().get(i)
						.setMusicPackName(music.getMusicPackName());
				gameDataContent.getMusicList().get(i).setGrade(music.getGrade());
				gameDataContent.getRoomList().get(i)
						.setSingleBet(room.getSingleBet());
				gameDataContent.getRoomList().get(i)
						.setTotalBet(room.getTotalBet());
			}
		}
		pkActivity.updata(gameDataContent.getRoomList(),
				gameDataContent.getMusicList());

	}
}
