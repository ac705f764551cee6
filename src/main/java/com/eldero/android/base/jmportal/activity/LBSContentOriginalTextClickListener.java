package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.model.entity.InfoEntity;

/**
 * 打开当前地点文章的原文网页
 */
class LBSContentOriginalTextClickListener implements View.OnClickListener {

	private LBSContent activity;

	LBSContentOriginalTextClickListener(LBSContent activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		InfoEntity entity = activity.infoList.get(activity.currentIndex);
		Intent intent = new Intent(activity, OriginalContent.class);
		intent.putExtra("titleurl", entity.getVc_infotitleurl());
		intent.putExtra("title", entity.getVc_infotitle());
		intent.putExtra("subtext", entity.getVc_infosubtext());
		intent.putExtra("fromxiangcheng", Tools.isXiangcheng(activity));
		intent.putExtra("i_id", entity.getI_id());
		activity.startActivity(intent);
	}
}
