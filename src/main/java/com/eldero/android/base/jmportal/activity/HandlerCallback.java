/*
 * Receives the result of loading more articles for the detail pager and appends the new ones to
 * infoList, keeping collectStates in step and skipping ids already shown. Push results arrive as a
 * list in msg.obj and are turned into InfoEntity objects. Code 456 means a page was saved locally,
 * so the stored list up to count is read back. Here isLoading is set true when another request may
 * be made.
 */
package com.eldero.android.base.jmportal.activity;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Message;

import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.model.dataparser.ParserPushList;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushListEntity;

/**
 * 详情页加载下一页的结果：0 带推送列表为推送的下一页，0 不带为失败，456 为新一页已存入本地，123 为微博失败
 */
class HandlerCallback extends Handler {

	private Content activity;

	HandlerCallback(Content activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 0 && msg.obj != null) {
			ArrayList<PushListEntity> pushes = (ArrayList<PushListEntity>) msg.obj;
			for (PushListEntity push : pushes) {
				InfoEntity entity = new InfoEntity();
				entity.setVc_infotitle(push.getInfoTitle());
				// The push id must be numeric, because parseInt throws on anything else.
				entity.setI_inforesourceid(Integer.parseInt(push.getInfoId()));
				entity.setI_id(push.getInfoId());
				entity.setVc_infosubtext(push.getSubText());
				entity.setVc_infotime(push.getInfotime());
				entity.setVc_infofrom("推送消息");
				entity.setVc_infotitleurl(push.getInfoUrl());
				entity.setType("1");
				entity.setB_isCollect(activity.collectionService.isExist(push.getInfoId()));
				add(entity);
			}
			activity.pushList.addAll(pushes);
			// More pages are possible only when the push parser reports another page and this
			// batch was not empty.
			activity.isLoading = ParserPushList.havemore == 1 && pushes.size() > 0;
		} else if (msg.what == 456) {
			// This reads rows from 0 up to count, so earlier articles come back as well and add()
			// filters them out.
			ArrayList<InfoEntity> page = activity.infoListService.getInfoList(activity.resIds, 0, activity.count, Infolist.listType);
			int added = 0;
			for (InfoEntity entity : page) {
				added += add(entity) ? 1 : 0;
			}
			boolean weibo = "weibo".equals(activity.from) || "weiboChannel".equals(activity.from);
			// Weibo sources use the weibo parser's next flag and all others use the list
			// service's. A page that added no new id stops further loads.
			activity.isLoading = added > 0 && (weibo ? ParserGuanFangWeibo.havenext : InfoListService.isNext);
		} else {
			activity.isLoading = true;
			// On failure count is stepped back, so the next try asks for the same page again, and
			// loading is allowed.
			activity.count--;
		}
		// The total and the adapter are refreshed on every path, including failure.
		activity.total = activity.infoList.size();
		activity.pagerAdapter.notifyDataSetChanged();
	}

	/** 加入列表，已有的不重复加入 */
	private boolean add(InfoEntity entity) {
		for (InfoEntity shown : activity.infoList) {
			if (shown.getI_id().equals(entity.getI_id())) {
				return false;
			}
		}
		activity.infoList.add(entity);
		activity.collectStates.add(entity.isB_isCollect());
		return true;
	}
}
