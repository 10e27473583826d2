/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.font;

/** Fonts need no GL upload here: loading does nothing. */
public class FontManager {
	public void loadFont(Font pFont) {
	}
}
