package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnNoticeDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards notice-image download requests. Nothing is cached for late listeners.
 */
public class OnNoticeDataContent {
	// 监听存放
	private List<OnNoticeDataListener> onNoticeDataListeners = new ArrayList<OnNoticeDataListener>();

	public void noticeDownImage(String imageTag, String md5) {
		// There is no null check in this loop, so a null listener must never be added.
		// A copy, because a listener removes itself while it is called.
		for (OnNoticeDataListener onNoticeDataListener : new ArrayList<OnNoticeDataListener>(onNoticeDataListeners)) {
			onNoticeDataListener.downloadNoticeImage(imageTag, md5);
		}
	}

	// 增加一个监听
	public void addOnDataListener(OnNoticeDataListener onNoticeDataListener) {
		if (!onNoticeDataListeners.contains(onNoticeDataListener)) {
			onNoticeDataListeners.add(onNoticeDataListener);
		}
	}

	// 移除一个监听
	public void removeOnDataListener(OnNoticeDataListener onNoticeDataListener) {
		if (onNoticeDataListeners.contains(onNoticeDataListener)) {
			onNoticeDataListeners.remove(onNoticeDataListener);
		}
	}

}
