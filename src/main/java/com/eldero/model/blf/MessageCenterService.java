/*
 * Reads and changes locally stored push messages and push categories for the message center. Each
 * call goes to a fresh PushData or PushSortsData built from the given context, and nothing here
 * touches the network.
 */
package com.eldero.model.blf;

import android.content.Context;

import com.eldero.model.dao.PushData;
import com.eldero.model.dao.PushSortsData;
import com.eldero.model.entity.PushDetailsEntity;
import com.eldero.model.entity.PushSortsEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class MessageCenterService {

	/**
	 * 得到本地数据库中所有选择了的推送分类
	 * 
	 * @return
	 */
	public ArrayList<PushSortsEntity> getValuesBySortIsChecked(Context context) {
		PushSortsData pushSortsData = new PushSortsData(context);
		return pushSortsData.getValuesBySortIsChecked();
	}

	/**
	 * 通过sortId得到推送消息列表
	 */
	public ArrayList<PushDetailsEntity> getInfoBySortId(Context context, int pagesize) {
		PushData pushData = new PushData(context);
		// Only the page size is passed, so which messages come back is decided entirely by
		// PushData.
		return pushData.getInfoBySortId(pagesize);
	}

	/**
	 * 获取推送分类表中选择了的分类ID
	 * 
	 * @return
	 */
	public String getStrBySortIdIsChecked(Context context) {
		PushSortsData pushSortsData = new PushSortsData(context);
		return pushSortsData.getStrBySortIdIsChecked();
	}

	/**
	 * 删除推送消息
	 * 
	 * @return
	 */
	public boolean deletePushDetails(Context activity, String id) {

		PushData pushData = new PushData(activity);
		// Returns the DAO's boolean unchanged; the context parameter name does not restrict it to
		// activities.
		return pushData.deletePushDetails(id);
	}

	/**
	 * 获取推送分类的所有ID
	 * 
	 * @return
	 */
	public LinkedHashSet<String> getSortHashSet(Context context) {
		PushSortsData pushSortsData = new PushSortsData(context);
		return pushSortsData.getHashSet();
	}

	public void updateInfoIsReader(Context context, PushDetailsEntity info) {
		// Takes the id from the entity, so the entity must be non-null.
		updateInfoIsReader(context, info.getInfoId());
	}

	public void updateInfoIsReader(Context context, String infoId) {
		PushData pushData = new PushData(context);
		pushData.updateInfoIsReader(infoId);
	}

}
