/*
 * Declares a single callback that hands over a list of Player objects as friends.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Player;

import java.util.List;

public interface OnFriendDataListener {
	void listFriends(List<Player> list);
}
