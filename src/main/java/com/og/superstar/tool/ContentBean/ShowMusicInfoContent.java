/*
 * Forwards music pack lists to registered listeners and caches the last non-empty one, so a newly
 * added listener receives it at once. Removing any listener drops the cache, so a listener added
 * after that waits for the next showMusicInfo call.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.ShowMusicInfoListener;
import com.og.superstar.net.bean.MusicPack;

import java.util.ArrayList;
import java.util.List;

public class ShowMusicInfoContent {

	private List<ShowMusicInfoListener> showMusicInfoListeners = new ArrayList<ShowMusicInfoListener>();
	private List<MusicPack> musicList = new ArrayList<MusicPack>();

	public void addShowMusicInfoListener(
			ShowMusicInfoListener showMusicInfoListener) {
		if (!showMusicInfoListeners.contains(showMusicInfoListener)) {
			showMusicInfoListeners.add(showMusicInfoListener);
			// The replay goes to the new listener only.
			if (musicList.size()>0) {
				showMusicInfoListener.showMusicInfo(musicList);
			}
		}
	}

	public void removeShowMusicInfoListener(
			ShowMusicInfoListener showMusicInfoListener) {
		if (showMusicInfoListeners.contains(showMusicInfoListener)) {
			showMusicInfoListeners.remove(showMusicInfoListener);
			// Drops the cache without clearing the list object, which the caller and the other
			// listeners still hold.
			musicList = new ArrayList<MusicPack>();
		}
	}

	public void showMusicInfo(List<MusicPack> musicList) {
		// A zero-size list is forwarded but not cached, so an empty result does not wipe the list
		// that new listeners are replayed with.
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
