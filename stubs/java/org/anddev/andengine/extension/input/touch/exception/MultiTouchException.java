/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
}
