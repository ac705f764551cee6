/*
 * Shows a swipeable set of articles or weibo posts in a ViewPager, with buttons to share, collect,
 * open the original text, change the font and comment. onCreate and onNewIntent both rebuild the
 * layout and then call initViews before initData, because initData and parseIntent read the views
 * that initViews finds. parseIntent turns the launching intent into infoList, which the pager
 * adapter then shows. When the start entry is the last one loaded, loadMoreInfo asks a push, weibo
 * or info service for the next page, and the results come back through the shared handler. On
 * back, the list, page count and start position go back to the caller as result 33, unless the
 * screen was opened from a push.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.activity.util.ContentPagerHelper;
import com.eldero.android.base.jmportal.activity.util.ImageCache;
import com.eldero.android.base.jmportal.adapter.InfoPagerAdapter;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.api.AppPaths;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.OffLineContentService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.blf.PushService;
import com.eldero.model.blf.WeiboService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushDetailsEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资讯详情
 */
public class Content extends BaseActivity implements View.OnTouchListener{
	private ImageView shareView, backView,fontSetView,commentView;  //分别是分享，返回，字体调整，评论 按钮
	ImageView collectView, oriTextView;  //收藏，原文 按钮
	TextView commentNumView;  //评论数量
	private RelativeLayout commentButtonLayout; // 评论按钮区域
	private GestureDetector gestureDetector;  //手势
	ViewPager viewPager;   //页面切换器
	/**
	 * Created anew in every initData and given to InfoListService and WeiboService, so their
	 * results arrive here, as does message 456 that loadMoreInfo sends when offline.
	 */
	Handler handler;        
	private int weiboType;  //微博类型
	CollectionService collectionService;  //收藏
	ProgressBar progressBar;  //进度
	RelativeLayout progressLayout; 
	
	int pageIndex;
	String sourceName;
	/**
	 * count is the page counter that loadMoreInfo increments before each request and that is
	 * returned on back; position is the start index returned on back; total is the list size after
	 * parsing.
	 */
	int count, position, total;
	private int inforesourceId;
	String resIds; //多个资源id集合
	private String sorts;//推送栏目
	/**
	 * Set to "1" for entries built from push data and copied onto each such InfoEntity.
	 */
	private String type="0";//1代表推送
	Boolean isFirst = true;
	private int startPosition; //起始位置
	/**
	 * loadMoreInfo sets this to false when it starts a request.
	 */
	boolean isLoading = true;
	/**
	 * Holds one entry per infoList item and is shared with the pager adapter.
	 */
	ArrayList<Boolean> collectStates = new ArrayList<Boolean>();  //收藏状态
	ArrayList<PushListEntity> pushList = new ArrayList<PushListEntity>();
	private String infoType; //资讯类型
	String from; //来源
	ArrayList<InfoEntity> cachedInfoList;
	
	InfoPagerAdapter pagerAdapter;  
	ContentPagerHelper viewPagerHelper;
	
	ArrayList<InfoEntity> infoList;  
	InfoListService infoListService;
	private WeiboService weiboService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		initViews();
		initData();
	}
	
	protected void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		setContentView(R.layout.content);
		// setIntent must run before initData, so that parseIntent reads the extras of the new
		// intent and not those of the first launch.
		setIntent(intent);
		initViews();
		initData();
	};
	public void initViews(){
		//评论的数量
		commentNumView = (TextView) findViewById(R.id.comment_num);  
		gestureDetector = new GestureDetector(gestureListener); //手势
		
		shareView = (ImageView) findViewById(R.id.content_share);
		collectView = (ImageView) findViewById(R.id.content_collect);
		oriTextView = (ImageView) findViewById(R.id.content_oritext);
		backView = (ImageView) findViewById(R.id.content_back);
		fontSetView = (ImageView) findViewById(R.id.font_set);
		
		commentView = (ImageView) findViewById(R.id.content_comment);
		
		commentButtonLayout = (RelativeLayout) findViewById(R.id.comment_button_num);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);  
		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);  //加载ProgressBar背景
		progressBar = (ProgressBar)findViewById(R.id.content_progressbarloading);
		
		collectionService = new CollectionService();
	}
	
	/**
	 * Must follow initViews, because parseIntent and the listener setup use the views it found.
	 * The collect icon and the original-text button here reflect only the entry at startPosition.
	 */
	public void initData(){
		//创建各service实例，结果通过handler回调
		handler = new HandlerCallback(this);
		infoListService = new InfoListService(handler);
		weiboService = new WeiboService(handler);
		
		parseIntent();
		viewPagerHelper = new ContentPagerHelper(this, viewPager, "Content");
		
		//进度
		HashMap<String, View> progressMap = new HashMap<String, View>();
		progressMap.put("progress", progressBar);
		progressMap.put("relativeback", progressLayout);
		
		Bundle bundle = new Bundle();
		bundle.putInt("weibotype", weiboType);
		bundle.putString("from", from);
		//每条资讯一个初始状态
		collectStates.clear();
		for (int i = 0; i < infoList.size(); i++) {
			collectStates.add(false);
		}
		
		pagerAdapter = new InfoPagerAdapter(infoList, viewPager, this, viewPagerHelper, progressMap, collectStates, bundle,infoType);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(startPosition);
		
		shareView.setOnClickListener(shareClickListener);																																		
		collectView.setOnClickListener(collectClickListener);
		// A collected entry shows the pressed icon; otherwise the icon is reset and made clickable
		// again.
		if (infoList.get(startPosition).isB_isCollect()) {
			collectView.setImageResource(R.drawable.article_collect_press);
		} else {
			collectView.setClickable(true);
			collectView.setImageResource(R.drawable.article_collect);
		}
		if (TextUtils.isEmpty(infoList.get(startPosition).getVc_infotitleurl())) {
			oriTextView.setVisibility(View.GONE);
		}
		oriTextView.setOnClickListener(oriTextClickListener);
		((View) oriTextView.getParent()).setVisibility(oriTextView.getVisibility()); // 原文 label goes with its icon
		
		backView.setOnClickListener(backClickListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		fontSetView.setOnClickListener(fontSetClickListener); 
		commentView.setOnClickListener(commentClickListener);
		commentNumView.setOnClickListener(commentNumClickListener);
		
		// Only weibo content fetches the comment count of the start entry into commentNumView.
		if (from.equals("weibo")) {
			int limit = Infolist.listLimit;
			new OffLineContentService().getCommentNum(infoList.get(startPosition).getI_id(), commentNumView);
		} 
	}
	
	/**
	 * Handles two intent shapes. A push ("infoPushContent") either carries a list of push entries
	 * plus a start index, or a single PushDetailsEntity shown at index 0. Any other source carries
	 * a ready InfoEntity list. The start index extra key is read as "positon".
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		infoType = intent.getStringExtra("infotype");
		if (from.equals("infoPushContent")) {
			type = "1";
			String fromListFlag = intent.getStringExtra("from_flag");
			InfoEntity entity  = new InfoEntity();
			infoList = new ArrayList<InfoEntity>();
			if ("newsList".equals(fromListFlag)) {
				pushList = (ArrayList<PushListEntity>)intent.getSerializableExtra("pushInfolist");
				sorts = intent.getStringExtra("sorts");
				startPosition = intent.getIntExtra("positon", 0);
				position = startPosition;
				// Converts each push entry to an InfoEntity. The info id is parsed as the integer
				// resource id, so a non-numeric id throws NumberFormatException. The collected
				// state of each entry is looked up in CollectionService.
				for (int i = 0; i < pushList.size(); i++) {
					InfoEntity infoEntity = new InfoEntity();
					infoEntity.setVc_infotitle(pushList.get(i).getInfoTitle());
					infoEntity.setI_inforesourceid(Integer.parseInt(pushList.get(i).getInfoId()));
					infoEntity.setI_id(pushList.get(i).getInfoId());
					infoEntity.setVc_infosubtext(pushList.get(i).getSubText());
					infoEntity.setVc_infotime(pushList.get(i).getInfotime());
					infoEntity.setVc_infofrom("推送消息");
					infoEntity.setVc_infotitleurl(pushList.get(i).getInfoUrl());
					infoEntity.setType(type);
					CollectionService collection = new CollectionService();
					infoEntity.setB_isCollect(collection.isExist(pushList.get(i).getInfoId()));
					infoList.add(infoEntity);
				}
				total = infoList.size();
				// Opening the last entry requests the next page at once; for example, with 10
				// entries and start 9, loadMoreInfo runs before the pager is built.
				if (infoList.size() == (startPosition + 1)) {
					loadMoreInfo();
				}
			}else {
				startPosition = 0;
				PushDetailsEntity intentData = (PushDetailsEntity)intent.getSerializableExtra("resEntity");
				entity.setVc_infotitle(intentData.getInfoTitle());
				// For a single push, the resource id is taken from the classification id rather
				// than from the info id.
				entity.setI_inforesourceid(Integer.parseInt(intentData.getClassficationId()));
				entity.setI_id(intentData.getInfoId());
				entity.setVc_infosubtext(intentData.getSubtext());
				entity.setVc_infotime(intentData.getInfoTime());
				entity.setVc_infofrom("推送消息");
				entity.setVc_infotitleurl(intentData.getInfoUrl());
				entity.setType(type);
				CollectionService collection = new CollectionService();
				entity.setB_isCollect(collection.isExist(intentData.getInfoId()));
				infoList.add(entity);
			}
		}else {
			Log.i("FLJ", "cbcvb");
			type="0";
			infoList = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist");
			// The pager has no adapter yet, so the current item is 0 here and the id comes from the
			// first entry, not startPosition. The weibo requests in loadMoreInfo, which may run
			// below, send this id.
			inforesourceId = infoList.get(viewPager.getCurrentItem()).getI_inforesourceid();
			startPosition = intent.getIntExtra("positon", 0);
			position = startPosition;
			// Weibo hides the original-text button; every other source hides the comment area and
			// shows share and collect.
			if (from.equals("weibo")) {
				oriTextView.setVisibility(View.GONE);
			}else{
				commentButtonLayout.setVisibility(View.GONE);
				shareView.setVisibility(View.VISIBLE);
				collectView.setVisibility(View.VISIBLE);
			}
			count = intent.getIntExtra("count", 0);
			resIds = intent.getStringExtra("resids");
			// Defaults to weibo type 1 when the extra is absent.
			weiboType = intent.getIntExtra("weibotype", 1);
			total = infoList.size();
			// Unlike the push branch, a single-entry list never loads more; for example, size 1
			// with start 0 skips the request.
			if (infoList.size() == (startPosition + 1)&&infoList.size()!=1) {
				loadMoreInfo();
			}
			// Marks the start entry read both in memory and through infoListService, so the list
			// returned on back carries the flag.
			infoList.get(startPosition).setB_isRead(true);
			infoListService.isRead(String.valueOf(infoList.get(startPosition).getI_id()));
		}
	}

	//页面切换事件
	private ViewPager.OnPageChangeListener pageChangeListener =  new PageChangeListener(this); 
	//分享事件
	private View.OnClickListener shareClickListener = new ShareClickListener(this);	
	//收藏事件
    private View.OnClickListener collectClickListener = new CollectClickListener(this);
	//原文事件
    private View.OnClickListener oriTextClickListener = new OriTextClickListener(this);

	//点击评论
	private View.OnClickListener commentClickListener = new CommentClickListener(this); 
	
	//点击评论数量
	private View.OnClickListener commentNumClickListener = new CommentNumClickListener(this);
	
	//点击返回
	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	//点击字体调整
	private View.OnClickListener fontSetClickListener = new FontSetClickListener(this);

	//手势
	private GestureDetector.SimpleOnGestureListener gestureListener = new ContentGestureListener(this);
	
	//分享当前资讯
	void share(boolean silent, String platformToShare) {
		// Shares whatever entry the pager currently shows, not the start entry. Weibo content
		// links to a fixed portal address; other content links to its own title URL, and the
		// shared text is the subtext with that link appended.
		InfoEntity infoEntity = infoList.get(viewPager.getCurrentItem());
		String titleURL = "";
		if (from.equals("weibo")) {
			titleURL = "http://www.portal.example/";
			Log.i("FLJ", "titleURL->>"+titleURL);
		} else {
			titleURL = infoEntity.getVc_infotitleurl();
		}
		OnekeyShare oks = new OnekeyShare();
		// 通知栏标题  
		oks.setNotification(R.drawable.logo, activity.getString(R.string.app_name));  
		// 地址  
		oks.setAddress("");  
		// 标题  
		oks.setTitle(infoEntity.getVc_infotitle());  
		// 标题链接  
		oks.setTitleUrl(titleURL);  
		// 分享文本  
		oks.setText(infoEntity.getVc_infosubtext() + titleURL);  
		// 分享图片，无图时使用应用logo  
		String filePath;
		// With a picture, both the cached local path and the remote URL are passed. Without one,
		// default.png under AppPaths.ROOT_PATH is used, and it is written from the logo the first
		// time.
		if (infoEntity.getVc_infopic() != null && !"".equals(infoEntity.getVc_infopic())) {
			ImageCache imageCache = new ImageCache();
			filePath = imageCache.getImagePath(infoEntity.getVc_infopic(), 
					String.valueOf(infoEntity.getI_inforesourceid()), infoEntity.getI_id());
			oks.setImagePath(filePath);
			oks.setImageUrl(new ImageCache().getImageUrl(infoEntity.getVc_infopic()));
		}else {
			filePath = AppPaths.ROOT_PATH+"/default.png";
			File file = new File(filePath);
			if (!file.exists()) {
				saveLogoToFile(filePath);
			}
			oks.setImagePath(filePath);
		}
	
		// 链接  
		oks.setUrl(titleURL);  
		oks.setSilent(silent);  
		// A null platform leaves the choice of platform to the share screen.
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);  
		}
		// 启动分享GUI  
		oks.show(activity);  
	}
	
	//保存图片
	private void saveLogoToFile (String fp){
		// Writes the logo drawable as a PNG at quality 100. An IOException is only printed, and
		// share still passes the path on.
		try {
			File f = new File(fp);
			f.createNewFile();
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
			FileOutputStream fos = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) { 
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 is what ContentCommentList sets when it closes, so returning from the
		// comment list refreshes the count using its infotitle extra.
		if (resultCode==1 && data!=null) { // 返回后刷新评论数
			OffLineContentService contentService = new OffLineContentService();
			String infotitle = data.getStringExtra("infotitle");
			contentService.getCommentNum(infotitle, commentNumView);
		}
	}
	
	/**
	 * Back from a push either just finishes, when Splash.active is true, or first opens
	 * HometabActivity when it is not. Back from any other source returns the updated list to the
	 * caller.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(from.equals("infoPushContent") && Splash.active){  //从推送内容进入且程序仍在运行
				finish();
			}else if (from.equals("infoPushContent") && !Splash.active) {  //从推送内容进入且程序未运行
				Intent intent = new Intent(Content.this,HometabActivity.class);
				startActivity(intent);
				finish();
			}
			else {
				Intent intent = this.getIntent();
				intent.putExtra("result", "readok");
				intent.putExtra("infolist", infoList);
				intent.putExtra("count", count);	
				intent.putExtra("position", position);
				// Returns the list with its read flags, plus the page count and start index, under
				// result code 33 so the caller can continue paging from there.
				setResult(33, intent);
				finish();
			}
		}
		return false;
	};
	
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	/**
	 * 加载列表
	 */
	final void loadMoreInfo() {
		// Offline, it only sends message 456. Online, it increments count and pages from the last
		// loaded entry: push uses the last push item's time with a page size of 10; weibo and
		// weiboChannel use the last entry's id and time with inforesourceId; other sources follow
		// Infolist.listType, where "r" pages by order id, key and top id and "c" pages by time.
		isLoading = false;
		boolean isOnline = NetworkUtil.isNetworkAvailable(activity);
		if (!isOnline) {
			Message message = new Message();
			message.what = 456;
			handler.sendMessage(message);
		} else {
			count++;
			// This local position hides the field, and position - 1 is the last index; for
			// example, 20 entries page from index 19.
			int position = infoList.size();
			if (from.equals("infoPushContent")) {
				PushService pushSer = new PushService();
				pushSer.getPushList(handler, sorts, "", pushList.get(pushList.size()-1).getInfotime(), 10);
				
			} else if (from.equals("weibo")) {
				weiboService.new GetWeibo("", 
						String.valueOf(infoList.get(position - 1).getI_id()), 
						String.valueOf(infoList.get(position - 1).getVc_infotime()), 
						count, 0, weiboType, String.valueOf(inforesourceId)).execute();				
				
			} else if (from.equals("weiboChannel")) {
				weiboService.new GetWeibo("", 
						String.valueOf(infoList.get(position - 1).getI_id()), 
						String.valueOf(infoList.get(position - 1).getVc_infotime()), 
						count, 0, weiboType, String.valueOf(inforesourceId)).execute();					
			} else if ("r".equals(Infolist.listType)) {
				infoListService.new GetInfo(resIds, "", String.valueOf(infoList.get(position - 1).getOrderid()), 
						infoList.get(position - 1).getKey(), infoList.get(position - 1).getTopId(), 
						0, count, "r").execute();
				
			} else if ("c".equals(Infolist.listType)) {
				infoListService.new GetInfo(resIds, "", String.valueOf(infoList.get(position - 1).getVc_infotime()),
						"", "", 0, count, "c").execute();
				
			}
		}
	}

}
