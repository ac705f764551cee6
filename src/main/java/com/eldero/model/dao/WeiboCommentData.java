/*
 * Caches comments in the local comment table and reads them back a page at a time for a list of
 * info ids. For each entry, insertInfoList calls isExist before insertCommentInfo, so a comment id
 * already stored is skipped rather than inserted twice. All access goes through the
 * DatabaseOpenHelper instance set in the constructor.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.CommentEntity;

import java.util.ArrayList;
import java.util.Iterator;

public class WeiboCommentData {

	private DatabaseOpenHelper dbOpenHelper;
	
	public WeiboCommentData(Context context)
  {
    dbOpenHelper = DatabaseOpenHelper.getInstance(context);
  }
	
	public boolean insertInfoList(ArrayList<CommentEntity> comments)
	  {
	    // Returns false only for a null or empty list. Otherwise it returns true once every entry
	    // is processed, whatever each individual insert returned.
	    if ((comments != null) && (comments.size() != 0))
	    {
	      Iterator<CommentEntity> iterator = comments.iterator();
	      while (true)
	      {
	        if (!iterator.hasNext())
	          return true;
	        
	          CommentEntity comment = iterator.next();
	          if (!isExist(comment.getComment_id()))
	            insertCommentInfo(comment);
	        
	     }
	    }
	    return false;
	  }
	
	public boolean insertCommentInfo(CommentEntity comment)
	  {
	    ContentValues values = getCommentValuesForInsert(comment);
	    long rowId = dbOpenHelper.insert("comment", null, values);
	    boolean flag = false;
	    // The helper's insert returns -1 on failure, which maps to false; any other row id maps to
	    // true.
	    if (rowId != -1L)
	    {
	      flag = true;
	    }
	    return flag;
	  }
	
	private ContentValues getCommentValuesForInsert(CommentEntity comment)
	  {
	    ContentValues values = new ContentValues();
	    values.put("commentid", comment.getComment_id());
	    values.put("commenttime",comment.getComment_time());
	    values.put("commenttext",comment.getComment_text());
	    values.put("commentname",comment.getComment_name());
	    values.put("commentinfoid",comment.getComment_infoid());
	    return values;
	  }
	
	public boolean isExist(String commentId)
	  {
	    Cursor cursor = dbOpenHelper.query("SELECT commentid FROM comment WHERE commentid = ?", new String[] { commentId });
	    try
	    {
	      // Any matching row means the comment exists. A read error is printed and treated as
	      // absent, and finally still closes the cursor.
	      if (cursor.moveToNext())
	      {
	        return true;
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    finally
	    {
	      cursor.close();
	    }
	    return false;
	  }
	
	public void deleteCommentInfoAll()
	  {
	    try
	    {
	      // Clears every cached comment with raw SQL; a failure is printed and not rethrown.
	      dbOpenHelper.execSQL("DELETE FROM comment");
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
	
	/**
	 * ids is a comma-separated list of info ids. pageSize is the page size, defaulting to
	 * 20, and page is the 1-based page, defaulting to 1. Rows come newest first by
	 * commenttime.
	 */
	public ArrayList<CommentEntity> getCommentInfoById(String ids, int pageSize, int page)
	  {

	    ArrayList<CommentEntity> list = new ArrayList<CommentEntity>();
	    if ((ids == null) || (ids.equals("")) )
	    {
	      return list;
	    }
	    if (pageSize < 1)
	    {
	      pageSize = 20;
	    }
	    if (page < 1)
	    {
	      page = 1;
	    }
	    // For example, page 3 with pageSize 20 gives offset 40. The limit "40,20" then skips 40
	    // rows and returns up to 20.
	    int offset = (page - 1) * pageSize;
	    // Each id is trimmed and bound to its own placeholder, so "4, 5" becomes IN(?,?) with the
	    // arguments 4 and 5; the values are bound, not pasted into the SQL text.
	    String[] infoIds = ids.split(",");
	    StringBuilder placeholders = new StringBuilder();
	    for (int j = 0; j < infoIds.length; j++)
	    {
	      infoIds[j] = infoIds[j].trim();
	      if (j > 0)
	      {
	        placeholders.append(",");
	      }
	      placeholders.append("?");
	    }
	    Cursor cursor = dbOpenHelper.query("comment", new String[] { "commentid", "commentinfoid", "commentname", "commenttext", "commenttime" }, "commentinfoid IN(" + placeholders.toString() + ")", infoIds, null, null, "commenttime desc", offset + "," + pageSize);
	    while (cursor.moveToNext())
	    {
	        CommentEntity comment = new CommentEntity();
		    	comment.setComment_id(cursor.getString(0));
		    	comment.setComment_infoid(cursor.getString(1));
		    	comment.setComment_name(cursor.getString(2));
		    	comment.setComment_text(cursor.getString(3));
		    	comment.setComment_time(cursor.getString(4));
		    	list.add(comment);
	     
	    }
	    cursor.close();
	    return list;
	  }
}
