/*
 * Two argument-free callbacks report success or failure of entering the friend scene.
 */
package com.og.superstar.event;

public interface IntoFriendListener {
	void intoFriendSuc();

	void intoFriendFail();
}
