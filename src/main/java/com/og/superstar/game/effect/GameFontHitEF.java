/*
 * Shows the hit-rating text in the centre of the screen, with the combo count drawn as digit
 * sprites below it. addGameMusicHitEF must run first: it attaches the four text sprites hidden and
 * registers the repeating timer. Each settext call shows one rating with a short scale animation
 * and restarts the hide countdown. The timer hides every text once setPlay's progress run has
 * ended and the countdown reaches zero.
 */
package com.og.superstar.game.effect;

import com.og.superstar.net.tool.ComandConfig;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 游戏中关于字体打击的效果，文字和连击的效果
 * 
 * 
 */
public class GameFontHitEF {

	/**
	 * 文字的显示类型
	 */
	public final static int HitEFText_Miss = 0;
	/**
	 * These values index textSprite, so they must stay 0 to 3 in the same order as the regions
	 * passed to the constructor.
	 */
	public final static int HitEFText_GOOD = 1;
	public final static int HitEFText_COOL = 2;
	public final static int HitEFText_AWESOME = 3;
	/**
	 * Ticks every 0.03 seconds. While playing it advances mProgress until setProgress stops play
	 * at 10. After that, textTicksLeft counts down and the text is hidden when it reaches zero, about
	 * 8 ticks or 0.24 seconds.
	 */
	TimerHandler timeUpdate = new TimerHandler(0.03f, true, new ITimerCallback() {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			if (isPlay) {
				setProgress(mProgress);
				mProgress++;
			} else {
				if (textTicksLeft <= 0) {
					if (textSprite != null) {
						for (int i = 0; i < textSprite.length; i++) {
							textSprite[i].setVisible(false);
						}
					}
				} else
					textTicksLeft--;

			}
		};
	});
	Sprite[] textSprite = new Sprite[4];
	AnimatedSprite[] numAnimatedSprite;
	Scene mScene;
	boolean isPlay = false;
	int mProgress = 0;// 只有0 - 10的动画
	int textTicksLeft = 0; // 动画的间隔

	public GameFontHitEF(TextureRegion pTextureRegions[],
			TextureRegion pTextTextureRegions[]) {
		for (int i = 0; i < textSprite.length; i++) {
			// Sprites start 120 pixels above the top edge until settext positions them.
			textSprite[i] = new Sprite(0, -120, pTextTextureRegions[i]);
		}
	}

	public void addGameMusicHitEF(Scene pScene) {
		for (int i = 0; i < textSprite.length; i++) {
			pScene.attachChild(textSprite[i]);
			textSprite[i].setVisible(false);
		}
		mScene = pScene;
		pScene.registerUpdateHandler(timeUpdate);
	}

	/**
	 * 显示打击类型的文字，有连击时在文字下方显示连击数
	 */
	public synchronized void settext(int pType, int pCombo,TiledTextureRegion pTiledTextureRegion) {
		if (numAnimatedSprite == null) {
			// The digit sprites are made once from the first region passed in, one for each digit
			// an int can have. Later calls only reuse them and ignore a different region.
			numAnimatedSprite = new AnimatedSprite[10];
			for (int i = 0; i < numAnimatedSprite.length; i++) {
				numAnimatedSprite[i] = new AnimatedSprite(0, 0, pTiledTextureRegion.deepCopy());
			}
		} else {

			// Detaching the old digits, and then each text's children, frees the digit sprites so
			// they can be attached to a different text.
			numAnimatedSprite[0].detachChildren();
		}

		if (textSprite != null) {
			for (int i = 0; i < textSprite.length; i++) {
				textSprite[i].setVisible(false);
				textSprite[i].detachChildren();
			}
		}
		// Restarts the hide countdown for each new hit.
		textTicksLeft = 8;

		// A combo of zero or below always shows the miss text without digits.
		if (pCombo <= 0) {
			pType = HitEFText_Miss;
		}
		if (pType != HitEFText_Miss) {
			textSprite[pType].setPosition(
					(ComandConfig.CAMERA_WIDTH - textSprite[pType].getWidth()) / 2.0f,
					(ComandConfig.CAMERA_HEIGHT - (textSprite[pType].getHeight() + pTiledTextureRegion.getTileHeight())) / 2.0f);
			
			char[] nScores = (pCombo + "").toCharArray();
			int len = nScores.length;
			// For combo 105 the digits 1, 0, 5 select tiles 0, 9, 4. Digits after the first hang
			// off digit 0, one width apart, so the row moves as one.
			for (int i = 0; i < len; i++) {
				int j = Integer.valueOf(nScores[i] + "");
				// 数字图块从1开始，0在最后
				int k = j - 1;
				if (k < 0) {
					k = 9;
				}
				numAnimatedSprite[i].setCurrentTileIndex(k);
				if (i != 0) {
					numAnimatedSprite[i].setPosition(numAnimatedSprite[i]
							.getWidth()
							* i, 0);
					numAnimatedSprite[0].attachChild(numAnimatedSprite[i]);
				} else {

					// Digit 0 sits just below the text, shifted left by half the row width so the
					// row is centred.
					numAnimatedSprite[i].setPosition(
							((textSprite[pType].getWidth() / 2.0f))
									- pTiledTextureRegion.getTileWidth() * len / 2,
							textSprite[pType].getHeight());
				}

			}

			textSprite[pType].attachChild(numAnimatedSprite[0]);
			textSprite[pType].clearEntityModifiers();
			textSprite[pType].setScale(0.5f);
			// Hits grow from 0.5 to 0.7 over half a second. A miss grows from 1 to 1.5 instead.
			ScaleModifier mScaleModifier = new ScaleModifier(0.5f, 0.5f, 0.7f);
			textSprite[pType].registerEntityModifier(mScaleModifier);
		} else {
			textSprite[pType].setPosition(
					(ComandConfig.CAMERA_WIDTH - textSprite[pType].getWidth()) / 2.0f,
					(ComandConfig.CAMERA_HEIGHT - (textSprite[pType].getHeight() + pTiledTextureRegion.getTileHeight())) / 2.0f);
			textSprite[pType].clearEntityModifiers();
			textSprite[pType].setScale(1);
			ScaleModifier mScaleModifier = new ScaleModifier(0.5f, 1f, 1.5f);
			textSprite[pType].registerEntityModifier(mScaleModifier);
		}

		textSprite[pType].setVisible(true);

	}

	/**
	 * Starts a progress run only when none is active, so repeated calls do not restart it.
	 */
	public void setPlay() {
		if (!isPlay) {
			mProgress = 0;
			setProgress(mProgress);
			isPlay = true;
		}
	}

	/**
	 * Only ends the run at 10. After that the timer stops calling it and starts counting
	 * textTicksLeft down.
	 */
	void setProgress(int pProgress) {
		if (pProgress >= 10) {
			isPlay = false;
		}
	}
}
