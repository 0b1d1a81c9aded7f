/*
 * Parameters of the SDK-login event: a user id and a login type. ProxyCollect sends these under
 * the same suffix as GameLoginInfo.
 */
package org.zaltador.collect.info.impl;

import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.utils.Utils;

public class SDKLoginInfo extends ParamsInfo {
	private String userId = "";
	/**
	 * Defaults to "8", which is none of the constants "1" to "7" declared below.
	 */
	private String loginType = "8";

	public SDKLoginInfo() {

	}

	/**
	 * The login type is taken as given. It is not checked against the constants below.
	 */
	public SDKLoginInfo(String _userId, String _loginType) {
		this.loginType = _loginType;
		this.userId = _userId;
	}

	public String getUserId() {
		return Utils.getString(userId);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginType() {
		return Utils.getString(this.loginType);
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	/**
	 * Login type values, from "1" to "7", for setLoginType or the two-argument constructor.
	 */
	public static final String REGISTER_AUTO_LOGIN = "1";
	public static final String AUTO_LOGIN = "2";
	public static final String AUTO_REGISTER_LOGIN = "3";
	public static final String MOBILE_REGISTER_LOGIN = "4";
	public static final String USER_NAME_PASS = "5";
	public static final String TEST_PLAY = "6";
	public static final String TEST_PLAY_VIP = "7";
}
