/*
 * Reads and writes the channelres table, which links channels to their resources. A channel's own
 * row is marked by resourceid 0, and a resource row carries the resource id and a channeltype of
 * 0. Insert and update return whether a row was written. The two list queries join channelres with
 * the channel or resource table and sort on orderid. Every text column read back is passed through
 * StringCodec.decode before it reaches a HomeEntity.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.ChannelEntity;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.textutil.StringCodec;

import java.util.ArrayList;

/**
 * 频道与栏目的对应表 channelres：频道自身一行（resourceid 0，c_type "c"），每个栏目一行（c_type "r"）
 */
public class ChannelResData {

	/**
	 * A shared instance from DatabaseOpenHelper.getInstance, so every ChannelResData uses the same
	 * helper.
	 */
	private DatabaseOpenHelper dbOpenHelper;

	public ChannelResData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * Writes the channel's own row: resourceid 0 and the channel type taken from the entity.
	 */
	public boolean insertCheRes(ChannelEntity entity, String cType, int orderId) {
		return insert(entity.getI_id(), 0, orderId, entity.getVc_channelType(), cType);
	}

	/**
	 * Writes a resource row under the resource's channel; channeltype is always 0 for these rows.
	 */
	public boolean insertCheRes(ResourceEntity entity, String cType, int orderId) {
		return insert(entity.getI_channelid(), entity.getI_id(), orderId, 0, cType);
	}

	private boolean insert(int channelId, int resourceId, int orderId, int channelType, String cType) {
		ContentValues values = new ContentValues();
		values.put("channelid", channelId);
		values.put("resourceid", resourceId);
		values.put("orderid", orderId);
		values.put("channeltype", channelType);
		values.put("c_type", cType);
		// A return value of -1 counts as failure; any other row id counts as success.
		return dbOpenHelper.insert("channelres", null, values) != -1;
	}

	/**
	 * Matches only the channel's own row (resourceid 0); orderid and resource rows are left
	 * unchanged.
	 */
	public boolean updateCheRes(ChannelEntity entity, String cType) {
		ContentValues values = new ContentValues();
		values.put("channeltype", entity.getVc_channelType());
		values.put("c_type", cType);
		return dbOpenHelper.update("channelres", values, "channelid = ? and resourceid = 0",
				new String[] { String.valueOf(entity.getI_id()) }) > 0;
	}

	/**
	 * Only c_type changes; the row is found by the channel and resource id pair, and orderid stays
	 * as it was.
	 */
	public boolean updateCheRes(ResourceEntity entity, String cType) {
		ContentValues values = new ContentValues();
		values.put("c_type", cType);
		return dbOpenHelper.update("channelres", values, "channelid = ? and resourceid = ?",
				new String[] { String.valueOf(entity.getI_channelid()), String.valueOf(entity.getI_id()) }) > 0;
	}

	/**
	 * The ids are compared as given, so the caller must pass them as strings.
	 */
	public boolean isExist(String channelId, String resourceId) {
		Cursor cursor = dbOpenHelper.query("select 1 from channelres where channelid = ? and resourceid = ?",
				new String[] { channelId, resourceId });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * An aggregate always returns one row, so moveToFirst succeeds even with no matches; the value
	 * then comes from reading NULL as an int. The channel's own row counts too: rows with orderid
	 * 1 and 3 give 3.
	 */
	public int getMaxOrderId(int channelId) {
		Cursor cursor = dbOpenHelper.query("select max(orderid) from channelres where channelid = ?",
				new String[] { String.valueOf(channelId) });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Deletes the resource from every channel. Passing "0" also matches every channel's own row.
	 */
	public void deleteByResid(String resourceId) {
		dbOpenHelper.delete("channelres", "resourceid = ?", new String[] { resourceId });
	}

	/** 频道下各栏目的 id，按顺序以 "," 连接 */
	public String getResidByChannelId(int channelId) {
		// Uses the same order as getResByChannelId: resources 5 then 9 give "5,9", and a channel
		// with no resources gives "".
		StringBuilder ids = new StringBuilder();
		for (HomeEntity entity : getResByChannelId(channelId)) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(entity.getI_id());
		}
		return ids.toString();
	}

	/**
	 * Same result as getResidByChannelId.
	 */
	public String getResidsByChannelId(int channelId) {
		return getResidByChannelId(channelId);
	}

	/** resIds 中第一个栏目的信息类型 */
	public String getInfoType(String resIds) {
		// Only the text before the first comma is used: "12,15" looks up 12. When no resource row
		// matches, the result is "".
		Cursor cursor = dbOpenHelper.query("select infotype from resource where resourceid = ?",
				new String[] { resIds.split(",")[0] });
		try {
			return cursor.moveToFirst() ? StringCodec.decode(cursor.getString(0)) : "";
		} finally {
			cursor.close();
		}
	}

	/** 频道下的栏目，按顺序 */
	public ArrayList<HomeEntity> getResByChannelId(int channelId) {
		ArrayList<HomeEntity> list = new ArrayList<HomeEntity>();
		// The inner join drops channelres rows whose resource has no row in the resource table,
		// and rows not marked 'r' are left out.
		Cursor cursor = dbOpenHelper.query("select r.resourceid, r.resourcename, r.resourcepic, r.resfirstinfo,"
				+ " r.url, r.showtype, r.hudongtype, r.c_type, r.infotype, r.haveNew, r.contenttype, cr.orderid"
				+ " from channelres cr join resource r on r.resourceid = cr.resourceid"
				+ " where cr.channelid = ? and cr.c_type = 'r' order by cr.orderid",
				new String[] { String.valueOf(channelId) });
		while (cursor.moveToNext()) {
			HomeEntity entity = new HomeEntity();
			entity.setI_id(cursor.getInt(0));
			entity.setVc_name(StringCodec.decode(cursor.getString(1)));
			entity.setVc_pic(StringCodec.decode(cursor.getString(2)));
			entity.setVc_info(StringCodec.decode(cursor.getString(3)));
			entity.setVc_url(StringCodec.decode(cursor.getString(4)));
			entity.showtype = StringCodec.decode(cursor.getString(5));
			entity.hudongtype = cursor.getInt(6);
			// Restype is read as an int from the resource table's own c_type column, not from
			// channelres.
			entity.setRestype(cursor.getInt(7));
			entity.setInfotype(StringCodec.decode(cursor.getString(8)));
			entity.setHaveNew(StringCodec.decode(cursor.getString(9)));
			entity.setContenttype(cursor.getInt(10));
			entity.setI_orderid(cursor.getInt(11));
			entity.setVc_flag("r");
			// Each resource carries its own id as a one-element id list, so code that splits
			// vc_resids on "," gets just this id.
			entity.setVc_resids(String.valueOf(cursor.getInt(0)));
			list.add(entity);
		}
		cursor.close();
		return list;
	}

	/** 首页的频道，按顺序 */
	public ArrayList<HomeEntity> getChannels() {
		ArrayList<HomeEntity> list = new ArrayList<HomeEntity>();
		// Every row with resourceid 0 across all channels is returned, and c_type is not checked.
		// Channel type and order come from channelres; name, info, picture, resids and haveNew
		// come from the channel table.
		Cursor cursor = dbOpenHelper.query("select c.channelid, c.channelname, c.channelinfo, c.channelpic, c.resids,"
				+ " c.haveNew, cr.channeltype, cr.orderid from channelres cr join channel c on c.channelid = cr.channelid"
				+ " where cr.resourceid = 0 order by cr.orderid", null);
		while (cursor.moveToNext()) {
			HomeEntity entity = new HomeEntity();
			entity.setI_id(cursor.getInt(0));
			entity.setVc_name(StringCodec.decode(cursor.getString(1)));
			entity.setVc_info(StringCodec.decode(cursor.getString(2)));
			entity.setVc_pic(StringCodec.decode(cursor.getString(3)));
			entity.setVc_resids(StringCodec.decode(cursor.getString(4)));
			entity.setHaveNew(StringCodec.decode(cursor.getString(5)));
			entity.setChannelType(cursor.getInt(6));
			entity.setI_orderid(cursor.getInt(7));
			// Channels are flagged "c" and resources "r", so a mixed list can tell them apart.
			entity.setVc_flag("c");
			list.add(entity);
		}
		cursor.close();
		return list;
	}
}
