/*
 * Abstract base for table access: each instance owns one DBHelper on the shared database file, and
 * every public method opens a database through it and closes the helper in finally, so no
 * connection is kept between calls. Failures are printed and logged and come back as -1, 0 or
 * false rather than being thrown. The methods are synchronized on the instance, so calls made
 * through two separate instances do not wait for each other. Subclasses supply query and can build
 * it on select, which hands each cursor row to a RowReader.
 */
package com.ixleria.plugins.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixleria.plugins.util.LOG;

import java.util.List;

public abstract class DBControl {
	
	protected DBHelper dbHelper = null;
	
	protected DBControl(Context context) {
		dbHelper = new DBHelper(context, 
								DBCommon.DATABASE_NAME, 
								null, 
								DBCommon.DATABASE_VERSION);
	}
	
	/**
	 * Returns the new row id, or -1 when cv is null or the insert fails, since
	 * SQLiteDatabase.insert reports errors as -1.
	 */
	public synchronized long insert(String tableName,
									ContentValues cv) {
		if(cv == null)
			return -1;

		long row = -1;
		try {
			row = dbHelper.getWritableDatabase().insert(tableName,
														null,
														cv);
		} catch (Exception e) {
			e.printStackTrace();
			LOG.e(DBControl.class, e + "");
		} finally {
			dbHelper.close();
		}
		return row;
	}
	
	/**
	 * All-or-nothing: the rows go in inside one transaction, and any failed insert returns false
	 * before setTransactionSuccessful, so endTransaction in finally rolls back rows already
	 * inserted; for three rows where the second fails, the first is undone too.
	 */
	public synchronized boolean multiInsert(String tableName,
												List<ContentValues> list) {
			if(list ==null || list.size() <1 ) {
				return false;
			}
			
			SQLiteDatabase mSQLiteDatabase = null;
			try {
				mSQLiteDatabase = dbHelper.getWritableDatabase();
				
				mSQLiteDatabase.beginTransaction();
				
				for(int i = 0; i < list.size(); ++i ) {
					if(mSQLiteDatabase.insert(tableName,
											  null,
											  list.get(i)) < 1) {
						return false;
					}
				}
				mSQLiteDatabase.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				LOG.e(DBControl.class, e + "");
				return false;
			} finally {
				// The database is null when getWritableDatabase threw, and then there is no
				// transaction to end.
				if(mSQLiteDatabase != null)
					mSQLiteDatabase.endTransaction();
				dbHelper.close();
			}
			return true;
		}

	/**
	 * col_condition is a full WHERE clause with no bound arguments; passing null deletes every
	 * row. Returns the number of rows removed, 0 on failure.
	 */
	public synchronized int delete(String tableName, String col_condition) {
		int row = 0;
		try {
			row = dbHelper.getWritableDatabase().delete(tableName,
														col_condition,
														null);
		} catch (Exception e) {
			e.printStackTrace();
			LOG.e(DBControl.class, e + "");
		} finally {
			dbHelper.close();
		}
		return row;
	}
	
	public synchronized int update(String tableName, 
									String col_condition,
		    						ContentValues cv) {
		int row = 0;
		// An empty condition is refused, so this method cannot rewrite every row of the table.
		if(cv == null || TextUtils.isEmpty(col_condition))
			return row;
		
		try {
			row = dbHelper.getWritableDatabase().update(tableName,
					                                    cv,
														col_condition,
														null);
		} catch (Exception e) {
			e.printStackTrace();
			LOG.e(DBControl.class, e + "");
		} finally {
			dbHelper.close();
		}
		
		return row;
	}
	
	/**
	 * Here col_condition is a column name, not a clause: each ContentValues must carry that
	 * column, and its value becomes the bound argument. For "id" and {id=7, name=x}, the update
	 * runs WHERE id = ? with "7". A row without that key binds "null", matches nothing, and rolls
	 * the whole batch back.
	 */
	public synchronized boolean multiUpdate(String tableName,String col_condition, List<ContentValues> list) {
		if(list ==null || list.size() <1 ) {
			return false;
		}
		SQLiteDatabase mSQLiteDatabase = null;
		try {
			mSQLiteDatabase = dbHelper.getWritableDatabase();
			
			mSQLiteDatabase.beginTransaction();
			for(int i = 0; i < list.size(); ++i ) {
				// each row is matched by the value it carries for the key column
				int res = mSQLiteDatabase.update(tableName, 
						list.get(i), 
						col_condition + " = ?",
						new String[] { String.valueOf(list.get(i).get(col_condition)) });
				if(res < 1) {
					return false;
				}
			}
			mSQLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			LOG.e(DBControl.class, e + "");
			return false;
		} finally {
			if(mSQLiteDatabase != null)
				mSQLiteDatabase.endTransaction();
			dbHelper.close();
		}
		return true;
	}

	
	
	/**
	 * Runs one non-query statement as given, after logging it.
	 */
	public synchronized void doSql(String sql) {
		if(sql == null) {
			return;
		}
		LOG.d(DBControl.class, sql + "");
		try {
			dbHelper.getWritableDatabase().execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			LOG.e(DBControl.class, e + "");
		} finally {
			dbHelper.close();
		}
	}

	public abstract List<Object> query(String tableName, String col_condition);

	/**
	 * Hands each row to reader: every row of tableName when col_condition is null, otherwise
	 * col_condition is a whole SELECT and runs as given. Failures are logged, not thrown.
	 */
	protected synchronized void select(String tableName, String col_condition, RowReader reader) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			if(col_condition == null) {
				cursor = db.query(tableName, null, null, null, null, null, null);
			} else {
				cursor = db.rawQuery(col_condition, null);
			}
			// An exception thrown by reader is caught here as well, so rows already read stay with
			// the caller and the rest are skipped.
			while(cursor.moveToNext()) {
				reader.read(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOG.e(DBControl.class, e + "");
		} finally {
			if(cursor != null)
				cursor.close();
			dbHelper.close();
		}
	}

	/**
	 * Called once per row with the cursor already on that row; moving the cursor inside read would
	 * skip or repeat rows in select's loop.
	 */
	protected static interface RowReader {
		public void read(Cursor cursor);
	}

	
}
