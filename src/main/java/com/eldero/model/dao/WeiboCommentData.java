package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.CommentEntity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Data access for cached Weibo comments in the comment table, keyed by commentid.
 */
public class WeiboCommentData {

	private DatabaseOpenHelper dbOpenHelper;
	
	public WeiboCommentData(Context context)
  {
    dbOpenHelper = DatabaseOpenHelper.getInstance(context);
  }
	
	/**
	 * Returns false only for a null or empty list. Otherwise it returns true even if some inserts
	 * fail.
	 */
	public boolean insertInfoList(ArrayList<CommentEntity> paramList)
	  {
	    if ((paramList != null) && (paramList.size() != 0))
	    {
	      Iterator localIterator = paramList.iterator();
	      while (true)
	      {
	        if (!localIterator.hasNext())
	          return true;
	        
	          CommentEntity localEntity1 = (CommentEntity)localIterator.next();
	          // Existence is checked per entry before inserting, so ids already stored, or
	          // repeated in the list, are written once.
	          if (!isExist(localEntity1.getComment_id()))
	            insertCommentInfo(localEntity1);
	        
	     }
	    }
	    return false;
	  }
	
	public boolean insertCommentInfo(CommentEntity paramEntity)
	  {
	    ContentValues localContentValues = getCommentValuesForInsert(paramEntity);
	    long i = dbOpenHelper.insert("comment", null, localContentValues);
	    boolean flag = false;
	    // -1 is the failure value from the insert, and any other row id counts as success.
	    if (i != -1L)
	    {
	      flag = true;
	    }
	    return flag;
	  }
	
	private ContentValues getCommentValuesForInsert(CommentEntity paramEntity)
	  {
	    ContentValues localContentValues = new ContentValues();
	    localContentValues.put("commentid", paramEntity.getComment_id());
	    localContentValues.put("commenttime",paramEntity.getComment_time());
	    localContentValues.put("commenttext",paramEntity.getComment_text());
	    localContentValues.put("commentname",paramEntity.getComment_name());
	    localContentValues.put("commentinfoid",paramEntity.getComment_infoid());
	    return localContentValues;
	  }
	
	/**
	 * Read errors are printed and treated as "not stored".
	 */
	public boolean isExist(String paramStr)
	  {
	    Cursor localCursor = dbOpenHelper.query("SELECT commentid FROM comment WHERE commentid = ?", new String[] { paramStr });
	    try
	    {
	      if (localCursor.moveToNext())
	      {
	        return true;
	      }
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	    }
	    finally
	    {
	      localCursor.close();
	    }
	    return false;
	  }
	
	/**
	 * Failures are printed and otherwise ignored, so the caller cannot tell if rows remain.
	 */
	public void deleteCommentInfoAll()
	  {
	    try
	    {
	      dbOpenHelper.execSQL("DELETE FROM comment");
	      return;
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	    }
	  }
	
	/**
	 * paramStr is a comma-separated list of info ids. paramInt1 is the page size, defaulting to
	 * 20, and paramInt2 is the 1-based page, defaulting to 1. Rows come newest first by
	 * commenttime.
	 */
	public ArrayList<CommentEntity> getCommentInfoById(String paramStr, int paramInt1, int paramInt2)
	  {

	    ArrayList localArrayList = new ArrayList();
	    if ((paramStr == null) || (paramStr.equals("")) )
	    {
	      return localArrayList;
	    }
	    if (paramInt1 < 1)
	    {
	      paramInt1 = 20;
	    }
	    if (paramInt2 < 1)
	    {
	      paramInt2 = 1;
	    }
	    // For example, page 3 of size 20 gives offset 40 and limit "40,20".
	    int i = (paramInt2 - 1) * paramInt1;
	    String[] infoIds = paramStr.split(",");
	    StringBuilder placeholders = new StringBuilder();
	    for (int j = 0; j < infoIds.length; j++)
	    {
	      // Ids are trimmed and bound as parameters, so "a, b" becomes IN(?,?) with "a" and "b".
	      infoIds[j] = infoIds[j].trim();
	      if (j > 0)
	      {
	        placeholders.append(",");
	      }
	      placeholders.append("?");
	    }
	    Cursor localCursor = dbOpenHelper.query("comment", new String[] { "commentid", "commentinfoid", "commentname", "commenttext", "commenttime" }, "commentinfoid IN(" + placeholders.toString() + ")", infoIds, null, null, "commenttime desc", i + "," + paramInt1);
	    while (localCursor.moveToNext())
	    {
	        CommentEntity localCommentEntity = new CommentEntity();
		    	localCommentEntity.setComment_id(localCursor.getString(0));
		    	localCommentEntity.setComment_infoid(localCursor.getString(1));
		    	localCommentEntity.setComment_name(localCursor.getString(2));
		    	localCommentEntity.setComment_text(localCursor.getString(3));
		    	localCommentEntity.setComment_time(localCursor.getString(4));
		    	localArrayList.add(localCommentEntity);
	     
	    }
	    localCursor.close();
	    return localArrayList;
	  }
}
