/*
 * An animated side sprite that loops one frame every 300 ms and carries a child light sprite,
 * whose visible height shows a level from 0 to 8. When pX is zero the light is placed at the left
 * edge; otherwise it is right-aligned within one tile. setLightProgress hides the light at level
 * 0, and otherwise cuts DataConfig.heightInvisible[level] off its top.
 */
package com.og.superstar.game.effect;

import com.og.superstar.data.DataConfig;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameSide extends AnimatedSprite{
	
	private static final float origin_y = 171; 
	private static final float origin_height = 234;
	private final byte TOTAL_NUM = 8; 
	
	private Sprite game_light;

	public GameSide(float pX, float pY, TiledTextureRegion pTextureRegion, TextureRegion pLightTextureRegion) {
		super(pX, pY, pTextureRegion);
		
		if(pX == 0){
			game_light = new Sprite(0,origin_y,pLightTextureRegion);
			attachChild(game_light);
			setLightProgress(0);			
		}else{
			game_light = new Sprite(pTextureRegion.getTileWidth()-pLightTextureRegion.getWidth(),origin_y,pLightTextureRegion);
			attachChild(game_light);	
			setLightProgress(0);
		}
		animate(300,true);
	}
	
	public void setLightProgress(int pProgress){

		if(pProgress == 0){
			game_light.setVisible(false);
		}else{
			// Levels above 8 are clamped, so heightInvisible must have at least nine entries.
			if(pProgress > TOTAL_NUM){
				pProgress = TOTAL_NUM;
			}
			game_light.setVisible(true);
			// Moves the top down and shrinks the height by the same amount, so the bottom stays at
			// 171+234 = 405. The texture offset shifts too, so the image is cropped rather than
			// squashed.
			final float ypos = origin_y + DataConfig.heightInvisible[pProgress];
			game_light.setPosition(game_light.getX(), ypos);
			game_light.setHeight(origin_height - DataConfig.heightInvisible[pProgress]);		
			game_light.getTextureRegion().setHeight((int) (origin_height - DataConfig.heightInvisible[pProgress]));
			game_light.getTextureRegion().setTexturePosition((int)game_light.getTextureRegion().getTexturePositionX(), DataConfig.heightInvisible[pProgress]);
		}

	}
}
