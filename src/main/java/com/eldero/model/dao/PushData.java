/*
 * Saves pushed messages to the local push table and reads them back for display. Inserts are
 * skipped when a row with the same info_id already exists; attachments are joined into one
 * comma-separated column and split again on read. Messages are paged out 20 at a time, newest
 * info_time first, and can be marked read or deleted by info_id.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.PushDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于推送信息保存在数据中数据库操作
 * 
 */
public class PushData {
	private DatabaseOpenHelper dbOpenHelper;

	public PushData(Context context) {
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	/**
	 * 将后台推送过来的信息保存到本地数据库中
	 * 
	 * @param pushDetailsEntity
	 */
	public void insertPushInfo(PushDetailsEntity pushDetailsEntity) {
		// getPushValues returns null for an info_id that is already stored, which is the only case
		// where nothing is inserted.
		ContentValues values = getPushValues(pushDetailsEntity);
		if (values != null) {
			dbOpenHelper.insert("push", null, values);
		}

	}

	/**
	 * 判断推送过来的信息是否本地数据库中存在
	 * 
	 * @param infoId
	 */
	private boolean isExistInfo(String infoId) {
		// Uses a raw query and returns true when any push row has this info_id; the cursor is
		// closed on every path.
		Cursor cursor = null;
		try {
			cursor = dbOpenHelper.query("select * from push where info_id = ?",
					new String[] { infoId });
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

	/**
	 * 将实体数据转换为数据库的值，信息已存在时返回null
	 * 
	 * @param pushDetailsEntity
	 */
	private ContentValues getPushValues(PushDetailsEntity pushDetailsEntity) {
		if (isExistInfo(pushDetailsEntity.getInfoId())) {
			return null;
		}
		// Stays empty when there are no attachments, so the column is stored as "" rather than
		// null.
		StringBuilder attachmentString = new StringBuilder();
		ContentValues values = new ContentValues();
		values.put("info_id", pushDetailsEntity.getInfoId());
		values.put("info_title", pushDetailsEntity.getInfoTitle());
		values.put("info_url", pushDetailsEntity.getInfoUrl());
		values.put("info_type", pushDetailsEntity.getInfoType());
		values.put("subtext", pushDetailsEntity.getSubtext());
		values.put("content", pushDetailsEntity.getContent());
		values.put("info_time", pushDetailsEntity.getInfoTime());
		System.out.println("inof_time------- "+pushDetailsEntity.getInfoTime());
		values.put("classficationId", pushDetailsEntity.getClassficationId());
		if (pushDetailsEntity.getAttachment() != null
				&& pushDetailsEntity.getAttachment().size() > 0) {
			List<String> attachmentList = pushDetailsEntity.getAttachment();
			for (int i = 0; i < attachmentList.size(); i++) {
				attachmentString.append(attachmentList.get(i)).append(",");
			}
			// Drops the trailing comma: attachments ["a","b"] are stored as "a,b".
			attachmentString.deleteCharAt(attachmentString.length() - 1);
		}
		values.put("attachment", attachmentString.toString());
		if (pushDetailsEntity.isReaded()) {
			values.put("is_readed", "true");
		} else {
			// Any value other than "true" is read back as unread by getInfoBySortId.
			values.put("is_readed", "fasle");
		}

		return values;
	}

	/**
	 * 根据页码获取缓存的推送信息，返回值为ArrayList<PushDetailsEntity>类型
	 * 
	 * @param pageNo
	 */
	public ArrayList<PushDetailsEntity> getInfoBySortId(int pageNo) {
		Cursor cursor = null;
		ArrayList<PushDetailsEntity> pushDetailsEntitieList = new ArrayList<PushDetailsEntity>();
		PushDetailsEntity pushDetailsEntity;
		// Fixed page size of 20: pageNo 1 gives "limit 0,20" and pageNo 3 gives "limit 40,20".
		int pageSize = 20;
		int offset = (pageNo - 1) * pageSize;
		try {
			String sql = "select *from push order by info_time desc"
					+ " limit " + offset + "," + pageSize;
			cursor = dbOpenHelper.query(sql, null);
			while (cursor.moveToNext()) {
				pushDetailsEntity = new PushDetailsEntity();
				pushDetailsEntity.setInfoId(cursor.getString(cursor
						.getColumnIndex("info_id")));
				pushDetailsEntity.setInfoTitle(cursor.getString(cursor
						.getColumnIndex("info_title")));
				pushDetailsEntity.setInfoUrl(cursor.getString(cursor
						.getColumnIndex("info_url")));
				pushDetailsEntity.setInfoType(cursor.getString(cursor
						.getColumnIndex("info_type")));
				pushDetailsEntity.setSubtext(cursor.getString(cursor
						.getColumnIndex("subtext")));
				pushDetailsEntity.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				pushDetailsEntity.setInfoTime(cursor.getString(cursor
						.getColumnIndex("info_time")));
				pushDetailsEntity.setClassficationId(cursor.getString(cursor
						.getColumnIndex("classficationId")));
				// A stored "" gives an empty list. An attachment containing a comma comes back as two
				// entries.
				String attachments[] = cursor.getString(
						cursor.getColumnIndex("attachment")).split(",");
				int index = 0;
				ArrayList<String> list = new ArrayList<String>();
				while (index < attachments.length) {
					// Empty pieces are dropped, so stored "" yields an empty list instead of one
					// blank entry.
					if (attachments[index].length() > 0)
						list.add(attachments[index]);
					index++;
				}
				pushDetailsEntity.setAttachment(list);
				// Only the exact string "true" counts as read.
				pushDetailsEntity.setReaded((cursor.getString(cursor
						.getColumnIndex("is_readed"))).equals("true") ? true
						: false);
				pushDetailsEntitieList.add(pushDetailsEntity);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pushDetailsEntitieList;
	}

	/**
	 * 将推送信息的阅读状态改为已阅读
	 * 
	 * @param pushId
	 */
	public void updateInfoIsReader(String pushId) {
		// Sets is_readed to "true" on every row whose info_id matches pushId; no match changes
		// nothing.
		dbOpenHelper.update("push", getContentvaluesIsReade(),
				"info_id = ?", new String[] { pushId });
	}

	/**
	 * 更新的值
	 */
	private ContentValues getContentvaluesIsReade() {
		ContentValues cv = new ContentValues();
		cv.put("is_readed", "true");
		return cv;
	}
	
	/**
	 * 删除对应的推送信息
	 * 
	 * @param id
	 */
	public boolean deletePushDetails(String id) {
		// Returns true whenever the delete count is zero or more, so deleting an id that does not
		// exist still reports true.
		int  s = dbOpenHelper.delete("push", "info_id = ?",
				new String[] { id });
		if (s >= 0) {
			return true;
		}
		return false;
	}
}
