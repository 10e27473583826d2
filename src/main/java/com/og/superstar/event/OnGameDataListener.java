package com.og.superstar.event;

import com.og.superstar.net.bean.Player;

import java.util.List;

/**
 * Callbacks for in-game score updates.
 */
public interface OnGameDataListener {
	void listScore(int roomID, List<Player> provisionalRankings,
			List<Integer> scoreDatas);

	/**
	 * Rankings, scores and combos arrive as separate lists for one roomID.
	 */
	void changeGameData(int roomID, List<Player> provisionalRankings,
			List<Integer> scores, List<Short> combos);
}
