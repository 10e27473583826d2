package com.og.superstar.event;

/**
 * Also holds the register and unregister calls for itself.
 */
public interface OnNoticeDataListener {

	public void addOnNoticeDataListener();

	public void removeONNoticeDataListener();

	/**
	 * @param url
	 *            图片url
	 * @param fileName
	 */
	public void downloadNoticeImage(String url, String fileName);

}
