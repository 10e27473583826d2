/*
 * Moves a single note head down its lane, timed by the music playback position rather than by
 * frame time. init works out a constant acceleration that carries the note from rest at its start
 * point (x_ini, y_ini) to its bottom point in the slider's duration. onManagedUpdate places the
 * note on that curve and, past the bottom, keeps it moving in a straight line at the end speed.
 * Helper methods give the perspective scale, the hold length for long notes and the lane centre
 * line that LongSlider uses for its body and cap.
 */
package com.og.superstar.game.slider;

import static com.og.superstar.data.DataConfig.width_bottom;
import static com.og.superstar.data.DataConfig.width_top;
import static com.og.superstar.data.DataConfig.x_bottom;
import static com.og.superstar.data.DataConfig.x_ini;
import static com.og.superstar.data.DataConfig.y_bottom;
import static com.og.superstar.data.DataConfig.y_ini;

import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.game.external.SubSliderInfo;
import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.TextureManager;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * 单点
 * 
 */
public class SingleSlider extends Sprite {
	private SliderInfos mSliderInfo;
	public int position = 0;

	/**
	 * Both start speeds stay 0 in the shown code, so notes start from rest.
	 */
	float speed_start_x = 0f, speed_start_y = 0f; // 原初速度：四个音符初速度都一样
	float speedEnd_x, g_x, speedEnd_y, g_y;

	/**
	 * Music seconds before the note launches, chosen so it reaches the bottom exactly at its start
	 * time.
	 */
	float waitTime; // 等待时间
	float currTime; // 当前移动时间:音频的时间 - 等待的时间
	private SceneActivity mSceneActivity;
	public static final int DISTANCE=535;
	private static float toBottomX [] ={95,290,505,700};
	public SingleSlider(SliderInfos pSliderInfo, TextureManager pTextureManager, SceneActivity pSceneActivity) {
		super(x_ini[pSliderInfo.getSubSliderList().get(0).getPosition()],
				y_ini[pSliderInfo.getSubSliderList().get(0).getPosition()],
				pTextureManager.game_music_crectangle_le1.deepCopy());
		position = pSliderInfo.getSubSliderList().get(0).getPosition();
		this.mSliderInfo = pSliderInfo;
		this.mSceneActivity = pSceneActivity;
		setScaleCenter(0, 0);
		init();
	}

	public void init() {
		// Example: start time 5000 ms with a duration of 2 s gives a wait of 3 s.
		waitTime = mSliderInfo.getSubSliderList().get(0).getStartTime()
				* 0.001f - mSliderInfo.getDurationTime();// 游戏开始要等待这些时间

		// From s = g*t^2/2 with zero start speed, g = 2*distance/t^2; a 400-pixel drop over 2 s
		// gives g = 200 px/s^2 and an end speed of 400 px/s.
		g_y = 2 * (y_bottom[position] - y_ini[position] - speed_start_y)/ mSliderInfo.getDurationTime() / mSliderInfo.getDurationTime();
		
		g_x = 2 * (x_bottom[position] - x_ini[position] - speed_start_x)
				/ mSliderInfo.getDurationTime()
				/ mSliderInfo.getDurationTime(); // g = 2*(L-
													// s0)/t^2
		speedEnd_x = speed_start_x + g_x * mSliderInfo.getDurationTime();// 目的地速度
		speedEnd_y = speed_start_y + g_y * mSliderInfo.getDurationTime();// 目的地速度
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// 游戏时间
		float musicTime = SceneActivity.getGameActivity().getMusicsManager()
				.getGameMusicCurrentPosition() * 0.001f;
		currTime = musicTime - waitTime;
		// Up to the duration the note follows the accelerating curve; after it, the note continues
		// from the bottom point at the end speed, so it moves on past the lane end.
		if (currTime <= mSliderInfo.getDurationTime()) {
			mX = x_ini[position] + speed_start_x + 0.5f * g_x * currTime
					* currTime;
			mY = y_ini[position] + speed_start_y + 0.5f * g_y * currTime
					* currTime;
		} else {
			mX = x_ini[position]
					+ speed_start_x
					+ 0.5f
					* g_x
					* mSliderInfo.getDurationTime()
					* mSliderInfo.getDurationTime()
					+ speedEnd_x
					* (currTime - mSliderInfo.getDurationTime());
			mY = y_ini[position]
					+ speed_start_y
					+ 0.5f
					* g_y
					* mSliderInfo.getDurationTime()
					* mSliderInfo.getDurationTime()
					+ speedEnd_y
					* (currTime - mSliderInfo.getDurationTime());
		}
		// getScale reads mY, which was assigned just above, so the scale matches this frame's
		// position.
		setScale(getScale());
		this.setPosition(mX, mY);
	}

	/**
	 * @return ：尺寸因子:长度当前长度和终点长度之比
	 * */
	public float getScale() {
		// 梯形底下和上面的近似为两条直线x1=x0+c*y;y=y0+c'*x
		float currW = width_top + (width_bottom - width_top) * (mY - y_ini[0])
				/ (y_bottom[0] - y_ini[0]);
		// Width is interpolated linearly in Y between lane 0's start and bottom rows for every
		// lane: scale is width_top/width_bottom at y_ini[0], 1 at y_bottom[0], and above 1 past
		// the bottom.
		return currW / width_bottom;
	}

	/***
	 * 
	 * @param pSprite
	 *            : 非Slider类
	 * @return ：根据梯形小图形的位置计算出相应的尺寸因子
	 * **/
	public float getmScale(Sprite pSprite) {
		// Scale taken as the sprite's bottom edge over the screen height 480, so 1 at y 480 and 0 at y 0.
		float scale = (pSprite.getY() + pSprite.getHeight()) / ComandConfig.CAMERA_HEIGHT;
		return scale;
	}

	/**
	 * 
	 * @return 长滑块的长度=运动到当前尺寸因子的实时长度
	 * */
	public float getLongSliderLen(float pressingTime) {
		// Distance covered at the end speed: a 1.5 s hold at 400 px/s gives 600 pixels.
		return speedEnd_y * pressingTime;

	}

	/**
	 * 匀速运动:时间和位移成正比
	 * 
	 * @param currTime
	 * ***/
	private void uniformMotion(float currTime) {
		// Straight-line interpolation between the lane's start and bottom points; at currTime
		// equal to the duration it returns the bottom point.
		mY = y_ini[position] + currTime / mSliderInfo.getDurationTime()
				* (y_bottom[position] - y_ini[position]);
		mX = x_ini[position]
				+ (x_bottom[position] - x_ini[position]) * currTime
				/ mSliderInfo.getDurationTime();

	}
	/**计算长张图 两端的滑块所在的位置*/
	public float getTopX(float y,Sprite pSprite){
		// The lane centre line joins (x_ini + width_top/2, y_ini) to (x_bottom + width_bottom/2,
		// y_bottom) for this slider's lane.
		int position = mSliderInfo.getSubSliderList().get(0).getPosition();
		float p_x_ini = x_ini[position] + width_top / 2.0f;
		float p_x_bottom = x_bottom[position] + width_bottom / 2.0f;

		float p_y_ini = y_ini[position];
		float p_y_bottom = y_bottom[position];
		// A y halfway between the two rows returns the midpoint of the two centre X values; a y
		// outside the rows extrapolates along the same line.
		float x = (y - p_y_ini) * (p_x_bottom - p_x_ini)	/ (p_y_bottom - p_y_ini) + p_x_ini;	
		return x;
	}
}
