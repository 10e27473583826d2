/*
 * A sprite that drifts sideways without stopping: a PhysicsHandler moves it at 10 per second, and
 * each update reverses it once it is 300 pixels beyond either camera edge.
 */
package com.og.superstar.tool;

import com.og.superstar.net.tool.ComandConfig;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BlackCloudSprite extends Sprite {
	public PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

	public BlackCloudSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);

		registerUpdateHandler(mPhysicsHandler);
		mPhysicsHandler.setVelocityX(10);
		setZIndex(2);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// Example: while moving left, once mX falls below -300 the velocity becomes +10.
			if(mX < -300){
				mPhysicsHandler.setVelocityX(10);
			}else if(mX + getWidth() > ComandConfig.CAMERA_WIDTH + 300){
				mPhysicsHandler.setVelocityX(-10);
			}
	}
}
