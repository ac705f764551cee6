package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.textutil.StringCodec;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;

import java.util.ArrayList;

/**
 * Data access for subscribed resources in the resource table and their links in channelres.
 */
public class ResourceData {
	private DatabaseOpenHelper dbOpenHelper;

	public ResourceData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * Counts as success for any non-negative result, so an empty table still returns true.
	 */
	public boolean deleteAll() {
		return dbOpenHelper.delete("resource", null, null) >= 0;
	}

	/**
	 * Removes the resource and its channel links. Both deletes always run, and zero matching rows
	 * still returns true.
	 */
	public boolean deleteResource(String paramString) {
		String whereClause = "resourceid = ?";
		String[] whereArgs = new String[] { paramString };

		int k = dbOpenHelper.delete("resource", whereClause, whereArgs);
		String str2 = "resourceid = ?";
		String[] whereArgs2 = new String[] { paramString };
		int j = dbOpenHelper.delete("channelres", str2, whereArgs2);
		if ((k >= 0) && (j >= 0)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Subscribes only when the id is nonzero and not yet stored. The channel link is written only
	 * after the resource insert succeeds. If the link insert fails, the resource row stays.
	 */
	public boolean subResource(ResourceEntity paramEntity) {
		boolean flag = false;
		if (!isExist(paramEntity.getI_id()) && paramEntity.getI_id() != 0
				&& insertRes(paramEntity)) {
			ChannelResData channelResData = new ChannelResData(
					WeimenHuApp.context);
			flag = channelResData.insertCheRes(paramEntity, "r",
					channelResData.getMaxOrderId(paramEntity.getI_channelid()));
		}
		return flag;
	}

	public boolean consUpdateRes(ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = getConsUpdatetRes(paramResourceEntity);
		long l = this.dbOpenHelper.update("resource", localContentValues,
				"resourceid = ?",
				new String[] { String.valueOf(paramResourceEntity.getI_id()) });
		// True only when the helper reports at least one affected row.
		return !(l <= 0L);
	}
	
	private ContentValues getConsUpdatetRes(
			ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("resourcestate",
				Integer.valueOf(paramResourceEntity.getI_id()));
		return localContentValues;
	}
	
	public boolean consInsertRes(ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = getConsInsertRes(paramResourceEntity);
		long l = this.dbOpenHelper.insert("resource", null, localContentValues);
		// True only for a positive row id from the insert.
		return !(l <= 0L);
	}

	private ContentValues getConsInsertRes(ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("resourceid",
				Integer.valueOf(paramResourceEntity.getI_id()));
		localContentValues.put("resourcename",
				paramResourceEntity.getVc_resname());
		localContentValues.put("resourcestate",
				paramResourceEntity.getVc_respic());
		localContentValues.put("c_type", paramResourceEntity.getVc_type());
		return localContentValues;
	}

	public boolean insertRes(ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = getContentValuesInsertRes(paramResourceEntity);
		long l = this.dbOpenHelper.insert("resource", null, localContentValues);
		return !(l <= 0L);
	}

	private ContentValues getContentValuesInsertRes(
			ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("resourceid",
				Integer.valueOf(paramResourceEntity.getI_id()));
		localContentValues.put("resourcename",
				paramResourceEntity.getVc_resname());
		localContentValues.put("resourcepic",
				paramResourceEntity.getVc_respic());
		localContentValues.put("resourcecatepic",
				paramResourceEntity.getVc_resourcecatepic());
		localContentValues.put("resourcebackgroundpic",
				paramResourceEntity.getVc_resourcebackgroundpic());
		localContentValues.put("resfirstinfo",
				paramResourceEntity.getVc_resfirstinfo());
		localContentValues.put("parresourceid",
				Integer.valueOf(paramResourceEntity.getI_parresourceid()));
		localContentValues.put("flag", paramResourceEntity.getVc_flag());
		localContentValues.put("contenttype",
				paramResourceEntity.getVc_contenttype());
		localContentValues.put("columnstatus",
				paramResourceEntity.getVc_columnstatus());
		localContentValues.put("subnum", paramResourceEntity.getVc_subnum());
		localContentValues
				.put("subscribe", paramResourceEntity.getVc_subscribe());
		localContentValues.put("time", paramResourceEntity.getVc_time());
		localContentValues.put("c_type", paramResourceEntity.getVc_type());
		localContentValues.put("url", paramResourceEntity.getVc_url());
		localContentValues.put("showtype", paramResourceEntity.getShowtype());
		localContentValues.put("hudongtype",
				paramResourceEntity.getVc_hudongtype());
		localContentValues.put("infotype", paramResourceEntity.getInfotype());
		return localContentValues;
	}

	/**
	 * Uses a count query, so a missing row or a count of zero both give false.
	 */
	public boolean isExist(int paramInt) {
		Cursor localCursor = this.dbOpenHelper.query(
				"SELECT count(resourceid) FROM resource WHERE resourceid = ?",
				new String[] { String.valueOf(paramInt) });
		try {
			if (!localCursor.moveToNext())
				return false;
			if (localCursor.getInt(0) == 0)
				return false;
		} finally {
			localCursor.close();
		}
		return true;
	}

	/**
	 * 获取订阅数量
	 *@return recordnum
	 */
	public long getRecordNum() {
		Cursor c = null;
		try {
			c = dbOpenHelper.query("resource", new String[] { "count(resourceid)" },
					null, null, null, null, null);
			c.moveToFirst();
			return c.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return 0;
	}

	/**
	 *获取订阅栏目ID
	 * @return StringResID
	 */
	public String getResIdsAll() {
		StringBuffer localStringBuffer = new StringBuffer();
		Cursor c = null;
		try {
			c = dbOpenHelper.query("resource",
							new String[] { "resourceid" }, null, null, null,
							null, null);
			while (c.moveToNext()) {
				localStringBuffer.append(StringCodec.decode(c.getString(0)));
				localStringBuffer.append(",");
			}
			String str3 = localStringBuffer.toString().substring(0,
					localStringBuffer.length() - 1);
			return str3;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return "";
	}

	/**
	 * Rewrites only the id and name, and is true when at least one row changed.
	 */
	public boolean updateRes(ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = getContentValuesUpdateRes(paramResourceEntity);
		long l = this.dbOpenHelper.update("resource", localContentValues,
				"resourceid = ?",
				new String[] { String.valueOf(paramResourceEntity.getI_id()) });
		return !(l <= 0L);
	}

	private ContentValues getContentValuesUpdateRes(
			ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("resourceid",
				Integer.valueOf(paramResourceEntity.getI_id()));
		localContentValues.put("resourcename",
				paramResourceEntity.getVc_resname());
		return localContentValues;
	}
	
	/**
	 * Sets the HaveNew marker on the row with the same id as the home entry.
	 */
	public void updateResIsNew(HomeEntity paramHomeEntity) {
		ContentValues localContentValues = getContentValuesUpdateResIsNew(paramHomeEntity);
		this.dbOpenHelper.update("resource", localContentValues,
				"resourceid = ?",
				new String[] { String.valueOf(paramHomeEntity.getI_id()) });
	}

	private ContentValues getContentValuesUpdateResIsNew(
			HomeEntity paramHomeEntity) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("resourceid",
				Integer.valueOf(paramHomeEntity.getI_id()));
		localContentValues.put("HaveNew", paramHomeEntity.getHaveNew());
		return localContentValues;
	}
	
	/**
	 * columnstatus must be a numeric string, because parseInt throws otherwise. Status 0 removes
	 * the resource's channel links, leaves the resource row unchanged and reports success.
	 */
	public boolean updateResPic(ResourceEntity paramResourceEntity) {
		boolean flag = false;
		if (Integer.parseInt(paramResourceEntity.getVc_columnstatus()) == 0) {
			new ChannelResData(WeimenHuApp.context)
					.deleteByResid(String.valueOf(paramResourceEntity.getI_id()));
			flag = true;
		} else {
			ContentValues localContentValues = getContentValuesUpdateResPic(paramResourceEntity);
			long l = this.dbOpenHelper.update("resource", localContentValues,
					"resourceid = ?", new String[] { String
							.valueOf(paramResourceEntity.getI_id()) });
			if (!(l <= 0L))
				flag = true;
			else
				flag = false;
		}
		return flag;
	}

	private ContentValues getContentValuesUpdateResPic(
			ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("resourceid", paramResourceEntity.getI_id());
		localContentValues.put("resourcename",
				paramResourceEntity.getVc_resname());
		localContentValues.put("resourcepic",
				paramResourceEntity.getVc_respic());
		localContentValues.put("resfirstinfo",
				paramResourceEntity.getVc_resfirstinfo());
		localContentValues.put("columnstatus",
				paramResourceEntity.getVc_columnstatus());
		localContentValues.put("time", paramResourceEntity.getVc_time());
		// haveNew is written only when it is "1". Any other value leaves the stored marker as it
		// was, so this update never clears it.
		if (!"".equals(paramResourceEntity.getHaveNew())
				&& "1".equals(paramResourceEntity.getHaveNew()))
			localContentValues.put("haveNew", paramResourceEntity.getHaveNew());
		return localContentValues;
	}
	
	public boolean updateSonRes(ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = getContentValuesUpdateSonRes(paramResourceEntity);
		long l = this.dbOpenHelper.update("resource", localContentValues,
				"resourceid = ?",
				new String[] { String.valueOf(paramResourceEntity.getI_id()) });
		return !(l <= 0L);
	}

	private ContentValues getContentValuesUpdateSonRes(
			ResourceEntity paramResourceEntity) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("resourceid",
				Integer.valueOf(paramResourceEntity.getI_id()));
		localContentValues.put("resourcename",
				paramResourceEntity.getVc_resname());
		localContentValues.put("resourcepic",
				paramResourceEntity.getVc_respic());
		localContentValues.put("c_type", paramResourceEntity.getVc_type());
		localContentValues.put("contenttype",
				paramResourceEntity.getVc_contenttype());
		localContentValues.put("parresourceid",
				Integer.valueOf(paramResourceEntity.getI_parresourceid()));
		return localContentValues;
	}

	public ArrayList<String> getResPic() {
		ArrayList<String> localArrayList = new ArrayList<String>();
		Cursor localCursor = this.dbOpenHelper.query(
				"SELECT resourcepic FROM resource ", null);
		while (localCursor.moveToNext())
			localArrayList.add(StringCodec.decode(localCursor.getString(0)));
		localCursor.close();
		return localArrayList;
	}

	/**
	 * Joins the ids of the direct children of a parent, for example children 5 and 9 give "5,9".
	 * No children gives "".
	 */
	public String getSonResids(int paramInt) {
		Cursor localCursor = this.dbOpenHelper
				.query("SELECT resourceid FROM resource WHERE parresourceid = ?",
						new String[] { String.valueOf(paramInt) });
		StringBuffer localStringBuffer = new StringBuffer();
		while (localCursor.moveToNext()) {
			localStringBuffer.append(localCursor.getInt(0));
			localStringBuffer.append(",");
		}
		String str = localStringBuffer.toString();
		if (!str.equals(""))
			str = str.substring(0, -1 + str.length());
		localCursor.close();
		return str;
	}
	
	/**
	 * Always returns an entity. An unknown id gives one with default fields, and if several rows
	 * match, the last one wins. Text columns go through StoredTextDecoder, while the two integer
	 * columns are read as they are.
	 */
	public ResourceEntity getResById(int paramInt) {
		Cursor localCursor = this.dbOpenHelper
				.query(
						"resource",
						new String[] { "resourceid", "resourcename",
								"resourcepic", "resourcecatepic",
								"resourcebackgroundpic", "resfirstinfo",
								"parresourceid", "flag", "contenttype",
								"columnstatus", "subnum", "subscribe", "time",
								"c_type", "infotype" }, "resourceid = ?",
						new String[] { String.valueOf(paramInt) }, null, null,
						null, null);
		ResourceEntity localResourceEntity = new ResourceEntity();
		while (localCursor.moveToNext()) {
			localResourceEntity.setI_id(localCursor.getInt(0));
			localResourceEntity.setVc_resname(StringCodec.decode(localCursor.getString(1)));
			localResourceEntity.setVc_respic(StringCodec.decode(localCursor.getString(2)));
			localResourceEntity.setVc_resourcecatepic(StringCodec.decode(localCursor.getString(3)));
			localResourceEntity.setVc_resourcebackgroundpic(StringCodec.decode(localCursor.getString(4)));
			localResourceEntity.setVc_resfirstinfo(StringCodec.decode(localCursor.getString(5)));
			localResourceEntity.setI_parresourceid(localCursor.getInt(6));
			localResourceEntity.setVc_flag(StringCodec.decode(localCursor.getString(7)));
			localResourceEntity.setVc_contenttype(StringCodec.decode(localCursor.getString(8)));
			localResourceEntity.setVc_columnstatus(StringCodec.decode(localCursor.getString(9)));
			localResourceEntity.setVc_subnum(StringCodec.decode(localCursor.getString(10)));
			localResourceEntity.setVc_subscribe(StringCodec.decode(localCursor.getString(11)));
			localResourceEntity.setVc_time(StringCodec.decode(localCursor.getString(12)));
			localResourceEntity.setVc_type(StringCodec.decode(localCursor.getString(13)));
			localResourceEntity.setInfotype(StringCodec.decode(localCursor.getString(14)));
		}
		localCursor.close();
		return localResourceEntity;
	}

	/**
	 * Returns "" when no row matches. If several rows match, the last RKEY read is kept.
	 */
	public String getKey(int id) {
		Cursor localCursor = null;
		String str = "";
		localCursor = dbOpenHelper.query(
				"SELECT RKEY FROM resource WHERE resourceid = ?",
				new String[] { String.valueOf(id) });
		while (localCursor.moveToNext()) {
			str = localCursor.getString(localCursor.getColumnIndex("RKEY"));
		}
		localCursor.close();
		return str;
	}

	public void updateKey(int id, String RKEY) {
		ContentValues contentvalues = updatevalue(RKEY);
		dbOpenHelper.update("resource", contentvalues, "resourceid = ?",
				new String[] { String.valueOf(id) });
	}

	private ContentValues updatevalue(String RKEY) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("RKEY", RKEY);
		return contentvalues;
	}

}
