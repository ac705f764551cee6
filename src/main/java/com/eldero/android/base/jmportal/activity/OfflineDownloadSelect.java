/*
 * Lets the user choose which sections to download offline and set the Wi-Fi-only switch. allList
 * holds every section from OfflinedownloadData.getList(), and each section whose cateId appears in
 * the incoming "selectRes" list is marked subscribed with isSubed "1". Row taps and the open-all
 * and close-all buttons change entries in allList. updateButtons then rebuilds chosenList from the
 * "1" entries and sets which of the two buttons is active. Back or the confirm button returns
 * chosenList with result "prepareok", while the Wi-Fi switch is written to preferences at once.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.base.jmportal.adapter.OfflineSelectAdapter;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;

import java.util.ArrayList;

// 离线下载 设置选择栏目页面
public class OfflineDownloadSelect extends Activity{

	private Button sureButton;
	private ListView selectList;
	ImageView wifiImage;
	Button openAllButton, closeAllButton;
	
	View headView;
	SharedPreferences prefs;
	Boolean wifiSetting;
	ArrayList<OfflineSelectEntity> allList = new ArrayList<OfflineSelectEntity>();
	ArrayList<OfflineSelectEntity> chosenList = new ArrayList<OfflineSelectEntity>();
	OfflineSelectAdapter selectAdapter;
	
	private OfflinedownloadData dataDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offdownload_select);
		initViews();
		initData();
	}

	private void initViews() {
		prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		// headView is inflated without a parent and added as the list header in initData, which
		// shifts every row's list position by one.
		headView = getLayoutInflater().inflate(R.layout.offdowload_select_headview, null);
		sureButton = (Button) findViewById(R.id.off_select_sure);
		selectList = (ListView) findViewById(R.id.off_select_list);
		wifiImage = (ImageView) headView.findViewById(R.id.setting_wifi);
		openAllButton = (Button) headView.findViewById(R.id.openall);
		closeAllButton = (Button) headView.findViewById(R.id.closeall);
	}
	
	private void initData() {
		//获取全部栏目数据，并标记已订阅的栏目
		Intent intent = getIntent();		
		// "selectRes" must be present; marking compares cateIds with equals, and sections not
		// found keep the isSubed value the dao gave them.
		ArrayList<OfflineSelectEntity> listList = (ArrayList<OfflineSelectEntity>) intent.getSerializableExtra("selectRes");
		dataDao = new OfflinedownloadData(this);
		allList = dataDao.getList();
		for (int i = 0; i < allList.size(); i++) {
			for (int j = 0; j < listList.size(); j++) {
				if (listList.get(j).getCateId().equals(allList.get(i).getCateId())) {
					allList.get(i).setIsSubed("1");
				}
			}
		}
		
		// The header is added before setAdapter; older Android versions do not allow adding it
		// afterwards.
		selectList.addHeaderView(headView);
		selectAdapter = new OfflineSelectAdapter(allList, OfflineDownloadSelect.this);
		selectList.setAdapter(selectAdapter);
		sureButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm button reuses the back-key path with a null event, which onKeyDown
				// never reads.
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
		
		openAllButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (int i = 0; i < allList.size(); i++) {
					allList.get(i).setIsSubed("1");
					// "待下载" is the text OfflineDownload checks to treat a row as waiting.
					allList.get(i).setResSubscribe("待下载");
				}
				
				updateButtons();
			}
		});
		
		closeAllButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (int i = 0; i < allList.size(); i++) {
					allList.get(i).setIsSubed("0");
					allList.get(i).setResSubscribe("");
				}
				updateButtons();
			}
		});
		wifiImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// wifiSetting is filled in onResume, which runs before any click; commit writes
				// the preference before the image changes.
				if (wifiSetting) {
					prefs.edit().putBoolean("issetting_wifi", false).commit();
					wifiImage.setBackgroundResource(R.drawable.pushclose);
					wifiSetting = false;
				}else {
					prefs.edit().putBoolean("issetting_wifi", true).commit();
					wifiImage.setBackgroundResource(R.drawable.pushopen);
					wifiSetting = true;
				}
			}
		});
		selectList.setOnItemClickListener(itemClickListener);
		updateButtons();
	}

	/**
	 * Sets the buttons from the chosen count. With 3 sections, 3 chosen greys open-all, 0 chosen
	 * greys close-all, and 1 or 2 leave both active.
	 */
	private void updateButtons() {
		if (selectAdapter != null)
			selectAdapter.notifyDataSetChanged();
		
		// chosenList is rebuilt from scratch each time, so it holds exactly the entries marked
		// "1".
		chosenList.clear();
		for (int i = 0; i < allList.size(); i++) {
			if ("1".equals(allList.get(i).getIsSubed())) {
				chosenList.add(allList.get(i));
			}
		}
		if(chosenList != null && chosenList.size() != 0){
			if (chosenList.size() == allList.size()) {
				closeAllButton.setBackgroundResource(R.drawable.offlineallopen);
				openAllButton.setBackgroundResource(R.drawable.offlinenoclick);
				openAllButton.setTextColor(getResources().getColor(R.color.related_gray));
				openAllButton.setClickable(false);
				closeAllButton.setTextColor(getResources().getColor(R.color.black));
				closeAllButton.setClickable(true);
			}else {
				closeAllButton.setBackgroundResource(R.drawable.offlineallopen);
				openAllButton.setBackgroundResource(R.drawable.offlineallopen);
				openAllButton.setTextColor(getResources().getColor(R.color.black));
				closeAllButton.setTextColor(getResources().getColor(R.color.black));
				openAllButton.setClickable(true);
				closeAllButton.setClickable(true);
			}
		}else {
			openAllButton.setBackgroundResource(R.drawable.offlineallopen);
			closeAllButton.setBackgroundResource(R.drawable.offlinenoclick);
			closeAllButton.setTextColor(getResources().getColor(R.color.related_gray));
			closeAllButton.setClickable(false);
			openAllButton.setTextColor(getResources().getColor(R.color.black));
			openAllButton.setClickable(true);
		}
	}
	
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
			// The header takes list position 0, so row position n maps to allList index n-1.
			if("1".equals(allList.get(position-1).getIsSubed())){
				allList.get(position-1).setIsSubed("0");
				allList.get(position-1).setResSubscribe("");
				// Unsubscribing also clears the state text and sets download state "1";
				// subscribing sets "待下载", the current time and download state "0".
				allList.get(position-1).setResDownloadState("1");
			}else {
				allList.get(position-1).setIsSubed("1");
				allList.get(position-1).setResSubscribe("待下载");
				allList.get(position-1).setResUpdateTime(Tools.getNowTime());
				allList.get(position-1).setResDownloadState("0");
			}
			updateButtons();
		}
	};
	
	@Override
	protected void onResume() {
		// Read on every resume so the switch image matches the stored preference.
		wifiSetting = prefs.getBoolean("issetting_wifi", false);
		if (wifiSetting) {
			wifiImage.setBackgroundResource(R.drawable.pushopen);
		}else {
			wifiImage.setBackgroundResource(R.drawable.pushclose);
		}
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The launching intent is reused as the result, carrying the current chosenList.
			Intent intent = getIntent();
			intent.putExtra("result", "prepareok");
			intent.putExtra("resultList", chosenList);
			setResult(RESULT_OK, intent);
			finish();
		}
		// Every key, back included, is reported as not handled.
		return false;
	}
}
