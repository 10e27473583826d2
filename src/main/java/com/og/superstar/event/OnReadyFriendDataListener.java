/*
 * Declares a single callback that passes a changed list of Player data.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Player;

import java.util.List;

public interface OnReadyFriendDataListener {
	void onReadyFriendDataChange(List<Player> playerDatas);
}
