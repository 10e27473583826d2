/*
 * Reacts to charge results from the shared game activity's charge content. A successful charge
 * raises the player's local money and reports the new total to the server, while a failed charge
 * does nothing.
 */
package com.og.superstar.control;

import com.og.superstar.event.ChargeListener;
import com.og.superstar.scene.SceneActivity;

public class ChargeDeal implements ChargeListener{

	@Override
	public void chargeSuccess(int money) {
		//充值成功，向服务器发送请求
		SceneActivity.getGameActivity().getGameContent().getPlayer().setMoney(SceneActivity.getGameActivity().getGameContent().getPlayer().getMoney()+money);
		// This runs after setMoney, so the request carries the updated total: with 200 held and a
		// charge of 50, it sends 200+50=250 along with the role ID.
		SceneActivity.getGameActivity().getGameContent().getGameConn().sendRequestPrepaid(SceneActivity.getGameActivity().getGameContent().getRoleID(), 
				SceneActivity.getGameActivity().getGameContent().getPlayer().getMoney()
				);
		
	}

	@Override
	public void chargeFail() {
		
	}

	//注册事件
	public void addChargeListener(){
		SceneActivity.getGameActivity().getGameContent().getChargeContent().addChargeListener(this);
	}
	public void removeChargeListener(){
		SceneActivity.getGameActivity().getGameContent().getChargeContent().removeChargeListener(this);
	}
}
