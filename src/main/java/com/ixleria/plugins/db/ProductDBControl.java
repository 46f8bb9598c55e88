/*
 * Reads the product cache through the base class's select. query turns each row of the product
 * table into a ProductInfo. queryType turns each row of the group table into an entry from
 * order_no to group name. Both return the collection their RowReader filled during the select
 * call.
 */
package com.ixleria.plugins.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.ixleria.plugins.moreapp.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The product cache: donutgamelist rows come back as ProductInfo, donutgametypelist as the
 * product groups.
 */
public class ProductDBControl extends DBControl {

	public ProductDBControl(Context context) {
		super(context);
	}

	@Override
	public List<Object> query(String tableName, String col_condition) {
		final List<Object> infos = new ArrayList<Object>();
		select(tableName, col_condition, new RowReader() {
			@Override
			public void read(Cursor cursor) {
				ProductInfo info = new ProductInfo();
				info.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
				// Unlike the ad reader, this one requires order_no, and a row without it throws
				// IllegalArgumentException.
				info.order_no = cursor.getInt(cursor.getColumnIndexOrThrow("order_no"));
				info.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
				info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				info.creatime = cursor.getLong(cursor.getColumnIndexOrThrow("creatime"));
				info.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
				info.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
				info.href_url = cursor.getString(cursor.getColumnIndexOrThrow("href_url"));
				info.image_path = cursor.getString(cursor.getColumnIndexOrThrow("image_path"));
				info.angle_path = cursor.getString(cursor.getColumnIndexOrThrow("angle_path"));
				// Trailing separators are dropped by split, so "a;b;" yields {"a","b"}. The
				// field's empty-array default is always replaced, and a column holding "" yields
				// one empty name.
				info.packagename = cursor.getString(cursor.getColumnIndexOrThrow("package_name")).split(";");
				infos.add(info);
			}
		});
		return infos;
	}

	/**
	 * The product groups: order_no to the group's name.
	 */
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, String> queryType(String tableName, String col_condition) {
		final HashMap<Integer, String> types = new HashMap<Integer, String>();
		select(tableName, col_condition, new RowReader() {
			@Override
			public void read(Cursor cursor) {
				// Keys are order_no, so when two rows share one, HashMap.put keeps only the later
				// row's name. The group name is read from the "type" column as a string.
				types.put(cursor.getInt(cursor.getColumnIndexOrThrow("order_no")),
						cursor.getString(cursor.getColumnIndexOrThrow("type")));
			}
		});
		return types;
	}
}
