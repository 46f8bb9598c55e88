/*
 * Opens the more-apps screen filled from the server before each test, then taps ads and products
 * and checks the result. The outcomes tested are launching an installed app, enqueueing a download
 * through DownloadManager according to the network type and the allow-3G choice, and viewing a web
 * link. Started intents are read back one at a time from the activity's shadow.
 */
package com.ixleria.plugins.moreapp;

import static com.ixleria.plugins.Host.install;
import static com.ixleria.plugins.Host.network;
import static com.ixleria.plugins.Host.offline;
import static com.ixleria.plugins.Host.tap;
import static com.ixleria.plugins.Host.toast;
import static com.ixleria.plugins.Host.waitFor;
import static com.ixleria.plugins.Host.wifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.ixleria.plugins.Host;
import com.ixleria.plugins.R;
import com.ixleria.plugins.util.PreferenceOption;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** Taps on the ads and products that the stand-in's answer put on the more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class TapTest {

	@Rule
	public TestRule goods = Host.goods();

	MoreActivity more;

	@Before
	public void openFilled() {
		wifi();
		more = MoreActivityTest.open();
		// Waits for both lists, so every ad and product named below is on screen.
		waitFor(() -> MoreActivityTest.bars(more).equals(MoreActivityTest.SERVER_BARS)
				&& MoreActivityTest.ads(more).equals(MoreActivityTest.SERVER_ADS));
	}

	ADSItemView ad(String name) {
		// Relies on the ad strip showing ads in the server's order.
		return (ADSItemView) more.ADStable.getChildAt(MoreActivityTest.SERVER_ADS.indexOf(name));
	}

	ProductItemView product(String name) {
		for (int i = 0; i < more.ProductTable.getChildCount(); i++) {
			ProductBarView bar = (ProductBarView) more.ProductTable.getChildAt(i);
			for (int j = 0; j < bar.gridview.getChildCount(); j++) {
				ProductItemView item = (ProductItemView) bar.gridview.getChildAt(j);
				if (item.product_name.getText().toString().equals(name)) {
					return item;
				}
			}
		}
		// Fails with the missing name when no grid shows it.
		throw new AssertionError(name);
	}

	ShadowDownloadManager downloads() {
		return shadowOf((DownloadManager) more.getSystemService(Context.DOWNLOAD_SERVICE));
	}

	Intent started() {
		// Each call takes the next started intent off the shadow's list.
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void installedAppIsLaunchedBeforeItsLink() {
		// This ad lists two packages, and installing the second is enough for it to be launched
		// instead of the link being followed.
		install("com.example.tides.pro");
		tap(ad("潮汐时刻").ads_image);
		assertEquals("com.example.tides.pro", started().getComponent().getPackageName());
	}

	@Test
	public void apkLinkDownloadsByNetworkTypeAndTheAllow3GChoice() {
		// UMTS reads as 2, a mobile network, so without the "allow3g" choice the tap only shows a
		// toast and enqueues nothing.
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
		tap(ad("珊瑚拼图").ads_image);
		assertEquals(more.getString(R.string.network_allow_3g), toast());
		assertEquals(0, downloads().getRequestCount());

		// With the choice on, the same tap enqueues a download.
		PreferenceOption.saveIsALLOW3G(more, "allow3g", true);
		tap(ad("珊瑚拼图").ads_image);
		assertEquals("开始下载应用", toast());
		assertEquals(1, downloads().getRequestCount());

		// On Wi-Fi the download goes ahead even with the choice off, and the second request
		// carries the ad's apk link.
		wifi();
		PreferenceOption.saveIsALLOW3G(more, "allow3g", false);
		tap(ad("深海探险").ads_image);
		assertEquals(2, downloads().getRequestCount());
		assertEquals("http://download.example/apps/deepsea.apk", shadowOf(downloads().getRequest(1)).getUri().toString());

		// Offline, the tap shows a toast and the request count stays at 2.
		offline();
		tap(ad("深海探险").ads_image);
		assertEquals(more.getString(R.string.network_isok), toast());
		assertEquals(2, downloads().getRequestCount());
	}

	@Test
	public void webLinkIsViewed() {
		tap(ad("海洋百科").ads_image);
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example/ocean", view.getDataString());
	}

	@Test
	public void productTapsFollowTheSameRules() {
		install("com.example.octopus.lite");
		ProductItemView octopus = product("章鱼迷宫");
		// The package was installed after the view was filled, so setProductImage runs again
		// before the flag drawable is checked.
		octopus.setProductImage(octopus.info);
		assertEquals(R.drawable.more_product_download_start_flag,
				shadowOf(octopus.product_canopen.getDrawable()).getCreatedFromResId());
		tap(octopus.product_image);
		assertEquals("com.example.octopus.lite", started().getComponent().getPackageName());

		// A product that is not installed and has an apk link starts a download, and the toast
		// names the product.
		tap(product("海浪天气").product_image);
		assertEquals("开始下载《海浪天气》", toast());
		assertEquals(1, downloads().getRequestCount());

		// A product with a web link is opened as a viewed link.
		tap(product("潮汐表").product_image);
		assertEquals("http://www.example/tidetable", started().getDataString());
	}
}
