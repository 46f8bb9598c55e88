/*
 * Downloads an image on a new thread and, if it decodes, posts callback.loadImage with the bitmap
 * and its url to the main looper. The callback is what applies the image to a view.
 */
package com.ixleria.plugins.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 网络图片：在后台线程下载，在主线程交给callback
 */
public class ImageUtil {

	/**
	 * 下载url的图片交给callback.loadImage；url为空或无法下载时什么也不做
	 */
	public static void setView(final String url, ImageView imageView, Context context,
			final ImageCallback callback) {
		// For a null or empty url no thread starts and the callback is never called.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bitmap;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					// Any failure, a malformed url included, is only logged and the callback is
					// not called.
					LOG.e(ImageUtil.class, url + " : " + e);
					return;
				}
				// decodeStream returns null for data that is not an image.
				if (bitmap == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.loadImage(bitmap, url);
					}
				});
			}
		}.start();
	}

	/** 同setView，由callback把图片设为背景 */
	public static void setViewBG(String url, ImageView imageView, Context context,
			ImageCallback callback) {
		// Same download path as setView; the callback is what uses the image as a background.
		setView(url, imageView, context, callback);
	}

	public static interface ImageCallback {
		public void loadImage(Bitmap bitmap, String imagePath);
	}
}
