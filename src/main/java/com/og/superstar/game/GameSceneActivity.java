/*
 * Runs one multiplayer PK round of the rhythm game, from loading the selected track and its slider
 * chart to the settlement panel. onCreate marks the game as running, builds the scene and
 * registers three network listeners that call back into backToRoomSuc, changeGame and endGame.
 * While the track plays, a repeating timer on topScene reports progress to the server, and the
 * track's completion listener stops that timer and sends a final report. endGame ranks the
 * results, draws the panel and shows overScene, and onDestroy undoes what onCreate set up.
 */
package com.og.superstar.game;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;

import com.og.superstar.control.BackToRoomDeal;
import com.og.superstar.control.OnGameDataDeal;
import com.og.superstar.control.OnGamePlayerChangeDeal;
import com.og.superstar.game.external.XmlParserS;
import com.og.superstar.game.scene.InitPkGameOver;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.tool.MyToast;

import java.io.File;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;

public class GameSceneActivity extends GameBaseActivity implements
		Engine.RegisterTexturesUpdateCallBack {
	/**
	 * Starts at 4 but is replaced by the game content's count in onCreate.
	 */
	private int count = 4;
	/**
	 * Created with the activity; backToRoomSuc posts through it so the scene switch runs on this
	 * handler's thread rather than the caller's.
	 */
	private Handler mHandler = new Handler();
	private int roomID;// 房间ID
	private ChangeableText[] playerText;// 玩家昵称
	private ChangeableText[] scoreText;// 玩家积分
	private ChangeableText[] goldText;// 玩家金钱
	private ChangeableText[] prestigeText;// 玩家声望
	private ChangeableText[] betText;// 奖金
	/********** 网络 ********/
	private BackToRoomDeal backToRoomDeal;// 回到房间
	private OnGamePlayerChangeDeal onGamePlayerChangeDeal;// 玩家变更
	private OnGameDataDeal mOnGameDataDeal;// PK游戏数据
	/**
	 * Stays true for two seconds after a first back press; a second press in that window leaves
	 * the room.
	 */
	private boolean isExit;// 退出判断

	@Override
	protected void onCreate() {
		super.onCreate();
		ReadyActivity.isInPKHall = false;
		roomID = getGameContent().getRoomID();
		// Paired with setIsGame(false) in onDestroy.
		getGameContent().setIsGame(true);
		count = getGameContent().getGameCount();
		// If loading resources or building the scene throws, the error is printed and onCreate
		// still goes on to register the listeners.
		try {
			getTextureManager().LoadGameRes();
			setContent(-1, loadScene());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each listener added here is removed again in onDestroy.
		backToRoomDeal = new BackToRoomDeal(this, getGameContent());
		onGamePlayerChangeDeal = new OnGamePlayerChangeDeal(this,
				getGameContent());
		mOnGameDataDeal = new OnGameDataDeal(this, getGameContent());
		mOnGameDataDeal.addOnGameDataListener();
		backToRoomDeal.addBackToRoomListener();
		onGamePlayerChangeDeal.addOnGamePlayerListener();

	}

	@Override
	protected Scene loadScene() {
		// The track is loaded and started before the base class builds its scenes.
		initMusic();
		super.loadScene();
		// Repeats every two seconds until unregistered at track completion, at endGame or on
		// leaving with the back key.
		topScene.registerUpdateHandler(timeSendScore);
		getEngine().registerTexturesUpdate(1, this);
		return gameScene;
	}

	@Override
	protected void initSliders() {
		// For music ID 12 this gives the SD path followed by /music/music12.xml.
		String filename = getGameContent().getFtpOperation().getSDPath()
				+ File.separator + "music" + File.separator + "music"
				+ getGameContent().getSelectedMusicID() + ".xml";
		// mSliderInfos is filled from that XML before super.initSliders is called.
		mSliderInfos = XmlParserS.getSliderInfosFromSdCard(filename,
				getGameActivity());
		super.initSliders();
	}

	private void initMusic() {
		loadMusicRes();
		getGameActivity().getMusicsManager().gameMusicPlay();
	}

	private void loadMusicRes() {
		getGameActivity().getMusicsManager().initMusicFromFile(
				getGameContent().getSelectedMusicID() + "", getGameActivity(),
				getEngine(), new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Stopped first so no two-second report follows the final one.
						topScene.unregisterUpdateHandler(timeSendScore);
						// Score, position, duration and max combo are each sent one higher than
						// the real value, so a zero score is never sent as 0; the receiver takes
						// the 1 back off.
						getGameContent().getGameConn().sendSorce(
								getGameContent().getRoomID(),
								(short) (mEffect.getScore() + 1),
								mUpdateLoader.getDuration() + 1,
								mUpdateLoader.getDuration() + 1,
								(short) (mDisplayBox.getMaxCombo() + 1));
					}
				});

	}
	@Override
	protected void initGameOver(Scene pScene) {
		super.initGameOver(pScene);
		// Runs after the base class has set up overScene and uses the room ID stored in onCreate.
		new InitPkGameOver(overScene, this, roomID);
	}

	// 回到房間返回
	public void backToRoomSuc() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				startSceneActivity(ReadyActivity.class);
				finish();
			}
		});
	}

	public void backToRoomFail(int errCode) {
	}

	// 游戏中改变分数
	public void changeGame(int pRoomID, List<Player> players,
			List<Integer> scores, List<Short> comboInfo) {
		// Null lists are ignored, and updates are applied only while mDisplayBox is receiving.
		if (players == null || scores == null)
			return;
		if (mDisplayBox.isReceiving()) {
			roomID = roomID;
			mDisplayBox.updateScoreRank(players, scores, comboInfo);
		}

	}

	// 游戏结束
	public void endGame(int pRoomID, List<Player> players, List<Integer> scores) {
		// Ranking must come first, because gameoverin draws row i for list index i.
		arrangement(players, scores);
		gameoverin(players, scores);
		musicScene.setChildScene(overScene, false, true, true);
		topScene.unregisterUpdateHandler(timeSendScore);
	}

	// 结算面板
	public void gameoverin(List<Player> players, List<Integer> scores) {
		if (players == null || scores == null)
			return;
		// One slot per player; gold, prestige and bonus slots stay null for players without those
		// rewards.
		prestigeText = new ChangeableText[players.size()];
		playerText = new ChangeableText[players.size()];
		scoreText = new ChangeableText[players.size()];
		goldText = new ChangeableText[players.size()];
		betText = new ChangeableText[players.size()];
		// Each row is 66 pixels below the previous one, ranked as arrangement left them. players
		// and scores must be the same length, or scores.get throws.
		for (int i = 0; i < scoreText.length; i++) {
			playerText[i] = new ChangeableText(280, i * 66 + 140,
					getTextureManager().overFont, players.get(i).getNickName());
			// Subtracting 1 removes the offset carried by server scores, so a server value of 121
			// shows as 120.
			scoreText[i] = new ChangeableText(407, i * 66 + 153,
					getTextureManager().overFont, scores.get(i) - 1 + "");
			// Centers the text on its initial x: a width of 80 at x 280 is moved to 240.
			playerText[i].setPosition(playerText[i].getInitialX()
					- playerText[i].getWidth() / 2, playerText[i]
					.getInitialY());
			scoreText[i].setPosition(scoreText[i].getInitialX()
					- scoreText[i].getWidth() / 2, scoreText[i].getInitialY());
			overScene.attachChild(playerText[i]);
			overScene.attachChild(scoreText[i]);
			// Gold is drawn only when non-zero, with room for at most 8 characters.
			if (players.get(i).getMoney() != 0) {
				goldText[i] = new ChangeableText(526, i * 66 + 130,
						getTextureManager().overFont, "金钱+"
								+ players.get(i).getMoney(), 8);
				goldText[i].setPosition(goldText[i].getInitialX()
						- goldText[i].getWidth() / 2, goldText[i]
						.getInitialY());
				overScene.attachChild(goldText[i]);
			}
			if (players.get(i).getPopularity() != 0) {
				// When gold is shown, prestige starts 531 plus the gold width from the left, then
				// is centered, which puts it after the gold text.
				prestigeText[i] = new ChangeableText(
						531 + (goldText[i] != null ? goldText[i].getWidth() : 0),
						i * 66 + 130,
						getTextureManager().overFont, "声望+"
								+ players.get(i).getPopularity(), 10);
				prestigeText[i].setPosition(prestigeText[i].getInitialX()
						- prestigeText[i].getWidth() / 2, prestigeText[i]
						.getInitialY());
				overScene.attachChild(prestigeText[i]);
			}
			// Shown unless the bonus string is exactly "0", and left uncentered at x 516.
			if (!players.get(i).getWinBet().equals("0")) {
				betText[i] = new ChangeableText(516, i * 66 + 155,
						getTextureManager().overFont, "奖金"
								+ players.get(i).getWinBet(), 10);
				overScene.attachChild(betText[i]);
			}

		}

	}

	// 结算排名,换位置
	public void arrangement(List<Player> players, List<Integer> scores) {
		// 自己的分数取本地分数与服务器分数中较大者
		for (int i = 0; i < players.size(); i++) {
			// The player's own score is the larger of the local score and the server score, so a
			// server report that lags behind the last local hits cannot lower it. Server scores are
			// one higher, so the local score is raised by 1 to match. Only the first matching
			// entry is changed.
			if (HomeActivity.playerself_ID == players.get(i).getPlayerID()) {
				if (mEffect.getScore() + 1 > scores.get(i)) {
					scores.set(i, mEffect.getScore() + 1);
				}
				break;
			}
		}
		// Bubble sort, highest score first. players gets the same swaps as scores, so index i
		// still pairs a player with its score. Equal scores keep their order.
		for (int i = 0; i < scores.size(); i++) {
			// For scores [5, 9, 7], the first pass swaps 5 with 9 and then with 7, giving [9, 7,
			// 5].
			for (int j = 0; j < scores.size() - 1; j++) {
				if (scores.get(j) < scores.get(j + 1)) {
					int temp = scores.get(j);
					scores.set(j, scores.get(j + 1));
					scores.set(j + 1, temp);
					Player p = players.get(j);
					players.set(j, players.get(j + 1));
					players.set(j + 1, p);
				}

			}
		}

	}


	TimerHandler timeSendScore = new TimerHandler(2,true,new ITimerCallback() {
		
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			try {
				// Each tick sends the raw score, the current playback position and the duration;
				// an exception is printed and the timer keeps running.
				getGameContent().getGameConn().sendSorce(
						getGameContent().getRoomID(),
						(short) mEffect.getScore(), mUpdateLoader.getCurrentPosition(),
						mUpdateLoader.getDuration(), (short) mDisplayBox.getMaxCombo()
						);
			} catch (Exception e) {
				System.out.println(e+"sent错误");
			}
		}
	});

	@Override
	public void onTexturesUpdateComplete(int pId) {
		

	}
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Leaving needs two back presses within two seconds.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断是否退出
			if (isExit) {
				// Stops the reports, leaves the room, asks to enter the hall with the arguments 1
				// and 6, then finishes.
				topScene.unregisterUpdateHandler(timeSendScore);
				getGameContent().getGameConn().sendLeftRoom((short)roomID);
				getGameContent().getGameConn().sendEnterHall(
						(short) 1,
						(short) 6);
				finish();
				return super.onKeyDown(keyCode, event);
			} else {
				MyToast.makeText(getGameActivity(), "再次点击将退出房间", MyToast.LENGTH_SHORT)
						.show();
				isExit = true;
				// One-shot two-second timer that clears isExit and unregisters itself.
				topScene.registerUpdateHandler(new TimerHandler(2, false,
						new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								isExit = false;
								topScene.unregisterUpdateHandler(pTimerHandler);
							}
						}));
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes onCreate: the listeners are removed and the game flag is cleared.
		mOnGameDataDeal.removeOnGameDataListener();
		backToRoomDeal.removeBackToRoomListener();
		onGamePlayerChangeDeal.removeOnGamePlayerListener();
		getGameContent().setIsGame(false);
		try {
			// A failure to restart background music is printed, and the game music is still
			// released afterwards.
			getGameActivity().getMusicsManager().bgMusicPlay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getGameActivity().getMusicsManager().releaseGameMusic();
	}
}
