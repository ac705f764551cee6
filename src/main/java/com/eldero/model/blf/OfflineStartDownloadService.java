/*
 * Parses a server answer listing resources and their titles on a new thread. Each title becomes
 * one OffLineInfoEntity, stored through OffLineInfoData: it is updated when its id already exists
 * and inserted otherwise. The isNext field records whether the server reports more pages. It is
 * written on that background thread, so it holds the new value only after the parse reaches it,
 * and it stays null until an answer sets it.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.util.Base64;

import com.eldero.android.base.jmportal.activity.OffLineInfolist;
import com.eldero.model.dao.OffLineInfoData;
import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OffLineInfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *离线下载内容 页面的业务类库
 * 
 * 
 * 
 * 
 * */
public class OfflineStartDownloadService {
    Activity activity;
    /**
     * Set only by Parserdownloadinfo. It is true when "isnext" is the string "1", and false for
     * any other value or when the resource array is empty.
     */
    Boolean isNext;
	
    public OfflineStartDownloadService(Activity activity){
    	this.activity=activity;
    }
	/**
	 * 
	 * 功能，解析离线下载文章列表，并插入数据库中
	 * 
	 * 
	 */
     
    public void Parserdownloadinfo(final String json){
    	new Thread(){
			public void run() {
				// "outime" marks a timed-out request. Nothing is parsed and isNext keeps its
				// previous value.
				if(!"outime".equals(json)){
		 
		                	// A JSONException anywhere, such as a non-numeric resourceId or
		                	// i_poitype, stops the whole loop. Rows already stored stay stored.
		                	try {
		 								JSONObject jsb = new JSONObject(
		 										json);
		 								// Without "resource", nothing is stored and isNext is left
		 								// unchanged.
		 								if(!jsb.isNull("resource")){
		 									JSONArray ja1 = jsb
		 										.getJSONArray("resource");
		 									     
		 									// If "isnext" is absent, the earlier value of isNext
		 									// is kept.
		 									if(!jsb.isNull("isnext")){
		 										if("1".equals(jsb.getString("isnext"))){
		 											isNext=true;
		 										}else{
		 											isNext=false;
		 										}
		 									
		 								     }
		 								     // An empty resource array forces isNext to false,
		 								     // even when "isnext" was "1".
		 								     if (ja1 != null && ja1.length() > 0) {
		 						 				 new OfflinedownloadData(activity);
		 										OffLineInfoData  oid =new OffLineInfoData(activity);	
		 										for (int j = 0; j < ja1.length(); j++) {
		 											// Entries that are null or whose text is empty are
		 											// skipped.
		 											if (ja1.get(j) != null&&ja1.get(j).toString().length()!=0) {
		 											JSONObject ja1jsb = new JSONObject(
		 													ja1.get(j).toString());
		 											// The resource's fields; each title below starts
		 											// from a fresh entity that holds them.
		 											OffLineInfoEntity oie =new OffLineInfoEntity();
		 											if(!ja1jsb.isNull("resourceId")){
		 												oie.setI_inforesourceid(ja1jsb.getInt("resourceId"));
		 											
		 											}
		 											if(!ja1jsb.isNull("resName")){
		 												oie.setVc_infofrom(ja1jsb.getString("resName"));
		 												
		 											}
		 											
		 											if(!ja1jsb.isNull("key")){
		 												if(OffLineInfolist.currentKey!=null){
		 													ja1jsb.getString("key").equals(OffLineInfolist.currentKey);
		 												}
		 												oie.setKey(ja1jsb.getString("key"));
		 											
		 											}
		 											
		 											
		 											// The titles are read as a string and parsed again.
		 											// This accepts a real JSON array as well as text
		 											// that holds one.
		 											if(!ja1jsb.isNull("resourceTitle")){
		 											JSONArray infoList = new JSONArray(
		 													ja1jsb.getString("resourceTitle"));
		 										
		 									    if (infoList!= null && infoList.length()> 0) {
		 									    	for (int k = 0; k < infoList.length(); k++) {					
		 									    	JSONObject infojsb = new JSONObject(
		 											infoList.get(k).toString());	
		 											// Any field a title omits stays unset rather than
		 											// carrying over from the previous title. The next
		 											// title copies id, name and key from this one, and
		 											// those three values are unchanged.
		 											OffLineInfoEntity title = new OffLineInfoEntity();
		 											title.setI_inforesourceid(oie.getI_inforesourceid());
		 											title.setVc_infofrom(oie.getVc_infofrom());
		 											title.setKey(oie.getKey());
		 											oie = title;
		 											if(!infojsb.isNull("titleId")){
		 												oie.setI_id(infojsb.getString("titleId"));
		 										
		 											}
		 											
		 											if(!infojsb.isNull("titleText")){
		 												oie.setVc_infotitle(infojsb.getString("titleText"));
		 											}
		 											if(!infojsb.isNull("titleSubtext")){
		 												// Only plain spaces are removed. For example, "a b
		 												// c" becomes "abc".
		 												oie.setVc_infosubtext(infojsb.getString("titleSubtext").replaceAll(" ", ""));
		 											}
		 											if(!infojsb.isNull("time")){
		 												oie.setVc_infotime(infojsb.getString("time"));
		 											}
		 										
		 											if(!infojsb.isNull("orderid")){
		 												oie.setOrderid(infojsb.getString("orderid"));
		 											}
		 											if(!infojsb.isNull("imageUrl")){
		 												oie.setVc_infopic(infojsb.getString("imageUrl"));
		 											}
		 											if(!infojsb.isNull("origImgUrl")){
		 												oie.setVc_infobigpic(infojsb.getString("origImgUrl"));
		 											}
		 											if(!infojsb.isNull("url")){
		 												oie.setVc_infotitleurl(infojsb.getString("url"));
		 											}
		 											if(!infojsb.isNull("topid")){
		 												oie.setTopId(infojsb.getString("topid"));
		 											}

		 											if(!infojsb.isNull("vc_poiLocation")){
		 												oie.setVc_poiLocation(infojsb.getString("vc_poiLocation"));
		 											}
		 											if(!infojsb.isNull("i_poitype")){
		 												oie.setPoiType(infojsb.getInt("i_poitype"));
		 											}
		 											if(!infojsb.isNull("titleContent")){
		 												// The content arrives Base64-encoded and is decoded
		 												// to text with the platform default charset.
		 												oie.setVc_infocontenttext(new String(Base64.decode(infojsb.getString("titleContent"), Base64.DEFAULT)));
		 											}
		 	                                        if(!infojsb.isNull("vc_address")){
		 	                                        	oie.setAddress(infojsb.getString("vc_address"));
		 	                                        }
		 											// The stored row is keyed by the title id.
		 											if(!oid.isExist(String.valueOf(oie.getI_id()))){
		 												oid.insertInfo(oie);
		 											}else{
		 												oid.updateInfo(oie);
		 											}
		 									    	
		 									  }
		 									}
		 											}

		 											
		 										}
		 										}
		 									}else{
		 										isNext=false;
		 									}
		 								}
						
					
		 								
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
					};
				}.start();
    	
    }
}
