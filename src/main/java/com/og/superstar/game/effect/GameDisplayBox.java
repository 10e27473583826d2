/*
 * Shows a live ranking strip during play: four ranking boxes that fly in from the right, plus the
 * player's own life bar, score panel and an optional total-bet panel. updateScoreRank stores the
 * lists, fills the rows and starts a cycle that onManagedUpdate advances each frame. The life and
 * score panels slide off, the boxes slide in one by one, and after three seconds the boxes slide
 * out. The panels then slide back, and after five more seconds isReceiving turns true. Movespeed
 * is shared state that each phase sets before displayBoxMoveOut reads it. changeGameScoreText and
 * changeLife update the player's own panels outside the cycle.
 */
package com.og.superstar.game.effect;

import android.util.Log;

import com.og.superstar.net.bean.Player;
import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.TextureManager;
import com.og.superstar.utils.NumSprite;
import com.og.superstar.utils.NumToSprite;

import java.util.List;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * @desp:游戏里边时时排名的显示框
 * 
 *
 */

public class GameDisplayBox extends Rectangle {
	private SceneActivity mContext;
	private Scene mScene;
	/**
	 * Set only by updateScoreRank. moveDisplayBox reads playerList's size in the move-in and
	 * move-out phases, which only start after that call.
	 */
	List<Player> playerList;
	List<Integer> scoreList;
	List<Short> comboList;
	private ChangeableText[] nameText = new ChangeableText[4]; // 玩家名字
	private ChangeableText[] rankNum = new ChangeableText[4]; // 玩家排名
	private TiledTextureRegion scoreNumRegion, maxComboNumRegion,
			scoreNumRegion2;
	private Sprite lifebgSprite;
	private Sprite lifeSprite;
	private Sprite scorebgSprite;
	private Sprite totalBetBgSprite;
	private ChangeableText totalBetText;
	private int score;
	/**
	 * Highest combo reported so far. It only grows, so the max-combo digits are redrawn only when
	 * a larger value arrives.
	 */
	private int maxCombo;
	private NumToSprite maxComboToSprite, scoreToSprite;// 积分的刷新

	/**
	 * Static, so the full bar width is captured once and shared by later instances. changeLife
	 * narrows the sprite's texture region itself, so reading the region width after a change would
	 * give the shortened width.
	 */
	private static int lifeTotalWidth;
	private static boolean isHasWidth;// 用于判断是否计算lifeSprite的总长度

	private Sprite[] displayBox = new Sprite[4];
	private boolean isMoveIn = false;
	private boolean isMoveOut = false;
	private boolean isLifeIn = false;// 是否需要动画
	private boolean isLifeOut = false;// 是否播放动画
	private boolean isReceiving = false;
	/**
	 * Current speed in pixels per second, set by each phase before use. displayBoxMoveOut reads
	 * this field instead of taking it as a parameter.
	 */
	private float Movespeed = 0;
	private final float MoveSpeedOut = 1000f;
	private final float MoveSpeedIn = 500f;
	/**
	 * Index of the box now sliding in. Boxes enter one at a time, from 0 up to playerList.size() -
	 * 1.
	 */
	private int MoveOrder = 0;// 用于表示移入的排序

	/**
	 * Off-screen start positions (x equals the camera width), used to put the boxes back after
	 * each cycle.
	 */
	private float initX[] = new float[4];
	private float initY[] = new float[4];
	private float initNameTextX[] = new float[4]; // 第一二行的初始X坐标
	private float initScoreText[] = new float[4];
	private float initComboText[] = new float[4];
	/**
	 * Zero means no total-bet panel is built and totalBetBgSprite stays null, which every use of
	 * it checks.
	 */
	private int totalbet; // 总的押注
	private boolean isDie = false;
	private NumSprite scoreTexts[] = new NumSprite[4];// 第二行的各积分显示
	private ChangeableText comboTexts[] = new ChangeableText[4];// 第二行的各连击显示

	public GameDisplayBox(TextureManager pTextureManager, Scene pScene,
			SceneActivity pContext) {

		// Full-width container whose own rectangle fill is hidden by alpha 0.
		super(0, 0, ComandConfig.CAMERA_WIDTH, 100);

		/** 他们进场应该是飞入场内的 */
		pScene.attachChild(this);
		this.setAlpha(0);
		Movespeed = MoveSpeedOut;
		mContext = pContext;
		mScene = pScene;

		scoreNumRegion = pTextureManager.game_display_box_score_num;
		maxComboNumRegion = pTextureManager.game_display_box_combo_num;
		scoreNumRegion2 = pTextureManager.game_display_box_score2_num;
		// Boxes start just past the right edge. Each box below is placed 20 pixels higher than the
		// bottom of the one above, so they overlap.
		displayBox[0] = new Sprite(ComandConfig.CAMERA_WIDTH, 2,
				pTextureManager.game_display_box_one);
		displayBox[1] = new Sprite(ComandConfig.CAMERA_WIDTH, displayBox[0].getY()
				+ displayBox[0].getHeight() - 20,
				pTextureManager.game_display_box_two);
		displayBox[2] = new Sprite(ComandConfig.CAMERA_WIDTH, displayBox[1].getY()
				+ displayBox[1].getHeight() - 20,
				pTextureManager.game_display_box_three);
		displayBox[3] = new Sprite(ComandConfig.CAMERA_WIDTH, displayBox[2].getY()
				+ displayBox[2].getHeight() - 20,
				pTextureManager.game_display_box_four);
		int i = 0;

		for (i = 0; i < displayBox.length; i++) {
			this.attachChild(displayBox[i]);
		}

		for (i = 0; i < initX.length; i++) {
			initX[i] = displayBox[i].getX();
			initY[i] = displayBox[i].getY();
		}

		nameText[0] = new ChangeableText(32, 29, pTextureManager.whiteFontbox,
				"", 12);

		nameText[1] = new ChangeableText(32, 29, pTextureManager.whiteFontbox,
				"", 12);

		nameText[2] = new ChangeableText(32, 29, pTextureManager.whiteFontbox,
				"", 12);

		nameText[3] = new ChangeableText(32, 29, pTextureManager.whiteFontbox,
				"", 12);
		totalbet = mContext.getGameContent().getTotalbet();
		rankNum[0] = new ChangeableText(13, 6, pTextureManager.whiteFontbox,
				"1", 60);
		rankNum[1] = new ChangeableText(13, 6, pTextureManager.whiteFontbox,
				"2", 60);
		rankNum[2] = new ChangeableText(13, 6, pTextureManager.whiteFontbox,
				"3", 60);
		rankNum[3] = new ChangeableText(13, 6, pTextureManager.whiteFontbox,
				"4", 60);

		comboTexts[0] = new ChangeableText(182, 58,
				pTextureManager.whiteFontbox, "1", 50);
		comboTexts[1] = new ChangeableText(182, 58,
				pTextureManager.whiteFontbox, "1", 50);
		comboTexts[2] = new ChangeableText(182, 58,
				pTextureManager.whiteFontbox, "1", 50);
		comboTexts[3] = new ChangeableText(182, 58,
				pTextureManager.whiteFontbox, "1", 50);

		scoreTexts[0] = new NumSprite(108, 59, 0, scoreNumRegion2);
		scoreTexts[1] = new NumSprite(108, 59, 0, scoreNumRegion2);
		scoreTexts[2] = new NumSprite(108, 59, 0, scoreNumRegion2);
		scoreTexts[3] = new NumSprite(108, 59, 0, scoreNumRegion2);

		// These X values are used as centre points; updateRanking shifts each score and combo left
		// by half its width around them.
		for (i = 0; i < nameText.length; i++) {
			initNameTextX[i] = nameText[i].getX();
			initScoreText[i] = scoreTexts[i].getX();
			initComboText[i] = comboTexts[i].getX();
		}

		for (i = 0; i < nameText.length; i++) {
			displayBox[i].attachChild(nameText[i]);
			displayBox[i].attachChild(rankNum[i]);
			scoreTexts[i].attachToEntity(displayBox[i]);
			displayBox[i].attachChild(comboTexts[i]);
		}

		lifebgSprite = new Sprite(0, 20, pTextureManager.game_music_life_bg);
		attachChild(lifebgSprite);
		// The total-bet panel starts fully left of the screen and slides in with the ranking
		// boxes. Its text is right-aligned 25 pixels from the panel's right edge.
		if (totalbet != 0) {
			totalBetBgSprite = new Sprite(-pTextureManager.game_totalbet_bg
					.getWidth(), 20, pTextureManager.game_totalbet_bg);
			totalBetText = new ChangeableText(80, 15,
					pTextureManager.whiteFontbox, totalbet + "", 60);
			totalBetText.setPosition(totalBetBgSprite.getWidth() - totalBetText
					.getWidth() - 25, 15);
			attachChild(totalBetBgSprite);
			totalBetBgSprite.attachChild(totalBetText);
		}
		lifeSprite = new Sprite(8, 8, pTextureManager.game_music_life);
		if (!isHasWidth) {
			lifeTotalWidth = lifeSprite.getTextureRegion().getWidth();
			isHasWidth = true;
		}
		// Setting both the sprite width and the region width undoes any shortening that changeLife
		// left from an earlier instance.
		lifeSprite.setWidth(lifeTotalWidth);
		lifeSprite.getTextureRegion().setWidth(lifeTotalWidth);
		lifebgSprite.attachChild(lifeSprite);

		scorebgSprite = new Sprite(ComandConfig.CAMERA_WIDTH - pTextureManager.game_muisc_score_bg
				.getWidth(), 20, pTextureManager.game_muisc_score_bg);
		attachChild(scorebgSprite);
		// Starts the first five-second wait, so isReceiving turns true even before any ranking
		// arrives.
		mScene.registerUpdateHandler(receiveWaitTime);

		scoreToSprite = new NumToSprite(85, 15, 10, scoreNumRegion);
		scoreToSprite.attachToIEntity(scorebgSprite);

		maxComboToSprite = new NumToSprite(173, 30, 10, maxComboNumRegion);
		maxComboToSprite.attachToIEntity(scorebgSprite);

	}

	/**
	 * Always redraws the score. The max-combo display changes only when combo exceeds the stored
	 * maximum: combos 5, 3, 8 show 5, 5, 8.
	 */
	public void changeGameScoreText(int score, int combo)// 刷新自己的积分和最大连击
	{
		this.score = score;
		if (maxCombo < combo) {
			maxCombo = combo;
			maxComboToSprite.updateNum(maxCombo);
		}
		scoreToSprite.updateNum(score);
	}

	/**
	 * Scales the bar by life out of 20 with integer math: with a 200-pixel bar, life 7 gives 200 *
	 * 7 / 20 = 70 pixels. Values above 20 leave the bar unchanged, and zero or below hide it.
	 */
	public void changeLife(int life) {
		if (life <= 20) {
			if (life > 0) {
				lifeSprite.setWidth(lifeTotalWidth * life / 20);
				lifeSprite.getTextureRegion().setWidth(
						lifeTotalWidth * life / 20);
			} else {
				lifeSprite.setVisible(false);
			}
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Runs the slide animation once per frame after the engine's own update, with movement
		// scaled by the frame time.
		moveDisplayBox(pSecondsElapsed);
	}

	/**
	 * One-shot three-second wait that sets how long the boxes stay on screen. Reset and unregister
	 * let the same handler be registered again next cycle with its full time.
	 */
	TimerHandler moveOutWaitTime = new TimerHandler(3.0f, false,
			new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					isMoveOut = true;
					pTimerHandler.reset();
					mScene.unregisterUpdateHandler(pTimerHandler);

				}
			});

	/**
	 * One-shot five-second wait that runs after the panels return and then sets isReceiving. It is
	 * reset and unregistered the same way so it can be reused.
	 */
	TimerHandler receiveWaitTime = new TimerHandler(5.0f, false,
			new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					isReceiving = true;
					pTimerHandler.reset();
					mScene.unregisterUpdateHandler(pTimerHandler);

				}
			});

	/**
	 * Advances the active phase. The else-if chain moves only one phase per frame, checked in the
	 * order life-out, life-in, move-in, move-out.
	 */
	private void moveDisplayBox(float pSecondsElapsed) {
		if (isLifeOut) {
			Movespeed = MoveSpeedOut;
			// Panels move at half speed: 1000 / 2 = 500 pixels per second, about 8 pixels per
			// frame at 60 frames per second.
			lifebgSprite.setPosition(lifebgSprite.getX() - (Movespeed / 2.0f)
					* pSecondsElapsed, lifebgSprite.getY());

			scorebgSprite.setPosition(scorebgSprite.getX()
					+ (Movespeed / 2.0f) * pSecondsElapsed, scorebgSprite
					.getY());

			// Keep sliding until the life panel is fully past the left edge and the score panel
			// fully past the right edge. Then snap both exactly off-screen and start moving the
			// boxes in.
			if (lifebgSprite.getX() > -lifebgSprite.getWidth()
					|| scorebgSprite.getX() < ComandConfig.CAMERA_WIDTH) {
				return;
			}
			lifebgSprite.setPosition(-lifebgSprite.getWidth(), lifebgSprite
					.getY());
			scorebgSprite.setPosition(ComandConfig.CAMERA_WIDTH, scorebgSprite.getY());
			isLifeOut = false;
			isMoveIn = true;
			MoveOrder = 0;
			return;

		} else if (isLifeIn) {

			// Return at 500 / 2 = 250 pixels per second, clamping each panel to its resting spot
			// so it does not overshoot.
			Movespeed = MoveSpeedIn;

			if (lifebgSprite.getX() < 0) {
				lifebgSprite.setPosition(lifebgSprite.getX()
						+ (Movespeed / 2.0f) * pSecondsElapsed, lifebgSprite
						.getY());
			} else {
				lifebgSprite.setPosition(0, lifebgSprite.getY());
			}

			if (scorebgSprite.getX() > ComandConfig.CAMERA_WIDTH - scorebgSprite.getWidth()) {
				scorebgSprite.setPosition(scorebgSprite.getX()
						- (Movespeed / 2.0f) * pSecondsElapsed, scorebgSprite
						.getY());
			} else {
				scorebgSprite.setPosition(ComandConfig.CAMERA_WIDTH - scorebgSprite.getWidth(),
						scorebgSprite.getY());
			}

			// Both panels are home: put the boxes back at their off-screen start and begin the
			// five-second wait before isReceiving turns true.
			if (lifebgSprite.getX() >= 0
					&& scorebgSprite.getX() <= ComandConfig.CAMERA_WIDTH - scorebgSprite.getWidth()) {
				isLifeIn = false;
				mScene.registerUpdateHandler(receiveWaitTime);
				for (int i = 0; i < initX.length; i++) {
					displayBox[i].setPosition(initX[i], initY[i]);
				}
				return;
			}

		} else if (isMoveIn) {
			Movespeed = MoveSpeedIn;

			// Only as many boxes as there are players are moved, so with two players boxes 2 and 3
			// stay off-screen.
			if (MoveOrder >= playerList.size()) {
				isMoveIn = false;
				MoveOrder = 0;
				mScene.registerUpdateHandler(moveOutWaitTime);
				return;
			} else {
				displayBox[MoveOrder].setPosition(displayBox[MoveOrder].getX()
						- Movespeed * pSecondsElapsed, displayBox[MoveOrder]
						.getY());
				// Clamp the box flush with the right edge and move on to the next one. Distance
				// left over in this frame is not carried to the next box.
				if (displayBox[MoveOrder].getX() <= ComandConfig.CAMERA_WIDTH
						- displayBox[MoveOrder].getWidth()) {
					displayBox[MoveOrder].setPosition(ComandConfig.CAMERA_WIDTH
							- displayBox[MoveOrder].getWidth(),
							displayBox[MoveOrder].getY());
					MoveOrder++;
				}
				// The total-bet panel slides right toward x = 0 while the boxes enter, and is
				// clamped there.
				if (totalBetBgSprite != null) {
					totalBetBgSprite.setPosition(totalBetBgSprite.getX()
							+ Movespeed * pSecondsElapsed, totalBetBgSprite
							.getY());
				}

				if (totalBetBgSprite != null && totalBetBgSprite.getX() >= 0) {

					totalBetBgSprite.setPosition(0, totalBetBgSprite.getY());
				}
				return;
			}
		} else if (isMoveOut) {
			Movespeed = MoveSpeedOut;

			// Boxes leave at 1000 pixels per second, twice their entry speed, while the total-bet
			// panel slides back left.
			displayBoxMoveOut(playerList.size(), pSecondsElapsed);
			if (totalBetBgSprite != null) {
				totalBetBgSprite.setPosition(totalBetBgSprite.getX()
						- Movespeed * pSecondsElapsed, totalBetBgSprite.getY());
			}
			// Box 0 is moved for every player count from one to four, so its position alone
			// decides when the exit ends.
			if (displayBox[0].getX() >= ComandConfig.CAMERA_WIDTH) {
				isMoveOut = false;
				isLifeIn = true;

				if (totalBetBgSprite != null) {
					totalBetBgSprite.setPosition(-totalBetBgSprite.getWidth(),
							totalBetBgSprite.getY());
				}

				for (int i = 0; i < initX.length; i++) {
					displayBox[i].setPosition(initX[i], initY[i]);
				}
				return;
			}
		}
	}

	/**
	 * Moves the first number boxes right by Movespeed times the frame time. For a count outside
	 * one to four it moves nothing and only prints a message.
	 */
	public void displayBoxMoveOut(int number, float pSecondsElapsed) {
		switch (number - 1) {
		case 0:
			displayBox[0].setPosition(displayBox[0].getX() + Movespeed
					* pSecondsElapsed, displayBox[0].getY());
			break;
		case 1:
			displayBox[0].setPosition(displayBox[0].getX() + Movespeed
					* pSecondsElapsed, displayBox[0].getY());
			displayBox[1].setPosition(displayBox[1].getX() + Movespeed
					* pSecondsElapsed, displayBox[1].getY());
			break;
		case 2:
			displayBox[0].setPosition(displayBox[0].getX() + Movespeed
					* pSecondsElapsed, displayBox[0].getY());
			displayBox[1].setPosition(displayBox[1].getX() + Movespeed
					* pSecondsElapsed, displayBox[1].getY());
			displayBox[2].setPosition(displayBox[2].getX() + Movespeed
					* pSecondsElapsed, displayBox[2].getY());
			break;
		case 3:
			displayBox[0].setPosition(displayBox[0].getX() + Movespeed
					* pSecondsElapsed, displayBox[0].getY());
			displayBox[1].setPosition(displayBox[1].getX() + Movespeed
					* pSecondsElapsed, displayBox[1].getY());
			displayBox[2].setPosition(displayBox[2].getX() + Movespeed
					* pSecondsElapsed, displayBox[2].getY());
			displayBox[3].setPosition(displayBox[3].getX() + Movespeed
					* pSecondsElapsed, displayBox[3].getY());
			break;
		default:
			System.out.println("人数有问题");
			break;
		}
	}

	/**
	 * Clears isReceiving, starts the life-out phase and fills the rows. Because isLifeOut is
	 * checked first, that phase takes over on the next frame even if another phase flag is still
	 * set.
	 */
	public void updateScoreRank(List<Player> playerList,
			List<Integer> scoreList, List<Short> comboList) { // 刷新同步游戏排名

		this.playerList = playerList;
		this.scoreList = scoreList;
		this.comboList = comboList;
		isReceiving = false;
		isLifeOut = true;
		updateRanking();
	}

	private void updateRanking() {
		try {
			// Rows are filled in reverse: with players [A, B, C], box 0 shows C, box 1 B and box 2
			// A. A null nickname keeps the row's previous name.
			int len = playerList.size();
			for (int j = 0; j < len; j++) {
				int index = len - 1 - j;
				String nickName = playerList.get(index).getNickName();
				if (nickName != null) {
					nameText[j].setText("昵称:" + nickName);
				}
			}

			len = scoreList.size();
			// Score and combo rows follow scoreList's size. comboList must be at least as long, or
			// the exception is only logged and the remaining rows are not updated.
			for (int i = 0; i < len; i++) {
				int index = len - 1 - i;
				// Each score and combo is recentred on its stored centre X after its width
				// changes.
				scoreTexts[i].update(scoreList.get(index));
				scoreTexts[i].setPosition(initScoreText[i] - (scoreTexts[i].getWidth() / 2),
						scoreTexts[i].getY());

				comboTexts[i].setText(String.valueOf(comboList.get(index)) + "");
				comboTexts[i].setPosition(initComboText[i] - (comboTexts[i].getWidth() / 2),
						comboTexts[i].getY());

			}
		} catch (Exception e) {
			// Any failure, such as more than four entries or a short combo list, is logged, and
			// the rows not yet reached keep their old values.
			Log.e("123", e + "");
		}

	}

	/**
	 * True once the five-second wait after the panels return has passed. updateScoreRank sets it
	 * back to false.
	 */
	public boolean isReceiving() {
		return isReceiving;
	}

	public boolean isDie() {
		return isDie;
	}

	public int getMaxCombo() {
		return maxCombo;
	}

}
