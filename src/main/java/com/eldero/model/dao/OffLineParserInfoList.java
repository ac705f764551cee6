/*
 * Parses a JSON list response and stores each item it holds through OffLineInfoData. The body has
 * a "resource" array. Each resource carries an id, a name, an optional key and a "resourceTitle"
 * array held as a JSON string. Each title becomes its own entity, which inherits the resource's
 * id, name and key and is inserted when its titleId is new or updated otherwise. The static isNext
 * records whether the server reports more pages; it is cleared when "resource" is absent and left
 * as it was when "isnext" is missing. Type "r" adds key, orderid, topid and POI handling.
 */
package com.eldero.model.dao;

import android.util.Base64;

import com.eldero.android.base.jmportal.activity.OffLineInfolist;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.entity.OffLineInfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffLineParserInfoList {
	/**
	 * Static, so one value is shared by every caller and overwritten by each parse that carries an
	 * "isnext" field.
	 */
	public static boolean isNext = false;
	
	/**
	 * 解析json
	 * @param str
	 * @param type
	 * @throws JSONException
	 */
	public static void parserInfo(String str, String type) throws JSONException {
		// A body equal to "outime" is skipped, leaving isNext and the database unchanged.
		if (!"outime".equals(str)) {
			JSONObject jo = null;
			jo = new JSONObject(str);
			if (!jo.isNull("resource")) {
				JSONArray namearr = jo.getJSONArray("resource");
				if (!jo.isNull("isnext")) {
					// Only the integer 1 means more pages; any other number clears the flag.
					if (jo.getInt("isnext") == 1) {
						isNext = true;
					}else {
						isNext = false;
					}
				}
				if (namearr != null && namearr.length() > 0) {
					OffLineInfoData infoDB = new OffLineInfoData(WeimenHuApp.appContext);
					for (int i1 = 0; i1 < namearr.length(); i1++) {
						// Empty elements are skipped; each remaining one is parsed again from its
						// string form.
						if (namearr.get(i1) != null
								&& namearr.get(i1).toString().length() != 0) {
							JSONObject nameobj = new JSONObject(namearr.get(i1)
									.toString());
							OffLineInfoEntity entity = new OffLineInfoEntity();
							if ("r".equals(type)) {
								if (!nameobj.isNull("resourceId")) {
									entity.setI_inforesourceid(nameobj
											.getInt("resourceId"));
								}
							} else if ("c".equals(type)) {
								if (!nameobj.isNull("resourId")) {
									entity.setI_inforesourceid(nameobj
											.getInt("resourId"));
								}
							}

							// Runs for both types after the type-specific step, so for "c" a
							// present resourceId overrides the value read from resourId.
							if (!nameobj.isNull("resourceId")) {
								entity.setI_inforesourceid(nameobj.getInt("resourceId"));
							}
							if (!nameobj.isNull("resName")) {
								entity.setVc_infofrom(nameobj.getString("resName"));
							}
							if ("r".equals(type)) {
								if (!nameobj.isNull("key")) {
									//key不同时清除该资源的记录
									if (OffLineInfolist.currentKey!=null && !nameobj.getString("key").equals(OffLineInfolist.currentKey)) {
										infoDB.deleteInfobyResId(nameobj.getInt("resourceId"));
									}
									entity.setKey(nameobj.getString("key"));
								}
							}

							if (!nameobj.isNull("resourceTitle")) {
								// Each title starts from a fresh entity holding the resource's
								// fields.
								JSONArray resourceTitleArray = 
										new JSONArray(nameobj.getString("resourceTitle"));
								if (resourceTitleArray != null
										&& resourceTitleArray.length() > 0) {
									for (int i2 = 0; i2 < resourceTitleArray.length(); i2++) {
										JSONObject resourceTitleObject = new JSONObject(
												resourceTitleArray.get(i2)
														.toString());
										OffLineInfoEntity title = new OffLineInfoEntity();
										title.setI_inforesourceid(entity.getI_inforesourceid());
										title.setVc_infofrom(entity.getVc_infofrom());
										title.setKey(entity.getKey());
										// The next title copies from this entity, but only the
										// three resource fields are copied, so the title's own
										// fields never carry over.
										entity = title;
										if (!resourceTitleObject.isNull("titleId")) {
											entity.setI_id(resourceTitleObject
													.getString("titleId"));
										}
										if (!resourceTitleObject.isNull("titleText")) {
											entity.setVc_infotitle(resourceTitleObject
													.getString("titleText"));
										}
										if (!resourceTitleObject.isNull("titleSubtext")) {
											entity.setVc_infosubtext(resourceTitleObject
													.getString("titleSubtext").replaceAll(
															" ", ""));
										}
										if (!resourceTitleObject.isNull("time")) {
											entity.setVc_infotime(resourceTitleObject
													.getString("time"));
										}
										if ("r".equals(type)) {
											if (!resourceTitleObject.isNull("orderid")) {
												entity.setOrderid(resourceTitleObject
														.getString("orderid"));
											}
										}

										if (!resourceTitleObject.isNull("imageUrl")) {
											entity.setVc_infopic(resourceTitleObject
													.getString("imageUrl"));
										}
										if (!resourceTitleObject.isNull("origImgUrl")) {
											entity.setVc_infobigpic(resourceTitleObject
													.getString("origImgUrl"));
										}
										if (!resourceTitleObject.isNull("url")) {
											entity.setVc_infotitleurl(resourceTitleObject
													.getString("url"));
										}
										if ("r".equals(type)) {
											if (!resourceTitleObject.isNull("topid")) {
												entity.setTopId(resourceTitleObject
														.getString("topid"));
											}
										}
										if ("r".equals(type)) {
											if (!resourceTitleObject.isNull("vc_poiLocation")) {
												entity.setVc_poiLocation(resourceTitleObject
														.getString("vc_poiLocation"));
											}
										}
										if ("r".equals(type)) {
											if (!resourceTitleObject.isNull("i_poitype")) {
												entity.setPoiType(resourceTitleObject
														.getInt("i_poitype"));
											}
										}
										if (!resourceTitleObject.isNull("titleContent")) {
											// Base64 flag 0 is the default decoder, and the
											// decoded bytes become a String in the platform's
											// default charset.
											entity.setVc_infocontenttext(new String(
													Base64.decode(
															resourceTitleObject
																	.getString("titleContent"),
															0)));
										}
										if (!resourceTitleObject.isNull("vc_address")) {
											entity.setAddress(resourceTitleObject.getString("vc_address"));
										}
										if (!resourceTitleObject.isNull("source")) {
											entity.setSource(resourceTitleObject.getString("source"));
										}
										
										// Update keeps an existing isread flag, so syncing again
										// does not mark already-read titles as unread.
										boolean isExist = infoDB.isExist(String
												.valueOf(entity.getI_id()));
										if (!isExist){
											infoDB.insertInfo(entity);
										}													
										else{
											infoDB.updateInfo(entity);
										}			
									}
								}
							}
						}
					}
				}
			}else{
				//这个节点用作无更多数据情况的处理
				isNext = false;
			}
		}
	}
}
