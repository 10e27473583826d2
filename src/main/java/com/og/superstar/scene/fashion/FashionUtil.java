/*
 * Static filters pick Fashion entries by a category code: the fashion id integer-divided by 100.
 * Each method keeps one code: 10, 20 and 30 for the boy methods, and 11, 21 and 31 for the girl
 * methods. Each method builds a new ArrayList in the input's order and leaves the input list
 * unchanged. A null list throws when iterated.
 */
package com.og.superstar.scene.fashion;

import java.util.ArrayList;
import java.util.List;

public class FashionUtil {

	public static List<Fashion> getBoyHeadInfos(List<Fashion> pFashionList) {
		List<Fashion> pDressList = new ArrayList<Fashion>();
		for (Fashion pd : pFashionList) {
			int id = pd.getFashionId();
			// Integer division drops the last two digits, so id 1005 gives 10 and is kept here,
			// while 1105 gives 11 and is kept by getGirlHeadInfos; ids under 100 give 0 and
			// negative ids give negative codes, so no method keeps them.
			int type = id / 100;
			switch (type) {
			case 10:
				pDressList.add(pd);
				break;
			default:
				break;
			}
		}
		// An empty list, not null, comes back when nothing matches.
		return pDressList;
	}

	public static List<Fashion> getBoyClothesInfos(List<Fashion> pFashionList) {
		List<Fashion> pDressList = new ArrayList<Fashion>();
		for (Fashion pd : pFashionList) {
			int id = pd.getFashionId();
			int type = id / 100;
			switch (type) {
			case 20:
				pDressList.add(pd);
				break;
			default:
				break;
			}
		}
		return pDressList;
	}

	public static List<Fashion> getBoyTrousersInfos(List<Fashion> pFashionList) {
		List<Fashion> pDressList = new ArrayList<Fashion>();
		for (Fashion pd : pFashionList) {
			int id = pd.getFashionId();
			int type = id / 100;
			switch (type) {
			case 30:
				pDressList.add(pd);
				break;
			default:
				break;
			}
		}
		return pDressList;
	}

	public static List<Fashion> getGirlHeadInfos(List<Fashion> pFashionList) {
		List<Fashion> pDressList = new ArrayList<Fashion>();
		for (Fashion pd : pFashionList) {
			int id = pd.getFashionId();
			int type = id / 100;
			switch (type) {
			case 11:
				pDressList.add(pd);
				break;
			default:
				break;
			}
		}
		return pDressList;
	}

	public static List<Fashion> getGirlClothesInfos(List<Fashion> pFashionList) {
		List<Fashion> pDressList = new ArrayList<Fashion>();
		for (Fashion pd : pFashionList) {
			int id = pd.getFashionId();
			int type = id / 100;
			switch (type) {
			case 21:
				pDressList.add(pd);
				break;
			default:
				break;
			}
		}
		return pDressList;
	}

	public static List<Fashion> getGirlTrousersInfos(List<Fashion> pFashionList) {
		List<Fashion> pDressList = new ArrayList<Fashion>();
		for (Fashion pd : pFashionList) {
			int id = pd.getFashionId();
			int type = id / 100;
			switch (type) {
			case 31:
				pDressList.add(pd);
				break;
			default:
				break;
			}
		}
		return pDressList;
	}
}
