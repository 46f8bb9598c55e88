/*
 * Shows a full-screen ad overlay with a countdown. makeADS binds the cached ad from the database
 * while the view is invisible, then, if the network is up, fetches ads on a background thread. The
 * delegate picks a random ad, replaces the cache and posts MSG_FULL_SHOW_ADS to the handler, which
 * shows the view and starts a one-second countdown. REMOVE_SELF comes from the countdown's end,
 * the exit click, an error or a lack of network; it hides the view and notifies the callback.
 * Tapping the image launches an installed app, downloads an .apk or opens the link.
 */
package com.ixleria.plugins.fullads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleria.plugins.R;
import com.ixleria.plugins.db.FULLADSDBControl;
import com.ixleria.plugins.download.DownLoadCallSystem;
import com.ixleria.plugins.moreapp.ADSinfo;
import com.ixleria.plugins.util.AppUtils;
import com.ixleria.plugins.util.Common;
import com.ixleria.plugins.util.CustomerHttpClient;
import com.ixleria.plugins.util.ImageUtil;
import com.ixleria.plugins.util.LOG;
import com.ixleria.plugins.util.NetWorkUtils;
import com.ixleria.plugins.util.PreferenceOption;

import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class FullADSView extends RelativeLayout implements View.OnTouchListener,
		View.OnClickListener {
	/**
	 * For 5, the label reads 5 when shown and again at the first tick, then 4 down to 0, and the
	 * view is removed about six seconds after showing.
	 */
	private int time = 5;
	public static final int MSG_FULL_SHOW_ADS = 1;
	public static final int REMOVE_SELF = 2;

	public TextView ads_time;
	public TextView ads_exit;
	public ImageView ads_image;
	public ADSinfo info;
	/**
	 * The key looked up in the server's "obj" JSON; makeADS(int, String) replaces it.
	 */
	private String type = "full_ads";
	Activity context;
	FULLADSDBControl fullADSDBControl;
	

	public FullADSView(Context context) {
		super(context);
		// The context must be an Activity, or this cast throws a ClassCastException.
		this.context = (Activity) context;
		fullADSDBControl = new FULLADSDBControl(context);
		this.context.getLayoutInflater().inflate(R.layout.fulladsitem, this);
		ads_time = (TextView) findViewById(R.id.full_ads_timer);
		ads_exit = (TextView) findViewById(R.id.full_ads_exit);
		ads_image = (ImageView) findViewById(R.id.full_ads_image);
		ads_image.setOnTouchListener(this);
		// While disabled, the image's touch listener is not called, so taps cannot reach jumpToURL
		// until setADS enables it.
		ads_image.setEnabled(false);
		ads_exit.setOnClickListener(this);
		ads_exit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// One ADSinfo serves the whole life of the view: setADS copies into it, and the HTTP
		// delegate writes its fields directly.
		info = new ADSinfo();
	}

	private FullADSCallback mycallback;
	public void setCallBack(FullADSCallback callback){
		this.mycallback=callback;
	}
	   
    public  void fadeIn(){  
        
          Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade);  
          ads_image.setAnimation(anim);  
          anim.start();  
    }
	/**
	 * The cached ad becomes visible only through MSG_FULL_SHOW_ADS after a server reply; without
	 * network the view is removed at once.
	 */
	private void makeADS() {
		setVisibility(View.INVISIBLE);
		addDBADS();
		if (NetWorkUtils.theNetIsOK(context)) {
			addHTTPADS();
		} else {
			myhandler.sendEmptyMessage(REMOVE_SELF);
			// Clears any queued countdown tick so that it cannot later send another REMOVE_SELF.
			myhandler.removeCallbacks(runnable);
		}
	}

	public void makeADS(int time) {
		this.time = time;
		makeADS();
	}

	public void makeADS(int time, String type) {
		this.time = time;
		this.type = type;
		makeADS();
	}

	/**
	 * add ads form database
	 */

	private void addDBADS() {
		// Only the first cached row is used; a null or empty result leaves info unchanged.
		List<Object> adsinfos = fullADSDBControl.query(
				"donutfulladslist", null);
		if (adsinfos != null && adsinfos.size() > 0) {
			ADSinfo info = (ADSinfo) adsinfos.get(0);
			setADS(info);
		}
	}

	/**
	 * Copies field by field instead of replacing info; the image loads through ImageUtil, whose
	 * callback sets the bitmap as the background and fades in again.
	 */
	public void setADS(ADSinfo adsinfo) {
		info.name = adsinfo.name;
		info.image_path = adsinfo.image_path;
		info.advertiseimage_path = adsinfo.advertiseimage_path;
		info.hrefUrl = adsinfo.hrefUrl;
		info.description = adsinfo.description;
		info.time_stamp = adsinfo.time_stamp;
		info.id = adsinfo.id;
		info.package_name = adsinfo.package_name;
		ads_image.setEnabled(true);
		fadeIn();
		ImageUtil.setViewBG(info.advertiseimage_path, ads_image, context,new ImageUtil.ImageCallback() {
			
			@Override
			public void loadImage(Bitmap bitmap, String imagePath) {
				fadeIn();
				ads_image.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		});
	}

	/**
	 * Returns the index of the first installed package, or -1 if none is installed; for {"a","b"}
	 * with only b installed, it returns 1.
	 */
	private int checkApkPackage(String[] packages) {
		int i;
		for (i = 0; i < packages.length; i++) {
			String packagename = packages[i];
			if (AppUtils.checkApkExist(context, packagename)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * An installed app takes priority over the link; otherwise an .apk URL is downloaded according
	 * to the network type, and any other non-empty URL opens with ACTION_VIEW.
	 */
	private void jumpToURL() {

		String surl = info.hrefUrl;
		int i = checkApkPackage(info.package_name);
		if (i != -1) {
			AppUtils.startAPP(context, info.package_name[i]);
		} else {

			try {
				if (surl != "" && surl.compareTo("") != 0) {
					if (surl.endsWith(".apk")) {
						DownLoadCallSystem callsystemdown = new DownLoadCallSystem(
								context);
						// Type 0 only shows the network_isok message; types 1 to 3 download only
						// when the allow3g preference is set; type 4 downloads without asking; any
						// other value does nothing.
						switch (NetWorkUtils.getNetWorkType(context)) {
						case 0:
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.network_isok),
									Toast.LENGTH_SHORT).show();
							break;
						case 1:
						case 2:
						case 3:
							if (PreferenceOption.getIsAllow3G(context,
									"allow3g")) {
								Toast.makeText(context, "开始下载应用",
										Toast.LENGTH_SHORT).show();
								callsystemdown.DownWithURL(surl);
							} else {
								Toast.makeText(
										context,
										context.getResources().getString(
												R.string.network_allow_3g),
										Toast.LENGTH_SHORT).show();
							}
							break;
						case 4:
							Toast.makeText(context, "开始下载应用",
									Toast.LENGTH_SHORT).show();
							callsystemdown.DownWithURL(surl);
							break;
						default:
							break;
						}

					} else {
						Uri uri = Uri.parse(surl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(it);
					}
				}

			} catch (Exception e) {
				// Exceptions, such as no activity being able to handle the URL, are only printed.
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The cast holds because the constructor attaches this listener only to the ImageView.
		ImageView imgView = (ImageView) v;
		switch (event.getAction()) {
		// SEMI-transparent while pressed
		case MotionEvent.ACTION_DOWN:
			imgView.setColorFilter(Color.argb(100, 0, 0, 0));
			break;
		// full transparent while released
		case MotionEvent.ACTION_UP:
			imgView.clearColorFilter();
			// The action runs on release, so a cancelled gesture never navigates.
			jumpToURL();
			break;
		case MotionEvent.ACTION_CANCEL:
			imgView.clearColorFilter();
			break;
		}
		// Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
		return true;
	}

	/**
	 * 显示广告并开始倒计时，或在结束时隐藏自身
	 */
	Handler myhandler = new Handler() {

		// Runs on the looper of the thread that built the view, so results from the HTTP thread
		// reach the views here.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FULL_SHOW_ADS:
				ads_time.setText(context.getString(R.string.full_ads_timer)
						.replace("*", time + ""));
				// The first tick comes one second after showing; the text set above shows the
				// starting value.
				myhandler.postDelayed(runnable, 1000);
				setVisibility(View.VISIBLE);
				ADSinfo info = (ADSinfo) msg.obj;
				// msg.obj is this same info object, so setADS copies its fields onto themselves
				// and reloads the image.
				setADS(info);
				break;
			case REMOVE_SELF:
				setVisibility(View.GONE);
				ads_image.setEnabled(false);
				// The callback is optional and runs each time REMOVE_SELF is handled.
				if (mycallback!=null) {
					mycallback.showEnd(FullADSView.this);
				}
				break;
			}
		};

	};

	/**
	 * Each tick shows the current value and then decrements it; it reposts while time is 0 or
	 * more, and otherwise requests removal.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			ads_time.setText(context.getString(R.string.full_ads_timer).replace(
					"*", time + ""));
			time--;
			if (time > -1) {
				myhandler.postDelayed(this, 1000);
			} else {
				myhandler.sendEmptyMessage(REMOVE_SELF);
				myhandler.removeCallbacks(this);
			}
		}
	};

	/**
	 * Returns at once because the insert runs on a new thread; each package name is followed by
	 * ';', so {"a","b"} is stored as "a;b;".
	 */
	public void saveADSInfo(final ADSinfo info) {
		new Thread() {
			public void run() {
				// Nothing is stored without a context, an info, or a non-empty name.
				if (context == null || info == null || info.name.compareTo("") == 0)
					return;
				ContentValues cv = new ContentValues();
				cv.put("name", info.name);
				cv.put("description", info.description);
				cv.put("hrefurl", info.hrefUrl);
				cv.put("image_path", info.image_path);
				cv.put("id", info.id);
				cv.put("time_stamp", info.time_stamp);

				String packageString = "";
				for (int i = 0; i < info.package_name.length; i++) {
					packageString = packageString + info.package_name[i];
					packageString = packageString + ";";
				}
				cv.put("package_name", packageString);

				cv.put("advertiseimage_path", info.advertiseimage_path);
				fullADSDBControl.insert("donutfulladslist", cv);
			};
		}.start();
	}

	CustomerHttpClient httpClient;

	/**
	 * Posts platform=2 to Common.ADS_URL off the UI thread; the reply arrives through
	 * ADSHttpDelegate.
	 */
	public void addHTTPADS() {
		new Thread() {
			public void run() {
				BasicNameValuePair parameter = new BasicNameValuePair(
						"platform", "2");
				// Each call creates a fresh client and overwrites the shared field.
				httpClient = new CustomerHttpClient();
				httpClient.setDelegate(ADSHttpDelegate);
				httpClient.post(Common.ADS_URL, parameter);
			};
		}.start();
	}

	CustomerHttpClient.CustomerHTTPDelegate ADSHttpDelegate = new CustomerHttpClient.CustomerHTTPDelegate() {

		@Override
		public void withReceiver(String data) {
			try {
				JSONObject root = new JSONObject(data);
				// Only code "0" with an obj holding the current type key is used; every other
				// shape, and any JSON error, falls through to withError.
				if (root.getString("code").compareTo("0") == 0) {
					JSONObject obj = root.getJSONObject("obj");
					if (obj.has(type)) {
						JSONArray objs = obj.getJSONArray(type);
						if (objs.length() == 0) {
							withError(data);
							return;
						}
						Random random = new Random();
						// For 3 ads and nextInt() of -7, abs gives 7, and 7 % 3 selects index 1.
						int i = Math.abs(random.nextInt()) % objs.length();
						JSONObject infoobj = objs.getJSONObject(i);

						info.advertiseimage_path = infoobj
								.getString("advertiseimage_path");
						info.hrefUrl = infoobj.getString("href_url");
						info.name = infoobj.getString("name");
						info.id = infoobj.getInt("id");
						String packageString = infoobj
								.getString("package_name");
						// "a;b" becomes {"a","b"}, while a single name becomes a one-element
						// array.
						if (packageString.contains(";")) {
							info.package_name = infoobj.getString(
									"package_name").split(";");
						} else {
							info.package_name = new String[] { packageString };
						}
						// 收到新广告后才清除缓存
						fullADSDBControl.doSql("delete from 'donutfulladslist'");
						saveADSInfo(info);
						Log.d("ADSItemView", info.advertiseimage_path);
						Message msg = Message.obtain();
						msg.what = MSG_FULL_SHOW_ADS;
						msg.obj = info;
						// The handler moves the result to the view's thread, where showing and the
						// countdown begin.
						myhandler.sendMessage(msg);
						LOG.i(FullADSView.class, "withReceiver \n");
						LOG.i(FullADSView.class, info.toString());
						return;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				LOG.e(FullADSView.class, "json pase error!!");
			}
			// Reached on every non-success path, including a caught JSON error.
			withError(data);
		}

		// 没有可显示的广告时移除自身，和没有网络时一样
		@Override
		public void withError(String dadta) {
			myhandler.sendEmptyMessage(REMOVE_SELF);
		}
	};

	@Override
	public void onClick(View v) {
		// The exit click ends the overlay at once and cancels the countdown so that no further
		// tick fires.
		myhandler.sendEmptyMessage(REMOVE_SELF);
		myhandler.removeCallbacks(runnable);
	}

	/**
	 * Receives the view after REMOVE_SELF has hidden it.
	 */
	public static interface FullADSCallback {
		public void showEnd(FullADSView fullADSView);
	}
}
