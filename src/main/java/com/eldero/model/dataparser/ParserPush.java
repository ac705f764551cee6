/*
 * Parses a push response into one PushDetailsEntity and drops it when its classification is
 * checked in PushSortsData. Each element of the "info" array replaces the entity, so the last
 * element's entity is returned. "outime" returns null.
 */
package com.eldero.model.dataparser;

import android.content.Context;

import com.eldero.model.dao.PushSortsData;
import com.eldero.model.entity.PushDetailsEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserPush {

	public static PushDetailsEntity parserInfo(String jsonData, Context context) {
		PushDetailsEntity pushInfoEntity = null;
		if (!"outime".equals(jsonData)) {
			try {
				JSONObject obj = new JSONObject(jsonData);
				JSONArray array = obj.getJSONArray("info");
				if (array != null && array.length() > 0) {
					for (int i = 0, j = array.length(); i < j; i++) {
						JSONObject totalObject = new JSONObject(array.get(i).toString());
						pushInfoEntity = new PushDetailsEntity();
						if (!totalObject.isNull("infoId"))
							pushInfoEntity.setInfoId(totalObject.getString("infoId"));
						if (!totalObject.isNull("infoTitle"))
							pushInfoEntity.setInfoTitle(totalObject.getString("infoTitle"));
						if (!totalObject.isNull("subtext"))
							pushInfoEntity.setSubtext(totalObject.getString("subtext"));
						if (!totalObject.isNull("infoTime"))
							pushInfoEntity.setInfoTime(System.currentTimeMillis() + "");
						if (!totalObject.isNull("infoType"))
							pushInfoEntity.setInfoType(totalObject.getString("infoType"));
						if (!totalObject.isNull("content")) {
							String content = totalObject.getString("content");
							pushInfoEntity.setContent(content);
						}
						if (!totalObject.isNull("infoUrl"))
							pushInfoEntity.setInfoUrl(totalObject.getString("infoUrl"));
						if (!totalObject.isNull("classficationId")) {
							String classficationId = totalObject.getString("classficationId");
							pushInfoEntity.setClassficationId(classficationId);
							System.out.println(classficationId);
							System.out.println(new PushSortsData(context).isCheckedBySortId(classficationId));
							// 该分类已被勾选时不返回推送信息
							if (new PushSortsData(context).isCheckedBySortId(classficationId)) {
								return null;
							}
						}
						ArrayList<String> urlList = new ArrayList<String>();
						if (!totalObject.isNull("attachment")) {
							System.out.println("CESHI");
							JSONArray attachmentArray = totalObject.getJSONArray("attachment");
							System.out.println(totalObject.getString("attachment"));
							if (attachmentArray != null && attachmentArray.length() > 0) {
								for (int m = 0, n = attachmentArray.length(); m < n; m++) {
									JSONObject urlObject = new JSONObject(attachmentArray.get(m).toString());
									System.out.println(attachmentArray.get(m).toString());
									// Entry m is read from the key url(m+1): the first object must
									// hold url1, the second url2. An entry without its matching
									// key is skipped.
									if (!urlObject.isNull("url" + (m + 1)))
										urlList.add(urlObject.getString("url" + (m + 1)));
								}
							}
						}
						// The attachment list is always set, and is empty when there are no usable
						// URLs.
						pushInfoEntity.setAttachment(urlList);
					}
				}
			} catch (JSONException e) {
				// After a JSONException, the partly filled entity is returned, or null if none was
				// created yet.
				e.printStackTrace();
			}
		}
		return pushInfoEntity;
	}
}
