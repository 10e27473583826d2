/*
 * Reports ready-room changes: an updated player list with its list of Attire, or a new admin given
 * as a Player.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;

import java.util.List;

public interface OnReadyStateListener {
	void changeState(List<Player> playerDatas, List<Attire> attires);

	void changeAdmin(Player newAdmin);
}
