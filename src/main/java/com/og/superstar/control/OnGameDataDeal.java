/*
 * Passes in-game data from the game content's on-game-data content to GameSceneActivity. Running
 * updates with scores and combos go to changeGame, and the final score list goes to endGame.
 */
package com.og.superstar.control;

import com.og.superstar.event.OnGameDataListener;
import com.og.superstar.game.GameSceneActivity;
import com.og.superstar.net.bean.Player;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class OnGameDataDeal implements OnGameDataListener{

	private GameSceneActivity gameSceneActivity;
	private GameDataContent gameDataContent;
	
	public OnGameDataDeal(GameSceneActivity gameSceneActivity, GameDataContent gameDataContent){
		this.gameSceneActivity = gameSceneActivity;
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
		
		// The player, score and combo lists are passed as separate lists in the order received,
		// with no pairing or checks here.
		this.gameSceneActivity.changeGame(roomID, player, score, combo);
	}

	@Override
	public void listScore(int roomID, List<Player> player, List<Integer> score) {
		
		// The end of the game passes only players and scores, with no combo list.
		this.gameSceneActivity.endGame(roomID, player, score);
	}

}
