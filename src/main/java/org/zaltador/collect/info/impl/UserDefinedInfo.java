/*
 * Parameters of a user-defined event: element id, procedure position, error code, built id and
 * polling count, all kept as strings. Each defaults to empty and is read through Utils.getString.
 */
package org.zaltador.collect.info.impl;

import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.utils.Utils;

public class UserDefinedInfo extends ParamsInfo {
	private String elementId = "";
	private String elementProcedureId = ""; //当前流程的位置
	private String errorCode = "";
	/**
	 * Set only by the constructor or setElementBuiltId. It has no default other than the empty
	 * string.
	 */
	private String elementBuiltId="";
	private String pollingNumber =""; // 对这个地方的查询次数
	
	public UserDefinedInfo(){
			
	}
	
	/**
	 * The arguments follow the field order. None is checked, so null replaces the empty default.
	 */
	public UserDefinedInfo(String elementId, String elementProcedureId,
			String errorCode,String elementBuiltId,String pollingNumber) {
		this.elementId = elementId;
		this.elementProcedureId = elementProcedureId;
		this.errorCode = errorCode;
		this.elementBuiltId=elementBuiltId;
		this.pollingNumber=pollingNumber;
	}

	public String getElementId() {
		return Utils.getString(elementId);
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getElementProcedureId() {
		return Utils.getString(elementProcedureId);
	}

	public void setElementProcedureId(String elementProcedureId) {
		this.elementProcedureId = elementProcedureId;
	}

	public String getErrorCode() {
		return Utils.getString(this.errorCode);
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getElementBuiltId() {
		return Utils.getString(this.elementBuiltId);
	}

	public void setElementBuiltId(String elementBuiltId) {
		this.elementBuiltId = elementBuiltId;
	}

	public String getPollingNumber() {
		return Utils.getString(this.pollingNumber);
	}

	public void setPollingNumber(String pollingNumber) {
		this.pollingNumber = pollingNumber;
	}
	
	

}
