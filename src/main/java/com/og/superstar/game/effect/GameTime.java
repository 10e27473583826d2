/*
 * A song progress bar centred at the top of the camera view. The bar is a child of the background,
 * and its width is scaled by the progress value. The seek marker is a child of the bar and is kept
 * centred on the bar's right end. The bar starts at 0.
 */
package com.og.superstar.game.effect;

import com.og.superstar.base.GameActivity;
import com.og.superstar.net.tool.ComandConfig;

import org.anddev.andengine.entity.sprite.Sprite;

public class GameTime {
	public Sprite timeBG;
	Sprite mTime,mTimeSeek;
	float mTimeWidth,mSeekWidth;
	GameActivity mContext;
	public GameTime(GameActivity pContext){
		mContext=pContext;
		timeBG=new Sprite((ComandConfig.CAMERA_WIDTH-pContext.getmTextureManager().game_music_time_bg.getWidth())/2,5,
				pContext.getmTextureManager().game_music_time_bg
		);
		
		mTime=new Sprite(0,0,mContext.getmTextureManager().game_music_time);
		mTimeWidth = mTime.getWidth();
		// Centres the marker vertically on the bar and starts it half its own width left of 0.
		mTimeSeek=new Sprite(-mContext.getmTextureManager().game_music_time_seek.getWidth()/2,
				(mTime.getHeight() - mContext.getmTextureManager().game_music_time_seek.getHeight())/2,
				mContext.getmTextureManager().game_music_time_seek
		);
		mSeekWidth = mTimeSeek.getWidth();
		
		timeBG.attachChild(mTime);
		mTime.attachChild(mTimeSeek);
		setTimeProgress(0);
	}
	/**
	 * 设置进度条长度
	 * @param progress 0-1
	 */
	public void setTimeProgress(float progress){
		
		// Scales from the full width saved in the constructor; progress 0.5 on a 400-wide bar
		// gives width 200, which puts the marker at x 200 − seekWidth/2.
		mTime.setWidth(mTimeWidth*progress);
        
		mTimeSeek.setPosition(mTime.getWidth() - mSeekWidth/2, mTimeSeek.getY());
	}
}
