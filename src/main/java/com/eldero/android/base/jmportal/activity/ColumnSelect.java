/*
 * Lets the user pick one column of a channel. The list shows the channel itself, labelled as the
 * whole channel, followed by the columns that the list service returns for the channel id. Tapping
 * a row returns RESULT_OK with "result" set to "checkok" and the chosen HomeEntity under
 * "homeentity", then closes the page.
 */
package com.eldero.android.base.jmportal.activity;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.HomeEntity;

/**
 * 栏目选择：列出频道的全部栏目，选中后返回 "result"="checkok" 和 "homeentity"
 */
public class ColumnSelect extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_select);
		// The caller must pass a HomeEntity under "homeEntity", because the following lines read
		// it without a check.
		HomeEntity channel = (HomeEntity) getIntent().getSerializableExtra("homeEntity");
		((TextView) findViewById(R.id.title)).setText(channel.getVc_name());
		final ArrayList<HomeEntity> columns = new ArrayList<HomeEntity>();
		// The channel goes first, so position 0 means the whole channel. The names and columns
		// lists share positions, so tapping row i returns columns.get(i).
		columns.add(channel);
		columns.addAll(new InfoListService().getResInChennel(channel.getI_id()));
		ArrayList<String> names = new ArrayList<String>();
		for (HomeEntity column : columns) {
			// The comparison is by identity, so only the inserted channel object gets the
			// whole-channel label.
			names.add(column == channel ? "全部" : column.getVc_name());
		}
		ListView list = (ListView) findViewById(R.id.column_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("result", "checkok");
				intent.putExtra("homeentity", columns.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
