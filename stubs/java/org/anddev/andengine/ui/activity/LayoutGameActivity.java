/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Game activity whose layout holds a render surface view. onCreate builds the engine and the layout;
 * the first time the window gains focus, resources, scene and completion are loaded once on the main
 * thread, then the engine's update thread runs. Pause or focus loss pauses it; onDestroy ends it.
 */
public abstract class LayoutGameActivity extends Activity {
	private Engine mEngine;
	private boolean mGameLoaded;
	private boolean mHasWindowFocus;
	private boolean mPaused = true;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		applyEngineOptions(mEngine.getEngineOptions());
		setContentView(getLayoutID());
		// Any view (or none) is accepted: nothing is rendered, the view only delivers touches.
		View renderSurfaceView = findViewById(getRenderSurfaceViewID());
		if (renderSurfaceView != null) {
			renderSurfaceView.setOnTouchListener(mEngine);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPaused && mHasWindowFocus) {
			doResume();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		mHasWindowFocus = pHasWindowFocus;
		if (pHasWindowFocus && mPaused) {
			doResume();
		} else if (!pHasWindowFocus && !mPaused) {
			doPause();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!mPaused) {
			doPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.onDestroy();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public MusicManager getMusicManager() {
		return mEngine.getMusicManager();
	}

	private void doResume() {
		if (!mGameLoaded) {
			onLoadResources();
			mEngine.setScene(onLoadScene());
			onLoadComplete();
			mGameLoaded = true;
		}
		mPaused = false;
		mEngine.start();
	}

	private void doPause() {
		mPaused = true;
		mEngine.stop();
	}

	private void applyEngineOptions(EngineOptions pEngineOptions) {
		if (pEngineOptions.isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (pEngineOptions.needsMusic() || pEngineOptions.needsSound()) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
