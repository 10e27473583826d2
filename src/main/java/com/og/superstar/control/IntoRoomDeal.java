/*
 * Delivers the results of entering a room to PKActivity; they come from the ready content's
 * into-room content. Both outcomes are logged and passed on, and a failure carries its reason code
 * unchanged.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.IntoRoomListener;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.tool.GameDataContent;

public class IntoRoomDeal implements IntoRoomListener{

	private PKActivity pkActivity;
	private GameDataContent gameDataContent;
	
	public IntoRoomDeal(PKActivity pkActivity, GameDataContent gameDataContent){
		this.pkActivity = pkActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addIntoRoomListener(){
		// Registration goes through the ready content, the same parent content that BackToRoomDeal
		// registers with.
		this.gameDataContent.getReadyContent().getIntoRoomContent().addIntoRoomListener(this);
	}
	
	public void removeIntoRoomListener(){
		this.gameDataContent.getReadyContent().getIntoRoomContent().removeIntoRoomListener(this);
	}
	
	@Override
	public void intoRoomSuc() {
		
		Log.v("intoRoomSuc", "进入房间成功");
		this.pkActivity.intoRoomSuc();
	}

	@Override
	public void intoRoomFail(int reason) {
		
		Log.v("intoRoomFail", "进入房间失败");
		this.pkActivity.intoRoomFail(reason);
	}

}
