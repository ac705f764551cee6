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
import com.eldero.model.blf.WeiboService;
import com.eldero.model.entity.InfoEntity;

/**
 * 资讯列表的行：标题（已读为灰色）、摘要、时间（微博显示为多久以前）
 */
public class InfolistAdapter extends BaseAdapter {

	private ArrayList<InfoEntity> list;
	private Context context;
	private String sourceType;

	public InfolistAdapter(ArrayList<InfoEntity> list, Context context, String sourceType, int weiboType, String infoType) {
		this.list = list;
		this.context = context;
		this.sourceType = sourceType;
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
		boolean weibo = "weibo".equals(sourceType) || "weiboChannel".equals(sourceType);
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		title.setText(entity.getVc_infotitle());
		title.setTextColor(entity.isB_isRead() ? Color.GRAY : Color.rgb(0x22, 0x22, 0x22));
		((TextView) convertView.findViewById(R.id.item_subtext)).setText(entity.getVc_infosubtext());
		String time = entity.getVc_infotime();
		((TextView) convertView.findViewById(R.id.item_time)).setText(weibo ? WeiboService.formatDate(Long.parseLong(time)) : time);
		return convertView;
	}
}
