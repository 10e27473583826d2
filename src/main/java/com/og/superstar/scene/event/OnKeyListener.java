/*
 * Same key down and up signatures, each taking a key code and KeyEvent.
 */
package com.og.superstar.scene.event;

import android.view.KeyEvent;

public interface OnKeyListener {

	public boolean onKeyDown(int keyCode, KeyEvent event);
	public boolean onKeyUp(int keyCode, KeyEvent event);
	
}
