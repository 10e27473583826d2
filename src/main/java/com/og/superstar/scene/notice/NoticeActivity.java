/*
 * Shows the current notice image in a single ImageView. onCreate registers the activity as
 * notice-data listener, creates the loader and asks the server for the notice image info. The
 * reply arrives in downloadNoticeImage, which either shows the "no notice" drawable or starts an
 * asynchronous load. That load shows a placeholder asset first and the loaded bitmap later. The
 * listener is removed in onDestroy.
 */
package com.og.superstar.scene.notice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.og.superstar.R;
import com.og.superstar.event.OnNoticeDataListener;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.utils.PictureUtil;

import java.io.IOException;
import java.io.InputStream;

public class NoticeActivity extends SceneActivity implements
		OnNoticeDataListener {
	/**
	 * Created with the activity, so work posted to it runs on that thread, where the views may be
	 * touched.
	 */
	private Handler handler = new Handler();

	private ImageView imageView;
	private AsyncNoticeImageLoader asyncNoticeImageLoader;
	private String imgTag;

	@Override
	protected void onCreate() {
		super.onCreate();
		this.setBackKeyShowExitDialog();
		this.setContent(ACTIVITY_STYLE_WIDDOWS2, R.layout.new_scene_main_notice,
				null);
		imageView = (ImageView) findViewById(R.id.new_scene_main_notice_imageview);
		this.addOnNoticeDataListener();
		initImageViewData();
	}

	private void initImageViewData() {
		// The loader gets the GameActivity because loadImageHttp casts its context to GameActivity
		// to reach the file paths and downloader.
		asyncNoticeImageLoader = new AsyncNoticeImageLoader(getGameActivity());
		getGameActivity().getGameContent().getGameConn()
				.sendDownloadNoticeImageInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.removeONNoticeDataListener();
	}

	@Override
	public void downloadNoticeImage(final String imageTag, final String md5) {
		// Posted so that the view changes run on the handler's thread whichever thread delivers
		// this listener call.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (imageTag != null) {
					showImage(imageView, imageTag, md5);
				} else {
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					imageView.setImageResource(R.drawable.no_notice);
				}
			}
		});

	}

	private void showImage(final ImageView imageView, final String imgName,
			final String md5) {
		Bitmap bitmap = asyncNoticeImageLoader.loadDrawable(imgName, md5,
				new AsyncNoticeImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap imageDrawable,
							String imgName) {
						System.out.println("dddddddddddddddddddddddddd");
						if (imageDrawable != null) {
							// Loaded notices are stretched to fill the view, while the fallback
							// drawable stays centered.
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							imageView.setImageBitmap(imageDrawable);
						} else {
							imageView.setScaleType(ImageView.ScaleType.CENTER);
							imageView.setImageResource(R.drawable.no_notice);
						}

					}
				});
		// A null result means the load is still running, or its cached entry was null. The
		// "music_defaut" asset from gfx/dress is shown centered until the callback replaces it.
		if (bitmap == null) {
			Bitmap defaultBitmap = PictureUtil.getBitmapByNameFormeAsset(
					"music_defaut", getGameActivity());
			try {
				InputStream is = getGameActivity().getResources().getAssets()
						.open("gfx/" + "dress/" + "music_defaut" + ".png");
				defaultBitmap = BitmapFactory.decodeStream(is);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageBitmap(defaultBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("bbbbbbbbbbbbbbbbbbbbbbb");
		}
		System.out.println("ccccccccccccccccccccccc");
	}

	@Override
	public void addOnNoticeDataListener() {
		this.getGameContent().getOnNoticeDataContent()
				.addOnDataListener(this);
	}

	@Override
	public void removeONNoticeDataListener() {
		this.getGameContent().getOnNoticeDataContent()
				.removeOnDataListener(this);
	}

}
