package com.og.superstar.event;

import com.og.superstar.net.bean.Player;

import java.util.List;

/**
 * Callbacks for in-game score updates.
 */
public interface OnGameDataListener {
	void listScore(int scoreType, List<Player> provisionalRankings,
			List<Integer> scoreDatas);

	/**
	 * Rankings, scores and effects arrive as separate lists for one playerId.
	 */
	void changeGameData(int playerId, List<Player> provisionalRankings,
			List<Integer> scores, List<Short> effects);
}
