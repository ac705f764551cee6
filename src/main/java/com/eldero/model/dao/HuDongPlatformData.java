/*
 * Writes transaction-number and query-code pairs to the HUDONGFILE table and reads them all back
 * through the helper obtained in the constructor.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.HudongPlatformSubmitEntity;

import java.util.ArrayList;

public class HuDongPlatformData {
	private DatabaseOpenHelper dbOpenHelper;
	public HuDongPlatformData(Context c)
	{
		dbOpenHelper=DatabaseOpenHelper.getInstance(c);
	}
	public void insertTable(HudongPlatformSubmitEntity subEntity){
		ContentValues cv=getContentValues(subEntity);
		long l=dbOpenHelper.insert("HUDONGFILE", null, cv);
		System.out.println("==========插进去没有======="+">"+l);
	}
	private ContentValues getContentValues(HudongPlatformSubmitEntity entity)
	{
		ContentValues cv=new ContentValues();
		// Only these two columns get values from this map; tid is not set here.
		cv.put("transactno", entity.getSubmitTransactno());
		cv.put("querycode", entity.getSubmitQuerycode());
		return cv;
	}
	public ArrayList<HudongPlatformSubmitEntity> getFileCode(){
		ArrayList<HudongPlatformSubmitEntity> datalist=new ArrayList<HudongPlatformSubmitEntity>();
		Cursor cursor=null;
        try {
        	// No selection arguments, so every row is read, ordered by ascending tid.
        	cursor= dbOpenHelper.query("HUDONGFILE",new  String[]{"transactno","querycode" }, null, null, null,null,"tid asc");
			while(cursor.moveToNext()){
				HudongPlatformSubmitEntity entity=new HudongPlatformSubmitEntity();
				entity.setSubmitTransactno(cursor.getString(cursor.getColumnIndex("transactno")));
				entity.setSubmitQuerycode(cursor.getString(cursor.getColumnIndex("querycode")));
				datalist.add(entity);
			}
        } catch (Exception e) {
        	// The exception is printed and swallowed, so callers get the rows read before the
        	// failure, possibly an empty list, rather than an exception.
        	e.printStackTrace();
		}finally{
			// The cursor stays null if query itself threw.
			if(cursor!=null){
				cursor.close();
			}
		}
		return datalist;
	}
}
