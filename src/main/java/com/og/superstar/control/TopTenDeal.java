/*
 * Passes the billboard content's getTopTen events to BillboardActivity once addTopTenListener
 * registers this object. removeTopTenListener detaches it.
 */
package com.og.superstar.control;

import com.og.superstar.event.TopTenListener;
import com.og.superstar.scene.billboard.BillboardActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class TopTenDeal implements TopTenListener {
	private GameDataContent gameDataContent = null;
	private BillboardActivity billActivity = null;

	public TopTenDeal(BillboardActivity billActivity,
			GameDataContent gameDataContent) {
		this.gameDataContent = gameDataContent;
		this.billActivity = billActivity;
	}

	public void addTopTenListener() {
		gameDataContent.getBillboardContent().addTopTenListener(this);
	}

	public void removeTopTenListener() {
		gameDataContent.getBillboardContent().removeTopTenListener(this);
	}

	@Override
	public void getTopTen(List roles) {

		billActivity.getTopTen(roles);
	}
}
