/*
 * Maps each row of an ad table to an ADSinfo and collects them in the order select hands rows to
 * the RowReader. Every column read with getColumnIndexOrThrow must exist, or an
 * IllegalArgumentException is thrown. order_no alone is optional, which lets the full-screen
 * table, which has no such column, use the same reader.
 */
package com.ixleria.plugins.db;

import android.content.Context;
import android.database.Cursor;

import com.ixleria.plugins.moreapp.ADSinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad strip's cache, donutgameadslist: rows come back as ADSinfo.
 */
public class ADSDBControl extends DBControl {

	public ADSDBControl(Context context) {
		super(context);
	}

	@Override
	public List<Object> query(String tableName, String col_condition) {
		final List<Object> infos = new ArrayList<Object>();
		select(tableName, col_condition, new RowReader() {
			@Override
			public void read(Cursor cursor) {
				ADSinfo info = new ADSinfo();
				info.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
				// getColumnIndex returns -1 for a missing column, and order_no then keeps its
				// default of 0.
				int order_no = cursor.getColumnIndex("order_no");
				if(order_no != -1)
					info.order_no = cursor.getInt(order_no);
				info.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
				info.image_path = cursor.getString(cursor.getColumnIndexOrThrow("image_path"));
				info.advertiseimage_path = cursor.getString(cursor.getColumnIndexOrThrow("advertiseimage_path"));
				info.hrefUrl = cursor.getString(cursor.getColumnIndexOrThrow("hrefurl"));
				info.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
				info.time_stamp = cursor.getLong(cursor.getColumnIndexOrThrow("time_stamp"));
				// split drops trailing empty strings, so "com.example.a;com.example.b;" gives two
				// names, while "" gives one empty name.
				info.package_name = cursor.getString(cursor.getColumnIndexOrThrow("package_name")).split(";");
				infos.add(info);
			}
		});
		return infos;
	}
}
