/*
 * Relays the results of entering the PK hall, and of fast-game matching, from the PK content to
 * EarthMapActivity. The object registers itself as an IntoPKListener. The hall outcomes are
 * logged, while the two fast-game callbacks pass their data straight through.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.IntoPKListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.world.EarthMapActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class IntoPkDeal implements IntoPKListener{

	private EarthMapActivity earthMapActivity;
	private GameDataContent gameDataContent;
	
	public IntoPkDeal(EarthMapActivity earthMapActivity, GameDataContent gameDataContent){
		this.earthMapActivity = earthMapActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addIntoPKListener(){
		this.gameDataContent.getPkContent().getIntoPKContent().addIntoPKListener(this);
	}
	
	public void removeIntoPKListener(){
		this.gameDataContent.getPkContent().getIntoPKContent().removeIntoPKListener(this);
	}
	
	@Override
	public void intoPKSuc() {
		
		Log.v("intoPKSuc", "进入PK大厅成功");
		this.earthMapActivity.intoPKSuc();
	}

	@Override
	public void intoPKFail() {
		
		Log.v("intoPKFail", "进入PK大厅失败");
		this.earthMapActivity.intoPKFail();
	}

	@Override
	public void intoFastGameSuccess(List<MusicPack> musicPackList,
			List<Room> roomList, List<Integer> roomIDList) {
		
		// The three lists are passed on as received and in the same order. The listener's
		// intoFastGameSuccess maps to the activity's inFastGameSuccess.
		this.earthMapActivity.inFastGameSuccess(musicPackList, roomList, roomIDList);
	}

	@Override
	public void intoFastGame(Room room) {
		
		// A single Room is handed to the activity for the fast game.
		this.earthMapActivity.intoFastGame(room);
	}
	
	

}
