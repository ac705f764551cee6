/*
 * Reads and writes the channel table through the shared DatabaseOpenHelper instance, and
 * getChannelPic also reads channelres and resource to choose a picture or fallback text for a
 * channel. Rows are matched by channelid, and channelid and picture text read back from the
 * database pass through StringCodec.decode before being returned, compared or rewritten.
 * insertChannelPic relies on isExistPic to skip writes when the stored picture already matches.
 * getChannelIdAll builds on getChaIdsAll to give a comma-joined id list.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.ChannelEntity;
import com.eldero.model.entity.HomeEntity;
import com.eldero.textutil.StringCodec;

import java.util.ArrayList;

public class ChannelData {

    private DatabaseOpenHelper dbOpenHelper;

    public ChannelData(Context context) {
        dbOpenHelper = DatabaseOpenHelper.getInstance(context);
    }

    /**
     * Removes every channel row; returns true unless the delete throws, in which case the
     * exception is printed and not rethrown.
     */
    public boolean deleteAll() {
        boolean b = false;
        try {
            dbOpenHelper.delete("channel", null, null);
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public boolean insertChannel(ChannelEntity entity) {
        boolean flag = false;
        ContentValues values = getContentValuesInsertChannel(entity);
        // A result of -1 from the helper's insert counts as failure.
        if (dbOpenHelper.insert("channel", null, values) != -1) {
            flag = true;
        }
        return flag;
    }

    private ContentValues getContentValuesInsertChannel(ChannelEntity entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("channelid", entity.getI_id());
        contentValues.put("channelname", entity.getVc_channelname());
        contentValues.put("channelinfo", entity.getVc_channelinfo());
        contentValues.put("channelpic", entity.getVc_channelpic());
        contentValues.put("flag", entity.getVc_flag());
        contentValues.put("resids", entity.getVc_resids());
        return contentValues;
    }

    public boolean updateChannel(ChannelEntity entity) {
        boolean flag = false;
        ContentValues values = getContentValuesUpdateChannel(entity);
        // True only when at least one row with this channelid changed; a missing row returns false
        // and nothing is inserted.
        if (0 < dbOpenHelper.update("channel", values, "channelid = ?", new String[] { String.valueOf(entity.getI_id()) })) {
            flag = true;
        }
        return flag;
    }

    /**
     * Unlike the insert values, these leave channelinfo and channelpic alone, so updateChannel
     * keeps a channel's stored picture and summary.
     */
    private ContentValues getContentValuesUpdateChannel(ChannelEntity entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("channelid", entity.getI_id());
        contentValues.put("channelname", entity.getVc_channelname());
        contentValues.put("flag", entity.getVc_flag());
        contentValues.put("resids", entity.getVc_resids());
        return contentValues;
    }

    public void updateChannelIsNew(HomeEntity entity) {
        ContentValues values = getContentValuesUpdateChannelIsNew(entity);
        // The update count is ignored, so a missing channel goes unnoticed.
        dbOpenHelper.update("channel", values, "channelid = ?", new String[] { String.valueOf(entity.getI_id()) });
    }

    private ContentValues getContentValuesUpdateChannelIsNew(HomeEntity entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("channelid", entity.getI_id());
        contentValues.put("HaveNew", entity.getHaveNew());
        return contentValues;
    }

    public ArrayList<String> getChaIdsAll(){
        ArrayList<String> channelids = new ArrayList<String>();
        // Returns every channelid, each decoded; an empty table gives an empty list.
        Cursor cursor = dbOpenHelper.query("channel", new String[]{"channelid"}, null, null, null, null, null);
        while(cursor.moveToNext()){
            channelids.add(StringCodec.decode(cursor.getString(0)));
        }
        cursor.close();
        return channelids;
    }

    public boolean isExist(String resdata){
        boolean issc = false;
        // The finally block closes the cursor even if moveToNext throws.
        Cursor cursor = dbOpenHelper.query("select channelid from channel where channelid = ?", new String[]{resdata});
        try{
          if(cursor.moveToNext()){
              issc = true;
          }
        }finally{
            cursor.close();
        }
        return issc;
    }

    /**
     * Writes rather than reads: it sets channelinfo and haveNew for one channel, with the array
     * ordered info, index, id to match the placeholders.
     */
    public void  getChannelInfo(String channelinfo , String channelid,String index){
        String sql = "update channel set channelinfo=? , haveNew=? where channelid=?";
        dbOpenHelper.execSQL(sql,new String[]{channelinfo,index,channelid});
    }

    /********************************************************************
     *获取栏目图片
     *@param channelid  栏目id
     *@return boolean 返回是否有栏目图片
     *********************************************************************/
    public boolean getChannelPic(String channelid) {
    	// Collects the integer ids of this channel's resources of c_type 'r'; rows 5 and 9 build
    	// "5,9," and the trailing comma is cut to give "5,9".
    	Cursor cursor = dbOpenHelper.query("select resourceid from channelres where channelid = ? and c_type='r'",
                new String[] { channelid });
        StringBuffer sb = new StringBuffer();
        while (cursor.moveToNext()) {
            sb.append(cursor.getInt(0) + ",");
        }
        cursor.close();
        String resid = sb.toString();
        if (resid == null || resid.length() <= 0) {

        }else{
            resid = resid.substring(0, resid.length() - 1);
        }
        // The id list is pasted into the IN clause and holds only integers from getInt; the
        // ordering and limit keep only the newest resource that has a non-empty picture.
        String sql = "select resourcepic from resource where length(resourcepic)>0 and resourceid IN("
                + resid + ") order by time desc limit 1";
        Cursor c = dbOpenHelper.query(sql, null);
        String pic = "";
        while (c.moveToNext()) {
            pic = StringCodec.decode(c.getString(0));
        }
        c.close();
        // With no picture, the newest resource's resfirstinfo is written into channelinfo and
        // false is returned; if no row is found, an empty string is written.
        if (pic.equals("")) {
            // no picture: store the latest resource's first info instead
            String firstInfo = "";
            String firstsql = "select resfirstinfo from resource where resourceid IN("
                    + resid + ") order by time desc limit 1";
            Cursor infoc = dbOpenHelper.query(firstsql, null);
            while (infoc.moveToNext()) {
                firstInfo = StringCodec.decode(infoc.getString(0));
            }
            infoc.close();
            String sqlinfo = "update channel set channelinfo=? where channelid=?";
            dbOpenHelper.execSQL(sqlinfo,new String[] { firstInfo , channelid});
            return false;

        } else {
            //store the channelpic to the database
            String sql_update = "update channel set channelpic=? where channelid=?";
            // The decoded picture goes into channelpic, and true tells the caller that a picture
            // exists.
            dbOpenHelper.execSQL(sql_update, new String[] { pic, channelid});
            return true;
        }
    }

    public boolean insertChannelPic(String channelpicurl,String chid, String index) {
        boolean flag = false;
        // Writes the picture and haveNew only for a non-empty url that differs from the stored
        // one, and returns true only then; repeating a call with the same url changes nothing.
        if (!channelpicurl.equals("")) {
            boolean b = isExistPic(channelpicurl, chid);
            if (!b) {
                String sql = "update channel set channelpic=? , haveNew=? where channelid=?";
                dbOpenHelper.execSQL(sql, new String[] { channelpicurl,index, chid });
                flag = true;
            }
        }
        return flag;
    }

    private boolean isExistPic(String channelpicurl,String channelid) {
        // True only when the stored, decoded picture equals channelpicurl; a missing row, an empty
        // stored picture or an empty argument gives false.
        boolean flag = true;
        String url_sql = "";
        Cursor cursor = null;
        if (!channelpicurl.equals("")) {
            cursor = dbOpenHelper.query("select channelpic from channel where channelid=?",
                            new String[] { channelid });
            if (cursor.moveToNext()) {
                url_sql = StringCodec.decode(cursor.getString(0));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (url_sql.equals("")) {
            flag = false;
        } else {
            if (url_sql.equals(channelpicurl)) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /*修改栏目名*/
    public void changeChannalName(HomeEntity entity) {
        ContentValues values = getvalues(entity.getVc_name());
        dbOpenHelper.update("channel", values, "channelid = ?", new String[] { String.valueOf(entity.getI_id()) });
    }

    private ContentValues getvalues(String channelName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("channelname", channelName);
        return contentValues;
    }
    //获取栏目的  字符串
    public String getChannelIdAll(){
        // Ids "3" and "7" build "3,7," and lose the trailing comma; no ids give "", and so does a
        // single empty id, whose lone "," has length 1.
        ArrayList<String> chaids = getChaIdsAll();
        StringBuffer sb = new StringBuffer();
        for(String id : chaids){
            sb.append(id);
            sb.append(",");
        }
        String resids = sb.toString();
        if(resids.length()<=1){
            resids="";
        }else{
            resids = resids.substring(0, resids.length()-1);
        }
        return resids;
    }


}
