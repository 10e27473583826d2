/*
 * Relays storage results to the listeners: the save confirmation, per-item operation results, the
 * music and dress counts, the fashion list and the leave confirmation. Only the two counts from
 * returnStorageList are cached. A listener added while musicSize is non-zero triggers a replay of
 * both counts to every listener. Removing a listener clears nothing, so the counts stay until the
 * next returnStorageList.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnStorageDataListener;
import com.og.superstar.scene.fashion.Fashion;

import java.util.ArrayList;
import java.util.List;

public class OnStorageDataContent {

	private List<OnStorageDataListener> onStorageDataListeners = new ArrayList<OnStorageDataListener>();
	/**
	 * musicSize alone guards the replay. Counts of 0 music and 5 dresses are stored but never
	 * replayed.
	 */
	private int musicSize=0;
	private int dressSize=0;

	// 外部添加一个监听
	public void addOnDataListener(OnStorageDataListener onStorageDataListener) {
		if (!onStorageDataListeners.contains(onStorageDataListener)) {
			onStorageDataListeners.add(onStorageDataListener);
			if (musicSize!=0) {
				returnStorageList(musicSize, dressSize);
			}
		}
	}

	// 外部移除一个监听
	public void removeOnDataListener(OnStorageDataListener onStorageDataListener) {
		if (onStorageDataListeners.contains(onStorageDataListener)) {
			onStorageDataListeners.remove(onStorageDataListener);
		}
	}

	/**
	 * Carries no data; each listener just gets saveDressDataSuc.
	 */
	public void saveDressData() {
		for (OnStorageDataListener onStorageDataListener : onStorageDataListeners) {
			if (onStorageDataListener != null) {
				onStorageDataListener.saveDressDataSuc();
			}
		}
	}

	/**
	 * actionType and storageID are passed through unchanged; this class gives them no meaning.
	 */
	public void operationSuc(short actionType, int storageID) {
		for (OnStorageDataListener onStorageDataListener : onStorageDataListeners) {
			if (onStorageDataListener != null) {
				onStorageDataListener.operationSuc(actionType, storageID);
			}
		}
	}

	public void returnStorageList(int musicSize, int dressSize) {
		this.musicSize = musicSize;
		this.dressSize = dressSize;
		for (OnStorageDataListener onStorageDataListener : onStorageDataListeners) {
			if (onStorageDataListener != null) {
				onStorageDataListener.returnStorageList(musicSize, dressSize);
			}
		}
	}

	/**
	 * The list is not cached, so listeners added later never see it.
	 */
	public void returnStorageInfo(List<Fashion> fashionList) {
		for (OnStorageDataListener onStorageDataListener : onStorageDataListeners) {
			if (onStorageDataListener != null) {
				onStorageDataListener.returnStorageInfo(fashionList);
			}
		}
	}

	public void leftStorageSuc() {
		for (OnStorageDataListener onStorageDataListener : onStorageDataListeners) {
			if (onStorageDataListener != null) {
				onStorageDataListener.leftStorageSuc();
			}
		}
	}

}
