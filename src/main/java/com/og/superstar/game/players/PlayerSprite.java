/*
 * Builds a player figure from a body sprite and separate clothes, head and face sprites, chosen by
 * pIndex from the texture manager arrays.
 */
package com.og.superstar.game.players;

import com.og.superstar.game.GameSceneActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PlayerSprite extends Sprite {

	Scene scene;

	public PlayerSprite(GameSceneActivity game, Scene scene, float pX,
			float pY, int pIndex, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);

		// Clothes sit 80 px above the body, and head and face 180 px above it.
		Sprite clothes = new Sprite(pX, pY - 80, game.getTextureManager().clothes[pIndex]);
		Sprite head = new Sprite(pX, pY - 80 - 100, game.getTextureManager().heads[pIndex]);
		Sprite face = new Sprite(pX, pY - 80 - 100, game.getTextureManager().faces[pIndex]);

		// The parts are attached to the scene, not to this sprite, so they do not move with it.
		// Attaching the head last draws it over the face.
		scene.attachChild(clothes);
		scene.attachChild(face);
		scene.attachChild(head);

		head.setScale(0.75f);
		face.setScale(0.75f);

		this.setAlpha(1);

	}

}
