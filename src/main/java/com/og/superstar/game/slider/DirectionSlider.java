/*
 * Draws a direction note: a short green note sprite with an arrow sprite beside it, all inside one
 * entity. The arrow side comes from the first two sub-slider lanes, then is overridden for notes
 * starting on an edge lane. GameSlider drives it each frame through changeScale and
 * changePosition, copying the single slider's scale and position. The entity starts off-screen
 * until the first such update.
 */
package com.og.superstar.game.slider;

import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.tool.TextureManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class DirectionSlider extends Entity {
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	private Sprite directionSprite;
	private Sprite shortSprite;
	/**
	 * Replaced in initSprite. After construction it is always LEFT or RIGHT, so one arrow sprite
	 * is always created and directionSprite is never null.
	 */
	private int directionPosition = DirectionSlider.DIRECTION_LEFT;
	private float directionScale = 1;
	/**
	 * Off-screen start position, used until changePosition copies the single slider's place.
	 */
	private float directionSpriteX = -1000;
	private float directionSpriteY = -1000;
	private TextureRegion textureRegion;

	public DirectionSlider(SliderInfos pSliderInfo, TextureManager textureManager) {
		// Needs at least two sub-sliders. Rising lanes point right (lanes 1 then 2); falling or
		// equal lanes point left.
		int position1 = pSliderInfo.getSubSliderList().get(0).getPosition();
		int position2 = pSliderInfo.getSubSliderList().get(1).getPosition();
		int directionFlag;
		if (position1 < position2) {
			directionFlag = DirectionSlider.DIRECTION_RIGHT;
		} else {
			directionFlag = DirectionSlider.DIRECTION_LEFT;
		}
		this.initSprite(pSliderInfo, textureManager, directionFlag);
	}

	private void initSprite(SliderInfos pSliderInfo,
			TextureManager textureManager, int directionFlag) {
		this.directionPosition = directionFlag;
		this.setPosition(this.directionSpriteX, this.directionSpriteY);
		// Each slider gets its own copy of the texture regions rather than the shared ones.
		this.shortSprite = new Sprite(0, 0, textureManager.game_music_slider_green.deepCopy());
		this.attachChild(this.shortSprite);
		// Edge lanes override the computed flag: starting on lane 0 always points right, and
		// starting on lane 3 always points left.
		if (pSliderInfo.getSubSliderList().get(0).getPosition() == 0) {
			this.directionPosition = DirectionSlider.DIRECTION_RIGHT;
		} else if (pSliderInfo.getSubSliderList().get(0).getPosition() == 3) {
			this.directionPosition = DirectionSlider.DIRECTION_LEFT;
		}
		if (this.directionPosition == DirectionSlider.DIRECTION_LEFT) {
			this.textureRegion = textureManager.game_music_direction_left.deepCopy();
			// The left arrow sits the note width minus 10 to the left of the note, and the right
			// arrow at the note width minus 15. For a 60-wide note that puts them at x -50 and x
			// 45.
			this.directionSprite = new Sprite(-this.shortSprite.getWidth() + 10, 0, this.textureRegion);
			this.attachChild(this.directionSprite);
		} else if (this.directionPosition == DirectionSlider.DIRECTION_RIGHT) {
			this.textureRegion = textureManager.game_music_direction_right .deepCopy();
			this.directionSprite = new Sprite( this.shortSprite.getWidth() - 15, 0,this.textureRegion);
			this.attachChild(this.directionSprite);
		}
		// Scaling about the top-left corner keeps the entity anchored at the point changePosition
		// sets.
		this.setScaleCenter(0, 0);
	}

	public void changeScale(float scale) {
		this.directionScale = scale;
		this.setScale(this.directionScale);
	}

	/**
	 * Copies the given sprite's x and y; GameSlider calls this each frame right after changeScale.
	 */
	public void changePosition(Sprite shortItem) {
		float directionX = shortItem.getX();
		this.setPosition(directionX, shortItem.getY());
	}

	public void stopPosition() {

	}

	public Sprite getDirectionSprite() {
		return directionSprite;
	}

	public Sprite getShortSprite() {
		return shortSprite;
	}

	public int getDirectionPosition() {
		return directionPosition;
	}

	/**
	 * Toggles the arrow sprite explicitly as well as the entity itself.
	 */
	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		directionSprite.setVisible(pVisible);
	}

}
