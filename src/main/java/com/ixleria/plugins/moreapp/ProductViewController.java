/*
 * Fills MoreActivity's ProductTable with one ProductBarView per product group, built in three
 * stages. makeProduct first adds a placeholder bar of seven empty products. It then clears the
 * table and rebuilds it from the cached donutgametypelist and donutgamelist tables, and if the
 * network is up it starts a background request. The delegate parses the JSON reply into
 * producttypes and productinfos, clears both cache tables and sends MSG_SHOW_PRODUCT to
 * MoreActivity.morehandler. showProducts draws the groups in ascending key order and saveInfos
 * writes the maps back to the cache on another thread. producttypes and productinfos are shared by
 * all stages, and each stage replaces them.
 */
package com.ixleria.plugins.moreapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;

import com.ixleria.plugins.db.ProductDBControl;
import com.ixleria.plugins.util.Common;
import com.ixleria.plugins.util.CustomerHttpClient;
import com.ixleria.plugins.util.LOG;
import com.ixleria.plugins.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class ProductViewController {
	public ProductAdapter listAdapter;
	/**
	 * Maps a group key to its product list; the keys match those in producttypes.
	 */
	public HashMap<Integer, List<ProductInfo>> productinfos;
	/**
	 * Maps a group key to its display name; ascending key order sets the order of the bars.
	 */
	public HashMap<Integer, String> producttypes;
	ProductDBControl prodbControl;
	MoreActivity context;
	CustomerHttpClient httpclient;

	public ProductViewController(Activity context) {
		this.context = (MoreActivity) context;
		prodbControl = new ProductDBControl(context);
		productinfos = new HashMap<Integer, List<ProductInfo>>();
		producttypes = new HashMap<Integer, String>();
		httpclient = new CustomerHttpClient();

	}

	/**
	 * The stages must run in this order: addDBProduct removes the placeholder bar and replaces the
	 * maps that addDefaultProduct filled, and addHTTProduct resets the maps again before its
	 * request.
	 */
	public void makeProduct() {
		addDefaultProduct();
		addDBProduct();
		if (NetWorkUtils.theNetIsOK(context)) {
			addHTTProduct();
		}
	}

	// 添加默认数据到bar中
	private void addDefaultProduct() {
		ArrayList<ProductInfo> type1value = new ArrayList<ProductInfo>();

		// Seven default ProductInfo objects give placeholder tiles under group 1 until real data
		// is shown.
		for (int j = 0; j < 7; j++) {
			ProductInfo value = new ProductInfo();
			type1value.add(value);
		}
		productinfos.put(1, type1value);
		producttypes.put(1, "更多产品");
		for (Integer key : producttypes.keySet()) {
			
			ProductBarView productBarView = new ProductBarView(context);
			context.ProductTable.addView(productBarView);
			productBarView.show(producttypes.get(key), productinfos.get(key), 1);
		}
	}

	// 添加数据库中的数据
	private void addDBProduct() {
		// 清除BarView中全部元素
		context.ProductTable.removeAllViews();
		// 初始化产品集合每一个产品组
		productinfos = new HashMap<Integer, List<ProductInfo>>();
		// 查询分组信息
		producttypes = prodbControl.queryType("donutgametypelist", null);

		// 初始化产品集合每一个产品组对应产品详细信息
		for (Integer key : producttypes.keySet()) {

			// 查询每组产品详细数据
			List<Object> infosarr = prodbControl.query("donutgamelist", "select * from 'donutgamelist' where type=" + key);
			ArrayList<ProductInfo> tempinfoarr = new ArrayList<ProductInfo>();
			for (Object object : infosarr) {
				tempinfoarr.add((ProductInfo) object);
			}
			productinfos.put(key, tempinfoarr);
		}
		// The keys are sorted because HashMap iteration order is not fixed; for keys 3, 1, 2 the
		// bars are added as 1, 2, 3.
		Object[] keys = producttypes.keySet().toArray();
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			ProductBarView productBarView = new ProductBarView(context);
			context.ProductTable.addView(productBarView);
			productBarView.show(producttypes.get(keys[i]),productinfos.get(keys[i]), 2);
		}
	}

	/**
	 * Both maps are emptied on the calling thread before the request starts, so the delegate fills
	 * new empty maps.
	 */
	public void addHTTProduct() {
        //清空产品列表
		productinfos = new HashMap<Integer, List<ProductInfo>>();
		
		producttypes = new HashMap<Integer, String>();
		new Thread() {
			@Override
			public void run() {
				// 添加安卓平台号
				NameValuePair nvp1 = new BasicNameValuePair("platform", "2");

				httpclient = new CustomerHttpClient();

				// The delegate must be set before post so that the reply reaches
				// ProductHttpDelegate.
				httpclient.setDelegate(ProductHttpDelegate);
				// 发送请求
				httpclient.post(Common.PRODUCT_URL, nvp1);
			};
		}.start();
	}

	CustomerHttpClient.CustomerHTTPDelegate ProductHttpDelegate = new CustomerHttpClient.CustomerHTTPDelegate() {

		@Override
		public void withReceiver(String data) {
			try {
				// 解析json数据
				JSONObject jsonobject = new JSONObject(data);
				String code = jsonobject.getString("code");
				// Any code other than "0" skips parsing and falls through to withError, as do JSON
				// or number errors caught below.
				if (code.compareTo("0") == 0) {
					JSONObject objs = jsonobject.getJSONObject("obj");
					Iterator<String> ls = objs.keys();

					while (ls.hasNext()) {
						String key = ls.next();
						// Each key of obj has the form typeKey:typeName; for example "3:Games"
						// gives group 3 named Games, and keys with no colon or with more than one
						// are skipped.
						String[] keyArr = key.split(":");
						if (key.contains(":") && keyArr.length == 2) {
							// A non-numeric type key throws here, and the catch below sends the
							// reply to withError.
							int typeKey = Integer.valueOf(keyArr[0]);
							String typeName = keyArr[1];
							// 产品组
							producttypes.put(typeKey, typeName);
							// 产品组对应的详细产品集合
							ArrayList<ProductInfo> productInfoArr = new ArrayList<ProductInfo>();

							JSONArray productsJsonArray = objs.getJSONArray(key);
							// 每组产品对应一个集合
							for (int i = 0; i < productsJsonArray.length(); i++) {
								JSONObject obj = productsJsonArray
										.getJSONObject(i);

								ProductInfo info = new ProductInfo();
								info.id = obj.getInt("id");
								info.name = obj.getString("name");
								info.href_url = obj.getString("href_url");
								info.order_no = obj.getInt("order_no");
								info.image_path = obj.getString("image_path");
								info.angle_path = obj.getString("angle_path");
								info.type = typeKey;
								String packageString=obj.getString("package_name");
								// A package_name like "a;b" becomes ["a","b"], and a name with no
								// semicolon becomes a one-element array, so packagename always has
								// at least one entry.
								if (packageString.contains(";")) {
									info.packagename = obj.getString("package_name").split(";");
								}else {
									info.packagename=new String[1];
									info.packagename[0]=packageString;
								}
								productInfoArr.add(info);
							}
							// 添加当前产品组
							Collections.sort(productInfoArr);
							// Each group's list is put in order by ProductInfo's Comparable
							// ordering before it is stored.
							productinfos.put(typeKey, productInfoArr);
						}
					}
					// 新数据解析成功后才清除缓存
					prodbControl.doSql("delete from 'donutgamelist'");
					prodbControl.doSql("delete from 'donutgametypelist'");
					// The cache tables are emptied only after the whole reply parses; saveInfos,
					// called from showProducts, refills them from the new maps.
					MoreActivity.morehandler.sendEmptyMessage(MoreActivity.MoreHandler.MSG_SHOW_PRODUCT);
					return;
				}

			} catch (Exception e) {
				e.printStackTrace();
				LOG.e(MoreActivity.class, "json pase error!!");
			}
			// Reached on a non-zero code or a parse error, so every failed reply ends the refresh.
			withError(data);
		}

		// 请求失败时保留缓存和已显示的产品，只结束刷新
		@Override
		public void withError(String dadta) {
			// The delegate may run off the UI thread, so onRefreshComplete is posted to the UI
			// thread.
			context.runOnUiThread(new Runnable() {
				public void run() {
					context.onRefreshComplete();
				}
			});
		}

	};

	// 展示产品
	public void showProducts() {
		// Clears the table and redraws every group from the current maps in ascending key order,
		// then saves the same maps to the cache.
		context.ProductTable.removeAllViews();
		Object[] keys = producttypes.keySet().toArray();
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			ProductBarView productBarView = new ProductBarView(context);
			context.ProductTable.addView(productBarView);
			productBarView.show(producttypes.get(keys[i]),productinfos.get(keys[i]) ,3);
		}
		saveInfos();
	}

	// 保存信息
	public void saveInfos() {
		new Thread() {
			public void run() {
				// Nothing is written when productinfos is empty, so an empty result never writes
				// empty rows into the cleared tables.
				if (context != null && productinfos.size() != 0) {

					List<ContentValues> cvlist = new ArrayList<ContentValues>();
					for (int key : producttypes.keySet()) {
						String value = producttypes.get(key);
						// 创建一个ContentValues对象
						ContentValues cv = new ContentValues();
						// Type rows store the group key in order_no and the group name in type.
						cv.put("order_no", key);
						cv.put("type", value);
						cvlist.add(cv);
					}
					prodbControl.multiInsert("donutgametypelist", cvlist);

					List<ContentValues> cvlistinfo = new ArrayList<ContentValues>();

					for (int key : productinfos.keySet()) {
						List<ProductInfo> oneinfoarr = productinfos.get(key);

						for (ProductInfo info : oneinfoarr) {
							ContentValues cv = new ContentValues();
							cv.put("id", info.id);
							cv.put("name", info.name);
							cv.put("href_url", info.href_url);
							cv.put("order_no", info.order_no);
							cv.put("image_path", info.image_path);
							cv.put("status", info.status);
							// Package names are joined with a trailing separator, so ["a","b"] is
							// stored as "a;b;" and an empty array as an empty string.
							String packageString=""; 
							for (int i = 0; i < info.packagename.length; i++) {
								packageString += info.packagename[i]+";";
							}
							cv.put("package_name", packageString);
 							cv.put("angle_path", info.angle_path);
							cv.put("type", info.type);
							cvlistinfo.add(cv);
						}

					}

					prodbControl.multiInsert("donutgamelist", cvlistinfo);

				}

			};

		}.start();
	}

}
