/*
 * Defines the SQLite file name and version, and for each of four tables (game list, game type
 * list, ads list, full ads list) its table name, CREATE TABLE statement and column-name constants.
 * DBHelper runs every CREATE statement when the file is first made and drops and reruns them when
 * the version changes, so a column added here reaches existing installs only through a version
 * change. Callers use the same column constants to build ContentValues and conditions, so renaming
 * one changes both the schema and every query built from it. Each table has an autoincrement "_id"
 * key apart from the "id" column that holds the record's own id.
 */
package com.ixleria.plugins.db;

public class DBCommon {

	/************************** Database ********************/
	public static final String DATABASE_NAME = "donut_ixleria.db";
	/**
	 * Raising this makes DBHelper.onUpgrade drop and recreate all four tables, losing their rows;
	 * it must only grow, because DBHelper defines no downgrade handler and SQLiteOpenHelper's
	 * default one throws when the stored version is higher.
	 */
	public static final int DATABASE_VERSION = 150320; // 年月日（年后两位-月-日）
	
	
	public static final String TABLE_GAMEALIST = "donutgamelist";						
	/**
	 * The column names are written as DBCommon.X because they are declared further down; qualified
	 * this way they are compile-time constants, so the whole statement is fixed at compile time
	 * rather than built from fields that are not yet set.
	 */
	public static final String CREATE_TABLE_GAMELIST = " " + "CREATE TABLE IF NOT EXISTS " 
															+ TABLE_GAMEALIST 
															+ " (" 
															+ DBCommon.GAMELIST_COLUMN_ID
															+ " INTEGER PRIMARY KEY autoincrement,"
															
															+ DBCommon.GAMELIST_COLUMN_GAME_ID
															+ " INTEGER, "

															+ DBCommon.GAMELIST_COLUMN_CREATIME
															+ " INTEGER, "

															+ DBCommon.GAMELIST_COLUMN_TYPE
															+ " INTEGER, "

															+ DBCommon.GAMELIST_COLUMN_DESCRIPTION
															+ " VARCHAR, "

															+ DBCommon.GAMELIST_COLUMN_NAME
															+ " VARCHAR, "

															+ DBCommon.GAMELIST_COLUMN_PACKAGE_NAME
															+ " VARCHAR, "

															+ DBCommon.GAMELIST_COLUMN_HREF_URL
															+ " VARCHAR,"

															+ DBCommon.GAMELIST_COLUMN_ANGLE_PATH
															+ " VARCHAR,"
															
															+ DBCommon.GAMELIST_COLUMN_ORDER_NO
															+ " INTEGER, "


															+ DBCommon.GAMELIST_COLUMN_IMAGE_PATH
															+ " VARCHAR, "

															+ DBCommon.GAMELIST_COLUMN_STATUS
															+ " INTEGER "
															+ ")";
	/**
	 * "_id" is the table's own autoincrement key, while "id" below stores the game's id as given,
	 * so one game id may appear in several rows.
	 */
	public static final String GAMELIST_COLUMN_ID = "_id";
	public static final int GAMELIST_VERSION = 1;
	public static final String GAMELIST_COLUMN_GAME_ID = "id";
	public static final String GAMELIST_COLUMN_CREATIME = "creatime";
	public static final String GAMELIST_COLUMN_TYPE = "type";
	public static final String GAMELIST_COLUMN_DESCRIPTION = "description";
	public static final String GAMELIST_COLUMN_NAME = "name";
	public static final String GAMELIST_COLUMN_PACKAGE_NAME = "package_name";
	public static final String GAMELIST_COLUMN_HREF_URL = "href_url";
	public static final String GAMELIST_COLUMN_IMAGE_PATH = "image_path";
	public static final String GAMELIST_COLUMN_ANGLE_PATH = "angle_path";
	public static final String GAMELIST_COLUMN_ORDER_NO = "order_no";
	public static final String GAMELIST_COLUMN_STATUS = "status";
	
	
	
	
	/**
	 * Holds the type names with their display order.
	 */
	public static final String TABLE_GAMEATYPE_LIST = "donutgametypelist";						
	/**
	 * Unlike the game list, whose type column is INTEGER, this table stores type as VARCHAR, so
	 * the two are not compared as the same kind of value.
	 */
	public static final String CREATE_TABLE_GAMEATYPE_LIST = " " + "CREATE TABLE IF NOT EXISTS " 
															+ TABLE_GAMEATYPE_LIST 
															+ " (" 
															+ DBCommon.GAMEATYPE_LIST_COLUMN_ID
															+ " INTEGER PRIMARY KEY autoincrement,"
															
															+ DBCommon.GAMEATYPE_LIST_COLUMN_ORDER_NO
															+ " INTEGER, "

															+ DBCommon.GAMEATYPE_LIST_COLUMN_TYPE
															+ " VARCHAR"

															+ ")";
	public static final String GAMEATYPE_LIST_COLUMN_TYPE = "type";
	public static final String GAMEATYPE_LIST_COLUMN_ORDER_NO = "order_no";
	public static final String GAMEATYPE_LIST_COLUMN_ID = "_id";
	public static final int GAMEATYPE_LIS_VERSION = 1;
	
	
	public static final String TABLE_GAMEADSLIST = "donutgameadslist";
			
	/**
	 * Same layout as the game list table apart from a VARCHAR(200) name, an advertise image path,
	 * and the period and time_stamp INTEGER columns.
	 */
	public static final String CREATE_TABLE_GAMEADSLIST = " " + "CREATE TABLE IF NOT EXISTS " 
																+ TABLE_GAMEADSLIST 
																+ " (" 
																+ DBCommon.GAMEADSLIST_COLUMN_ID
																+ " INTEGER PRIMARY KEY autoincrement,"
																
																+ DBCommon.GAMEADSLIST_COLUMN_ADS_ID 
																+ " INTEGER, "

																+ DBCommon.GAMEADSLIST_COLUMN_ORDER_NO
																+ " INTEGER, "

																+ DBCommon.GAMEADSLIST_COLUMN_NAME
																+ " VARCHAR(200), "

																+ DBCommon.GAMEADSLIST_COLUMN_IMAGE_PATH
																+ " VARCHAR, "

																+ DBCommon.GAMEADSLIST_COLUMN_PACKAGE_NAME
																+ " VARCHAR, "

																+ DBCommon.GAMEADSLIST_COLUMN_HREFURL
																+ " VARCHAR,"
																
																+ DBCommon.GAMEADSLIST_COLUMN_DESCRIPTION
																+ " VARCHAR, "
																
																+ DBCommon.GAMEADSLIST_COLUMN_ADVERTISEIMAGE_PATH
																+ " VARCHAR, "
																
																+ DBCommon.GAMEADSLIST_COLUMN_PERIOD
																+ " INTEGER, "
																
																+ DBCommon.GAMEADSLIST_COLUMN_TIME_STAMP 
																+ " INTEGER" 
																+ " )";

	/**
	 * These names match the game list names except "hrefurl", which has no underscore here, so the
	 * two tables cannot share one href constant.
	 */
	public static final String GAMEADSLIST_COLUMN_ID = "_id";
	public static final String GAMEADSLIST_COLUMN_ADS_ID = "id";
	public static final String GAMEADSLIST_COLUMN_ORDER_NO = "order_no";
	public static final String GAMEADSLIST_COLUMN_NAME = "name";
	public static final String GAMEADSLIST_COLUMN_IMAGE_PATH = "image_path";
	public static final String GAMEADSLIST_COLUMN_PACKAGE_NAME = "package_name";
	public static final String GAMEADSLIST_COLUMN_HREFURL = "hrefurl";
	public static final String GAMEADSLIST_COLUMN_DESCRIPTION = "description";
	public static final String GAMEADSLIST_COLUMN_ADVERTISEIMAGE_PATH = "advertiseimage_path";
	public static final String GAMEADSLIST_COLUMN_PERIOD = "period";
	public static final String GAMEADSLIST_COLUMN_TIME_STAMP = "time_stamp";
	
	public static final int GAMEADSLIST_VERSION = 1;
	
	
	
	
	
	
	

	public static final String TABLE_FULLADSLIST = "donutfulladslist";
			
	/**
	 * Same columns as the ads list table except that order_no is absent.
	 */
	public static final String CREATE_TABLE_FULLADSLIST = " " + "CREATE TABLE IF NOT EXISTS " 
																+ TABLE_FULLADSLIST 
																+ " (" 
																+ DBCommon.FULLADSLIST_COLUMN_ID
																+ " INTEGER PRIMARY KEY autoincrement,"
																
																+ DBCommon.FULLADSLIST_COLUMN_ADS_ID 
																+ " INTEGER, "

																+ DBCommon.FULLADSLIST_COLUMN_NAME
																+ " VARCHAR(200), "

																+ DBCommon.FULLADSLIST_COLUMN_IMAGE_PATH
																+ " VARCHAR, "

																+ DBCommon.FULLADSLIST_COLUMN_PACKAGE_NAME
																+ " VARCHAR, "

																+ DBCommon.FULLADSLIST_COLUMN_HREFURL
																+ " VARCHAR,"
																
																+ DBCommon.FULLADSLIST_COLUMN_DESCRIPTION
																+ " VARCHAR, "
																
																+ DBCommon.FULLADSLIST_COLUMN_ADVERTISEIMAGE_PATH
																+ " VARCHAR, "
																
																+ DBCommon.FULLADSLIST_COLUMN_PERIOD
																+ " INTEGER, "
																
																+ DBCommon.FULLADSLIST_COLUMN_TIME_STAMP 
																+ " INTEGER" 
																+ " )";

	public static final String FULLADSLIST_COLUMN_ID = "_id";
	public static final String FULLADSLIST_COLUMN_ADS_ID = "id";
	public static final String FULLADSLIST_COLUMN_NAME = "name";
	public static final String FULLADSLIST_COLUMN_IMAGE_PATH = "image_path";
	public static final String FULLADSLIST_COLUMN_PACKAGE_NAME = "package_name";
	public static final String FULLADSLIST_COLUMN_HREFURL = "hrefurl";
	public static final String FULLADSLIST_COLUMN_DESCRIPTION = "description";
	public static final String FULLADSLIST_COLUMN_ADVERTISEIMAGE_PATH = "advertiseimage_path";
	public static final String FULLADSLIST_COLUMN_PERIOD = "period";
	public static final String FULLADSLIST_COLUMN_TIME_STAMP = "time_stamp";
	
	public static final int FULLADSLIST_VERSION = 1;
	
	
	
}
