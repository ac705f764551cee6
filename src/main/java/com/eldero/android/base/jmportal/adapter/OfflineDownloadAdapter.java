/*
 * Renders rows of downloaded offline categories: name and state text, the switch hidden, and a
 * read button that opens OffLineInfolist with the category id and name.
 */
package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.OffLineInfolist;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.OfflineSelectEntity;

/**
 * 已离线下载的栏目：名称、状态，"阅读"打开栏目的离线文章
 */
public class OfflineDownloadAdapter extends EntityAdapter<OfflineSelectEntity> {

	public OfflineDownloadAdapter(ArrayList<OfflineSelectEntity> list, Context context) {
		super(list, context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.offdownload_item);
		final OfflineSelectEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(entity.getCateName());
		String state = entity.getResSubscribe();
		((TextView) convertView.findViewById(R.id.item_time)).setText(state);
		convertView.findViewById(R.id.item_switch).setVisibility(View.GONE);
		View read = convertView.findViewById(R.id.item_read);
		// The read button appears only when the state text is exactly 下载完成.
		read.setVisibility("下载完成".equals(state) ? View.VISIBLE : View.GONE);
		// Replaced on every bind so a reused row opens the category it now shows, not an earlier
		// one.
		read.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.startActivity(new Intent(context, OffLineInfolist.class)
						.putExtra("cateId", entity.getCateId()).putExtra("cateName", entity.getCateName()));
			}
		});
		return convertView;
	}
}
