package com.og.superstar.event;

/**
 * A single callback whose boolean gives the prepaid result.
 */
public interface OnPrepaidListener {
	/**
	 * @param suc 成功为true 失败为false
	 */
	public void onPrepaidResult(boolean suc);
}
