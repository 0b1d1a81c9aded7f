/*
 * Parameters of the create-role event: user, server and role ids, each defaulting to an empty
 * string. Getters return each field through Utils.getString.
 */
package org.zaltador.collect.info.impl;

import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.utils.Utils;

/**
 * 创建角色参数情况
 */
public class CreateInfo extends ParamsInfo {
	private String userId = "";
	private String serverId = "";
	private String roleId = "";

	public CreateInfo() {

	}

	/**
	 * The argument order is user, server, role, the same as GameLoginInfo's constructor. The
	 * assignments run in reverse, which has no effect.
	 */
	public CreateInfo(String _userid, String _serverId, String _roleId) {
		this.roleId = _roleId;
		this.serverId = _serverId;
		this.userId = _userid;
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
}
