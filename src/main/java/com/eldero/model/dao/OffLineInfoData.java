/*
 * Stores offline news items in the "info" table through the helper from
 * DatabaseOpenHelper.getInstance and reads them back one page at a time. insertInfo writes isread
 * as "false". updateInfo rewrites the other columns but leaves isread alone, so a flag set through
 * isRead survives later syncs. getInfoById turns rows back into entities, passing text columns
 * through StringCodec.decode and asking OffLineCollectionData whether each item is collected.
 * getResSinceInfoTimes reports the newest infotime for each resource id as two comma-joined
 * strings in matching order. insertChaxun writes a transaction number and query code to the
 * chaxunlist table.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.textutil.StringCodec;

import java.util.ArrayList;
import java.util.HashMap;

public class OffLineInfoData {

	private DatabaseOpenHelper dbOpenHelper;
	public static boolean isNext = false;//是否有下一页数据

	public OffLineInfoData(Context context) {
		// Every instance talks to the database only through whatever helper getInstance returns
		// for this context.
		dbOpenHelper = DatabaseOpenHelper.getInstance(context);
	}

	public boolean insertInfo(OffLineInfoEntity info) {
		ContentValues contentValues = getContentValuesInsertCollection(info);
		long i = dbOpenHelper.insert("info", null, contentValues);
		// A row id of -1 marks a failed insert, so any other value counts as success.
		return i != -1l;
	}
	
	/**
	 * 组装一条消息信息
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
		// Stored as the text "false", not a boolean; getInfoById treats only the exact text "true"
		// as read.
		values.put("isread", "false");
		values.put("key", info.getKey());
		values.put("topid",info.getTopId());
		values.put("orderid", info.getOrderid());
		values.put("poilocation", info.getVc_poiLocation());
		values.put("poitype",info.getPoiType());
		values.put("address",info.getAddress());
		values.put("source",info.getSource());
		return values;
	}

	/**
	 * Same columns as the insert values except isread, so updating an item the user has already
	 * read keeps it marked read.
	 */
	private ContentValues getContentValuesUpdateInfoNoRead(
			OffLineInfoEntity info) {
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
		values.put("key", info.getKey());
		values.put("topid",info.getTopId());
		values.put("orderid", info.getOrderid());
		values.put("poilocation", info.getVc_poiLocation());
		values.put("poitype",info.getPoiType());
		values.put("address",info.getAddress());
		values.put("source", info.getSource());
		return values;
	}

	/**
	 * Items whose infoid is already stored are skipped rather than updated. The result is true for
	 * any non-empty list unless an exception escapes; single insert results are not checked. A
	 * null or empty list gives false.
	 */
	public boolean insertInfo(ArrayList<OffLineInfoEntity> infos) {
		try {
			if (infos != null && infos.size() != 0) {
				for (int i = 0; i < infos.size(); i++) {
					if (!isExist(String.valueOf(infos.get(i).getI_id()))) {
						insertInfo(infos.get(i));
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean updateInfo(OffLineInfoEntity info) {
		ContentValues values = getContentValuesUpdateInfoNoRead(info);
		// Matches on infoid and gives true only if some row changed, so an id that is not stored
		// yet returns false and nothing is inserted.
		return dbOpenHelper.update("info", values, "infoid = ?",
				new String[] { info.getI_id() }) > 0;
	}

	/**
	 * ids goes verbatim inside IN(...), so it must already be a comma-separated list such as 3,7.
	 * Pages start at 1, and page 0 or below is raised to 1. The limit string is SQLite's
	 * "offset,count" form: pagesize 10 and page 3 give initPos 20 and "20,10", which is rows 21 to
	 * 30. Only "r" and "c" build a query.
	 */
	public ArrayList<OffLineInfoEntity> getInfoById(String ids, int pagesize,
			int page,String sitetype) {
		ArrayList<OffLineInfoEntity> infos = new ArrayList<OffLineInfoEntity>();
		Cursor cursor = null;
		if (ids != null && !ids.equals("")) {
			if (page < 1)
				page = 1;
			int initPos = pagesize * (page - 1);
			// "r" reads 23 columns ordered by topid and then orderid, both descending; "c" reads
			// the first 17 and sorts by infotime, newest first.
			if("r".equals(sitetype)){
			cursor = dbOpenHelper
					.query("info",
							new String[] { "infoid", "infotitle", "infofrom",
									"infopic", "infobigpic", "inforesourceid",
									"infostatus", "infosubtext",
									"infocontenttext", "infotime",
									"infotitleurl", "inserttime",
									"infovideopath", "infoaudiopath",
									"weibofrom", "isread","source","key","topid","orderid","poilocation","poitype","address"}, "inforesourceid IN("
									+ ids + ")", null, null, null,"topid desc,orderid desc",
							String.valueOf(initPos) + "," + pagesize);
			}else if("c".equals(sitetype)){
				cursor = dbOpenHelper
						.query("info",
								new String[] { "infoid", "infotitle", "infofrom",
										"infopic", "infobigpic", "inforesourceid",
										"infostatus", "infosubtext",
										"infocontenttext", "infotime",
										"infotitleurl", "inserttime",
										"infovideopath", "infoaudiopath",
										"weibofrom", "isread","source"}, "inforesourceid IN("
										+ ids + ")", null, null, null,"infotime desc",
								String.valueOf(initPos) + "," + pagesize);
			}
			// Column indexes follow the projection order. Indexes 0 to 16 exist in both
			// projections, and 17 to 22 only in the "r" one, hence the check further down.
			while (cursor.moveToNext()) {
				OffLineInfoEntity i = new OffLineInfoEntity();
				// id
				i.setI_id(cursor.getString(0));

				// 标题
				i.setVc_infotitle(StringCodec.decode(cursor.getString(1)));

				// 栏目名称
				i.setVc_infofrom(StringCodec.decode(cursor.getString(2)));

				// 头图
				i.setVc_infopic(StringCodec.decode(cursor.getString(3)));

				// 大图
				i.setVc_infobigpic(StringCodec.decode(cursor.getString(4)));

				// 资源id
				i.setI_inforesourceid(cursor.getInt(5));

				// 状态
				i.setVc_infostatus(StringCodec.decode(cursor.getString(6)));

				// 摘要文本
				i.setVc_infosubtext(StringCodec.decode(cursor.getString(7)));

				// 详细内容
				i.setVc_infocontenttext(StringCodec.decode(cursor.getString(8)));

				// 发表时间
				i.setVc_infotime(StringCodec.decode(cursor.getString(9)));

				// 地址
				i.setVc_infotitleurl(StringCodec.decode(cursor.getString(10)));

				// 插入时间
				i.setVc_inserttime(StringCodec.decode(cursor.getString(11)));

				// 视频地址
				i.setVc_infovideopath(StringCodec.decode(cursor.getString(12)));

				// 音频地址
				i.setVc_infoaudiopath(StringCodec.decode(cursor.getString(13)));

				// 来自微博
				i.setVc_weibofrom(StringCodec.decode(cursor.getString(14)));

				// Read without StringCodec.decode because this class stores the plain words "true"
				// or "false" here.
				String isRead = cursor.getString(15);			

				// 来源
				i.setSource(StringCodec.decode(cursor.getString(16)));
				
				// Must match the projection choice above, or getString(17) and later calls would
				// ask for columns the "c" cursor lacks.
				if ("r".equals(sitetype)){
					
					//key
					i.setKey(StringCodec.decode(cursor.getString(17)));
					
					//置顶id
					i.setTopId(StringCodec.decode(cursor.getString(18)));
					
					//orderid
					i.setOrderid(StringCodec.decode(cursor.getString(19)));
					
					//POI定位
					i.setVc_poiLocation(StringCodec.decode(cursor.getString(20)));
					
					//POI类型
					i.setPoiType(cursor.getInt(21));
					
					//地址
					i.setAddress(StringCodec.decode(cursor.getString(22)));
					
				}
				
				
				// Any other value, null included, counts as unread.
				if ("true".equals(isRead)) {
					i.setB_isRead(true);
				} else {
					i.setB_isRead(false);
				}
				
				//收藏状态 由此处判断
				OffLineCollectionData cd = new OffLineCollectionData(WeimenHuApp.appContext);
				// Collected state is not kept in the info table, so each row costs one lookup
				// through a new OffLineCollectionData built on the application context.
				i.setB_isCollect(cd.isExist(cursor.getString(0)));
				
				infos.add(i);
			}
			cursor.close();
		}
		return infos;
	}

	/**
	 * True when at least one row has this infoid. If reading the cursor throws, the answer is
	 * false. The cursor is closed in every case.
	 */
	public boolean isExist(String infoid) {
		boolean flag = true;
		String sql = "SELECT infoid FROM info WHERE infoid = ?";
		Cursor c = dbOpenHelper.query(sql, new String[] { infoid });
		try {
			flag = c.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {
			c.close();
		}
		return flag;
	}

	/**
	 * Empties the whole table; any error is printed and swallowed.
	 */
	public void deleteInfoAll() {
		try {
			String sql = "DELETE FROM info";
			dbOpenHelper.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//根据资源id删除离线信息
	public void deleteInfobyResId(int id){
		try {
			String sql = "DELETE FROM info where inforesourceid = ?";
			// The id is bound as a parameter; any failure is swallowed without a trace.
			dbOpenHelper.execSQL(sql, new Integer[]{id});
		} catch (Exception e) {
		}
	}
	/**
	 * 已读
	 */
	public boolean isRead(String id) {
		// Sets only isread to "true" for the given infoid; true if some row changed.
		ContentValues values = getContentValuesIsRead();
		return dbOpenHelper.update("info", values, "infoid = ?",
				new String[] { id }) > 0;
	}

	private ContentValues getContentValuesIsRead() {
		ContentValues values = new ContentValues();
		values.put("isread", "true");
		return values;
	}

	/**
	 * For stored rows of resource 3 and resource 5, the result maps "resIds" to "3,5" and
	 * "resSinceInfoTimes" to the two decoded maximum times in the same order. Each value is
	 * appended with a comma, and substring(0, length-1) removes the last one. With no rows,
	 * substring(0,-1) throws, and the catch sets both keys to "".
	 */
	public HashMap<String, String> getResSinceInfoTimes() {
		Cursor cursor = null;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		StringBuffer sinceInfoTimes = new StringBuffer();
		StringBuffer resids = new StringBuffer();
		try {
			// max(infotime) compares the stored text as strings; decoding happens only after the
			// maximum is picked.
			String sql = "Select max(infotime),inforesourceid From info group by inforesourceid order by inforesourceid asc";
			cursor = dbOpenHelper.query(sql, null);
			while (cursor.moveToNext()) {
				sinceInfoTimes.append(StringCodec.decode(cursor.getString(0)));
				sinceInfoTimes.append(",");
				resids.append(cursor.getInt(1));
				resids.append(",");
			}
			hashMap.put("resSinceInfoTimes",
					sinceInfoTimes.toString().substring(0,
							sinceInfoTimes.length() - 1));
			hashMap.put("resIds", resids.toString().substring(0,
					resids.length() - 1));
		} catch (Exception e) {
			e.printStackTrace();
			hashMap.put("resSinceInfoTimes", "");
			hashMap.put("resIds", "");
		} finally {
			cursor.close();
		}
		return hashMap;
	}

	/**
	 * Queries the whole table with no filter; the loop walks every row, but the result is simply
	 * whether there was at least one.
	 */
	public boolean isHaveData() {
		boolean isHaveData = false;
		String sql = "info";
		Cursor cursor = dbOpenHelper.query(sql, null, null, null, null, null,
				null);
		while (cursor.moveToNext()) {
			isHaveData = true;
		}
		cursor.close();
		return isHaveData;
	}

	public boolean insertChaxun(String transactno, String  querycode){
		ContentValues contentValues = getContentValuesChaxun(transactno , querycode);
		long i = dbOpenHelper.insert("chaxunlist", null, contentValues);
		// Same -1 failure rule as insertInfo.
		return i != -1l;
	}
	private ContentValues getContentValuesChaxun(String transactno, String  querycode) {
		ContentValues values = new ContentValues();
		values.put("transactno", transactno);
		values.put("querycode", querycode);
		return values;
	}
}
