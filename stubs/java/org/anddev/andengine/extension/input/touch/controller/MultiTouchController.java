/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.extension.input.touch.controller;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

/** Marker for Engine.setTouchController: the stand-in engine always handles several fingers. */
public class MultiTouchController {
	/**
	 * Never throws in this stub; AndEngine throws when the Android version lacks multitouch.
	 */
	public MultiTouchController() throws MultiTouchException {
	}
}
