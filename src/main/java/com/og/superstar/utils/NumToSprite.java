package com.og.superstar.utils;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 此类将一个非负整数转化成以其中心对齐的数字图片，每位取 0-9 的图块
 */
public class NumToSprite {
	/**
	 * Element 0 is attached to the scene; the other digits are its children, placed relative to
	 * it.
	 */
	private AnimatedSprite[] mAnimatedSprites;
	private float mX;
	private float mY;
	
	public NumToSprite(float pX, float pY, int maxLength, final TiledTextureRegion pTiledTextureRegion) {
		mX = pX;
		mY = pY;
		// Always true in a constructor, so the array is always built with maxLength sprites, each
		// on its own copy of the region.
		if(mAnimatedSprites == null){
			mAnimatedSprites = new AnimatedSprite[maxLength];
			for(int i=0; i<mAnimatedSprites.length; i++){
				mAnimatedSprites[i] = new AnimatedSprite(0, 0, pTiledTextureRegion.deepCopy());
			}
		}
	}
	
	public void updateNum(int num){
		if(mAnimatedSprites != null){
			// Clears the old digits first so a shorter number does not leave earlier trailing
			// digits on screen.
			if((mAnimatedSprites[0] != null) && (mAnimatedSprites[0].getChildCount() > 0)){
				mAnimatedSprites[0].detachChildren();
			}
			// Splits num into its decimal characters. More digits than maxLength overflow the
			// array, and a '-' cannot be parsed as a tile index.
			char[] cs = (num+"").toCharArray();
			int len = cs.length;
			for(int i=0; i<len; i++){
				int index = Integer.valueOf(cs[i]+"");
				mAnimatedSprites[i].setCurrentTileIndex(index);
				if(i==0){
					// Centers the whole number on mX: 3 digits 20 wide start at mX-30.
					mAnimatedSprites[i].setPosition(mX - mAnimatedSprites[i].getWidth()*len/2, mY);
				}else{
					// 其余各位作为第一位的子节点，拼接成一个完整的数字
					mAnimatedSprites[i].setPosition(mAnimatedSprites[i].getWidth()*i, 0);
					// Detaching first leaves each child attached exactly once, even if it is
					// already attached.
					if(mAnimatedSprites[i].hasParent()){
						mAnimatedSprites[0].detachChild(mAnimatedSprites[i]);
					}
					if(!mAnimatedSprites[i].hasParent()){
						mAnimatedSprites[0].attachChild(mAnimatedSprites[i]);
					}
				}
			}
		}
	}
	
	public void attachToIEntity(IEntity pIEntity){
		// Centers as if the number had one digit; updateNum moves it again using the real length.
		mAnimatedSprites[0].setPosition(mX - mAnimatedSprites[0].getWidth()/2, mY);	
		pIEntity.attachChild(mAnimatedSprites[0]);
	}
}
