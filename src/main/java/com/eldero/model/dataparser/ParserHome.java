/*
 * Parses home-screen JSON responses and writes the results through ChannelData, ChannelResData and
 * ResourceData. parserHome stores each channel and its resources, records their positions in
 * ChannelResData, returns the channels and then starts a HomeService GetPic task. parserChannelPic
 * updates resource title pictures and channel first pictures, and parserSonCate replaces the child
 * resources of one parent. The literal response "outime" makes each method skip all parsing and
 * storage. A required key that is missing raises JSONException out to the caller, possibly after
 * some rows have already been written.
 */
package com.eldero.model.dataparser;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.blf.HomeService;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.ChannelEntity;
import com.eldero.model.entity.ResourceEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHome {

	/**
	 * 获取频道或栏目图片推荐类接口
	 */
	public static void parserChannelPic(String jsonData) throws JSONException {
		// "outime" is not JSON, so checking it first keeps that response from reaching the
		// JSONObject constructor and leaves stored data unchanged.
		if (!"outime".equals(jsonData)) {
			JSONObject obj = new JSONObject(jsonData);
			ChannelData channelData = new ChannelData(WeimenHuApp.appContext);
			// 解析顶部图片栏目单元
			JSONArray jsonResource = obj.getJSONArray("resource");
			// A missing "resource" key has already thrown at getJSONArray, so this check only lets
			// an empty array fall through to the channel list.
			if (jsonResource != null && jsonResource.length() > 0) {
				for (int j = 0; j < jsonResource.length(); j++) {
					JSONObject channelObject = new JSONObject(jsonResource.get(j).toString());
					ResourceEntity resourceEntity = new ResourceEntity();
					if (!channelObject.isNull("resourId"))
						resourceEntity.setI_id(channelObject.getInt("resourId"));
					if (!channelObject.isNull("resName"))
						resourceEntity.setVc_resname(channelObject.getString("resName"));
					if (!channelObject.isNull("columnStatus"))
						resourceEntity.setVc_columnstatus(channelObject.getString("columnStatus"));
					if (!channelObject.isNull("resourceTitle")) {
						JSONObject titleObject = new JSONObject(channelObject.getString("resourceTitle"));
						if (!titleObject.isNull("titleText"))
							resourceEntity.setVc_resfirstinfo(titleObject.getString("titleText"));
						if (!titleObject.isNull("time"))
							resourceEntity.setVc_time(titleObject.getString("time"));
						if (!titleObject.isNull("imageUrl"))
							resourceEntity.setVc_respic(titleObject.getString("imageUrl"));
						// haveNew is copied only when it equals "1"; any other value, such as "0",
						// leaves the entity's default in place.
						if (!titleObject.isNull("haveNew")) {
							if ("1".equals(titleObject.getString("haveNew"))) {
								resourceEntity.setHaveNew(titleObject.getString("haveNew"));
							}
						}
					}
					ResourceData rData = new ResourceData(WeimenHuApp.appContext);
					// updateResPic gets the entity even when resourId was absent, in which case
					// the id keeps the entity's default.
					rData.updateResPic(resourceEntity);

				}
			}
			// 解析图片类栏目列表
			JSONArray chanelarray = new JSONArray(obj.getString("channel"));
			ArrayList<String> picChannelList = new ArrayList<String>();
			for (int i = 0; i < chanelarray.length(); i++) {
				JSONObject picobject = new JSONObject(chanelarray.get(i).toString());
				// A channel with a missing or empty channelfirstpic falls back to getChannelInfo
				// with its channelText, and stores nothing when that text is also missing or
				// empty. channelId and haveNew must be present on each path, or getString throws.
				if (picobject.isNull("channelfirstpic") || picobject.getString("channelfirstpic").equals("")) {
					if (!picobject.isNull("channelText") && !picobject.getString("channelText").equals("")) {
						channelData.getChannelInfo(picobject.getString("channelText"), picobject.getString("channelId"),
								picobject.getString("haveNew"));
					}
				} else {
					channelData.insertChannelPic(picobject.getString("channelfirstpic"), picobject
							.getString("channelId"), picobject.getString("haveNew"));
				}
				picChannelList.add(picobject.getString("channelId"));
			}
		}
	}
	
	

	/**
	 * 解析栏目列表
	 */
	public ArrayList<ChannelEntity> parserHome(String jsonData, HomeService homeService) throws JSONException {
		ArrayList<ChannelEntity> channelList;
		// "outime" yields an empty list and never starts GetPic.
		if ("outime".equals(jsonData)) {
			channelList = new ArrayList<ChannelEntity>();
		} else {
			channelList = new ArrayList<ChannelEntity>();
			JSONObject obj = new JSONObject(jsonData);
			JSONArray array = obj.getJSONArray("channel");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// Entries whose string form is empty are skipped and do not appear in the
					// returned list.
					if (array.get(i) == null || array.get(i).toString().length() == 0)
						continue;
					JSONObject channelobj = new JSONObject(array.get(i).toString());
					ChannelEntity channelEntity = new ChannelEntity();

					if (!channelobj.isNull("channelId"))
						channelEntity.setI_id(channelobj.getInt("channelId"));
					if (!channelobj.isNull("orderId"))
						channelEntity.setI_orderid(channelobj.getInt("orderId"));
					if (!channelobj.isNull("channelType"))
						channelEntity.setVc_channelType(channelobj.getInt("channelType"));
					if (!channelobj.isNull("channelName"))
						channelEntity.setVc_channelname(channelobj.getString("channelName"));

					ChannelResData chData = new ChannelResData(WeimenHuApp.appContext);
					ChannelData channelData = new ChannelData(WeimenHuApp.appContext);
					// The pair (channelId, "0") is used for the channel's own type "c" row. An
					// existing row is updated; a new row is positioned at orderId, or at the loop
					// index when orderId is 0. For example, orderId 0 at index 3 gives 3, and
					// orderId 5 gives 5.
					if (!chData.isExist(channelobj.getString("channelId"), "0")) {
						if (Integer.parseInt(channelobj.getString("orderId")) == 0) {
							chData.insertCheRes(channelEntity, "c", i);
						} else {
							chData.insertCheRes(channelEntity, "c", Integer.parseInt(channelobj.getString("orderId")));
						}
					} else {
						chData.updateCheRes(channelEntity, "c");
					}

					// channelResource is required. A channel with an empty array is still
					// returned, but its vc_resids and its ChannelData row are not written.
					JSONArray resouceArray = new JSONArray(channelobj.getString("channelResource"));
					if (resouceArray != null && resouceArray.length() > 0) {
						ArrayList<ResourceEntity> resList = new ArrayList<ResourceEntity>();
						// ids collects each resourId followed by a comma, e.g. "12,15,".
						StringBuffer ids = new StringBuffer();
						for (int j = 0, m = resouceArray.length(); j < m; j++) {
							JSONObject resourceobj = new JSONObject(resouceArray.get(j).toString());
							ResourceEntity resourceEntity = new ResourceEntity();
							if (!resourceobj.isNull("resourId")) {
								resourceEntity.setI_id(resourceobj.getInt("resourId"));
								ids.append(resourceobj.getInt("resourId"));
								ids.append(",");
							}
							if (!resourceobj.isNull("resourceName"))
								resourceEntity.setVc_resname(resourceobj.getString("resourceName"));
							if (!resourceobj.isNull("orderId"))
								resourceEntity.setI_orderid(resourceobj.getInt("orderId"));
							if (!resourceobj.isNull("hasCate"))
								resourceEntity.setHasCate(resourceobj.getString("hasCate"));
							if (!resourceobj.isNull("hasSonCate"))
								resourceEntity.setHasSonCate(resourceobj.getString("hasSonCate"));
							if (!resourceobj.isNull("tempType"))
								resourceEntity.setVc_type(resourceobj.getString("tempType"));
							if (!resourceobj.isNull("hudongType"))
								resourceEntity.setVc_hudongtype(resourceobj.getString("hudongType"));
							if (!resourceobj.isNull("url"))
								resourceEntity.setVc_url(resourceobj.getString("url"));
							if (!resourceobj.isNull("showtype"))
								resourceEntity.setShowtype(resourceobj.getString("showtype"));
							if (!resourceobj.isNull("infotype"))
								resourceEntity.setInfotype(resourceobj.getString("infotype"));
							resList.add(resourceEntity);

							// The channel id is set after the entity is added to resList, but the
							// list holds the same object, so it sees the id.
							resourceEntity.setI_channelid(channelEntity.getI_id());
							ResourceData rData = new ResourceData(WeimenHuApp.appContext);
							if (!rData.isExist(resourceobj.getInt("resourId"))) {
								rData.insertRes(resourceEntity);
							} else {
								rData.updateRes(resourceEntity);
							}
							// Resources of channel "206" are positioned at their orderId, or at
							// array.length() + j when orderId is 0. With 4 channels, for example,
							// the third resource (j = 2) gets 6. Resources of other channels are
							// numbered 1, 2, 3 in array order.
							if (channelobj.getString("channelId").equals("206")) {
								if (!chData.isExist(channelobj.getString("channelId"), resourceobj
										.getString("resourId"))) {
									if (Integer.parseInt(resourceobj.getString("orderId")) == 0) {
										chData.insertCheRes(resourceEntity, "r", array.length() + j);
									} else {
										chData.insertCheRes(resourceEntity, "r", Integer.parseInt(resourceobj
												.getString("orderId")));
									}
								} else {
									chData.updateCheRes(resourceEntity, "r");
								}
							} else {
								if (!chData.isExist(channelobj.getString("channelId"), resourceobj
										.getString("resourId"))) {
									chData.insertCheRes(resourceEntity, "r", j + 1);
								} else {
									chData.updateCheRes(resourceEntity, "r");
								}
							}
						}
						// Cuts the trailing comma, so "12,15," becomes "12,15".
						channelEntity.setVc_resids(ids.toString().substring(0, ids.toString().length() - 1));
						channelEntity.setResList(resList);
						// The channel row is written after its resources, once vc_resids and
						// resList are set.
						if (!channelData.isExist(channelobj.getString("channelId"))) {
							channelData.insertChannel(channelEntity);
						} else {
							channelData.updateChannel(channelEntity);
						}
					}
					channelList.add(channelEntity);
				}
			}
			// GetPic is an inner class of HomeService, so it is created on the given instance, and
			// it is started once per call after every channel has been stored.
			HomeService.GetPic getPic = homeService.new GetPic();
			getPic.execute();
		}
		return channelList;
	}

	/**
	 * 解析子栏目列表
	 */
	public static void parserSonCate(String jsonData, int parentId) throws JSONException {
		if (!jsonData.equals("outime")) {
			JSONObject obj = new JSONObject(jsonData);
			JSONArray array = obj.getJSONArray("resource");
			// An empty array keeps the existing children; a non-empty one replaces them.
			if (array != null && array.length() > 0) {
				ResourceData rData = new ResourceData(WeimenHuApp.appContext);
				// getSonResids returns the children of parentId as a comma-separated string such
				// as "3,7". Each id is deleted before the new rows are stored, so children that
				// are no longer in the response disappear.
				String resIds = rData.getSonResids(parentId);
				if (!("".equals(resIds))) {
					String[] ids = resIds.split(",");
					for (int i = 0; i < ids.length; i++) {
						// Each piece must be numeric, or parseInt throws NumberFormatException.
						int resId = Integer.parseInt(ids[i]);
						rData.deleteResource(String.valueOf(resId));
					}
				}
				for (int j = 0, m = array.length(); j < m; j++) {
					JSONObject obj2 = new JSONObject(array.get(j).toString());
					ResourceEntity resourceEntity = new ResourceEntity();
					if (!obj2.isNull("resourceId"))
						resourceEntity.setI_id(obj2.getInt("resourceId"));
					if (!obj2.isNull("resourceName"))
						resourceEntity.setVc_resname(obj2.getString("resourceName"));
					if (!obj2.isNull("resourceType"))
						resourceEntity.setVc_type(obj2.getString("resourceType"));
					if (!obj2.isNull("infoType")) {
						resourceEntity.setVc_contenttype(obj2.getString("infoType"));
						resourceEntity.setInfotype(obj2.getString("infoType"));
					}
					if (!obj2.isNull("cateimgUrl"))
						resourceEntity.setVc_resourcecatepic(obj2.getString("cateimgUrl"));
					if (!obj2.isNull("parid"))
						resourceEntity.setI_parresourceid(obj2.getInt("parid"));

					// Ids still present after the deletion are updated through updateSonRes, and
					// the others are inserted; this lookup requires resourceId.
					if (!rData.isExist(obj2.getInt("resourceId"))) {
						rData.insertRes(resourceEntity);
					} else {
						rData.updateSonRes(resourceEntity);
					}
				}
			}
		}
	}
}
