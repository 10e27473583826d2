/*
 * Represents one falling note built from a SliderInfos. A SingleSlider head is always created; a
 * long body, a direction arrow or a turn part is added according to the note type. On each engine
 * update it brings the companion part to the head's position (and, for direction notes, its
 * scale). It tells the listener that the note started, once, and that it finished, on every
 * update, both keyed by the first sub-slider's lane. The many hit and miss flags and scores are
 * only stored here; other game code reads and writes them through the accessors. The type-specific
 * methods need the matching companion to exist.
 */
package com.og.superstar.game.slider;

import com.og.superstar.game.event.OnSliderListener;
import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.game.slider.turn.TurnSlider;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.TextureManager;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;

public class GameSlider extends Entity {
	private SceneActivity mSceneActivity;
	private SingleSlider mSingleSlider;
	private LongSlider mLongSlider;
	private DirectionSlider mDirectionSlider;
	private TurnSlider mTurnSlider;
	private SliderInfos mSliderInfo;
	private TextureManager mTextureManager;
	private boolean isStart;
	private boolean isHit;
	private boolean isLongHit;
	private boolean isFirstTurnHit;
	private boolean isSecondTurnHit;
	private boolean firstJointHit;
	public boolean isHit() {
		return isHit;
	}

	public void setHit(boolean isHit) {
		this.isHit = isHit;
	}

	private boolean isTurnHit;
	private boolean isMiss;
	private boolean firstHitEnd;
	private boolean flag;
	private boolean flag1;
	private boolean flag2;
	private boolean flag3;
	private boolean flag4;
	private int longHitScore;
	private int directionScore;
	private float temX1;
	private OnSliderListener mOnSliderListener;

	public GameSlider(SceneActivity pSceneActivity, SliderInfos pSliderInfo, TextureManager pTextureManager, OnSliderListener pOnSliderListener) {
		this.mSceneActivity = pSceneActivity;
		this.mSliderInfo = pSliderInfo;
		this.mTextureManager = pTextureManager;
		this.mOnSliderListener = pOnSliderListener;
		this.initSliders();
	}

	/**
	 * Builds the head and one companion by type. Each case attaches the head last, so it draws
	 * above the other parts. An unknown type creates the head without attaching it, and a null
	 * info creates nothing.
	 */
	private void initSliders() {
		if (mSliderInfo != null) {
			mSingleSlider = new SingleSlider(mSliderInfo, mTextureManager,mSceneActivity);
			// slider type: 0 single, 1 long, 2 direction, 3 turn
			switch (mSliderInfo.getType()) {
			case SliderInfos.TYPE_SINGLE:
				this.attachChild(mSingleSlider);
				break;
			// The long body is attached, then its top cap, then the head.
			case SliderInfos.TYPE_LONG:
				mLongSlider = new LongSlider(mSliderInfo, mTextureManager);
				Sprite topSprite = mLongSlider.getmTopSprite();
				this.attachChild(mLongSlider);
				this.attachChild(topSprite);
				this.attachChild(mSingleSlider);
				break;
			case SliderInfos.TYPE_DIRECTION:
				// Direction notes hide the head and show the arrow entity instead, though the head
				// still moves and is still attached.
				mSingleSlider.setVisible(false);
				mDirectionSlider = new DirectionSlider(mSliderInfo, mTextureManager);
				this.attachChild(mDirectionSlider);
				this.attachChild(mSingleSlider);
				break;
			case SliderInfos.TYPE_TURN:
				mTurnSlider = new TurnSlider(mTextureManager, mSliderInfo);
				// The turn slider attaches its own children to this entity.
				this.mTurnSlider.addChildrenToEntity(this);
				this.attachChild(mSingleSlider);
				break;
			}
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// isStart gates onSliderStarted to a single call; setStart(false) would let it fire again.
		if (!this.isStart) {
			this.isStart = true;
			this.mOnSliderListener.onSliderStarted(this, this.mSliderInfo.getSubSliderList().get(0).getPosition());
		}
		if (mLongSlider != null) {
			mLongSlider.changePosition(mSingleSlider);
		}
		if (mDirectionSlider != null) {
			// Scale is copied before position, both taken from the head.
			mDirectionSlider.changeScale(mSingleSlider.getScale());
			mDirectionSlider.changePosition(mSingleSlider);
		}
		if (mTurnSlider != null) {
			mTurnSlider.changePosition(mSingleSlider);
		}
		// Unlike the start callback, this runs on every update, so the listener sees the note each
		// frame.
		this.mOnSliderListener.onSliderFinished(this, this.mSliderInfo.getSubSliderList().get(0).getPosition());
	}

	public SliderInfos getSliderInfo() {
		return mSliderInfo;
	}

	public boolean isStart() {
		return isStart;
	}

	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

	public boolean isMiss() {
		return isMiss;
	}

	public void setMiss(boolean isMiss) {
		this.isMiss = isMiss;
	}

	public SingleSlider getSingleSlider() {
		return mSingleSlider;
	}

	public LongSlider getLongSlider() {
		return mLongSlider;
	}

	public TurnSlider getmTurnSlider() {
		return mTurnSlider;
	}

	public boolean isLongHit() {
		return isLongHit;
	}

	public void setLongHit(boolean isLongHit) {
		this.isLongHit = isLongHit;
	}
	
	/**
	 * Only valid for long notes. It greys the long body to 35% of each colour channel.
	 */
	public void setNoLongHit() {
		this.isLongHit = false;
		mLongSlider.getLongSprite().setColor(0.35f, 0.35f, 0.35f);
	}
	
	/**
	 * Only valid for turn notes; the turn slider applies its own miss look.
	 */
	public void setNoTurnHit(){
		mTurnSlider.setNoTurnHit();
	}

	public int getLongHitScore() {
		return longHitScore;
	}

	public void setLongHitScore(int longHitScore) {
		this.longHitScore = longHitScore;
	}

	/**
	 * Turn and long scores share the longHitScore field; a slider is built as only one of those
	 * types.
	 */
	public void setTurnHitScore(int longHitScore) {
		this.longHitScore = longHitScore;
	}

	public int getTurnHitScore() {
		return longHitScore;
	}

	public int getDirectionScore() {
		return directionScore;
	}

	public void setDirectionScore(int directionScore) {
		this.directionScore = directionScore;
	}

	public boolean isFirstTurnHit() {
		return isFirstTurnHit;
	}

	public void setFirstTurnHit(boolean isFirstTurnHit) {
		this.isFirstTurnHit = isFirstTurnHit;
	}

	public boolean isSecondTurnHit() {
		return isSecondTurnHit;
	}

	public void setSecondTurnHit(boolean isSecondTurnHit) {
		this.isSecondTurnHit = isSecondTurnHit;
	}
	
	/**
	 * Only valid for direction notes. The blend function is set so the 0.5 alpha blends with what
	 * is behind the arrow and the note.
	 */
	public void setAlphaIfDirectionHit() {
		mDirectionSlider.getDirectionSprite().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDirectionSlider.getShortSprite().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mDirectionSlider.getDirectionSprite().setAlpha(0.5f);
		mDirectionSlider.getShortSprite().setAlpha(0.5f);
	}

	public DirectionSlider getDirectionSlider() {
		return mDirectionSlider;
	}

	/**
	 * Hides the head only; companions keep following it.
	 */
	public void setHiedIfShortHit() {
		this.mSingleSlider.setVisible(false);
	}

	
	/**
	 * Compares only the vertical position of the head's bottom edge against the shape's span,
	 * inclusive at both ends; x is ignored.
	 */
	public boolean collidesWith(RectangularShape pRectangularShape) {
		float bottom = this.mSingleSlider.getY() + this.mSingleSlider.getHeight();
		float top = pRectangularShape.getY();
		float bottom2 = top + pRectangularShape.getHeight();
		// Example: a head at y 400 with height 30 has bottom 430, inside a rectangle at y 420 with
		// height 40 (420 to 460), so true. At head y 440 the bottom is 470, so false.
		if (bottom >= top && bottom <= bottom2) {
			return true;
		} else {
			return false;
		}
	}

	public float getTemX1() {
		return temX1;
	}

	public void setTemX1(float temX1) {
		this.temX1 = temX1;
	}

	public boolean isFirstJointHit() {
		return firstJointHit;
	}

	public void setFirstJointHit(boolean firstJointHit) {
		this.firstJointHit = firstJointHit;
	}

	public boolean isTurnHit() {
		return isTurnHit;
	}

	public void setTurnHit(boolean isTurnHit) {
		this.isTurnHit = isTurnHit;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFirstHitEnd() {
		return firstHitEnd;
	}

	public void setFirstHitEnd(boolean firstHitEnd) {
		this.firstHitEnd = firstHitEnd;
	}

	public boolean isFlag1() {
		return flag1;
	}

	public void setFlag1(boolean flag1) {
		this.flag1 = flag1;
	}

	public boolean isFlag2() {
		return flag2;
	}

	public void setFlag2(boolean flag2) {
		this.flag2 = flag2;
	}

	public boolean isFlag3() {
		return flag3;
	}

	public void setFlag3(boolean flag3) {
		this.flag3 = flag3;
	}

	public boolean isFlag4() {
		return flag4;
	}

	public void setFlag4(boolean flag4) {
		this.flag4 = flag4;
	}

}
