/*
 * Parses an info-list response, sets the shared isNext flag from it, and stores every title of
 * every resource as an InfoEntity row through InfoData. Each title's entity copies the
 * resource-level id, source name and key. sourceType "r" or "c" decides which id key is read and
 * whether the r-only title fields are taken. A resource whose key differs from a non-null
 * Infolist.firstInfoKey has its stored infos deleted before its titles are written.
 */
package com.eldero.model.dataparser;

import android.util.Base64;

import com.eldero.android.base.jmportal.activity.Infolist;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.InfoData;
import com.eldero.model.entity.InfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserInfoList {
	/**
	 * Shared across calls: set true only when isnext is 1 and false for any other value. It is
	 * also set false when "resource" is missing, and left unchanged when isnext is absent.
	 */
	public static boolean isNext;

	public static void parserInfo(String jsonData, String sourceType) throws JSONException {
		if (!"outime".equals(jsonData)) {
			JSONObject obj = new JSONObject(jsonData);
			if (!obj.isNull("resource")) {
				JSONArray array = obj.getJSONArray("resource");
				if(!obj.isNull("isnext")){
					int isnext = obj.getInt("isnext");
					if(isnext == 1){
						isNext = true;
					} else {
						isNext = false;
					}
				}
				if (array != null && array.length() > 0) {
					InfoData infoData = new InfoData(WeimenHuApp.appContext);
					for (int i = 0, j = array.length(); i < j; i++) {
						if (array.get(i) == null || array.get(i).toString().length() == 0)
							continue;
						JSONObject object = new JSONObject(array.get(i).toString());
						InfoEntity inforEntity = new InfoEntity();
						if ("r".equals(sourceType)) {
							if (!object.isNull("resourceId"))
								inforEntity.setI_inforesourceid(object.getInt("resourceId"));
						} else if ("c".equals(sourceType)) {
							if (!object.isNull("resourId"))
								inforEntity.setI_inforesourceid(object.getInt("resourId"));
						}
						// A "resourceId" key overrides the id from the branch above for either
						// source type, so "resourId" counts only when "resourceId" is absent.
						if (!object.isNull("resourceId"))
							inforEntity.setI_inforesourceid(object.getInt("resourceId"));
						if (!object.isNull("resName"))
							inforEntity.setVc_infofrom(object.getString("resName"));
						if (!object.isNull("key")) {
							if (null != Infolist.firstInfoKey) {
								// The delete runs once per resource, before any of its titles are
								// inserted, so stale titles for that id are cleared first.
								if (!object.getString("key").equals(Infolist.firstInfoKey)) {
									// The id read above for the source type ("resourId" for "c").
									infoData.deleteInfobyResId(inforEntity.getI_inforesourceid());
								}
							}
							inforEntity.setKey(object.getString("key"));
						}
						if (!object.isNull("resourceTitle")) {
							JSONArray infos = new JSONArray(object.getString("resourceTitle"));
							if (infos != null && infos.length() > 0) {
								// Each title starts from a fresh entity holding the resource's fields.
								for (int k = 0, n = infos.length(); k < n; k++) {
									JSONObject info = new JSONObject(infos.get(k).toString());
									InfoEntity title = new InfoEntity();
									title.setI_inforesourceid(inforEntity.getI_inforesourceid());
									title.setVc_infofrom(inforEntity.getVc_infofrom());
									title.setKey(inforEntity.getKey());
									// Reassigning inforEntity means later titles copy these three
									// fields from the previous title, which holds the same values.
									inforEntity = title;
									if (!info.isNull("titleId"))
										inforEntity.setI_id(info.getString("titleId"));
									if (!info.isNull("titleText"))
										inforEntity.setVc_infotitle(info.getString("titleText"));
									if (!info.isNull("titleSubtext"))
										inforEntity.setVc_infosubtext(info.getString("titleSubtext").replaceAll(" ",
												""));
									if (!info.isNull("time"))
										inforEntity.setVc_infotime(info.getString("time"));
									// orderid, topid, vc_poiLocation and i_poitype are read only
									// for sourceType "r".
									if ("r".equals(sourceType))
										if (!info.isNull("orderid"))
											inforEntity.setOrderid(info.getString("orderid"));
									if (!info.isNull("imageUrl"))
										inforEntity.setVc_infopic(info.getString("imageUrl"));
									if (!info.isNull("origImgUrl"))
										inforEntity.setVc_infobigpic(info.getString("origImgUrl"));
									if (!info.isNull("url"))
										inforEntity.setVc_infotitleurl(info.getString("url"));
									if ("r".equals(sourceType))
										if (!info.isNull("topid"))
											inforEntity.setTopId(info.getString("topid"));
									if ("r".equals(sourceType))
										if (!info.isNull("vc_poiLocation"))
											inforEntity.setVc_poiLocation(info.getString("vc_poiLocation"));

									if ("r".equals(sourceType)) {
										if (!info.isNull("i_poitype"))
											inforEntity.setPoiType(info.getInt("i_poitype"));
									}

									if (!info.isNull("titleContent"))
										inforEntity.setVc_infocontenttext(new String(Base64.decode(info
												.getString("titleContent"), Base64.DEFAULT)));
									if (!info.isNull("vc_address"))
										inforEntity.setAddress(info.getString("vc_address"));
									// Rows are keyed by titleId, so a repeated title updates its
									// existing row instead of adding another.
									if (!infoData.isExist(String.valueOf(inforEntity.getI_id()))) {
										infoData.insertInfo(inforEntity);
									} else {
										infoData.updateInfo(inforEntity);
									}
								}
							}
						}
					}
				}
			} else {
				isNext = false;
			}
		}
	}
}
