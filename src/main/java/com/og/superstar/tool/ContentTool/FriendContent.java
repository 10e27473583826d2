/*
 * Groups IntoFriendContent, OnFriendDataContent and OnFriendDealContent behind getters and
 * setters. No method reads one field to compute another, so the fields can be read or replaced in
 * any order.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.IntoFriendContent;
import com.og.superstar.tool.ContentBean.OnFriendDataContent;
import com.og.superstar.tool.ContentBean.OnFriendDealContent;

public class FriendContent {

	private IntoFriendContent intoFriendContent;
	private OnFriendDataContent onFriendDataContent;
	private OnFriendDealContent onFriendDealContent;

	/**
	 * All three beans are built here, so a fresh holder never yields null from its getters.
	 * Passing null to a setter is the only way to break that.
	 */
	public FriendContent() {
		intoFriendContent = new IntoFriendContent();
		onFriendDataContent = new OnFriendDataContent();
		onFriendDealContent = new OnFriendDealContent();
	}

	public IntoFriendContent getIntoFriendContent() {
		return intoFriendContent;
	}

	public void setIntoFriendContent(IntoFriendContent intoFriendContent) {
		this.intoFriendContent = intoFriendContent;
	}

	public OnFriendDealContent getOnFriendDealContent() {
		return onFriendDealContent;
	}

	public void setOnFriendDealContent(OnFriendDealContent onFriendDealContent) {
		this.onFriendDealContent = onFriendDealContent;
	}

	public OnFriendDataContent getOnFriendDataContent() {
		return onFriendDataContent;
	}

	public void setOnFriendDataContent(OnFriendDataContent onFriendDataContent) {
		this.onFriendDataContent = onFriendDataContent;
	}

}
