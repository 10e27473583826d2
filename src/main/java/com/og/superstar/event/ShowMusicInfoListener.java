/*
 * Declares a single callback that hands over a list of MusicPack objects to show.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.MusicPack;

import java.util.List;

public interface ShowMusicInfoListener {

	void showMusicInfo(List<MusicPack> musicPacks);
}
