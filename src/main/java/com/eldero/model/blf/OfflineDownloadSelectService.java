/*
 * Downloads the list of offline-download categories on a new thread and parses each JSON array
 * element into an OfflineSelectEntity. The whole list is then passed to OfflinedownloadData for
 * storage. Nothing is reported back to the caller; parse errors are only printed.
 */
package com.eldero.model.blf;

import android.app.Activity;

import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.api.url.ApiUrls;
import com.eldero.platform.util.ResponseStringConverter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDownloadSelectService {
	Activity activity;
	/**
	 * Created anew on the worker thread in each getofflinelist call.
	 */
	OfflinedownloadData offlinedownloadData;

	public OfflineDownloadSelectService(Activity activity) {
		this.activity = activity;

	}

	/**
	 * 获取离线下载列表并存入本地数据库
	 */
	public void getofflinelist() {
		new Thread() {
			@Override
			public void run() {
				offlinedownloadData = new OfflinedownloadData(activity);
				String url = ApiUrls.getInstance().getOfflineListUrl();
				System.out.println("=======获取离线下载列表===========>" + url);
				String result = ResponseStringConverter.getResponseString(url);
				// "".endsWith(result) is true only for an empty result, so null and empty answers
				// are skipped.
				if (result != null && !"".endsWith(result)) {
					try {
						ArrayList<OfflineSelectEntity> arrayList = new ArrayList<OfflineSelectEntity>();
						// The raw answer must be a top-level JSON array; unlike the other
						// services, it is not passed through ApiResponseDecoder.
						JSONArray jsonArray = new JSONArray(result);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject profile = new JSONObject(jsonArray.get(i).toString());
							OfflineSelectEntity entity = new OfflineSelectEntity();
							// isNull is true for both missing keys and JSON null, so absent fields
							// leave the entity's defaults.
							if (!profile.isNull("cateId")) {
								entity.setCateId(profile.getString("cateId"));
							}
							if (!profile.isNull("cateImg")) {
								entity.setCateImg(profile.getString("cateImg"));
							}
							if (!profile.isNull("cateName")) {
								entity.setCateName(profile.getString("cateName"));
							}
							if (!profile.isNull("cateType")) {
								entity.setCateType(profile.getString("cateType"));
							}
							if (!profile.isNull("onlyTitle")) {
								entity.setOnlyTitle(profile.getString("onlyTitle"));
							}
							arrayList.add(entity);
						}

						// The list is stored only after every element has parsed, so a
						// JSONException partway through stores nothing.
						offlinedownloadData.addDownloadSelectList(arrayList);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
}
