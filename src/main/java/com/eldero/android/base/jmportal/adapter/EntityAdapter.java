/*
 * Base list adapter over an ArrayList: counts and items come straight from the list, the position
 * serves as id, and subclasses render rows through row().
 */
package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 列表的共同部分：一项一行
 */
abstract class EntityAdapter<T> extends BaseAdapter {

	protected ArrayList<T> list;
	protected Context context;

	EntityAdapter(ArrayList<T> list, Context context) {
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

	/** 复用或新建一行 */
	protected View row(View convertView, ViewGroup parent, int layout) {
		// Inflating against the parent without attaching applies its layout params; callers must
		// reset every view of a reused row.
		return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
	}
}
