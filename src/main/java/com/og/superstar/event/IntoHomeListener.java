/*
 * Two argument-free callbacks report success or failure of entering the home scene.
 */
package com.og.superstar.event;

public interface IntoHomeListener {
	void intoHomeSuc();

	void intoHomeFail();

}
