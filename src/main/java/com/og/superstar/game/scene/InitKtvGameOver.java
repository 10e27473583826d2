/*
 * Shows the result screen after a single-player KTV song: a full background plus "again" and
 * "exit" buttons registered as touch areas. Releasing "again" first stores the score and the
 * display box's max combo as the song's best, if the score beats it. It then reopens the KTV
 * loading scene and finishes the current activity. Releasing "exit" returns to the KTV room
 * activity and resumes background music. Both handlers return true, so every touch on either
 * button is consumed.
 */
package com.og.superstar.game.scene;

import com.og.superstar.game.GameBaseActivity;
import com.og.superstar.scene.ktv.KTVGameLoadingSceneActivity;
import com.og.superstar.scene.ktv.SingleKTVActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class InitKtvGameOver {
	private AnimatedSprite game_result_again;
	private AnimatedSprite game_result_exit;

	/**
	 * pScore and pGameBaseActivity are final because the anonymous button handlers below capture
	 * them.
	 */
	public InitKtvGameOver(Scene pScene, final GameBaseActivity pGameBaseActivity,final int pScore) {
		TextureRegion result_bg= pGameBaseActivity.getTextureManager().new_main_singlektv_game_bg;
		Sprite	game_result_bg= new Sprite(0,0,result_bg);
		game_result_again = new AnimatedSprite(578, 400,pGameBaseActivity.getTextureManager().new_main_singlektv_game_again) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
					// Press switches the button to its tile 1; the release branch then leaves this
					// activity.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						game_result_again.setCurrentTileIndex(1);
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						System.out.println("重新游戏");
                       // Only a strictly higher score replaces the stored best, so a tie keeps the
                       // earlier combo. Both values live in static fields of SingleKTVActivity and
                       // are shared across screens.
                       if(pScore>SingleKTVActivity.CHALLENGE_SONG_MAX_SOCRE){
                		   SingleKTVActivity.CHALLENGE_SONG_MAX_SOCRE=pScore;
                		   SingleKTVActivity.CHALLENGE_SONG_BATTING= pGameBaseActivity.mDisplayBox.getMaxCombo();
                       }
						// The loading scene is started before this activity finishes.
						pGameBaseActivity.startSceneActivity(KTVGameLoadingSceneActivity.class);
						pGameBaseActivity.finish();
					}
				return true;
			}
		};
		game_result_exit = new AnimatedSprite(373, 400,pGameBaseActivity.getTextureManager().new_main_singlektv_game_exit) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// The exit button has no pressed tile; only the release acts.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					System.out.println("退出房间");
					pGameBaseActivity.startSceneActivity(SingleKTVActivity.class);
					pGameBaseActivity.finish();
					// Background music is resumed through the shared game activity after this one
					// has been told to finish.
					GameBaseActivity.getGameActivity().getMusicsManager().bgMusicPlay();
				}
				return true;
			}
		};
		// The background is attached first so both buttons draw over it. Only registered touch
		// areas get onAreaTouched calls.
		pScene.attachChild(game_result_bg);
		pScene.attachChild(game_result_again);
		pScene.attachChild(game_result_exit);
		pScene.registerTouchArea(game_result_again);
		pScene.registerTouchArea(game_result_exit);
	}
}
