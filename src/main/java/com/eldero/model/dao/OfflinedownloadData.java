/*
 * Keeps the app's offline-download lists and cached offline article content in the local SQLite
 * tables offlinedownload, downloadselectlist, downloadlist and downloadinfo. Sections come in as
 * OfflineSelectEntity objects and are stored under the same five res_* columns in each table;
 * reading a table back rebuilds entities in tid order and stamps a status string on each. Articles
 * are stored as OffLineInfoEntity rows in downloadinfo and paged back out for a comma-separated
 * set of resource ids, with each text column passed through StringCodec.decode and a collection
 * flag looked up per row. All access goes through one DatabaseOpenHelper held in a static field
 * that every constructor call reassigns.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.textutil.StringCodec;

import java.util.ArrayList;

public class OfflinedownloadData {
	/**
	 * Static, so the helper set by the most recent constructor call is the one used by every
	 * instance.
	 */
	private static DatabaseOpenHelper dbOpenHelper;

	public OfflinedownloadData(Context context) {

		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * Returns true when at least one offlinedownload row has res_id equal to id; only the first
	 * row is examined, and the cursor is closed on every path.
	 */
	public boolean isExist(String id) {
		Cursor cursor = null;
		try {
			cursor = dbOpenHelper.query("offlinedownload", new String[] { "res_id" }, "res_id = ?", new String[] { id }, "", "", "");
			if (cursor.moveToNext()) {
				return true;
			} else {

				return false;

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	// 添加下载的栏目
	public boolean addDownloadRes(OfflineSelectEntity wkh) {
		// Stays false when the section already exists or when building or inserting the row
		// throws, so false covers both "duplicate" and "failed".
		boolean flag = false;

		try {
			ContentValues values = new ContentValues();
			values.put("res_id", wkh.getCateId());
			values.put("res_name", wkh.getCateName());
			values.put("res_pic", wkh.getCateImg());
			values.put("res_type", wkh.getCateType());
			values.put("res_onlytitle", wkh.getOnlyTitle());
			// The duplicate check runs after the values are built but before the insert, so an
			// existing res_id is never inserted twice through this method.
			if (!isExist(String.valueOf(wkh.getCateId()))) {
				dbOpenHelper.insert("offlinedownload", null, values);
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;

	}

	/**
	 * 添加 选择下载栏目List
	 */
	public void addDownloadSelectList(ArrayList<OfflineSelectEntity> wkhlist) {
		// An empty list leaves downloadselectlist untouched; a non-empty list replaces its whole
		// contents.
		if (wkhlist.size() > 0) {
			deletDownloadSelectList();
		}
		// One ContentValues is reused for every row; each iteration puts the same five keys again,
		// so every inserted row carries only its own entity's values.
		ContentValues values = new ContentValues();
		OfflineSelectEntity wkh;
		for (int i = 0; i < wkhlist.size(); i++) {
			// The try sits inside the loop, so an entity that throws is skipped and the remaining
			// entities are still inserted.
			try {
				wkh = wkhlist.get(i);
				values.put("res_id", wkh.getCateId());
				values.put("res_name", wkh.getCateName());
				values.put("res_pic", wkh.getCateImg());
				values.put("res_type", wkh.getCateType());
				values.put("res_onlytitle", wkh.getOnlyTitle());
				dbOpenHelper.insert("downloadselectlist", null, values);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加 已下载栏目List
	 */
	public void addDownloadList(ArrayList<OfflineSelectEntity> wkhlist) {
		// Unlike addDownloadSelectList, the table is cleared unconditionally, so passing an empty
		// list leaves downloadlist empty.
		deletDownloadList();
		ContentValues values = new ContentValues();
		OfflineSelectEntity wkh;
		for (int i = 0; i < wkhlist.size(); i++) {
			try {
				wkh = wkhlist.get(i);
				values.put("res_id", wkh.getCateId());
				values.put("res_name", wkh.getCateName());
				values.put("res_pic", wkh.getCateImg());
				values.put("res_type", wkh.getCateType());
				values.put("res_onlytitle", wkh.getOnlyTitle());
				dbOpenHelper.insert("downloadlist", null, values);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除 选择下载栏目List
	 */
	public void deletDownloadSelectList() {
		// Deletes every row of downloadselectlist inside a transaction; an exception is printed
		// and the method returns normally.
		SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
		try {
			sqLiteDatabase.beginTransaction();
			sqLiteDatabase.delete("downloadselectlist", null, null);
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deletDownloadList() {
		// Deletes every row of downloadlist inside a transaction; an exception is printed and the
		// method returns normally.
		SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
		try {
			sqLiteDatabase.beginTransaction();
			sqLiteDatabase.delete("downloadlist", null, null);
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads offlinedownload ordered by tid ascending, each row marked "下载完成". If an exception
	 * occurs partway, the rows collected so far are returned.
	 */
	public ArrayList<OfflineSelectEntity> getDownloadList() {
		OfflineSelectEntity wkh = null;
		ArrayList<OfflineSelectEntity> wkhlist = new ArrayList<OfflineSelectEntity>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			try {
				cursor = db.query("offlinedownload", null, null, null, null, null, "tid asc");
				while (cursor.moveToNext()) { // 循环遍历结果集
					wkh = new OfflineSelectEntity();
					wkh.setCateId(cursor.getString(cursor.getColumnIndex("res_id")));
					wkh.setCateName(cursor.getString(cursor.getColumnIndex("res_name")));
					wkh.setCateImg(cursor.getString(cursor.getColumnIndex("res_pic")));
					// res_type is copied only when it is non-null and non-empty; otherwise the
					// entity keeps whatever cate type its constructor gives it.
					if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
						wkh.setCateType(cursor.getString(cursor.getColumnIndex("res_type")));
					}
					wkh.setOnlyTitle(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
					wkh.setResSubscribe("下载完成");
					wkhlist.add(wkh);
				}
				return wkhlist;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return wkhlist;
	}

	/**
	 * Reads the downloadselectlist table (not downloadlist) in tid order and marks each entity
	 * "准备下载"; on an exception the rows read so far are returned.
	 */
	public ArrayList<OfflineSelectEntity> getList() {
		OfflineSelectEntity wkh = null;
		ArrayList<OfflineSelectEntity> wkhlist = new ArrayList<OfflineSelectEntity>();
		Cursor cursor = null;
		try {
			try {
				cursor = dbOpenHelper.query("downloadselectlist", null, null, null, null, null, "tid asc");
				while (cursor.moveToNext()) { // 循环遍历结果集
					wkh = new OfflineSelectEntity();
					wkh.setCateId(cursor.getString(cursor.getColumnIndex("res_id")));
					wkh.setCateName(cursor.getString(cursor.getColumnIndex("res_name")));
					wkh.setCateImg(cursor.getString(cursor.getColumnIndex("res_pic")));
					if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
						wkh.setCateType(cursor.getString(cursor.getColumnIndex("res_type")));
					}
					wkh.setOnlyTitle(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
					wkh.setResSubscribe("准备下载");
					wkhlist.add(wkh);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return wkhlist;
	}

	/**
	 * Reads the downloadlist table in tid order and marks each entity "准备下载"; the mapping is
	 * identical to getList except for the table.
	 */
	public ArrayList<OfflineSelectEntity> getSelectList() {
		OfflineSelectEntity wkh = null;
		ArrayList<OfflineSelectEntity> wkhlist = new ArrayList<OfflineSelectEntity>();
		Cursor cursor = null;
		try {
			try {
				cursor = dbOpenHelper.query("downloadlist", null, null, null, null, null, "tid asc");
				while (cursor.moveToNext()) { // 循环遍历结果集
					wkh = new OfflineSelectEntity();
					wkh.setCateId(cursor.getString(cursor.getColumnIndex("res_id")));
					wkh.setCateName(cursor.getString(cursor.getColumnIndex("res_name")));
					wkh.setCateImg(cursor.getString(cursor.getColumnIndex("res_pic")));
					if (cursor.getString(cursor.getColumnIndex("res_type")) != null && !cursor.getString(cursor.getColumnIndex("res_type")).equals("")) {
						wkh.setCateType(cursor.getString(cursor.getColumnIndex("res_type")));
					}
					wkh.setOnlyTitle(cursor.getString(cursor.getColumnIndex("res_onlytitle")));
					wkh.setResSubscribe("准备下载");
					wkhlist.add(wkh);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return wkhlist;

	}

	public void deletDownloadRes() {
		// Clears both info and offlinedownload in one transaction, so either both deletes are
		// committed together or the transaction is not marked successful.
		SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
		try {
			sqLiteDatabase.beginTransaction();
			sqLiteDatabase.delete("info", null, null);
			sqLiteDatabase.delete("offlinedownload", null, null);
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除一个已下载栏目
	 */
	public void deletDownloadRes(String id) {
		// Removes only the offlinedownload rows whose res_id equals id; the selection lists are
		// not touched.
		dbOpenHelper.delete("offlinedownload", "res_id = ?", new String[] { id });
	}

	/**
	 * 通过资源ID 查询图片URL
	 */
	public String getResPic(String rid) {
		Cursor cursor = null;
		String pic = null;
		try {
			cursor = dbOpenHelper.query("resource", new String[] { "resourcePic" }, "resourceId = ?", new String[] { rid }, "", "", "");
			// If several resource rows share the id, the loop overwrites pic each time and the
			// last row's value is returned; no match returns null.
			while (cursor.moveToNext()) { // 循环遍历结果集
				pic = cursor.getString(cursor.getColumnIndex("resourcePic"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pic;
	}

	/**
	 * 添加离线内容信息
	 * 
	 * @param info
	 * @return 插入成功时为true
	 */
	public boolean insertdownInfo(OffLineInfoEntity info) {

		ContentValues values = getContentValuesInsertCollection(info);
		boolean flag = false;
		// An insert result of -1 is treated as failure; any other row id counts as success.
		long s = dbOpenHelper.insert("downloadinfo", null, values);
		if (s != -1) {
			flag = true;
		}

		return flag;

	}

	/**
	 * 离线内容信息参数填充
	 */
	private ContentValues getContentValuesInsertCollection(OffLineInfoEntity info) {

		ContentValues values = new ContentValues();

		values.put("infoid", info.getI_id());
		values.put("infotitle", info.getVc_infotitle());
		values.put("infofrom", info.getVc_infofrom());
		values.put("weibofrom", info.getVc_weibofrom());
		values.put("infopic", info.getVc_infopic());
		values.put("infobigpic", info.getVc_infobigpic());
		values.put("inforesourceid", info.getI_inforesourceid());
		values.put("infostatus", info.getVc_infostatus());
		values.put("infosubtext", info.getVc_infosubtext());
		values.put("infocontenttext", info.getVc_infocontenttext());
		values.put("infotime", info.getVc_infotime());
		values.put("infotitleurl", info.getVc_infotitleurl());
		values.put("inserttime", info.getVc_inserttime());
		values.put("infovideopath", info.getVc_infovideopath());
		values.put("infoaudiopath", info.getVc_infoaudiopath());
		// isread is always stored as the string "false"; getDownloadInfoById later treats only the
		// exact string "true" as read.
		values.put("isread", "false");
		values.put("key", info.getKey());
		values.put("topid", info.getTopId());
		values.put("orderid", info.getOrderid());
		values.put("poilocation", info.getVc_poiLocation());
		values.put("poitype", info.getPoiType());
		values.put("address", info.getAddress());

		return values;
	}

	/**
	 * 取离线的内容信息
	 * 
	 * @param id 资源ID，多个时以逗号分隔
	 * @param pageSize
	 * @param pageNumber
	 * @param type
	 */
	public ArrayList<OffLineInfoEntity> getDownloadInfoById(String id, int pageSize, int pageNumber, String type) {
		ArrayList<OffLineInfoEntity> infoList = new ArrayList<OffLineInfoEntity>();
		int pageNum = pageNumber;
		Cursor cursor = null;
		if (id != null && !id.equals("")) {
			OffLineInfoEntity info;
			// Page numbers below 1 are clamped to 1, so offset is never negative for a
			// non-negative pageSize.
			if (pageNum < 1) {
				pageNum = 1;
			}
			// Example: pageSize 10 and pageNumber 3 give offset 20 and a limit clause "20,10";
			// pageNumber 0 becomes page 1 and gives "0,10".
			int offset = pageSize * (pageNum - 1);

			// Only type "r" issues the query; other types give an empty list. id is spliced into IN(...), so it must be a
			// comma-separated list of resource ids, e.g. "3,7".
			if ("r".equals(type)) {
				cursor = dbOpenHelper.query("downloadinfo", new String[] { "infoid", "infotitle", "infofrom", "infopic", "infobigpic", "inforesourceid",
						"infostatus", "infosubtext", "infocontenttext", "infotime", "infotitleurl", "inserttime", "infovideopath", "infoaudiopath",
						"weibofrom", "isread", "key", "topid", "orderid", "poilocation", "poitype", "address" }, "inforesourceid IN(" + id + ")", null, null, null,
						"topid desc,orderid desc", offset + "," + pageSize);
			}
			// cursor is still null when type is not "r", so the loop is skipped and an empty list
			// is returned.
			while (cursor != null && cursor.moveToNext()) {// 循环遍历结果集
				info = new OffLineInfoEntity();
				// Columns are read by position, so these indexes must follow the order of the
				// projection array in the query above.
				info.setI_id(cursor.getString(0));
				info.setVc_infotitle(StringCodec.decode(cursor.getString(1)));
				info.setVc_infofrom(StringCodec.decode(cursor.getString(2)));
				info.setVc_infopic(StringCodec.decode(cursor.getString(3)));
				info.setVc_infobigpic(StringCodec.decode(cursor.getString(4)));
				// The two numeric fields (indexes 5 and 20) are read with getInt and skip
				// StringCodec.decode, as do infoid and the isread flag.
				info.setI_inforesourceid(cursor.getInt(5));
				info.setVc_infostatus(StringCodec.decode(cursor.getString(6)));
				info.setVc_infosubtext(StringCodec.decode(cursor.getString(7)));
				info.setVc_infocontenttext(StringCodec.decode(cursor.getString(8)));
				info.setVc_infotime(StringCodec.decode(cursor.getString(9)));
				info.setVc_infotitleurl(StringCodec.decode(cursor.getString(10)));
				info.setVc_inserttime(StringCodec.decode(cursor.getString(11)));
				info.setVc_infovideopath(StringCodec.decode(cursor.getString(12)));
				info.setVc_infoaudiopath(StringCodec.decode(cursor.getString(13)));
				info.setVc_weibofrom(StringCodec.decode(cursor.getString(14)));
				String isReader = cursor.getString(15);
				info.setKey(StringCodec.decode(cursor.getString(16)));
				info.setTopId(StringCodec.decode(cursor.getString(17)));
				info.setOrderid(StringCodec.decode(cursor.getString(18)));
				info.setVc_poiLocation(StringCodec.decode(cursor.getString(19)));
				info.setPoiType(cursor.getInt(20));
				info.setAddress(StringCodec.decode(cursor.getString(21)));
				if ("true".equals(isReader)) {
					info.setB_isRead(true);
				} else {
					info.setB_isRead(false);
				}

				// A new OffLineCollectionData is created for every row, using the application
				// context, to check whether this infoid is in the collection table.
				OffLineCollectionData collectionData = new OffLineCollectionData(WeimenHuApp.appContext);
				boolean collectFlag = collectionData.isExist(cursor.getString(0));
				info.setB_isCollect(collectFlag);
				infoList.add(info);
			}
			// The cursor is closed here only after the loop finishes normally.
			if (cursor != null)
				cursor.close();
		}
		return infoList;
	}

}
