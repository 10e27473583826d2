/*
 * KTV challenge version of the game screen. onCreate loads and starts the song from the SD card,
 * then builds the scene; its initSliders reads the chart XML stored next to the song in the music
 * folder. The game ends when the song completes, or when a reported note leaves mEffect's life at
 * zero or below. endGame shows the over scene, stores a new best score and releases the song. A
 * first back press only shows a toast and sets isExit for two seconds; a second press within that
 * time goes back to SingleKTVActivity.
 */
package com.og.superstar.game;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.KeyEvent;

import com.og.superstar.game.effect.GameKtvEnd;
import com.og.superstar.game.external.XmlParserS;
import com.og.superstar.game.scene.InitKtvGameOver;
import com.og.superstar.game.slider.GameSlider;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.ktv.SingleKTVActivity;
import com.og.superstar.tool.MyToast;

import java.io.File;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

public class GameKtvActivity extends GameBaseActivity implements Engine.RegisterTexturesUpdateCallBack {
	/**
	 * Set by the first back press and cleared by a two-second timer.
	 */
	protected boolean isExit;
	@Override
	protected void onCreate() {
		super.onCreate();
		
		// Music starts before the scene is built; if either step throws, the trace is printed and
		// no content is set.
		try {
			initMusic();

			setContent(-1, loadScene());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Scene loadScene() {
		super.loadScene();
		// Registers this activity for texture update id 1; its completion callback does nothing.
		getEngine().registerTexturesUpdate(1, this);
		return gameScene;
	}
	
	protected void initMusic(){
		loadMusicRes();
		this.getGameActivity().getMusicsManager().gameMusicPlay();
	}
	
	@Override
	protected void initGameOver(Scene pScene) {
		super.initGameOver(pScene);
		// Called from loadScene right after mEffect is created, so the score it reads is the one
		// at the start.
		new InitKtvGameOver(pScene,this,mEffect.getScore());
	}
	
	@Override
	protected void initSliders() {
		// For example, sd path + "/music/" + CHALLENGE_SONG_PATH + ".xml".
		String xmlFileName = getGameContent().getFtpOperation().getSDPath() + File.separator
				+ "music" + File.separator + SingleKTVActivity.CHALLENGE_SONG_PATH + ".xml";
		mSliderInfos = XmlParserS.getSliderInfosFromSdCard(xmlFileName,getGameActivity());
		// The list must be filled before the base method builds notes from it.
		super.initSliders();
	}
	
	/**
	 * 从sd卡中加载音乐资源
	 */
	private void loadMusicRes() {
		this.getGameActivity().getMusicsManager().initMusicFromFileKtv(SingleKTVActivity.CHALLENGE_SONG_PATH,this.getGameActivity(),getEngine(), new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						//--播放完后最终算分--//
						endGame(
								HomeActivity.playerName, 
								mEffect.getScore(), 
								mDisplayBox.getMaxCombo(), 
								SingleKTVActivity.CHALLENGE_SONG_NAME, 
								SingleKTVActivity.CHALLENGE_SONG_MAX_SOCRE, 
								SingleKTVActivity.CHALLENGE_SONG_BATTING, 
								SingleKTVActivity.CHALLENGE_SONG_ID);
					}
				});
	}
	@Override
	public void onSliderFinished(GameSlider pGameSlider, int pRectangleNum) {
		super.onSliderFinished(pGameSlider, pRectangleNum);
		// Life is checked after each note report, so the game can end before the song does.
		endLife();
	}
	private void endLife(){
		//--判断生命--//
		if (mEffect.getLife() <= 0) {
			endGame(
					HomeActivity.playerName, 
					mEffect.getScore(), 
					mDisplayBox.getMaxCombo(), 
					SingleKTVActivity.CHALLENGE_SONG_NAME, 
					SingleKTVActivity.CHALLENGE_SONG_MAX_SOCRE, 
					SingleKTVActivity.CHALLENGE_SONG_BATTING, 
					SingleKTVActivity.CHALLENGE_SONG_ID);
		}
	}
	public void endGame(String playerName,int score,int combo,String songName,int maxScore,int maxCombo,int musicID) {
		// The over scene is modal for updates and touches, so the notes below stop updating and
		// stop taking touches while it shows.
		musicScene.setChildScene(overScene,false,true,true);
		new GameKtvEnd(this,playerName,score,combo,songName,maxScore,maxCombo,overScene);
		// Score, combo, best and id are cast to short before the best-score comparison.
		updateTopCount((short)score,(short)combo,songName,(short)maxScore,(short)musicID);
		getGameActivity().getMusicsManager().releaseGameMusic();
	}

	private void updateTopCount(short score,short combo,String songName,short maxScore,short musicID) {
		//--超过最高分，更新数据库--//
		if (score > maxScore) {
			getGameContent().getGameConn().updateMaxCount(musicID,score,combo);
		}
	}
	
	@Override
	public void onTexturesUpdateComplete(int pId) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here only while game music exists.
		if (this.getGameActivity().getMusicsManager().getGameMusic() != null) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (isExit) {
					// Second press: open the KTV room screen, finish this activity and resume
					// background music.
					this.startSceneActivity(SingleKTVActivity.class);
					this.finish();
					this.getGameActivity().getMusicsManager().bgMusicPlay();
					return super.onKeyDown(keyCode, event);
				} else {
					MyToast.makeText(this.getGameActivity(), "再次点击将退出房间", MyToast.LENGTH_SHORT).show();
					isExit = true;
					// A one-shot two-second timer on the top scene clears isExit and then removes
					// itself.
					topScene.registerUpdateHandler(new TimerHandler(2f, false, new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							isExit = false;

							topScene.unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}
				
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		Log.d("ktv", "KTV onDestroy");
		super.onDestroy();
		// The song is released after the base onDestroy has frozen the notes.
		this.getGameActivity().getMusicsManager().releaseGameMusic();
	}
}
