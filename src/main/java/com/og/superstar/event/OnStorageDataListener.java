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
	 * Reports a total and whether more items remain.
	 */
	void returnStorageList(int tonal, int hasRemianing);

}
