/*
 * Turns one event object into a flat map of short query keys, adds device fields and stored
 * install values from Utils, and sends the result as an HTTP GET on a new thread. setInfo picks
 * the fields by the runtime type of the info object and then calls updata. updata writes the base
 * address into the shared httpUrl field. The worker's constructor then appends the encoded query
 * to that same field and keeps its own copy. Both steps run inside setInfo's class-wide lock, so
 * each request's URL is complete before another call can overwrite httpUrl.
 */
package org.zaltador.collect.utils;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.zaltador.collect.info.ParamsInfo;
import org.zaltador.collect.info.impl.ActivateInfo;
import org.zaltador.collect.info.impl.CreateInfo;
import org.zaltador.collect.info.impl.GameLoginInfo;
import org.zaltador.collect.info.impl.NetWorkConsumeInfo;
import org.zaltador.collect.info.impl.NetWorkErrorInfo;
import org.zaltador.collect.info.impl.SDKLoginInfo;
import org.zaltador.collect.info.impl.StartInfo;
import org.zaltador.collect.info.impl.UserDefinedInfo;

public class HttpUtils{
	/*
	 网络请求URL,默认写死到此处,系统属性 zaltador.collect.host 可替换
	 */
	private final String TAG = HttpUtils.class.getSimpleName();
	/**
	 * The base address is read once per instance from the system property, with the built-in
	 * address as the fallback. The url argument is appended with no separator, so any slash must
	 * come from one of the two parts.
	 */
	private String strHost = System.getProperty("zaltador.collect.host", "http://203.0.113.10/");
	/**
	 * Holds the base address and then the full request URL. updata writes it and the worker
	 * constructor extends it.
	 */
	private String httpUrl = "";
	/*
	 后缀
	 */
	public static final String Suffix_activate="_a.gif";
	/**
	 * Each suffix is passed by callers as part of the url argument to setInfo, which selects the
	 * endpoint for one event kind.
	 */
	public static final String Suffix_start="_s.gif";
	public static final String Suffix_create_role="_c.gif";
	public static final String Suffix_login="_l.gif";
	public static final String Suffix_user_defined="_de.gif";
	public static final String Suffix_network_error="_b.gif";
	public static final String Suffix_network_consume="_rt.gif";
	/*
	 参数KEY值
	 */
	//渠道号
	public static final String SDK_CHANNEL_CODE="si"; 
	//old code
	public static final String OLD_VERSION="th";
	//product id
	public static final String PRODUCT_ID="a";
	//SDK version
	public static final String SDK_VERSION="sv";
	//服务器 id
	public static final String SERVER_ID="s";
	//玩家id
	public static final String USER_ID="p";
	//role id
	public static final String ROLE_ID="r";
	//包来源ID
	public static final String PRODUCT_FROM_ID = "f";
	//广告ID
	public static final String ADVERTISEMENT_id="ad";
	//邀请人ID
	public static final String INVITER_ID="id";
	//第三方分享ID
	public static final String SHARE_ID="sh";
	//渠道商标识
	public static final String SOURCE_DOMAIN_NAME="d";
	//操作类型
	public static final String OPERATE_TYPE="ot";
	//请求类型
	public static final String ASK_TYPE="at";
	//页面ID
	public static final String PAGE_ID="ep";
	//请求地址
	public static final String ASK_URL="au";
	//请求错误ID
	public static final String ASK_ERROR="ae";
	//登录类型
	public static final String LOGIN_TYPE="lt";
	//元素ID
	public static final String ELEMENT_ID="em";
	//元素流程ID
	public static final String ELEMENT_PROCEDURE="ep";
	//元素内置ID
	public static final String ELEMENT_BUILT_IN_ID="eb";
	//停留页面ID
	public static final String RECEIVE_ID="rp";
	//错误码
	public static final String ERROR_CODE="ec";
	//轮询次数
	public static final String POLLING_NUMBER="pn";
	//结果时延
	public static final String RESULT_TIME="rst";
	//可连接 IP
	public static final String IP="ip";
	public HttpUtils(){}
	
	/**
	 * Only the network call runs on the new thread. The runnable is built here on the caller's
	 * thread, so the URL is finished while the lock is still held.
	 */
	private void updata(Activity activity,Map<String,String> params,String url) {
		this.httpUrl = strHost + url;

        Log.d("地址:", httpUrl);
		Log.d("参数", params.toString());
		new Thread(new httpGetRunnle(activity,params)).start();
	}
	
	/**
	 * The lock is on the class rather than the instance, so calls from all HttpUtils instances are
	 * serialized. An info object of any other type returns early and sends nothing.
	 */
	public void setInfo(Activity activity, ParamsInfo info,String url) {
		synchronized (HttpUtils.class) {
			Map<String, String> params = new HashMap<String, String>();
			if (info instanceof ActivateInfo) {
				ActivateInfo _info = (ActivateInfo) info;
				params.put(ADVERTISEMENT_id, _info.getAdvertisementId());
				params.put(OLD_VERSION, _info.getOldVersion());
				params.put(PRODUCT_ID, _info.getProductId());
				params.put(SDK_CHANNEL_CODE, _info.getSdkChannelCode());
				params.put(SDK_VERSION, _info.getSDKVersion());
				// The activation event skips getNativeData, so its ad, th, a and si values come
				// from the info object. Every other event reads those four keys from stored
				// preferences instead.
				params = Utils.getDeviceInfo(activity,params);
			} else if(info instanceof StartInfo){
				StartInfo _info = (StartInfo) info;
				params.put(USER_ID, _info.getUser_id());
				params.put(SDK_VERSION, _info.getSDKVersion());
				params = Utils.getDeviceInfo(activity,params);
				// This adds the stored ad, th, a and si values to the map, with "none" for any
				// that were never written.
				params = Utils.getNativeData(activity,params);
			} else if(info instanceof CreateInfo){
				CreateInfo _info = (CreateInfo) info;
				params.put(USER_ID, _info.getUserId());
				params.put(SERVER_ID, _info.getServerId());
				params.put(ROLE_ID, _info.getRoleId());
				params = Utils.getDeviceInfo(activity,params);
				params = Utils.getNativeData(activity,params);
			} else if(info instanceof GameLoginInfo){
				GameLoginInfo _info = (GameLoginInfo) info;
				params.put(USER_ID, _info.getUserId());
				params.put(LOGIN_TYPE, _info.getLoginType());
				params.put(SERVER_ID, _info.getServerId());
				params.put(ROLE_ID, _info.getRoleId());
				params = Utils.getDeviceInfo(activity,params);
				params = Utils.getNativeData(activity,params);
			} else if(info instanceof SDKLoginInfo){
				SDKLoginInfo _info = (SDKLoginInfo) info;
				params.put(USER_ID, _info.getUserId());
				params.put(LOGIN_TYPE, _info.getLoginType());
				params = Utils.getDeviceInfo(activity,params);
				params = Utils.getNativeData(activity,params);
			} else if(info instanceof UserDefinedInfo){
				UserDefinedInfo _info = (UserDefinedInfo) info;
				params.put(ELEMENT_BUILT_IN_ID, _info.getElementBuiltId());
				params.put(ELEMENT_ID, _info.getElementId());
				// ELEMENT_PROCEDURE has the same key "ep" as PAGE_ID, so a map can hold only one
				// of the two.
				params.put(ELEMENT_PROCEDURE, _info.getElementProcedureId());
				params.put(ERROR_CODE, _info.getErrorCode());
				params.put(POLLING_NUMBER,_info.getPollingNumber());
				params = Utils.getDeviceInfo(activity,params);
				params = Utils.getNativeData(activity,params);
			} else if(info instanceof NetWorkErrorInfo){
				NetWorkErrorInfo _info = (NetWorkErrorInfo) info;
				params.put(ASK_TYPE, _info.getAskType());
				params.put(ASK_URL, _info.getAskUrl());
				params.put(ASK_ERROR, _info.getErrorCode());
				params = Utils.getDeviceInfo(activity,params);
				params = Utils.getNativeData(activity,params);
			} else if(info instanceof NetWorkConsumeInfo){
				NetWorkConsumeInfo _info = (NetWorkConsumeInfo) info;
				params.put(ASK_TYPE, _info.getAskType());
				params.put(ASK_URL, _info.getAskUrl());
				params.put(RESULT_TIME, _info.getTime());
				params = Utils.getDeviceInfo(activity,params);
				params = Utils.getNativeData(activity,params);
			} else {
				return;
			}
			updata(activity,params,url);
		}
	}	

	/**
	 * Builds the full GET URL when constructed and performs the request in run().
	 */
	public class httpGetRunnle implements Runnable {
		private String _params = "";
		// 本次请求的完整URL
		private String _url;
		
		public httpGetRunnle(Activity activity,Map<String,String> params){
			// 统一加在网络请求之后
			for (Map.Entry<String, String> x : params.entrySet()) {
				Log.i(TAG, "Key = " + x.getKey() + ", Value = " + x.getValue());
				try {
					// Only the values are URL-encoded as UTF-8, not the keys, and each pair ends
					// in "&". For example, {a=1, s=2} gives "a=1&s=2&". HashMap iteration order is
					// not fixed, so the order of parameters can vary between requests.
					_params += x.getKey()+"="+URLEncoder.encode(x.getValue(), "UTF-8")+"&";
				} catch (UnsupportedEncodingException e) {
					// If encoding throws, the whole concatenation is abandoned, so that pair is
					// left out of the query.
					e.printStackTrace();
				}
				Log.i(TAG, _params);				
			}
			// Removes the trailing "&" left by the last pair, so "a=1&s=2&" becomes "a=1&s=2".
			_params = _params.substring(0, _params.length()-1);
			httpUrl = httpUrl + "?" + _params;
			// The runnable keeps its own copy, so later changes to httpUrl do not affect a request
			// that is already queued.
			_url = httpUrl;
		}
		
		@Override
		public void run() {
			Log.i(TAG+"URL:", _url);
			HttpGet httpRequest = new HttpGet(_url);    
			HttpResponse httpResponse;
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				httpResponse = client.execute(httpRequest);   
				// The status code is read but ignored, and failures are only printed. The request
				// is fire-and-forget, and callers never learn the outcome.
				httpResponse.getStatusLine().getStatusCode();				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// A new client is created for every request, so shutting its connection manager
				// down here releases that request's connections whether or not the call succeeded.
				client.getConnectionManager().shutdown();
			}    
		}
		
	}
}
