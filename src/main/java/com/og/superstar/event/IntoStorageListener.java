/*
 * Two argument-free callbacks report success or failure of entering storage.
 */
package com.og.superstar.event;

public interface IntoStorageListener {
	void intoStorageSuc();

	void intoStorageFail();
}
