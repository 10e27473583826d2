/*
 * Forwards storage results to StorehouseActivity: dress saves, operation results and the fashion
 * item list are passed on, while the storage-list and leave-storage callbacks do nothing. The add
 * and remove methods register and unregister it with the storage data source.
 */
package com.og.superstar.control;

import com.og.superstar.event.OnStorageDataListener;
import com.og.superstar.scene.fashion.Fashion;
import com.og.superstar.scene.fashion.StorehouseActivity;
import com.og.superstar.tool.GameDataContent;

import java.util.List;

public class OnStorageDataDeal implements OnStorageDataListener {

	private StorehouseActivity storehouseActivity;
	private GameDataContent gameDataContent;

	public OnStorageDataDeal(StorehouseActivity storehouseActivity,
			GameDataContent gameDataContent) {
		this.storehouseActivity = storehouseActivity;
		this.gameDataContent = gameDataContent;
	}

	public void addOnStorageDataListener() {
		gameDataContent.getStorageContent().getOnStorageDataContent()
				.addOnDataListener(this);
	}

	public void removeOnStorageDataListener() {
		gameDataContent.getStorageContent().getOnStorageDataContent()
				.removeOnDataListener(this);
	}

	/**
	 * The music and storage counts are ignored, as is leftStorageSuc below.
	 */
	@Override
	public void returnStorageList(int musicNum, int storageCount) {

	}

	@Override
	public void saveDressDataSuc() {
		storehouseActivity.saveDressDataSuc();
	}

	@Override
	public void operationSuc(short actionType, int num) {
		// Only the action type reaches the screen; num is dropped.
		storehouseActivity.operationSuc(actionType);
	}

	@Override
	public void returnStorageInfo(List<Fashion> fashionList) {
		storehouseActivity.returnStorageInfo(fashionList);
	}

	@Override
	public void leftStorageSuc() {

	}

}
