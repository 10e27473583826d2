package com.og.superstar.event;

import com.og.superstar.scene.fashion.Fashion;

import java.util.List;

/**
 * Storage scene callbacks.
 */
public interface OnStorageDataListener {
	void leftStorageSuc();

	void operationSuc(short type, int fashionId);

	void saveDressDataSuc();

	void returnStorageInfo(List<Fashion> fashionList);

	/**
	 * Reports the music count and the dress count.
	 */
	void returnStorageList(int musicSize, int dressSize);

}
