/*
 * A one-shot hit flash that starts hidden. Each setHit makes it visible at scale 1 and plays its
 * frames once at 40 ms per frame. When the animation ends, the listener hides it again.
 */
package com.og.superstar.game.effect;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SingleHitEF extends AnimatedSprite{
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
	    super.onManagedDraw(pGL, pCamera);
	}
	    
	public SingleHitEF(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		setVisible(false);
	}
	public void setHit(){
		setVisible(true);
		setScale(1.0f);
		Log.d("dd", "setHit");
		animate(
				40, false,
				new IAnimationListener() {
					
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						// pAnimatedSprite is this sprite, so the flash hides itself once its
						// single pass ends.
						pAnimatedSprite.setVisible(false);
					}
				});  
		

		
	}

  
}
