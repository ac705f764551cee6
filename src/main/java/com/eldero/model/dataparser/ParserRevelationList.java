/*
 * Parses a response holding a brokeList array into RevelationListEntity objects. Each field is
 * copied only when present and non-null, and the haveMore flag is recorded in a static field. JSON
 * errors reach the caller.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.RevelationListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserRevelationList {
	
	/**
	 * Keeps its earlier value when haveMore is absent or null.
	 */
	public static boolean haveMore;
	
	public static ArrayList<RevelationListEntity> parserRevelationList(String json) throws JSONException {
		JSONObject brokeresource=new JSONObject(json);
		ArrayList<RevelationListEntity> list=new ArrayList<RevelationListEntity>();
		if (!brokeresource.isNull("haveMore")) {
			haveMore=brokeresource.getBoolean("haveMore");
		}
		if (!brokeresource.isNull("brokeList")) {
			JSONArray brokeList=brokeresource.getJSONArray("brokeList");
			
			if (brokeList!=null&&brokeList.length()>0) {
				for (int i = 0; i < brokeList.length(); i++) {
					if(brokeList.get(i) != null && brokeList.get(i).toString().length() != 0){
					JSONObject objfrom = new JSONObject(brokeList.get(i).toString());					
					RevelationListEntity rle=new RevelationListEntity();
					if (!objfrom.isNull("id")) {
						rle.setId(objfrom.getInt("id"));
					}
					if (!objfrom.isNull("title")) {
						rle.setTitle(objfrom.getString("title"));
					}
					if (!objfrom.isNull("content")) {
						// content and address are sent joined by a separator
						String content=objfrom.getString("content");
						// Given "text#_jmportal_#place", content becomes "text" and address
						// becomes "place". Pieces after a second separator are dropped, and
						// without a separator the whole string is the content.
						String[] contentlist=content.split("#_jmportal_#");
						if (contentlist.length>1) {
							rle.setContent(contentlist[0]);
							rle.setAddress(contentlist[1]);	
						}else {
							rle.setContent(objfrom.getString("content"));
						}
					}
					if (!objfrom.isNull("comment")) {
						rle.setComment(objfrom.getString("comment"));
					}
					if (!objfrom.isNull("createtime")) {
						// Keeps the first ten characters. A shorter value throws
						// StringIndexOutOfBoundsException, which is not a JSONException and
						// reaches the caller as such.
						rle.setCreatetime(objfrom.getString("createtime").substring(0,10));
					}
					if (!objfrom.isNull("picpath")) {
						rle.setPicpath(objfrom.getString("picpath"));
					}
					if (!objfrom.isNull("audiopath")) {
						rle.setAudiopath(objfrom.getString("audiopath"));
					}
					if (!objfrom.isNull("videopath")) {
						rle.setVideopath(objfrom.getString("videopath"));
					}
					if (!objfrom.isNull("audit")) {						
						rle.setAudit(objfrom.getString("audit"));
					}
					list.add(rle);
				  }
				}
			}
		}
		return list;
	}
}
