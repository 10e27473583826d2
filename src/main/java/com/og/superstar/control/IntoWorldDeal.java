/*
 * Sends the results of entering the world map from the world content in GameDataContent to
 * HomeActivity. Each outcome is logged before the activity method with the matching meaning is
 * called.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.IntoWorldListener;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.GameDataContent;

public class IntoWorldDeal implements IntoWorldListener {

	private GameDataContent gameDataContent;
	private HomeActivity homeActivity;
	
	public IntoWorldDeal(HomeActivity homeActivity, GameDataContent gameDataContent){
		this.gameDataContent = gameDataContent;
		this.homeActivity = homeActivity;
	}
	
	public void addIntoWorldListener(){
		// HomeActivity also receives fashion and friend entry results, through IntoFashionDeal and
		// IntoFriendDeal, each registered on its own content.
		this.gameDataContent.getWorldContent().getIntoWorldContent().addIntoWorldListener(this);
	}
	
	public void removeIntoWorldListener(){
		this.gameDataContent.getWorldContent().getIntoWorldContent().removeIntoWorldListener(this);
	}
	
	@Override
	public void intoWorldSuc() {
		
		Log.v("intoWorldSuc", "进入世界地图成功");
		this.homeActivity.intoWorldSuc();
	}

	@Override
	public void intoWorldFail() {
		
		Log.v("intoWorldSuc", "进入世界地图失败");
		this.homeActivity.intoWorldFail();
	}
	
}
