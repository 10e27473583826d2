/*
 * Loads icon bitmaps by name. loadDrawable returns a cached bitmap at once. Otherwise it starts a
 * thread that makes sure the file is in the SD card icon folder, downloading it over HTTP when
 * missing or smaller than 10 KB. The thread then decodes the file, caches the result and hands it
 * to the ImageCallback through a Handler. The context must be a GameActivity, because
 * loadImageHttp casts it.
 */
package com.og.superstar.scene.fashion;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.og.superstar.base.GameActivity;
import com.og.superstar.utils.PictureUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {

	/** Written by the loader threads and read by the caller, so every access goes through the map's lock. */
	private Map<String, Bitmap> imageCache;
	private Context context;

	public AsyncImageLoader(Context context) {
		this.context = context;
		imageCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	}

	public Bitmap loadDrawable(final String imgName,
			final ImageCallback imageCallback) {

		// A cached null from a failed load counts as a miss, so the load is tried again.
		if (imageCache.containsKey(imgName)) {
			Bitmap bitmap = imageCache.get(imgName);
			if (bitmap != null) {
				return bitmap;
			}
		}

		// The Handler is bound to the calling thread's Looper, so the callback runs on that
		// thread, which must have a Looper.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imgName);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Bitmap bmp = loadImageHttp(imgName);
				imageCache.put(imgName, bmp);
				Message message = handler.obtainMessage(0, bmp);
				handler.sendMessage(message);
			}
		}.start();
		// Null means the bitmap will arrive later through the callback.
		return null;
	}

	public Bitmap loadImageHttp(final String imgName) {
			String picPath = ((GameActivity) context).getGameContent()
					.getFtpOperation().getSDPath()
					+ File.separator
					+ "icon"
					+ File.separator
					+ imgName;
			File file = new File(picPath);
			// files under 10 KB are treated as incomplete and fetched again
			if (file.exists() && file.length() < (10 * 1024)) {
				file.delete();
			}
			if (!file.exists()) {				
				((GameActivity) context).getGameContent()
						.getFtpOperation().downLoadFileFromHttp("icon", imgName);
			}

			// If the download left no file, the result is null, and that null is both cached and
			// sent to the callback.
			return file.exists() ? PictureUtil.getBitmapFromSd(imgName,
					(GameActivity) context) : null;
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap, String imageUrl);
	}
}
