package com.og.superstar.game.event;

import com.og.superstar.net.bean.MusicPack;

/**
 * 游戏歌曲ID发生改变的事件监听
 * @see OnGameMusicIDChangeListener#onGameMusicIDChanged(MusicPack)
 * */
public interface OnGameMusicIDChangeListener {
	/**
	 * 游戏歌曲ID发生改变的事件
	 * */
	public abstract void onGameMusicIDChanged(MusicPack mMusicPack);
}
