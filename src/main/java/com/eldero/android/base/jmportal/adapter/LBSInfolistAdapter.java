package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.InfoEntity;

/**
 * 地点列表的行：名称（已读为灰色）、地址、坐标
 */
public class LBSInfolistAdapter extends BaseAdapter {

	private ArrayList<InfoEntity> list;
	private Context context;

	public LBSInfolistAdapter(ArrayList<InfoEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.infolist_item, parent, false);
		}
		InfoEntity entity = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		title.setText(entity.getVc_infotitle());
		title.setTextColor(entity.isB_isRead() ? Color.GRAY : Color.rgb(0x22, 0x22, 0x22));
		((TextView) convertView.findViewById(R.id.item_subtext)).setText(entity.getAddress());
		((TextView) convertView.findViewById(R.id.item_time)).setText(entity.getVc_poiLocation());
		return convertView;
	}
}
