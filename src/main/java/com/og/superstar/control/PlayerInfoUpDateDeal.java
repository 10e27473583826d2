/*
 * Reports the results of a player info update to the InfoChangeActivity it was built with. On
 * success it also refreshes the nickname on the home screen when one is set. The add and remove
 * methods handle listener registration, and delete detaches the screen.
 */
package com.og.superstar.control;

import com.og.superstar.event.PlayerInfoUpDateSucListener;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.scene.home.InfoChangeActivity;
import com.og.superstar.tool.GameDataContent;

public class PlayerInfoUpDateDeal implements PlayerInfoUpDateSucListener {
	private GameDataContent gameDataContent;
	private InfoChangeActivity infoChangeActivity;

	public PlayerInfoUpDateDeal(InfoChangeActivity infoChangeActivity,
			GameDataContent gameDataContent) {
		this.gameDataContent = gameDataContent;
		this.infoChangeActivity = infoChangeActivity;
	}

	public void addPlayerInfoUpDateSucListener() {
		gameDataContent.getHomeContent().getPlayerInfoUpDateContent()
				.addPlayerInfoUpDateSucListener(this);
	}

	public void removePlayerInfoUpDateSucListener() {
		gameDataContent.getHomeContent().getPlayerInfoUpDateContent()
				.removePlayerInfoUpDateSucListener(this);
	}

	@Override
	public void updatePlayerInfoSuc() {
		infoChangeActivity.updatePlayerInfoSuc();
		// The static field is checked first because it may be null.
		if (HomeActivity.homeActivity != null) {
			HomeActivity.homeActivity.updateNickName();
		}
	}

	@Override
	public void updatePlayerInfoFail() {
		infoChangeActivity.updatePlayerInfoFail();
	}

	/**
	 * Remove the listener before calling this, because the callbacks use infoChangeActivity
	 * without a null check.
	 */
	public void delete() {
		infoChangeActivity = null;
	}

	@Override
	public void updatePlayerNameFail() {
		infoChangeActivity.updatePlayerNameFail();
	}
}
