/*
 * Shows saved offline articles one per page in a ViewPager, and lets the reader share, collect or
 * open the original page of the article on screen, or pick a font size. readIntent picks the
 * article list: either the static OffLineInfolist.infoList or, for a push launch, a new empty
 * list. initData then builds ContentPagerAdapter over that list and wires the buttons. Collection
 * changes are written to the entity in infoList and in OffLineInfolist.infoList, and both exit
 * paths store infoList back into OffLineInfolist.infoList. currentPosition, kept by the page
 * listener, decides which article share and the back-key result refer to.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.activity.util.ContentPagerHelper;
import com.eldero.android.base.jmportal.activity.util.ImageCache;
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.api.AppPaths;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.OffLineInfoListService;
import com.eldero.model.entity.OffLineInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

//离线看文章阅读页面
public class OfflineContent extends BaseActivity implements OnTouchListener{
	ImageView oriTextView, collectView;//原文图片 收藏图片
	ViewPager viewPager;
	CollectionService collectionService;
	RelativeLayout progressLayout;//progressbar 背景
	Handler loadHandler;
	OffLineInfoListService infoListService;
	/**
	 * Starts at startPosition and follows onPageSelected; share and the back-key result use it,
	 * while the collect and original buttons read the pager directly.
	 */
	int currentPosition;//现在显示的item
	String fromSource;//从哪儿跳过来
	ContentPagerHelper viewHelper;
	ContentPagerAdapter pagerAdapter;
	/**
	 * Outside the push path this is the same list object as OffLineInfolist.infoList, so changes
	 * made here show there at once.
	 */
	ArrayList<OffLineInfoEntity> infoList, cachedInfoList;
	Boolean loadOnResume = true;//是否加载更多
	boolean touchEnabled = true;//是否为横向滑动
	String sorts;//列表获取更多时的sorts值
	ProgressBar loadingBar;
	private GestureDetector gestureDetector;//手势监听
	/**
	 * totalCount is set to infoList.size() in readIntent, which is 0 on the push path.
	 */
	int totalCount, savedCount;
	/**
	 * Read from the intent extra spelled "positon"; callers must use that exact key.
	 */
	private int startPosition;
	String sourceTag;
	String resIds;
	/**
	 * Taken from the "count" extra and handed back unchanged in the back-key result.
	 */
	int count;
	/**
	 * One flag per article, all false, rebuilt in initData and handed to the adapter; the collect
	 * button only acts while the flag for the current page is false.
	 */
	ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
	boolean initialized = false;
	private int infoResourceId;	
	/**
	 * Defaults to 1 when the intent has no "weibotype" extra, and reaches the adapter in
	 * extraBundle.
	 */
	private int weiboType;//微博文章类型 用来传给阅读页面
	private ImageView shareView;//分享图片
	private TextView commentNumView;
	int pageIndex = 0;
	private ImageView commentView;
	private ImageView fontSetView;//字体设置图片
	private ImageView backView;//返回图片
	private RelativeLayout commentButtonNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initData, because readIntent changes button visibility and
		// initData attaches listeners to the views found there.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initViews();
		initData();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes before initData so readIntent reads the new extras; the layout is
		// inflated again, so every view field is looked up anew.
		setContentView(R.layout.content);
		setIntent(intent);
		initViews();
		initData();
	}
	// 初始化界面控件
	public void initViews() {
		System.out.println("zoule OfflineContent");
		commentNumView = (TextView) findViewById(R.id.comment_num);
		// The detector only sees events that are passed to onTouch.
		gestureDetector = new GestureDetector(gestureListener);
		shareView = (ImageView) findViewById(R.id.content_share);
		collectView = (ImageView) findViewById(R.id.content_collect);
		oriTextView = (ImageView) findViewById(R.id.content_oritext);
		backView = (ImageView) findViewById(R.id.content_back);
		fontSetView = (ImageView) findViewById(R.id.font_set);
		commentView = (ImageView) findViewById(R.id.content_comment);
		commentButtonNum = (RelativeLayout) findViewById(R.id.comment_button_num);//评论个数显示的背景
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		loadingBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		collectionService = new CollectionService();
	}

	// 初始化数据及网络请求
	public void initData() {
		 // readIntent, called below, fills fromSource, infoList and startPosition, which the rest
		 // of this method depends on.
		 loadHandler = new infoLoadHandler();
		 infoListService = new OffLineInfoListService(loadHandler);
		//获取数据源，推送跳转的使用新建的空列表，从其他地方跳转的数据存储在 OffLineInfolist 里
		readIntent();
		// This runs before the adapter is set, so the pager's current item is still 0. It reads
		// the first entry, not startPosition; the push path leaves infoList empty.
		if (!infoList.isEmpty())
			infoResourceId = infoList.get(viewPager.getCurrentItem()).getI_inforesourceid();
		viewHelper = new ContentPagerHelper(this, viewPager,"OfflineContent");
		// The adapter gets the loading bar and its background under the keys "progress" and
		// "relativeback".
		HashMap<String, View> progressMap = new HashMap<String, View>();
		progressMap.put("progress", loadingBar);
		progressMap.put("relativeback", progressLayout);
		Bundle extraBundle = new Bundle();
		extraBundle.putInt("weibotype", weiboType);
		extraBundle.putString("from", fromSource);
		//初始化checkedstates 并赋值
		checkedStates.clear();
		// The list is cleared first because onNewIntent runs initData again on the same field;
		// without that, 3 articles followed by 2 would leave 5 flags.
		for(int i = 0; i < infoList.size(); i++){
			checkedStates.add(false);
		}
		pagerAdapter = new ContentPagerAdapter(infoList, viewPager, this,
				viewHelper, progressMap, checkedStates, extraBundle);
		viewPager.setAdapter(pagerAdapter);
		// This must follow setAdapter, since the pager can only move to an item its adapter
		// provides; currentPosition was already set to startPosition in readIntent.
		viewPager.setCurrentItem(startPosition);
		shareView.setOnClickListener(shareClickListener);
		collectView.setOnClickListener(collectClickListener);
		backView.setOnClickListener(backClickListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		fontSetView.setOnClickListener(fontClickListener);
		oriTextView.setOnClickListener(oriTextClickListener);
	    if(fromSource.equals("weibo")){
	    	int count = OffLineInfolist.itemCount;
	    }
	}
	//阅读页面点击字体大小设置图片
	private OnClickListener fontClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hands the activity and the adapter to FontSetClickListener.choose.
			FontSetClickListener.choose(OfflineContent.this, pagerAdapter);
		}
	};
	// 页面返回按钮
	private OnClickListener backClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unlike the back key, this sets no activity result; it only stores the list back for
			// the list screen.
			OffLineInfolist.infoList = infoList;
			finish();
		}
	};
	// 页面分享按钮
	private OnClickListener shareClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			share(true, null);
		}
	};

	// 页面收藏按钮
	private OnClickListener collectClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Uses the pager's current item rather than currentPosition.
			int positon = viewPager.getCurrentItem();
			// 判断之前是否交互过点击收藏
			if(positon >= checkedStates.size()){
				positon = infoList.size();
			}
			if (!checkedStates.get(positon)) {
				// An empty saved "userName" counts as not logged in, and the tap opens
				// Subscriptions instead.
				if (!SharedPreferenceService.getInstance(OfflineContent.this)
						.getString("userName").equals("")) {
					// A selstate of "" is taken as 0, not collected; "1" marks a collected
					// article, so a tap either adds or removes.
					int selState = 0;
					if (!"".equals(infoList.get(positon).getC_selstate())) {
						selState = Integer.parseInt(infoList.get(positon)
								.getC_selstate());
					}
					if (selState == 0) {
						// Adding counts as success for any result of 0 or more, while deleting
						// below needs more than 0; a delete returning 0 is reported as a failure.
						int collectionState = collectionService
								.addCollectionData(OfflineContent.this,
										infoList.get(positon));
						if (collectionState >= 0) {
							Toast.makeText(OfflineContent.this, "收藏成功",
									Toast.LENGTH_SHORT).show();
							collectView
									.setImageResource(R.drawable.content_collected_select);
							// collectedStates is only kept in step when the article came from the
							// weibo list.
							if (fromSource.equals("weibo")) {
								OffLineInfolist.collectedStates.set(positon, true);
							}
							// 将此条文章赋上已收藏标识
							OffLineInfolist.infoList.get(positon).setC_selstate("1");

							// Outside the push path both writes reach the same entity, as infoList
							// and OffLineInfolist.infoList are one list.
							infoList.get(positon).setC_selstate("1");

						} else {
							Toast.makeText(OfflineContent.this, "收藏失败",
									Toast.LENGTH_SHORT).show();
							if (fromSource.equals("weibo")) {
								OffLineInfolist.collectedStates.set(positon, false);
							}
							collectView
									.setImageResource(R.drawable.content_collected);
							// 将此条文章赋上未收藏标识
							OffLineInfolist.infoList.get(positon).setC_selstate("0");
							infoList.get(positon).setC_selstate("0");
						}
					} else {
						int collectionState = collectionService
								.deleteCollectionDataByInfoId(
										OfflineContent.this,
										infoList.get(positon));
						if (collectionState > 0) {
							Toast.makeText(OfflineContent.this, "取消收藏成功",
									Toast.LENGTH_SHORT).show();
							collectView
									.setImageResource(R.drawable.content_collected);
							if (fromSource.equals("weibo")) {
								OffLineInfolist.collectedStates.set(positon, false);
							}
							// 将此条文章赋上未收藏标识
							OffLineInfolist.infoList.get(positon).setC_selstate("0");
							infoList.get(positon).setC_selstate("0");
							
						} else {
							Toast.makeText(OfflineContent.this, "取消收藏失败",
									Toast.LENGTH_SHORT).show();
							// A failed removal leaves the article marked collected, in both lists
							// and in the icon.
							OffLineInfolist.infoList.get(positon).setC_selstate("1");
							infoList.get(positon).setC_selstate("1");
							collectView
									.setImageResource(R.drawable.content_collected_select);
							if (fromSource.equals("weibo")) {
								OffLineInfolist.collectedStates.set(positon, true);
							}
							
						}
					}
				} else {
					startActivity(new Intent(OfflineContent.this,
							Subscriptions.class));
				}

			}
		}
	};

	//页面原文按钮
	private OnClickListener oriTextClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// OriginalContent receives the current page's title URL, title, subtext and id, plus
			// the Tools.isXiangcheng result under "fromxiangcheng".
			intent.putExtra("titleurl", infoList.get(viewPager.getCurrentItem())
					.getVc_infotitleurl());
			intent.putExtra("title", infoList.get(viewPager.getCurrentItem())
					.getVc_infotitle());
			intent.putExtra("subtext", infoList.get(viewPager.getCurrentItem())
					.getVc_infosubtext());
			intent.putExtra("fromxiangcheng", Tools.isXiangcheng(OfflineContent.this));
			intent.putExtra("i_id", infoList.get(viewPager.getCurrentItem()).getI_id());
			intent.setClass(OfflineContent.this, OriginalContent.class);
			startActivity(intent);
		}

	};

	// 做ontouch事件，实现滑动动画效果
	private SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		// Because onTouch returns the detector's result, a fling is reported as handled, while a
		// plain press, whose onDown returns false, is not.
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

	};

	// 页面滑动时记录当前显示的位置
	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Only a page selection updates this; scrolling in between does not.
			currentPosition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	/**
	 * Being static, the handler holds no reference to the activity.
	 */
	static class infoLoadHandler extends Handler {
	}
	// 获取上个页面传递的数据
	private void readIntent() {
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("from");
		// The "from" extra chooses the source: "infoPushContent" gives an empty list, and only
		// with from_flag "newsList" does it read sorts and the start position.
		if (fromSource.equals("infoPushContent")) {
			// 到这儿可能是由于通知跳过来的
			String from_flag = intent.getStringExtra("from_flag");
			new OffLineInfoEntity();
			infoList = new ArrayList<OffLineInfoEntity>();
			if ("newsList".equals(from_flag)) {
				sorts = intent.getStringExtra("sorts");
				startPosition = intent.getIntExtra("positon", 0);
				currentPosition = startPosition;
				totalCount = infoList.size();
			}
		} else {
			// The list is shared, not copied, so this screen and the list screen see the same
			// entities.
			infoList = OffLineInfolist.infoList;
			startPosition = getIntent().getIntExtra("positon", 0);
			currentPosition = startPosition;
			// For weibo articles the original button is hidden; other sources show the collect
			// button.
			if(fromSource.equals("weibo")){
				//微博的详细文章，原文按钮隐藏
				oriTextView.setVisibility(View.GONE);
			}else {
				//其他详细文章，收藏按钮显示
				collectView.setVisibility(View.VISIBLE);
			}
			count = intent.getIntExtra("count", 0);
			resIds = intent.getStringExtra("resids");
			weiboType = intent.getIntExtra("weibotype", 1);
			totalCount = infoList.size();
		}
	}

	// 分享文章
	private void share(boolean silent, String platform) {
		// Shares the article at currentPosition, which must be a valid index in infoList.
		OffLineInfoEntity sharedItem = infoList.get(currentPosition);
		// 初始化ShareSDK分享框架
		OnekeyShare oks = new OnekeyShare();
		// 在自定义选项中，设置通知栏的标题和文本
		oks.setNotification(R.drawable.logo, context.getString(R.string.app_name));
		oks.setAddress("");
		oks.setTitle(sharedItem.getVc_infotitle());
		oks.setTitleUrl(sharedItem.getVc_infotitleurl());
		// The share text is the subtext followed directly by the article URL, with no separator.
		oks.setText(sharedItem.getVc_infosubtext() + sharedItem.getVc_infotitleurl());
		if(sharedItem.getVc_infopic()!=null && !"".equals(sharedItem.getVc_infopic())){
			//获取图片缓存
			oks.setImagePath(new ImageCache()
					.getImagePath(sharedItem.getVc_infopic(),String.valueOf(sharedItem.getI_inforesourceid()), sharedItem.getI_id()));
			// With a picture, ImageCache gives both a local path, keyed by picture, resource id
			// and article id, and a remote URL.
			oks.setImageUrl(new ImageCache().getImageUrl(sharedItem.getVc_infopic()));
		}else{
			String paths = AppPaths.imageDir
					+ "/default.png";
			File filess = new File(paths);
			if (filess.exists()) {
			} else {
			}
			// Without a picture, the path imageDir/default.png is passed on whether or not the
			// file exists.
			oks.setImagePath(paths);
		}
		oks.setUrl(sharedItem.getVc_infotitleurl());
		oks.setSilent(silent);
		// A null platform leaves the platform unset; the share button always passes null, with
		// silent set to true.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(context);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			// The result carries "readok", the unchanged count and the current page under
			// "position", with result code 33.
			intent.putExtra("result", "readok");
			OffLineInfolist.infoList = infoList;
			intent.putExtra("count", count);
			intent.putExtra("position", currentPosition);
			setResult(33, intent);
			finish();
		}
		// Every key, back included, is reported as not handled.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Returns whether gestureDetector consumed the event.
		return gestureDetector.onTouchEvent(event);
	}
}
