/*
 * Passes the results of entering game loading from GameDataContent's loading content to
 * ReadyActivity. Each result is logged before the matching activity method is called.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.IntoGameLoadingListener;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.tool.GameDataContent;

public class IntoGameLoadingDeal implements IntoGameLoadingListener{

	private ReadyActivity readyActivity;
	private GameDataContent gameDataContent;
	
	public IntoGameLoadingDeal(ReadyActivity readyActivity, GameDataContent gameDataContent){
		this.readyActivity = readyActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addIntoGameLoadingListener(){
		// This content is reached directly from GameDataContent, with no scene content in between.
		this.gameDataContent.getIntoGameLoadingContent().addIntoGameLoadingListener(this);
	}
	
	public void removeIntoGameLoadingListener(){
		this.gameDataContent.getIntoGameLoadingContent().removeIntoGameLoadingListener(this);
	}
	
	@Override
	public void intoGameLoadingSuc() {
		
		Log.v("intoGameLoadingSuc", "进入主界面成功");
		this.readyActivity.intoGameLoadingSuc();
	}

	@Override
	public void intoGameLoadingFail() {
		
		Log.v("intoGameLoadingFail", "进入主界面成功");
		this.readyActivity.intoGameLoadingFail();
	}
}
