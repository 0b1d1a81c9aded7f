/*
 * Parameters of the game-login event, sent under the same suffix as SDKLoginInfo. The user, server
 * and role ids default to empty strings and are read through Utils.getString.
 */
package org.zaltador.collect.info.impl;

import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.utils.Utils;

public class GameLoginInfo extends ParamsInfo {
	private String userId = "";
	private String serverId = "";
	private String roleId = "";
	/**
	 * Has no setter and no constructor writes it, so every GameLoginInfo reports "8". This is the
	 * same default SDKLoginInfo starts with.
	 */
	private String loginType = "8";

	public GameLoginInfo() {

	}

	public GameLoginInfo(String _userId, String _serverId, String _roleId) {
		this.roleId = _roleId;
		this.serverId = _serverId;
		this.userId = _userId;
	}

	public String getUserId() {
		return Utils.getString(userId);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the serverId
	 */
	public String getServerId() {
		return Utils.getString(serverId);
	}

	/**
	 * @param serverId
	 *            the serverId to set
	 */
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return Utils.getString(roleId);
	}

	/**
	 * @param roleId
	 *            the roleId to set
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * Unlike the other getters, this one returns the field directly, without Utils.getString.
	 */
	public String getLoginType() {
		return loginType;
	}

}
