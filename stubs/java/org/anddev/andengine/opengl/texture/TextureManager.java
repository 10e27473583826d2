/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.texture;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** Keeps the loaded atlases; there is no GL to upload them to. Safe from any thread. */
public class TextureManager {
	private final Set<BitmapTextureAtlas> mTextures = Collections.synchronizedSet(new HashSet<BitmapTextureAtlas>());

	/** Returns false if the atlas was already loaded. */
	public boolean loadTexture(BitmapTextureAtlas pTexture) {
		return mTextures.add(pTexture);
	}

	public void loadTextures(BitmapTextureAtlas... pTextures) {
		for (BitmapTextureAtlas texture : pTextures) {
			loadTexture(texture);
		}
	}
}
