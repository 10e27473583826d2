/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.engine;

import android.os.SystemClock;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Runs the update loop on its own thread ("UpdateThread"): while started, about every 16 ms it runs
 * the engine's update handlers and then scene.onUpdate with the real seconds elapsed. Touches on the
 * render surface view (this is its OnTouchListener) are turned into scene touch events on the calling
 * (main) thread. A tick and a touch dispatch never overlap: both hold this engine's lock.
 */
public class Engine implements View.OnTouchListener {
	private static final long TICK_NANOS = 16000000L;

	public interface RegisterTexturesUpdateCallBack {
		void onTexturesUpdateComplete(int pId);
	}

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<Runnable> mNextTickRunnables = new ArrayList<Runnable>();
	private final Object mStateLock = new Object();
	private volatile Scene mScene;
	private volatile boolean mRunning;
	private volatile boolean mDestroyed;
	private volatile long mLastTickNanos;
	private Thread mUpdateThread;

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	/** Multi-touch is always on here; the controller is only accepted. */
	public void setTouchController(MultiTouchController pTouchController) {
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/** Textures need no upload here, so the update completes on the next tick (on the update thread). */
	public void registerTexturesUpdate(final int pId, final RegisterTexturesUpdateCallBack pCallBack) {
		synchronized (mNextTickRunnables) {
			mNextTickRunnables.add(new Runnable() {
				public void run() {
					pCallBack.onTexturesUpdateComplete(pId);
				}
			});
		}
	}

	/** No vibrator in the stand-in. */
	public boolean enableVibrator(Context pContext) {
		return false;
	}

	/**
	 * Does nothing, unlike AndEngine, whose vibrate throws IllegalStateException when the vibrator
	 * was not enabled.
	 */
	public void vibrate(long pMilliseconds) {
	}

	/** Starts (or resumes) ticking; the first tick after a pause does not count the paused time. */
	public void start() {
		synchronized (mStateLock) {
			if (mRunning || mDestroyed) {
				return;
			}
			mLastTickNanos = SystemClock.elapsedRealtimeNanos();
			mRunning = true;
			if (mUpdateThread == null) {
				mUpdateThread = new Thread(new Runnable() {
					public void run() {
						runUpdateLoop();
					}
				}, "UpdateThread");
				mUpdateThread.setDaemon(true);
				mUpdateThread.start();
			}
			mStateLock.notifyAll();
		}
	}

	/** Pauses ticking. */
	public void stop() {
		mRunning = false;
	}

	/** Ends the update thread and releases all music. */
	public void onDestroy() {
		synchronized (mStateLock) {
			mDestroyed = true;
			mRunning = false;
			mStateLock.notifyAll();
			if (mUpdateThread != null) {
				mUpdateThread.interrupt();
			}
		}
		mMusicManager.releaseAll();
	}

	/** One tick: next-tick runnables, engine update handlers, then the scene. */
	public void onUpdate(float pSecondsElapsed) {
		List<Runnable> runnables;
		synchronized (mNextTickRunnables) {
			runnables = new ArrayList<Runnable>(mNextTickRunnables);
			mNextTickRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	private void runUpdateLoop() {
		try {
			while (true) {
				synchronized (mStateLock) {
					while (!mRunning && !mDestroyed) {
						mStateLock.wait();
					}
					if (mDestroyed) {
						return;
					}
				}
				long now = System.nanoTime();
				long clock = SystemClock.elapsedRealtimeNanos();
				float secondsElapsed = (clock - mLastTickNanos) / 1e9f;
				mLastTickNanos = clock;
				synchronized (this) {
					onUpdate(secondsElapsed);
				}
				// Sleeps out the rest of about 16 ms per tick; AndEngine's plain Engine does not
				// cap its tick rate.
				long sleepNanos = TICK_NANOS - (System.nanoTime() - now);
				if (sleepNanos > 0) {
					Thread.sleep(sleepNanos / 1000000L, (int) (sleepNanos % 1000000L));
				}
			}
		} catch (InterruptedException e) {
			// onDestroy ends the thread.
		}
	}

	/**
	 * View coordinates are scaled to the camera (as they are if the view has no size yet). Each finger
	 * keeps its MotionEvent pointer id; a pointer going down or up alone is a DOWN or UP of that pointer,
	 * and MOVE is delivered for every pointer. Always consumes the event.
	 */
	@Override
	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		Scene scene = mScene;
		if (scene == null) {
			return true;
		}
		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			dispatch(scene, pView, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			dispatch(scene, pView, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				dispatch(scene, pView, pMotionEvent, i, pMotionEvent.getActionMasked());
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:
			dispatch(scene, pView, pMotionEvent, 0, TouchEvent.ACTION_OUTSIDE);
			break;
		default:
			break;
		}
		return true;
	}

	private void dispatch(Scene pScene, View pView, MotionEvent pMotionEvent, int pPointerIndex, int pAction) {
		float x = pMotionEvent.getX(pPointerIndex);
		float y = pMotionEvent.getY(pPointerIndex);
		if (pView.getWidth() > 0 && pView.getHeight() > 0) {
			x = mCamera.getMinX() + x * mCamera.getWidth() / pView.getWidth();
			y = mCamera.getMinY() + y * mCamera.getHeight() / pView.getHeight();
		}
		TouchEvent touchEvent = new TouchEvent(pAction, x, y, pMotionEvent.getPointerId(pPointerIndex));
		synchronized (this) {
			pScene.onSceneTouchEvent(touchEvent);
		}
	}
}
