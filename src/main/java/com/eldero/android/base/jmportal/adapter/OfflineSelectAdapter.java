/*
 * Renders rows for choosing offline categories: name, an 打开 or 关闭 label with a matching switch
 * background, and the read button hidden.
 */
package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.OfflineSelectEntity;

/**
 * 可离线下载的栏目：名称和开关（选中为打开）
 */
public class OfflineSelectAdapter extends EntityAdapter<OfflineSelectEntity> {

	public OfflineSelectAdapter(ArrayList<OfflineSelectEntity> list, Context context) {
		super(list, context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.offdownload_item);
		OfflineSelectEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(entity.getCateName());
		// Only an isSubed of exactly "1" counts as chosen; null or any other value shows the
		// closed state.
		boolean chosen = "1".equals(entity.getIsSubed());
		((TextView) convertView.findViewById(R.id.item_time)).setText(chosen ? "打开" : "关闭");
		// Label and background are both set each bind, so reused rows never keep an earlier row's
		// state.
		convertView.findViewById(R.id.item_switch).setBackgroundResource(chosen ? R.drawable.pushopen : R.drawable.pushclose);
		convertView.findViewById(R.id.item_read).setVisibility(View.GONE);
		return convertView;
	}
}
