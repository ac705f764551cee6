/*
 * Connects screens to push-category storage. It fetches the category list from the server through
 * a caller-supplied listener, and it reads or changes the checked state of categories in the local
 * database. Each database method builds a new PushSortsData from the given context.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.content.Context;

import com.eldero.model.dao.PushSortsData;
import com.eldero.model.entity.PushSortsEntity;
import com.eldero.platform.util.ResponseListener;
import com.eldero.platform.util.ResponseStringConverter;
import com.eldero.api.url.ApiUrls;

import java.util.ArrayList;

public class MessageCenterSelectService {

	/**
	 * 从服务器获取所有消息分类
	 * 
	 * @param sortId
	 * @param reqCode
	 * @param callback
	 */
	public void reqPushSorts(String sortId, int reqCode, ResponseListener callback) {
		String url = ApiUrls.getInstance().getPushClassificationUrl(sortId, reqCode);
		System.out.println("请求推送分类接口=====>" + url);
		// The listener always receives request code 6, whatever reqCode was passed, because
		// reqCode only goes into the URL; callers must match on 6.
		ResponseStringConverter.request(url, 6, callback);
	}

	/**
	 * 获取本地数据库中已选择推送消息分类id
	 * 
	 * @return
	 */
	public String getSort(Context context) {
		PushSortsData pushSortsData = new PushSortsData(context);
		return pushSortsData.getSort();
	}

	public ArrayList<PushSortsEntity> getSortValues(Context context) {
		PushSortsData pushSortsData = new PushSortsData(context);
		return pushSortsData.getSortValues();
	}

	/**
	 * 修改本地数据库中推送分类表中的 选中状态
	 * 
	 * @param sortId
	 */
	public void updateSortIsChecked(Activity activity, String sortId) {
		// Together with updateSortNotChecked, this switches one category's selection on or off;
		// the activity serves only as the database context.
		PushSortsData sortsData = new PushSortsData(activity);
		sortsData.updateSortIsChecked(sortId);
	}

	public void updateSortNotChecked(Activity activity, String sortId) {
		PushSortsData sortsData = new PushSortsData(activity);
		sortsData.updateSortNotChecked(sortId);
	}

}
