/*
 * Declares one collection hook for each kind of event, and each takes the current Activity plus
 * that event's info object. The eight info types here are the same eight that HttpUtils.setInfo
 * turns into request parameters.
 */
package org.zaltador.collect.proxy.proxyabstract;

import android.app.Activity;

import org.zaltador.collect.info.impl.ActivateInfo;
import org.zaltador.collect.info.impl.CreateInfo;
import org.zaltador.collect.info.impl.GameLoginInfo;
import org.zaltador.collect.info.impl.NetWorkConsumeInfo;
import org.zaltador.collect.info.impl.NetWorkErrorInfo;
import org.zaltador.collect.info.impl.SDKLoginInfo;
import org.zaltador.collect.info.impl.StartInfo;
import org.zaltador.collect.info.impl.UserDefinedInfo;

/**
 * Every hook returns void, so a caller gets neither a result nor a failure signal back from any of
 * them.
 */
public interface IProxy {
	
	
	
	public void collectActivate(Activity activity, ActivateInfo info);
	
	public void collectStart(Activity activity, StartInfo info);
	
	public void collectCreateRole(Activity activity ,CreateInfo info);
	
	public void collectGameLogin(Activity activity ,GameLoginInfo info);
	
	public void collectSDKLogin(Activity activity ,SDKLoginInfo info);
	
	public void collectUserDefined(Activity activity ,UserDefinedInfo info);
	
	public void collectNetWorkError(Activity activity ,NetWorkErrorInfo info);
	
	public void collectNetWorkConsumeTime(Activity activity ,NetWorkConsumeInfo info);
	
}
