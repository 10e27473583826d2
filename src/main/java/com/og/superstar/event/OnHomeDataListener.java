/*
 * Declares a single callback that delivers a Player together with an Attire when data changes.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;

public interface OnHomeDataListener {
	void onDataChanged(Player player, Attire attire);
}
