/*
 * Grades a player's touches on a rhythm game's sliders against their scheduled times, and drives
 * the hit lamps, score, combo and life that follow. Each public effect method takes the current
 * time, a slider, the touch and the touched track. On a down event it compares the time with the
 * first sub-slider's start time: under 190 grades awesome (30 points), under 320 grades cool (20
 * points), and anything further is not a hit. Long, direction and turn sliders then carry state
 * from the down event through later move and up events, both in the slider and in this class's
 * fields, so the down event must come first. Every hit goes through setEffect, and every miss that
 * resets the combo goes through miss().
 */
package com.og.superstar.game.effect;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import com.og.superstar.base.TouchEventEx;
import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.game.scene.InitBg;
import com.og.superstar.game.slider.DirectionSlider;
import com.og.superstar.game.slider.GameSlider;
import com.og.superstar.scene.SceneActivity;

public class Effect {
	private SceneActivity mSceneActivity;
	private InitBg mInitBg;
	private GameDisplayBox mDisplayBox;
	private GameFontHitEF mGameFontHitEF;

	private Handler mHandler;

	/**
	 * Running totals; mCombo rises once per scored hit or hold tick and returns to 0 only in
	 * miss().
	 */
	private int mScore;
	private int mCombo;
	// hp初始20
	private int mLife = 20;

	/**
	 * downX and isDown are set by initDirectionHitEF on the down event and read by
	 * directionEffect's move events to measure the drag.
	 */
	private float downX, downX_turn;
	private float moveDistanceX, moveDistanceX_turn;
	private boolean isDown, isDown_turn;

	/**
	 * Windows on the absolute gap between the touch time and the slider start, in the same units
	 * as currentTime.
	 */
	public static final short HIT_TIME_PERFECT = 190;
	public static final short HIT_TIME_GREAT = 320;

	/**
	 * Move counters that let a hold score only on every second qualifying move event.
	 */
	private int longMoveCount = 0, turnMoveCount = 0;

	/**
	 * Index into mInitBg.mLongHitEF of the lamp lit during a turn hold; it is static, so all
	 * instances share it.
	 */
	public static int currEffectPos;
	int i=0;

	public Effect(SceneActivity pSceneActivity, InitBg pInitBg,
			GameDisplayBox pDisplayBox, GameFontHitEF pGameFontHitEF) {

		this.mSceneActivity = pSceneActivity;
		this.mInitBg = pInitBg;
		this.mDisplayBox = pDisplayBox;
		this.mGameFontHitEF = pGameFontHitEF;
		mHandler = new Handler();
	}

	/**
	 * Returns true only when a new hit is registered. Example with start time 1000: a touch at
	 * 1150 gives a gap of 150 and awesome, a touch at 1250 gives 250 and cool, and a touch at 1400
	 * gives 400 and returns false.
	 */
	public boolean singleEffect(int currentTime, GameSlider pGameSlider,
			int pButtonNum) {

		if (pGameSlider.isHit()) {
			return false;
		} else {
			// The absolute value makes early and late presses count alike.
			int timeArea = Math.abs(currentTime
					- pGameSlider.getSliderInfo().getSubSliderList().get(0)
							.getStartTime());
			if (timeArea < HIT_TIME_PERFECT) {
				initSingleEF(pGameSlider, 30, GameFontHitEF.HitEFText_AWESOME, pButtonNum);
			} else if (timeArea < HIT_TIME_GREAT) {
				initSingleEF(pGameSlider, 20, GameFontHitEF.HitEFText_COOL, pButtonNum);
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Down grades the press and starts the hold. Move, while held, repeats the stored grade as
	 * score ticks. Up while still holding counts as a miss. Any event that matches none of these
	 * returns false.
	 */
	public boolean longEffect(int currentTime, GameSlider pGameSlider,
			TouchEventEx pTouchEventEx, int pButtonNum) {

		switch (pTouchEventEx.getAction()) {

		case MotionEvent.ACTION_DOWN:

			if (pGameSlider.isHit()) {

			} else {
				int timeArea = Math.abs(currentTime
						- pGameSlider.getSliderInfo().getSubSliderList().get(0)
								.getStartTime());

				if (timeArea < HIT_TIME_PERFECT) {
					initLongHitEF(pGameSlider, 30, GameFontHitEF.HitEFText_AWESOME, pButtonNum);
					// Stores the grade so that later move ticks repeat the same score and hit
					// text.
					pGameSlider.setLongHitScore(30);
					return true;
				} else if (timeArea < HIT_TIME_GREAT) {
					initLongHitEF(pGameSlider, 20, GameFontHitEF.HitEFText_COOL, pButtonNum);
					pGameSlider.setLongHitScore(20);
					return true;
				} else {
					return false;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Lifting the finger while the long-hit state is still set ends the hold and costs
			// combo and a life through miss(). Up always returns true.
			if (pGameSlider.isLongHit()) {
				pGameSlider.setNoLongHit();
				miss();
				
			}
			return true;
			

		case MotionEvent.ACTION_MOVE:
			if (pGameSlider.isHit() && pGameSlider.isLongHit()) {
				int HitEF=0;
				int increaseScore=pGameSlider.getLongHitScore();
				// Maps the stored score back to its hit text; any other value leaves HitEF at 0.
				switch (increaseScore) {
				case 30:
					HitEF=GameFontHitEF.HitEFText_AWESOME;
					break;
				case 20:
					HitEF=GameFontHitEF.HitEFText_COOL;
					break;

				default:
					break;
				}
				// Move events arrive far faster than beats, so the hold scores only on every
				// second move. longMoveCount is shared by all long sliders, so the alternation carries
				// over from one slider to the next.
				longMoveCount++;
				if (longMoveCount >= 2) {
					longMoveCount = 0;					
					setEffect(increaseScore,HitEF);
				}
				// Returns true on every qualifying move, even when the counter skips scoring this
				// time.
				return true;

			} else {

			}
			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * Down within the window only records the start point and the grade; the score comes later,
	 * from the drag. Example: down at x 200, then a move to 165 gives -35, which passes -30 for a
	 * left slider and lights track pButtonNum - 1.
	 */
	public boolean directionEffect(int currentTime, GameSlider pGameSlider,
			TouchEventEx pTouchEventEx, int pButtonNum) {
		switch (pTouchEventEx.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("press directionEffect action DOWN");
			if (pGameSlider.isHit()) {

			} else {
				int timeArea = Math.abs(currentTime
						- pGameSlider.getSliderInfo().getSubSliderList().get(0)
								.getStartTime());
				if (timeArea < HIT_TIME_PERFECT) {
					initDirectionHitEF(pGameSlider, pTouchEventEx);
					pGameSlider.setDirectionScore(30);

					return true;
				} else if (timeArea < HIT_TIME_GREAT) {
					initDirectionHitEF(pGameSlider, pTouchEventEx);
					pGameSlider.setDirectionScore(20);

					return true;
				} else {
					return false;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_MOVE:
			System.out.println("press directionEffect Action_MOVE");

			// The distance is measured from the last recorded downX even when isDown is false; it
			// is only used inside the isDown branch.
			moveDistanceX = pTouchEventEx.getX() - downX;
			System.out.println("press directionEffect  moveDistanceX: "
					+ moveDistanceX);
			if (isDown) {
				int HitEF=0;
				int increase=pGameSlider.getDirectionScore();
				switch (increase) {
				case 30:
					HitEF=GameFontHitEF.HitEFText_AWESOME;
					break;
				case 20:
					HitEF=GameFontHitEF.HitEFText_COOL;
					break;
				default:
					break;
				}
				
				
				System.out.println("press directionEffect  down moveDistanceX: "
								+ moveDistanceX);

				// The drag must pass 30 units strictly, in the slider's own direction; a drag the
				// other way does nothing.
				if (pGameSlider.getDirectionSlider().getDirectionPosition() == DirectionSlider.DIRECTION_LEFT
						&& moveDistanceX < -30) {
					 effectDirectionMove(pGameSlider, pButtonNum - 1,increase,HitEF);
					
					return true;
				} else if (pGameSlider.getDirectionSlider()
						.getDirectionPosition() == DirectionSlider.DIRECTION_RIGHT && moveDistanceX > 30) {
					 effectDirectionMove(pGameSlider, pButtonNum + 1,increase,HitEF);
					
					return true;
				}

			} else {

			}
			break;

		default:
			break;
		}

		return false;
	}

	public boolean turnEffect(int currentTime, GameSlider pGameSlider,
			TouchEventEx pTouchEventEx, int pButtonNum) {
		// Down starts a turn hold. Move keeps scoring while held. The custom left and right swipe
		// actions step the lit lamp from one segment's position to the next.
		switch (pTouchEventEx.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("press turn action DOWN");
			if (pGameSlider.isHit()) {
			} else {
				int timeArea = Math.abs(currentTime
						- pGameSlider.getSliderInfo().getSubSliderList().get(0)
								.getStartTime());
				if (timeArea < HIT_TIME_PERFECT) {
					initTurnHitEF_new(pGameSlider, 30, GameFontHitEF.HitEFText_AWESOME,
							pButtonNum,pTouchEventEx);
					pGameSlider.setTurnHitScore(30);

					return true;
				} else if (timeArea < HIT_TIME_GREAT) 
				{
					initTurnHitEF_new(pGameSlider, 20, GameFontHitEF.HitEFText_COOL,
							pButtonNum,pTouchEventEx);
					pGameSlider.setTurnHitScore(20);

					return true;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			System.out.println("press turn action UP");
			// Releasing during the hold marks the slider missed and clears its turn state; combo
			// and life are not changed on this path.
			if (pGameSlider.getmTurnSlider().isInTurnLongState==true) 
			{
				pGameSlider.setMiss(true);
				pGameSlider.setNoTurnHit();
				pGameSlider.getmTurnSlider().isInTurnLongState=false;
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			System.out.println("press turn action MOVE");
			// 产生长压效果
			if (pGameSlider.isHit() && pGameSlider.getmTurnSlider().isInTurnLongState==true) {
				int HitEF=0;
				int increaseScore=pGameSlider.getTurnHitScore();
				switch (increaseScore) {
				case 30:
					HitEF=GameFontHitEF.HitEFText_AWESOME;
					break;
				case 20:
					HitEF=GameFontHitEF.HitEFText_COOL;
					break;

				default:
					break;
				}
				// Same halving as the long hold, but with its own counter turnMoveCount so turn and long
				// holds do not advance each other's parity.
				turnMoveCount++;
				if (turnMoveCount >= 2) {
					turnMoveCount = 0;
					
					setEffect(increaseScore,HitEF);
				}
				return true;
			}
			break;

		// 向左滑动
		case TouchEventEx.TouchEventEx_Action_MOVE_LEFT:
			System.out.println("press turn action MOVE_LEFT");
			
			//计算当前分段的时间
			int currTurnTime = pGameSlider.getSliderInfo().getSubSliderList()
					.get(pGameSlider.getmTurnSlider().getSubIndex())
					.getEndTime();
			//当前地方的序号
			int currIndex = pGameSlider.getmTurnSlider().getSubIndex();
			//下一个地方
			int nextIndex=pGameSlider.getmTurnSlider().getSubIndex()+1;
			//拿到当前地方和下一个地方的位置
			int currPos = pGameSlider.getSliderInfo().getSubSliderList()
					.get(currIndex)
					.getPosition();
			
			// The last segment has no next one: nextPos is then only a stand-in, as the bounds
			// check below fails.
			int nextPos = nextIndex < pGameSlider.getmTurnSlider().getSubCount() ? pGameSlider.getSliderInfo().getSubSliderList()
					.get(nextIndex)
					.getPosition() : currPos;
			//如果当前片段小于总片段，并且在长压状态
			if (currIndex < pGameSlider.getmTurnSlider().getSubCount() - 1
					&& pGameSlider.getmTurnSlider().isInTurnLongState==true ) 
			{
				// A left swipe must lead to a lower position. Example: a segment ending at 2000
				// advances for a swipe at 1850 (gap 150 < 200) and misses for one at 2250 (gap
				// 250).
				if (currPos > nextPos)
				{
					 System.out.println("currPos > nextPos");
					// 判断是否在当前分段结束时间附近滑动
					if (Math.abs(currentTime - currTurnTime) < 200) 
					{
						// 当前亮起的片段
						pGameSlider.getmTurnSlider().addStep();// 当前片段加1
						// 取消灯光
						mInitBg.mLongHitEF[currEffectPos].setHit(false);
						//设置下一个点亮起来
						mInitBg.mLongHitEF[nextPos].setHit(true);
						// 赋值给当前的片段
						currEffectPos = nextPos;
					} else 
					{
						// Right direction but wrong timing ends the hold and counts a full miss.
						miss();
						pGameSlider.setMiss(true);
						pGameSlider.getmTurnSlider().isInTurnLongState=false;
						pGameSlider.setNoTurnHit();

					}
					
				}
				else{
					System.out.println("currPos < nextPos");
					// A swipe toward a position that is not lower also ends the hold with a miss.
					pGameSlider.setNoTurnHit();
					miss();
					pGameSlider.setMiss(true);
					pGameSlider.getmTurnSlider().isInTurnLongState=false;
				}
				return true;
			} 
			break;

		// 向右滑动
		case TouchEventEx.TouchEventEx_Action_MOVE_RIGHT:
			System.out.println("press turn action MOVE_RIGHT");
			// 计算当前分段的时间
			int currTurnTime1 = pGameSlider.getSliderInfo().getSubSliderList()
					.get(pGameSlider.getmTurnSlider().getSubIndex())
					.getEndTime();
			// 当前的序号
			int currIndex1 = pGameSlider.getmTurnSlider().getSubIndex();
			//下一个序号
			int nextIndex1=pGameSlider.getmTurnSlider().getSubIndex()+1;
			//拿到当前地方和下一个地方的位置
			int currPos1 = pGameSlider.getSliderInfo().getSubSliderList()
					.get(currIndex1)
					.getPosition();
			
			int nextPos1 = nextIndex1 < pGameSlider.getmTurnSlider().getSubCount() ? pGameSlider.getSliderInfo().getSubSliderList()
					.get(nextIndex1)
					.getPosition() : currPos1;
		 
			//如果当前给点亮的地方小于总片段，并且在长压状态
			if (currIndex1 < pGameSlider.getmTurnSlider().getSubCount() - 1
					&& pGameSlider.getmTurnSlider().isInTurnLongState==true ) 
			{
				// Mirror of the left case: the next position must be higher, within 200 of the
				// segment end time.
				if (currPos1 < nextPos1)
				{
					// 判断是否在当前分段结束时间附近滑动
					if (Math.abs(currentTime - currTurnTime1) < 200) 
					{
						// 当前亮起的片段
						pGameSlider.getmTurnSlider().addStep();
						// 取消灯光
						mInitBg.mLongHitEF[currEffectPos].setHit(false);
						// 赋值给当前的片段
						currEffectPos = nextPos1;
						mInitBg.mLongHitEF[nextPos1].setHit(true);
					}
					else{
						miss();
						pGameSlider.setMiss(true);
						pGameSlider.setNoTurnHit();
						pGameSlider.getmTurnSlider().isInTurnLongState=false;
					}
						
					
				} 
				else
				{
					// On a wrong-direction right swipe the slider is marked missed and the hold
					// ends, but miss() is not called, so combo and life stay.
					pGameSlider.setMiss(true);
					pGameSlider.setNoTurnHit();
					pGameSlider.getmTurnSlider().isInTurnLongState=false;
				}
				return true;
			} 
			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * Clearing isDown first stops further moves in the same gesture from scoring again. The method
	 * then lights the single-hit effect on neighbour track i, marks the slider hit, hides both of
	 * its sprites and scores.
	 */
	private void effectDirectionMove(GameSlider pGameSlider, final int i,int increase,int hitEF) {

		isDown = false;
		System.out.println("press isDown:" + isDown);
		mInitBg.mSingleHitEF[i].setHit();
		pGameSlider.setHit(true);
		pGameSlider.getSingleSlider().setVisible(false);

		pGameSlider.getDirectionSlider().setVisible(false);

		setEffect(increase, hitEF);
	}

	private void initDirectionHitEF(GameSlider pGameSlider,
			TouchEventEx pTouchEventEx) {

		// The x position at down is the origin for the drag test in directionEffect.
		downX = pTouchEventEx.getX();
		isDown = true;
		System.out.println("press isDown:" + isDown);
		pGameSlider.setAlphaIfDirectionHit();
		
		Log.w("tag",
				"initDirectionHitEF pGameSlider:"
						+ pGameSlider.hashCode() + "  SingleSlider:"
						+ pGameSlider.getSingleSlider().hashCode()
						+ " pGameSlider.getSingleSlider() x:y:"
						+ pGameSlider.getSingleSlider().getX() + ":"
						+ pGameSlider.getSingleSlider().getY());

		
	}

	private void initLongHitEF(GameSlider pGameSlider, int increaseScore,
			int HitEFText, int track) {


		// Unlike the direction case, a long slider scores right at down: it lights the lane lamp
		// and sets both the hit and long-hit flags that move and up events check.
		mInitBg.mLongHitEF[track].setHit(true);
		pGameSlider.setHit(true);
		pGameSlider.setLongHit(true);

		setEffect(increaseScore, HitEFText);

		Log.d("tag", "initLongHitEF pGameSlider:" + pGameSlider.hashCode()
				+ "  SingleSlider:" + pGameSlider.getSingleSlider().hashCode()
				+ " pGameSlider.getSingleSlider() x:y:"
				+ pGameSlider.getSingleSlider().getX() + ":"
				+ pGameSlider.getSingleSlider().getY());
	}

	private void initTurnHitEF_new(GameSlider pGameSlider, int increaseScore,
			int HitEFText, int track, TouchEventEx pTouchEventEx) {

		SliderInfos sliderInfo = pGameSlider.getSliderInfo();

		int endTime = sliderInfo.getSubSliderList().get(0).getEndTime();
		int startTime = sliderInfo.getSubSliderList().get(0).getStartTime();

		// Only a first segment lasting more than 10 starts a hold. Example: start 1000 and end
		// 1005 give 5, so the press only sets toMoveOutState and does not score or mark a hit
		// here.
		if (endTime - startTime > 10)
		{
			mInitBg.mLongHitEF[track].setHit(true);
			// The lamp the turn moves will switch off first is the pressed track's lamp.
			currEffectPos = track;
			setEffect(increaseScore, HitEFText);
			pGameSlider.getmTurnSlider().isInTurnLongState=true;
			pGameSlider.setHit(true);
		}
		//按下去，手指脱离
		else
		{
			pGameSlider.getmTurnSlider().toMoveOutState=true;
		}
		
		
	}

	private void initTurnHitEF(GameSlider pGameSlider, int increaseScore,
			int HitEFText, int track, TouchEventEx pTouchEventEx) {

		

		pGameSlider.getSliderInfo();

		int firstDirection = 0;

		switch (firstDirection) {

		case 0:

			// 指定mInitBg.mLongHitEF的某个位置为hit=true，，，将它显示出来
			mInitBg.mLongHitEF[track].setHit(true);
			setEffect(increaseScore, HitEFText);
			break;

		case 1:
			downX_turn = pTouchEventEx.getX();
			break;

		case 2:
			downX_turn = pTouchEventEx.getX();
			isDown_turn = true;

			break;

		default:
			break;

		}

		pGameSlider.setTurnHit(true);
		pGameSlider.setHit(true);

	}

	private void initSingleEF(GameSlider pGameSlider, int increaseScore,
			int HitEFText, int track) {
		// Guards against scoring the same slider twice; the score comes before the lamp and flags
		// are set.
		if (pGameSlider.isHit()) {

		} else {
			setEffect(increaseScore, HitEFText);
			mInitBg.mSingleHitEF[track].setHit();
			pGameSlider.setHit(true);
			pGameSlider.setHiedIfShortHit();
			
			Log.w("tag",
					"initSingleEF pGameSlider:" + pGameSlider.hashCode()
							+ "  SingleSlider:"
							+ pGameSlider.getSingleSlider().hashCode()
							+ " pGameSlider.getSingleSlider() x:y:"
							+ pGameSlider.getSingleSlider().getX() + ":"
							+ pGameSlider.getSingleSlider().getY());
		}
	}

	/**
	 * Once life reaches 0, hits no longer add score, combo or life. The side bars split the combo
	 * by 9. Example: combo 20 gives a left bar of 20 % 9 = 2 and a right bar of 20 / 9 = 2.
	 */
	private void setEffect(int increaseScore, int HitEFText) {
		if (mLife > 0) {
			mCombo++;
			increaseScore(increaseScore, mCombo);
			increaseLife(mCombo);
			// side bar
			mInitBg.mGameMusicLeft.setLightProgress(mCombo % 9);
			mInitBg.mGameMusicRight.setLightProgress(mCombo / 9);
			// fontHitEF
			mGameFontHitEF.settext(HitEFText, mCombo, mSceneActivity
					.getTextureManager().game_ef_num);
			mGameFontHitEF.setPlay();
		}
	}

	private void increaseScore(int increase, int combo) {
		changeScore(mScore + increase, combo);
	}

	/**
	 * Sets the score outright, then pushes both score and combo to the display.
	 */
	protected void changeScore(int score, int combo) {
		mScore = score;
		// 传递一个number绘制
		mDisplayBox.changeGameScoreText(score, combo);

	}

	/**
	 * Grants one life on every tenth combo (10, 20, ...), up to the cap of 20.
	 */
	protected void increaseLife(int pCombo) {
		if (mLife < 20 && pCombo != 0 && pCombo % 10 == 0) {
			mLife++;
			mDisplayBox.changeLife(mLife);
		}
	}

	public void miss() {
		// The combo is reset first, so both side bars drop to 0 and the miss text shows a combo of
		// 0. Life does not go below 0.
		mCombo = 0;
		if (mLife > 0) {
			mLife--;
			mDisplayBox.changeLife(mLife);
		}
		// side bar
		mInitBg.mGameMusicLeft.setLightProgress(mCombo % 9);
		mInitBg.mGameMusicRight.setLightProgress(mCombo / 9);
		// 绘制
		mGameFontHitEF.settext(GameFontHitEF.HitEFText_Miss, mCombo, mSceneActivity
				.getTextureManager().game_ef_num);
		// Vibrates only while the game activity is both resumed and focused.
		if (SceneActivity.getGameActivity().isOnResume
				&& SceneActivity.getGameActivity().isOnFocus) {
			mSceneActivity.getEngine().enableVibrator(
					SceneActivity.getGameActivity());
			mSceneActivity.getEngine().vibrate(40L);
		}
	}

	public int getScore() {
		return mScore;
	}

	public int getLife() {
		return mLife;
	}

	public int getCombo() {
		return mCombo;
	}

}
