/*
 * Renders rows for categories being downloaded: the name and the resSubscribe text as status, with
 * the switch and read button hidden.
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
 * 正在下载的栏目：名称和下载状态
 */
public class OfflineStartAdapter extends EntityAdapter<OfflineSelectEntity> {

	public OfflineStartAdapter(ArrayList<OfflineSelectEntity> list, Context context) {
		super(list, context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.offdownload_item);
		OfflineSelectEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(entity.getCateName());
		((TextView) convertView.findViewById(R.id.item_time)).setText(entity.getResSubscribe());
		// Hidden on every bind because the row layout is shared with the other offline adapters,
		// which show these views.
		convertView.findViewById(R.id.item_switch).setVisibility(View.GONE);
		convertView.findViewById(R.id.item_read).setVisibility(View.GONE);
		return convertView;
	}
}
