/*
 * Parses a classification response, keeps the server uuid in a static field and hands every
 * classification to PushSortsData with its checked flag set. JSON errors are printed and
 * swallowed.
 */
package com.eldero.model.dataparser;

import android.content.Context;

import com.eldero.model.dao.PushSortsData;
import com.eldero.model.entity.PushSortsEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserPushSorts {
	
	/**
	 * Keeps its earlier value when the response has no uuid.
	 */
	public static String uuidFromServer;
	
	public static void parserSorts(String json,Context context){
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			
			if(!obj.isNull("uuid"))
				uuidFromServer = obj.getString("uuid");

			JSONArray classfications = obj.getJSONArray("classfications");
			for(int i=0;i<classfications.length();i++){
				PushSortsEntity sorts = new PushSortsEntity();
				JSONObject jsonObject = new JSONObject(classfications.get(i).toString());
				if(!jsonObject.isNull("id")){
					sorts.setId(jsonObject.getString("id"));
				}
				
				if(!jsonObject.isNull("name")){
					sorts.setName(jsonObject.getString("name"));
				}
				
				if(!jsonObject.isNull("orderId")){
					sorts.setOrderId(jsonObject.getString("orderId"));
				}
				
				if(!jsonObject.isNull("publicSort")){
					sorts.setIsPublicSort(jsonObject.getString("publicSort"));
				}
				
				if(!jsonObject.isNull("state")){
					sorts.setState(jsonObject.getString("state"));
				}
				
				sorts.setChecked(true);
				
				// A new PushSortsData is made for each entry; entries before a failing one have
				// already been passed to insertPushSort when the error is caught.
				PushSortsData mData = new PushSortsData(context);
				mData.insertPushSort(sorts);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
