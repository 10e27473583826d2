/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Regions sized as the asset image's pixels (only the bounds are decoded). An asset that cannot be
 * read or decoded is logged and gives a region of size 0. Safe from any thread.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static final String TAG = "AndEngine";

	/**
	 * This stub never checks placement; AndEngine throws when the region falls outside its atlas.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY) {
		int[] size = readImageSize(pContext, pAssetPath);
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows) {
		int[] size = readImageSize(pContext, pAssetPath);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] readImageSize(Context pContext, String pAssetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			Log.e(TAG, "Failed loading asset " + pAssetPath, e);
			return new int[] { 0, 0 };
		}
		if (options.outWidth < 0 || options.outHeight < 0) {
			Log.e(TAG, "Not an image: asset " + pAssetPath);
			return new int[] { 0, 0 };
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
