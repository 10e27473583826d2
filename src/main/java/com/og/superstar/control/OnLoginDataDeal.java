/*
 * Drives login for the loading screen. connRoleServer opens the socket to the host and port held
 * in GameDataContent, and login sends the login request over that connection. The login source
 * answers through the LoginListener callbacks, which log the result and pass login results and
 * registration failure on to LoadingActivity. Registration success and player-info results are
 * only logged.
 */
package com.og.superstar.control;

import android.util.Log;

import com.og.superstar.event.LoginListener;
import com.og.superstar.scene.loading.LoadingActivity;
import com.og.superstar.tool.GameDataContent;

import java.io.UnsupportedEncodingException;

public class OnLoginDataDeal implements LoginListener {

	private LoadingActivity loadingActivity;
	private GameDataContent gameDataContent;

	public OnLoginDataDeal(LoadingActivity loadingActivity,
			GameDataContent gameDataContent) {
		this.loadingActivity = loadingActivity;
		this.gameDataContent = gameDataContent;
	}

	public void addLoginListener() {
		gameDataContent.getLoginContent().getLoginInfoContent()
				.addLoginListener(this);
	}

	public void removeLoginListener() {
		gameDataContent.getLoginContent().getLoginInfoContent()
				.removeLoginListener(this);
	}

	public void connRoleServer() {
		gameDataContent.getGameConn().connSocket(gameDataContent.getHost(),
				gameDataContent.getPort());
	}

	public void login() {
		// An encoding failure is printed and swallowed, so the caller gets no error.
		try {
			gameDataContent.getGameConn().Login();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The low byte becomes the first part, so 0x0100A8C0 gives 192.168.0.1. Bits above 32 are not
	 * masked, so the last part stays within 0–255 only for values below 2^32.
	 */
	public String iplongToIp(long ipaddress) {
		StringBuffer sb = new StringBuffer("");
		sb.append(String.valueOf((ipaddress & 0x000000FF)));
		sb.append(".");
		sb.append(String.valueOf((ipaddress & 0x0000FFFF) >>> 8));
		sb.append(".");
		sb.append(String.valueOf((ipaddress & 0x00FFFFFF) >>> 16));
		sb.append(".");
		sb.append(String.valueOf(ipaddress >>> 24));
		return sb.toString();
	}

	@Override
	public void loginSuc(int checkNum, String version, String ip) {

		loadingActivity.loginSuc(checkNum, version, ip);

	}

	@Override
	public void loginFail(int reason) {
		Log.v("LoginFail", "登录失败返回");
		loadingActivity.loginFail(reason);
	}

	@Override
	public void registSuc() {
		Log.v("registSuc", "注册成功返回");
	}

	@Override
	public void registFail() {
		Log.v("registFail", "注册失败返回");
		loadingActivity.registFail();
	}

	@Override
	public void registPlayerInfoSuc() {
		Log.v("registPlayerInfoSuc", "注册玩家信息成功返回");
	}

	@Override
	public void registPlayerInfoFail() {
		Log.v("registPlayerInfoFail", "注册玩家信息失败返回");
	}

	/**
	 * Call removeLoginListener first, because loginSuc, loginFail and registFail use
	 * loadingActivity without a null check.
	 */
	public void delete() {
		loadingActivity = null;
	}
}
