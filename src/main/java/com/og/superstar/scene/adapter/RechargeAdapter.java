/*
 * Backs a ten-cell recharge grid in which each position maps through fixed switch tables to an
 * icon, a price in yuan and, through getCoinsFromPos, a coin amount. getView shows the icon and
 * the price. The static helpers work without an instance: getNeedChargeCoinAndMoney picks the
 * smallest coin tier that covers a requested amount, and caculateCoins scales a price by a
 * discount. The money table and the switch inside getNeedChargeCoinAndMoney list the same prices
 * per position, so a changed tier has to be edited in both.
 */
package com.og.superstar.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.og.superstar.R;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {
	class PayInf {
		private int coin_count;
		private int iconImage_id;
		private int coinImage_id;
	}

	class ViewHolder {
		/** 图标背景 */
		private ImageView imageView_bg;
		private ImageView imageView_coin;
		/** 充值图标 */
		private ImageView imageView_icon;
		/** 充值额度 */
		private TextView textView;
	}

	/**
	 * Fixes the cell count, and the three position tables cover exactly positions 0 to 9 to match
	 * it.
	 */
	private final byte PAYCOUNT = 10;
	private LayoutInflater layoutInflater;
	private ArrayList<PayInf> payInfs;

	public RechargeAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		// Only the capacity is set here; the list itself starts empty.
		payInfs = new ArrayList<PayInf>(PAYCOUNT);
	}

	@Override
	public int getCount() {
		return PAYCOUNT;
	}

	@Override
	public Object getItem(int pos) {
		return payInfs.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View converView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A reused cell is expected to carry a ViewHolder, because every cell this method inflates
		// gets one.
		if (converView == null) {
			viewHolder = new ViewHolder();
			converView = layoutInflater.inflate(
					R.layout.new_scene_main_recharge_gridview, null);
			viewHolder.imageView_bg = (ImageView) converView
					.findViewById(R.id.scene_recharge_item_bg);
			viewHolder.imageView_coin = (ImageView) converView
					.findViewById(R.id.new_scene_main_coin_icon);
			viewHolder.imageView_icon = (ImageView) converView
					.findViewById(R.id.new_scene_main_recharge);
			viewHolder.textView = (TextView) converView
					.findViewById(R.id.new_scene_money_count);
			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}
		// Position 6, for example, gets pay07 and the text "10元金币".
		viewHolder.imageView_icon.setBackgroundResource(getResourceIdFromPos(pos));
		viewHolder.textView.setText(getMoneyFromPos(pos) + "元金币");
		return converView;
	}

	private int getResourceIdFromPos(int pos) {
		int resID = 0;
		switch (pos) {
		// default falls through to case 0, so a position outside 0 to 9 shows pay01.
		default:
		case 0:
			resID = R.drawable.pay01;
			break;
		case 1:
			resID = R.drawable.pay02;
			break;
		case 2:
			resID = R.drawable.pay03;
			break;
		case 3:
			resID = R.drawable.pay04;
			break;
		case 4:
			resID = R.drawable.pay05;
			break;
		case 5:
			resID = R.drawable.pay06;
			break;
		case 6:
			resID = R.drawable.pay07;
			break;
		case 7:
			resID = R.drawable.pay08;
			break;
		case 8:
			resID = R.drawable.pay09;
			break;
		case 9:
			resID = R.drawable.pay10;
			break;
		}
		return resID;
	}

	private int getMoneyFromPos(int pos) {
		int money = 0;
		switch (pos) {
		// A position outside 0 to 9 gets a price of 0.
		default:
			money = 0;
			break;
		case 0:
			money = 1;
			break;
		case 1:
			money = 2;
			break;
		case 2:
			money = 3;
			break;
		case 3:
			money = 4;
			break;
		case 4:
			money = 5;
			break;
		case 5:
			money = 6;
			break;
		case 6:
			money = 10;
			break;
		case 7:
			money = 15;
			break;
		case 8:
			money = 20;
			break;
		case 9:
			money = 30;
			break;
		}
		return money;
	}

	
	/**
	 * Gives the coin amount for each tier, and a position outside 0 to 9 falls back to the 1000 of
	 * tier 0.
	 */
	private static int getCoinsFromPos(int pos) {
		int money = 0;
		switch (pos) {
		default:
			money = 1000;
			break;
		case 0:
			money = 1000;
			break;
		case 1:
			money = 2150;
			break;
		case 2:
			money = 3300;
			break;
		case 3:
			money = 4623;
			break;
		case 4:
			money = 5873;
			break;
		case 5:
			money = 7000;
			break;
		case 6:
			money = 13000;
			break;
		case 7:
			money = 18000;
			break;
		case 8:
			money = 25000;
			break;
		case 9:
			money = 38000;
			break;
		}
		return money;
	}
	public static int[] getNeedChargeCoinAndMoney(int remainMoney){
		int[] result = new int[2];
		// Scans tiers 0 to 8 for the first whose coins are at least remainMoney and pairs it with
		// that tier's price. For remainMoney 3000, the tiers at 1000 and 2150 are skipped and 3300
		// matches at i=2, so the result is {3300, 3}. If remainMoney is above 25000, no tier
		// matches and the result stays {25000, 0}.
		for(int i=0;i<10-1;i++){
			result[0] = getCoinsFromPos(i);
			if(result[0] < remainMoney){
				continue;
			}else{
				System.out.println("for i="+i);
				switch(i){
				case 0:
					result[1] = 1;
					break;
				case 1:
					result[1] = 2;
					break;
				case 2:
					result[1] = 3;
					break;
				case 3:
					result[1] = 4;
					break;
				case 4:
					result[1] = 5;
					break;
				case 5:
					result[1] = 6;
					break;
				case 6:
					result[1] = 10;
					break;
				case 7:
					result[1] = 15;
					break;
				case 8:
					result[1] = 20;
					break;
				case 9:
					result[1] = 30;
					break;
				default:
					result[1] = 1;
				}
				break;
			}
		}
		return result;
	}
	public static int caculateCoins(int price, int money, int discount) {
		// A discount outside 1 to 10 is treated as 10, which also keeps the division in the return
		// statement away from zero.
		if (discount > 10 || discount < 1) {
			discount = 10;
		}
		// Adds the undiscounted coins price*money to a bonus of (10-discount)/discount of that
		// amount, using integer arithmetic. For example, price 100, money 2 and discount 8 give
		// 200 + 400/8 = 250.
		return price * money + price * money * (10 - discount) / discount;
	}
}
