package com.og.superstar.game.slider.util;

import org.anddev.andengine.entity.sprite.Sprite;

public class ObtainUtil {
	private static float[] toBottomX = { 95, 290, 505, 700 };

	public static float getmX(float pY, Sprite pSprite, int pTrack) {
		float pX = ((toBottomX[pTrack] - 400) * (55 + pY) / (535)) + 400 - pSprite.getWidthScaled() * 0.5f;
		return pX;
	}

	public static float getmScale(Sprite pSprite, int pTrack) {
		float percentScale = 1;
		if (pTrack == 0 || pTrack == 3) {
			percentScale = 0.9f;
		}

		float scale = (pSprite.getY() + pSprite.getHeight()) / (480);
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
