package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.OfflineSelectEntity;

/**
 * 可离线下载的栏目：名称和开关（选中为打开）
 */
public class OfflineSelectAdapter extends BaseAdapter {

	private ArrayList<OfflineSelectEntity> list;
	private Context context;

	public OfflineSelectAdapter(ArrayList<OfflineSelectEntity> list, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.offdownload_item, parent, false);
		}
		OfflineSelectEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(entity.getCateName());
		boolean chosen = "1".equals(entity.getIsSubed());
		((TextView) convertView.findViewById(R.id.item_time)).setText(chosen ? "打开" : "关闭");
		convertView.findViewById(R.id.item_switch).setBackgroundResource(chosen ? R.drawable.pushopen : R.drawable.pushclose);
		convertView.findViewById(R.id.item_read).setVisibility(View.GONE);
		return convertView;
	}
}
