/*
 * Turns a push-message list response into PushListEntity objects and records the server's havemore
 * value in a static field. The text "outime" gives an empty list. A JSON error is printed and
 * swallowed, so callers never get an exception.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.PushListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserPushList {
	
	/**
	 * Updated only when a parse reaches the havemore read; after "outime" or malformed input it
	 * keeps its earlier value.
	 */
	public static int havemore;
	
	public ArrayList<PushListEntity> parserPushListJson(String file){
		ArrayList<PushListEntity> list=new ArrayList<PushListEntity>();
		JSONObject jo;
		if(!"outime".equals(file)){
			try {
				jo = new JSONObject(file);
				havemore = jo.getInt("havemore");
				JSONArray array = jo.getJSONArray("pushInfos");
				
				for(int i=0;i<array.length();i++){
					JSONObject objfrom = new JSONObject(array.get(i).toString());
					PushListEntity entity = new PushListEntity();
					
					// Each getString here needs its key; a missing one throws, which ends the
					// loop, so the list keeps only the entries parsed before it.
					entity.setInfoId(objfrom.getString("infoId"));
					entity.setSource(objfrom.getString("source"));
					entity.setInfoTitle(objfrom.getString("infoTitle"));
					entity.setSubText(objfrom.getString("subtext"));
					entity.setContentText(objfrom.getString("content"));
					entity.setInfoUrl(objfrom.getString("infoUrl"));
					
					ArrayList<String> imageurls=new ArrayList<String>();
					if(!objfrom.isNull("attachment")){
						JSONArray attachment = objfrom.getJSONArray("attachment");
						if(attachment!=null&&attachment.length()>0){
							for(int index=0;index<attachment.length();index++){
								JSONObject jsonObject = new JSONObject(attachment.get(index).toString());
								// The key is numbered from the element's position: the element at
								// index 1 is read under "url2", so an element whose key doesn't
								// match its position adds no URL.
								if(!jsonObject.isNull("url"+(index+1)))
									imageurls.add(jsonObject.getString("url"+(index+1)));
							}
						}
					}
					entity.setImgUrls(imageurls);
					
					entity.setInfotime(objfrom.getString("infoTime"));
					entity.setInfoType(objfrom.getString("infoType"));
					
					list.add(entity);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}

}
