/*
 * Static helpers shared across the plugins: dialog display, HTML for a news item, external storage
 * checks, MD5 hashing into lowercase hex, bitmap downscaling and screen-size tests. The methods
 * share no state beyond the public static strings, which are not final and can be reassigned at
 * runtime.
 */
package com.ixleria.plugins.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.security.MessageDigest;

/**
 * 公共类
 */
public class CommonUtil {


	public static String GetRewardImg = "http://app.example/api/app/resourcelist_ng.json?";
	public static String AppId =  "YOUR_APP_ID";
	public static String SendPhotoUrl = "http://app.example/api/app_user/upload_profile_image.json?";
	public static String SetUserInfo = "http://app.example/api/app_user/set_info.json?";
	public static String CategoryName = "RewardImage";
	public static String GetAllRewardImg = "http://app.example/api/donut/badges.json?";
	
	/**显示信息对话框框*/
	public static void showInfoDialog(Context context, String info) {
		// Supplies a fixed title and button caption and passes a null listener, which the full
		// overload replaces with an empty one.
		showInfoDialog(context, info, "提示", "确定", null);
	}
	
	/**显示信息对话框框*/
	public static void showInfoDialog(Context context, String message, String title, String btnName, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		if (listener == null) {
			listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			};
		}
		builder.setPositiveButton(btnName, listener);
		// The negative button has no listener, so it only closes the dialog.
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	
	/** 生成html资讯内容 
	 * @param title
	 * @param contents
	 * @param imageArr
	 * @param context
	 * @return
	 */
	public static String getHtmlFromNewsContent(String title, String contents, String[] imageArr, Context context) {
		StringBuffer imgSbuf = new StringBuffer();

		// The context must be an Activity or the cast fails. Each image is a third of the display
		// width in a 4:3 box, so a 720-pixel-wide screen gives 240 by 180.
		int  width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()/3;
		int height = width * 3 / 4;
		
		// Each image gets its own div whose onclick passes the same source string to
		// window.js2java.show; an empty array leaves the floated div empty.
		for (String image : imageArr) {
			Log.d(CommonUtil.class.getSimpleName(), image);
			imgSbuf.append(String.format("<div><img height=\"%s\" vspace=\"3\" hspace=\"3\" src=\"", height));
			imgSbuf.append(image);
			imgSbuf.append(String.format("\" width=\"%s\" border=\"0\" onclick=\"window.js2java.show('", width));
			imgSbuf.append(image).append("')\"/></div>");
		}
		
		// Only CRLF pairs become <br/>, so text that uses a bare newline keeps it unchanged.
		String html = "<div style=\"CLEAR: right;font-size:19px;\"><div style=\"FLOAT: right;\">"+imgSbuf+"</div>" +
				"<div style=\"margin-bottom:10px;\"><font size=\"5\" st>&nbsp;&nbsp;&nbsp;&nbsp;"+title.replaceAll("\r\n", "<br/>")+"<br/></font></div>" +
				"<div><font color=\"#5b5b5b\" size=\"4\">" +contents.replaceAll("\r\n", "<br/>")+"</font></div> </div>";

		return html;
	}
	
	/**判断SDcard是不是存在*/
	public static boolean getExternalStorageState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 获取MD5值
	 * @param str
	 * @return
	 */
	public static String md5(String str) {
		// If hashing throws, the input comes back unchanged. getBytes uses the platform default
		// charset.
		String digstr = str;
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();

			digstr = byteToHexString(messageDigest);
		} catch (Exception e) {
		}
		return digstr;
	}

	public static String byteToHexString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF maps a negative byte into 0 to 255, and the padding keeps two
			// digits per byte: -1 gives "ff" and 10 gives "0a", so 16 MD5 bytes give 32
			// characters.
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex.toLowerCase());
		}
		return sb.toString();
	}
	/**
	 * 判断sdcard中是否还有空间下载此文件
	 * @param fileSize
	 * @return
	 */
	public static boolean isFileDownloadSdcard(long fileSize){
		boolean flag = false;
		// Returns false whenever storage is not mounted. Otherwise free space is blocks times
		// block size in long arithmetic and must be strictly larger than fileSize.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			StatFs statfs=new StatFs(Environment.getExternalStorageDirectory().getPath());
			long blockSize=statfs.getBlockSize();
			long availableBlocks=statfs.getAvailableBlocks();
			long availableSpare = availableBlocks * blockSize;
			Log.d("剩余空间", "availableSpare = " + availableSpare + "\r\n file size: "+ fileSize);
			if(availableSpare > fileSize){
				flag = true;
			}
		}
		return flag;
	}
	
	public static void exitApp(Context context) {
		// Kills the current process directly; the context argument is not used.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/** 
	 * 缩放一个受内存限制的Bitmap
	 * @param bitmap 被缩放的Bitmap *  
	 * @param targetWidth按指定宽度缩放 
	 * @param targetHeight按指定高度缩放 
	 * @return Bitmap  
	 * */ 
	public static Bitmap ScaleImage(Bitmap bitmap, int targetWidth, int targetHeight)
	{  
		int srcwidth = bitmap.getWidth();  
		int srcheight = bitmap.getHeight(); 
		int desWidth = srcwidth;
		int desHeight = srcheight;
		// Landscape images are limited by width, while portrait and square ones are limited by
		// height. The aspect ratio is kept and nothing is enlarged: 800x600 with a target width of
		// 400 becomes 400x300.
		if ((srcwidth - srcheight) > 0) {
			if (srcwidth > targetWidth) {
				float  scalewidth = targetWidth / (float)srcwidth; 
				desWidth = targetWidth;
				desHeight = (int) (srcheight * scalewidth);
			}
		} else {
			if(srcheight > targetHeight){
				float  scalewidth = targetHeight / (float)srcheight; 
				desHeight = targetHeight;
				desWidth = (int) (srcwidth * scalewidth);
			}
		}
		// OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the source bitmap, so callers should
		// not use it after this call.
		return ThumbnailUtils.extractThumbnail(bitmap, desWidth, desHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
	
	
	public static boolean isPad(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// 屏幕宽度
		float screenWidth = display.getWidth();
		// 屏幕高度
		float screenHeight = display.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Pixels divided by dots per inch give each side in inches, and the diagonal decides:
		// 1080x1920 at 480 dpi gives about 4.6 inches, so it is not a pad.
		double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
		// 屏幕尺寸
		double screenInches = Math.sqrt(x + y);
		// 大于6尺寸则为Pad
		if (screenInches >= 6.0) {
			return true;
		}
		return false;
	}
	
	public static void showDisPlay(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// 屏幕宽度
		float screenWidth = display.getWidth();
		// 屏幕高度
		float screenHeight = display.getHeight();
		
		// Only prints the default display size to standard output.
		System.out.println("win widthxheight:[" + screenWidth + "x" + screenHeight + "]");
	}
}
