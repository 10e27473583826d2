/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.extension.input.touch.controller;

import android.content.Context;

/** The stand-in engine always handles several fingers. */
public class MultiTouch {
	public static boolean isSupported(Context pContext) {
		// Always true in this stub, whatever the device; AndEngine checks the device for
		// multitouch.
		return true;
	}
}
