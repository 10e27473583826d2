/*
 * Reports a friend search: success gives the found Player, and failure carries no data.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Player;

public interface SearchFriendListener {

	void searchFriendSuc(Player friend);

	void searchFriendFail();

}
