package com.og.superstar.event;

/**
 * Covers registering, login and player-info registration, each with its own outcome pair.
 */
public interface LoginListener {
	void registSuc();

	void registFail();

	/**
	 * Success hands back the check index, the server's client version and the address of a new
	 * version.
	 */
	void loginSuc(int checkIndex, String version, String addr);

	void loginFail(int reason);

	void registPlayerInfoSuc();

	void registPlayerInfoFail();
}
