/*
 * Runs as an engine update handler each frame. It reads the game music's playback position in
 * milliseconds, turns it into a progress fraction for the time display, then reveals each slider
 * whose animation start has been reached.
 */
package com.og.superstar.game.event;

import com.og.superstar.base.GameActivity;
import com.og.superstar.game.effect.GameTime;
import com.og.superstar.game.external.SubSliderInfo;
import com.og.superstar.game.slider.GameSlider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class UpdateLoader implements IUpdateHandler {
	private int duration;
	private GameActivity mGameActivity;
	private GameTime mGameTime;
	private List<GameSlider> mGameSliders;
	private HashMap<Integer, ArrayList<GameSlider>> mUseSliders;
	private int currentPosition;
	public UpdateLoader(int duration, GameActivity pGameActivity, GameTime pGameTime, 
			List<GameSlider> pGameSliders, HashMap<Integer, ArrayList<GameSlider>> pUseSliders){
		this.duration = duration;
		mGameActivity = pGameActivity;
		mGameTime = pGameTime;
		mGameSliders = pGameSliders;
		mUseSliders = pUseSliders;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		this.currentPosition = this.mGameActivity.getMusicsManager().getGameMusicCurrentPosition();
		if (mGameTime != null) {
			// The float cast avoids integer division: a position of 30000 with a duration of
			// 120000 gives 0.25. A duration of zero gives Infinity or NaN instead of throwing.
			mGameTime.setTimeProgress((float)currentPosition/duration);
		}

		updateSliders();
	}

	/**
	 * 更新GameSlider，将到达出现时间的滑块设为可见并开始更新
	 * */
	private void updateSliders() {
		int size = mGameSliders.size();
		for (int i = 0; i < size; i++) {
			GameSlider gameSlider = mGameSliders.get(i);
			/**
			 * 第一个子滑块的startTime减去动画时间，即滑块开始动画的时间
			 * */
			float animationTime = gameSlider.getSliderInfo().getDurationTime()*1000.0f;
			// Assumes every slider has at least one sub-slider. Example: a duration of 2 becomes
			// 2000 ms, and a first startTime of 5000 means the slider is revealed at position
			// 3000.
			long startTime = gameSlider.getSliderInfo().getSubSliderList().get(0).getStartTime() - (long)animationTime;
			// Sliders already revealed pass this test again on every later frame and are set
			// visible again.
			if(currentPosition >= startTime){
				gameSlider.setVisible(true);
				gameSlider.setIgnoreUpdate(false);
			}
		}		
	}

	@Override
	public void reset() {
	}

	public int getCurrentPosition(){
		return this.currentPosition;
	}
	
	public int getDuration(){
		return this.duration;
	}
}
