/*
 * Listens for player and room-owner changes in a game, through the game content's on-game-player
 * content, on behalf of GameSceneActivity. Both callbacks only write debug logs, and the stored
 * activity is not called here.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.OnGamePlayerListener;
import com.og.superstar.game.GameSceneActivity;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class OnGamePlayerChangeDeal implements OnGamePlayerListener{

	private GameDataContent gameDataContent;
	private GameSceneActivity gameSceneActivity;
	
	public OnGamePlayerChangeDeal(GameSceneActivity gameSceneActivity, GameDataContent gameDataContent){
		this.gameDataContent = gameDataContent;
		this.gameSceneActivity = gameSceneActivity;
	}
	
	/**
	 * 注册监听事件
	 */
	public void addOnGamePlayerListener(){
		this.gameDataContent.getGameContent().getOnGamePlayerContent().addOnGamePlayerListener(this);
	}
	
	/**
	 * 移除监听事件
	 */
	public void removeOnGamePlayerListener(){
		this.gameDataContent.getGameContent().getOnGamePlayerContent().removeOnGamePlayerListener(this);
	}
	
	@Override
	public void onGamePlayerChange(List<Player> player, List<Attire> attire) {
		
		// Logs the totals held in GameDataContent's player and attire lists next to the sizes of
		// the change just received.
		Log.d("onGamePlayerChange", "房间里其他人物总数为： "+this.gameDataContent.getPlayerList().size() +" 服装总数： "+gameDataContent.getAttireList().size());
		Log.d("onGamePlayerChange", "改变的人数为： "+player.size() +" 服装数： "+attire.size());
		// Reads only the first changed player, so an empty list throws IndexOutOfBoundsException
		// here.
		Log.d("", "ID为 "+player.get(0).getPlayerID()+" 的玩家改变后的状态为： "+player.get(0).getPlayerState());
		
	}

	@Override
	public void onChangeGamePlayerRoomAdmin(Player player) {
		
		// Logs only the new room owner's player ID.
		Log.d("", "房主玩家的ID为："+player.getPlayerID());
	}

	
}
