/*
 * Handles replies in the ready room for ReadyActivity: ready, start and leave results, friend info
 * and room settings are forwarded to the screen. listPlayer builds the shared player and attire
 * lists that OnReadyStateDeal later edits; those lists run in parallel by index and exclude the
 * local player. clear empties them, so a later changeState adopts a fresh list.
 */
package com.og.superstar.control;

import com.og.superstar.event.ReadyGameListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class ReadyGameDeal implements ReadyGameListener {
	private ReadyActivity readyActivity;
	private GameDataContent gameDataContent;

	public ReadyGameDeal(ReadyActivity readyActivity,
			GameDataContent gameDataContent) {
		this.readyActivity = readyActivity;
		this.gameDataContent = gameDataContent;
	}

	public void addReadyGameListener() {
		gameDataContent.getReadyContent().getReadyGameContent()
				.addReadyGameListener(this);
	}

	public void removeReadyGameListener() {
		gameDataContent.getReadyContent().getReadyGameContent()
				.removeReadyGameListener(this);
	}

	public void clear() {
		gameDataContent.getPlayerList().clear();
		gameDataContent.getAttireList().clear();
	}

	@Override
	public void readyGameSuc() {
		readyActivity.readyGameSuc();
	}

	@Override
	public void readyGameFail() {
		readyActivity.readyGameFail();
	}

	@Override
	public void startGameSuc() {
		readyActivity.startGameSuc();
	}

	@Override
	public void startGameFail() {
		readyActivity.startGameFail();
	}

	@Override
	public void listPlayer(List<Player> playerList,
			List<Attire> attireList) {

		// The bet is updated with the full count, including the local player, before that player
		// is removed.
		readyActivity.updateBet(playerList.size());

		for (int i = 0; i < playerList.size(); i++) {
			// The local player is found by role ID, its admin flag is saved, and its entries are
			// removed at the same index from both lists, which are then stored as passed in. For
			// example, three players with the local player at index 1 leave two stored, and the
			// screen shows 3.
			if (playerList.get(i).getPlayerID() == gameDataContent.getRoleID()) {
				gameDataContent.setPlayerAdmin(playerList.get(i).getIsAdmin());
				playerList.remove(i);
				attireList.remove(i);
				break;
			}
		}
		gameDataContent.setPlayerList(playerList);
		gameDataContent.setAttireList(attireList);

		// When the local player is alone, the screen is updated, with a count of 1, only if the
		// saved admin flag is 2; otherwise nothing is redrawn.
		if (gameDataContent.getPlayerList().size() > 0) {
			readyActivity.updatePlayer(gameDataContent.getPlayerList().size() + 1);
			readyActivity.updataPlayerState(gameDataContent.getPlayerList());
			readyActivity.updataPlayerAttire(gameDataContent.getAttireList());
		}
		else if (gameDataContent.getPlayerAdmin() == 2) {
			readyActivity.updatePlayer(1);
		}
	}

	@Override
	public void leftRoomSuc() {
		readyActivity.leftRoomSuc();
	}

	@Override
	public void leftRoomFail() {
		readyActivity.leftRoomFail();
	}

	@Override
	public void listFriendInfoSuc(Player player) {
		readyActivity.showPlayerInfMessageBox(player);
	}

	public void listFriendInfoFail() {
	}

	/**
	 * The room argument is not used; only the music and the purchase flag reach the screen.
	 */
	@Override
	public void setRoomSuc(Room room, MusicPack music, boolean isbuy) {
		readyActivity.updataMusic(music, isbuy);
	}
}
