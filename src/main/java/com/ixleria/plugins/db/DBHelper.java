/*
 * Opens the shared database file, creating the four tables from DBCommon the first time and, on
 * any version change, dropping all four and creating them again, which throws away every stored
 * row.
 */
package com.ixleria.plugins.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixleria.plugins.util.LOG;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, 
					String name,
					SQLiteDatabase.CursorFactory factory, 
					int version) {
		super(context, 
			  name, 
			  factory, 
			  version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * 游戏 列表和广告列表
		 */
		try {
			// One try covers all four statements, so if one fails the later tables are not created
			// and the error is only logged.
			db.execSQL(DBCommon.CREATE_TABLE_GAMEADSLIST);
			db.execSQL(DBCommon.CREATE_TABLE_GAMELIST);
			db.execSQL(DBCommon.CREATE_TABLE_FULLADSLIST);
			db.execSQL(DBCommon.CREATE_TABLE_GAMEATYPE_LIST);
		} catch (Exception e) {
			e.printStackTrace();
			LOG.d(DBHelper.class, "creat table Exception:" + e);
		}
		
		
		LOG.d(DBHelper.class, "SQLiteDatabase onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.execSQL("DROP TABLE IF EXISTS "+DBCommon.TABLE_GAMEADSLIST);
			db.execSQL("DROP TABLE IF EXISTS "+DBCommon.TABLE_GAMEALIST);
			db.execSQL("DROP TABLE IF EXISTS "+DBCommon.TABLE_FULLADSLIST);
			db.execSQL("DROP TABLE IF EXISTS "+DBCommon.TABLE_GAMEATYPE_LIST);
			// The tables are rebuilt through onCreate, so the schema always comes from DBCommon's
			// current statements.
			onCreate(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOG.d(DBHelper.class, "*SQLiteDatabase onUpgrade");
	}
	/**
	 * 删除指定的数据库
	 * @param context
	 * @param database_name
	 * @return 是否删除成功
	 */
	public boolean deleteDatabase(Context context, String database_name){
		// Delegates to Context and returns whether the file was removed; this helper is not closed
		// first.
		return context.deleteDatabase(database_name);
	}
}
