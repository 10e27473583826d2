/*
 * Declares a single callback that passes a list of friends and a list of Room objects for them.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;

import java.util.List;

public interface SearchFriendIntoPKListener {

	void friendIntoPKList(List<Player> friends,
			List<Room> friendRoomInfos);

}
