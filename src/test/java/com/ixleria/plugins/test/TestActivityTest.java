/*
 * Robolectric tests of the launcher activity: its full-screen ad and its exchange-code dialog.
 * Each test opens a fresh activity through open() and waits on the main looper with waitFor. The
 * goods rule answers the activity's requests. Network state is set with wifi() or offline() before
 * an activity is opened. The dialog tests share the dialog field, which is set before exchange()
 * is called.
 */
package com.ixleria.plugins.test;

import static android.os.Looper.getMainLooper;
import static com.ixleria.plugins.Host.install;
import static com.ixleria.plugins.Host.offline;
import static com.ixleria.plugins.Host.tap;
import static com.ixleria.plugins.Host.toast;
import static com.ixleria.plugins.Host.waitFor;
import static com.ixleria.plugins.Host.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleria.plugins.Host;
import com.ixleria.plugins.R;
import com.ixleria.plugins.db.FULLADSDBControl;
import com.ixleria.plugins.exchangecode.ExchangeCodeDialog;
import com.ixleria.plugins.fullads.FullADSView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: the full-screen ad and the exchange-code dialog. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Rule
	public TestRule goods = Host.goods();

	static TestActivity open() {
		return Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	static FullADSView fullAd(TestActivity test) {
		// The ad is read as the second child of the content frame, so the cast fails if the
		// activity changes the order it adds views in.
		return (FullADSView) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(1);
	}

	@Test
	public void fullScreenAdCountsDownThenHides() {
		wifi();
		FullADSView ad = fullAd(open());
		// A one-element array lets the lambda record the callback, since a captured local must be
		// effectively final.
		final boolean[] ended = { false };
		ad.setCallBack(view -> ended[0] = true);
		waitFor(() -> ad.getVisibility() == View.VISIBLE);
		assertEquals("夏日潜水季", ad.info.name);
		assertEquals("10秒", ad.ads_time.getText().toString());

		// Two seconds in, the label has moved only from 10 to 9 and the end callback has not
		// fired.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("9秒", ad.ads_time.getText().toString());
		assertFalse(ended[0]);

		// Twelve seconds in total passes the ten-second count, so the ad is hidden and the
		// callback has run.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, ad.getVisibility());
		assertTrue(ended[0]);
	}

	@Test
	public void exitLinkHidesTheAdAndNoNetworkOrAFailedRequestRemovesIt() {
		wifi();
		TestActivity test = open();
		FullADSView ad = fullAd(test);
		waitFor(() -> ad.getVisibility() == View.VISIBLE);
		ad.ads_exit.performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, ad.getVisibility());

		// With no network a new activity's ad is hidden and its image cannot be tapped.
		offline();
		FullADSView none = fullAd(open());
		assertEquals(View.GONE, none.getVisibility());
		assertFalse(none.ads_image.isEnabled());

		FULLADSDBControl cache = new FULLADSDBControl(test);
		// The first activity's request left one row in the ad cache, which the next part checks is
		// kept.
		waitFor(() -> cache.query("donutfulladslist", null).size() == 1);
		wifi();
		// Port 1 makes the HTTP proxy refuse connections, so this activity's request fails, its ad
		// is hidden, and the cached row survives.
		System.setProperty("http.proxyPort", "1");
		FullADSView failed = fullAd(open());
		waitFor(() -> failed.getVisibility() == View.GONE);
		assertEquals(1, cache.query("donutfulladslist", null).size());
	}

	@Test
	public void cachedAdOfAnInstalledAppLaunchesIt() {
		wifi();
		TestActivity test = open();
		FULLADSDBControl cache = new FULLADSDBControl(test);
		waitFor(() -> cache.query("donutfulladslist", null).size() == 1);
		// Once the package is installed, an ad built from the cache starts that app when its image
		// is tapped.
		install("com.example.summer.hd");

		FullADSView ad = new FullADSView(test);
		ad.makeADS(5);
		tap(ad.ads_image);
		assertEquals("com.example.summer.hd", shadowOf(test).getNextStartedActivity().getComponent().getPackageName());
	}

	/**
	 * Each dialog test sets this field before calling exchange().
	 */
	ExchangeCodeDialog dialog;

	/**
	 * Types the code into the field and presses OK, as a user would.
	 */
	void exchange(String code) {
		((EditText) dialog.findViewById(R.id.exchangecode_editText)).setText(code);
		dialog.findViewById(R.id.exchange_code_ok_btn).performClick();
	}

	@Test
	public void exchangeCodeAnswersGiveTheirToasts() {
		// Even with offline() in effect, the exchange requests below still get answers from the
		// server.
		offline();
		TestActivity test = open();
		dialog = (ExchangeCodeDialog) ShadowDialog.getLatestDialog();
		View progress = dialog.findViewById(R.id.exchangecode_progressbar);

		exchange("TAKEN0001");
		// The progress bar stays shown until the answer arrives and is hidden once its toast
		// appears.
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> test.getString(R.string.exchangecode_used).equals(toast()));
		assertEquals(View.GONE, progress.getVisibility());
		exchange("OLD2015");
		waitFor(() -> test.getString(R.string.exchangecode_invalid).equals(toast()));
		exchange("NOSUCHCODE");
		waitFor(() -> test.getString(R.string.exchangecode_notexits).equals(toast()));
		// A code of 500 is fed straight to the callback with no request; its error toast appears
		// at once and the dialog stays open.
		test.callback.withReceiver(dialog, "{\"code\":\"500\"}");
		assertEquals(test.getString(R.string.exchangecode_error), toast());
		assertTrue(dialog.isShowing());

		exchange("WELCOME2026");
		waitFor(() -> test.getString(R.string.exchangecode_success).equals(toast()));
		// Only a successful exchange closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exchangeCodeErrorsEmptyFieldAndCancel() {
		offline();
		TestActivity test = open();
		dialog = (ExchangeCodeDialog) ShadowDialog.getLatestDialog();

		// With the proxy on port 1 the request fails, and the exception text reaches the toast.
		System.setProperty("http.proxyPort", "1");
		exchange("WELCOME2026");
		waitFor(() -> toast() != null && toast().contains("Connection refused"));

		// A code of only spaces counts as empty: the dialog shows its message and sends no
		// request, so the progress bar stays hidden.
		exchange("  ");
		assertEquals("兑换码不能为空", ((TextView) dialog.findViewById(R.id.exchangecode_dialog_msg)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.exchangecode_progressbar).getVisibility());

		dialog.findViewById(R.id.exchange_code_cancle_btn).performClick();
		assertFalse(dialog.isShowing());
	}
}
