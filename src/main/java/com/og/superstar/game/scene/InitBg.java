/*
 * Builds the rhythm-game playfield on a scene: the background, the four-lane touch ranges,
 * mirrored left and right side panels, a bottom strip, and a single-hit and a long-hit effect for
 * each lane. The constructor does all the work, and its order matters. GameButtonRange must exist
 * before the loop because each effect is placed from its lane rectangles. The side panels are
 * attached before the bottom strip, and the strip before the hit effects, so later children draw
 * on top. The public fields let other game code reach these pieces afterwards.
 */
package com.og.superstar.game.scene;

import com.og.superstar.game.effect.GameButtonRange;
import com.og.superstar.game.effect.GameSide;
import com.og.superstar.game.effect.LongHitEF;
import com.og.superstar.game.effect.SingleHitEF;
import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.scene.SceneActivity;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.EntityBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class InitBg {
	public GameButtonRange mGameButtonRange;
	public GameSide mGameMusicLeft;
	public GameSide mGameMusicRight;
	public SingleHitEF[] mSingleHitEF;
	public LongHitEF[] mLongHitEF;
	public Sprite game_musicBottom2;

	public InitBg(Scene pScene, SceneActivity pSceneActivity,GameButtonRange.GameTouchCallBack pGameTouchCallBack) {
		Sprite game_bottombg = new Sprite(0, 0, pSceneActivity.getTextureManager().game_bottom_bg);
		// Created here but attached only after the side panels, so it is drawn above them.
		game_musicBottom2 = new Sprite(212, 0, pSceneActivity.getTextureManager().game_music_bottom2);
		// 解析底部背景
		pScene.setBackground(new EntityBackground(game_bottombg));
		// 4个button范围
		mGameButtonRange = new GameButtonRange(pSceneActivity.getTextureManager(),pScene, pGameTouchCallBack);
		// 初始化左右两个背景
		mGameMusicLeft = new GameSide(0, 0,pSceneActivity.getTextureManager().game_left_bg,pSceneActivity.getTextureManager().title_game_left_light);
		// The right panel reuses the left panel's art. A deep copy is flipped so the left panel's
		// region stays unflipped, and the panel sits flush with the right camera edge at
		// CAMERA_WIDTH minus one tile width.
		TiledTextureRegion tileTexture = pSceneActivity.getTextureManager().game_left_bg.deepCopy();
		tileTexture.setFlippedHorizontal(true);
		mGameMusicRight = new GameSide(ComandConfig.CAMERA_WIDTH - tileTexture.getTileWidth(), 0, tileTexture,pSceneActivity.getTextureManager().title_game_right_light);

		pScene.attachChild(mGameMusicLeft);
		pScene.attachChild(mGameMusicRight);
		pScene.attachChild(game_musicBottom2);
		// One effect of each kind per lane. The loop needs mRectangles_prefect to hold at least
		// four rectangles, which is why mGameButtonRange is built earlier.
		mSingleHitEF = new SingleHitEF[4];
		mLongHitEF = new LongHitEF[4];
		for (int i = 0; i < mSingleHitEF.length; i++) {
			Rectangle laneRect = mGameButtonRange.mRectangles_prefect[i];
			// Centres the effect tile on the lane rectangle, halving the tile size with integer
			// division. Example: lane x 100, width 80 and tile width 61 give 100 + 40 - 30 = 110.
			float x = laneRect.getX() + (laneRect.getWidth() / 2) - pSceneActivity.getTextureManager().game_hitsingle.getTileWidth() / 2;
			float y = laneRect.getY() + (laneRect.getHeight() / 2)- pSceneActivity.getTextureManager().game_hitsingle.getTileHeight() / 2;
			// The outer lanes are pulled 25 pixels toward the middle: lane 0 moves right, lane 3
			// moves left, and lanes 1 and 2 stay centred.
			switch (i) {
			case 0:
				x += 25;
				break;
			case 3:
				x -= 25;
				break;
			}
			mSingleHitEF[i] = new SingleHitEF(x, y,pSceneActivity.getTextureManager().game_hitsingle);
			// The long-hit effect is handed the scene and is not attached here, unlike the
			// single-hit effect on the next line.
			mLongHitEF[i] = new LongHitEF(x,y,pSceneActivity.getTextureManager().game_hitarticle,pScene);
			pScene.attachChild(mSingleHitEF[i]);
		}
	}
}
