/*
 * Keeps saved items in the local "collection" table, separate from the "info" table that InfoData
 * fills. insertCollection maps an OffLineInfoEntity into a row stamped with the current time as
 * inserttime, and getCollections pages the rows back newest first by that stamp. isExist and the
 * delete methods look rows up by infoid. Text columns are decoded with StringCodec.decode when
 * read, except infoid everywhere and infocontenttext in the paged list.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.textutil.StringCodec;
import com.eldero.model.entity.OffLineCollectionEntity;
import com.eldero.model.entity.OffLineInfoEntity;

import java.util.ArrayList;

public class OffLineCollectionData {

	private DatabaseOpenHelper dbOpenHelper;

	public OffLineCollectionData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * An id equal to "0" is never stored and gives false; otherwise the result is true unless the
	 * helper's insert returns -1. A null id throws here, before any insert.
	 */
	public boolean insertCollection(OffLineInfoEntity collectionEntity) {
		boolean result = false;
		if (!collectionEntity.getI_id().equals("0")) {
			ContentValues values = getContentValuesInsertCollection(collectionEntity);
			long count = dbOpenHelper.insert("collection", null, values);
			if (count != -1) {
				result = true;
			}
		}

		return result;
	}

	private ContentValues getContentValuesInsertCollection(
			OffLineInfoEntity collectionEntity) {
		ContentValues values = new ContentValues();
		// infoid is trimmed so that lookups with the bare id string match. inserttime is taken
		// from the clock, not from the entity, and getCollections sorts on it.
		values.put("infoid", collectionEntity.getI_id().trim());
		values.put("infotitle", collectionEntity.getVc_infotitle());
		values.put("infofrom", collectionEntity.getVc_infofrom());
		values.put("infopic", collectionEntity.getVc_infopic());
		values.put("infobigpic", collectionEntity.getVc_infobigpic());
		values.put("inforesourceid", collectionEntity.getI_inforesourceid());
		values.put("infostatus", collectionEntity.getVc_infostatus());
		values.put("infosubtext", collectionEntity.getVc_infosubtext());
		values.put("infotime", collectionEntity.getVc_infotime());
		values.put("infotitleurl", collectionEntity.getVc_infotitleurl());
		values.put("inserttime", String.valueOf(System.currentTimeMillis()));
		values.put("infocontenttext", collectionEntity.getVc_infocontenttext());
		values.put("weibofrom", collectionEntity.getVc_weibofrom());
		values.put("poilocation", collectionEntity.getVc_poiLocation());
		values.put("poitype", collectionEntity.getPoiType());
		values.put("address", collectionEntity.getAddress());
		values.put("source", collectionEntity.getSource());
		return values;
	}
	/**
	 * itemNum below 1 falls back to 20 and pageIndex below 1 falls back to 1, so with these
	 * defaults the limit string is "0,20"; pageIndex 2 with itemNum 20 skips the first 20 rows.
	 * Rows come out ordered by inserttime descending.
	 */
	public ArrayList<OffLineCollectionEntity> getCollections(int itemNum,
			int pageIndex) {
		ArrayList<OffLineCollectionEntity> collectionEntityList = new ArrayList<OffLineCollectionEntity>();
		Cursor cursor = null;
		if (itemNum < 1) {
			itemNum = 20;
		}
		if (pageIndex < 1) {

			pageIndex = 1;
		}
		int currPage = itemNum * (pageIndex - 1);
		cursor = dbOpenHelper.query("collection", new String[] { "infoid", "infotitle", "infofrom",
				"infopic", "inforesourceid", "infostatus", "infosubtext",
				"infotime", "infotitleurl", "inserttime", "infobigpic",
				"infocontenttext", "weibofrom","poilocation","poitype","address","source" }, null, null, null,
				null, "inserttime desc", currPage + "," + itemNum);
		while ((cursor.moveToNext())) {
			OffLineCollectionEntity collectionEntity = new OffLineCollectionEntity();
			collectionEntity.setI_id(cursor.getString(0));
			collectionEntity.setVc_infotitle(StringCodec.decode(cursor.getString(1)));
			collectionEntity.setVc_infofrom(StringCodec.decode(cursor.getString(2)));
			collectionEntity.setVc_infopic(StringCodec.decode(cursor.getString(3)));
			collectionEntity.setI_inforesourceid(cursor.getInt(4));
			collectionEntity.setVc_infostatus(StringCodec.decode(cursor.getString(5)));
			collectionEntity.setVc_infosubtext(StringCodec.decode(cursor.getString(6)));
			collectionEntity.setVc_infotime(StringCodec.decode(cursor.getString(7)));
			collectionEntity.setVc_infotitleurl(StringCodec.decode(cursor.getString(8)));
			collectionEntity.setVc_inserttime(StringCodec.decode(cursor.getString(9)));
			collectionEntity.setVc_infobigpic(StringCodec.decode(cursor.getString(10)));
			// infocontenttext is copied as stored, without the decode applied to the other text
			// columns.
			collectionEntity.setVc_infocontenttext(cursor.getString(11));
			collectionEntity.setVc_weibofrom(StringCodec.decode(cursor.getString(12)));
			collectionEntity.setVc_poiLocation(StringCodec.decode(cursor.getString(13)));
			collectionEntity.setPoiType(cursor.getInt(14));
			collectionEntity.setAddress(StringCodec.decode(cursor.getString(15)));
			collectionEntity.setSource(StringCodec.decode(cursor.getString(16)));
			collectionEntityList.add(collectionEntity);

		}
		cursor.close();
		return collectionEntityList;
	}

	/**
	 * Looks up rows by the string form of resId and fills one entity from the 11 listed columns.
	 * With no match it returns an empty entity rather than null; with several matches the last
	 * row's values remain.
	 */
	public OffLineCollectionEntity getCollectionById(int resId) {
		Cursor cursor = dbOpenHelper.query("collection", new String[] { "infoid", "infotitle",
				"infofrom", "infopic", "inforesourceid", "infostatus",
				"infosubtext", "infotime", "infotitleurl", "inserttime",
				"infobigpic" }, "infoid = ?",
				new String[] { (String.valueOf(resId)) }, null, null, null,
				null);
		OffLineCollectionEntity collectionEntity = new OffLineCollectionEntity();
		while ((cursor.moveToNext())) {

			collectionEntity.setI_id(cursor.getString(0));
			collectionEntity.setVc_infotitle(StringCodec.decode(cursor.getString(1)));
			collectionEntity.setVc_infofrom(StringCodec.decode(cursor.getString(2)));
			collectionEntity.setVc_infopic(StringCodec.decode(cursor.getString(3)));
			collectionEntity.setI_inforesourceid(cursor.getInt(4));
			collectionEntity.setVc_infostatus(StringCodec.decode(cursor.getString(5)));
			collectionEntity.setVc_infosubtext(StringCodec.decode(cursor.getString(6)));
			collectionEntity.setVc_infotime(StringCodec.decode(cursor.getString(7)));
			collectionEntity.setVc_infotitleurl(StringCodec.decode(cursor.getString(8)));
			collectionEntity.setVc_inserttime(StringCodec.decode(cursor.getString(9)));
			collectionEntity.setVc_infobigpic(StringCodec.decode(cursor.getString(10)));

		}
		cursor.close();
		return collectionEntity;
	}

	/**
	 * Returns true on the first matching row; a query failure is printed and reported as false,
	 * and the cursor is closed in finally.
	 */
	public boolean isExist(String infoid) {
		Cursor cursor = null;
		try {
			String sql = "SELECT infoid FROM collection WHERE infoid = ?";
			cursor = dbOpenHelper.query(sql, new String[] { infoid });
			if (cursor.moveToNext()) {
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
	 * Deletes rows with this infoid; any non-negative count counts as success, including zero rows
	 * removed.
	 */
	public boolean deleteCollection(String infoid) {
		System.out.println("Ccccccccccccccc" + infoid);
		int result = dbOpenHelper.delete("collection", "infoid = ?",
				new String[] { infoid });
		System.out.println("eeeeeeeeeeeeeee" + result);
		if (result >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Empties the collection table; exceptions are printed and not rethrown.
	 */
	public void deletecolAll() {
		try {
			String sql = "DELETE FROM collection";
			Object[] bindArgs = null;
			dbOpenHelper.execSQL(sql);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
