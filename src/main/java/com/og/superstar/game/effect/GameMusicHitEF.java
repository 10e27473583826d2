/*
 * Shows a rating label (miss, good, cool or awesome) with the combo count drawn beneath it as
 * digit sprites, for a short time after each hit. The constructor builds the four label sprites.
 * addGameMusicHitEF attaches them hidden and registers the timer, and must run before any label
 * can appear. settext picks one label, lays out the digits and shows it, and the timer later hides
 * the labels. setPlay opens a ten-tick isPlay window; while it is open, textTicksLeft does not
 * count down, so a visible label stays up longer.
 */
package com.og.superstar.game.effect;

import com.og.superstar.net.tool.ComandConfig;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 游戏音乐打击特效
 */
public class GameMusicHitEF  {

	Scene mScene;

	
	boolean isPlay=false;
	int mProgress=0;
	
	

	/**
	 * These values index both textSprite and pTextTextureRegion, so the text regions must be
	 * passed in this order.
	 */
	public final static int HitEFText_Miss=0;
	public final static int HitEFText_GOOD=1;
	public final static int HitEFText_COOL=2;
	public final static int HitEFText_AWESOME=3;
	
	
	int textTicksLeft=0;
   /**
    * Ticks every 0.03 s. While playing, mProgress counts up until setProgress stops play at 10,
    * about 0.3 s. Otherwise textTicksLeft counts down and then hides every label, so a label set by
    * settext stays for 8 ticks, about 0.24 s.
    */
   TimerHandler timeUpdate =new TimerHandler(0.03F,true,new ITimerCallback(){
  	  @Override
  	  public void onTimePassed(final TimerHandler pTimerHandler) {

  		if(isPlay){
  			setProgress(mProgress);
  			mProgress++;
  			
  		}else{
  			if(textTicksLeft>0){
  				textTicksLeft--;
  			}else if(textSprite != null){
  	  			for(int i=0;i<textSprite.length;i++){
  	  				textSprite[i].setVisible(false);
  	  			}	  	
  			}
  		}
  	  }
   });
   
	Sprite[] textSprite = new Sprite[4];
	AnimatedSprite[] numAnimatedSprite;
	
	public GameMusicHitEF(

			TextureRegion[] pTextureRegion,TextureRegion[] pTextTextureRegion
			){		
		for(int i=0;i<textSprite.length;i++){
			textSprite[i] = new Sprite(0, -120, pTextTextureRegion[i]);
		}
	}
	public void addGameMusicHitEF(Scene pScene){
		for(int i=0;i<textSprite.length;i++){
			pScene.attachChild(textSprite[i]);
			textSprite[i].setVisible(false);

		}
		mScene=pScene;
		pScene.registerUpdateHandler(timeUpdate);

	} 

	/**
	 * 改变连击数和字体
	 * @param pType 文字类型
	 * @param pCombo 数字
	 */
	public synchronized void settext(int pType,int pCombo,TiledTextureRegion pTiledTextureRegion){


		// The digit sprites are created once on the first call, one for each digit an int can
		// have. Digit 0 is the root and the others are its children, so detaching digit 0's
		// children clears the previous number.
		if(numAnimatedSprite==null){
			numAnimatedSprite = new AnimatedSprite[10];
			for(int i=0;i<numAnimatedSprite.length;i++){
				// Each digit gets its own deepCopy of the region so every sprite can show a
				// different tile.
				numAnimatedSprite[i] = new AnimatedSprite(0,0,pTiledTextureRegion.deepCopy());
			}
		}else{
			numAnimatedSprite[0].detachChildren();
		}
		if(textSprite!=null){
			for(int i=0;i<textSprite.length;i++){
				textSprite[i].setVisible(false);
				// Detaching from every label removes the digit root from whichever label held it
				// on the previous call.
				textSprite[i].detachChildren();
	  		}
		}
		// Each call restarts the 8-tick countdown, so a new hit extends how long the label is
		// shown.
		textTicksLeft=8;
				
		
		if(pCombo<0){
			pCombo=0;
		}	

		int index=0;
		// A combo of zero, including a negative one clamped above, always shows the miss label
		// with no digits.
		if(pCombo==0){
			pType=HitEFText_Miss;
		}
		
		
		if(pType != HitEFText_Miss){
			// Centres the label together with one row of digit tiles below it in the camera view.
			textSprite[pType].setPosition((ComandConfig.CAMERA_WIDTH-textSprite[pType].getWidth())/2,
					(ComandConfig.CAMERA_HEIGHT-(textSprite[pType].getHeight()+pTiledTextureRegion.getTileHeight()))/2);	
			
			char[] nScores = String.valueOf(pCombo).toCharArray();
			int len = nScores.length;

			for(int i=0; i<len; i++){
				index=Integer.valueOf(String.valueOf(nScores[i]));
				
				// Takes the tile for each digit as the digit minus one, with 0 wrapping to 9; for
				// example, combo 105 uses tiles 0, 9 and 4.
				index--;
				if(index < 0){
					index = 9;
				}
				numAnimatedSprite[i].setCurrentTileIndex(index);
				if(i != 0){
					numAnimatedSprite[i].setPosition(numAnimatedSprite[i].getWidth()*i, 0);
					numAnimatedSprite[0].attachChild(numAnimatedSprite[i]);
				}else{
					// Centres the digit row under the label using labelWidth/2 − tileWidth*len/2;
					// a 200-wide label with 30-wide tiles and three digits gives x 55, and the
					// other digits sit at multiples of their width from the first.
					numAnimatedSprite[i].setPosition(textSprite[pType].getWidth()/2 - pTiledTextureRegion.getTileWidth()*len/2 , 
							textSprite[pType].getHeight());
				}
			}
			textSprite[pType].attachChild(numAnimatedSprite[0]);
			
			// Clearing modifiers first stops an earlier pop that is still running, then the label
			// grows from scale 0.5 to 0.7 over half a second.
			textSprite[pType].clearEntityModifiers();
			textSprite[pType].setScale(0.5f);
			ScaleModifier mScaleModifier=new ScaleModifier(0.5f,0.5f,0.7f);
			textSprite[pType].registerEntityModifier(mScaleModifier);			
		}else{
			// The miss label sits at 0,0 with no digits and no scaling.
			textSprite[pType].setPosition(0, 0);			
		}
	
		
		textSprite[pType].setVisible(true);
		
	}
	
	public void setPlay(){
		// A call made while the window is already open is ignored, so the window is not restarted.
		if(!isPlay){
			mProgress=0;
			setProgress(mProgress);
			isPlay=true;

		}
	}
	
	void setProgress(int pProgress){
		
		if(pProgress>=10){
			isPlay=false;
			
		}
	}
	
	

	
	

}
