/*
 * Wraps one AnimatedSprite that shows a single tile and serves as one digit of NumSprite; its
 * methods pass position, visibility, size and parent changes straight to that sprite.
 */
package com.og.superstar.utils;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class NumUtil {
	private AnimatedSprite num;
	
	public NumUtil(float pX,float pY,TiledTextureRegion pTiledTextureRegion){
		init(pX, pY, pTiledTextureRegion);
	}
	
	private void init(float pX, float pY,TiledTextureRegion pTiledTextureRegion){
		// Uses its own copy of the region so that setting this sprite's tile index leaves other
		// digits made from the same region unchanged; it starts on tile 0.
		num = new AnimatedSprite(pX, pY, pTiledTextureRegion.deepCopy());
		num.setCurrentTileIndex(0);
	}
	
	/**
	 * pTileIndex picks a tile in the region; NumSprite passes a decimal digit from 0 to 9.
	 */
	public void update(int pTileIndex){
		num.setCurrentTileIndex(pTileIndex);
	}
	
	public void attachToEntity(IEntity pEntity){
		pEntity.attachChild(num);
	}
	
	public void setVisible(boolean pVisible){
		num.setVisible(pVisible);
	}
	
	public void detachFromEntity(IEntity pEntity){
		pEntity.detachChild(num);
	}
	
	public float getX(){
		return this.num.getX();
	}
	
	public float getY(){
		return this.num.getY();
	}
	public void setPosition(float pX, float pY){
		this.num.setPosition(pX, pY);
	}
	
	public float getWidth(){
		return this.num.getWidth();
	}
	public float getHeight(){
		return this.num.getHeight();
	}
	
	public boolean hasParent(){
		return num.getParent()!=null?true:false;
	}
	
	public IEntity getParent(){
		return num.getParent();
	}
	
}
