/*
 * Forwards music-list events from the ready content's music info source to MusicOptionsActivity.
 * Register with addShowMusicInfoListener and unregister with removeShowMusicInfoListener. delete
 * only clears the activity reference and leaves the listener registered.
 */
package com.og.superstar.control;

import com.og.superstar.event.ShowMusicInfoListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.scene.pk.MusicOptionsActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class ShowMusicInfoDeal implements ShowMusicInfoListener {
	private MusicOptionsActivity musicOptionsActivity=null;
	private GameDataContent content=null;
	
	public ShowMusicInfoDeal(MusicOptionsActivity musicOptionsActivity, GameDataContent content) {
		this.musicOptionsActivity=musicOptionsActivity;
		this.content=content;
	}
	
	public void addShowMusicInfoListener() {
		content.getReadyContent().getShowMusicInfoContent().addShowMusicInfoListener(this);
	}
	
	public void removeShowMusicInfoListener() {
		content.getReadyContent().getShowMusicInfoContent().removeShowMusicInfoListener(this);
	}
	
	@Override
	public void showMusicInfo(List<MusicPack> musicList) {
		// delete sets musicOptionsActivity to null, so unregister before delete, or a later event
		// throws NullPointerException here.
		musicOptionsActivity.showMusicList(musicList);
	}

	public void delete() {
		musicOptionsActivity=null;
	}
	
}
