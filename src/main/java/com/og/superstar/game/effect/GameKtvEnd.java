/*
 * Creates seven text labels from the passed values, centres each one horizontally on a fixed
 * anchor point, and attaches them to the scene. The two name labels go through nameBeyond, which
 * shortens long names before centring them. The other labels are centred directly on their
 * starting x. Centring has to happen after each label is built, because a label's width depends on
 * the text it holds.
 */
package com.og.superstar.game.effect;

import com.og.superstar.scene.SceneActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;

/**
 * Builds the end-of-song result panel: the current player's name, score and combo with the song
 * name, and below them the same player's name with the maxScore and maxCombo values. All texts are
 * attached to pScene in the constructor.
 */
public class GameKtvEnd {
	private ChangeableText playerText;
	private ChangeableText scoreText;
	private ChangeableText comboText;

	private ChangeableText musicNameText;

	private ChangeableText playerText1;
	private ChangeableText scoreText1;
	private ChangeableText comboText1;

    public GameKtvEnd(SceneActivity pSceneActivity,String playerName,int score,int combo,String songName,int maxScore,int maxCombo,Scene pScene) {
	
    	// The last argument is the label's character capacity: 30 for names and the song title, 20
    	// for the numbers.
    	playerText= new ChangeableText(217,160, pSceneActivity.getTextureManager().overFont, playerName,30);
    	
    	scoreText = new ChangeableText(347,173, pSceneActivity.getTextureManager().overFont, String.valueOf(score),20);
    	comboText = new ChangeableText(490,157, pSceneActivity.getTextureManager().overFont, String.valueOf(combo),20);

    	musicNameText= new ChangeableText(445,210, pSceneActivity.getTextureManager().mwhiteFont, songName,30);
    	
    	playerText1= new ChangeableText(405,357, pSceneActivity.getTextureManager().overFont, playerName,30);
    	
    	scoreText1 = new ChangeableText(540,375, pSceneActivity.getTextureManager().overFont, String.valueOf(maxScore),20);
    	comboText1 = new ChangeableText(640,357, pSceneActivity.getTextureManager().overFont, String.valueOf(maxCombo),20);


    	nameBeyond(7, playerText);
		// Shifts the label left by half its measured width so the given x becomes its centre; for
		// example, a label 60 wide placed at 347 ends up at 317.
		scoreText.setPosition(scoreText.getX()- (scoreText.getWidth()/2)	,scoreText.getY());
		comboText.setPosition(comboText.getX()- (comboText.getWidth()/2)	,comboText.getY());
    	
		musicNameText.setPosition(musicNameText.getX()- (musicNameText.getWidth()/2),musicNameText.getY());
		
		// Shortens and centres the second name label the same way as the first, limiting it to
		// seven characters.
		nameBeyond(7, playerText1);
		scoreText1.setPosition(scoreText1.getX()- (scoreText1.getWidth()/2)	,scoreText1.getY());
		comboText1.setPosition(comboText1.getX()- (comboText1.getWidth()/2)	,comboText1.getY());
    	    	
    	pScene.attachChild(playerText);
    	pScene.attachChild(scoreText);
    	pScene.attachChild(comboText);
    	pScene.attachChild(musicNameText);
    	
    	pScene.attachChild(playerText1);
    	pScene.attachChild(scoreText1);
    	pScene.attachChild(comboText1);
    	

    }
    /**
     * 背后自动加入...
     * @param pLimit
     * 限制长度
     */
    public void nameBeyond(int pLimit,ChangeableText nameText) {
    	if(nameText != null){
        	// With pLimit 7, a name like "ABCDEFGHI" becomes "ABCDEFG..."; setText changes the
        	// width, so the centring below uses the shortened text.
        	if(nameText.getText().length()>pLimit){
        		String newText=nameText.getText().substring(0, pLimit);
        		nameText.setText(newText + "...");
        	}
    	}

    	// Centres on getInitialX rather than getX, so calling this again on the same label
    	// re-centres from the constructor's x instead of drifting further left.
    	nameText.setPosition(nameText.getInitialX()-(nameText.getWidth()/2), nameText.getY());
    }

}
