/*
 * Reports success or failure of a player info update, with a separate failure for a name update.
 */
package com.og.superstar.event;

public interface PlayerInfoUpDateSucListener {

	void updatePlayerInfoSuc();

	void updatePlayerInfoFail();

	void updatePlayerNameFail();

}
