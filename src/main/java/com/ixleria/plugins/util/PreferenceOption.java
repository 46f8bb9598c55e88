/*
 * Stores the choice to download over mobile networks as a boolean in the private "donut_option"
 * preference file, under a key the caller supplies.
 */
package com.ixleria.plugins.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户选项，保存在SharedPreferences中
 */
public class PreferenceOption {

	private static final String PREFERENCE_NAME = "donut_option";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** 保存是否允许在2G/3G/4G网络下下载 */
	public static void saveIsALLOW3G(Context context, String key, boolean allow) {
		// commit writes synchronously, so a following get sees the value; its result is not
		// checked.
		preferences(context).edit().putBoolean(key, allow).commit();
	}

	/** 是否允许在2G/3G/4G网络下下载，未保存过时为false */
	public static boolean getIsAllow3G(Context context, String key) {
		return preferences(context).getBoolean(key, false);
	}
}
