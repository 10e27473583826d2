/*
 * Declares a single callback that passes three paths, for the hair, clothes and shoes of a
 * player's attire.
 */
package com.og.superstar.event;

public interface OnAttireChangeListener {
	void updatePlayerAttire(String hairPath, String clothesPath,
			String shoesPath);
}
