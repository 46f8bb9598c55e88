/*
 * Robolectric tests of the CommonUtil helpers: hashing, HTML built from news text, the info
 * dialog, external-storage checks, bitmap scaling and screen-size checks. Each test builds its own
 * activity or uses Host.app().
 */
package com.ixleria.plugins.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;

import com.ixleria.plugins.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The helpers a host calls. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	@Test
	public void md5IsLowerCaseHex() {
		// The known MD5 of "abc" must come back as 32 lower-case hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtil.md5("abc"));
	}

	@Test
	public void newsHtmlHasTheTextsAndAThirdOfTheScreenPerImage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each image is a third of the display width, and its height is three quarters of that in
		// integer maths. For example, 320 gives a width of 106 and a height of 318 / 4 = 79.
		int width = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
		String html = CommonUtil.getHtmlFromNewsContent("标题\r\n二", "正文\r\n二", new String[] { "http://a.example/1.png" }, activity);
		// Each \r\n becomes <br/>, and the title is followed by one more <br/>.
		assertTrue(html.contains("标题<br/>二<br/>"));
		assertTrue(html.contains("正文<br/>二"));
		assertTrue(html.contains("<img height=\"" + width * 3 / 4 + "\" vspace=\"3\" hspace=\"3\" src=\"http://a.example/1.png\" width=\"" + width + "\""));
	}

	@Test
	public void infoDialogShowsTitleMessageAndButtons() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonUtil.showInfoDialog(activity, "已保存");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("已保存", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void sdCardStateAndSpace() {
		// The stats are 100 blocks with 10 free and 10 available. The storage is not yet mounted,
		// so both checks are false.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
		assertFalse(CommonUtil.getExternalStorageState());
		assertFalse(CommonUtil.isFileDownloadSdcard(1));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(CommonUtil.getExternalStorageState());
		// A download fits only if it is strictly smaller than the available bytes: one byte under
		// ten blocks fits, and exactly ten blocks does not.
		assertTrue(CommonUtil.isFileDownloadSdcard(10 * ShadowStatFs.BLOCK_SIZE - 1));
		assertFalse(CommonUtil.isFileDownloadSdcard(10 * ShadowStatFs.BLOCK_SIZE));
	}

	@Test
	public void scaleImageFitsTheLongerSide() {
		// The image is scaled to fit 100 by 80 with its aspect ratio kept. 200x100 is halved to
		// 100x50, 100x200 is scaled by 0.4 to 40x80, and 60x40 already fits, so it is not
		// enlarged.
		Bitmap wide = CommonUtil.ScaleImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 100, 80);
		assertEquals(100, wide.getWidth());
		assertEquals(50, wide.getHeight());
		Bitmap tall = CommonUtil.ScaleImage(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), 100, 80);
		assertEquals(40, tall.getWidth());
		assertEquals(80, tall.getHeight());
		Bitmap small = CommonUtil.ScaleImage(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888), 100, 80);
		assertEquals(60, small.getWidth());
		assertEquals(40, small.getHeight());
	}

	@Test
	public void padFromScreenInchesAndDisplaySize() {
		assertFalse(CommonUtil.isPad(Host.app()));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The printed line is caught from System.out, and the finally block restores the stream
		// even if showDisPlay throws.
		System.setOut(new PrintStream(printed));
		try {
			CommonUtil.showDisPlay(Host.app());
		} finally {
			System.setOut(out);
		}
		assertEquals("win widthxheight:[320.0x470.0]", printed.toString().trim());

		// A 1280 by 800 dp mdpi screen is large enough to count as a pad, where the default screen
		// was not.
		RuntimeEnvironment.setQualifiers("w1280dp-h800dp-mdpi");
		assertTrue(CommonUtil.isPad(Host.app()));
	}
}
