/*
 * Builds a test screen with an image background, a full-screen FullADSView laid over it, and an
 * ExchangeCodeDialog. The dialog's callback turns the numeric code in the reply into a toast. Only
 * a code of 0 closes the dialog; every other outcome, including malformed JSON or an error, just
 * shows a message.
 */
package com.ixleria.plugins.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixleria.plugins.R;
import com.ixleria.plugins.exchangecode.ExchangeCodeDialog;
import com.ixleria.plugins.fullads.FullADSView;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Activity {

	/**
	 * Set in onCreate before the dialog is built, since the dialog receives it when it is
	 * constructed.
	 */
	public ExchangeCodeDialog.ExchangeCodeCallBack callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView bg = new ImageView(this);
		bg.setBackgroundResource(R.drawable.icon_default);
		setContentView(bg);

		FullADSView fullads = new FullADSView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Added after setContentView, so the ad view sits above the background image and fills the
		// window.
		addContentView(fullads, params);
		fullads.makeADS(10);

		callback = new ExchangeCodeDialog.ExchangeCodeCallBack() {

			@Override
			public void withReceiver(ExchangeCodeDialog exchangeCodeDialog,
					String jsonStr) {
				System.out.println(jsonStr);
				try {
					// The "code" field is read as a string and then parsed, so a reply like
					// {"code":"9605"} selects the exchangecode_used message.
					int code = Integer.parseInt(new JSONObject(jsonStr)
							.getString("code"));

					switch (code) {
					case 0:
						Toast.makeText(TestActivity.this,
								R.string.exchangecode_success, Toast.LENGTH_LONG).show();
						exchangeCodeDialog.dismiss();
						break;
					case 9607:
						Toast.makeText(TestActivity.this,
								R.string.exchangecode_notexits, Toast.LENGTH_LONG)
								.show();
						break;
					case 9605:
						Toast.makeText(TestActivity.this,
								R.string.exchangecode_used, Toast.LENGTH_LONG)
								.show();
						break;
					case 9606:
						Toast.makeText(TestActivity.this,
								R.string.exchangecode_invalid, Toast.LENGTH_LONG).show();
						break;
					// Any code not listed, including a negative one, falls back to the generic
					// error text and leaves the dialog open.
					default:
						Toast.makeText(TestActivity.this,
								R.string.exchangecode_error, Toast.LENGTH_LONG)
								.show();
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(TestActivity.this,
							R.string.exchangecode_error, Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void withError(ExchangeCodeDialog exchangeCodeDialog,
					String error) {
				System.out.println(error);
				Toast.makeText(TestActivity.this, error, Toast.LENGTH_LONG).show();
			}
		};

		new ExchangeCodeDialog(this, callback).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
