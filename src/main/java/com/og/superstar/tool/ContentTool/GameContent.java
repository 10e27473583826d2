/*
 * Holds one OnGameDataContent and one OnGamePlayerContent, created together when the holder is
 * built. The getters return the stored references themselves, so changes made through them are
 * seen by every other caller of the same holder.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.OnGameDataContent;
import com.og.superstar.tool.ContentBean.OnGamePlayerContent;

public class GameContent {
	private OnGameDataContent onGameDataContent;
	private OnGamePlayerContent onGamePlayerContent;

	public GameContent() {
		onGameDataContent = new OnGameDataContent();
		onGamePlayerContent = new OnGamePlayerContent();
	}

	public OnGameDataContent getOnGameDataContent() {
		return onGameDataContent;
	}

	public void setOnGameDataContent(OnGameDataContent onGameDataContent) {
		this.onGameDataContent = onGameDataContent;
	}

	public OnGamePlayerContent getOnGamePlayerContent() {
		return onGamePlayerContent;
	}

	public void setOnGamePlayerContent(OnGamePlayerContent onGamePlayerContent) {
		this.onGamePlayerContent = onGamePlayerContent;
	}

}
