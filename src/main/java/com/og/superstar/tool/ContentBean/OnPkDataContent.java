/*
 * Caches the PK lobby's room list, music packs and room IDs and relays lobby events to the
 * listeners. listRoom stores the lists and broadcasts them. createRoom, deleteRoom, changeMusic
 * and changeRoomState only forward their arguments and leave the cache alone. Adding a listener
 * replays listRoom to every listener whenever any cached list is non-empty. Removing a listener
 * swaps in empty room and music lists.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnPkDataListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;

import java.util.ArrayList;
import java.util.List;

public class OnPkDataContent {

	private List<Room> roomList;
	private List<MusicPack> musicList;
	private List<Integer> roomIDList;
	//监听存放
	private List<OnPkDataListener> onDataListeners=new ArrayList<OnPkDataListener>();

	/**
	 * Empty lists, not null, so the size checks in addOnPkDataListener work before the first
	 * listRoom call.
	 */
	public OnPkDataContent() {
		roomList = new ArrayList<Room>();
		musicList = new ArrayList<MusicPack>();
		roomIDList = new ArrayList<Integer>();
	}
		
	//收到监听的数据需要给监听
	public void listRoom(List<Room> roomList,List<MusicPack> musicList,List<Integer> roomIDList){
		if (!this.roomList.contains(roomList)) {
			this.roomList = roomList;
		}
		if (!this.musicList.contains(musicList)) {
			this.musicList = musicList;
		}
		if (!roomIDList.contains(roomIDList)) {
			this.roomIDList = roomIDList;
		}
		for (OnPkDataListener onDataListener : onDataListeners) {
			if (onDataListener!=null) {
				// Sends the cached room and music lists together with the roomIDList argument as
				// given.
				onDataListener.listRoom(this.roomList, this.musicList, roomIDList);
			}
		}
	}
	
	public void createRoom(Room room,MusicPack music) {
	System.out.println("有人创建了房间");
		for (OnPkDataListener onDataListener : onDataListeners) {
			if (onDataListener!=null) {
				onDataListener.createRoom(room, music);
			}
		}
	}
	
	/**
	 * The cache is not updated, so the cached room list keeps a deleted room until the next
	 * listRoom.
	 */
	public void deleteRoom(int roomID) {
		for (OnPkDataListener onDataListener : onDataListeners) {
			if (onDataListener!=null) {
				onDataListener.deleteRoom(roomID);
			}
		}
	}

	/**
	 * Like deleteRoom, this leaves the cached rooms and music as they were.
	 */
	public void changeMusic(int musicID,int roomID) {
		for (OnPkDataListener onDataListener : onDataListeners) {
			if (onDataListener!=null) {
				onDataListener.changeMusic(musicID,roomID);
			}
		}
	}
	
	public void changeRoomState(Room room,MusicPack music) {
		
		for (OnPkDataListener onDataListener : onDataListeners) {
			if (onDataListener!=null) {
				onDataListener.changeRoomState(room, music);
			}
		}
	}	

	//外部添加一个监听
	public void addOnPkDataListener(OnPkDataListener onDataListener){
		if (!onDataListeners.contains(onDataListener)) {
			onDataListeners.add(onDataListener);
			System.out.println("roomList.size()  ===>" + roomList.size());
			// Example: with cached IDs [3, 7] and empty rooms and music, this is true. listRoom
			// then stores the same empty lists again, and every listener gets two empty lists and
			// [3, 7].
			if (roomList.size() != 0 || musicList.size() != 0 || roomIDList.size() != 0) {
				System.out.println("addOnPkDataListener()--->aaaa");
				listRoom(roomList, musicList, roomIDList);
			}
		}
	}
	
	//外部移除一个监听
	public void removeOnPkDataListener(OnPkDataListener onDataListener){
		if (onDataListeners.contains(onDataListener)) {
			onDataListeners.remove(onDataListener);
			// The room ID list is not cleared here. After a removal, cached IDs alone can still
			// cause a replay to the next listener. The lists are dropped, not cleared, since the
			// caller and the other listeners still hold them.
			roomList = new ArrayList<Room>();
			musicList = new ArrayList<MusicPack>();
		}
	}
}
