/*
 * Carries the results of entering the home screen from the home content in GameDataContent to
 * LoadingActivity. Success is forwarded without a log, and failure is logged first.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.IntoHomeListener;
import com.og.superstar.scene.loading.LoadingActivity;
import com.og.superstar.tool.GameDataContent;

public class IntoHomeDeal implements IntoHomeListener{

	private LoadingActivity loadingActivity;
	private GameDataContent gameDataContent;
	
	public IntoHomeDeal(LoadingActivity loadingActivity, GameDataContent gameDataContent){
		this.loadingActivity = loadingActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addIntoHomeListener(){
		this.gameDataContent.getHomeContent().getIntoHomeContent().addIntoHomeListener(this);
	}
	
	public void removeIntoHomeListener(){
		this.gameDataContent.getHomeContent().getIntoHomeContent().removeIntoHomeListener(this);
	}
	
	@Override
	public void intoHomeSuc() {
		
		
		// The activity call is the only effect on success.
		this.loadingActivity.intoHomeSuc();
	}

	@Override
	public void intoHomeFail() {
		
		Log.v("intoHomeFail", "进入主界面成功");
		this.loadingActivity.intoHomeFail();
	}

}
