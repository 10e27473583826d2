package com.og.superstar.event;

import com.og.superstar.scene.fashion.Fashion;

import java.util.List;

/**
 * Mall and purchase callbacks for the fashion scene.
 */
public interface OnFashionDataListener {
	void sendPurchase();

	void hasBuy();

	void hasNotBuy();

	/**
	 * Success reports the gold that is left rather than the amount spent.
	 */
	void buySuc(int leftGold);

	/**
	 * Failure carries the item's fashion id, the reason and an amount of money.
	 */
	void buyFail(int fashionID, short reason, int money);

	void leftFashionSuc();

	void saveDressData();

	/**
	 * 
	 * @param type
	 *            类型: 1头饰，2衣服，3鞋子
	 * @param fashionList
	 */
	void returnMallInfo(byte type, List<Fashion> fashionList);

}
