/*
 * Two argument-free callbacks report success or failure of entering the KTV scene.
 */
package com.og.superstar.event;

public interface IntoKTVListener {
	void intoKTVSuc();

	void intoKTVFail();

}
