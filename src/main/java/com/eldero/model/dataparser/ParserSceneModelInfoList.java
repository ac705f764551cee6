/*
 * Saves scene-model titles from a resource response into InfoData, one InfoEntity per title.
 * sceneType picks the form of the response. "r" reads the resourceId key, checks and records each
 * resource's key, and copies the order, top, POI location and POI type fields. "c" reads resourId.
 * The static isNext carries the paging flag, and JSON errors reach the caller.
 */
package com.eldero.model.dataparser;

import android.util.Base64;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.InfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSceneModelInfoList {
	/**
	 * When the resource array is present it is set from isnext (1 gives true, any other number
	 * false). It is cleared when resource is absent, and "outime" leaves it unchanged.
	 */
	public static boolean isNext;

	public static void parserSeneModelInfo(String json, String sceneType)
			throws JSONException {
		if (!"outime".equals(json)) {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.isNull("resource")){
				JSONArray jsonArray = jsonObject.getJSONArray("resource");
				if(!jsonObject.isNull("isnext")){
					if(jsonObject.getInt("isnext")==1){
						isNext=true;
					}else{
						isNext=false;
					}
				}
				if (jsonArray != null && jsonArray.length() > 0) {
					
					int size = jsonArray.length();
					// One InfoData instance serves every title in the call.
					InfoData mInfo = new InfoData(WeimenHuApp.appContext);
					
					for (int i = 0; i < size; i++) {
						if(jsonArray.get(i) != null && jsonArray.get(i).toString().length() != 0){
							JSONObject objfrom = new JSONObject(jsonArray.get(i).toString());
							// The resource's fields; each title starts from a fresh entity
							// that holds them.
							InfoEntity  infoEntity=new InfoEntity();
							
							if ("r".equals(sceneType)) {
								if (!objfrom.isNull("resourceId")) {
									infoEntity.setI_inforesourceid(objfrom.getInt("resourceId"));
								}																
							}else if ("c".equals(sceneType)) {
								if (!objfrom.isNull("resourId")) {
									infoEntity.setI_inforesourceid(objfrom.getInt("resourId"));
								}
							}
							
							// This runs for either scene type, so a resourceId key, when present,
							// replaces a resourId value read for "c".
							if (!objfrom.isNull("resourceId")) {
								infoEntity.setI_inforesourceid(objfrom.getInt("resourceId"));
							}
							if (!objfrom.isNull("resName")) {
								infoEntity.setVc_infofrom(objfrom.getString("resName"));
							}
							
							
							// Writes the incoming key to standard output, as do the two print
							// lines further down.
							System.out.println("========山东就靠你了0000========>"+objfrom.optString("key"));
							if ("r".equals(sceneType)) {
								if (!objfrom.isNull("key")) {
									 ResourceData rdata = new ResourceData(WeimenHuApp.appContext);
									 // getInt needs resourceId to be present whenever key is, or
									 // the call throws.
									 String oldKey=rdata.getKey(objfrom.getInt("resourceId"));
									 // a changed key invalidates the cached entries of this resource
									 if (oldKey!=null&&!oldKey.equals(objfrom.getString("key"))) {
										 mInfo.deleteInfobyResId(objfrom.getInt("resourceId"));
									} 			
									 System.out.println("========山东就靠你了1111========>"+oldKey);
									 System.out.println("========山东就靠你了2222========>"+objfrom.getString("key"));
					         	     // The new key is recorded even when it matches the old one,
					         	     // and every title of this resource inherits it through
					         	     // infoEntity.
					         	     rdata.updateKey(objfrom.getInt("resourceId"), objfrom.getString("key"));
				         	     	 infoEntity.setKey(objfrom.getString("key"));				         	     	
			     				     rdata=null;
			     				}
							}


							
							if (!objfrom.isNull("resourceTitle")) {
								JSONArray array = new JSONArray(objfrom.getString("resourceTitle"));
								if(array != null && array.length() > 0){
									int num1 = array.length();
									for(int j = 0; j < num1; j++){
										JSONObject objfrom1 = new JSONObject(array.get(j).toString());
										InfoEntity title = new InfoEntity();
										// The three shared values are copied into a new entity so
										// that each saved title is a separate object. Because
										// infoEntity then points at this title, the next title
										// copies the values from it, and they stay the same.
										title.setI_inforesourceid(infoEntity.getI_inforesourceid());
										title.setVc_infofrom(infoEntity.getVc_infofrom());
										title.setKey(infoEntity.getKey());
										infoEntity = title;
										
										if (!objfrom1.isNull("titleId")) {
											infoEntity.setI_id(objfrom1.getString("titleId"));
										}
										if (!objfrom1.isNull("titleText")) {
											infoEntity.setVc_infotitle(objfrom1.getString("titleText"));
										}
										if (!objfrom1.isNull("titleSubtext")) {
											// Removes every space, so "a b c" becomes "abc".
											infoEntity.setVc_infosubtext(objfrom1.getString("titleSubtext").replaceAll(" ", ""));
										}
										if (!objfrom1.isNull("time")) {
											infoEntity.setVc_infotime(objfrom1.getString("time"));
										}
										if ("r".equals(sceneType)) {
											if (!objfrom1.isNull("orderid")) {
												infoEntity.setOrderid(objfrom1.getString("orderid"));
											}
										}
										if (!objfrom1.isNull("imageUrl")) {
											infoEntity.setVc_infopic(objfrom1.getString("imageUrl"));
										}
										if (!objfrom1.isNull("origImgUrl")) {								    	
									    	 infoEntity.setVc_infobigpic(objfrom1.getString("origImgUrl"));
									     }
										if (!objfrom1.isNull("url")) {
											 infoEntity.setVc_infotitleurl(objfrom1.getString("url"));
										}
										if ("r".equals(sceneType)) {
											if (!objfrom1.isNull("topid")) {
												infoEntity.setTopId(objfrom1.getString("topid"));
											}	
										}
										if ("r".equals(sceneType)) {
											if (!objfrom1.isNull("vc_poiLocation")) {
												infoEntity.setVc_poiLocation(objfrom1.getString("vc_poiLocation"));
											}	
										}
										if ("r".equals(sceneType)) {
											if (!objfrom1.isNull("i_poitype")) {
												infoEntity.setPoiType(objfrom1.getInt("i_poitype"));
											}	
										}
											

										if (!objfrom1.isNull("titleContent")) {								    	
									    	 // The Base64 text is decoded to bytes and turned into
									    	 // a String using the platform default charset.
									    	 infoEntity.setVc_infocontenttext(new String(Base64.decode(objfrom1.getString("titleContent"), Base64.DEFAULT)));
									     }
									
										if(!objfrom1.isNull("vc_address")){
											infoEntity.setAddress(objfrom1.getString("vc_address"));
										}
									
										
										// Rows are matched by title id: an existing row is
										// updated, otherwise a new one is inserted.
										if (!mInfo.isExist(String.valueOf(infoEntity
												.getI_id()))) {
											mInfo.insertInfo(infoEntity);
										}else {
											mInfo.updateInfo(infoEntity);
										}
									}
								}
							}
						}
					}
				}
			}else {
				isNext=false;
			}
			
		}
	}
}
