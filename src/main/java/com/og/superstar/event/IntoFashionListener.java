/*
 * Two argument-free callbacks report success or failure of entering the fashion scene.
 */
package com.og.superstar.event;

public interface IntoFashionListener {
	void intoFashionSuc();

	void intoFashionFail();

}
