/*
 * Turns a cloud search JSON response into CloudSearch markers, each with a title and a longitude
 * and latitude read from its bracketed "location" text.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.CloudSearch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云搜索标注点数据解析类
 * 
 */
public class ParserCloudSearch {

	/**
	 * Each call puts a fresh list in this field, so a list returned earlier is not changed by
	 * later calls.
	 */
	private ArrayList<CloudSearch> list;

	public ArrayList<CloudSearch> getBiaojilist(String result) {
		try {
			list = new ArrayList<CloudSearch>();
			JSONObject json = new JSONObject(result);
			// An empty "contents" string means no results and yields an empty list; a missing key
			// throws and the empty list is returned.
			if (!"".equals(json.getString("contents"))) {
				JSONArray array = json.getJSONArray("contents");
				for (int i = 0; i < array.length(); i++) {
					CloudSearch scs = new CloudSearch();
					JSONObject o = array.getJSONObject(i);
					scs.setTitle(o.getString("title"));
					// location is wrapped in brackets: "[longitude,latitude]"
					String location = o.getString("location");
					// Strips the brackets and splits on the comma: "[113.5,22.3]" gives longitude
					// 113.5 and latitude 22.3.
					location = location.substring(1, location.length() - 1);
					String parts[] = location.split(",");
					scs.setLongitude(Float.valueOf(parts[0]));
					scs.setLatitude(Float.valueOf(parts[1]));
					list.add(scs);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Posts parsed before the failing entry are still returned.
			return list;
		}
		return list;
	}
}
