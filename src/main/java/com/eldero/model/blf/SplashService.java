/*
 * Prepares the splash screen and start-up layout. getsplashImages lists the current splash files.
 * OfflineDownLoad fetches new image URLs and titles, saves the images, and after success deletes
 * the files listed earlier; both share al_splash and count, so getsplashImages must run on the
 * same instance first for old files to be removed. computeHomeItem measures the window and caches
 * grid cell sizes in preferences once. SiteState fetches the site state and, when booksites is 1,
 * starts getJsonAndToTxt to cache the home JSON as a text file.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import com.eldero.android.base.jmportal.activity.Splash;
import com.eldero.api.url.ApiUrls;
import com.eldero.api.AppPaths;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.common.AppState;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.model.dataparser.ParserSplash;
import com.eldero.model.entity.SplashEntity;
import com.eldero.textutil.FileUtils;
import com.eldero.platform.util.ResponseStringConverter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SplashService {
	/**
	 * Screen width in pixels; set only when grid sizes are first computed, so it stays 0 in a
	 * process where cached sizes already exist.
	 */
	public static int windowWidth;
	FileUtils fileUtil = new FileUtils();
	
	/**
	 * Paths of the splash files found by getsplashImages; deleteOther removes exactly these after
	 * a successful download.
	 */
	private ArrayList<String> al_splash = new ArrayList<String>();
	/**
	 * Running file-name counter: each saved image is named splash<count>.jpg, and the value is
	 * persisted in preferences so names keep advancing across launches.
	 */
	private int count;
	private int numtext=0;
	int booksites;
	/**
	 * Last decoded site-state response, kept static; it may hold the timeout marker.
	 */
	public static String constantsJson;
	/**
	 * 获取引导页图片
	 */
	public ArrayList<String> getsplashImages() {
		// Paths are added only when exactly three files are present; any other number gives an
		// empty list, and a missing directory is created.
		File dirPath = new File(AppPaths.splashDir);
		if (!dirPath.exists()){  
			dirPath.mkdirs();  
		} else{
			String[] list = dirPath.list();
			if(list!=null&&list.length==3){
				for (int i = 0; i < list.length; i++) {
					al_splash.add(AppPaths.splashDir+"/"+list[i]);
				}
			}
		}
		return al_splash;
	}
	
	/**
	 * 下载函数
	 */
	public void downloadImages(Handler handler, SharedPreferences sharedPreferences){
		OfflineDownLoad downLoad = new OfflineDownLoad(handler, sharedPreferences);
		downLoad.execute();
	}

	/**
	 * 脱网下载图片AsyncTask
	 */
	public class OfflineDownLoad extends AsyncTask<String, Integer, String>{
		private Handler handler;
		private SharedPreferences sharedPreferences;
		public OfflineDownLoad(Handler handler, SharedPreferences sharedPreferences){
			this.handler = handler;
			this.sharedPreferences = sharedPreferences;
		}

		private ArrayList<String> picurl;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			count = sharedPreferences.getInt("count", 0);//得到存储的count值
			int num = sharedPreferences.getInt("num", 2);
			//检测文件夹内文件数,为3时按num请求图片,否则按-1请求
			File dirPath = new File(AppPaths.splashDir);
			String[] list = dirPath.list();
			boolean flag = false;
			if(list!=null&&list.length==3){
				flag = true;
			}
			String str;
			if(flag){
				str = ApiUrls.getInstance().getGuidePicUrl(num);
			}else
				str = ApiUrls.getInstance().getGuidePicUrl(-1);
			String result = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(str));
			if("outime".equals(result)){
				return null;
			}else{
				ArrayList<String> arrayListImages = new ArrayList<String>();
				try {
					ArrayList<SplashEntity> splashlist = ParserSplash.parserSplash(result);
					numtext=ParserSplash.numtext;
					for(int i=0;i<splashlist.size();i++){
						arrayListImages.add(splashlist.get(i).getInfoImg());
					}
					for(int i=0;i<splashlist.size();i++){
						// Titles go to the Splash screen's preferences as name0, name1, ... in
						// response order.
						String name = splashlist.get(i).getInfoTitle();
						SharedPreferences.Editor editor = Splash.weimenhuPrefs.edit();
						editor.putString("name"+i, name);
						editor.commit();
					}
					// An empty list returns null; if parsing throws, picurl stays null and the
					// task also ends with null.
					if(splashlist.size()==0){
						return null;
					}else
						picurl = arrayListImages;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(picurl!=null&&picurl.size()!=0){
					try {
						// With count 4 and three URLs the files are splash4.jpg, splash5.jpg and
						// splash6.jpg, and count 7 is stored; an IOException on any image stops
						// the loop and returns "false" without saving count or num.
						for (int i = 0; i < picurl.size(); i++) {
							URL url = new URL(picurl.get(i));
							HttpURLConnection cn = (HttpURLConnection) url.openConnection();
							// Only the connect timeout is set; reads have no timeout.
							cn.setConnectTimeout(6000);
							InputStream stream = cn.getInputStream();
							FileUtils.saveStream(stream, AppPaths.splashDir, "splash"+count+".jpg");
							if(i<picurl.size()){
								count++;
							}
						}
						//加载数量
						sharedPreferences.edit().putInt("num", numtext).commit();
						sharedPreferences.edit().putInt("count", count).commit();
						return "success";
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						return "false";
					} catch (IOException e) {
						e.printStackTrace();
						return "false";
					}
				}else{
					return null;
				}
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			// Old files are removed only after success and after the handler is told, so a failed
			// download keeps the previous splash images.
			if ("success".equals(result)) {
				Message msg=new Message();
				msg.what=123;
				handler.sendMessage(msg);
				//删除其他
				deleteOther();
			}
			super.onPostExecute(result);
		}
		
		private void deleteOther(){
			System.out.println("delete begin");
			count = sharedPreferences.getInt("count", 2);
			// Deletes every path collected by getsplashImages; if that method was not called on
			// this instance the list is empty and nothing is deleted.
			if(al_splash!=null&&al_splash.size()>0){
				for (int i = al_splash.size(); i > 0; i--) {
					File f = new File(al_splash.get(i-1));
					if(f.exists())
						f.delete();
				}
			}else
				return;
		}
	}
	
	
	/**
	 * 获取首页json数据存储为txt
	 */
	public void getJsonAndToTxt(final int position){
		// The URL is built on the calling thread; nothing uses the task's result.
		final String strUrl = ApiUrls.getInstance().getSitesUrl(position);
		new AsyncTask<String, Integer, String>(){
			@Override
			protected String doInBackground(String... params) {
				String result = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(strUrl));
				//将json以txt的方式存在本地；超时保留上次的文件
				if (!"outime".equals(result))
					fileUtil.saveFile(result,AppPaths.jsonDir, "json.txt");
				return "success";
			}
		}.execute();
	}
	
	
	/**
	 * 初始化界面的宽度高度，为grideview提供初始适配
	 */
	public void computeHomeItem(Activity activity){
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = 0;
		// getsbar returns 0 on failure, which leaves the whole content top offset in
		// titleBarHeight.
		statusBarHeight = getsbar(activity);
		int contentTop=activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int titleBarHeight=contentTop-statusBarHeight;
		computeGridViewSize(titleBarHeight, activity);
	}
	
	//通过反射得到statusbar高度
	private int getsbar(Activity activity){
		Class<?> c = null;
		Object object = null;
		Field field = null;
		int x = 0;
		int statusBarHeight = 0;
		try {
			// Reads the framework's internal status_bar_height resource id by reflection; any
			// exception leaves the height at 0.
			c = Class.forName("com.android.internal.R$dimen");
			object = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(object).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	private void computeGridViewSize(int titleBarHeight, Activity activity){
		SharedPreferences sharedPreferences = activity.getSharedPreferences("jmportal_setting", Context.MODE_PRIVATE);
		SharedPreferences mainSearchpreferences=activity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE);
		int homeWidth = sharedPreferences.getInt("home_width", 0);
		int homeHeight = sharedPreferences.getInt("home_height", 0);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		// times converts dp to pixels; 320 dpi gives 2.0.
		double times = densityDpi/160.0;
		// Sizes are computed only while the stored value is 0, so they are cached after the first
		// run and later screen changes are not picked up.
		if(homeWidth == 0){
			//获得屏幕宽
			windowWidth = metrics.widthPixels;
			Log.d("ckk", "====windowWidth====>"+windowWidth);
			//home图标宽
			int width = (int) ((windowWidth - 12*times*3)/2);
			//主页classify呈现的方图的宽
			int square_width = (int) ((windowWidth-4*times*15)/3);
			sharedPreferences.edit().putInt("home_width", width).commit();
			sharedPreferences.edit().putInt("square_width", square_width).commit();
			mainSearchpreferences.edit().putInt("phoneWidth", windowWidth).commit();
			int leftX=(int) ((windowWidth-53*times-210*times-36*times)/2);
			mainSearchpreferences.edit().putInt("leftX",leftX ).commit();
		}
		if(homeHeight == 0){
			int windowheight = metrics.heightPixels;
			Log.d("ckk", "====windowheight====>"+windowheight);
			//首页图标高
			int height = (int) ((windowheight-61*times-55*times+titleBarHeight-36*times-15*times)/3);
			//首页classify呈现方图高
			int square_height = (int) ((windowheight-53*times+titleBarHeight-48*times-15*times-55*times)/4);
			sharedPreferences.edit().putInt("home_height", height).commit();
			sharedPreferences.edit().putInt("square_height", square_height).commit();
			int leftY = (int) (45*times+34*times-titleBarHeight);
			mainSearchpreferences.edit().putInt("leftY",leftY ).commit();
		}
	}
	
	/**
	 * 获取站点，判断是否有服务
	 */
	public class SiteState extends AsyncTask<String, Integer, String>{
		/**
		 * Set only by the one-argument constructor; doInBackground writes to it first.
		 */
		private SharedPreferences sharedPreference;
		public SiteState(SharedPreferences sharedPreference){
			this.sharedPreference=sharedPreference;
		}
		public SiteState() {
		}
		@Override
		protected String doInBackground(String... params) {
			String str = ApiUrls.getInstance().getSiteStateUrl();
			constantsJson = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(str));
			// The weibo name is stored before the timeout check, so it is written even when the
			// request timed out.
			sharedPreference.edit().putString("weiboname", ParserGuanFangWeibo.getWeiboName()).commit();
			if("outime".equals(constantsJson)){
				return null;
			}else{
				try {
					ParserSplash.parserState(sharedPreference, constantsJson);
					//一次获取站点信息
					AppState.siteLoaded = true;
					booksites=ParserSplash.booksites;
					return "success";
				} catch (JSONException e) {
					e.printStackTrace();
					return "fail";
				}
			}
		}
		@Override
		protected void onPostExecute(String result) {
			// Checks booksites whatever the result, so after a timeout or parse failure an earlier
			// value on this instance decides.
			if(booksites==1)
				getJsonAndToTxt(1);
			super.onPostExecute(result);
		}
		
	}
}
