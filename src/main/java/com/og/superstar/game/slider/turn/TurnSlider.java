/*
 * Builds and moves the pieces of a turning slider note from its sub-slider data. The constructor
 * runs assembly, which reads the first two sub sliders, picks a left or right turn and fills keyed
 * sprite maps, where key "1", "2" or "3" marks the stage of the turn a piece belongs to. A caller
 * then attaches all pieces to a parent entity with addChildrenToEntity, which also records them in
 * mItems so setNoTurnHit can fade them. The caller moves the pieces with changePosition, which
 * places each piece from the one before it, starting at the SingleSlider passed in. The direction
 * and joint-count fields steer both assembly and changePosition.
 */
package com.og.superstar.game.slider.turn;

import android.util.Log;

import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.game.external.SubSliderInfo;
import com.og.superstar.game.slider.SingleSlider;
import com.og.superstar.tool.TextureManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Extends Entity but keeps its pieces in maps rather than as its own children; addChildrenToEntity
 * attaches them to the parent passed in, which need not be this entity.
 */
public class TurnSlider extends Entity {

    /**
     * Direction codes for each of the three turn stages; assembly and changePosition switch on
     * them.
     */
    public static final int TURN_DIRECTION_UP = 0;
    public static final int TURN_DIRECTION_LEFT = 1;
    public static final int TURN_DIRECTION_RIGHT = 2;

    private TextureManager mTextureManager;

    private SliderInfos mSliderInfo;

    private Map<String, TopSprite> mTopSprites;
    private Map<String, JointSprite> mJointSprites;
    private Map<String, BarSprite> mBarSprites;
    private Map<String, LeftSprite> mLeftSprites;
    private Map<String, RightSprite> mRightSprites;
    private Map<String, LongSprite> mLongSprites;
    private List<Entity> mItems;
    /**
     * Public state flags; nothing in this class reads or changes them.
     */
    public boolean isInTurnLongState = false;
    public boolean toMoveOutState = false;
    public boolean isOK = false;
    /**
     * A byte counter of the sub sliders stepped through, so past 127 an addStep wraps it to -128.
     */
    private byte currSubIndex;

    /**
     * Widens the byte counter to int; it reads 0 until the first addStep.
     */
    public int getSubIndex() {
        return currSubIndex;
    }

    public void addStep() {
        currSubIndex++;
    }

    /**
     * Counts every sub slider in the info, not just the first two that assembly reads.
     */
    public int getSubCount() {
        return mSliderInfo.getSubSliderList().size();
    }

    // 计算转弯信息。。。
    int firstDirection = TURN_DIRECTION_UP;
    /**
     * Turn shape state. During the constructor only secondDirection is set by assembly, while
     * firstDirection and thirdDirection stay UP and jointNum stays 2. With those values assembly
     * builds long "1", joint "1", a left or right piece "2" and long "3".
     */
    int secondDirection = TURN_DIRECTION_UP;
    int thirdDirection = TURN_DIRECTION_UP;
    int jointNum = 2;
    /**
     * firstLength is computed in assembly and passed to long "1" in changePosition; secondLength
     * stays 0 here and is passed as the length for longs "2" and "3".
     */
    int firstLength = 0;
    int secondLength = 0;

    /**
     * Fades every recorded piece to 30% alpha. mItems is filled only by addChildrenToEntity, so
     * calling this before the pieces are attached changes nothing.
     */
    public void setNoTurnHit() {
        for(Entity entity:mItems) {
            entity.setAlpha(0.3f);
        }
    }

    /**
     * Needs at least two sub sliders. With fewer it returns with all maps empty, and the null
     * checks in the upward branch of changePosition then skip every move.
     */
    private void assembly() {
        int subSize = mSliderInfo.getSubSliderList().size();
        if (subSize < 2) return;

        // 取前两个子滑块，组成转弯
        int firstSubPosition = mSliderInfo.getSubSliderList().get(0).getPosition();
        int secondSubPosition = mSliderInfo.getSubSliderList().get(1).getPosition();
        int firstStartTime = mSliderInfo.getSubSliderList().get(0).getStartTime();
        int firstEndTime = mSliderInfo.getSubSliderList().get(0).getEndTime();
        // Length of the first long bar, scaled by the sub slider's hold time in milliseconds
        // (0.001f turns it into seconds). For example, if DISTANCE / duration comes to 1 and the hold
        // lasts 1000 ms, the length is (1 + 80) * 1000 * 0.001 = 81.
        firstLength = (int) (((SingleSlider.DISTANCE / mSliderInfo.getDurationTime()) + 80) * (firstEndTime - firstStartTime) * 0.001f);
        Log.d("tag", "长条 firstLenght：" + firstLength);
        mSliderInfo.getSubSliderList().get(1).getStartTime();
        mSliderInfo.getSubSliderList().get(1).getEndTime();
        Log.d("tag", "长条 secondLenght：" + secondLength);
        // A second sub slider on a higher lane turns right, otherwise left, so equal lanes count
        // as a left turn. Example: lanes 1 then 2 give RIGHT; lanes 2 then 2 give LEFT.
        if (firstSubPosition < secondSubPosition) {
            secondDirection = TURN_DIRECTION_RIGHT;
        } else {
            secondDirection = TURN_DIRECTION_LEFT;
        }
        // 第一个
        switch (firstDirection) {
            case TURN_DIRECTION_UP:// 上
                // An upward first stage is a long bar on the first sub slider's lane capped by a
                // joint dot; a scale center of 0,0 makes the joint scale from its local origin.
                LongSprite longSprite = new LongSprite(mTextureManager, mSliderInfo.getSubSliderList().get(0).getPosition());
                mLongSprites.put("1", longSprite);

                // deepCopy gives each sprite its own texture region instead of sharing the
                // manager's instance.
                TextureRegion jointRegion = mTextureManager.game_turn_joint.deepCopy();
                JointSprite jointSprite = new JointSprite(0, 0, jointRegion);
                jointSprite.setScaleCenter(0, 0);
                mJointSprites.put("1", jointSprite);
                break;
            // A sideways first stage starts with a bar; the last BarSprite argument is 0 for the
            // left case and 1 for the right case.
            case TURN_DIRECTION_LEFT:
                // 棒
                TextureRegion barRegion = mTextureManager.game_turn_bar.deepCopy();
                BarSprite barSprite = new BarSprite(0, 0, barRegion, 0);
                barSprite.setScaleCenter(0, 0);
                mBarSprites.put("1", barSprite);
                // 里面的圆点
                TextureRegion jointRegion1 = mTextureManager.game_turn_joint.deepCopy();
                JointSprite jointSprite1 = new JointSprite(0, 0, jointRegion1);
                jointSprite1.setScaleCenter(0, 0);
                mJointSprites.put("1", jointSprite1);
                break;
            case TURN_DIRECTION_RIGHT:
                // 棒
                TextureRegion barRegion1 = mTextureManager.game_turn_bar.deepCopy();
                BarSprite barSprite1 = new BarSprite(0, 0, barRegion1, 1);
                barSprite1.setScaleCenter(0, 0);
                mBarSprites.put("1", barSprite1);
                // 里面的圆点
                TextureRegion jointRegion2 = mTextureManager.game_turn_joint.deepCopy();
                JointSprite jointSprite2 = new JointSprite(0, 0, jointRegion2);
                jointSprite2.setScaleCenter(0, 0);
                mJointSprites.put("1", jointSprite2);
                break;
        }
        // 第二个
        switch (secondDirection) {
            case TURN_DIRECTION_UP:// 上
                // After a sideways first stage, the track is one lane left or right of the first
                // sub slider, clamped to 0..3. Example: lane 0 turning left would give -1 and is
                // held at 0.
                int lastPosition = 0;
                if (firstDirection != TURN_DIRECTION_UP) {
                    // 前一个是左或右，在拐弯后的轨道上放长条
                    if (firstDirection == TURN_DIRECTION_LEFT) {
                        lastPosition = mSliderInfo.getSubSliderList().get(0).getPosition() - 1;
                        if (lastPosition < 0) {
                            lastPosition = 0;
                        }
                    } else if (firstDirection == TURN_DIRECTION_RIGHT) {
                        lastPosition = mSliderInfo.getSubSliderList().get(0).getPosition() + 1;
                        if (lastPosition > 3) {
                            lastPosition = 3;
                        }
                    }
                    if (jointNum == 2) {
                        // game_longslider_top is indexed by lane, and the clamp above keeps that
                        // index within 0..3.
                        TextureRegion topRegion = mTextureManager.game_longslider_top[lastPosition].deepCopy();
                        TopSprite topSprite = new TopSprite(SliderInfos.INIT_X, SliderInfos.INIT_Y, topRegion, lastPosition);
                        mTopSprites.put("2", topSprite);
                    }
                    // 长条
                    LongSprite longSprite = new LongSprite(mTextureManager, lastPosition);
                    mLongSprites.put("2", longSprite);
                }
                // 圆点
                if (jointNum >= 3) {
                    TextureRegion jointRegion1 = mTextureManager.game_turn_joint.deepCopy();
                    JointSprite jointSprite = new JointSprite(0, 0, jointRegion1);
                    jointSprite.setScaleCenter(0, 0);
                    mJointSprites.put("2", jointSprite);
                }
                break;
            case TURN_DIRECTION_LEFT:
                // 上一个是上，圆点是拐弯终点
                if (firstDirection == TURN_DIRECTION_UP) {
                    if (jointNum == 2) {
                        TextureRegion leftRegion = mTextureManager.game_turn_left.deepCopy();
                        LeftSprite leftSprite = new LeftSprite(0, 0, leftRegion);
                        leftSprite.setScaleCenter(0, 0);
                        mLeftSprites.put("2", leftSprite);
                    } else if (jointNum >= 3) {
                        TextureRegion barRegion = mTextureManager.game_turn_bar.deepCopy();
                        BarSprite barSprite = new BarSprite(0, 0, barRegion, 0);
                        barSprite.setScaleCenter(0, 0);
                        mBarSprites.put("2", barSprite);

                        TextureRegion jointRegion1 = mTextureManager.game_turn_joint.deepCopy();
                        JointSprite jointSprite = new JointSprite(0, 0, jointRegion1);
                        jointSprite.setScaleCenter(0, 0);
                        mJointSprites.put("2", jointSprite);
                    }
                }
                break;
            case TURN_DIRECTION_RIGHT:
                // 上一个是上，圆点是拐弯终点
                if (firstDirection == TURN_DIRECTION_UP) {
                    if (jointNum == 2) {
                        TextureRegion rightRegion = mTextureManager.game_turn_right.deepCopy();
                        RightSprite rightSprite = new RightSprite(0, 0, rightRegion);
                        rightSprite.setScaleCenter(0, 0);
                        mRightSprites.put("2", rightSprite);
                    } else if (jointNum >= 3) {
                        TextureRegion barRegion = mTextureManager.game_turn_bar.deepCopy();
                        BarSprite barSprite = new BarSprite(0, 0, barRegion, 1);
                        barSprite.setScaleCenter(0, 0);
                        mBarSprites.put("2", barSprite);

                        TextureRegion jointRegion1 = mTextureManager.game_turn_joint.deepCopy();
                        JointSprite jointSprite = new JointSprite(0, 0, jointRegion1);
                        jointSprite.setScaleCenter(0, 0);
                        mJointSprites.put("2", jointSprite);
                    }
                }
                break;
        }
        // 第三个
        switch (thirdDirection) {
            case TURN_DIRECTION_UP:// 上
                // 上一个是右，长条放在右边一条轨道
                if (secondDirection == TURN_DIRECTION_RIGHT) {
                    // Example: first lane 2 gives lane 3; first lane 3 would give 4 and is held at
                    // 3.
                    int lastPosition = mSliderInfo.getSubSliderList().get(0).getPosition() + 1;
                    if (lastPosition > 3) {
                        lastPosition = 3;
                    }
                    // 长条
                    LongSprite longSprite = new LongSprite(mTextureManager, lastPosition);
                    mLongSprites.put("3", longSprite);
                    // 头
                    if (jointNum == 3) {
                        TextureRegion topRegion = mTextureManager.game_longslider_top[lastPosition].deepCopy();
                        TopSprite topSprite = new TopSprite(SliderInfos.INIT_X, SliderInfos.INIT_Y, topRegion, lastPosition);
                        mTopSprites.put("3", topSprite);
                    }
                } else if (secondDirection == TURN_DIRECTION_LEFT) {
                    int lastPosition = mSliderInfo.getSubSliderList().get(0).getPosition() - 1;
                    if (lastPosition < 0) {
                        lastPosition = 0;
                    }
                    // 长条
                    LongSprite longSprite = new LongSprite(mTextureManager, lastPosition);
                    mLongSprites.put("3", longSprite);
                    // 头
                    if (jointNum == 3) {
                        TextureRegion topRegion = mTextureManager.game_longslider_top[lastPosition].deepCopy();
                        TopSprite topSprite = new TopSprite(SliderInfos.INIT_X, SliderInfos.INIT_Y, topRegion, lastPosition);
                        mTopSprites.put("3", topSprite);
                    }
                }
                break;
            case TURN_DIRECTION_LEFT:
                // 上一个是上，圆点是拐弯终点
                if (secondDirection == TURN_DIRECTION_UP) {
                    // Corner pieces keyed "3" are moved in changePosition from joint "2".
                    TextureRegion leftRegion = mTextureManager.game_turn_left.deepCopy();
                    LeftSprite leftSprite = new LeftSprite(0, 0, leftRegion);
                    leftSprite.setScaleCenter(0, 0);
                    mLeftSprites.put("3", leftSprite);
                }
                break;
            case TURN_DIRECTION_RIGHT:
                // 上一个是上，圆点是拐弯终点
                if (secondDirection == TURN_DIRECTION_UP) {
                    TextureRegion rightRegion = mTextureManager.game_turn_right.deepCopy();
                    RightSprite rightSprite = new RightSprite(0, 0, rightRegion);
                    rightSprite.setScaleCenter(0, 0);
                    mRightSprites.put("3", rightSprite);
                }
                break;
        }
    }

    /**
     * The maps and the item list must exist before assembly runs, because assembly puts sprites
     * into them. Sprites are only built here; addChildrenToEntity attaches them later.
     */
    public TurnSlider(TextureManager pTextureManager, SliderInfos pSliderInfo) {
        mTextureManager = pTextureManager;

        mSliderInfo = pSliderInfo;
        mTopSprites = new HashMap<String, TopSprite>();
        mJointSprites = new HashMap<String, JointSprite>();
        mBarSprites = new HashMap<String, BarSprite>();
        mLeftSprites = new HashMap<String, LeftSprite>();
        mRightSprites = new HashMap<String, RightSprite>();
        mLongSprites = new HashMap<String, LongSprite>();
        mItems = new ArrayList<Entity>();

        assembly();
    }

    /**
     * Places the pieces as a chain, where each call moves one piece and passes its resulting Y, or
     * the piece itself, to the next, so the order of the calls matters. For an upward first stage,
     * long "1" follows the SingleSlider and returns a Y. Joint "1" sits at that Y on the first sub
     * slider's lane, and the turn piece "2" follows the joint.
     */
    public void changePosition(SingleSlider pSingleSlider) {
        if (firstDirection == TURN_DIRECTION_UP) {

            float longY = 0;
            if (mLongSprites.get("1") != null) {
                longY = mLongSprites.get("1").changePosition(pSingleSlider , firstLength);
            }
            if (mJointSprites.get("1") != null) {
                mJointSprites.get("1").changePosition(longY, mSliderInfo.getSubSliderList().get(0).getPosition());
            }

            if (jointNum == 2) {
                if (secondDirection == TURN_DIRECTION_LEFT) {
                    if (mLeftSprites.get("2") != null) {
                        mLeftSprites.get("2").changePosition(mJointSprites.get("1"));
                    }
                } else if (secondDirection == TURN_DIRECTION_RIGHT) {
                    if (mRightSprites.get("2") != null) {
                        mRightSprites.get("2").changePosition(mJointSprites.get("1"));
                    }
                }
            } else if (jointNum >= 3) {
                // 下B跟随圆点
                if (secondDirection == TURN_DIRECTION_LEFT) {
                    // With three or more joints, bar "2" follows joint "1" and joint "2" sits at
                    // the bar's Y on the neighbouring lane. Long "3" then runs from joint "2", and
                    // its head follows the Y the long returns. These bar and joint lookups have no
                    // null checks, so the sprites keyed "2" must exist.
                    mBarSprites.get("2").changePosition(mJointSprites.get("1"));
                    int lastPosition = mSliderInfo.getSubSliderList().get(0).getPosition() - 1;
                    if (lastPosition < 0) {
                        lastPosition = 0;
                    }
                    mJointSprites.get("2").changePosition(mBarSprites.get("2").getY(), lastPosition);
                } else if (secondDirection == TURN_DIRECTION_RIGHT) {
                    mBarSprites.get("2").changePosition(mJointSprites.get("1"));
                    int lastPosition = mSliderInfo.getSubSliderList().get(0).getPosition() + 1;
                    if (lastPosition > 3) {
                        lastPosition = 3;
                    }
                    mJointSprites.get("2").changePosition(mBarSprites.get("2").getY(), lastPosition);
                }
                if (mLongSprites.get("3") != null) {
                    float lastY = mLongSprites.get("3").changePosition(mJointSprites.get("2"), secondLength);
                    mTopSprites.get("3").changePosition(lastY);
                }
            }
        }

        // A sideways first stage starts with bar "1" following the SingleSlider. Joint "1" lands
        // one lane over at the bar's Y, and long "2" runs from that joint. These lookups have no
        // null checks, so the sprites keyed "1" and "2" must exist.
        if (firstDirection == TURN_DIRECTION_LEFT) {
            mBarSprites.get("1").changePosition(pSingleSlider);
            int lastPosition = mSliderInfo.getSubSliderList().get(0).getPosition() - 1;
            if (lastPosition < 0) {
                lastPosition = 0;
            }
            mJointSprites.get("1").changePosition(mBarSprites.get("1").getY(), lastPosition);
            float lastY = mLongSprites.get("2").changePosition(mJointSprites.get("1"), secondLength);
            // With two joints the turn ends with head "2" at the long's returned Y. With three or
            // more, joint "2" goes there and a final corner piece follows it.
            if (jointNum == 2) {
                mTopSprites.get("2").changePosition(lastY);
            } else if (jointNum >= 3) {
                mJointSprites.get("2").changePosition(lastY, lastPosition);
                if (thirdDirection == TURN_DIRECTION_LEFT) {
                    mLeftSprites.get("3").changePosition(mJointSprites.get("2"));
                } else if (thirdDirection == TURN_DIRECTION_RIGHT) {
                    mRightSprites.get("3").changePosition(mJointSprites.get("2"));
                }
            }
        }

        // Mirrors the left case, stepping one lane right and clamping at 3.
        if (firstDirection == TURN_DIRECTION_RIGHT) {
            mBarSprites.get("1").changePosition(pSingleSlider);
            int lastPosition = mSliderInfo.getSubSliderList().get(0).getPosition() + 1;
            if (lastPosition > 3) {
                lastPosition = 3;
            }
            mJointSprites.get("1").changePosition(mBarSprites.get("1").getY(), lastPosition);
            float lastY = mLongSprites.get("2").changePosition(mJointSprites.get("1"), secondLength);
            if (jointNum == 2) {
                mTopSprites.get("2").changePosition(lastY);
            } else if (jointNum >= 3) {
                mJointSprites.get("2").changePosition(lastY, lastPosition);
                if (thirdDirection == TURN_DIRECTION_LEFT) {
                    mLeftSprites.get("3").changePosition(mJointSprites.get("2"));
                } else if (thirdDirection == TURN_DIRECTION_RIGHT) {
                    mRightSprites.get("3").changePosition(mJointSprites.get("2"));
                }
            }
        }
    }

    /**
     * Attaches the pieces grouped by type in a fixed order: left, right, bar, long, joint, top.
     * This puts joints and heads after bars and longs, but within one type the HashMap gives no
     * set order. Each call adds to mItems again, so a second call records every piece twice.
     */
    public void addChildrenToEntity(IEntity pEntity) {
        Collection<LeftSprite> lefts = mLeftSprites.values();
        Iterator<LeftSprite> leftk = lefts.iterator();
        while(leftk.hasNext()) {
            Entity item = leftk.next();
            pEntity.attachChild(item);
            mItems.add(item);
        }

        Collection<RightSprite> rights = mRightSprites.values();
        Iterator<RightSprite> rightk = rights.iterator();
        while(rightk.hasNext()) {
            Entity item = rightk.next();
            pEntity.attachChild(item);
            mItems.add(item);
        }

        Collection<BarSprite> bars = mBarSprites.values();
        Iterator<BarSprite> barsk = bars.iterator();
        while(barsk.hasNext()) {
            Entity item = barsk.next();
            pEntity.attachChild(item);
            mItems.add(item);
        }

        Collection<LongSprite> longs = mLongSprites.values();
        Iterator<LongSprite> longsk = longs.iterator();
        while(longsk.hasNext()) {
            Entity item = longsk.next();
            pEntity.attachChild(item);
            // For longs, setNoTurnHit fades the inner sprite from getLongSprite rather than the
            // LongSprite entity itself.
            mItems.add(((LongSprite)item).getLongSprite());
        }

        Collection<JointSprite> joints = mJointSprites.values();
        Iterator<JointSprite> jointsk = joints.iterator();
        while(jointsk.hasNext()) {
            Entity item = jointsk.next();
            pEntity.attachChild(item);
            mItems.add(item);
        }


        Collection<TopSprite> tops = mTopSprites.values();
        Iterator<TopSprite> topsk = tops.iterator();
        while(topsk.hasNext()) {
            Entity item = topsk.next();
            pEntity.attachChild(item);
            mItems.add(item);
        }
    }

    /**
     * These getters return the live maps, so changes made through them affect changePosition and
     * addChildrenToEntity.
     */
    public Map<String, JointSprite> getmJointSprites() {
        return mJointSprites;
    }

    public Map<String, BarSprite> getmBarSprites() {
        return mBarSprites;
    }

    public Map<String, LeftSprite> getmLeftSprites() {
        return mLeftSprites;
    }

    public Map<String, RightSprite> getmRightSprites() {
        return mRightSprites;
    }

    public Map<String, LongSprite> getmLongSprites() {
        return mLongSprites;
    }
}
