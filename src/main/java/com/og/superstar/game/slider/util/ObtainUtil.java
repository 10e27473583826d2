/*
 * Computes where a sprite sits on one of four lanes that fan out from a common start point, and
 * how large it should be drawn. getmX places the sprite horizontally from its y position, and
 * getmScale sizes it from how far down the camera its bottom edge has moved.
 */
package com.og.superstar.game.slider.util;

import com.og.superstar.game.external.SliderInfos;
import com.og.superstar.game.slider.SingleSlider;
import com.og.superstar.net.tool.ComandConfig;

import org.anddev.andengine.entity.sprite.Sprite;

public class ObtainUtil {
	private static float[] toBottomX = { 95, 290, 505, 700 };

	public static float getmX(float pY, Sprite pSprite, int pTrack) {
		// Moves linearly from INIT_X toward the lane's bottom x by the fraction of DISTANCE
		// already covered, then subtracts half the scaled width so the sprite is centred on the
		// lane.
		float pX = ((toBottomX[pTrack] - SliderInfos.INIT_X) * (-SliderInfos.INIT_Y + pY) / (SingleSlider.DISTANCE)) + SliderInfos.INIT_X - pSprite.getWidthScaled() * 0.5f;
		return pX;
	}

	public static float getmScale(Sprite pSprite, int pTrack) {
		float percentScale = 1;
		// The outer lanes 0 and 3 are drawn at 90% of the inner-lane scale.
		if (pTrack == 0 || pTrack == 3) {
			percentScale = 0.9f;
		}

		float scale = (pSprite.getY() + pSprite.getHeight()) / (ComandConfig.CAMERA_HEIGHT);
		scale *= percentScale;
		if (scale < 0) {
			scale = 0;
		}
		if (scale > 1.25f) {
			scale = 1.25f;
		}
		return scale;
	}

}
