/*
 * Detail pager for online articles. Weibo sources use the body already in the entity. All others
 * show the "relativeback" progress view and fetch the body in an AsyncTask through
 * OffLineContentService. The page then gets that body, or a bad-network message on "outime".
 */
package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldero.android.base.jmportal.activity.util.ContentPagerHelper;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.OffLineContentService;
import com.eldero.model.entity.InfoEntity;

/**
 * 在线详情页：微博显示微博正文，推送和其它文章的正文从服务器取（按栏目的信息类型，并缓存）
 */
public class InfoPagerAdapter extends ContentPagerAdapter {

	private String from;
	private String infoType;

	public InfoPagerAdapter(ArrayList<InfoEntity> list, ViewPager pager, Activity activity, ContentPagerHelper helper,
			HashMap<String, View> progressMap, ArrayList<Boolean> states, Bundle extras, String infoType) {
		super(list, pager, activity, helper, progressMap, states);
		from = extras.getString("from");
		this.infoType = infoType;
	}

	@Override
	protected void showBody(final View page, final InfoEntity entity) {
		if ("weibo".equals(from) || "weiboChannel".equals(from)) {
			super.showBody(page, entity);
			return;
		}
		// progressMap must contain "relativeback"; pages loading at once share this one view, and
		// the first to finish hides it.
		progressMap.get("relativeback").setVisibility(View.VISIBLE);
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				OffLineContentService service = new OffLineContentService();
				// Entity type "1" is checked first; only other entities are routed by infoType,
				// and anything but "2" or "3" goes to getArtContent.
				if ("1".equals(entity.getType())) {
					return service.getPushContent(entity.getI_inforesourceid(), entity.getI_id(), entity.getVc_infotime(), 0);
				} else if ("2".equals(infoType)) {
					return service.getAppContent(entity.getI_inforesourceid(), entity.getI_id(), entity.getVc_infotime());
				} else if ("3".equals(infoType)) {
					return service.getAppContent2(entity.getI_inforesourceid(), entity.getI_id(), "", 0);
				}
				return service.getArtContent(entity.getI_inforesourceid(), entity.getI_id(), "", 0);
			}

			@Override
			protected void onPostExecute(String html) {
				progressMap.get("relativeback").setVisibility(View.GONE);
				helper.showBody(page, "outime".equals(html) ? activity.getString(R.string.bad_net_warning) : html);
			}
		}.execute();
	}
}
