/*
 * Keeps the local pushsorts table of push categories in step with server data and with the user's
 * per-category choice, which is stored as the text column is_checked. insertPushSort runs each
 * incoming entity through getPushSorts, which deletes the category, updates it in place, or hands
 * back values to insert. A category deleted this way also loses its rows in the push table.
 * updateSortIsChecked and updateSortNotChecked flip the flag, and the read methods turn checked
 * rows into entities, a comma-joined id string, or a set of push tag strings. Every query closes
 * its cursor in a finally block.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.dataparser.ParserPushSorts;
import com.eldero.model.entity.PushSortsEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class PushSortsData {
	/**
	 * Obtained once in the constructor from DatabaseOpenHelper.getInstance; every read and write
	 * in this class goes through it.
	 */
	private DatabaseOpenHelper dbOpenHelper;

	public PushSortsData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}
	
	/**
	 * 根据是否设置标签查询推送栏目信息列表
	 * 
	 * @return List
	 */
	public ArrayList<PushSortsEntity> getValuesBySortIsChecked() {
		// Builds entities from rows whose is_checked text is exactly "true". Only id, name and
		// order_id are filled, so the checked flag and publicsort keep the entity's defaults.
		ArrayList<PushSortsEntity> list = new ArrayList<PushSortsEntity>();
		String sql = "select *from pushsorts where is_checked = ?";
		String[] selectionArgs = new String[] { "true" };
		
		Cursor cursor = null;
		try {
			cursor = dbOpenHelper.query(sql, selectionArgs);
			while (cursor.moveToNext()) {
				PushSortsEntity entity = new PushSortsEntity();
				
				entity.setId(cursor.getString(cursor
						.getColumnIndex("id")));
				entity.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				entity.setOrderId(cursor.getString(cursor
						.getColumnIndex("order_id")));
				
				list.add(entity);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	
	/**
	 * 根据标签查询推送栏目信息id
	 * 
	 * @return id
	 */
	public String getStrBySortIdIsChecked() {
		// Joins the ids of checked rows with commas and drops the trailing one, so ids 3 and 7
		// give "3,7" and no checked rows give an empty string.
		StringBuilder builder = new StringBuilder();
		String sql = "select *from pushsorts where is_checked = ?";
		String[] selectionArgs = new String[] { "true" };

		Cursor cursor = null;
		try {
			cursor = dbOpenHelper.query(sql, selectionArgs);
			while (cursor.moveToNext()) {
				builder
						.append(cursor.getString(cursor
								.getColumnIndex("id"))).append(",");
			}
			if (builder.length() > 0)

				builder.deleteCharAt(builder.length() - 1);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return builder.toString();
	}	

	/**
	 * Builds one push tag per checked category. ParserPushSorts.uuidFromServer is static state
	 * read on every row. When it is null or empty, category id 12 becomes "12Android"; when it
	 * holds u1, the same id becomes "u1_12Android". The LinkedHashSet drops duplicate tags and
	 * keeps cursor order.
	 */
	public LinkedHashSet<String> getHashSet() {
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		String sql = "select *from pushsorts where is_checked = ?";
		String[] selectionArgs = new String[] { "true" };
		
		Cursor cursor = null;
		
		try {
			cursor = dbOpenHelper.query(sql, selectionArgs);
			while (cursor.moveToNext()) {
				if((ParserPushSorts.uuidFromServer == null) || ("".equals(ParserPushSorts.uuidFromServer))){
					System.out.println("极光推送打标签==========>"
							+ cursor.getString(cursor
									.getColumnIndex("id"))+"Android");
					set.add(cursor
							.getString(cursor.getColumnIndex("id"))+"Android");
				}else{
					System.out.println("极光推送打标签==========>"+ParserPushSorts.uuidFromServer+"_"
							+ cursor.getString(cursor
									.getColumnIndex("id"))+"Android");
							set.add(ParserPushSorts.uuidFromServer+"_"+cursor
									.getString(cursor.getColumnIndex("id"))+"Android");
				}
				
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return set;
	}
	
	/**
	 * 查询推送栏目信息列表
	 * 
	 * @return List
	 */
	public ArrayList<PushSortsEntity> getSortValues() {
		Cursor cursor = null;
		ArrayList<PushSortsEntity> list = new ArrayList<PushSortsEntity>();
		// Reads every row, checked or not, and fills publicsort and the checked flag as well.
		String sql = "select * from pushsorts";
		try {
			cursor = dbOpenHelper.query(sql, null);
			while (cursor.moveToNext()) {
				PushSortsEntity entity = new PushSortsEntity();
				entity.setId(cursor.getString(cursor
						.getColumnIndex("id")));
				entity.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				entity.setOrderId(cursor.getString(cursor
						.getColumnIndex("order_id")));
				entity
						.setIsPublicSort(cursor.getString(cursor
								.getColumnIndex("publicsort")));

				// Only the exact text "true" counts as checked; any other stored value gives
				// false.
				boolean flag = cursor.getString(
						cursor.getColumnIndex("is_checked")).equals(
						"true");
				entity.setChecked(flag);
				list.add(entity);
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * 根据id删除推送栏目
	 * 
	 * @param id
	 */
	private void deleteSort(String id) {
		// Removes the category row only; delteInfoBySortId clears its push rows separately.
		String whereClause = "id = ?";
		String[] whereArgs = new String[] { id };
		dbOpenHelper.delete("pushsorts", whereClause, whereArgs);
	}

	/**
	 * 根据id更新推送栏目
	 * 
	 * @param id
	 * @param values
	 */
	private void updateSort(String id, ContentValues values) {
		String whereClause = "id = ?";
		String[] selectionArgs = new String[] { id };

		dbOpenHelper.update("pushsorts", values, whereClause,
				selectionArgs);
	}

	/**
	 * 根据id判断是否存在推送栏目
	 * 
	 * @param id
	 * @return boolean
	 */
	private boolean isExistSort(String id) {
		String sql = "select * from pushsorts where id = ?";
		String[] selectionArgs = new String[] { id };
		Cursor cursor = null;
		boolean flag = false;
		try {
			cursor = dbOpenHelper.query(sql, selectionArgs);
			// Any matching row is enough; column values play no part in the result.
			if (cursor.moveToNext())
				flag = true;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return flag;
	}

	/**
	 * 根据推送栏目信息类解构内容并判断，放入data
	 * 
	 * @param sortEntity
	 * @return 如果推送栏目state为0则删除该栏目及对应id的推送信息；
	 *         如果推送栏目存在则更新该栏目；否则返回待插入的推送栏目信息
	 */
	private ContentValues getPushSorts(PushSortsEntity sortEntity) {
		// Stays null in the delete and update branches, so insertPushSort only inserts a category
		// that is not stored yet.
		ContentValues insertValues = null;
		ContentValues values = new ContentValues();

		// State "0" marks a category for removal. Both the category row and every push row whose
		// classficationId equals its id are deleted, and nothing is returned for insert.
		if ("0".equals(sortEntity.getState())) {
			deleteSort(sortEntity.getId());
			delteInfoBySortId(sortEntity.getId());
		} else {
			// The update values leave out is_checked. An existing category keeps the user's choice
			// while its name, order, state and publicsort follow the incoming entity.
			if (isExistSort(sortEntity.getId())) {

				values.put("id", sortEntity.getId());
				values.put("name", sortEntity.getName());
				values.put("order_id", sortEntity.getOrderId());
				values.put("state", sortEntity.getState());
				values.put("publicsort", sortEntity.getIsPublicSort());
				updateSort(sortEntity.getId(), values);
			} else {
				values.put("id", sortEntity.getId());
				values.put("name", sortEntity.getName());
				values.put("order_id", sortEntity.getOrderId());
				values.put("state", sortEntity.getState());
				values.put("publicsort", sortEntity.getIsPublicSort());
	
				// A new row takes its initial is_checked text from the entity. Readers in this
				// class treat only "true" as checked.
				if (sortEntity.isChecked()) {
					values.put("is_checked", "true");
				} else {
					values.put("is_checked", "fasle");
				}
	
				insertValues = values;
			}
		}
		return insertValues;
	}
	
	/**
	 * 根据sortId删除推送信息
	 * 
	 * @param id
	 */
	private void delteInfoBySortId(String id) {
		String whereClause = "classficationId = ?";
		String[] selectionArgs = new String[] { id };

		dbOpenHelper.delete("push", whereClause, selectionArgs);
	}

	/**
	 * 根据推送栏目类解构内容并剥离判断和存放的内容，然后将内容插入数据库
	 * 
	 * @param entity
	 */
	public void insertPushSort(PushSortsEntity entity) {
		// getPushSorts may already have deleted or updated rows before it returns null; only a
		// non-null result leads to an insert.
		ContentValues values = getPushSorts(entity);
		if (values != null)
			dbOpenHelper.insert("pushsorts", null, values);

	}

	/**
	 * 根据id更新该推送栏目为未选中
	 * 
	 * @param id
	 */
	public void updateSortNotChecked(String id) {
		String whereClause = "id = ?";
		String[] selectionArgs = new String[] { id };

		// Only is_checked is written; the other columns of the row stay as they are.
		ContentValues values = getSortvaluesNotChecked(id);
		dbOpenHelper.update("pushsorts", values, whereClause,
				selectionArgs);
	}

	/**
	 * 更新数据，将内容放入ContentValues中
	 * 
	 * @param id
	 * @return ContentValues
	 */
	private ContentValues getSortvaluesNotChecked(String id) {
		ContentValues values = new ContentValues();
		values.put("is_checked", "false");
		return values;
	}

	/**
	 * 根据id更新该推送栏目为选中
	 * 
	 * @param id
	 */
	public void updateSortIsChecked(String id) {
		String whereClause = "id = ?";
		String[] selectionArgs = new String[] { id };

		ContentValues values = getSortvaluesIsChecked(id);
		dbOpenHelper.update("pushsorts", values, whereClause,
				selectionArgs);
	}

	/**
	 * 将is_checked设为true
	 * 
	 * @param id
	 * @return contentValues
	 */
	private ContentValues getSortvaluesIsChecked(String id) {
		ContentValues values = new ContentValues();
		values.put("is_checked", "true");
		return values;
	}

	/**
	 * 查询所有id字符串
	 * 
	 * @return ids
	 */
	public String getSort() {
		StringBuilder builder = new StringBuilder();
		Cursor cursor = null;
		// Covers all categories, checked or not. Ids are joined with commas, and an empty table
		// gives an empty string.
		String sql = "select distinct(id) from pushsorts";
		try {
			cursor = dbOpenHelper.query(sql, null);
			while (cursor.moveToNext()) {
				builder.append(
						cursor.getString(cursor
								.getColumnIndex("id"))).append(",");

			}
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return builder.toString();
	}

	/**
	 * 根据SortId查询选中状态，栏目存在且未选中时返回true
	 * 
	 * @param id
	 * @return boolean
	 */
	public boolean isCheckedBySortId(String id) {
		Cursor cursor = null;
		// An id with no row leaves the flag false, so false means either an unknown id or a
		// checked category.
		boolean flag = false;
		String sql = "select is_checked from pushsorts where id = ?";
		String[] selectionArgs = new String[] { id };

		try {
			cursor = dbOpenHelper.query(sql, selectionArgs);
			if (cursor.moveToNext())
				flag = !cursor.getString(0).equals("true");
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return flag;
	}
}
