/*
 * Holds one LoginInfoContent, created on construction. The setter replaces it, and the getter
 * hands out the same stored reference.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.LoginInfoContent;

public class LoginContent {

	private LoginInfoContent loginInfoContent;

	public LoginContent() {
		loginInfoContent = new LoginInfoContent();
	}

	public LoginInfoContent getLoginInfoContent() {
		return loginInfoContent;
	}

	public void setLoginInfoContent(LoginInfoContent loginInfoContent) {
		this.loginInfoContent = loginInfoContent;
	}
}
