/*
 * Clears cached data and stores the article font choice. The two AsyncTasks delete database rows
 * and the cache, image-cache and data directories on a background thread; only ClearCache tells
 * its Handler when it is done. The font dialog keeps its choice in the "weimenhu" preferences
 * under "font_pos".
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.AppPaths;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.dao.InfoData;
import com.eldero.textutil.FileUtils;

public class SettingService {
	FileUtils fileUtil = new FileUtils();
	
	/**
	 * Left null by the no-arg constructor; ClearCache.onPostExecute sends to it, so ClearCache
	 * needs an instance built with a Handler.
	 */
	private Handler handler;
	public SettingService(){
		
	}
	public SettingService(Handler handler){
		this.handler = handler;
	}
	
	/**
	 * 清理缓存AsyncTask
	 */
	public class ClearCache extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			InfoData infoData = new InfoData(WeimenHuApp.appContext);
			infoData.deleteInfoAll();
			fileUtil.deleteDir(AppPaths.cacheDir);
			fileUtil.deleteDir(AppPaths.imageCacheDir);
			fileUtil.deleteDir(AppPaths.dataDir);
			// Returns "success" whatever the deletes did, so onPostExecute always sends what=789.
			return "success";
		}
		@Override
		protected void onPostExecute(String result) {
			if("success".equals(result)){
				Message msg = new Message();
				msg.what = 789;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 清空全部主页缓存，已阅读
	 */
	public class ClearMainCache extends AsyncTask<String, Integer, String>{
		@Override
		protected String doInBackground(String... params) {
			InfoData infoData = new InfoData(WeimenHuApp.appContext);
			infoData.deleteInfoAll();
			CollectionData collectionData = new CollectionData(WeimenHuApp.appContext);
			collectionData.deletecolAll();
			fileUtil.deleteDir(AppPaths.cacheDir);
			fileUtil.deleteDir(AppPaths.imageCacheDir);
			fileUtil.deleteDir(AppPaths.dataDir);
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * 设置文字大小dialog
	 */
	public void showFontSizeDialog(final Activity activity,
			DialogInterface.OnClickListener listener) {
		SharedPreferences sp = activity.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
		// Index 2 ("普通字体") is the default when nothing was saved; the indexes follow the order of
		// the item array below.
		int currFontPos = sp.getInt("font_pos", 2);
		new AlertDialog.Builder(activity).setPositiveButton("确定", listener)
				.setTitle("文章字体大小")
				.setSingleChoiceItems(new String[] { "超大字体","大字体", "普通字体", "小字体" }, currFontPos, new DialogInterface.OnClickListener() {
					// Each tap commits the index at once, so the choice is stored even if the
					// dialog is dismissed without the positive button; the caller's listener only
					// handles that button.
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences sp = activity.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
						sp.edit().putInt("font_pos", which).commit();
					}
				}).show();
	}

}
