/*
 * Shows one product as a tile with its name, icon, a corner badge and a flag that says whether the
 * product is installed or can be downloaded. setProductImage copies a ProductInfo into the view's
 * own info, enables touch on the icon, loads the badge and icon images through ImageUtil callbacks
 * and picks the tint and flag by calling checkApkPackage. A touch on the icon darkens it on press
 * and restores the installed or not-installed tint on release or cancel. On release it also calls
 * jumpToURL, which launches the installed app or opens or downloads href_url.
 */
package com.ixleria.plugins.moreapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.plugins.R;
import com.ixleria.plugins.download.DownLoadCallSystem;
import com.ixleria.plugins.util.AppUtils;
import com.ixleria.plugins.util.CustomerHttpClient;
import com.ixleria.plugins.util.ImageUtil;
import com.ixleria.plugins.util.NetWorkUtils;
import com.ixleria.plugins.util.PreferenceOption;

public class ProductItemView extends FrameLayout implements View.OnTouchListener {
	Activity context;
	public TextView product_name;
	public ImageView product_image;
	public ImageView product_new;
	public ImageView product_canopen;
	/**
	 * Holds this tile's own ProductInfo, filled field by field in setProductImage, so later
	 * changes to the caller's object do not reach it.
	 */
	public ProductInfo info;
	CustomerHttpClient httpclient;

	public ProductItemView(Context context) {
		super(context);
		this.context = (Activity) context;
		this.context.getLayoutInflater().inflate(R.layout.iconitem, this);
		product_name = (TextView) this.findViewById(R.id.moreapp_icon_name);
		product_image = (ImageView) this.findViewById(R.id.moreapp_icon_image);
		product_new = (ImageView) this.findViewById(R.id.moreapp_icon_new);
		product_canopen = (ImageView)this.findViewById(R.id.moreapp_icon_canopen);
		product_image.setOnTouchListener(this);
		// Android does not send touches to a disabled view, so an unbound tile ignores taps until
		// setProductImage enables the icon.
		product_image.setEnabled(false);
		info = new ProductInfo();
	}

	/**
	 * Loads a separate fade animation for the name, icon and badge; setProductImage calls it on
	 * bind and the icon callback calls it again when the bitmap arrives.
	 */
	public void fadeIn() {
		Animation am = AnimationUtils.loadAnimation(context, R.anim.fade);
		product_name.setAnimation(am);
		Animation am2 = AnimationUtils.loadAnimation(context, R.anim.fade);
		product_image.setAnimation(am2);
		am2.start();
		Animation am3 = AnimationUtils.loadAnimation(context, R.anim.fade);
		product_new.setAnimation(am3);
		am3.start();
	}

	public void setProductImage(ProductInfo productinfo) {
		info.creatime = productinfo.creatime;
		info.name = productinfo.name;
		info.description = productinfo.description;
		info.href_url = productinfo.href_url;
		info.id = productinfo.id;
		info.order_no = productinfo.order_no;
		info.image_path = productinfo.image_path;
		info.status = productinfo.status;
		info.packagename = productinfo.packagename;
		info.angle_path = productinfo.angle_path;

		product_image.setEnabled(true);
		fadeIn();
		// 加载上部图片
		if (info.angle_path.compareTo("") != 0) {
			// angle_path is relative and gets a fixed host prefix here, while image_path is passed
			// to ImageUtil unchanged.
			String angle_path = "http://assets.example:80" + info.angle_path;
			ImageUtil.setView(angle_path, product_new, context,
					new ImageUtil.ImageCallback() {
						@Override
						public void loadImage(Bitmap bm, String imagePath) {
							product_new.setImageBitmap(bm);
						}
					});
		}

		ImageUtil.setView(info.image_path, product_image, context,
				new ImageUtil.ImageCallback() {
					@Override
					public void loadImage(Bitmap bm, String imagePath) {
						fadeIn();
						product_image.setImageBitmap(bm);
					}
				});
		
		if (checkApkPackage(info.packagename)==-1) {
			// When no listed package is installed, a translucent black overlay dims the icon;
			// onTouch puts this same alpha 80 tint back after a press.
			product_image.setColorFilter(Color.argb(80, 0, 0, 0));
			// The download flag is set only when href_url is non-empty, so with no URL the flag
			// view keeps whatever drawable it already had.
			if (info.href_url.compareTo("")!=0) {
				product_canopen.setImageDrawable(context.getResources().getDrawable(R.drawable.more_product_download_flag));
			}
		}else{
			product_canopen.setImageDrawable(context.getResources().getDrawable(R.drawable.more_product_download_start_flag));
		}

		product_name.setText(info.name);
	}
	/**
	 * Returns the index of the first package name that AppUtils reports as installed, or -1 if
	 * none is installed or the array is empty; for example, with only the second of ["a","b"]
	 * installed it returns 1.
	 */
	private int checkApkPackage(String[] info){
		for (int i = 0; i < info.length; i++) {
			String pgname=info[i];
			if(AppUtils.checkApkExist(context, pgname)){
				return i;
			}
		}
		return -1;
	}
	private void jumpToURL() {
		int packageIndex=checkApkPackage(info.packagename);
		//程序已安装，打开app
		if (packageIndex!=-1) {
			// Launches the first installed package that checkApkPackage found, even if other
			// listed packages are installed too.
			AppUtils.startAPP(context,info.packagename[packageIndex]);
		}else{
			String surl = info.href_url;
			try {
				if (!"".equals(surl)) {
					// A URL ending in .apk goes to the system downloader; any other non-empty URL
					// is opened with an ACTION_VIEW intent, and an empty URL does nothing.
					if (surl.endsWith(".apk")) {
						DownLoadCallSystem callsystemdown = new DownLoadCallSystem(context);
						// Type 0 only shows a network message; types 1 to 3 download only if the
						// allow3g preference is set; type 4 downloads with no preference check;
						// any other value does nothing.
						switch (NetWorkUtils.getNetWorkType(context)) {
						case 0:
							Toast.makeText(context,context.getResources().getString(R.string.network_isok), Toast.LENGTH_SHORT).show();
							break;
							case 1:
							case 2:
							case 3:
								if (PreferenceOption.getIsAllow3G(context, "allow3g")) {
									Toast.makeText(context, "开始下载《" + this.info.name + "》", Toast.LENGTH_SHORT).show();
									callsystemdown.DownWithURL(surl);
								}else {
									Toast.makeText(context, context.getResources().getString(R.string.network_allow_3g), Toast.LENGTH_SHORT).show();
								}
								break;
								case 4:
									Toast.makeText(context, "开始下载《" + this.info.name + "》", Toast.LENGTH_SHORT).show();
									callsystemdown.DownWithURL(surl);
									break;
						}
					}
					else {
						Uri uri = Uri.parse(surl);
						context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
				}
			}
			catch (Exception e) {
				// Errors here, such as having no activity for the VIEW intent, are only printed,
				// so the tap fails with no message.
				e.printStackTrace();
			}	
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView imgView = (ImageView) v;
		// Returning true takes the whole gesture, which is needed for ACTION_UP and ACTION_CANCEL
		// to reach this listener after ACTION_DOWN.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press tint (alpha 120) is darker than the not-installed tint (alpha 80).
			imgView.setColorFilter(Color.argb(120, 0, 0, 0));
			break;
		case MotionEvent.ACTION_UP:
			if (-1==checkApkPackage(this.info.packagename)) {
				imgView.setColorFilter(Color.argb(80, 0, 0, 0));
			}else{
				imgView.clearColorFilter();
			}
			// The jump runs after the tint is restored, so the icon is no longer pressed-looking
			// when the app or download starts.
			jumpToURL();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture restores the tint without calling jumpToURL.
			if (-1==checkApkPackage(this.info.packagename)) {
				imgView.setColorFilter(Color.argb(80, 0, 0, 0));
			}else{
				imgView.clearColorFilter();
			}
			break;
		}
		return true;
	}
}
