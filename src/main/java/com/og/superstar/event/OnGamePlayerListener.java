/*
 * Declares two notices: a new room admin given as a Player, and a changed player list passed
 * alongside a list of Attire.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;

import java.util.List;

/**
 * 游戏中 用户数据变化监听
 */
public interface OnGamePlayerListener {
	void onChangeGamePlayerRoomAdmin(Player admin);

	void onGamePlayerChange(List<Player> list, List<Attire> skins);
}
