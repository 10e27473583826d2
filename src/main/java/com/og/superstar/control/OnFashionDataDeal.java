/*
 * Adapts fashion-screen events from the fashion content's on-data content to FashionActivity.
 * After registration, every callback except the empty leftFashionSuc passes its arguments to the
 * activity method of the same name. Dress saving, purchases, ownership checks and mall listings
 * are therefore all handled by the activity.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.OnFashionDataListener;
import com.og.superstar.scene.fashion.Fashion;
import com.og.superstar.scene.fashion.FashionActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

/**
 * <br>类描述:控制类，注册监听
 */
public class OnFashionDataDeal implements OnFashionDataListener{

	/**
	 * These fields are package-private, so other classes in the control package can reach them.
	 */
	FashionActivity fashionActivity;
	GameDataContent gameDataContent;
	
	public OnFashionDataDeal(FashionActivity fashionActivity,
			GameDataContent gameDataContent) {
		super();
		this.fashionActivity = fashionActivity;
		this.gameDataContent = gameDataContent;
	}
	
	public void addOnFashionDataListener(){
		gameDataContent.getFashionContent().getOnFashionDataContent().addOnDataListener(this);
	}
	
	public void removeOnFashionDataListener(){
		gameDataContent.getFashionContent().getOnFashionDataContent().removeOnDataListener(this);
	}

	@Override
	public void saveDressData() {
		fashionActivity.saveDressData();
	}

	@Override
	public void leftFashionSuc() {
		
	}

	@Override
	public void sendPurchase() {
		fashionActivity.sendPurchase();
	}

	@Override
	public void buySuc(int leftMoney) {
		fashionActivity.buySuc(leftMoney);
	}

	@Override
	public void buyFail(int fashionID, short reason, int leftMoney) {
		// Logs the item ID, reason code and remaining money before forwarding. For example, item
		// 12 with reason 3 and 80 left logs exactly those three values.
		Log.v("", "购买 "+fashionID+" 失败的原因为："+reason+", 剩余金钱为："+leftMoney);
		fashionActivity.buyFail(fashionID, reason, leftMoney);
	}
	@Override
	public void hasBuy() {
		fashionActivity.hasBuy();
	}
	@Override
	public void hasNotBuy() {
		fashionActivity.hasNotBuy();
	}


	@Override
	public void returnMallInfo(byte type, List<Fashion> fashionList) {
		
		// The type byte and the list are passed on unchanged, and the activity decides what type
		// means.
		fashionActivity.returnMallInfo(type, fashionList);
	}

}
