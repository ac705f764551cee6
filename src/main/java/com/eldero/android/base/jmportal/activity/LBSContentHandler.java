/*
 * Main-thread end of a load-more on the location detail pager. On 456 it re-reads the stored list
 * up to totalCount and appends articles whose ids are not yet shown, adding a false loaded flag
 * for each one. Any other message counts as a failure.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.InfoEntity;

/**
 * 地点详情加载下一页的结果：456 新一页已存入本地（离线时也发 456），0 失败
 */
class LBSContentHandler extends Handler {

	private LBSContent activity;

	LBSContentHandler(LBSContent activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 456) {
			activity.tempInfoList = activity.infoListService.getInfoList(activity.resIds, 0, activity.totalCount, "r");
			int added = 0;
			for (InfoEntity entity : activity.tempInfoList) {
				if (!shown(entity)) {
					activity.infoList.add(entity);
					// loadedFlagsList grows together with infoList so that their indices match.
					activity.loadedFlagsList.add(false);
					added++;
				}
			}
			activity.listSize = activity.infoList.size();
			// More loading is allowed only if this page added something and the parser reports a
			// next page.
			activity.canLoadMore = added > 0 && ParserInfoList.isNext;
			activity.pagerAdapter.notifyDataSetChanged();
		} else {
			activity.canLoadMore = true;
			// On failure the counter steps back, and another try is allowed when the last page is
			// reached again.
			activity.totalCount--;
		}
	}

	private boolean shown(InfoEntity entity) {
		for (InfoEntity item : activity.infoList) {
			if (item.getI_id().equals(entity.getI_id())) {
				return true;
			}
		}
		return false;
	}
}
