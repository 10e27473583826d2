/*
 * A Control with no background that carries an animated sprite walking a looping path. It starts
 * on frames 14 to 20. At each waypoint the path listener switches to another frame range, so the
 * animation changes as the route turns. Attaching, detaching, position and z order are forwarded
 * to the sprite.
 */
package com.og.superstar.scene.cd.control;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CDshopActor extends Control
{
	PhysicsHandler physicsHandler;
    	
	public CDshopActor(float pX, float pY,TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY);
		Actor = new AnimatedSprite(pX, pY,pTiledTextureRegion){
			@Override
            public void onManagedUpdate(float pSecondsElapsed)
            {
				super.onManagedUpdate(pSecondsElapsed);
            }
		};
		// Seven frames shown 100 ms each, frames 14 through 20, repeating.
		Actor.animate(new long[]{100, 100, 100, 100, 100, 100,100}, 14, 20, true);

		// path is a field, so its initializer runs before this constructor body and it is already
		// set here. One lap of the path takes 15 seconds, and LoopEntityModifier restarts it each
		// time it ends.
		Actor.registerEntityModifier(new LoopEntityModifier(new PathModifier( 15, path, null, new PathModifier.IPathModifierListener(){
  
  			@Override
            public void onPathStarted(final PathModifier pPathModifier, final IEntity pEntity) 
             {
 
             	
             }       
  
             @Override
             public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex)
             {
            	// The waypoint index picks a seven-frame range: 0 gives 7 to 13, 1 gives 0 to 6, 2
            	// gives 21 to 27 and 3 gives 14 to 20. Any other index leaves the current
            	// animation running.
            	switch(pWaypointIndex)
            	{
 					case 0:
 						Actor.animate(new long[]{100, 100, 100, 100, 100, 100,100}, 7, 13, true);
 						break;
 					case 1:
 						Actor.animate(new long[]{100, 100, 100, 100, 100, 100,100}, 0, 6, true);
 						break;
 					case 2:
 						Actor.animate(new long[]{100, 100, 100, 100, 100, 100,100}, 21, 27, true);
 						break;
 					case 3:
 						Actor.animate(new long[]{100, 100, 100, 100, 100, 100,100}, 14, 20, true);
 						break;
 					default:break;
            	}
             }
 
             @Override
             public void onPathWaypointFinished(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) 
             {
             }
 
             @Override
             public void onPathFinished(final PathModifier pPathModifier, final IEntity pEntity)
             {
             }
            }))); 
	}
	
	/**
	 * Five points, so four legs: out from (1626, 500) through (1300, 400) to (1100, 500), then
	 * back through (1300, 400). It ends where it began, so each new lap starts without a jump.
	 */
	PathModifier.Path path = new PathModifier.Path(5).to(1626, 500).to(1300,400).to(1100, 500).to(1300,400).to(1626, 500) ;  

   	float startX = 0;
   	float startY = 0;
   	float TargetX= 0;
   	float TargetY = 0;
   	float Time = 0;
   	
	AnimatedSprite Actor ;
	
	
	@Override
	public void addToScene(ControlScene pScene)
	{
		super.addToScene(pScene);
		pScene.attachChild(Actor);
	}
	
	@Override
	public void removeFromScene(ControlScene pScene)
	{
		super.removeFromScene(pScene);
		pScene.detachChild(Actor);
	}
	
	/**
	 * Moves the stored position and the sprite together. Once the path modifier runs, it also sets
	 * the sprite's position.
	 */
	@Override
	public void setPosition(float pX, float pY)
	{
		super.setPosition(pX, pY);
		Actor.setPosition(pX, pY);
	}
	private void Stop()
	{
	
		startX = 0;
		startY = 0;
		TargetX= 0;
		TargetY = 0;
		Time = 0;
		physicsHandler.setVelocity(0, 0);
	}
	private float distance(float x1, float y1, float x2, float y2) 
	{
		return (float) Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2));
	}
	
	@Override
	public void setZIndex(int pZIndex)
	{
		super.setZIndex(pZIndex);
		Actor.setZIndex(pZIndex);
	}
}
