/*
 * Two argument-free callbacks report success or failure of entering the billboard.
 */
package com.og.superstar.event;

public interface IntoBillboardListener {
	void intoBillboardSuc();

	void intoBillboardFail();
}
