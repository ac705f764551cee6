/*
 * Renders place rows in the article row layout: the title slot shows the name, gray once read, the
 * summary slot the address and the time slot the POI location.
 */
package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.InfoEntity;

/**
 * 地点列表的行：名称（已读为灰色）、地址、坐标
 */
public class LBSInfolistAdapter extends EntityAdapter<InfoEntity> {

	public LBSInfolistAdapter(ArrayList<InfoEntity> list, Context context) {
		super(list, context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.infolist_item);
		InfoEntity entity = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		title.setText(entity.getVc_infotitle());
		// Set both ways on every bind, since a reused row may still carry the previous row's
		// color.
		title.setTextColor(entity.isB_isRead() ? Color.GRAY : Color.rgb(0x22, 0x22, 0x22));
		((TextView) convertView.findViewById(R.id.item_subtext)).setText(entity.getAddress());
		((TextView) convertView.findViewById(R.id.item_time)).setText(entity.getVc_poiLocation());
		return convertView;
	}
}
