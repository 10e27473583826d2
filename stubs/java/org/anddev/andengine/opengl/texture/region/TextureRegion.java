/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion extends BaseTextureRegion {
	public TextureRegion(BitmapTextureAtlas pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
	}

	/** An independent copy of the current state. */
	public TextureRegion deepCopy() {
		TextureRegion copy = new TextureRegion(mTexture, getTexturePositionX(), getTexturePositionY(), getWidth(), getHeight());
		copy.setFlippedHorizontal(isFlippedHorizontal());
		return copy;
	}
}
