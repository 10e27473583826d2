/*
 * Bridges back-to-room results from the ready content inside GameDataContent to GameSceneActivity.
 * The object registers itself as a BackToRoomListener, and each success or failure callback goes
 * straight to the matching activity method, with no work of its own.
 */
package com.og.superstar.control;

import com.og.superstar.event.BackToRoomListener;
import com.og.superstar.game.GameSceneActivity;
import com.og.superstar.tool.GameDataContent;

public class BackToRoomDeal implements BackToRoomListener {

	private GameSceneActivity gameSceneActivity;
	private GameDataContent gameDataContent;
	
	public BackToRoomDeal(GameSceneActivity gameSceneActivity, GameDataContent gameDataContent){
		this.gameSceneActivity = gameSceneActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addBackToRoomListener(){
		this.gameDataContent.getReadyContent().getBackToRoomContent().addBackToRoomListener(this);
	}
	
	public void removeBackToRoomListener(){
		this.gameDataContent.getReadyContent().getBackToRoomContent().removeBackToRoomListener(this);
	}
	
	@Override
	public void backToRoomSuc() {
		
		this.gameSceneActivity.backToRoomSuc();
	}

	@Override
	public void backToRoomFail(int reason) {
		
		// The reason code is passed through unchanged, and the activity decides what it means.
		this.gameSceneActivity.backToRoomFail(reason);
	}

}
