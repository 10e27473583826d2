/*
 * Declares a single callback for a failed connection, passing an int scene count.
 */
package com.og.superstar.event;

public interface ConnectListener {
	
	void connectFail(int sceneCount);
	
}
