/*
 * Stores scene-model resources and their titles in the local database. parserMoreCate walks the
 * resource array and saves each title as an InfoEntity, inserted or updated by title id, then
 * saves the resource itself. For resources whose stored type is "1" it also fetches each title's
 * app body and, when the stored content type is "2", copies media paths from it through
 * parseAppBody. The static isNext carries the server's paging flag.
 */
package com.eldero.model.dataparser;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.platform.util.ResponseStringConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSceneModel {
	/**
	 * Set only when the response has isnext: 1 gives true and any other number false; otherwise
	 * the earlier value stays.
	 */
	public static boolean isNext;

	/**
	 * Returns true when the resource array has at least one element, and false for "outime" or an
	 * empty array. A missing resource array or required key throws JSONException.
	 */
	public static boolean parserMoreCate(String data) throws JSONException {
		boolean flag = false;
		if (data.equals("outime")) {
			
		} else {
			JSONObject jsonObject = new JSONObject(data);
			if(!jsonObject.isNull("isnext")){
				if(jsonObject.getInt("isnext")==1){
					isNext=true;
				}else{
					isNext=false;
				}
			}
			JSONArray jsonArray = jsonObject.getJSONArray("resource");
			if (jsonArray != null && jsonArray.length() > 0) {
				flag = true;
				int size=jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());

					ResourceEntity resourceEntity = new ResourceEntity();
					
					// Stays 0 when resourId is absent, and that 0 then becomes the resource id of
					// every title below.
					int resourceId=0;
					if (!jsonObject1.isNull("resourId")) {
						resourceId=jsonObject1.getInt("resourId");
						resourceEntity.setI_id(resourceId);
					}
					if (!jsonObject1.isNull("resName")) {
						resourceEntity.setVc_resname(jsonObject1.getString("resName"));
					}
					if (!jsonObject1.isNull("columnStatus")) {
						resourceEntity.setVc_columnstatus(jsonObject1.getString("columnStatus"));
					}

					if (!jsonObject1.isNull("resourceTitle")) {
						JSONArray ja = new JSONArray(jsonObject1.getString("resourceTitle"));
						if (ja != null && ja.length() > 0) {
							int num = ja.length();
							for (int j = 0; j < num; j++) {
								JSONObject jsonObject2 = new JSONObject(ja.get(j).toString());
								InfoEntity  infoEntity=new InfoEntity();
								infoEntity.setI_inforesourceid(resourceId);
								// Unlike the guarded read above, this getString needs resName and
								// throws when it is missing.
								infoEntity.setVc_infofrom(jsonObject1.getString("resName"));
								
								if (!jsonObject2.isNull("titleId")) {
									infoEntity.setI_id(jsonObject2.getString("titleId"));
								}
								if (!jsonObject2.isNull("titleText")) {
									infoEntity.setVc_infotitle(jsonObject2.getString("titleText"));
								}
								if (!jsonObject2.isNull("titleSubtext")) {
									infoEntity.setVc_infosubtext(jsonObject2.getString("titleSubtext"));
								}
								if (!jsonObject2.isNull("time")) {
									infoEntity.setVc_infotime(jsonObject2.getString("time"));
								}
								if (!jsonObject2.isNull("imageUrl")) {
									infoEntity.setVc_infopic(jsonObject2.getString("imageUrl"));
								}
								if (!jsonObject2.isNull("url")) {
									infoEntity.setVc_infotitleurl(jsonObject2.getString("url"));
								}
								
								
								// The stored resource record is read before this resource is
								// written further down, so its type comes from what an earlier run
								// saved.
								ResourceData rd = new ResourceData(WeimenHuApp.appContext);
								if(rd.getResById(resourceId).getVc_type().equals("1")){
									// getInt needs titleId to be numeric, while the guarded read
									// above takes any string.
									String appbodyJson=getAppBodyJson(resourceId, String.valueOf(jsonObject2.getInt("titleId")));
									// A JSON error in the app body is caught here, so the title is
									// still saved, only without media paths.
									try {
										if("2".equals(rd.getResById(resourceId).getVc_contenttype())&&"1".equals(rd.getResById(resourceId).getVc_type())){
											parseAppBody(appbodyJson,infoEntity);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}	
								}								
								InfoData mInfo = new InfoData(WeimenHuApp.appContext);
								// Titles are keyed by titleId: an existing row is updated,
								// otherwise a new one is inserted.
								if (!mInfo.isExist(jsonObject2.getString("titleId"))) {
									mInfo.insertInfo(infoEntity);
								}else {
									mInfo.updateInfo(infoEntity);
								}
								mInfo = null;
							}
						}
					}

					// The resource row is written after its titles; an existing row only goes
					// through updateResPic.
					ResourceData rData = new ResourceData(WeimenHuApp.appContext);
					if (!rData.isExist(jsonObject1.getInt("resourId"))) {
						rData.insertRes(resourceEntity);
					}else {
						rData.updateResPic(resourceEntity);
					}
				}
			} else {
				flag = false;
			}
		}
		return flag;
	}
	
	private static String getAppBodyJson(int curResId,String curTitleId){
		// fetches the app body for the title and decodes the server response
		return ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(ApiUrls.getInstance().getAppBodyUrl(curResId, curTitleId)));
	}
	
	/**
	 * Changes the given entity in place and returns it; the caller relies on that change. Only
	 * text starting with "{" is parsed, and an empty string throws StringIndexOutOfBoundsException
	 * at the substring check.
	 */
	private static InfoEntity parseAppBody(String jsonData,InfoEntity infoEntity) throws JSONException{
		if (!jsonData.equals("outime")) {
			if(jsonData.substring(0, 1).equals("{")){
			    JSONObject jsobj=new JSONObject(jsonData);

			    if(!jsobj.isNull("imgPath"))
					infoEntity.setVc_infobigpic(jsobj.getString("imgPath"));
				
				if(!jsobj.isNull("videoPath"))
					infoEntity.setVc_infovideopath(jsobj.getString("videoPath"));
				
				if(!jsobj.isNull("audioPath"))
					infoEntity.setVc_infoaudiopath(jsobj.getString("audioPath"));
			}
		}
		return infoEntity;
	}
}
