/*
 * Keeps the ready room's player and attire lists in GameDataContent up to date from state and
 * admin changes, and redraws ReadyActivity after each change. The two lists run in parallel, index
 * i in each describing one player, and they hold only the other players: ReadyGameDeal.listPlayer
 * removes the local player first, which is why screen counts add one. After delete, later
 * callbacks still update the data but draw nothing.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.OnReadyStateListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.pk.ReadyActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class OnReadyStateDeal implements OnReadyStateListener {
	private ReadyActivity readyActivity;
	private GameDataContent gameDataContent;

	public OnReadyStateDeal(ReadyActivity readyActivity,
			GameDataContent gameDataContent) {
		this.readyActivity = readyActivity;
		this.gameDataContent = gameDataContent;
	}

	public void addOnReadyStateListener() {
		gameDataContent.getReadyContent().getOnReadyStateContent()
				.addOnReadyStateListener(this);
	}

	public void removeOnReadyStateListener() {
		gameDataContent.getReadyContent().getOnReadyStateContent()
				.removeOnReadyStateListener(this);
	}

	@Override
	public void changeState(List<Player> playerList, List<Attire> attireList) {
		Log.v("pk", "playerList.size():  " + playerList.size()
				+ "    attireList.size():  " + attireList.size());
		// An empty update changes no data but still refreshes the screen.
		if (playerList.size() > 0) {
			// When no players are stored yet, the incoming lists are adopted as they are instead
			// of merged.
			if (gameDataContent.getPlayerList().size() == 0) {
				gameDataContent.setPlayerList(playerList);
				gameDataContent.setAttireList(attireList);
			} else {

				// Each incoming player is matched against the stored players by ID, and the inner
				// loop stops at the first match it acts on.
				for (int i = 0; i < playerList.size(); i++) {
					for (int j = 0; j < gameDataContent.getPlayerList().size(); j++) {
						Log.v("pk", "changeState playerList.get(  " + i
								+ " ).getNickName():  "
								+ playerList.get(i).getNickName());
						Log.v("pk", "changeState playerList.get(  " + i
								+ " ).getIsAdmin():  "
								+ playerList.get(i).getIsAdmin());
						Log.v("pk", "changeState playerList.get(  " + i
								+ " ).getPlayerState():  "
								+ playerList.get(i).getPlayerState());

						// State 3 drops the matching stored player and the attire found at that
						// index. States 4 and 151 both set the stored player's state to 4. Any
						// other state changes nothing.
						if (playerList.get(i).getPlayerState() == 3) {
							if (playerList.get(i).getPlayerID() == gameDataContent
									.getPlayerList().get(j).getPlayerID()) {
								gameDataContent.getPlayerList().remove(
										gameDataContent.getPlayerList().get(j));
								gameDataContent.getAttireList().remove(
										gameDataContent.getAttireList().get(j));
								break;
							}
						} else if (playerList.get(i).getPlayerState() == 3) {
							gameDataContent.getPlayerList().add(
									playerList.get(i));
							gameDataContent.getAttireList().add(
									attireList.get(i));
							break;
						} else if (playerList.get(i).getPlayerState() == 4
								|| playerList.get(i).getPlayerState() == 151) {
							if (gameDataContent.getPlayerList().get(j)
									.getPlayerID() == playerList.get(i)
									.getPlayerID()) {
								gameDataContent.getPlayerList().get(j)
										.setPlayerState((byte) 4);
								break;
							}
						}
					}
				}
			}
		}

		if (readyActivity != null) {
			// The count passed is the number of stored players plus one, for the local player, who
			// is not kept in the list.
			readyActivity.updatePlayer(gameDataContent.getPlayerList().size() + 1);
			readyActivity.updataPlayerState(gameDataContent.getPlayerList());
			readyActivity.updataPlayerAttire(gameDataContent.getAttireList());
		}
	}

	public void delete() {
		readyActivity = null;
	}

	@Override
	public void changeAdmin(Player player) {
		// Sets admin value 2 on every stored player whose ID matches. An unknown ID or an empty
		// list changes nothing, but the screen is still refreshed.
		int i = 0;
		if (gameDataContent.getPlayerList().size() > 0) {
			for (i = 0; i < gameDataContent.getPlayerList().size(); i++) {
				if (player.getPlayerID() == gameDataContent.getPlayerList()
						.get(i).getPlayerID()) {
					Log.v("pk", "changeAdmin  playerID: " + player.getPlayerID());
					// Marks every player with this ID as admin with value 2; the screen is then
					// refreshed only before delete(), as in changeState.
					gameDataContent.getPlayerList().get(i)
							.setIsAdmin((short) 2);
				}
			}
		}
		if (readyActivity != null) {
			readyActivity.updatePlayer(gameDataContent.getPlayerList().size() + 1);
			readyActivity.updataPlayerState(gameDataContent.getPlayerList());
			readyActivity.updataPlayerAttire(gameDataContent.getAttireList());
		}

	}
}
