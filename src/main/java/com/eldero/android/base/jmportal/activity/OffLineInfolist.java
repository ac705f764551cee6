/*
 * Shows the articles saved offline for one category. The list is read from local storage on
 * creation and kept in static fields so that OfflineContent can read it by position.
 * collectedStates runs parallel to infoList, and currentKey holds the first article's key, or null
 * when the list is empty. Tapping a row opens OfflineContent with the index and the category id
 * rather than the list itself.
 */
package com.eldero.android.base.jmportal.activity;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.InfolistAdapter;
import com.eldero.android.base.jmportal.listener.ButtonClickListener;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.OffLineInfoListService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;

/**
 * 离线栏目的文章列表（本地保存的），点开在 OfflineContent 阅读
 */
public class OffLineInfolist extends BaseActivity {

	/** 当前列表，OfflineContent 从这里读取 */
	public static ArrayList<OffLineInfoEntity> infoList = new ArrayList<OffLineInfoEntity>();
	/**
	 * Size of infoList as last loaded.
	 */
	public static int itemCount;
	/** 各文章的收藏状态 */
	public static ArrayList<Boolean> collectedStates = new ArrayList<Boolean>();
	/** 当前列表第一篇的版本 key */
	public static String currentKey;

	private String cateId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_infolist);
		cateId = getIntent().getStringExtra("cateId");
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("cateName"));
		findViewById(R.id.back).setOnClickListener(new ButtonClickListener("backfinsh", this, null));
		// The static list is replaced on each creation, so a second instance of this page
		// overwrites the list of the first.
		infoList = new OffLineInfoListService(null).getInfoList(cateId, 0, 1, "r", "offdownload");
		itemCount = infoList.size();
		collectedStates = new ArrayList<Boolean>();
		for (OffLineInfoEntity entity : infoList) {
			// The state is stored as text, "1" when collected and "0" otherwise, matching the
			// boolean added to collectedStates.
			entity.setC_selstate(entity.isB_isCollect() ? "1" : "0");
			collectedStates.add(entity.isB_isCollect());
		}
		currentKey = infoList.isEmpty() ? null : infoList.get(0).getKey();
		ListView listView = (ListView) findViewById(R.id.infolist);
		// The adapter gets its own list copy, so adding or removing items in the static infoList
		// is not seen by the list view.
		listView.setAdapter(new InfolistAdapter(new ArrayList<InfoEntity>(infoList), this, "offline", 1, ""));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OffLineInfolist.this, OfflineContent.class);
				intent.putExtra("from", "offline");
				// The row position is used as the index directly, since no header rows are added
				// to this list view here.
				intent.putExtra("positon", position);
				// count is fixed at 1 because the offline list is loaded as a single page.
				intent.putExtra("count", 1);
				intent.putExtra("resids", cateId);
				startActivity(intent);
			}
		});
	}
}
