/*
 * Lists the sections set up for offline download with their state, and leads to the screens that
 * choose sections (OfflineDownloadSelect) and run downloads (OfflineStartDownload); it can also
 * clear what was saved. selectedList starts as the list from OfflineDownloadService. It is then
 * replaced by what the select screen returns, which is also saved through OfflinedownloadData. The
 * rows shown come from downloadService.getResDownLoad() in refreshList, which runs on every
 * onResume, after a clear finishes and after one section's content is deleted. A clear is handed
 * to downloadService with a dialog, a timer and the handler, and message 0 closes the dialog once
 * the stored list is empty.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.OfflineDownloadAdapter;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.OfflineDownloadSelectService;
import com.eldero.model.blf.OfflineDownloadService;
import com.eldero.model.dao.OffLineInfoData;
import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Timer;

public class OfflineDownload extends Activity {
	private Button settingButton, startButton, backButton;
	int maxCount;
	Timer refreshTimer;
	ProgressDialog progressDialog;

	RelativeLayout popWindow;
	private ListView downloadList;
	private RelativeLayout clearLayout, settingLayout;
	private OfflineDownloadAdapter downloadAdapter;
	private SharedPreferences prefs;
	/**
	 * Passed to clearResDownload so that progress of a clear reaches downloadHandler on the main
	 * thread.
	 */
	Handler handler;
	private Boolean wifiOnly;
	private OfflineDownloadSelectService selectService;
	OfflineDownloadService downloadService;
	/**
	 * The rows on screen; itemClickListener indexes into this list, and refreshList always sets it
	 * together with the adapter so the two match.
	 */
	ArrayList<OfflineSelectEntity> resDownloadList;
	private ImageView bgView;
	private TextView text2View,text3View;
	
	/**
	 * Sent to OfflineDownloadSelect as "selectRes" to mark chosen sections, and to
	 * OfflineStartDownload as "resultList".
	 */
	ArrayList<OfflineSelectEntity> selectedList = new ArrayList<OfflineSelectEntity>();
	private ProgressDialog clearDialog;
	/**
	 * Non-null only while a clear is running; the handler sets it back to null when the clear is
	 * done.
	 */
	private Timer clearTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offdownload);
		initViews();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after coming back from the select or download screens, so the states they stored
		// show up.
		refreshList();
		popWindow.setVisibility(View.GONE);
	}

	private void initViews() {
		// The "Weimenhui" file and the "issetting_wifi" key are shared with OfflineDownloadSelect.
		// wifiOnly is read again when a download starts, so a change made on that screen counts.
		prefs = getSharedPreferences("Weimenhui", Activity.MODE_PRIVATE);
		wifiOnly = prefs.getBoolean("issetting_wifi", false);
		backButton=(Button) findViewById(R.id.offdownload_back);
		settingButton=(Button) findViewById(R.id.offdownload_setting);
		downloadList = (ListView) findViewById(R.id.offdownload_list);
		startButton = (Button) findViewById(R.id.offdownload_startdownload);
		clearLayout = (RelativeLayout) findViewById(R.id.download_clear);
		settingLayout = (RelativeLayout) findViewById(R.id.download_setting);
		popWindow = (RelativeLayout) findViewById(R.id.popwin);
		bgView=(ImageView) findViewById(R.id.offdownload_bg);
		text2View=(TextView) findViewById(R.id.offdownload_text2);
		text3View=(TextView) findViewById(R.id.offdownload_text3);
		// Created here because initData uses downloadService right away.
		downloadService = new OfflineDownloadService(this);
	}
	
	private void initData() {
		handler = new downloadHandler();
		selectService = new OfflineDownloadSelectService(this);
		selectService.getofflinelist();
		selectedList =downloadService.getDownLoadList(this);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		settingButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 1; onActivityResult does not check it and relies on the "result"
				// extra instead.
				startActivityForResult(new Intent(OfflineDownload.this, OfflineDownloadSelect.class).putExtra("selectRes", selectedList), 1);
				
			}
		});
		startButton.setOnClickListener(startClickListener);
		clearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This only shows the confirmation panel; clearing starts from its popwin_clear
				// button.
				popWindow.setVisibility(View.VISIBLE);
			}
		});
		settingLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(OfflineDownload.this, OfflineDownloadSelect.class).putExtra("selectRes", selectedList), 1);
			}
		});
		downloadList.setOnItemClickListener(itemClickListener);
		findViewById(R.id.popwin_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.popwin_clear).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.setVisibility(View.GONE);
				clearDialog = new ProgressDialog(OfflineDownload.this);
				clearDialog.setMessage("正在清除");
				clearTimer = new Timer();
				// The service gets the dialog and the timer to drive; downloadHandler's message 0
				// cancels the timer and dismisses the dialog.
				downloadService.clearResDownload(clearDialog, clearTimer, OfflineDownload.this, handler);
			}
		});
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
			// The list has no header row, so index is the row's place in resDownloadList.
			// States are matched by their exact text, which must match the strings set in
			// OfflineDownloadSelect, OfflineStartDownload and OfflinedownloadData.
			final OfflineSelectEntity row = resDownloadList.get(index);
			// Rows in the "待下载" (waiting) or "下载中" (running) state do nothing when tapped.
			if("待下载".equals(row.getResSubscribe())){
			}else if ("下载中".equals(row.getResSubscribe())) {
				//点击下载中 不做操作 
			}else if ("下载完成".equals(row.getResSubscribe())) {
				new AlertDialog.Builder(OfflineDownload.this)
				.setTitle("")
				.setMessage("是否删除此栏目的离线下载内容？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the section's articles by resource id, which parseInt takes from
						// cateId, then its download record by the same cateId, and reloads the
						// rows.
						new OffLineInfoData(OfflineDownload.this).deleteInfobyResId(Integer.parseInt(row.getCateId()));
						new OfflinedownloadData(OfflineDownload.this).deletDownloadRes(row.getCateId());
						refreshList();
					}
				})
				.setNeutralButton("取消", null).show();
			}else if ("下载失败".equals(row.getResSubscribe())) {
				new AlertDialog.Builder(OfflineDownload.this)
				.setTitle("")
				.setMessage("是否重新下载此栏目的内容？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNeutralButton("取消", null).show();
			}
		}
	};
	
	private OnClickListener startClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			openStartDownload();
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code is accepted; only a returned intent with result "prepareok" replaces
		// selectedList.
		if (data != null && "prepareok".equals(data.getStringExtra("result"))) {
			//如果数据准备就绪就把选中的信息存入下载列表
			selectedList = (ArrayList<OfflineSelectEntity>) data.getSerializableExtra("resultList");
			// The returned choice is saved at once, before any download starts.
			new OfflinedownloadData(this).addDownloadList(selectedList);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressLint("HandlerLeak")
	class downloadHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 清除进行中：清空后停止计时，关闭提示，刷新列表
				if (clearTimer != null && downloadService.getResDownLoad().isEmpty()) {
					// Checking clearTimer makes late messages harmless: the timer, dialog and rows
					// are only touched once, when the stored list is first seen empty.
					clearTimer.cancel();
					clearTimer = null;
					clearDialog.dismiss();
					refreshList();
				}
				break;
			case 2:
				break;
			case 4:
				break;
			case 5:
				break;
			default:
				break;
			}
		}
	}

	
	final void refreshList() {
		maxCount = 50;
		resDownloadList = downloadService.getResDownLoad();
		// A null or empty list shows the placeholder image and both hint texts instead of rows.
		if(resDownloadList!=null&&resDownloadList.size()!=0){
			bgView.setVisibility(View.GONE);
			text2View.setVisibility(View.GONE);
			text3View.setVisibility(View.GONE);
		}else {
			bgView.setVisibility(View.VISIBLE);
			text2View.setVisibility(View.VISIBLE);
			text3View.setVisibility(View.VISIBLE);
			bgView.setBackgroundResource(R.drawable.offlinedefault);
		}
		// A new adapter is built on each call, so the rows always reflect the freshly loaded list.
		downloadAdapter = new OfflineDownloadAdapter(resDownloadList, this);
		downloadList.setAdapter(downloadAdapter);
		downloadAdapter.notifyDataSetChanged();
	}

	final void openStartDownload() {
		// With Wi-Fi only set and no Wi-Fi, nothing is downloaded and the user is told why.
		wifiOnly = prefs.getBoolean("issetting_wifi", false);
		if (wifiOnly && !NetworkUtil.isWifi(this)) {
			Toast.makeText(this, "已设置仅在 Wi-Fi 下离线下载，当前不是 Wi-Fi 网络", Toast.LENGTH_SHORT).show();
			return;
		}
		// With at least one chosen section, the download screen opens with the whole list;
		// otherwise a dialog offers to open the select screen.
		if(selectedList!=null&&selectedList.size()>0){
			Intent intent = new Intent();
			intent.putExtra("resultList", selectedList);
			intent.setClass(OfflineDownload.this, OfflineStartDownload.class);
			startActivity(intent);
		}else {
			// The positive button only closes the dialog; the negative "立即设置" button opens the
			// select screen with request code 1.
			new AlertDialog.Builder(OfflineDownload.this).setPositiveButton(R.string.cancle, null)
			.setNegativeButton("立即设置", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	startActivityForResult(new Intent(OfflineDownload.this, OfflineDownloadSelect.class).putExtra("selectRes", selectedList), 1);
				}
		    }).setMessage("您尚未打开任何内容源的离线下载功能。现在就去设置吗？").show();
		}
	}
}
