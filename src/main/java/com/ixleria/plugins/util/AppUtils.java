/*
 * Checks whether a package is installed and opens its launcher screen.
 */
package com.ixleria.plugins.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 已安装应用的检查与启动
 */
public class AppUtils {

	/** 该包名的应用是否已安装，""或未知包名为false */
	public static boolean checkApkExist(Context context, String packageName) {
		try {
			// Throws NameNotFoundException for a package that is not installed, and that is turned
			// into false.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 启动该包名应用的启动界面 */
	public static void startAPP(Context context, String packageName) {
		// Null when the package is not installed or has no launcher activity; in that case only a
		// log line is written.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		} else {
			LOG.e(AppUtils.class, "no launch intent for " + packageName);
		}
	}
}
