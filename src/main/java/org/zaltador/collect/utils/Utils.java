/*
 * Gathers device, network and app-version facts, and keeps install-time values, for the collection
 * request parameters. Every getDeviceInfo call re-runs init, which overwrites the shared static
 * device fields, and then writes them into the caller's map along with the network type and app
 * version. writeData stores activation values in the private "config" preferences file, and
 * getNativeData later reads them back into each non-activation event's map.
 */
package org.zaltador.collect.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Map;

import org.zaltador.collect.info.impl.ActivateInfo;
import org.zaltador.collect.info.impl.StartInfo;

public class Utils {
	private static final String TAG = Utils.class.getSimpleName();
	/**
	 * init fills these fields. The null checks at its end turn null into an empty string for every
	 * field except screen.
	 */
	private static String imei;// 手机序列号
	private static String mac;// MAC地址
	private static String model;// 型号
	private static String version;// 系统版本
	private static String screen;// 屏幕大小
	
    // 设备相关
	private final static String DEVICE_MAC="m";
	private final static String DEVICE_IMEI="i";
	private final static String DEVICE_MODEL="mm";
	private final static String DEVICE_SYSTEM_VERSION="ms";
	private final static String DEVICE_SCREEN="sc";
	private final static String NETWORK_DETAIL="tt";
	private final static String PRODUCT_VERSION="v"; 
	
	//本地文件相关
	private static final String FILE_NAME = "config";
	private static final String KEY_VERSION = "oldcode";
	private static final String KEY_AD = "adid";
	private static final String KEY_PRODUCT = "productId";
	private static final String KEY_SDK = "sdkcode";
	
	public static StartInfo startInfo;
	
	/**
	 * A null activity returns at once and leaves the values from the previous call in place.
	 */
	@SuppressLint("NewApi") private static void init(Activity ct) {
		if(ct==null){
			return;
		}
		TelephonyManager tm = (TelephonyManager) ct
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		version = android.os.Build.VERSION.RELEASE;
		model = android.os.Build.MODEL;
		WifiManager wm = (WifiManager) ct
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		mac = info.getMacAddress();
		DisplayMetrics metrics = new DisplayMetrics();
		ct.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Written as width*height, so a 1080 by 1920 display gives "1080*1920".
		screen = new StringBuilder().append(metrics.widthPixels).append("*")
				.append(metrics.heightPixels).toString();
		
		// 判断IMEI是否为空，为空则赋值为MAC
		if(imei == null || imei.isEmpty()) {
			imei = mac;
		}
		
		mac = getString(mac);
		imei = getString(imei);
		model = getString(model);
		version = getString(version);
		Log.i("通用参数","Mac:"+mac+" imei:"+imei+" model:"+model+" version:"+version);
	}

	/**
	 * Returns false for a null activity or when there is no active network. Otherwise it returns
	 * whether that network reports itself available.
	 */
	private static boolean isNetworkAvailable(Activity at) {
		if (at == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) at.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		Log.i(TAG,"网络连接状态:"+info.isAvailable());
		return info.isAvailable();
	}

	/**
	 * Only checks whether the Wi-Fi network is connected. Returns false for a null activity or
	 * when there is no Wi-Fi network info.
	 */
	public static boolean isWifiAvailable(Activity at) {
		if (at == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) at.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info =cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(info==null)
		{
		return false;
		}
		Log.i(TAG,"WIFI连接状态:"+info.isConnected());
		return info.isConnected();
	}
	
	/**
	 * Maps the mobile network subtype constant to a label. An unlisted subtype gives "unknow", and
	 * an unavailable mobile network gives "unkonw".
	 */
	private static String getMobileNetTypeName(Activity at) {
        ConnectivityManager cm = (ConnectivityManager) at.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(info.isAvailable()) {
        	int subType = info.getSubtype();
        	switch(subType) {
        	case TelephonyManager.NETWORK_TYPE_1xRTT:
        		return "1xRTT";
        	case TelephonyManager.NETWORK_TYPE_CDMA:
        		return "CDMA";
        	case TelephonyManager.NETWORK_TYPE_EDGE:
        		return "EDGE";
        	case TelephonyManager.NETWORK_TYPE_EHRPD:
        		return "EHRPD";
        	case TelephonyManager.NETWORK_TYPE_EVDO_0:
        		return "EVD0_0";
        	case TelephonyManager.NETWORK_TYPE_EVDO_A:
        		return "EVDO_A";
        	case TelephonyManager.NETWORK_TYPE_EVDO_B:
        		return "EVDO_B";
        	case TelephonyManager.NETWORK_TYPE_GPRS:
        		return "GPRS";
        	case TelephonyManager.NETWORK_TYPE_HSDPA:
        		return "HSDPA";
        	case TelephonyManager.NETWORK_TYPE_HSPA:
        		return "HSPA";
        	case TelephonyManager.NETWORK_TYPE_HSPAP:
        		return "HSPAP";
        	case TelephonyManager.NETWORK_TYPE_HSUPA:
        		return "HSUPA";
        	case TelephonyManager.NETWORK_TYPE_IDEN:
        		return "IDEN";
        	case TelephonyManager.NETWORK_TYPE_LTE:
        		return "LTE";
        	case TelephonyManager.NETWORK_TYPE_UMTS:
        		return "UMTS";
        	default:
        		return "unknow";
        	}
        }
        return "unkonw";
    }
	
	/**
	 * Wi-Fi is checked first, so a device on both Wi-Fi and mobile reports "WIFI". With no network
	 * at all, the result stays "unknow".
	 */
	private static String getNetType(Activity at) {
		String type = "unknow";
		if(isNetworkAvailable(at)) {
			if (isWifiAvailable(at)) {
				type = "WIFI";
			} else {
				type = getMobileNetTypeName(at);
			}
		}
		return type;
	}
	
	/**
	 * Returns "" when the package lookup throws or when versionName is null.
	 */
	private static String getAppVersionName(Context context) {
	    String versionName = "";
	    try {
	        PackageManager pm = context.getPackageManager();
	        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
	        versionName = pi.versionName;
	    } catch (Exception e) {
	        Log.e("VersionInfo", "Exception", e);
	    }
	    return (versionName == null) ? "" : versionName;
	}		
	
	/**
	 * On first use no old version is stored, so the read gives "none" and all four activation
	 * values are written, returning true. Later calls only replace the stored old version when it
	 * differs and then return true. For example, stored "3" with incoming "4" stores "4". An equal
	 * version returns false. The ad, product and channel values keep their first-run values.
	 */
	@SuppressLint("CommitPrefEdits") public static boolean writeData(Activity activity,ActivateInfo info){
		SharedPreferences sp = activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if(sp.getString(KEY_VERSION , "none").equals("none")){
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(KEY_VERSION , info.getOldVersion());
			ed.putString(KEY_AD,info.getAdvertisementId());
			ed.putString(KEY_PRODUCT,info.getProductId());
			ed.putString(KEY_SDK, info.getSdkChannelCode());
			// commit writes synchronously, so getNativeData sees the values as soon as this
			// returns.
			ed.commit();
			return true;
		} else {
			if(sp.getString(KEY_VERSION , "none").equals(info.getOldVersion())){
				
			} else {
				SharedPreferences.Editor ed = sp.edit();
				ed.putString(KEY_VERSION, info.getOldVersion());
				ed.commit();
				return true;
			}
		}

        return false;
	}
	
	/**
	 * Fills the caller's map and returns that same map. Device facts are read again on every call
	 * rather than cached.
	 */
	public static Map<String,String> getDeviceInfo(Activity activity,Map<String,String> params) {
		Utils.init(activity);
		params.put(DEVICE_MAC, mac);
		params.put(DEVICE_IMEI, imei);
		params.put(DEVICE_MODEL, model);
		params.put(DEVICE_SYSTEM_VERSION, version);
		params.put(DEVICE_SCREEN,screen);		
		params.put(NETWORK_DETAIL, getNetType(activity));
		params.put(PRODUCT_VERSION,getAppVersionName(activity));
		return params;
	}
	
	/**
	 * Each of the four keys gets "none" if writeData has never stored it.
	 */
	public static Map<String,String> getNativeData(Activity activity,Map<String,String> params) {
		SharedPreferences sp = activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		params.put(HttpUtils.ADVERTISEMENT_id, sp.getString(KEY_AD, "none"));
		params.put(HttpUtils.OLD_VERSION, sp.getString(KEY_VERSION, "none"));
		params.put(HttpUtils.PRODUCT_ID,sp.getString(KEY_PRODUCT,"none"));
		params.put(HttpUtils.SDK_CHANNEL_CODE, sp.getString(KEY_SDK , "none"));
		return params;
	}	
	
	/**
	 * Turns null into "" so map values and log output never hold null. Any other value is returned
	 * unchanged.
	 */
	public static String getString(String val) {
		if(val==null) {
			val = "";
		}
		return val;
	}
}
