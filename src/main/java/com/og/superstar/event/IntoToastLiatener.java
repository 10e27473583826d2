/*
 * Two argument-free callbacks report success or failure of entering the toast.
 */
package com.og.superstar.event;

public interface IntoToastLiatener {
	void intoToastSuc();
	void intoToastFail();
}
