/*
 * Listens, through the fashion content, for the results of entering the fashion screen and reports
 * them to HomeActivity. Only a failure reaches the activity, because the success callback is
 * empty.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.IntoFashionListener;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.GameDataContent;

public class IntoFashionDeal implements IntoFashionListener{

	private HomeActivity homeActivity;
	private GameDataContent gameDataContent;
	
	public IntoFashionDeal(HomeActivity homeActivity, GameDataContent gameDataContent){
		this.homeActivity = homeActivity;
		this.gameDataContent = gameDataContent;
	}

	public void addIntoFashionListener(){
		this.gameDataContent.getFashionContent().getIntoFashionContent().addFashionListener(this);
	}
	
	public void removeIntoFashionListener(){
		this.gameDataContent.getFashionContent().getIntoFashionContent().removeFashionListener(this);
	}
	
	@Override
	public void intoFashionSuc() {
	
	}

	@Override
	public void intoFashionFail() {
		
		Log.v("intoFashionFail", "进入Fashion失败");
		this.homeActivity.intoFashionFail();
	}

}
