/*
 * Two argument-free callbacks report success or failure of entering game loading.
 */
package com.og.superstar.event;

public interface IntoGameLoadingListener {
	void intoGameLoadingSuc();

	void intoGameLoadingFail();
}
