/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.EntityBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Root of an entity tree, with an optional child scene on top. An update first runs the posted
 * runnables, then (unless the child scene is modal for updates) this scene's own entity update, then
 * the child scene's update. A touch goes to the deepest child scene first, then to this scene's touch
 * areas in registration order.
 */
public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private volatile Scene mChildScene;
	private volatile boolean mChildSceneModalUpdate;
	private volatile boolean mChildSceneModalTouch;
	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private final List<Runnable> mRunnables = new ArrayList<Runnable>();

	public void setChildScene(Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
		mChildScene = pChildScene;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	/** Nothing is drawn: the background is not used. */
	public void setBackground(EntityBackground pBackground) {
	}

	public void setBackgroundEnabled(boolean pEnabled) {
	}

	/** Runs pRunnable on the update thread at the start of this scene's next update. */
	public void postRunnable(Runnable pRunnable) {
		synchronized (mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		List<Runnable> runnables;
		synchronized (mRunnables) {
			runnables = new ArrayList<Runnable>(mRunnables);
			mRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Returns whether the event was consumed. pSceneTouchEvent holds scene coordinates. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		Scene childScene = mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			}
			if (mChildSceneModalTouch) {
				return false;
			}
		}
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		for (ITouchArea touchArea : mTouchAreas) {
			if (touchArea.contains(x, y)) {
				float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
				if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}
}
