/*
 * Parameters of the network-error event: request type, URL and error code, all held as strings
 * that default to empty and are read through Utils.getString.
 */
package org.zaltador.collect.info.impl;

import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.utils.Utils;

public class NetWorkErrorInfo extends ParamsInfo {
	private String askType = "";
	private String askUrl = "";
	/**
	 * Any string is accepted. No format is checked.
	 */
	private String errorCode = "";

	public NetWorkErrorInfo() {

	}

	public NetWorkErrorInfo(String _askType, String _askUrl, String _errorCode) {
		this.askType = _askType;
		this.askUrl = _askUrl;
		this.errorCode = _errorCode;
	}

	public String getAskType() {
		return Utils.getString(askType);
	}

	public void setAskType(String askType) {
		this.askType = askType;
	}

	public String getAskUrl() {
		return Utils.getString(askUrl);
	}

	public void setAskUrl(String askUrl) {
		this.askUrl = askUrl;
	}

	public String getErrorCode() {
		return Utils.getString(errorCode);
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

}
