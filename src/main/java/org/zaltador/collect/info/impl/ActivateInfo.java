/*
 * Holds the parameters of the activation event, which ProxyCollect sends only when Utils.writeData
 * returns true. Fields start as empty strings. Setters store values as given, and getters pass
 * each field through Utils.getString before returning it.
 */
package org.zaltador.collect.info.impl;

import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.utils.Utils;

public class ActivateInfo extends ParamsInfo {
	private String productId = "";
	private String sdkChannelCode = "";
	private String advertisementId = "";
	private String oldVersion = "";
	/**
	 * Read and written through getSDKVersion and setSDKVersion, whose names differ from the
	 * field's.
	 */
	private String SDK_Version = "";

	public ActivateInfo() {

	}

	/**
	 * No argument is checked, so a null passed here replaces the empty-string default and reaches
	 * Utils.getString in the getter.
	 */
	public ActivateInfo(String _productId, String _sdkChannelCode,
			String _advertisementId, String _oldVersion, String sdk_version) {
		this.productId = _productId;
		this.sdkChannelCode = _sdkChannelCode;
		this.advertisementId = _advertisementId;
		this.oldVersion = _oldVersion;
		this.SDK_Version = sdk_version;
	}

	public void setSDKVersion(String sdkversion) {
		this.SDK_Version = sdkversion;
	}

	public String getSDKVersion() {
		return Utils.getString(SDK_Version);
	}

	public String getProductId() {
		return Utils.getString(this.productId);
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSdkChannelCode() {
		return Utils.getString(sdkChannelCode);
	}

	public void setSdkChannelCode(String sdkChannelCode) {
		this.sdkChannelCode = sdkChannelCode;
	}

	public String getAdvertisementId() {
		return Utils.getString(this.advertisementId);
	}

	public void setAdvertisementId(String advertisementId) {
		this.advertisementId = advertisementId;
	}

	public String getOldVersion() {
		return Utils.getString(this.oldVersion);
	}

	public void setOldVersion(String oldVersion) {
		this.oldVersion = oldVersion;
	}

}
