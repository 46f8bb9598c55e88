/*
 * Test helpers built on Robolectric shadows. They set the active network, install packages that
 * have launcher activities, send touches and read toasts, and they start and stop a GoodsServer
 * around each test. waitFor lets work posted to the main looper from background threads run while
 * a test waits on a condition.
 */
package com.ixleria.plugins;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import goods.GoodsServer;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** What the tests do as Android or as the user would: the network, installed apps, touches. */
public class Host {

	/** The goods server's stand-in behind the JVM's proxy setting, for each test. */
	public static TestRule goods() {
		// ExternalResource calls before ahead of each test and after when it ends, pass or fail,
		// so every test gets its own server.
		return new ExternalResource() {
			GoodsServer goods;

			@Override
			protected void before() throws Exception {
				goods = GoodsServer.startAsProxy();
			}

			@Override
			protected void after() {
				goods.stop();
			}
		};
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Network of the given ConnectivityManager type and TelephonyManager subtype; -1: none. */
	public static void network(int type, int subtype) {
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type leaves no active network, which NetWorkUtils reports as offline. Any
		// other type is connected; for example, TYPE_MOBILE with NETWORK_TYPE_UMTS reads as 2.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	public static void wifi() {
		network(ConnectivityManager.TYPE_WIFI, 0);
	}

	public static void offline() {
		network(-1, 0);
	}

	/** Runs the main looper until condition holds, ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is checked on each round, so a condition that never holds fails after about
		// ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Runs the tasks queued on the main looper, such as those from runOnUiThread or a
			// main-looper Handler, then sleeps 20 ms so background threads can progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void tap(View view) {
		// A down and an up at the same point, so the view's touch handling sees a complete tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Installs an app with a launcher activity. */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Makes getApplicationInfo find the package, so checkApkExist returns true.
		shadowOf(app().getPackageManager()).installPackage(info);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		ResolveInfo resolve = new ResolveInfo();
		resolve.activityInfo = new ActivityInfo();
		resolve.activityInfo.packageName = packageName;
		resolve.activityInfo.name = packageName + ".Main";
		// Registers a launcher activity named packageName + ".Main", so getLaunchIntentForPackage
		// returns an intent instead of null.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
	}

	public static String toast() {
		// Text of the latest toast, or null if none was shown.
		return ShadowToast.getTextOfLatestToast();
	}
}
