/*
 * Stores downloaded info items in the local "info" table through DatabaseOpenHelper and reads them
 * back in pages. Inserts build ContentValues from an InfoEntity. The batch insert skips any id
 * that isExist already finds, and each new row starts with isread "false" until isRead sets it to
 * "true". Reads decode most text columns with StringCodec.decode, rebuild InfoEntity objects and
 * mark each one as collected by asking CollectionData about its infoid. Other helpers clear the
 * table, report the newest infotime per resource and test whether any offline rows exist.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.textutil.StringCodec;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoData {
	public static boolean isNext=false;
	private DatabaseOpenHelper dbOpenHelper;

	public InfoData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}
	/**
	 * Inserts one row without checking for an existing infoid; returns false only when the
	 * helper's insert reports -1.
	 */
	public boolean insertInfo(InfoEntity infoEntity) {

		ContentValues values = getContentValuesInsertCollection(infoEntity);
		long result = dbOpenHelper.insert("info", null, values);
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Maps the entity's columns for a first insert; isread is fixed to "false" here, so a newly
	 * stored item always starts unread whatever the entity holds.
	 */
	private ContentValues getContentValuesInsertCollection(
			InfoEntity infoEntity) {
		ContentValues values = new ContentValues();

		values.put("infoid", infoEntity.getI_id());
		values.put("infotitle", infoEntity.getVc_infotitle());
		values.put("infofrom", infoEntity.getVc_infofrom());
		values.put("weibofrom", infoEntity.getVc_weibofrom());
		values.put("infopic", infoEntity.getVc_infopic());
		values.put("infobigpic", infoEntity.getVc_infobigpic());
		values.put("inforesourceid", infoEntity.getI_inforesourceid());
		values.put("infostatus", infoEntity.getVc_infostatus());

		values.put("infosubtext", infoEntity.getVc_infosubtext());

		values.put("infocontenttext", infoEntity.getVc_infocontenttext());
		values.put("infotime", infoEntity.getVc_infotime());
		values.put("infotitleurl", infoEntity.getVc_infotitleurl());
		values.put("inserttime", infoEntity.getVc_inserttime());

		values.put("infovideopath", infoEntity.getVc_infovideopath());
		values.put("infoaudiopath", infoEntity.getVc_infoaudiopath());
		values.put("headUrl", infoEntity.getHeadUrl());
		values.put("isread", "false");
		values.put("key", infoEntity.getKey());
		values.put("topid", infoEntity.getTopId());
		values.put("orderid", infoEntity.getOrderid());
		values.put("poilocation", infoEntity.getVc_poiLocation());
		values.put("poitype", infoEntity.getPoiType());
		values.put("address", infoEntity.getAddress());
		return values;
	}
	/**
	 * Uses the same columns as the insert mapping but leaves out isread and headUrl, so an update
	 * keeps the row's read flag and headUrl as they were.
	 */
	private ContentValues getContentValuesUpdateInfoNoRead(
			InfoEntity infoEntity) {
		ContentValues values = new ContentValues();

		values.put("infoid", infoEntity.getI_id());
		values.put("infotitle", infoEntity.getVc_infotitle());
		values.put("infofrom", infoEntity.getVc_infofrom());
		values.put("weibofrom", infoEntity.getVc_weibofrom());
		values.put("infopic", infoEntity.getVc_infopic());
		values.put("infobigpic", infoEntity.getVc_infobigpic());
		values.put("inforesourceid", infoEntity.getI_inforesourceid());
		values.put("infostatus", infoEntity.getVc_infostatus());

		values.put("infosubtext", infoEntity.getVc_infosubtext());

		values.put("infocontenttext", infoEntity.getVc_infocontenttext());
		values.put("infotime", infoEntity.getVc_infotime());
		values.put("infotitleurl", infoEntity.getVc_infotitleurl());
		values.put("inserttime", infoEntity.getVc_inserttime());
		
		values.put("infovideopath", infoEntity.getVc_infovideopath());
		values.put("infoaudiopath", infoEntity.getVc_infoaudiopath());
		values.put("key", infoEntity.getKey());
		values.put("topid", infoEntity.getTopId());
		values.put("orderid", infoEntity.getOrderid());
		values.put("poilocation", infoEntity.getVc_poiLocation());
		values.put("poitype", infoEntity.getPoiType());
		values.put("address", infoEntity.getAddress());
		return values;
	}
	/**
	 * Returns false for a null or empty list, or if any step throws; otherwise it returns true,
	 * even when every item was skipped as already present. Items inserted before an exception stay
	 * in the table. Each id is checked with isExist first, so passing the same list twice adds no
	 * second copies.
	 */
	public boolean insertInfo(ArrayList<InfoEntity> infoEntityList) {

		try {
			if (infoEntityList != null && infoEntityList.size() != 0) {

				for (int i = 0; i < infoEntityList.size(); i++) {

					if (!isExist(String
							.valueOf(infoEntityList.get(i).getI_id()))) {
						insertInfo(infoEntityList.get(i));
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Rewrites the row whose infoid matches and keeps its isread value; returns true only if at
	 * least one row changed, so an id that is not stored yet gives false and nothing is inserted.
	 */
	public boolean updateInfo(InfoEntity infoEntity) {

		ContentValues values = getContentValuesUpdateInfoNoRead(infoEntity);
		long result = dbOpenHelper.update("info", values, "infoid = ?",
				new String[] { infoEntity.getI_id() });
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}
	private ContentValues getContentValuesUpdateInfo(InfoEntity infoEntity) {
		ContentValues values = new ContentValues();
		values.put("infoid", infoEntity.getI_id());
		values.put("infotitle", infoEntity.getVc_infotitle());
		values.put("infosubtext", infoEntity.getVc_infosubtext());
		values.put("infotime", infoEntity.getVc_infotime());
		values.put("infopic", infoEntity.getVc_infopic());
		values.put("infotitleurl", infoEntity.getVc_infotitleurl());
		values.put("infobigpic", infoEntity.getVc_infobigpic());
		values.put("infovideopath", infoEntity.getVc_infovideopath());
		values.put("infoaudiopath", infoEntity.getVc_infoaudiopath());
		return values;
	}

	/**
	 * Returns one page of rows whose inforesourceid is in infoids, a comma-separated list placed
	 * directly inside the IN clause. Mode "r" orders by topid, then orderid, descending and also
	 * reads the five location-related columns; mode "c" orders by infotime descending and reads
	 * only the first 18 columns. A null or empty infoids returns an empty list.
	 */
	public ArrayList<InfoEntity> getInfoById(String infoids, int itemNum,
			int pageIndex, String idOrName) {
		ArrayList<InfoEntity> infoEntityList = new ArrayList<InfoEntity>();
		Cursor cursor = null;
		if (infoids != null && !infoids.equals("")) {
			if (pageIndex < 1) {
				pageIndex = 1;
			}
			// Offset of the page's first row: with itemNum 10 and pageIndex 3 this is 10 * 2 = 20,
			// giving the limit string "20,10" (skip 20 rows, take 10). pageIndex below 1 was
			// clamped to 1 above, so the smallest offset is 0.
			int currPage = itemNum * (pageIndex - 1);

			if ("r".equals(idOrName)) {
				cursor = dbOpenHelper.query("info",
						new String[] { "infoid", "infotitle", "infofrom",
								"infopic", "infobigpic", "inforesourceid",
								"infostatus", "infosubtext", "infocontenttext",
								"infotime", "infotitleurl", "inserttime",
								"infovideopath", "infoaudiopath", "weibofrom",
								"isread", "headUrl", "key","topid","orderid","poilocation","poitype","address" },
						"inforesourceid IN(" + infoids + ")", null, null, null,"topid desc,orderid desc", currPage + ","
								+ itemNum);
			} else if ("c".equals(idOrName)) {
				cursor = dbOpenHelper.query("info",
						new String[] { "infoid", "infotitle", "infofrom",
								"infopic", "infobigpic", "inforesourceid",
								"infostatus", "infosubtext", "infocontenttext",
								"infotime", "infotitleurl", "inserttime",
								"infovideopath", "infoaudiopath", "weibofrom",
								"isread", "headUrl", "key" },
						"inforesourceid IN(" + infoids + ")", null, null, null,
						"infotime desc", currPage + "," + itemNum);
			}

			while ((cursor.moveToNext())) {
				InfoEntity info = new InfoEntity();
				info.setI_id(cursor.getString(0));
				info.setVc_infotitle(StringCodec.decode(cursor.getString(1)));
				info.setVc_infofrom(StringCodec.decode(cursor.getString(2)));
				info.setVc_infopic(StringCodec.decode(cursor.getString(3)));
				info.setVc_infobigpic(StringCodec.decode(cursor.getString(4)));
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
				String isread = cursor.getString(15);
				info.setHeadUrl(StringCodec.decode(cursor.getString(16)));
				info.setKey(StringCodec.decode(cursor.getString(17)));
				// Columns 18 to 22 exist only in the "r" projection, so they are read only in that
				// mode; the "c" cursor has 18 columns.
				if ("r".equals(idOrName)) {
					info.setTopId(StringCodec.decode(cursor.getString(18)));
					info.setOrderid(StringCodec.decode(cursor.getString(19)));
					info.setVc_poiLocation(StringCodec.decode(cursor.getString(20)));
					info.setPoiType(cursor.getInt(21));
					info.setAddress(StringCodec.decode(cursor.getString(22)));
				}
				// isread is stored as the text "true" or "false"; any other value, including null,
				// counts as unread.
				if ("true".equals(isread)) {
					info.setB_isRead(true);
				} else {
					info.setB_isRead(false);
				}
				// A CollectionData is created for each row to check whether this infoid is also
				// stored as a collection, and the answer sets the entity's collected flag.
				CollectionData collectionData = new CollectionData(
						WeimenHuApp.appContext);
				boolean isExist = collectionData
						.isExist(cursor.getString(0));
				info.setB_isCollect(isExist);
				infoEntityList.add(info);
			}
			cursor.close();
		} else {
			return infoEntityList;
		}
		return infoEntityList;
	}

	/**
	 * Returns true as soon as the cursor yields one row with this infoid; a query error is printed
	 * and reported as not existing. The cursor is closed in finally on every path, including the
	 * early return.
	 */
	public boolean isExist(String infoId) {
		String sql = "SELECT infoid FROM info WHERE infoid = ?";
		android.database.Cursor cursor = dbOpenHelper.query(sql, new String[] { infoId });
		try {
			while (cursor.moveToNext()) {

				return true;
			}
		} catch (Exception e) {

			e.printStackTrace();
			return false;
		} finally {
			cursor.close();
		}

		return false;
	}


	/**
	 * Removes every info row; failures are printed and swallowed, so the caller gets no signal.
	 */
	public void deleteInfoAll() {
		try {
			String sql = "DELETE FROM info";
			Object[] bindArgs = null;
			dbOpenHelper.execSQL(sql);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes only the rows of the given resource, binding the id as a parameter; any exception is
	 * discarded without output.
	 */
	public void deleteInfobyResId(int inforesourceid) {
		try {
			String sql = "DELETE FROM info where inforesourceid = ?";
			Object[] bindArgs = new Object[] { inforesourceid };
			dbOpenHelper.execSQL(sql, bindArgs);

		} catch (Exception e) {
		}
	}

	/**
	 * Sets isread to "true" on the matching row; returns whether any row was updated, so it is
	 * false for an unknown id.
	 */
	public boolean isRead(String infoid) {
		ContentValues values = getContentValuesIsRead();
		long result = dbOpenHelper.update("info", values, "infoid = ?",
				new String[] { infoid });
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}
	private ContentValues getContentValuesIsRead() {
		ContentValues values = new ContentValues();
		values.put("isread", "true");

		return values;
	}

	/**
	 * Groups rows by inforesourceid and collects each group's largest infotime (decoded) and its
	 * id, both in ascending id order and joined by commas under the keys "resSinceInfoTimes" and
	 * "resIds". For resources 3 and 7 with latest times t3 and t7, the map holds "t3,t7" and
	 * "3,7", so positions in the two strings line up. max compares the stored values before
	 * decoding.
	 */
	public HashMap<String, String> getResSinceInfoTimes() {
		Cursor cursor = null;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		StringBuffer resInfoTimesBuffer = new StringBuffer();
		StringBuffer resIdsBuffer = new StringBuffer();
		String resSinceInfoTimes = "";
		String resIds = "";
		try {
			String sql = "Select max(infotime),inforesourceid From info group by inforesourceid order by inforesourceid asc";

			cursor = dbOpenHelper.query(sql,null);
			while ((cursor.moveToNext())) {
				resInfoTimesBuffer.append(StringCodec.decode(cursor.getString(0))).append(",");
				resIdsBuffer.append(cursor.getInt(1)).append(",");
			}
			// Strip the trailing comma; an empty result throws here and leaves both values empty
			resSinceInfoTimes = resInfoTimesBuffer.toString().substring(0, resInfoTimesBuffer.length() - 1);
			resIds = resIdsBuffer.toString().substring(0, resIdsBuffer.length() - 1);
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			hashMap.put("resSinceInfoTimes", resSinceInfoTimes);
			hashMap.put("resIds", resIds);
			cursor.close();
		}
		return hashMap;

	}

	/**
	 * 是否有离线数据
	 * 
	 * @return true or false
	 */
	public boolean isHaveData() {
		// Queries the whole table but stops at the first row, so the result is true whenever at
		// least one info row is stored.
		boolean isHaveData = false;
		Cursor cursor = dbOpenHelper.query("info",null, null, null, null, null, null);

		while (cursor.moveToNext()) {
			isHaveData = true;
			break;
		}
		cursor.close();
		return isHaveData;
	}

}
