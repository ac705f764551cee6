/*
 * Toggles the favourite state of the location article at currentIndex through the collection
 * service. The entity flag and the button icon change only when the service call succeeds. This
 * page keeps no parallel state list to update.
 */
package com.eldero.android.base.jmportal.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.InfoEntity;

/**
 * 收藏或取消收藏当前地点文章
 */
class LBSContentCollectClickListener implements View.OnClickListener {

	private LBSContent activity;

	LBSContentCollectClickListener(LBSContent activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		InfoEntity entity = activity.infoList.get(activity.currentIndex);
		if (entity.isB_isCollect()) {
			// Removal counts as done only when more than zero rows go; otherwise nothing changes.
			if (activity.collectionService.deleteCollectionDataByInfoId(activity, entity) > 0) {
				entity.setB_isCollect(false);
				activity.collectButton.setImageResource(R.drawable.article_collect);
				Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
			}
		} else if (activity.collectionService.addCollectionData(activity, entity) >= 0) {
			entity.setB_isCollect(true);
			activity.collectButton.setImageResource(R.drawable.article_collect_press);
			Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
		}
	}
}
