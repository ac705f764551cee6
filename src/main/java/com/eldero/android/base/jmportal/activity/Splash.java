/*
 * Launch screen: shows the first stored splash image and starts the home-item computation, the
 * site-state task and the splash download. After two seconds it opens HometabActivity and finishes
 * itself, so back does not return here.
 */
package com.eldero.android.base.jmportal.activity;

import java.util.ArrayList;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.SplashService;

/**
 * 启动页：显示引导图，取站点状态和新的引导图，然后进入首页
 */
public class Splash extends BaseActivity {

	/** 程序在运行 */
	public static boolean active = false;
	/** "Weimenhui" 设置：站点开关、微博名、引导图标题 */
	public static SharedPreferences weimenhuPrefs;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 123：新的引导图已下载，下次启动显示
		}
	};

	private Runnable openHome = new Runnable() {
		public void run() {
			startActivity(new Intent(Splash.this, HometabActivity.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		active = true;
		// Assigned here, so weimenhuPrefs stays null until a Splash has been created.
		weimenhuPrefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
		SplashService splashService = new SplashService();
		ArrayList<String> images = splashService.getsplashImages();
		// With no stored images the layout's own image stays.
		if (images.size() > 0) {
			((ImageView) findViewById(R.id.splash_image)).setImageBitmap(BitmapFactory.decodeFile(images.get(0)));
		}
		splashService.computeHomeItem(this);
		splashService.new SiteState(weimenhuPrefs).execute();
		splashService.downloadImages(handler, weimenhuPrefs);
		// The delay is in milliseconds; the home screen opens whether or not the background work
		// has finished.
		handler.postDelayed(openHome, 2000);
	}
}
