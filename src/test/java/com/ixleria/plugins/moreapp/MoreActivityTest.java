/*
 * Drives MoreActivity through Robolectric with Host's server rule running for each test. It covers
 * the first load from the server, a reload from the cache while offline, the allow-3G checkbox,
 * pull-to-refresh with its three-second limit, a failed refresh, a pull while offline, and leaving
 * the screen. ads and bars read back what the screen shows, so each check compares plain name
 * lists.
 */
package com.ixleria.plugins.moreapp;

import static android.os.Looper.getMainLooper;
import static com.ixleria.plugins.Host.offline;
import static com.ixleria.plugins.Host.waitFor;
import static com.ixleria.plugins.Host.wifi;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixleria.plugins.Host;
import com.ixleria.plugins.R;
import com.ixleria.plugins.db.ADSDBControl;
import com.ixleria.plugins.db.ProductDBControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	/**
	 * Ad names in the order the server's answer should put them on the ad strip.
	 */
	static final List<String> SERVER_ADS = Arrays.asList("海洋百科", "珊瑚拼图", "深海探险", "潮汐时刻");
	/**
	 * Each group as bars formats it: the group name, a colon, then its products' names in grid
	 * order. Five plus two products make the seven cached product rows checked below.
	 */
	static final List<String> SERVER_BARS = Arrays.asList("精品游戏: 海星消消乐 鲸鱼快跑 章鱼迷宫 水母漂流 海龟回家", "实用工具: 潮汐表 海浪天气");

	@Rule
	public TestRule goods = Host.goods();

	/**
	 * setup takes the activity through creation to a resumed, visible state.
	 */
	static MoreActivity open() {
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	/**
	 * The name from each ad view's info, in child order.
	 */
	static List<String> ads(MoreActivity more) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < more.ADStable.getChildCount(); i++) {
			names.add(((ADSItemView) more.ADStable.getChildAt(i)).info.name);
		}
		return names;
	}

	/** Each bar's name and the names its grid shows. */
	static List<String> bars(MoreActivity more) {
		List<String> bars = new ArrayList<String>();
		for (int i = 0; i < more.ProductTable.getChildCount(); i++) {
			ProductBarView bar = (ProductBarView) more.ProductTable.getChildAt(i);
			String text = bar.bar_name.getText() + ":";
			for (int j = 0; j < bar.gridview.getChildCount(); j++) {
				text += " " + ((ProductItemView) bar.gridview.getChildAt(j)).product_name.getText();
			}
			bars.add(text);
		}
		return bars;
	}

	/** The header's top padding while hidden, as onCreate leaves it: minus its whole height. */
	static int hidden(MoreActivity more) {
		int padding = more.header.getPaddingTop();
		assertTrue(padding < 0);
		return padding;
	}

	/** A drag down the scroll view, scrolled to its top, then the release. */
	static void pull(MoreActivity more) {
		// Down at y 200, then ten moves in 40-pixel steps to y 600, a 400-pixel drag, then up at
		// 600.
		more.scrollview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
		for (int y = 240; y <= 600; y += 40) {
			more.scrollview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		more.scrollview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	@Test
	public void opensWithTitleBarHiddenHeaderAndPlaceholders() {
		// Offline, nothing loads, so the screen should show four placeholder ads whose images are
		// disabled.
		offline();
		MoreActivity more = open();
		shadowOf(getMainLooper()).idle();

		assertTrue(more.backbtn.isShown());
		assertTrue(more.findViewById(R.id.moreapp_allow3G).isShown());
		hidden(more);
		// Besides its negative padding, the hidden header takes no height.
		assertEquals(0, more.header.getHeight());
		assertEquals(4, more.ADStable.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertFalse(((ADSItemView) more.ADStable.getChildAt(i)).ads_image.isEnabled());
		}
	}

	@Test
	public void fillsFromTheServerAndThenFromTheCache() {
		wifi();
		MoreActivity more = open();
		// The cache may be written after the screen fills, so its row counts are awaited
		// separately.
		waitFor(() -> ads(more).equals(SERVER_ADS) && bars(more).equals(SERVER_BARS));
		waitFor(() -> new ADSDBControl(more).query("donutgameadslist", null).size() == 4
				&& new ProductDBControl(more).query("donutgamelist", null).size() == 7);

		// A second activity opened offline must fill from the cache alone, with the same names in
		// the same order.
		offline();
		MoreActivity cached = open();
		waitFor(() -> bars(cached).equals(SERVER_BARS));
		assertEquals(SERVER_ADS, ads(cached));
		ADSItemView tides = (ADSItemView) cached.ADStable.getChildAt(3);
		// The cached package_name column splits back into both package names, and the ad's image
		// is enabled once real data is shown.
		assertArrayEquals(new String[] { "com.example.tides", "com.example.tides.pro" }, tides.info.package_name);
		assertTrue(tides.ads_image.isEnabled());
	}

	@Test
	public void allow3GChoiceIsKeptAcrossARestart() {
		// A click on one instance must be seen by a new one, and clearing it again must persist
		// too.
		offline();
		((CheckBox) open().findViewById(R.id.moreapp_allow3G)).performClick();
		CheckBox box = (CheckBox) open().findViewById(R.id.moreapp_allow3G);
		assertTrue(box.isChecked());

		box.performClick();
		assertFalse(((CheckBox) open().findViewById(R.id.moreapp_allow3G)).isChecked());
	}

	@Test
	public void pullFromTheTopRefreshesAtMostOnceIn3Seconds() {
		wifi();
		MoreActivity more = open();
		waitFor(() -> bars(more).equals(SERVER_BARS));
		int hidden = hidden(more);
		View firstBar = more.ProductTable.getChildAt(0);
		TextView tips = (TextView) more.findViewById(R.id.head_tipsTextView);
		TextView updated = (TextView) more.findViewById(R.id.head_lastUpdatedTextView);
		// Cleared so the refresh has to write the last-updated text anew.
		updated.setText("");

		pull(more);
		// While refreshing, the header is fully shown with zero top padding and shows the
		// refreshing tip.
		assertEquals(0, more.header.getPaddingTop());
		assertEquals("正在刷新...", tips.getText().toString());
		waitFor(() -> more.header.getPaddingTop() == hidden && bars(more).equals(SERVER_BARS));
		// A successful refresh rebuilds the bars, so the first bar is a new view.
		assertNotSame(firstBar, more.ProductTable.getChildAt(0));
		assertTrue(updated.getText().toString().startsWith("最近更新:"));
		// Once the header closes, the tip goes back to the pull prompt.
		assertEquals("下拉刷新", tips.getText().toString());

		View refreshedBar = more.ProductTable.getChildAt(0);
		// A second pull within three seconds of the first does not refresh. The header stays
		// hidden, and the same bar view remains after the looper idles.
		pull(more);
		assertEquals(hidden, more.header.getPaddingTop());
		shadowOf(getMainLooper()).idle();
		assertTrue(refreshedBar == more.ProductTable.getChildAt(0));
	}

	@Test
	public void aFailedRefreshKeepsTheCacheOnScreenAndCloses() {
		wifi();
		MoreActivity more = open();
		waitFor(() -> bars(more).equals(SERVER_BARS));
		ADSDBControl ads = new ADSDBControl(more);
		ProductDBControl products = new ProductDBControl(more);
		waitFor(() -> ads.query("donutgameadslist", null).size() == 4
				&& products.query("donutgamelist", null).size() == 7);
		int hidden = hidden(more);

		// Pointing the proxy at port 1 makes the refresh's requests fail.
		System.setProperty("http.proxyPort", "1");
		pull(more);
		waitFor(() -> more.header.getPaddingTop() == hidden);
		// The failed refresh closes the header but leaves the earlier content on screen and in
		// both tables.
		assertEquals(SERVER_BARS, bars(more));
		assertEquals(SERVER_ADS, ads(more));
		assertEquals(4, ads.query("donutgameadslist", null).size());
		assertEquals(7, products.query("donutgamelist", null).size());
	}

	@Test
	public void pullWithoutANetworkToastsAndCloses() {
		offline();
		MoreActivity more = open();
		int hidden = hidden(more);
		pull(more);
		// Without a network, the pull only shows the network_isok toast, and the header stays
		// hidden.
		assertEquals(more.getString(R.string.network_isok), Host.toast());
		assertEquals(hidden, more.header.getPaddingTop());
	}

	@Test
	public void backButtonAndBackKeyFinish() {
		offline();
		MoreActivity byButton = open();
		byButton.backbtn.performClick();
		assertTrue(byButton.isFinishing());

		MoreActivity byKey = open();
		// A down followed by an up of the back key makes a full key press.
		byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(byKey.isFinishing());
	}
}
