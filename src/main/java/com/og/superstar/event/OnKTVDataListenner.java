/*
 * Declares a single callback that hands over the Player named self when KTV data changes.
 */
package com.og.superstar.event;

import com.og.superstar.net.bean.Player;

public interface OnKTVDataListenner {
	void onDataChanged(Player self);
}
