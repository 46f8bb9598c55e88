/*
 * The host's part, not a test: starts the app as Android would, under Robolectric (its host here),
 * with the goods server's stand-in behind the JVM's proxy setting, and prints what each screen
 * shows, read from the view tree. Run it with: mvn -B -q test -Dtest=Start
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.plugins.fullads.FullADSView;
import com.ixleria.plugins.moreapp.ADSItemView;
import com.ixleria.plugins.moreapp.MoreActivity;
import com.ixleria.plugins.test.TestActivity;

import goods.GoodsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		GoodsServer goods = GoodsServer.startAsProxy();
		try {
			TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
			View testScreen = test.getWindow().getDecorView();
			settle(testScreen);
			print("TestActivity", testScreen);
			print("TestActivity, exchange-code dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());

			MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
			View moreScreen = more.getWindow().getDecorView();
			settle(moreScreen);
			print("MoreActivity", moreScreen);
		} finally {
			goods.stop();
		}
	}

	/** Runs the main looper until the screen stops changing for a second, ten seconds at most. */
	private static void settle(View screen) throws InterruptedException {
		String last = "";
		int still = 0;
		for (int i = 0; i < 100 && still < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
			String now = dump(screen, "");
			still = now.equals(last) ? still + 1 : 0;
			last = now;
		}
	}

	private static void print(String title, View screen) {
		System.out.println("== " + title + " ==");
		System.out.print(dump(screen, ""));
	}

	/** Each shown view (visible, of some height): its id, its type, its text and whether it is enabled. */
	private static String dump(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
			return "";
		}
		StringBuilder line = new StringBuilder(indent);
		line.append(view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId()));
		line.append(" (").append(view.getClass().getSimpleName()).append(")");
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append("\"");
		}
		if (view instanceof ADSItemView) {
			line.append(" ad=").append(((ADSItemView) view).info.name);
		}
		if (view instanceof FullADSView) {
			line.append(" ad=").append(((FullADSView) view).info.name);
		}
		line.append(view.isEnabled() ? "" : " [disabled]").append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				line.append(dump(group.getChildAt(i), indent + "  "));
			}
		}
		return line.toString();
	}
}
