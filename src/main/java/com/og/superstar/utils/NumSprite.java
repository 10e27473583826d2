/*
 * Shows an integer as a row of digit sprites. Each digit is a NumUtil showing one tile of a
 * ten-tile region, and the last element in the list is the units digit. The constructor lays out
 * the starting digits from left to right. update writes each decimal digit into its sprite and
 * adds sprites on the right when the value needs more digits. attachToEntity remembers the parent,
 * so digits that update adds later join the same entity; position, gap and size queries read the
 * first digit and the stored width.
 */
package com.og.superstar.utils;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class NumSprite {
	private List<NumUtil> mNumUtilList;//保存所有sprite的集合--0在左面
	private IEntity mParent;
	private TiledTextureRegion mTiledTextureRegion;
	private int mDigit;//位数
	private float mGap;//中间间隔
	private float mWidth;//总宽度
	private float perTiledTextureRegionWidth;
	
	/**
	 * @param pX	该sprite组的x
	 * @param pY	该sprite组的y
	 * @param digit	原始位数
	 * @param gap	间隔
	 * @param pTiledTextureRegion	0-9 的数字图块
	 */
	public NumSprite(float pX,float pY,int digit,float gap,TiledTextureRegion pTiledTextureRegion){
		this.mTiledTextureRegion = pTiledTextureRegion;
		this.mDigit = digit;
		this.mGap = gap;
		// Assumes the region holds tiles 0-9 side by side, so one tile is a tenth of its width; a
		// region 200 wide gives tiles 20 wide.
		this.perTiledTextureRegionWidth = pTiledTextureRegion.getWidth()/10;
		init(pX,pY,digit,gap,pTiledTextureRegion);
	}
	
	/**
	 * 单个位数的显示
	 */
	public NumSprite(float pX,float pY,float gap,TiledTextureRegion pTiledTextureRegion){
		this(pX,pY,1,gap,pTiledTextureRegion);
	}
	
	private void init(float pX,float pY,int digit,float gap,TiledTextureRegion pTiledTextureRegion){
		mNumUtilList = new ArrayList<NumUtil>();
		for (int i = 0; i < digit; i++) {
			NumUtil numUtil = new NumUtil((perTiledTextureRegionWidth+gap)*i+pX,pY,pTiledTextureRegion);
			mNumUtilList.add(numUtil);
		}
		// Total span is the digit tiles plus the gaps between them: 3 digits 20 wide with gap 4
		// give 60 + 8 = 68.
		mWidth = perTiledTextureRegionWidth*digit+(digit-1)*gap;
	}
	
	/**
	 * 更新显示的值，位数不够时在右侧增加一位。
	 * @param num		更新的值
	 */
	public void update(int num){
		// The row grows only when num has more digits than it, e.g. 345 against 2 digits (345 >=
		// 100); smaller values keep every sprite and pad the left with zeros, so 7 on 3 digits
		// shows 0,0,7.
		if (num>=power10(mDigit)) {
			// The new digit sits one tile plus one gap to the right of the current last digit, on
			// the first digit's row.
			float pX = mNumUtilList.get(mNumUtilList.size()-1).getX()+this.mGap+perTiledTextureRegionWidth;
			float pY = mNumUtilList.get(0).getY();
			TiledTextureRegion regionCopy = mTiledTextureRegion.deepCopy();
			NumUtil numUtil = new NumUtil(pX, pY, regionCopy);
			if(mParent!=null)numUtil.attachToEntity(mParent);
			mNumUtilList.add(numUtil);
			// Walks from the right: element size-1-i gets digit i counted from the units, num /
			// 10^i % 10.
			for(int i=0;i<mNumUtilList.size();i++){
				mNumUtilList.get(mNumUtilList.size()-1-i).update(num/(power10(i)!=0?power10(i):1)%10);
			}
			mDigit++;
			// Each call adds one digit, and the recursion repeats until num fits; for 345 on 2
			// digits one sprite is added, mDigit becomes 3, and the recursive call takes the else
			// branch and writes 3,4,5.
			update(num);
			mWidth = perTiledTextureRegionWidth*mDigit+mGap*(mDigit-1);
		}else {
			for(int i=0;i<mNumUtilList.size();i++){
				mNumUtilList.get(mNumUtilList.size()-1-i).update(num/(power10(i)!=0?power10(i):1)%10);
			}
		}
	}
	
	/**
	 * Computes 10 to the exponent by repeated multiplication; exponent 0 yields 1.
	 */
	private int power10(int exponent){
		int tmp = 1;
		for (int i = 0; i < exponent; i++) {
			tmp*=10;
		}
		return tmp;
	}
	
	public void attachToEntity(IEntity pEntity){
		// Kept so that update can attach digits it creates later to the same parent.
		this.mParent = pEntity;
		for (int i = 0; i < mNumUtilList.size(); i++) {
			mNumUtilList.get(i).attachToEntity(mParent);
		}
	}
	
	public void detachFromEntity(IEntity pEntity){
		for (int i = 0; i < mNumUtilList.size(); i++) {
			mNumUtilList.get(i).detachFromEntity(pEntity);
		}
	}
	
	public void setVisible(boolean pVisible){
		for (int i = 0; i < mNumUtilList.size(); i++) {
			mNumUtilList.get(i).setVisible(pVisible);
		}
	}
	
	public void setPosition(float pX, float pY){
		for (int i = 0; i < mNumUtilList.size(); i++) {
			// Places digits from pX with a stride of one tile width plus the gap, matching the
			// layout in init.
			mNumUtilList.get(i).setPosition(pX+i*(mGap+perTiledTextureRegionWidth),pY);
		}
	}
	
	public void setGap(float pGap){
		this.mGap = pGap;
		mWidth = perTiledTextureRegionWidth*mDigit+mGap*(mDigit-1);
		
		// Lays the row out again from the first digit's current position, so only the spacing
		// changes.
		setPosition(getX(),getY());
	}
	
	/**
	 * Position and height come from the first digit, so the row needs at least one digit.
	 */
	public float getX(){
		return mNumUtilList.get(0).getX();
	}
	
	public float getY(){
		return mNumUtilList.get(0).getY();
	}
	
	public float getWidth(){
		return mWidth;
	}
	
	public float getHeight(){
		return mNumUtilList.get(0).getHeight();
	}

	public float getGap() {
		return mGap;
	}
}
