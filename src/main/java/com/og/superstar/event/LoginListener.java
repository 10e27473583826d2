package com.og.superstar.event;

/**
 * Covers registering, login and player-info registration, each with its own outcome pair.
 */
public interface LoginListener {
	void registSuc();

	void registFail();

	/**
	 * Success hands back the account and password as plain strings.
	 */
	void loginSuc(int playerId, String account, String password);

	void loginFail(int reason);

	void registPlayerInfoSuc();

	void registPlayerInfoFail();
}
