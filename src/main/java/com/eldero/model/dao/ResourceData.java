/*
 * Reads and writes the local resource table, keyed by resourceid, together with its link rows in
 * channelres. Each write builds a ContentValues in a private helper and passes it to
 * DatabaseOpenHelper. The update variants each set a different column subset for the row whose
 * resourceid matches the entity id. subResource and updateResPic also call ChannelResData:
 * subscribing adds a channel link after the resource insert, and a column status of 0 removes
 * links instead of updating. getResPic, getResIdsAll and getResById pass text columns through
 * StringCodec.decode before returning them.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.textutil.StringCodec;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;

import java.util.ArrayList;

public class ResourceData {
	/**
	 * Obtained in the constructor; shared by every query, insert and update below.
	 */
	private DatabaseOpenHelper dbOpenHelper;

	public ResourceData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	public boolean deleteAll() {
		// Deleting zero rows still counts as success, because only a negative count gives false.
		return dbOpenHelper.delete("resource", null, null) >= 0;
	}

	public boolean deleteResource(String resourceId) {
		String whereClause = "resourceid = ?";
		String[] whereArgs = new String[] { resourceId };

		// The same resourceid clause is applied to both tables, so the resource row and its
		// channelres links are removed together. The result is true only when neither delete count
		// is negative.
		int resourceRows = dbOpenHelper.delete("resource", whereClause, whereArgs);
		int linkRows = dbOpenHelper.delete("channelres", whereClause, whereArgs);
		if ((resourceRows >= 0) && (linkRows >= 0)) {
			return true;
		}
		return false;
	}
	
	public boolean subResource(ResourceEntity entity) {
		boolean flag = false;
		// The checks short-circuit from left to right, so an existing id or an id of 0 skips the
		// insert entirely. A channelres link is added only after the resource row is inserted,
		// using the next order value from getMaxOrderId for the entity's channel. If the link
		// insert returns false, the resource row stays and the method returns false.
		if (!isExist(entity.getI_id()) && entity.getI_id() != 0
				&& insertRes(entity)) {
			ChannelResData channelResData = new ChannelResData(
					WeimenHuApp.context);
			flag = channelResData.insertCheRes(entity, "r",
					channelResData.getMaxOrderId(entity.getI_channelid()));
		}
		return flag;
	}

	public boolean consUpdateRes(ResourceEntity entity) {
		ContentValues values = getConsUpdateRes(entity);
		long rows = this.dbOpenHelper.update("resource", values,
				"resourceid = ?",
				new String[] { String.valueOf(entity.getI_id()) });
		// True only when at least one row with this resourceid was changed.
		return rows > 0;
	}
	
	private ContentValues getConsUpdateRes(
			ResourceEntity entity) {
		ContentValues values = new ContentValues();
		values.put("resourcestate",
				entity.getI_id());
		return values;
	}
	
	public boolean consInsertRes(ResourceEntity entity) {
		ContentValues values = getConsInsertRes(entity);
		// Writes a short row holding only resourceid, resourcename, resourcestate and c_type; the
		// other columns are left to the table.
		long rows = this.dbOpenHelper.insert("resource", null, values);
		return rows > 0;
	}

	private ContentValues getConsInsertRes(ResourceEntity entity) {
		ContentValues values = new ContentValues();
		values.put("resourceid",
				entity.getI_id());
		values.put("resourcename",
				entity.getVc_resname());
		values.put("resourcestate",
				entity.getVc_respic());
		values.put("c_type", entity.getVc_type());
		return values;
	}

	/**
	 * Full insert with every resource column. It does not look for an existing id itself;
	 * subResource calls isExist before it.
	 */
	public boolean insertRes(ResourceEntity entity) {
		ContentValues values = getContentValuesInsertRes(entity);
		long rows = this.dbOpenHelper.insert("resource", null, values);
		return rows > 0;
	}

	private ContentValues getContentValuesInsertRes(
			ResourceEntity entity) {
		ContentValues values = new ContentValues();
		values.put("resourceid",
				entity.getI_id());
		values.put("resourcename",
				entity.getVc_resname());
		values.put("resourcepic",
				entity.getVc_respic());
		values.put("resourcecatepic",
				entity.getVc_resourcecatepic());
		values.put("resourcebackgroundpic",
				entity.getVc_resourcebackgroundpic());
		values.put("resfirstinfo",
				entity.getVc_resfirstinfo());
		values.put("parresourceid",
				entity.getI_parresourceid());
		values.put("flag", entity.getVc_flag());
		values.put("contenttype",
				entity.getVc_contenttype());
		values.put("columnstatus",
				entity.getVc_columnstatus());
		values.put("subnum", entity.getVc_subnum());
		values
				.put("subscribe", entity.getVc_subscribe());
		values.put("time", entity.getVc_time());
		values.put("c_type", entity.getVc_type());
		values.put("url", entity.getVc_url());
		values.put("showtype", entity.getShowtype());
		values.put("hudongtype",
				entity.getVc_hudongtype());
		values.put("infotype", entity.getInfotype());
		return values;
	}

	public boolean isExist(int id) {
		// A count query always yields one row, so the zero check is what separates absent ids from
		// present ones. The finally block closes the cursor on both early returns.
		Cursor cursor = this.dbOpenHelper.query(
				"SELECT count(resourceid) FROM resource WHERE resourceid = ?",
				new String[] { String.valueOf(id) });
		try {
			if (!cursor.moveToNext())
				return false;
			if (cursor.getInt(0) == 0)
				return false;
		} finally {
			cursor.close();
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
			// Counts non-null resourceid values across the whole table. Any exception is printed
			// and 0 is returned.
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
		StringBuffer buffer = new StringBuffer();
		Cursor c = null;
		try {
			c = dbOpenHelper.query("resource",
							new String[] { "resourceid" }, null, null, null,
							null, null);
			// Each id is decoded and followed by a comma, and the substring cuts the last comma.
			// With no rows the substring end is -1, which throws, so the catch path returns an
			// empty string.
			while (c.moveToNext()) {
				buffer.append(StringCodec.decode(c.getString(0)));
				buffer.append(",");
			}
			return buffer.toString().substring(0,
					buffer.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return "";
	}

	public boolean updateRes(ResourceEntity entity) {
		ContentValues values = getContentValuesUpdateRes(entity);
		long rows = this.dbOpenHelper.update("resource", values,
				"resourceid = ?",
				new String[] { String.valueOf(entity.getI_id()) });
		return rows > 0;
	}

	private ContentValues getContentValuesUpdateRes(
			ResourceEntity entity) {
		// Only the id and name columns are written; pictures, status and the other columns keep
		// their stored values.
		ContentValues values = new ContentValues();
		values.put("resourceid",
				entity.getI_id());
		values.put("resourcename",
				entity.getVc_resname());
		return values;
	}
	
	public void updateResIsNew(HomeEntity homeEntity) {
		ContentValues values = getContentValuesUpdateResIsNew(homeEntity);
		// Sets the HaveNew column for the matching row; whether any row matched is not reported.
		this.dbOpenHelper.update("resource", values,
				"resourceid = ?",
				new String[] { String.valueOf(homeEntity.getI_id()) });
	}

	private ContentValues getContentValuesUpdateResIsNew(
			HomeEntity homeEntity) {
		ContentValues values = new ContentValues();
		values.put("resourceid",
				homeEntity.getI_id());
		values.put("HaveNew", homeEntity.getHaveNew());
		return values;
	}
	
	public boolean updateResPic(ResourceEntity entity) {
		boolean flag = false;
		// columnstatus must parse as an int, or NumberFormatException escapes. Status 0 removes
		// the resource's channelres links through ChannelResData and reports true without touching
		// the resource row. Any other status updates the row and reports whether one matched.
		if (Integer.parseInt(entity.getVc_columnstatus()) == 0) {
			new ChannelResData(WeimenHuApp.context)
					.deleteByResid(String.valueOf(entity.getI_id()));
			flag = true;
		} else {
			ContentValues values = getContentValuesUpdateResPic(entity);
			long rows = this.dbOpenHelper.update("resource", values,
					"resourceid = ?", new String[] { String
							.valueOf(entity.getI_id()) });
			if (rows > 0)
				flag = true;
			else
				flag = false;
		}
		return flag;
	}

	private ContentValues getContentValuesUpdateResPic(
			ResourceEntity entity) {
		ContentValues values = new ContentValues();
		values.put("resourceid", entity.getI_id());
		values.put("resourcename",
				entity.getVc_resname());
		values.put("resourcepic",
				entity.getVc_respic());
		values.put("resfirstinfo",
				entity.getVc_resfirstinfo());
		values.put("columnstatus",
				entity.getVc_columnstatus());
		values.put("time", entity.getVc_time());
		// haveNew is written only when the entity carries "1", so this update can set the flag but
		// never clears it. SQLite column names ignore case, so this is the same column that
		// updateResIsNew writes as HaveNew.
		if (!"".equals(entity.getHaveNew())
				&& "1".equals(entity.getHaveNew()))
			values.put("haveNew", entity.getHaveNew());
		return values;
	}
	
	public boolean updateSonRes(ResourceEntity entity) {
		ContentValues values = getContentValuesUpdateSonRes(entity);
		long rows = this.dbOpenHelper.update("resource", values,
				"resourceid = ?",
				new String[] { String.valueOf(entity.getI_id()) });
		return rows > 0;
	}

	private ContentValues getContentValuesUpdateSonRes(
			ResourceEntity entity) {
		// Writes the columns a child resource needs, including parresourceid, which getSonResids
		// later filters on.
		ContentValues values = new ContentValues();
		values.put("resourceid",
				entity.getI_id());
		values.put("resourcename",
				entity.getVc_resname());
		values.put("resourcepic",
				entity.getVc_respic());
		values.put("c_type", entity.getVc_type());
		values.put("contenttype",
				entity.getVc_contenttype());
		values.put("parresourceid",
				entity.getI_parresourceid());
		return values;
	}

	public ArrayList<String> getResPic() {
		ArrayList<String> pics = new ArrayList<String>();
		Cursor cursor = this.dbOpenHelper.query(
				"SELECT resourcepic FROM resource ", null);
		// Every row's picture value is decoded and added in cursor order; rows are neither
		// filtered nor deduplicated.
		while (cursor.moveToNext())
			pics.add(StringCodec.decode(cursor.getString(0)));
		cursor.close();
		return pics;
	}

	public String getSonResids(int parentId) {
		Cursor cursor = this.dbOpenHelper
				.query("SELECT resourceid FROM resource WHERE parresourceid = ?",
						new String[] { String.valueOf(parentId) });
		StringBuffer buffer = new StringBuffer();
		while (cursor.moveToNext()) {
			// Child ids are joined with commas and the last comma is cut. For example, children 8
			// and 9 of parent 5 give "8,9", and no children give an empty string.
			buffer.append(cursor.getInt(0));
			buffer.append(",");
		}
		String str = buffer.toString();
		if (!str.equals(""))
			str = str.substring(0, str.length() - 1);
		cursor.close();
		return str;
	}
	
	/**
	 * Always returns an entity. An unknown id gives one with default fields, and if several rows
	 * match, the last one wins. Text columns go through StringCodec.decode, while the two integer
	 * columns are read as they are.
	 */
	public ResourceEntity getResById(int id) {
		Cursor cursor = this.dbOpenHelper
				.query(
						"resource",
						new String[] { "resourceid", "resourcename",
								"resourcepic", "resourcecatepic",
								"resourcebackgroundpic", "resfirstinfo",
								"parresourceid", "flag", "contenttype",
								"columnstatus", "subnum", "subscribe", "time",
								"c_type", "infotype" }, "resourceid = ?",
						new String[] { String.valueOf(id) }, null, null,
						null, null);
		ResourceEntity entity = new ResourceEntity();
		while (cursor.moveToNext()) {
			entity.setI_id(cursor.getInt(0));
			entity.setVc_resname(StringCodec.decode(cursor.getString(1)));
			entity.setVc_respic(StringCodec.decode(cursor.getString(2)));
			entity.setVc_resourcecatepic(StringCodec.decode(cursor.getString(3)));
			entity.setVc_resourcebackgroundpic(StringCodec.decode(cursor.getString(4)));
			entity.setVc_resfirstinfo(StringCodec.decode(cursor.getString(5)));
			entity.setI_parresourceid(cursor.getInt(6));
			entity.setVc_flag(StringCodec.decode(cursor.getString(7)));
			entity.setVc_contenttype(StringCodec.decode(cursor.getString(8)));
			entity.setVc_columnstatus(StringCodec.decode(cursor.getString(9)));
			entity.setVc_subnum(StringCodec.decode(cursor.getString(10)));
			entity.setVc_subscribe(StringCodec.decode(cursor.getString(11)));
			entity.setVc_time(StringCodec.decode(cursor.getString(12)));
			entity.setVc_type(StringCodec.decode(cursor.getString(13)));
			entity.setInfotype(StringCodec.decode(cursor.getString(14)));
		}
		cursor.close();
		return entity;
	}

	public String getKey(int id) {
		String str = "";
		Cursor cursor = dbOpenHelper.query(
				"SELECT RKEY FROM resource WHERE resourceid = ?",
				new String[] { String.valueOf(id) });
		// If several rows match, the last one wins; with no match the method returns the initial
		// empty string.
		while (cursor.moveToNext()) {
			str = cursor.getString(cursor.getColumnIndex("RKEY"));
		}
		cursor.close();
		return str;
	}

	public void updateKey(int id, String RKEY) {
		// Only RKEY is written; an id with no row changes nothing, and nothing is reported.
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
