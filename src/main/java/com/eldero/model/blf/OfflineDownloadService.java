/*
 * Reads the stored download and selection lists through OfflinedownloadData, and clears downloaded
 * resources. clearResDownload shows the dialog and starts a timer that sends empty message 0 every
 * 40 ms. It then deletes on a separate thread. Nothing here stops the timer or dismisses the
 * dialog, so that is left to the caller's handler.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.eldero.model.dao.OfflinedownloadData;
import com.eldero.model.entity.OfflineSelectEntity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 离线下载页面的业务类库
 * 
 * 
 */
public class OfflineDownloadService {

	private Activity activity;

	public OfflineDownloadService(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 
	 * 功能，查询下载列表
	 * 
	 */
	public ArrayList<OfflineSelectEntity> getResDownLoad() {
		// Each call builds a fresh data object on the stored activity.
		OfflinedownloadData dd = new OfflinedownloadData(activity);
		return dd.getDownloadList();
	}

	/**
	 * 
	 * 功能:查询已选择的栏目列表
	 */
	public ArrayList<OfflineSelectEntity> getDownLoadList(Context context) {
		OfflinedownloadData dd = new OfflinedownloadData(context);
		ArrayList<OfflineSelectEntity> selectList = dd.getSelectList();
		return selectList;

	}

	/**
	 * 
	 * 功能，清除已经下载的资源
	 * 
	 */
	public void clearResDownload(final ProgressDialog dialog, final Timer timer,
			final Context context, final android.os.Handler handler) {
		dialog.show();
		// First fires after 40 ms, then every 40 ms. No message marks when the deletion ends.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
					handler.sendEmptyMessage(0);
			}
		}, 40, 40);
		// The delete runs off the calling thread, so the dialog can be shown while it works. A
		// failure is only printed.
		new Thread() {
					public void run() {
						try {
						OfflinedownloadData dd = new OfflinedownloadData(context);

						dd.deletDownloadRes();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();

	}
}
