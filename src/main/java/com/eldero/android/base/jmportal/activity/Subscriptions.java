/*
 * Lists subscribable resources page by page and lets the user subscribe to one. load() requests
 * the current page and keyword. The handler appends ResSubService.al_sub to resources, rebuilds
 * every label and shows the more button when ParserResSub.havemore is "1". Search restarts at page
 * 1 with an empty list, more fetches the next page, and a tap subscribes the item to the first
 * home channel.
 */
package com.eldero.android.base.jmportal.activity;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.base.jmportal.listener.ButtonClickListener;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.ResSubService;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dataparser.ParserResSub;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.SubEntity;

/**
 * 订阅：可订阅的栏目（可按名称查找，有更多时翻页），点一项订阅到首页的第一个频道；也可去登录
 */
public class Subscriptions extends BaseActivity {

	/**
	 * Holds every loaded page, so a list position indexes both this list and the adapter.
	 */
	private ArrayList<SubEntity> resources = new ArrayList<SubEntity>();
	private ArrayAdapter<String> adapter;
	private EditText searchEdit;
	private View moreButton;
	private int page = 1;
	private String keyword = "";

	/**
	 * Passed to both the listing and the subscribe requests; each message rebuilds all labels from
	 * resources.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (ResSubService.al_sub != null) {
				resources.addAll(ResSubService.al_sub);
			}
			adapter.clear();
			for (SubEntity entity : resources) {
				adapter.add(entity.getResourceName() + (entity.isSub() ? "（已订阅）" : ""));
			}
			moreButton.setVisibility("1".equals(ParserResSub.havemore) ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscriptions);
		searchEdit = (EditText) findViewById(R.id.sub_search_text);
		moreButton = findViewById(R.id.sub_more);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.sub_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArrayList<HomeEntity> channels = new ChannelResData(Subscriptions.this).getChannels();
				// With no channels the subscription goes to channel id 0.
				int channelId = channels.isEmpty() ? 0 : channels.get(0).getI_id();
				SubEntity entity = resources.get(position);
				// Marked subscribed first so later label rebuilds keep the 已订阅 suffix.
				entity.setSub(true);
				new ResSubService(handler).new ResSub(channelId, entity).execute();
				// Only the tapped row's label is swapped, without waiting for the server's reply.
				adapter.remove(adapter.getItem(position));
				adapter.insert(entity.getResourceName() + "（已订阅）", position);
			}
		});
		findViewById(R.id.back).setOnClickListener(new ButtonClickListener("backfinsh", this, null));
		findViewById(R.id.sub_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Subscriptions.this, Login.class));
			}
		});
		findViewById(R.id.sub_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyword = searchEdit.getText().toString().trim();
				page = 1;
				// Cleared here and not in load(), so the more button keeps earlier pages and
				// appends the next one.
				resources.clear();
				load();
			}
		});
		moreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				page++;
				load();
			}
		});
		load();
	}

	private void load() {
		new ResSubService(handler).new ShowResSub("", page, keyword, 154, "", "", 1).execute();
	}
}
