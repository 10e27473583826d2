/*
 * Holds IntoStorageContent, OnStorageDataContent and OnPrepaidContent together. All three are
 * created when the holder is built, and each has its own getter and setter with no validation.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.IntoStorageContent;
import com.og.superstar.tool.ContentBean.OnPrepaidContent;
import com.og.superstar.tool.ContentBean.OnStorageDataContent;

public class StorageContent {

	private IntoStorageContent intoStorageContent;// 进入仓库
	private OnStorageDataContent onStorageDataContent;// 仓库数据
	/**
	 * Created alongside the two storage beans and replaced only through setOnPrepaidContent.
	 * Nothing in this class ties its value to theirs.
	 */
	private OnPrepaidContent onPrepaidContent;

	public StorageContent() {
		intoStorageContent = new IntoStorageContent();
		onStorageDataContent = new OnStorageDataContent();
		onPrepaidContent = new OnPrepaidContent();
	}

	public IntoStorageContent getIntoStorageContent() {
		return intoStorageContent;
	}

	public void setIntoStorageContent(IntoStorageContent intoStorageContent) {
		this.intoStorageContent = intoStorageContent;
	}

	public OnStorageDataContent getOnStorageDataContent() {
		return onStorageDataContent;
	}

	public void setOnStorageDataContent(OnStorageDataContent onStorageDataContent) {
		this.onStorageDataContent = onStorageDataContent;
	}

	public OnPrepaidContent getOnPrepaidContent() {
		return onPrepaidContent;
	}

	public void setOnPrepaidContent(OnPrepaidContent onPrepaidContent) {
		this.onPrepaidContent = onPrepaidContent;
	}

}
