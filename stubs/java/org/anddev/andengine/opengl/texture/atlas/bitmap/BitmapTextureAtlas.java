/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

/** A texture area regions are placed in; no pixels and no size are kept. */
public class BitmapTextureAtlas {
	/**
	 * Any size is accepted in this stub; AndEngine throws unless both sides are powers of two.
	 */
	public BitmapTextureAtlas(int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}
}
