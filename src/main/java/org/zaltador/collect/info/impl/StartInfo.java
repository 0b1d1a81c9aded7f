package org.zaltador.collect.info.impl;

import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.utils.Utils;

/**
 * Parameters of the start event. ZaltadorCollect keeps the last instance and resends it on a resume
 * after more than 30 seconds away.
 */
public class StartInfo extends ParamsInfo {
	private String user_id = "";
	private String SDKVersion="";
	public StartInfo() {

	}
	public StartInfo(String _userid,String sdkversion) {
		this.user_id = _userid;
		this.SDKVersion=sdkversion;
	}
	public void setSDKVersion(String sdkversion){
		this.SDKVersion=sdkversion;
	}
	public String getSDKVersion(){
		return Utils.getString(SDKVersion);
	}

	public String getUser_id() {
		return Utils.getString(user_id);
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
