/*
 * Relays the results of entering the friend map to HomeActivity; they come from the friend content
 * in GameDataContent. Each outcome is logged and then passed to the activity method with the same
 * meaning.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.IntoFriendListener;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.GameDataContent;

public class IntoFriendDeal implements IntoFriendListener{

	private GameDataContent gameDataContent;
	private HomeActivity homeActivity;
	
	public IntoFriendDeal(HomeActivity homeActivity, GameDataContent gameDataContent){
		this.gameDataContent = gameDataContent;
		this.homeActivity = homeActivity;
	}
	
	public void addIntoFriendListener(){
		this.gameDataContent.getFriendContent().getIntoFriendContent().addIntoFriendListener(this);
	}
	
	public void removeIntoFriendListener(){
		// Removal passes this same instance that was added, which undoes the registration.
		this.gameDataContent.getFriendContent().getIntoFriendContent().removeIntoFriendListener(this);
	}
	
	@Override
	public void intoFriendSuc() {
		
		Log.v("intoFriendSuc", "进入朋友地图成功");
		this.homeActivity.intoFriendSuc();
	}

	@Override
	public void intoFriendFail() {
		
		Log.v("intoFriendSuc", "进入朋友地图失败");
		this.homeActivity.intoFriendFail();
	}
	
	
}
