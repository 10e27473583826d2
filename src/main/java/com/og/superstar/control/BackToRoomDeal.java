package com.og.superstar.control;

import com.og.superstar.event.BackToRoomListener;
import com.og.superstar.game.GameSceneActivity;
import com.og.superstar.tool.GameDataContent;

public class BackToRoomDeal implements BackToRoomListener {

	private GameSceneActivity testGameSceneActivity;
	private GameDataContent gameDataContent;
	
	public BackToRoomDeal(GameSceneActivity testGameSceneActivity, GameDataContent gameDataContent){
		this.testGameSceneActivity = testGameSceneActivity;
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
		
		this.testGameSceneActivity.backToRoomSuc();
	}

	@Override
	public void backToRoomFail(int resion) {
		
		this.testGameSceneActivity.backToRoomFail(resion);
	}

}
