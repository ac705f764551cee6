/*
 * Wraps SQLiteOpenHelper with pass-through query, insert, update, delete and execSQL methods; each
 * read opens the database with getReadableDatabase and each write with getWritableDatabase just
 * before the call. Subclasses must still supply onCreate and onUpgrade, which SQLiteOpenHelper
 * leaves abstract.
 */
package com.eldero.platform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Holds the handle opened by the most recent call; every method reassigns it before use, so no
	 * method depends on an earlier call having opened it.
	 */
	private SQLiteDatabase database;
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version)
	{
		super(context, name, factory, version);
	}

	/**
	 * Runs raw SQL whose ? placeholders are bound in order from selectionArgs; the caller must
	 * close the returned Cursor.
	 */
	public Cursor query(String sql, String[] selectionArgs)
	{
		database = getReadableDatabase();
		return database.rawQuery(sql, selectionArgs);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy)
	{
		database = getReadableDatabase();
		return database.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit)
	{
		database = getReadableDatabase();
		return database.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
	}

	public Cursor query(boolean distinct, String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit)
	{
		database = getReadableDatabase();
		return database.query(distinct, table, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
	}

	/**
	 * Returns the new row ID, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert(String table, String nullColumnHack,
			ContentValues values)
	{
		database = getWritableDatabase();
		return database.insert(table, nullColumnHack, values);
	}

	/**
	 * Returns the number of rows changed, widened to long from the int that SQLiteDatabase.update
	 * gives.
	 */
	public long update(String table, ContentValues values, String whereClause,
			String[] whereArgs)
	{
		database = getWritableDatabase();
		return database.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs)
	{
		database = getWritableDatabase();
		return database.delete(table, whereClause, whereArgs);
	}

	/**
	 * Meant for statements that return no rows; bindArgs fill the ? placeholders in order.
	 */
	public void execSQL(String sql, Object[] bindArgs)
	{
		database = getWritableDatabase();
		database.execSQL(sql, bindArgs);
	}

	public void execSQL(String sql)
	{
		database = getWritableDatabase();
		database.execSQL(sql);
	}
}
