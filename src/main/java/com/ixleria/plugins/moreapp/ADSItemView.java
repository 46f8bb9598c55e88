/*
 * One ad tile: a RelativeLayout inflated from the adsitem layout, holding a description text and
 * an image that serves as the tap target. The image stays disabled until setADS fills the tile's
 * own ADSinfo and loads its picture with a fade. A tap goes through onTouch to jumpToURL. That
 * opens an installed app named in the ad, or downloads an .apk link according to the network type
 * and the allow3g preference, or hands any other link to a viewing activity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.plugins.R;
import com.ixleria.plugins.download.DownLoadCallSystem;
import com.ixleria.plugins.util.AppUtils;
import com.ixleria.plugins.util.CustomerHttpClient;
import com.ixleria.plugins.util.ImageUtil;
import com.ixleria.plugins.util.LOG;
import com.ixleria.plugins.util.NetWorkUtils;
import com.ixleria.plugins.util.PreferenceOption;

public class ADSItemView extends RelativeLayout implements View.OnTouchListener{
	
	Activity context;
	public TextView ads_description;
	public ImageView ads_image;
	public ADSinfo info;
	CustomerHttpClient httpClient;
	public ADSItemView(Context context) {
		super(context);
		// The cast requires the tile to be built with an Activity, whose inflater and
		// startActivity are used later.
		this.context=(Activity)context;
		this.context.getLayoutInflater().inflate(R.layout.adsitem, this);
		ads_description=(TextView) findViewById(R.id.ads_description);
		ads_image=(ImageView) findViewById(R.id.ads_image);
		ads_image.setOnTouchListener(this);
		// A disabled view does not pass touches to its OnTouchListener, so a placeholder tile
		// ignores taps until setADS enables it.
		ads_image.setEnabled(false);
		info=new ADSinfo();
	}
	
	public void fadeIn(){
		Animation animation=AnimationUtils.loadAnimation(context, R.anim.fade);
		this.ads_image.setAnimation(animation);
		animation.start();
	}
	public void getHTTPADS(String product_id,long time_stamp)
	{
	}
	
	public void setADS(ADSinfo info)
	{
		// Fields are assigned one by one into the ADSinfo made in the constructor, so the tile
		// keeps its own object rather than holding the caller's.
		this.info.name=info.name;
		this.info.image_path=info.image_path;
		this.info.advertiseimage_path=info.advertiseimage_path;
		this.info.hrefUrl=info.hrefUrl;
		this.info.description=info.description;
		this.info.time_stamp=info.time_stamp;
		this.info.id=info.id;
		this.info.package_name=info.package_name;
		
		ads_image.setEnabled(true);
		
		// The fade runs once as the tile is filled and again in the callback when the bitmap
		// arrives.
		fadeIn();
		ImageUtil.setView(this.info.advertiseimage_path, ads_image, context, new ImageUtil.ImageCallback() {
			
			@Override
			public void loadImage(Bitmap bitmap, String imagePath) {
				fadeIn();
				ads_image.setImageBitmap(bitmap);
			}
		});
	}
	/**
	 * check if the app is already installed
	 * @param packagename candidate package names
	 * @return index of the first installed package, or -1
	 */
	private int checkApkPackage(String[] packagename)
	{
		// Order matters because the first installed name wins: for {"a","b"} with only b installed
		// the result is 1.
		for(int i=0;i<packagename.length;i++)
		{
			String pkg_name=packagename[i];
			if(AppUtils.checkApkExist(context, pkg_name))
			{
				return i;
			}
		}
		return -1;
	}
	/**
	 * jump to the URL
	 */
	private void jumpToURL()
	{
		// info.package_name must be non-null here, since checkApkPackage reads its length.
		int position=checkApkPackage(info.package_name);
		if(position!=-1)
		{
			AppUtils.startAPP(this.context, info.package_name[position]);
		}
		else
		{
			String surl=this.info.hrefUrl;
			try {
				LOG.d(ADSItemView.class, "surl:"+surl);
				// A null or empty link does nothing.
				if (surl != null && surl.compareTo("")!=0) {
					if (surl.endsWith(".apk")) {
						DownLoadCallSystem callsystemdown = new DownLoadCallSystem(
								context);
						int nettype = NetWorkUtils.getNetWorkType(context);
						// Type 0 only shows the network message. Types 1, 2 and 3 fall through to
						// one branch, which downloads only when the allow3g preference is set.
						// Type 4 downloads at once, and any other value does nothing.
						switch (nettype) {
						case 0:
							Toast.makeText(context,context.getResources().getString(R.string.network_isok), Toast.LENGTH_SHORT).show();
							break;
						case 1:

						case 2:

						case 3:
							boolean allow = PreferenceOption.getIsAllow3G(context,"allow3g");
							if (allow) {
								Toast.makeText(context, "开始下载应用",
										Toast.LENGTH_SHORT).show();
								callsystemdown.DownWithURL(surl);
							} else {
								Toast.makeText(context,
										context.getResources().getString(R.string.network_allow_3g),
										Toast.LENGTH_SHORT).show();
							}
							break;
						case 4:
							// 直接下载
							Toast.makeText(context, "开始下载应用", Toast.LENGTH_SHORT).show();
							callsystemdown.DownWithURL(surl);
							break;
						}
					} else {
						Uri uri = Uri.parse(surl);
						// Any failure here, such as no activity for the link, is caught below and
						// only printed.
						context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
	}

	//start touch this widget
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ImageView imgView = (ImageView) view;
		// Returning true for every action keeps this view receiving the gesture, so the UP that
		// opens the link arrives.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			//show the pressed state
			imgView.setColorFilter(Color.argb(100, 0, 0, 0)); 
			break;
		case MotionEvent.ACTION_UP:
			//start new activity
			imgView.clearColorFilter();
			jumpToURL();
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture, for example when the parent scroll view takes it over, only
			// clears the tint and opens nothing.
			imgView.clearColorFilter();
			break;
		}
		return true;
	}
}
