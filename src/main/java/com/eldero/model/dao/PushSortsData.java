package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.dataparser.ParserPushSorts;
import com.eldero.model.entity.PushSortsEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Data access for the pushsorts table, the user's push categories. is_checked is stored as the
 * text "true" or another string, never as a boolean, so every filter here compares against the
 * literal "true".
 */
public class PushSortsData {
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
		// Returns only the categories the user has ticked, with id, name and order_id filled.
		// Other fields keep their defaults, and an empty table gives an empty list.
		ArrayList<PushSortsEntity> localList = new ArrayList<PushSortsEntity>();
		String str1 = "select *from pushsorts where is_checked = ?";
		String[] arrayOfString = new String[] { "true" };
		
		Cursor localCursor = null;
		try {
			localCursor = dbOpenHelper.query(str1, arrayOfString);
			while (localCursor.moveToNext()) {
				PushSortsEntity localObject = new PushSortsEntity();
				
				localObject.setId(localCursor.getString(localCursor
						.getColumnIndex("id")));
				localObject.setName(localCursor.getString(localCursor
						.getColumnIndex("name")));
				localObject.setOrderId(localCursor.getString(localCursor
						.getColumnIndex("order_id")));
				
				localList.add(localObject);
			}
		} finally {
			if (localCursor != null)
				localCursor.close();
		}
		return localList;
	}
	
	/**
	 * 根据标签查询推送栏目信息id
	 * 
	 * @return id
	 */
	public String getStrBySortIdIsChecked() {
		StringBuilder localStringBuilder = new StringBuilder();
		String str = "select *from pushsorts where is_checked = ?";
		String[] arrayOfString = new String[] { "true" };

		Cursor localCursor = null;
		try {
			localCursor = dbOpenHelper.query(str, arrayOfString);
			while (localCursor.moveToNext()) {
				localStringBuilder
						.append(localCursor.getString(localCursor
								.getColumnIndex("id"))).append(",");
			}
			// Removes the trailing comma left by the loop. The length check keeps an empty result
			// from throwing.
			if (localStringBuilder.length() > 0)

				localStringBuilder = localStringBuilder
						.deleteCharAt(-1 + localStringBuilder.length());
		} finally {
			if (localCursor != null)
				localCursor.close();
		}
		return localStringBuilder.toString();
	}	

	/**
	 * Builds the push tag set for the ticked categories. Without a server uuid, id 12 becomes
	 * "12Android". With one, it becomes "<uuid>_12Android". The LinkedHashSet keeps row order and
	 * drops repeated tags.
	 */
	public LinkedHashSet<String> getHashSet() {
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		String str = "select *from pushsorts where is_checked = ?";
		String[] arrayOfString = new String[] { "true" };
		
		Cursor localCursor = null;
		
		try {
			localCursor = dbOpenHelper.query(str, arrayOfString);
			while (localCursor.moveToNext()) {
				// A null and an empty uuid are treated alike, so both give tags with no prefix.
				if((ParserPushSorts.uuidFromServer == null) || ("".equals(ParserPushSorts.uuidFromServer))){
					System.out.println("极光推送打标签==========>"
							+ localCursor.getString(localCursor
									.getColumnIndex("id"))+"Android");
					set.add(localCursor
							.getString(localCursor.getColumnIndex("id"))+"Android");
				}else{
					System.out.println("极光推送打标签==========>"+ParserPushSorts.uuidFromServer+"_"
							+ localCursor.getString(localCursor
									.getColumnIndex("id"))+"Android");
							set.add(ParserPushSorts.uuidFromServer+"_"+localCursor
									.getString(localCursor.getColumnIndex("id"))+"Android");
				}
				
			}
		} finally {
			if (localCursor != null)
				localCursor.close();
		}
		return set;
	}
	
	/**
	 * 查询推送栏目信息列表
	 * 
	 * @return List
	 */
	public ArrayList<PushSortsEntity> getSortValues() {
		Cursor localCursor = null;
		ArrayList<PushSortsEntity> localList = new ArrayList<PushSortsEntity>();
		String str = "select * from pushsorts";
		try {
			localCursor = dbOpenHelper.query(str, null);
			while (localCursor.moveToNext()) {
				PushSortsEntity localObject = new PushSortsEntity();
				localObject.setId(localCursor.getString(localCursor
						.getColumnIndex("id")));
				localObject.setName(localCursor.getString(localCursor
						.getColumnIndex("name")));
				localObject.setOrderId(localCursor.getString(localCursor
						.getColumnIndex("order_id")));
				localObject
						.setIsPublicSort(localCursor.getString(localCursor
								.getColumnIndex("publicsort")));

				// Any value other than exactly "true" reads as unchecked.
				boolean flag = localCursor.getString(
						localCursor.getColumnIndex("is_checked")).equals(
						"true") ? true : false;
				localObject.setChecked(flag);
				localList.add(localObject);
			}

		} finally {
			if (localCursor != null)
				localCursor.close();
		}

		return localList;
	}

	/**
	 * 根据id删除推送栏目
	 * 
	 * @param paramStr
	 */
	private void deleteSort(String paramStr) {
		String whereClause = "id = ?";
		String[] whereArgs = new String[] { paramStr };
		dbOpenHelper.delete("pushsorts", whereClause, whereArgs);
	}

	/**
	 * 根据id更新推送栏目
	 * 
	 * @param paramString
	 * @param paramValues
	 */
	private void updateSort(String paramString, ContentValues paramValues) {
		String whereClause = "id = ?";
		String[] arrayOfString = new String[] { paramString };

		dbOpenHelper.update("pushsorts", paramValues, whereClause,
				arrayOfString);
	}

	/**
	 * 根据id判断是否存在推送栏目
	 * 
	 * @param paramString
	 * @return boolean
	 */
	private boolean isExistSort(String paramString) {
		String str = "select * from pushsorts where id = ?";
		String[] str2 = new String[] { paramString };
		Cursor localCursor = null;
		boolean flag = false;
		try {
			localCursor = dbOpenHelper.query(str, str2);
			if (localCursor.moveToNext())
				flag = true;
		} finally {
			if (localCursor != null)
				localCursor.close();
		}
		return flag;
	}

	/**
	 * 根据推送栏目信息类解构内容并判断，放入data
	 * 
	 * @param paramSortentity
	 * @return 如果推送栏目state为0则删除该栏目及对应id的推送信息；
	 *         如果推送栏目存在则更新该栏目；否则返回待插入的推送栏目信息
	 */
	private ContentValues getPushSorts(PushSortsEntity paramSortentity) {
		ContentValues localObject1 = null;
		ContentValues localObject2 = new ContentValues();

		// State "0" means the category was withdrawn. Its row and its messages in the push table,
		// matched on classficationId, are removed.
		if ("0".equals(paramSortentity.getState())) {
			deleteSort(paramSortentity.getId());
			delteInfoBySortId(paramSortentity.getId());
		} else {
			// The update leaves is_checked out, so an existing category keeps the user's choice.
			if (isExistSort(paramSortentity.getId())) {

				localObject2.put("id", paramSortentity.getId());
				localObject2.put("name", paramSortentity.getName());
				localObject2.put("order_id", paramSortentity.getOrderId());
				localObject2.put("state", paramSortentity.getState());
				localObject2.put("publicsort", paramSortentity.getIsPublicSort());
				updateSort(paramSortentity.getId(), localObject2);
			} else {
				localObject2.put("id", paramSortentity.getId());
				localObject2.put("name", paramSortentity.getName());
				localObject2.put("order_id", paramSortentity.getOrderId());
				localObject2.put("state", paramSortentity.getState());
				localObject2.put("publicsort", paramSortentity.getIsPublicSort());
	
				// is_checked is set only when a category is first inserted, from the entity's own
				// flag.
				if (paramSortentity.isChecked()) {
					localObject2.put("is_checked", "true");
				} else {
					localObject2.put("is_checked", "fasle");
				}
	
				localObject1 = localObject2;
			}
		}
		return localObject1;
	}
	
	/**
	 * 根据sortId删除推送信息
	 * 
	 * @param paramStr
	 */
	private void delteInfoBySortId(String paramStr) {
		String str = "classficationId = ?";
		String[] arrayOfString = new String[] { paramStr };

		dbOpenHelper.delete("push", str, arrayOfString);
	}

	/**
	 * 根据推送栏目类解构内容并剥离判断和存放的内容，然后将内容插入数据库
	 * 
	 * @param paramEntity
	 */
	public void insertPushSort(PushSortsEntity paramEntity) {
		ContentValues localContentValues = getPushSorts(paramEntity);
		if (localContentValues != null)
			dbOpenHelper.insert("pushsorts", null, localContentValues);

	}

	/**
	 * 根据id更新该推送栏目为未选中
	 * 
	 * @param paramString
	 */
	public void updateSortNotChecked(String paramString) {
		String str = "id = ?";
		String[] arrayOfString = new String[] { paramString };

		ContentValues localContentValues = getSortvaluesNotChecked(paramString);
		dbOpenHelper.update("pushsorts", localContentValues, str,
				arrayOfString);
	}

	/**
	 * 更新数据，将内容放入ContentValues中
	 * 
	 * @param paramString
	 * @return ContentValues
	 */
	private ContentValues getSortvaluesNotChecked(String paramString) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("is_checked", "false");
		return localContentValues;
	}

	/**
	 * 根据id更新该推送栏目为选中
	 * 
	 * @param paramString
	 */
	public void updateSortIsChecked(String paramString) {
		String str = "id = ?";
		String[] arrayOfString = new String[] { paramString };

		ContentValues localContentValues = getSortvaluesIsChecked(paramString);
		dbOpenHelper.update("pushsorts", localContentValues, str,
				arrayOfString);
	}

	/**
	 * 将is_checked设为true
	 * 
	 * @param paramString
	 * @return contentValues
	 */
	private ContentValues getSortvaluesIsChecked(String paramString) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("is_checked", "true");
		return localContentValues;
	}

	/**
	 * 查询所有id字符串
	 * 
	 * @return str
	 */
	public String getSort() {
		StringBuilder localStringBuilder = new StringBuilder();
		Cursor localCursor = null;
		String str = "select distinct(id) from pushsorts";
		try {
			localCursor = dbOpenHelper.query(str, null);
			while (localCursor.moveToNext()) {
				localStringBuilder.append(
						localCursor.getString(localCursor
								.getColumnIndex("id"))).append(",");

			}
			if (localStringBuilder.length() > 0) {
				localStringBuilder = localStringBuilder
						.deleteCharAt(-1 + localStringBuilder.length());
			}
		} finally {
			if (localCursor != null)
				localCursor.close();
		}

		return localStringBuilder.toString();
	}

	/**
	 * 根据SortId查询选中状态，栏目存在且未选中时返回true
	 * 
	 * @param paramString
	 * @return boolean
	 */
	public boolean isCheckedBySortId(String paramString) {
		Cursor localCursor = null;
		boolean flag = false;
		String str = "select is_checked from pushsorts where id = ?";
		String[] arrayOfString = new String[] { paramString };

		try {
			localCursor = dbOpenHelper.query(str, arrayOfString);
			if (localCursor.moveToNext())
				flag = !localCursor.getString(0).equals("true");
		} finally {
			if (localCursor != null)
				localCursor.close();
		}
		return flag;
	}
}
