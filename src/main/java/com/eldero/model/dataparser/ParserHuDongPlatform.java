/*
 * Turns JSON responses into HuDongPlatform entities: a list of groups, a list of files from
 * "transactlist", a list of transacts, one submit result and one user. Each method returns an
 * empty list or a blank entity for null or empty input. Each catches JSONException by printing the
 * stack trace, so callers get whatever was parsed before the failure instead of an exception. Only
 * parserSubmitFile persists anything, passing its entity to HuDongPlatformData.insertTable.
 */
package com.eldero.model.dataparser;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.HuDongPlatformData;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.model.entity.HuDongPlatformTransactEntity;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.model.entity.HudongPlatformUserEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHuDongPlatform {

	/**
	 * Reads the "group" array and copies groupid and groupname when present; if the array is
	 * missing, the list stays empty.
	 */
	public ArrayList<HuDongPlatformBuMenEntity> getBuMenList(String jsonData) {
		ArrayList<HuDongPlatformBuMenEntity> list = new ArrayList<HuDongPlatformBuMenEntity>();
		if (jsonData != null && !"".equals(jsonData)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				JSONArray orgarray = jsonObject.getJSONArray("group");
				for (int i = 0; i < orgarray.length(); i++) {
					// Each element is re-parsed from its string form, giving a separate JSONObject
					// per entry.
					JSONObject obj = new JSONObject(String.valueOf(orgarray.getJSONObject(i)));
					HuDongPlatformBuMenEntity entity = new HuDongPlatformBuMenEntity();

					if (!obj.isNull("groupid")) {
						entity.setGroupId(obj.getString("groupid"));
					}
					if (!obj.isNull("groupname")) {
						entity.setGroupName(obj.getString("groupname"));
					}
					// An entity is added even when both keys are absent, so without an exception
					// the list length equals the array length.
					list.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Fills the entity from result, message, transactno and querycode in one top-level object.
	 */
	public HudongPlatformSubmitEntity parserSubmitFile(String jsonData) {
		HudongPlatformSubmitEntity entity = new HudongPlatformSubmitEntity();
		if (jsonData != null && !"".equals(jsonData)) {
			try {
				JSONObject obj = new JSONObject(jsonData);
				if (!obj.isNull("result")) {
					entity.setSubmitResult(obj.getString("result"));
				}
				if (!obj.isNull("message")) {
					entity.setSubmitMessage(obj.getString("message"));
				}
				if (!obj.isNull("transactno")) {
					entity.setSubmitTransactno(obj.getString("transactno"));
				}
				if (!obj.isNull("querycode")) {
					entity.setSubmitQuerycode(obj.getString("querycode"));
				}
				// insertTable runs only once the object has parsed, and it stores the entity even
				// if none of the four keys was present. A JSONException from the constructor skips
				// the insert and returns the blank entity.
				HuDongPlatformData data = new HuDongPlatformData(WeimenHuApp.appContext);
				data.insertTable(entity);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}
	
	/**
	 * Follows the same pattern as getBuMenList over "transactlist", mapping id, title, state and
	 * submitdate onto the file fields.
	 */
	public ArrayList<HuDongPlatformFileEntity> getFileList(String jsonData){
		ArrayList<HuDongPlatformFileEntity> list = new ArrayList<HuDongPlatformFileEntity>();
		if(jsonData != null && !"".equals(jsonData)){
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				JSONArray orgarray = jsonObject.getJSONArray("transactlist");
				for(int i = 0;i < orgarray.length();i++){
					JSONObject obj = new JSONObject(String.valueOf(orgarray.getJSONObject(i)));
					HuDongPlatformFileEntity entity = new HuDongPlatformFileEntity();
					
					if(!obj.isNull("id")){
						entity.setFileId(obj.getString("id"));
					}
					if(!obj.isNull("title")){
						entity.setFileTitle(obj.getString("title"));
					}
					if(!obj.isNull("state")){
						entity.setFileState(obj.getString("state"));
					}
					if(!obj.isNull("submitdate")){
						entity.setFileSubTime(obj.getString("submitdate"));
					}
					list.add(entity);
				}
			} catch (JSONException e) {
				// Entries added before the failing element stay in the returned list; the rest are
				// dropped.
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Reads the "transact" array, building one entity per element from transactid, transactname,
	 * state, content and submitdate.
	 */
	public ArrayList<HuDongPlatformTransactEntity> getTransactList(String jsonData){
		ArrayList<HuDongPlatformTransactEntity> list = new ArrayList<HuDongPlatformTransactEntity>();
		if(jsonData != null && !"".equals(jsonData)){
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				JSONArray orgarray = jsonObject.getJSONArray("transact");
				for(int i = 0;i < orgarray.length();i++){
					JSONObject obj = new JSONObject(String.valueOf(orgarray.getJSONObject(i)));
					HuDongPlatformTransactEntity entity = new HuDongPlatformTransactEntity();
					
					if(!obj.isNull("transactid")){
						entity.setTransactid(obj.getString("transactid"));
					}
					if(!obj.isNull("transactname")){
						entity.setTransactname(obj.getString("transactname"));
					}
					if(!obj.isNull("state")){
						entity.setState(obj.getString("state"));
					}
					if(!obj.isNull("content")){
						entity.setContent(obj.getString("content"));
					}
					if(!obj.isNull("submitdate")){
						entity.setSubmitdate(obj.getString("submitdate"));
					}
					list.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Builds one user entity from result, userid, logid, name, phone and email; "result" becomes
	 * the login result, and nothing is stored.
	 */
	public HudongPlatformUserEntity getUser(String jsonData){
		HudongPlatformUserEntity entity = new HudongPlatformUserEntity();
		if(jsonData != null && !"".equals(jsonData)){
			try {
				JSONObject obj = new JSONObject(jsonData);
				if(!obj.isNull("result")){
					entity.setLogResult(obj.getString("result"));
				}
				if(!obj.isNull("userid")){
					entity.setUserId(obj.getString("userid"));
				}
				if(!obj.isNull("logid")){
					entity.setLoginId(obj.getString("logid"));
				}
				if(!obj.isNull("name")){
					entity.setUserName(obj.getString("name"));
				}
				if(!obj.isNull("phone")){
					entity.setUserPhone(obj.getString("phone"));
				}
				if(!obj.isNull("email")){
					entity.setUserEmail(obj.getString("email"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entity;
	}
}
