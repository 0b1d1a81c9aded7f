/*
 * Parameters of the network-consume event: request type, URL and elapsed time, all held as strings
 * that default to empty.
 */
package org.zaltador.collect.info.impl;

import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.utils.Utils;

public class NetWorkConsumeInfo extends ParamsInfo {
	private String askType = "";
	private String askUrl = "";
	/**
	 * Kept as a string. Nothing here parses it or fixes a unit.
	 */
	private String time = "";

	public NetWorkConsumeInfo() {

	}

	public NetWorkConsumeInfo(String _askType, String _askurl, String _time) {
		this.askType = _askType;
		this.askUrl = _askurl;
		this.time = _time;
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

	public String getTime() {
		return Utils.getString(time);
	}

	public void setTime(String time) {
		this.time = time;
	}

}
