/*
 * Home screen: draws each channel and its columns as tappable text rows from the local channel
 * store, then starts a background fetch whose handler redraws everything from the store. Stored
 * data therefore shows at once and is refreshed when the fetch reports back. Tapping a row opens
 * an article list, marked "from" weibo where that applies. Destroying the page clears
 * Splash.active.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.blf.HomeService;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.entity.HomeEntity;

/**
 * 首页：本地保存的频道和栏目，同时从服务器更新
 */
public class HometabActivity extends BaseActivity {

	private LinearLayout channelsView;

	/**
	 * Any message redraws the whole list, whatever its what value. The handler is created on the
	 * main thread with the activity, so showChannels runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showChannels();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hometab);
		channelsView = (LinearLayout) findViewById(R.id.home_channels);
		// An empty stored site name keeps the title from the layout.
		String siteName = getSharedPreferences("Weimenhui", MODE_PRIVATE).getString("sitename", "");
		if (!"".equals(siteName)) {
			((TextView) findViewById(R.id.home_title)).setText(siteName);
		}
		findViewById(R.id.home_download).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(HometabActivity.this, OfflineDownload.class));
			}
		});
		// Stored data is drawn before the network call so the screen has content while the fetch
		// runs.
		showChannels();
		new HomeService(handler).new GetChannel().execute();
	}

	@Override
	protected void onDestroy() {
		Splash.active = false;
		super.onDestroy();
	}

	private void showChannels() {
		// Clearing first makes each redraw replace the rows instead of adding a second copy.
		channelsView.removeAllViews();
		ChannelResData data = new ChannelResData(this);
		for (HomeEntity channel : data.getChannels()) {
			TextView channelView = row(channel, channel.getVc_name());
			channelView.setTypeface(Typeface.DEFAULT_BOLD);
			channelView.setBackgroundColor(Color.rgb(0xe8, 0xf0, 0xfb));
			for (HomeEntity column : data.getResByChannelId(channel.getI_id())) {
				String info = column.getVc_info();
				// Columns are indented by four spaces, and the info text follows two spaces only
				// when it is not empty: name "A" with info "B" gives "    A  B".
				row(column, "    " + column.getVc_name() + ("".equals(info) ? "" : "  " + info));
			}
		}
	}

	/**
	 * Builds one row, adds it to channelsView in call order and returns it, so that channel rows
	 * can be styled further.
	 */
	private TextView row(final HomeEntity entity, String text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextSize(16);
		view.setTextColor(Color.rgb(0x22, 0x22, 0x22));
		view.setPadding(20, 16, 20, 16);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open(entity);
			}
		});
		channelsView.addView(view);
		return view;
	}

	/** 打开频道或栏目的列表：微博频道（频道类型 6）和微博栏目（栏目类型 5、6）列微博，地点栏目（类型 7）列地点 */
	void open(HomeEntity entity) {
		// Restype 7 selects LBSInfolist for any entity, channel or column; everything else opens
		// Infolist.
		Intent intent = new Intent(this, entity.getRestype() == 7 ? LBSInfolist.class : Infolist.class);
		intent.putExtra("homeEntity", entity);
		// Flag "c" marks a channel, which is checked by channel type. Any other flag is treated as
		// a column and checked by restype.
		if ("c".equals(entity.getVc_flag())) {
			if (entity.getChannelType() == 6) {
				intent.putExtra("from", "weiboChannel");
			}
		} else if (entity.getRestype() == 5 || entity.getRestype() == 6) {
			intent.putExtra("from", "weibo");
		}
		startActivity(intent);
	}
}
