/*
 * Sets up the rhythm-game screen and judges player touches against the notes. loadScene stacks a
 * game scene, a note scene and a top scene. It builds every note from mSliderInfos hidden and
 * frozen, then registers an UpdateLoader on the note scene and hands it the notes and the per-lane
 * lists. A note enters its lane's active list through onSliderStarted and leaves it through
 * recycleGameSlider. onTouched only looks at the touched lane's active list, passing each note to
 * the Effect method for its type until one returns true. Subclasses must fill mSliderInfos before
 * initSliders runs.
 */
package com.og.superstar.game;

import com.og.superstar.base.TouchEventEx;
import com.og.superstar.game.effect.Effect;
import com.og.superstar.game.effect.GameButtonRange;
import com.og.superstar.game.effect.GameDisplayBox;
import com.og.superstar.game.effect.GameFontHitEF;
import com.og.superstar.game.effect.GameTime;
import com.og.superstar.game.event.OnSliderListener;
import com.og.superstar.game.event.UpdateLoader;
import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.game.scene.InitBg;
import com.og.superstar.game.slider.GameSlider;
import com.og.superstar.scene.SceneActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GameBaseActivity extends SceneActivity implements GameButtonRange.GameTouchCallBack, OnSliderListener {
	/**
	 * Each key maps to the notes now active in that lane; onSliderStarted adds to a list and
	 * recycleGameSlider removes from it.
	 */
	private HashMap<Integer, ArrayList<GameSlider>> mUseSliders;//四个数据队列（按所在轨道分组存放正在使用的小球）
	public Scene gameScene;
	public Scene musicScene;
	public Scene topScene;
	public Scene pauseScene;
	public Scene overScene;
	protected List<GameSlider> mGameSliders;//动态生成的小球集合（创建完后将往此集合一次性加入小球）
	protected List<SliderInfos> mSliderInfos;//键盘xml信息集合
	protected InitBg mInitBg;//背景（含4个长按动画效果）
	public GameDisplayBox mDisplayBox;//游戏状态显示（譬如：Combo）
	protected UpdateLoader mUpdateLoader;
	protected GameTime mGameTime;
	protected Effect mEffect;//游戏效果逻辑处理（singleEffect，longEffect，directionEffect，turnEffect）
	protected GameFontHitEF mGameFontHitEF;//击中文字效果动画
	protected static final String PATH = "script/script100.xml";
	/**
	 * Song length read in initUpdateLoader and passed to UpdateLoader; stays 0 if reading it
	 * throws.
	 */
	int duration = 0;
	
	@Override
	protected void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Order matters: mGameTime and mDisplayBox must exist before Effect and UpdateLoader receive
	 * them, and mEffect must exist before initGameOver, which subclasses may use to read the
	 * score.
	 */
	protected Scene loadScene() {
		gameScene = new Scene();
		musicScene = new Scene();//音符
		topScene = new Scene();//时间+标题等
		overScene = new Scene();//装游戏结束的背景屏
		musicScene.setBackgroundEnabled(false);//注意！为免挡住下层点击
		topScene.setBackgroundEnabled(false);//注意！为免挡住下层点击
		overScene.setBackgroundEnabled(false);//注意！为免挡住下层点击
		// The note scene sits over the game scene and the top scene over the note scene; with
		// every modal flag false, each parent scene keeps drawing, updating and taking touches
		// under its child.
		gameScene.setChildScene(musicScene, false, false, false);
		musicScene.setChildScene(topScene, false, false, false);
		
		initGameTime(topScene);
		initGameTittle(topScene);
		initSliders();//xml解析的所有音符集合
		initBg(gameScene);//节奏图
		
		TextureRegion[] hitTextRegions = {getTextureManager().game_ef_miss,getTextureManager().game_ef_cool,
				getTextureManager().game_ef_cool,getTextureManager().game_ef_awesome};
		mGameFontHitEF = new GameFontHitEF(getTextureManager().game_hit_ef,hitTextRegions);
		mGameFontHitEF.addGameMusicHitEF(topScene);
		mEffect = new Effect(this,mInitBg,mDisplayBox,mGameFontHitEF);
		initGameOver(overScene);
		
		initUpdateLoader();
		
		// The loader runs on the note scene's update ticks.
		musicScene.registerUpdateHandler(mUpdateLoader);
		
		return gameScene;
	}
	
	/**
	 * Creates one GameSlider per parsed entry, attached to the note scene but invisible and
	 * skipped by updates, so nothing moves until it is made active.
	 */
	protected void initSliders() {
		mGameSliders = new ArrayList<GameSlider>();
		for (int i = 0, len = mSliderInfos.size(); i < len; i++) {
			GameSlider gameSlider = new GameSlider(this, mSliderInfos.get(i), getTextureManager(), this);
			musicScene.attachChild(gameSlider);
			gameSlider.setVisible(false);
			gameSlider.setIgnoreUpdate(true);
			mGameSliders.add(gameSlider);
		}
	}
	
	protected void initUpdateLoader(){
		mUseSliders = new HashMap<Integer, ArrayList<GameSlider>>();
		// Four lanes, keys 0 to 3, matching the lane numbers that arrive as pButtonNum or
		// pRectangleNum; any other number finds no list.
		for (int i = 0; i < 4; i++) {
			mUseSliders.put(i, new ArrayList<GameSlider>());
		}
		// A failure here leaves duration at 0 instead of stopping the scene from loading.
		try {
			duration = this.getGameActivity().getMusicsManager().getGameMusicDuration();
		} catch (Exception e) {
		}
		mUpdateLoader = new UpdateLoader(duration,getGameActivity(),mGameTime,mGameSliders,mUseSliders);
	}

	protected void initBg(Scene pScene) {
		mInitBg = new InitBg(pScene,this,this);
	}
	
	protected void initGameTime(Scene pScene){
		mGameTime = new GameTime(getGameActivity());
		pScene.attachChild(mGameTime.timeBG);
	}
	
	protected void initGameTittle(Scene pScene){
		mDisplayBox = new GameDisplayBox(getTextureManager(),pScene,this);
	}
	
	/**
	 * Empty hook; subclasses add their end-of-game display to the over scene here.
	 */
	protected void initGameOver(Scene pScene){
		
	}
	
	/**
	 * Puts the pause background sprite at the scene origin.
	 */
	protected void initGamePause(Scene pScene){
		Sprite game_pause_bg_sprite = new Sprite(0,0,getTextureManager().new_main_singlektv_game__pause_bg);
		pScene.attachChild(game_pause_bg_sprite);
	}
	
	/**
	 * Handles one touch on lane pButtonNum. It first turns off the hold effect on every lane no
	 * pointer is pressing. It then reads the music position once and, depending on the action,
	 * offers the lane's active notes in list order to the matching Effect method. It stops at the
	 * first note that returns true, so one touch judges at most one note.
	 */
	@Override
	public void onTouched(TouchEventEx pTouchEventEx,int pButtonNum,HashMap<Integer, Integer> pointerId_rectId) {
		//--松的状态--// 
		for (int i = 0; i < 4; i++) {//长按松的状态
			boolean flag = false;
			// A lane counts as held if any of pointer ids 0 to 3 maps to it; an unmapped id throws
			// NullPointerException on unboxing and is skipped. For example, map {0:2, 1:0} keeps
			// lanes 0 and 2 lit and turns off lanes 1 and 3.
			for (int k = 0; k < 4; k++) {
				try {
					int tmp = pointerId_rectId.get(k).intValue();
					if (tmp == i) {
						flag = true;
					}
				} catch (NumberFormatException e) {
				} catch (NullPointerException e) {
				}
			}
			if (!flag) {
				mInitBg.mLongHitEF[i].setHit(false);
			}
		}
		// Read once so every note in this event is judged against the same time.
		int currentMusicTime = getGameActivity().getMusicsManager().getGameMusicCurrentPosition();//当前music时间
		
		// Only a press down can hit single notes.
		if (pTouchEventEx.isActionDown()) {
			System.out.println("press down");
			ArrayList<GameSlider> laneSliders = mUseSliders.get(pButtonNum);
			boolean flag = false;
			for (int i = 0; i < laneSliders.size()&&!flag; i++) {
				GameSlider gameSlider = laneSliders.get(i);
				int type = gameSlider.getSliderInfo().getType();
				switch (type) {
				case SliderInfos.TYPE_SINGLE:
					flag = mEffect.singleEffect(currentMusicTime, gameSlider, pButtonNum);
					break;
				case SliderInfos.TYPE_LONG:
					flag = mEffect.longEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				case SliderInfos.TYPE_DIRECTION:
					flag = mEffect.directionEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				case SliderInfos.TYPE_TURN:
					flag = mEffect.turnEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				default:
					break;
				}
			}
		} else if (pTouchEventEx.isActionMove()) {
			// A move carries on long, direction and turn notes; single notes are not checked.
			System.out.println("press move");
			ArrayList<GameSlider> laneSliders = mUseSliders.get(pButtonNum);
			boolean flag = false;
			for (int i = 0; i < laneSliders.size()&&!flag; i++) {
				GameSlider gameSlider = laneSliders.get(i);
				int type = gameSlider.getSliderInfo().getType();
				switch (type) {
				case SliderInfos.TYPE_LONG:
					flag = mEffect.longEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				case SliderInfos.TYPE_DIRECTION:
					flag = mEffect.directionEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				case SliderInfos.TYPE_TURN:
					flag = mEffect.turnEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				default:
					break;
				}
			}
			// If no note accepted the move, the lane's hold effect goes dark.
			if (!flag) {
				mInitBg.mLongHitEF[pButtonNum].setHit(false);
			}
			
		} else if (pTouchEventEx.isActionUp()) {
			System.out.println("press up");
			// A release only ends long and turn notes; the lane's hold effect is turned off after
			// each note the loop visits.
			boolean isFirstEnd = false;
			ArrayList<GameSlider> laneSliders = mUseSliders.get(pButtonNum);
			for (int i = 0; i < laneSliders.size() && !isFirstEnd; i++) {
				GameSlider gameSlider = laneSliders.get(i);
				
				switch (gameSlider.getSliderInfo().getType()) {
				case SliderInfos.TYPE_LONG:
					isFirstEnd = mEffect.longEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				case SliderInfos.TYPE_TURN:
					isFirstEnd = mEffect.turnEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				default:
					break;
				}
				mInitBg.mLongHitEF[pButtonNum].setHit(false);
			}
			
		} else if (pTouchEventEx.isActionMoveLeft()) {
			// A left swipe breaks any long note being held in this lane and turns off its hold
			// effect, while turn notes are judged on the swipe.
			ArrayList<GameSlider> laneSliders = mUseSliders.get(pButtonNum);
			boolean flag = false;
			for (int i = 0; i < laneSliders.size()&&!flag; i++) {
				GameSlider gameSlider = laneSliders.get(i);
				int type = gameSlider.getSliderInfo().getType();
				
				switch (type) {
				case SliderInfos.TYPE_LONG:
					mInitBg.mLongHitEF[pButtonNum].setHit(false);
					if (gameSlider.isLongHit()) {
						gameSlider.setNoLongHit();
					}
					break;
				case SliderInfos.TYPE_TURN:
					flag = mEffect.turnEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				default:
					break;
				}
			}
		} else if (pTouchEventEx.isActionMoveRight()) {
			// Handled the same way as a left swipe.
			ArrayList<GameSlider> laneSliders = mUseSliders.get(pButtonNum);
			boolean flag = false;
			for(int i = 0; i < laneSliders.size()&&!flag; i++) {
				GameSlider gameSlider = laneSliders.get(i);
				int type = gameSlider.getSliderInfo().getType();
				
				switch (type) {
				case SliderInfos.TYPE_LONG:
					mInitBg.mLongHitEF[pButtonNum].setHit(false);
					if (gameSlider.isLongHit()) {
						gameSlider.setNoLongHit();
					}
					break;
				case SliderInfos.TYPE_TURN:
					flag = mEffect.turnEffect(currentMusicTime, gameSlider, pTouchEventEx, pButtonNum);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onSliderStarted(GameSlider pGameSlider,int pRectangleNum) {
		// Adds the note to its lane's active list so touches on that lane can reach it.
		mUseSliders.get(pRectangleNum).add(pGameSlider);
	}

	/**
	 * Judges a note from the music position. Single and direction notes are removed once they are
	 * more than Effect.HIT_TIME_GREAT ms past their first sub-note's start. Long and turn notes
	 * are marked missed when late and unhit, but are only removed after their end time.
	 */
	@Override
	public void onSliderFinished(GameSlider pGameSlider,int pRectangleNum) {
		int type = pGameSlider.getSliderInfo().getType();
		int currentMusicTime = getGameActivity().getMusicsManager().getGameMusicCurrentPosition();
		switch (type) {
		case SliderInfos.TYPE_SINGLE:
			// For example, with a start of 5000 the note is removed at any position above 5000 +
			// HIT_TIME_GREAT.
			if (currentMusicTime - pGameSlider.getSliderInfo().getSubSliderList().get(0).getStartTime() > Effect.HIT_TIME_GREAT) {
				setFinished(pGameSlider,pRectangleNum);
			}
			break;
		case SliderInfos.TYPE_LONG:
			// The isMiss and isHit checks count the miss only once per long note, even if this
			// runs again.
			if (currentMusicTime - pGameSlider.getSliderInfo().getSubSliderList().get(0).getStartTime() > Effect.HIT_TIME_GREAT&&
					!pGameSlider.isMiss()&&!pGameSlider.isHit()) {
				mEffect.miss();
				pGameSlider.setMiss(true);
				pGameSlider.setNoLongHit();
			}
			// The note stays visible until the music passes its end time; then it is hidden,
			// frozen and queued for removal.
			if (currentMusicTime > pGameSlider.getSliderInfo().getSubSliderList().get(0).getEndTime()) {
				pGameSlider.setLongHit(false);
				pGameSlider.setVisible(false);//是为了过了击中感应区域看不到后一段小球
				pGameSlider.setIgnoreUpdate(true);
				recycleGameSlider(pGameSlider, pRectangleNum);
			}
			break;
		case SliderInfos.TYPE_DIRECTION:
			if (currentMusicTime - pGameSlider.getSliderInfo().getSubSliderList().get(0).getStartTime() > Effect.HIT_TIME_GREAT) {
				setFinished(pGameSlider,pRectangleNum);
			}
			break;
		case SliderInfos.TYPE_TURN:
			
			// A late turn note counts as missed only if it was not hit, not already missed and not
			// in its held state.
			if (currentMusicTime - pGameSlider.getSliderInfo().getSubSliderList().get(0).getStartTime() > Effect.HIT_TIME_GREAT&&
					!pGameSlider.isMiss()&&!pGameSlider.getmTurnSlider().isInTurnLongState&&!pGameSlider.isHit()) {
				mEffect.miss();
				pGameSlider.setMiss(true);
				pGameSlider.setNoTurnHit();
				pGameSlider.getmTurnSlider().isInTurnLongState = false;
			}
			
			int currIndex = pGameSlider.getmTurnSlider().getSubIndex();//取得当前的第几个子球了
			// Only the last sub-note's end time ends a turn note; the lane whose hold effect goes
			// dark comes from Effect.currEffectPos, not pRectangleNum.
			if (currIndex == pGameSlider.getmTurnSlider().getSubCount()-1) {
				if (currentMusicTime >= pGameSlider.getSliderInfo().getSubSliderList()
						.get(pGameSlider.getmTurnSlider().getSubCount()-1).getEndTime()) {
					pGameSlider.setNoTurnHit();
					mInitBg.mLongHitEF[Effect.currEffectPos].setHit(false);
					pGameSlider.setVisible(false);//是为了过了击中感应区域看不到后一段小球
					pGameSlider.setIgnoreUpdate(true);
					pGameSlider.getmTurnSlider().isInTurnLongState = false;
					recycleGameSlider(pGameSlider, pRectangleNum);
				}
			} else {
				// In the middle of a turn, a held sub-note is missed once the position passes 80
				// ms before its end: position - (end - 400) > 320 means position > end - 80, so an
				// end of 3000 misses after 2920.
				if (pGameSlider.getmTurnSlider().isInTurnLongState&&
						currentMusicTime - (pGameSlider.getSliderInfo().getSubSliderList().get(currIndex)
								.getEndTime() - 400) > 320&&!pGameSlider.isMiss()) {
					mEffect.miss();
					pGameSlider.setMiss(true);
					pGameSlider.getmTurnSlider().isInTurnLongState = false;
					pGameSlider.setNoTurnHit();
				}
			}
			
			
			
			break;
		default:
			break;
		}
	}

	/**
	 * Counts a miss for a note that was never hit, then hides it, stops its updates and queues its
	 * removal.
	 */
	private void setFinished(GameSlider pGameSlider,int pRectangleNum) {
		if (!pGameSlider.isHit()) {
			mEffect.miss();
		}
		pGameSlider.setVisible(false);//是为了过了击中感应区域看不到后一段小球
		pGameSlider.setIgnoreUpdate(true);
		recycleGameSlider(pGameSlider, pRectangleNum);
	}

	private void recycleGameSlider(final GameSlider pGameSlider, final int position) {
		// The detach and the list removals are posted to the note scene's update via postRunnable
		// instead of running inside this callback; afterwards the note is gone from the scene,
		// from its lane list and from mGameSliders.
		musicScene.postRunnable(new Runnable() {
			public void run() {
				musicScene.detachChild(pGameSlider);
				mUseSliders.get(position).remove(pGameSlider);
				mGameSliders.remove(pGameSlider);
			}
		});
	}
	
	/**
	 * Stops updates on each note still in mGameSliders; notes already recycled are no longer in
	 * that list.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mGameSliders != null) {
			for (GameSlider gameSlider : mGameSliders) {
				if (gameSlider != null) {
					gameSlider.setIgnoreUpdate(true);
				}
			}
		}
		
	}
}
