/*
 * Opens an article's source web page in OriginalContent, either for the pager's current page or,
 * through the static open method, for any entity. The intent carries the URL, title, summary, id
 * and the Tools.isXiangcheng flag.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.model.entity.InfoEntity;

/**
 * 打开当前文章的原文网页
 */
class OriTextClickListener implements View.OnClickListener {

	private Content activity;

	OriTextClickListener(Content activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The pager's current index selects the entity, so infoList must match the pager's pages
		// one to one.
		open(activity, activity.infoList.get(activity.viewPager.getCurrentItem()));
	}

	/** 打开文章的原文页 */
	static void open(android.app.Activity activity, InfoEntity entity) {
		Intent intent = new Intent(activity, OriginalContent.class);
		intent.putExtra("titleurl", entity.getVc_infotitleurl());
		intent.putExtra("title", entity.getVc_infotitle());
		intent.putExtra("subtext", entity.getVc_infosubtext());
		intent.putExtra("fromxiangcheng", Tools.isXiangcheng(activity));
		intent.putExtra("i_id", entity.getI_id());
		activity.startActivity(intent);
	}
}
