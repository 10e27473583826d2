/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** There is no GL to upload atlases to: loading does nothing. */
public class TextureManager {
	public void loadTexture(BitmapTextureAtlas pTexture) {
	}

	public void loadTextures(BitmapTextureAtlas... pTextures) {
	}
}
