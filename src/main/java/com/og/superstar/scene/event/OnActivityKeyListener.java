/*
 * Receives key down and up events as an Android key code and KeyEvent, returning a boolean.
 */
package com.og.superstar.scene.event;

import android.view.KeyEvent;

public interface OnActivityKeyListener {
	public boolean onKeyDown(int keyCode, KeyEvent event);
	public boolean onKeyUp(int keyCode, KeyEvent event);
}
