/*
 * Loads a notice image by file name. It returns a cached Bitmap at once, or fetches the image on a
 * background thread and delivers it through ImageCallback. The worker finds the file under the SD
 * card's "activity" folder and deletes a local copy whose MD5 differs from the expected one. It
 * downloads the file again when it is absent, decodes it, and checks the MD5 again before saving
 * that MD5 in the "notice" preferences. Results, including null, go into a synchronized map shared
 * by the worker threads and the caller, and the callback runs on the thread that called
 * loadDrawable.
 */
package com.og.superstar.scene.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.og.superstar.base.GameActivity;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.SignUtil;
import com.og.superstar.utils.PictureUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncNoticeImageLoader {
	private Context context;
	/** Written by the loader thread and read on the UI thread, so every access goes through the map's lock. */
	private Map<String, Bitmap> imageCache;

	public AsyncNoticeImageLoader(Context context) {
		super();
		this.context = context;
		imageCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	}

	public Bitmap loadDrawable(final String imgName, final String md5,
			final ImageCallback imageCallback) {

		// A null value stored after a failed load counts as a miss, so the image is fetched again
		// instead of null being returned from the cache.
		if (imageCache.containsKey(imgName)) {
			Bitmap bitmapCache = imageCache.get(imgName);
			if (bitmapCache != null) {
				return bitmapCache;
			}
		}

		// The Handler binds to the calling thread's Looper, so loadDrawable must be called from a
		// thread that has one; imageLoaded then runs on that thread rather than on the worker.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				System.out.println("3333333333333333333333333");
				if (message.what == 0) {
					imageCallback.imageLoaded((Bitmap) message.obj, imgName);
				}
			}
		};

		new Thread() {
			public void run() {
				System.out.println("22222222222222222222222222");

				Bitmap bmp = loadImageHttp(imgName, md5);
				imageCache.put(imgName, bmp);
				Message message = handler.obtainMessage(0, bmp);
				handler.sendMessage(message);

			}
		}.start();

		// Null here means a load has been started; the result arrives later through the callback.
		return null;

	}

	public Bitmap loadImageHttp(String imgName, String md5) {
		// 取得活动图片文件
		String folderPath = ((GameActivity) context).getGameContent()
				.getFtpOperation().getSDPath()
				+ File.separator
				+ "activity";
		String filePath = folderPath + File.separator + imgName;
		File file = new File(filePath);
		// Rejects names that resolve outside the activity folder, for example "../x.png", before
		// any file is read, deleted or downloaded.
		if (imgName == null || !isInsideFolder(new File(folderPath), file)) {
			return null;
		}
		long localFileLength = 0;
		if (file.exists()) {
			System.out.println("4444444444444444444444444");
			localFileLength = file.length();
			// md5验证
			try {
				System.out.println("nativfile md5:"
						+ SignUtil.getFileMD5String(file));
				// A null md5 never equals the computed string, so in that case an existing file is
				// always deleted; if hashing throws, the file is kept unchecked.
				if (!SignUtil.getFileMD5String(file).equals(md5)) {
					System.out.println("file.delete()");
					file.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 若本地活动图片不存在 则从服务器下载
		if (!file.exists()) {
			System.out.println("555555555555555555555555555");
			((GameActivity) context).getGameContent().getFtpOperation()
					.downLoadFileFromHttp("activity", imgName);
		}
		// 文件不存在
		if (!file.exists()) {
			System.out.println("777777777777777777777777777777");
			return null;
		}
		if (file.exists()) {
			System.out.println("66666666666666666666666");
			Bitmap bitmap = PictureUtil.getNoticeBitmapFromSd(imgName,
					(GameActivity) context);
			if (bitmap == null) {
				System.out.println("888888888888888888888888");
				return null;
			} else {
				System.out.println("9999999999999999999999999");
				// The downloaded file is verified after decoding. On a match the MD5 is remembered
				// in preferences; on a mismatch the file is removed, so the next call downloads it
				// again.
				try {
					System.out.println("newdownload nativfile md5:"
							+ SignUtil.getFileMD5String(file));
					// 验证md5
					if (SignUtil.getFileMD5String(file).equals(md5)) {
						SharedPreferences noticePreferences = SceneActivity
								.getGameActivity().getSharedPreferences(
										"notice", Context.MODE_PRIVATE);
						noticePreferences.edit().putString("md5", md5).commit();
					} else {
						file.delete();
						return null;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				return bitmap;
			}
		}
		return null;
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			String target = file.getCanonicalPath();
			// Appending the separator keeps a sibling such as "activity2/x.png" from passing as
			// inside "activity"; canonical paths also resolve ".." and symbolic links first.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap imageDrawable, String imgName);
	}

}
