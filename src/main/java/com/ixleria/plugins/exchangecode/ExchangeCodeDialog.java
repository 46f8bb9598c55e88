/*
 * Shows an exchange-code form. On confirm it posts the trimmed code through CustomerHttpClient on
 * a new thread, then hands the reply or the error to the caller's ExchangeCodeCallBack on the UI
 * thread. The progress bar appears when the request starts and is hidden just before either
 * callback. The dialog stays open after a reply, and the callback receives the dialog itself so it
 * can close it.
 */
package com.ixleria.plugins.exchangecode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixleria.plugins.R;
import com.ixleria.plugins.util.Common;
import com.ixleria.plugins.util.CustomerHttpClient;

import org.apache.http.message.BasicNameValuePair;

/**
 * 兑换码对话框：把输入的兑换码发给服务器，应答在主线程交给ExchangeCodeCallBack
 */
public class ExchangeCodeDialog extends Dialog implements View.OnClickListener {

	Activity context;
	ExchangeCodeCallBack callBack;
	EditText codeEdit;
	TextView msgText;
	ProgressBar progressBar;

	public ExchangeCodeDialog(Context context, ExchangeCodeCallBack callBack) {
		super(context);
		// The context must be an Activity, or this cast throws at construction; runOnUiThread
		// below depends on it.
		this.context = (Activity) context;
		this.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.str_duihuamma);
		setContentView(R.layout.activity_exchangecode);
		codeEdit = (EditText) findViewById(R.id.exchangecode_editText);
		msgText = (TextView) findViewById(R.id.exchangecode_dialog_msg);
		progressBar = (ProgressBar) findViewById(R.id.exchangecode_progressbar);
		((Button) findViewById(R.id.exchange_code_ok_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.exchange_code_cancle_btn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than cancel, which here is the ok button, submits the code.
		if (v.getId() == R.id.exchange_code_cancle_btn) {
			dismiss();
			return;
		}
		final String code = codeEdit.getText().toString().trim();
		// A blank or all-space code shows a message and sends nothing.
		if (code.length() == 0) {
			msgText.setText("兑换码不能为空");
			return;
		}
		msgText.setText("");
		progressBar.setVisibility(View.VISIBLE);
		// CustomerHttpClient.post blocks its calling thread, so the request runs off the UI
		// thread.
		new Thread() {
			public void run() {
				CustomerHttpClient httpClient = new CustomerHttpClient();
				httpClient.setDelegate(new CustomerHttpClient.CustomerHTTPDelegate() {

					@Override
					public void withReceiver(final String data) {
						// Delegate callbacks arrive on the request thread, so views and the
						// callback are touched only after switching to the UI thread.
						context.runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.GONE);
								callBack.withReceiver(ExchangeCodeDialog.this, data);
							}
						});
					}

					@Override
					public void withError(final String error) {
						context.runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.GONE);
								callBack.withError(ExchangeCodeDialog.this, error);
							}
						});
					}
				});
				// The form carries the code and a fixed platform value of "2".
				httpClient.post(Common.EXCHANGECODE_URL, new BasicNameValuePair("code", code),
						new BasicNameValuePair("platform", "2"));
			}
		}.start();
	}

	public static interface ExchangeCodeCallBack {
		public void withReceiver(ExchangeCodeDialog exchangeCodeDialog, String jsonStr);

		public void withError(ExchangeCodeDialog exchangeCodeDialog, String error);
	}
}
