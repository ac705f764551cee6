/*
 * Renders an article list row: title, summary and time, with the title gray once read and
 * near-black otherwise.
 */
package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.WeiboService;
import com.eldero.model.entity.InfoEntity;

/**
 * 资讯列表的行：标题（已读为灰色）、摘要、时间（微博显示为多久以前）
 */
public class InfolistAdapter extends EntityAdapter<InfoEntity> {

	private String sourceType;

	public InfolistAdapter(ArrayList<InfoEntity> list, Context context, String sourceType, int weiboType, String infoType) {
		super(list, context);
		this.sourceType = sourceType;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.infolist_item);
		InfoEntity entity = list.get(position);
		// Rows from either weibo source type keep their time as milliseconds.
		boolean weibo = "weibo".equals(sourceType) || "weiboChannel".equals(sourceType);
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		title.setText(entity.getVc_infotitle());
		// Set on every bind because rows are reused.
		title.setTextColor(entity.isB_isRead() ? Color.GRAY : Color.rgb(0x22, 0x22, 0x22));
		((TextView) convertView.findViewById(R.id.item_subtext)).setText(entity.getVc_infosubtext());
		String time = entity.getVc_infotime();
		((TextView) convertView.findViewById(R.id.item_time)).setText(weibo ? WeiboService.formatDate(Long.parseLong(time)) : time);
		return convertView;
	}
}
