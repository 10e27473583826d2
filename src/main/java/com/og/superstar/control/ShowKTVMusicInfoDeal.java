/*
 * Forwards music-list events from the KTV content's music info source to SingleKTVActivity.
 * Registration and removal go through the content. delete only clears the activity reference and
 * does not unregister this listener.
 */
package com.og.superstar.control;

import com.og.superstar.event.ShowMusicInfoListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.scene.ktv.SingleKTVActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class ShowKTVMusicInfoDeal implements ShowMusicInfoListener{
	private SingleKTVActivity singleKTVActivity=null;
	private GameDataContent content=null;
	
	public ShowKTVMusicInfoDeal(SingleKTVActivity singleKTVActivity,GameDataContent content) {
		this.singleKTVActivity=singleKTVActivity;
		this.content=content;
	}
	
	/**
	 * Registers on the KTV content's music info source through its addShowMusicInfoListener method.
	 */
	public void addShowMusicInfoListener() {
		content.getKtvContent().getShowKtvMusicInfoContent().addShowMusicInfoListener(this);
	}
	
	public void removeShowMusicInfoListener() {
		content.getKtvContent().getShowKtvMusicInfoContent().removeShowMusicInfoListener(this);
	}
	
	@Override
	public void showMusicInfo(List<MusicPack> musicList) {
		// delete sets singleKTVActivity to null, so remove this listener before calling delete;
		// otherwise an event arriving afterwards dereferences null here.
		singleKTVActivity.showMusicList(musicList);
	}

	public void delete() {
		singleKTVActivity=null;
	}
}
