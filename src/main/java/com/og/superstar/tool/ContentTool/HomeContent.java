/*
 * Keeps IntoHomeContent, OnHomeDataContent and PlayerInfoUpDateContent together. The constructor
 * fills all three, and the setters replace them one at a time with no checks.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.IntoHomeContent;
import com.og.superstar.tool.ContentBean.OnHomeDataContent;
import com.og.superstar.tool.ContentBean.PlayerInfoUpDateContent;

public class HomeContent {

	private IntoHomeContent intoHomeContent;
	private OnHomeDataContent onHomeDataContent;
	private PlayerInfoUpDateContent playerInfoUpDateContent;

	public HomeContent() {
		intoHomeContent = new IntoHomeContent();
		onHomeDataContent = new OnHomeDataContent();
		// Unlike the two lines above, this goes through the public setter. A subclass that
		// overrides setPlayerInfoUpDateContent would therefore have its override run before the
		// subclass's own fields are initialised.
		setPlayerInfoUpDateContent(new PlayerInfoUpDateContent());
	}

	public IntoHomeContent getIntoHomeContent() {
		return intoHomeContent;
	}

	public void setIntoHomeContent(IntoHomeContent intoHomeContent) {
		this.intoHomeContent = intoHomeContent;
	}

	public OnHomeDataContent getOnHomeDataContent() {
		return onHomeDataContent;
	}

	public void setOnHomeDataContent(OnHomeDataContent onHomeDataContent) {
		this.onHomeDataContent = onHomeDataContent;
	}

	public PlayerInfoUpDateContent getPlayerInfoUpDateContent() {
		return playerInfoUpDateContent;
	}

	public void setPlayerInfoUpDateContent(PlayerInfoUpDateContent playerInfoUpDateContent) {
		this.playerInfoUpDateContent = playerInfoUpDateContent;
	}
}
