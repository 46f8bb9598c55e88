/*
 * Queues a file download with Android's DownloadManager. One instance holds a Context, and each
 * DownWithURL call builds a request that can run over mobile or Wi-Fi and is shown in the
 * downloads UI. When external storage is mounted, the file is saved under a public directory.
 */
package com.ixleria.plugins.download;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

public class DownLoadCallSystem {

	public Context context;

	public DownLoadCallSystem(Context context) {
		this.context = context;
	}

	// 通过系统的下载管理器下载URL指向的文件
	public void DownWithURL(String uril) {

		try {
			// 得到系统的服务
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);

			// 得到URL
			uril = uril.replace("HTTP", "http");
			Uri uri = Uri.parse(uril);
			Request request = new Request(uri);

			// 设置何种网络情况下可以下载
			request.setAllowedNetworkTypes(Request.NETWORK_MOBILE
					| Request.NETWORK_WIFI);

			// 显示在下载管理界面中
			request.setVisibleInDownloadsUi(true);
			// Notification
			request.setDescription("下载中...");
			request.setMimeType("application/com.trinea.download.file");
			// 如果挂载了SD卡，下载到SD卡
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				request.setDestinationInExternalPublicDir("/donut/download/",
						uril.substring(uril.lastIndexOf("/") + 1));
			}

			// 将请求添加到队列中
			downloadManager.enqueue(request);
		} catch (Exception exception) {
			// Any failure, such as a null URL or an unparsable request, is only logged, and the
			// caller gets no signal.
			Log.e("", exception + "");
		}
	}
}
