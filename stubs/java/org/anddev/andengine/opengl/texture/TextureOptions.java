/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.texture;

/** Filtering options; meaningless without GL. */
public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
