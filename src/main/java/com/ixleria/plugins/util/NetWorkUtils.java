/*
 * Reads the active network from ConnectivityManager and reports whether it is connected, or which
 * coarse class it falls into.
 */
package com.ixleria.plugins.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetWorkUtils {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which both callers treat as offline.
		return manager.getActiveNetworkInfo();
	}

	/** 当前网络是否已连接 */
	public static boolean theNetIsOK(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型
	 * @return 0 无网络, 1 2G, 2 3G, 3 4G, 4 Wi-Fi
	 */
	public static int getNetWorkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Wi-Fi is decided by type before the subtype is looked at.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 4;
		}
		// Listed mobile subtypes map to the documented codes, such as UMTS to 2 and LTE to 3. Any
		// other subtype, older 2G or unknown, falls to 1, and so does any connected type other
		// than Wi-Fi whose subtype is not listed.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return 2;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
		case TelephonyManager.NETWORK_TYPE_NR:
			return 3;
		default:
			return 1;
		}
	}
}
