/*
 * Delivers a player's chat text by player id, and reports whether sending text succeeded.
 */
package com.og.superstar.event;

public interface OnSayDataListener {

	void getSayData(int playerID, String sayText);

	void sayTextSuc();

	void sayTextFail();
}
