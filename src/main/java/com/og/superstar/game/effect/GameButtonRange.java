/*
 * Turns a strip of four music keys at the bottom of the camera into a multi-touch input. Each
 * touch pointer is mapped to the key rectangle under it, and that mapping drives a callback, a
 * GameButtomThread per pointer, and the pressed-key sprites. onAreaTouched handles the pointer's
 * life on the keys: DOWN records it, starts its thread and dispatches through processPointerEvent;
 * MOVE across keys retargets the thread; UP stops it. A separate strip above the keys ends any
 * tracked pointer with a synthetic ACTION_UP, and both handlers share the pointer and thread maps.
 */
package com.og.superstar.game.effect;

import com.og.superstar.base.TouchEventEx;
import com.og.superstar.game.event.GameButtomThread;
import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.tool.TextureManager;

import java.util.HashMap;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/*
 * 根据不同的屏幕坐标映射处理相应的事件从而适配多点触控
 */
public class GameButtonRange extends Sprite {
	/**
	 * Key hit areas in scene coordinates, indexed 0 to 3 from the left. Widths 212, 188, 188 and
	 * 212 tile x from 0 to 800, so a touch at x=300 falls in key 1.
	 */
	public Rectangle[] mRectangles_prefect;
	/**
	 * Key index of the most recent DOWN that started a thread; it is only written in this class.
	 */
	private int index;
	public interface GameTouchCallBack {
		/**
		 * Receives each dispatched event with its key index and the live pointer-to-key map. That
		 * map already holds a new pointer on DOWN and no longer holds it on UP.
		 */
		public void onTouched(TouchEventEx pTouchEvent, int mTouchEventPos,HashMap<Integer, Integer> pointerId_rectId);
	}

	public Rectangle GameMusicButton_down;
	public Rectangle GameMusicButtom_coolabove;// 弹奏手指离开的近似区域
	/**
	 * Spans from 30 px above the keys to 20 px below them (y-30, height+50).
	 */
	public Rectangle collidesRect;// 碰撞
	/**
	 * Maps a pointer ID to a key index, one entry per finger currently holding a key; a DOWN from
	 * a pointer that is already tracked is ignored.
	 */
	private HashMap<Integer, Integer> pointerId_rectId;// 用于记录相关联的ID

	/*** 凹陷效果 ***/
	Sprite[] game_musicbuttom_down;

	// 公开一个键盘线程容器的引用
	public HashMap<Integer, GameButtomThread> threads_slider = new HashMap<Integer, GameButtomThread>();

	Scene mScene;
	GameTouchCallBack mGameTouchCallBack;

	public GameButtonRange(TextureManager pTextureManager, Scene pScene,
			GameTouchCallBack pGameTouchCallBack) {
		// Sits bottom-aligned at x=0, so its top is CAMERA_HEIGHT minus the height of the
		// unpressed texture.
		super(
				0,
				ComandConfig.CAMERA_HEIGHT
						- pTextureManager.game_music_button_up.getHeight(),
				pTextureManager.game_music_button_up);
		// 基本初始化
		this.mScene = pScene;
		this.mGameTouchCallBack = pGameTouchCallBack;
		// Registering as a touch area is what routes scene touches into onAreaTouched below.
		pScene.attachChild(this);
		pScene.registerTouchArea(this);

		// 1到4号音键的触控区域
		mRectangles_prefect = new Rectangle[4];
		// 左右两键较宽，中间两键较窄
		mRectangles_prefect[0] = new Rectangle(
				0,
				this.getY(),
				212,
				this.getHeight());
		mRectangles_prefect[1] = new Rectangle(212,
				this.getY(), 188,
				this.getHeight());
		mRectangles_prefect[2] = new Rectangle(
				400,
				this.getY(), 188,
				this.getHeight());
		mRectangles_prefect[3] = new Rectangle(
				588,
				this.getY(),
				212,
				this.getHeight());

		// ID与键值对的哈希值
		pointerId_rectId = new HashMap<Integer, Integer>();

		// 凹陷效果
		game_musicbuttom_down = new Sprite[4];
		// Pressed sprites are children of this one, so their y is local: the unpressed height
		// minus the pressed height aligns their bottoms with the bottom of the key strip.
		game_musicbuttom_down[0] = new Sprite(31, 0
				+ pTextureManager.game_music_button_up.getHeight()
				- pTextureManager.game_music_button_down1.getHeight(),
				pTextureManager.game_music_button_down1.deepCopy());
		game_musicbuttom_down[1] = new Sprite(188, 0
				+ pTextureManager.game_music_button_up.getHeight()
				- pTextureManager.game_music_button_down2.getHeight(),
				pTextureManager.game_music_button_down2.deepCopy());

		// Keys 2 and 3 reuse the left-hand pressed images, mirrored. Unlike keys 0 and 1, they
		// take the TextureManager regions themselves rather than deep copies, so the flip is set
		// on the regions TextureManager holds.
		TextureRegion flippedDown2Region = pTextureManager.game_music_button_down2;
		TextureRegion flippedDown1Region = pTextureManager.game_music_button_down1;
		flippedDown2Region.setFlippedHorizontal(true);
		flippedDown1Region.setFlippedHorizontal(true);
		game_musicbuttom_down[2] = new Sprite(368, 0
				+ pTextureManager.game_music_button_up.getHeight()
				- pTextureManager.game_music_button_down2.getHeight(),
				flippedDown2Region);
		game_musicbuttom_down[3] = new Sprite(502, 0
				+ pTextureManager.game_music_button_up.getHeight()
				- pTextureManager.game_music_button_down1.getHeight(),
				flippedDown1Region);

		// All pressed images start hidden; their visibility is recomputed from pointerId_rectId
		// after each touch.
		for (int i = 0; i < this.game_musicbuttom_down.length; i++) {
			game_musicbuttom_down[i].setVisible(false);
			this.attachChild(game_musicbuttom_down[i]);
		}

		// A 60 px strip directly below the keys; it is not registered as a touch area here.
		GameMusicButton_down = new Rectangle(0, this.getY()
				+ this.getHeight(), this.getWidth(), 60);
		// Covers the screen from the top down to 10 px above the keys, and is registered as its
		// own touch area.
		GameMusicButtom_coolabove = new Rectangle(0, 0, this.getWidth(),
				this.getY() - 10) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// A tracked finger sliding up off the keys, or lifted anywhere above them, ends here
				// as a synthetic ACTION_UP, stopping its thread and notifying the callback with the
				// key this finger last held.
				Integer oldEventRectId = pointerId_rectId
						.get(pSceneTouchEvent.getPointerID());
				if (oldEventRectId!=null) {
					pointerId_rectId.remove(pSceneTouchEvent.getPointerID());
					GameButtomThread gameMusicButtomThread = threads_slider
							.get(pSceneTouchEvent.getPointerID());
					if (gameMusicButtomThread != null) {
                        gameMusicButtomThread.stopThread();
						threads_slider.remove(pSceneTouchEvent.getPointerID());
					}
					TouchEventEx touchEventEx = new TouchEventEx(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY(), TouchEvent.ACTION_UP,
							pSceneTouchEvent.getPointerID());
					mGameTouchCallBack.onTouched(touchEventEx, oldEventRectId,
							pointerId_rectId);
				}
				// Every pressed image is cleared, then shown again for the pointers still in the
				// map.
				for (int k = 0; k < game_musicbuttom_down.length; k++) {
					game_musicbuttom_down[k].setVisible(false);
				}
				// Looks up pointer IDs 0 to size-1 as map keys. An ID with no entry unboxes null
				// and throws NullPointerException, which is swallowed, so that key simply stays
				// hidden.
				for (int k = 0; k < pointerId_rectId.size(); k++) {
					try {
						int rectId = Integer.valueOf(pointerId_rectId.get(k));
						game_musicbuttom_down[rectId].setVisible(true);
					} catch (NumberFormatException ex) {
					} catch (NullPointerException ex2) {
					}

				}

				return true;
			}
		};
		pScene.registerTouchArea(GameMusicButtom_coolabove);
		collidesRect = new Rectangle(0,
				this.getY() - 30, this.getWidth(),
				this.getHeight() + 50);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Read once before the switch, so each branch compares against the key this pointer held
		// before this event.
		Integer oldEventRectId = pointerId_rectId.get(pSceneTouchEvent
				.getPointerID());
		// Only a touch inside one of the four key rectangles does anything; anywhere else the
		// event is consumed without effect.
		for (int i = 0; i < mRectangles_prefect.length; i++) {
			if (mRectangles_prefect[i].contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (oldEventRectId == null) {
						// Recorded before dispatch and before the thread starts, so both the
						// callback and the thread see this pointer in the map.
						pointerId_rectId.put(pSceneTouchEvent.getPointerID(), i);// 记录

						processPointerEvent(pSceneTouchEvent, i);// 完成
						// 启动按键线程
						GameButtomThread gameMusicButtomThread = new GameButtomThread(
								mGameTouchCallBack, pSceneTouchEvent, i,
								pointerId_rectId);
						gameMusicButtomThread.start();
						index = i;
						threads_slider.put(pSceneTouchEvent.getPointerID(),
								gameMusicButtomThread);// 记录

					}
					break;
				case TouchEvent.ACTION_UP:
					// UP is handled here only when the lift lands inside one of the four key
					// rectangles; a finger lifted above them is cleaned up by the strip above
					// the keys.
					if (oldEventRectId != null) {
						// Removed before dispatch, so the callback receives a map without this
						// pointer.
						pointerId_rectId.remove(pSceneTouchEvent
								.getPointerID());// 去除
						GameButtomThread gameMusicButtomThread = threads_slider
								.get(pSceneTouchEvent.getPointerID());
						if (gameMusicButtomThread != null) {
                            gameMusicButtomThread.stopThread();
							threads_slider
									.remove(pSceneTouchEvent.getPointerID());
						}
						processPointerEvent(pSceneTouchEvent, i);// 完成
					}
					break;
				case TouchEvent.ACTION_MOVE:
					// 按旧ID取出先前的按钮号
					if (oldEventRectId != null) {
						// Only a change of key counts as a slide: moving to a lower index tells
						// the thread MOVE_LEFT, a higher index MOVE_RIGHT, and moving within
						// the same key changes nothing.
						if (oldEventRectId > i) {
							// A slide from key 2 to key 1 gives old 2 > 1, so the map is updated
							// and the thread is told MOVE_LEFT.
							pointerId_rectId.remove(pSceneTouchEvent
									.getPointerID());// 去除
							pointerId_rectId.put(
									pSceneTouchEvent.getPointerID(), i);// 记录

							// 通知线程滑动方向
							GameButtomThread gameMusicButtomThread = threads_slider
									.get(pSceneTouchEvent.getPointerID());
							if (gameMusicButtomThread != null) {
								gameMusicButtomThread.setTouchEvent(
										pSceneTouchEvent, TouchEventEx.TouchEventEx_Action_MOVE_LEFT);
							}
						} else if (oldEventRectId < i) {
							pointerId_rectId.remove(pSceneTouchEvent
									.getPointerID());// 去除
							pointerId_rectId.put(
									pSceneTouchEvent.getPointerID(), i);// 记录

							// 通知线程滑动方向
							GameButtomThread gameMusicButtomThread = threads_slider
									.get(pSceneTouchEvent.getPointerID());
							if (gameMusicButtomThread != null) {
								gameMusicButtomThread.setTouchEvent(
										pSceneTouchEvent, TouchEventEx.TouchEventEx_Action_MOVE_RIGHT);
							}
						}
					}
					break;
				}
				// 效果切换
				for (int k = 0; k < game_musicbuttom_down.length; k++) {
					game_musicbuttom_down[k].setVisible(false);

				}
				// Shows the pressed image for each pointer ID 0 to 3 that holds a key; for
				// example, pointer 1 on key 2 shows image 2. IDs with no entry throw a
				// NullPointerException, which is swallowed.
				for (int k = 0; k < game_musicbuttom_down.length; k++) {
					try {
						int rectId = Integer.valueOf(pointerId_rectId.get(k));
						game_musicbuttom_down[rectId].setVisible(true);
					} catch (NumberFormatException ex) {
					} catch (NullPointerException ex2) {
					}

				}
			}
		}
		// Always consumes the event, whether or not it landed on a key.
		return true;
	}

	/**
	 * Valid for 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public Rectangle getRectangle4num(int pButtomNum) {
		return mRectangles_prefect[pButtomNum];
	}

	// 进行事件的 分发
	private void processPointerEvent(TouchEvent pSceneTouchEvent,
			int eventOccurPos) {
		// Wraps the engine event in a TouchEventEx that keeps its position, action and pointer ID,
		// then passes it to the callback with the key index and the live map.
		TouchEventEx touchEventEx = new TouchEventEx(pSceneTouchEvent.getX(),
				pSceneTouchEvent.getY(), pSceneTouchEvent.getAction(),
				pSceneTouchEvent.getPointerID());
		mGameTouchCallBack.onTouched(touchEventEx, eventOccurPos,
				pointerId_rectId);

	}
}
