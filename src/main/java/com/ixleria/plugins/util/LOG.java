/*
 * Forwards to android.util.Log with the tag taken from the class passed in, so AppUtils.class logs
 * under "AppUtils".
 */
package com.ixleria.plugins.util;

import android.util.Log;

/**
 * 日志：写到android.util.Log，tag为调用类的简单类名
 */
public class LOG {

	public static void d(Class<?> cls, String msg) {
		Log.d(cls.getSimpleName(), msg);
	}

	public static void i(Class<?> cls, String msg) {
		Log.i(cls.getSimpleName(), msg);
	}

	public static void e(Class<?> cls, String msg) {
		Log.e(cls.getSimpleName(), msg);
	}
}
