/*
 * Two argument-free callbacks report success or failure of entering the CD scene.
 */
package com.og.superstar.event;

public interface IntoCDListener {
	void intoCDSuc();

	void intoCDFail();
}
