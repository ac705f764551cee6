/*
 * Collection operations over CollectionData. Adding stores an OffLineInfoEntity, built field by
 * field from a plain InfoEntity; removal goes by trimmed article id.
 */
package com.eldero.model.blf;

import android.content.Context;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;

/**
 * 收藏：查询、加入、取消
 */
public class CollectionService {

	public boolean isExist(String infoId) {
		// Uses the application context set in WeimenHuApp, so no caller context is needed.
		return new CollectionData(WeimenHuApp.appContext).isExist(infoId);
	}

	/** 加入收藏：成功返回 1，失败返回 -1 */
	public int addCollectionData(Context context, InfoEntity entity) {
		return new CollectionData(context).insertCollection(collected(entity)) ? 1 : -1;
	}

	/** 取消收藏：成功返回 1，失败返回 0 */
	public int deleteCollectionDataByInfoId(Context context, InfoEntity entity) {
		// Unlike adding, failure here returns 0, so callers must test each result against its own
		// code.
		return new CollectionData(context).deleteCollection(entity.getI_id().trim()) ? 1 : 0;
	}

	private static OffLineInfoEntity collected(InfoEntity entity) {
		// An offline entity is passed on as is.
		if (entity instanceof OffLineInfoEntity) {
			return (OffLineInfoEntity) entity;
		}
		OffLineInfoEntity item = new OffLineInfoEntity();
		// Only the fields below are copied; read and collected flags and the type stay at the new
		// object's defaults.
		item.setI_id(entity.getI_id());
		item.setVc_infotitle(entity.getVc_infotitle());
		item.setVc_infofrom(entity.getVc_infofrom());
		item.setVc_infopic(entity.getVc_infopic());
		item.setVc_infobigpic(entity.getVc_infobigpic());
		item.setI_inforesourceid(entity.getI_inforesourceid());
		item.setVc_infostatus(entity.getVc_infostatus());
		item.setVc_infosubtext(entity.getVc_infosubtext());
		item.setVc_infotime(entity.getVc_infotime());
		item.setVc_infotitleurl(entity.getVc_infotitleurl());
		item.setVc_infocontenttext(entity.getVc_infocontenttext());
		item.setVc_weibofrom(entity.getVc_weibofrom());
		item.setVc_poiLocation(entity.getVc_poiLocation());
		item.setPoiType(entity.getPoiType());
		item.setAddress(entity.getAddress());
		return item;
	}
}
