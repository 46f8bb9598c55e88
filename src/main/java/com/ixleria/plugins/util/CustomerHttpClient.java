/*
 * Sends a form-encoded POST on the calling thread. The UTF-8 body of the reply goes to the
 * delegate's withReceiver, and an IOException goes to its withError as text.
 */
package com.ixleria.plugins.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

/**
 * 表单方式POST请求，在调用线程上执行（调用者自己开线程），结果交给delegate
 */
public class CustomerHttpClient {

	private static final int TIMEOUT = 15000;

	/**
	 * Must be set before post, which calls it without a null check.
	 */
	private CustomerHTTPDelegate delegate;

	public void setDelegate(CustomerHTTPDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * 应答的正文交给delegate.withReceiver，失败的信息交给delegate.withError
	 */
	public void post(String url, NameValuePair... params) {
		String data;
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			// For example, code "AB 12" and platform "2" encode to "code=AB+12&platform=2".
			for (NameValuePair param : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Enabling output makes HttpURLConnection send a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			// Throws an IOException for HTTP error statuses as well as network failures, so both
			// reach withError.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				received.write(buffer, 0, count);
			}
			in.close();
			// The body is decoded only once all bytes are in, so a multibyte character split
			// across reads stays whole.
			data = received.toString("UTF-8");
		} catch (IOException e) {
			LOG.e(CustomerHttpClient.class, url + " : " + e);
			// withError runs before the finally block disconnects, while withReceiver runs after
			// it.
			delegate.withError(e + "");
			return;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Called outside the try, so an exception thrown by withReceiver is not reported as a
		// request error.
		delegate.withReceiver(data);
	}

	public static interface CustomerHTTPDelegate {
		public void withReceiver(String data);

		public void withError(String error);
	}
}
