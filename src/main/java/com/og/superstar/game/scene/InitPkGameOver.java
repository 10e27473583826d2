/*
 * Shows the result screen after a networked PK match: a centred background plus "return" and
 * "exit" buttons that drive the game connection. Releasing "return" asks to re-enter the same room
 * and frees the game music, but leaves this activity running. Releasing "exit" sends leave-room
 * and enter-hall requests and then finishes the activity. Both buttons show tile 1 while pressed,
 * and both handlers consume every touch.
 */
package com.og.superstar.game.scene;

import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.scene.SceneActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class InitPkGameOver {
	private AnimatedSprite game_result_return;
	private AnimatedSprite game_result_exit;

	public InitPkGameOver(Scene pScene, final SceneActivity pSceneActivity,final int pRoomID) {
		TextureRegion result_bg= pSceneActivity.getTextureManager().game_result_bg;
		// Centres the background on the camera. For a camera 800 wide and a region 600 wide, x is
		// (800 - 600) / 2 = 100.
		Sprite	game_result_bg= new Sprite((ComandConfig.CAMERA_WIDTH- result_bg.getWidth())/2,(ComandConfig.CAMERA_HEIGHT- result_bg.getHeight())/2,result_bg);
		game_result_return = new AnimatedSprite(250, 400,pSceneActivity.getTextureManager().game_result_return) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						game_result_return.setCurrentTileIndex(1);
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						// Requests re-entry to pRoomID, restores the normal tile and frees the
						// game music; this activity is not finished here.
						pSceneActivity.getGameContent().getGameConn().sendEnterRoom(pRoomID, (short) 1);
						game_result_return.setCurrentTileIndex(0);
						SceneActivity.getGameActivity().getMusicsManager().releaseGameMusic();
					}
				return true;
			}
		};
		game_result_exit = new AnimatedSprite(490, 400,pSceneActivity.getTextureManager().game_result_exit) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						game_result_exit.setCurrentTileIndex(1);
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						// The room id is narrowed to short, keeping its low 16 bits (40000 becomes
						// -25536). Leaving the room is sent before the hall request, then the
						// activity closes.
						pSceneActivity.getGameContent().getGameConn().sendLeftRoom((short) pRoomID,(short)1);
						pSceneActivity.getGameContent().getGameConn().sendEnterHall((short) 1,(short) 6);
						pSceneActivity.finish();
					}
				return true;
			}
		};

		// Attach order puts the buttons over the background; registering them is what routes
		// touches to their handlers.
		pScene.attachChild(game_result_bg);
		pScene.attachChild(game_result_return);
		pScene.attachChild(game_result_exit);
		pScene.registerTouchArea(game_result_return);
		pScene.registerTouchArea(game_result_exit);
	}
}
