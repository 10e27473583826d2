/*
 * Forwards room-creation results from the PK content's create-room content to a CreateNewRoom
 * screen. Each outcome is logged first, and both outcomes log under the same CreateRoomSuc tag.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.CreateRoomListener;
import com.og.superstar.scene.pk.CreateNewRoom;
import com.og.superstar.tool.GameDataContent;

public class CreateRoomDeal implements CreateRoomListener{

	private GameDataContent gameDataContent;
	private CreateNewRoom createNewRoom;
	
	public CreateRoomDeal(CreateNewRoom createNewRoom, GameDataContent gameDataContent){
		this.gameDataContent = gameDataContent;
		this.createNewRoom = createNewRoom;
	}
	
	public void addCreateRoomListener(){
		this.gameDataContent.getPkContent().getCreateRoomContent().addCreateRoomListener(this);
	}
	
	public void removeCreateRoomListener(){
		this.gameDataContent.getPkContent().getCreateRoomContent().removeCreateRoomListener(this);
	}
	
	@Override
	public void createRoomSuc(int roomID) {
		
		Log.v("CreateRoomSuc", "创建房间成功");
		// The new room's ID goes to the screen unchanged.
		this.createNewRoom.createRoomSuc(roomID);
	}
	@Override
	public void createRoomFail(int reason) {
		
		Log.v("CreateRoomSuc", "创建房间失败");
		// A failure carries only a reason code, which is passed on as is.
		this.createNewRoom.createRoomFail(reason);
	}

}
