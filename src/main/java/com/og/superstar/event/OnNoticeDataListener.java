/*
 * Declares argument-free add and remove hooks, plus a notice-image download that takes an image
 * tag and an md5 string.
 */
package com.og.superstar.event;

public interface OnNoticeDataListener {

	public void addOnNoticeDataListener();

	public void removeONNoticeDataListener();

	/**
	 * @param imageTag
	 *            图片url
	 * @param md5
	 */
	public void downloadNoticeImage(String imageTag, String md5);

}
