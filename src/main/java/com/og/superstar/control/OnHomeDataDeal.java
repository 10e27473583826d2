/*
 * Forwards home data changes, each a Player paired with its Attire, from the home content's
 * on-data content to HomeActivity once this object is registered as a listener.
 */
package com.og.superstar.control;

import com.og.superstar.event.OnHomeDataListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.GameDataContent;

public class OnHomeDataDeal implements OnHomeDataListener{

	private HomeActivity homeActivity;
	private GameDataContent gameDataContent;
	
	public OnHomeDataDeal(HomeActivity homeActivity, GameDataContent gameDataContent){
		this.homeActivity = homeActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addOnHomeDataListener(){
		this.gameDataContent.getHomeContent().getOnHomeDataContent().addOnDataListener(this);
	}
	
	public void removeOnHomeDataListener(){
		this.gameDataContent.getHomeContent().getOnHomeDataContent().removeOnDataListener(this);
	}
	
	@Override
	public void onDataChanged(Player player, Attire attire) {
		// Both objects go straight to the activity, and nothing is stored or checked here.
		this.homeActivity.onDataChanged(player, attire);
	}

	

}
