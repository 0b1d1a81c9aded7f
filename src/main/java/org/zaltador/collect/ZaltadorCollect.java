/*
 * Single entry point for analytics events: each collect method hands its Activity and info object
 * to one shared ProxyCollect. The class also keeps two pieces of state: the last StartInfo, in the
 * static Utils.startInfo, and the time of the latest onPause. onResume reads both, so the start
 * event is resent only after collectStart has stored an info and onPause has recorded a time.
 */
package org.zaltador.collect;

import android.app.Activity;

import org.zaltador.collect.info.impl.ActivateInfo;
import org.zaltador.collect.info.impl.CreateInfo;
import org.zaltador.collect.info.impl.GameLoginInfo;
import org.zaltador.collect.info.impl.NetWorkConsumeInfo;
import org.zaltador.collect.info.impl.NetWorkErrorInfo;
import org.zaltador.collect.info.impl.SDKLoginInfo;
import org.zaltador.collect.info.impl.StartInfo;
import org.zaltador.collect.info.impl.UserDefinedInfo;
import org.zaltador.collect.proxy.ProxyCollect;
import org.zaltador.collect.utils.Utils;

public class ZaltadorCollect {

	/**
	 * Created lazily by getInstance. The private constructor makes getInstance the only way to
	 * obtain an instance.
	 */
	private static ZaltadorCollect _instance;

	/**
	 * Milliseconds since the epoch at the latest onPause. Each pause overwrites it and onResume
	 * never clears it, so two resumes after one pause compare against the same time.
	 */
	private long pauseTimer = 0;
	private String _version = "1.0.3";
	private ProxyCollect proxy;
	private ZaltadorCollect() {

		proxy = new ProxyCollect();
	}

	public static ZaltadorCollect getInstance() {
		if (_instance == null) {
			synchronized (ZaltadorCollect.class) {
				if (_instance == null) {
					_instance = new ZaltadorCollect();
				}
			}
		}

		return _instance;
	}

	public void collectActivate(Activity activity, ActivateInfo info) {

		proxy.collectActivate(activity, info);
	}

	public void collectStart(Activity activity, StartInfo info) {
		proxy.collectStart(activity, info);
		// Stored after the send, so onResume resends the most recent StartInfo. A later
		// collectStart replaces it.
		Utils.startInfo = info;
	}

	public void collectCreateRole(Activity activity, CreateInfo info) {
		proxy.collectCreateRole(activity, info);
	}

	public void collectGameLogin(Activity activity, GameLoginInfo info) {
		proxy.collectGameLogin(activity, info);
	}

	public void collectSDKLogin(Activity activity, SDKLoginInfo info) {
		proxy.collectSDKLogin(activity, info);
	}

	public void collectUserDefined(Activity activity, UserDefinedInfo info) {
		proxy.collectUserDefined(activity, info);
	}

	public void collectNetWorkError(Activity activity, NetWorkErrorInfo info) {
		proxy.collectNetWorkError(activity, info);
	}

	public void collectNetWorkConsume(Activity activity,
			NetWorkConsumeInfo info) {
		proxy.collectNetWorkConsumeTime(activity, info);
	}

	public void onPause(Activity activity) {
		pauseTimer = System.currentTimeMillis();
	}

	/**
	 * Example: a pause at 1,000,000 ms and a resume at 1,031,000 ms give 31,000 > 30,000, so the
	 * start event is sent again. A gap of exactly 30,000 ms sends nothing.
	 */
	public void onResume(Activity activity) {
		// pauseTimer starts at 0: a resume with no earlier pause resends nothing.
		long time = System.currentTimeMillis();
		// resending the start event after more than 30 seconds in the background
		if (pauseTimer > 0 && (time - pauseTimer) > 30000L
				&& Utils.startInfo != null) {
			proxy.collectStart(activity, Utils.startInfo);
		}
	}

	public String getVersion() {
		return _version;
	}

}
