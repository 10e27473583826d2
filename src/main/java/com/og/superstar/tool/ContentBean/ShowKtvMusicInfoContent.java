/*
 * Forwards music pack lists to registered ShowMusicInfoListener objects and keeps the last
 * non-empty list. Adding a listener does not replay that list, so a listener hears only the lists
 * that arrive after it registers.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.ShowMusicInfoListener;
import com.og.superstar.net.bean.MusicPack;

import java.util.ArrayList;
import java.util.List;

public class ShowKtvMusicInfoContent {
	
	private List<ShowMusicInfoListener> showMusicInfoListeners = new ArrayList<ShowMusicInfoListener>();
	private List<MusicPack> musicList = new ArrayList<MusicPack>();

	public void addShowMusicInfoListener(
			ShowMusicInfoListener showMusicInfoListener) {
		if (!showMusicInfoListeners.contains(showMusicInfoListener)) {
			showMusicInfoListeners.add(showMusicInfoListener);
		}
	}

	public void removeShowMusicInfoListener(
			ShowMusicInfoListener showMusicInfoListener) {
		if (showMusicInfoListeners.contains(showMusicInfoListener)) {
			showMusicInfoListeners.remove(showMusicInfoListener);
			// clear() empties the list object last passed to showMusicInfo, which is the same
			// object the caller and the listeners hold.
			musicList.clear();
		}
	}

	public void showMusicInfo(List<MusicPack> musicList) {
		System.out.println("showMusicInfo");
		if (musicList.size()>0) {
			this.musicList = musicList;
		}
		for (ShowMusicInfoListener showMusicInfoListener : showMusicInfoListeners) {
			if (showMusicInfoListener != null) {
				showMusicInfoListener.showMusicInfo(musicList);
			}
		}
	}
}
