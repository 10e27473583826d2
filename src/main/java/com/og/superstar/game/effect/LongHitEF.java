/*
 * A looping effect for a held note. The sprite is created once at the given position, attached,
 * and animated at 20 ms per frame, then hidden. setHit(true) shows it and setHit(false) hides it.
 * The animation keeps running while the sprite is hidden.
 */
package com.og.superstar.game.effect;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LongHitEF {
	
	float mX,mY;
	TiledTextureRegion mTiledTextureRegion;
	Scene mScene;
	
	AnimatedSprite mGameMusicButtomHitArticle;
	
	public LongHitEF(float pX,float pY,TiledTextureRegion pTiledTextureRegion,Scene pScene){
		mX=pX;
		mY=pY;
		mTiledTextureRegion=pTiledTextureRegion;
		mScene=pScene;
		
		mGameMusicButtomHitArticle=new AnimatedSprite(mX, mY, mTiledTextureRegion);
		mScene.attachChild(mGameMusicButtomHitArticle);
		mGameMusicButtomHitArticle.animate(20,true);
		mGameMusicButtomHitArticle.setVisible(false);

	}

	public void setHit(boolean isdown){
		if(isdown){
			mGameMusicButtomHitArticle.setVisible(true);

		}else{
			mGameMusicButtomHitArticle.setVisible(false);
		}
	}
   
}
