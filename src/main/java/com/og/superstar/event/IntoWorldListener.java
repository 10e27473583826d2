/*
 * Two argument-free callbacks report success or failure of entering the world.
 */
package com.og.superstar.event;

public interface IntoWorldListener {
	void intoWorldSuc();

	void intoWorldFail();
}
