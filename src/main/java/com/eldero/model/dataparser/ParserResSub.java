/*
 * Builds SubEntity lists from resource responses and flags each entity as subscribed when
 * ResourceData already holds its resource id. parserInfo gathers the app and news groups of each
 * resource element, while parserInfoSearch maps each element directly. Both methods share the
 * static havemore, return an empty list for "outime" and let JSON errors reach the caller.
 */
package com.eldero.model.dataparser;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.SubEntity;
import com.eldero.platform.util.ResponseJSONConverter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserResSub {

	/**
	 * Written by both methods only when the response carries havemore, so otherwise it keeps the
	 * value from an earlier call.
	 */
	public static String havemore;

	public static ArrayList<SubEntity> parserInfo(String json, int type)
			throws JSONException {
		ArrayList<SubEntity> list;
		JSONObject jo;
		JSONArray resource;
		if ("outime".equals(json)) {
			list = new ArrayList<SubEntity>();
		} else {
			jo = new JSONObject(json);
			resource = jo.getJSONArray("resource");
			list = new ArrayList<SubEntity>();

			if (resource != null && resource.length() > 0) {
				for (int i = 0; i < resource.length(); i++) {
					if (resource.get(i) != null && resource.get(i).toString().length() != 0) {
						JSONObject objfrom = new JSONObject(resource.get(i).toString());

						// Read per element, so with several elements the last one that has
						// havemore wins.
						if (!objfrom.isNull("havemore"))
							havemore = objfrom.getString("havemore");

						// App resources are added only when type is below 2; news resources below
						// are added for any type, after the app entries of the same element.
						if (!objfrom.isNull("appresource") && type < 2) {
							JSONArray jsonArrayapp = new JSONArray(
									objfrom.getString("appresource"));
							if (jsonArrayapp != null && jsonArrayapp.length() > 0) {
								int size = jsonArrayapp.length();
								for (int z = 0; z < size; z++) {
									JSONObject objfrom1 = new JSONObject(jsonArrayapp.get(z).toString());
									SubEntity qj = new SubEntity();
									// The SubEntity made above is replaced by the converter's
									// result; setSub then looks its resource id up in the local
									// store.
									qj = ResponseJSONConverter.fromJson(objfrom1.toString(),SubEntity.class);
									qj.setSub(new ResourceData(WeimenHuApp.appContext).isExist(qj.getResourceId()));

									list.add(qj);
									qj = null;
								}
							}
						}

						if (!objfrom.isNull("newsresource")) {
							JSONArray jsonArraynews = new JSONArray(
									objfrom.getString("newsresource"));
							if (jsonArraynews != null
									&& jsonArraynews.length() > 0) {
								int size = jsonArraynews.length();
								for (int z = 0; z < size; z++) {
									JSONObject objfrom1 = new JSONObject(
											jsonArraynews.get(z).toString());

									SubEntity qj = new SubEntity();
									qj = ResponseJSONConverter.fromJson(objfrom1.toString(),SubEntity.class);
									qj.setSub(new ResourceData(WeimenHuApp.appContext).isExist(qj.getResourceId()));

									list.add(qj);
									qj = null;
								}
							}
						}
					}
				}
			}
		}

		return list;
	}

	public static ArrayList<SubEntity> parserInfoSearch(String json)
			throws JSONException {
		ArrayList<SubEntity> list;
		JSONObject jo;
		JSONArray resource;
		if ("outime".equals(json)) {
			list = new ArrayList<SubEntity>();
		} else {
			jo = new JSONObject(json);
			// Unlike parserInfo, havemore is read from the top-level object here.
			resource = jo.getJSONArray("resource");

			if (!jo.isNull("havemore"))
				havemore = jo.getString("havemore");

			list = new ArrayList<SubEntity>();

			if (resource != null && resource.length() > 0) {
				for (int i = 0; i < resource.length(); i++) {
					if (resource.get(i) != null
							&& resource.get(i).toString().length() != 0) {
						JSONObject objfrom = new JSONObject(resource.get(i)
								.toString());
						SubEntity qj = new SubEntity();
						qj = ResponseJSONConverter.fromJson(objfrom.toString(),SubEntity.class);
						// These two keys are required: a missing one throws JSONException out of
						// the method, and the partly built list is lost.
						qj.setResourceType(objfrom.getString("resourceCatetype"));
						qj.setHanSonCate(objfrom.getString("hasSonCate"));
						qj.setSub(new ResourceData(WeimenHuApp.appContext).isExist(qj.getResourceId()));
						list.add(qj);
						qj = null;
					}
				}
			}
		}

		return list;
	}

}
