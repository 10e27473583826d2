package com.og.superstar.control;

import com.og.superstar.event.OnGameDataListener;
import com.og.superstar.game.GameSceneActivity;
import com.og.superstar.net.bean.Player;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class OnGameDataDeal implements OnGameDataListener{

	private GameSceneActivity testGameSceneActivity;
	private GameDataContent gameDataContent;
	
	public OnGameDataDeal(GameSceneActivity testGameSceneActivity, GameDataContent gameDataContent){
		this.testGameSceneActivity = testGameSceneActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addOnGameDataListener(){
		this.gameDataContent.getGameContent().getOnGameDataContent().addOnGameDataListener(this);
	}
	
	public void removeOnGameDataListener(){
		this.gameDataContent.getGameContent().getOnGameDataContent().removeOnGameDataListener(this);
	}
	
	@Override
	public void changeGameData(int roomID, List<Player> player, List<Integer> score, List<Short> combo) {
		
		this.testGameSceneActivity.changeGame(roomID, player, score, combo);
	}

	@Override
	public void listScore(int roomID, List<Player> player, List<Integer> score) {
		
		this.testGameSceneActivity.endGame(roomID, player, score);
	}

}
