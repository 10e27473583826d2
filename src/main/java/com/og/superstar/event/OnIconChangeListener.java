/*
 * Declares a single argument-free callback that signals a player icon update.
 */
package com.og.superstar.event;

public interface OnIconChangeListener {
	void updatePlayerIcon();
}
