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
	 * Failure carries the reason plus the item's type and fid.
	 */
	void buyFail(int reason, short type, int fid);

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
