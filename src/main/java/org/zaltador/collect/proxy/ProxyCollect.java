/*
 * Implements IProxy by turning each event into one HttpUtils.setInfo call with the activity, the
 * info object and a suffix constant chosen per event. Activation is the only event gated, by the
 * result of Utils.writeData. The others are passed straight through. Both login kinds share
 * Suffix_login, so the suffix alone does not tell them apart.
 */
package org.zaltador.collect.proxy;

import android.app.Activity;

import org.zaltador.collect.info.impl.ActivateInfo;
import org.zaltador.collect.info.impl.CreateInfo;
import org.zaltador.collect.info.impl.GameLoginInfo;
import org.zaltador.collect.info.impl.NetWorkConsumeInfo;
import org.zaltador.collect.info.impl.NetWorkErrorInfo;
import org.zaltador.collect.info.impl.SDKLoginInfo;
import org.zaltador.collect.info.impl.StartInfo;
import org.zaltador.collect.info.impl.UserDefinedInfo;
import org.zaltador.collect.proxy.proxyabstract.IProxy;
import org.zaltador.collect.utils.HttpUtils;
import org.zaltador.collect.utils.Utils;

public class ProxyCollect implements IProxy {
	/**
	 * Created once per ProxyCollect. ZaltadorCollect holds a single ProxyCollect, so all its
	 * events go through this one HttpUtils.
	 */
	private HttpUtils http;

	public ProxyCollect() {
		http = new HttpUtils();
	}

	public void collectActivate(Activity activity, ActivateInfo info) {
		// When writeData returns false, no activation request is made.
		if (Utils.writeData(activity, info)) {
			http.setInfo(activity, info, HttpUtils.Suffix_activate);
		}
	}

	/**
	 * Also called from ZaltadorCollect.onResume, so this suffix can be sent more than once per
	 * session.
	 */
	public void collectStart(Activity activity, StartInfo info) {
		http.setInfo(activity, info, HttpUtils.Suffix_start);
	}

	public void collectCreateRole(Activity activity, CreateInfo info) {
		http.setInfo(activity, info, HttpUtils.Suffix_create_role);
	}

	public void collectUserDefined(Activity activity, UserDefinedInfo info) {
		http.setInfo(activity, info, HttpUtils.Suffix_user_defined);
	}

	public void collectGameLogin(Activity activity, GameLoginInfo info) {
		http.setInfo(activity, info, HttpUtils.Suffix_login);
	}

	public void collectSDKLogin(Activity activity, SDKLoginInfo info) {
		// Same suffix as collectGameLogin. Only the info object's type and fields differ.
		http.setInfo(activity, info, HttpUtils.Suffix_login);
	}

	public void collectNetWorkError(Activity activity, NetWorkErrorInfo info) {
		http.setInfo(activity, info, HttpUtils.Suffix_network_error);
	}

	public void collectNetWorkConsumeTime(final Activity activity,
			final NetWorkConsumeInfo info) {

		http.setInfo(activity, info, HttpUtils.Suffix_network_consume);

	}

}
