/*
 * Detail screen that pages through the InfoEntity list passed in the "infolist" extra with a
 * ViewPager, starting at the "positon" index. Share, collect, original-text, font and back actions
 * run through listener classes that hold this activity. setup builds the handler and
 * InfoListService, then readIntent loads the list, marks the opening entry read and asks for the
 * next page if that entry is the last one; only after that are the per-page loaded flags and pager
 * adapter created. On Back, the possibly extended list, page count and current index go back to
 * the caller with result code 33.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.api.AppPaths;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.blf.OffLineContentService;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.entity.InfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Title: 详情页</p>
 * <p>Description:充当viewpager </p>
 */
public class LBSContent extends BaseActivity implements View.OnTouchListener{
	private TextView commentCountView;
	ImageView collectButton;
	private RelativeLayout commentNumLayout;
	ImageView originalTextButton;
	private ImageView shareButton;
	private ImageView commentButton;
	private ImageView fontButton;
	private ImageView backButton;
	/**
	 * Size of the list as received, set in readIntent.
	 */
	int listSize;
	/**
	 * Index of the page being shown; it starts at currentPosition and is read by shareArticle and
	 * the Back result.
	 */
	int currentIndex;
  	private GestureDetector gestureDetector;
	int flag;
	ViewPager viewPager;
	ArrayList<InfoEntity> infoList;
	ArrayList<InfoEntity> tempInfoList;
	ContentPagerHelper pagerHelper;
	Boolean loadFlag = true;
	/**
	 * Last page number asked for; loadMore raises it before each request, and Back returns it as
	 * "count".
	 */
	int totalCount;
	private int currentPosition;  //开始位置
	String sourceTag;
	//收藏服务类
	CollectionService collectionService;
	/**
	 * Cleared by loadMore as soon as it runs.
	 */
	boolean canLoadMore = true;
	/**
	 * One false per entry, built in setup and passed to the pager adapter.
	 */
	ArrayList<Boolean> loadedFlagsList = new ArrayList<Boolean>();
	//加载ProgressBar的布局
	RelativeLayout progressLayout;
	ProgressBar progressBar;
	ContentPagerAdapter pagerAdapter;
	String resIds;
	InfoListService infoListService;
	Handler handler;
	private ViewPager.OnPageChangeListener pageChangeListener = new LBSContentPageChangeListener(this);
	private View.OnClickListener shareClickListener = new LBSContentShareClickListener(this);
	private View.OnClickListener collectClickListener = new LBSContentCollectClickListener(this);
	private View.OnClickListener originalTextClickListener = new LBSContentOriginalTextClickListener(this);
	private View.OnClickListener commentClickListener = new LBSContentCommentClickListener(this);
	private View.OnClickListener extraClickListener = new LBSContentExtraClickListener(this);
	private View.OnClickListener backClickListener = new LBSContentBackClickListener(this);
	private View.OnClickListener fontClickListener = new LBSContentFontClickListener(this);
	//手势切换效果
	private GestureDetector.SimpleOnGestureListener gestureListener = new LBSContentGestureListener(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        initViews();
        setup();
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setContentView(R.layout.content);//此处进行布局，需要刷新。
		setIntent(intent);//此处需要setIntent，不然新的参数获取不到。
		// The screen is rebuilt from the new intent exactly as in onCreate, so views are found
		// again in the fresh layout.
		initViews();
		setup();
	}

	public void initViews(){
		commentCountView = (TextView) findViewById(R.id.comment_num); 
		gestureDetector = new GestureDetector(gestureListener);
		shareButton 	= (ImageView) findViewById(R.id.content_share);
		collectButton    = (ImageView) findViewById(R.id.content_collect);
		originalTextButton    = (ImageView) findViewById(R.id.content_oritext);
		backButton   = (ImageView) findViewById(R.id.content_back);
		fontButton	= (ImageView) findViewById(R.id.font_set);
		commentButton = (ImageView) findViewById(R.id.content_comment);
		commentNumLayout = (RelativeLayout) findViewById(R.id.comment_button_num);
		//主布局中嵌套了一层ViewPager，这里找到该控件。
		viewPager 	= (ViewPager) findViewById(R.id.viewpager);
  		progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
  		progressBar = (ProgressBar)findViewById(R.id.content_progressbarloading);
  		collectionService = new CollectionService();
	}

	public void setup() {
		handler = new LBSContentHandler(this);
		// Built before readIntent, which calls loadMore and isRead on it.
		infoListService = new InfoListService(handler);
		
		//从上个页面传参获取ArrayList<InfoEntity>数据源
		readIntent();
				
		pagerHelper = new ContentPagerHelper(this, viewPager, "LBSContent");
		//传一个进度条和进度条的布局，传入Adapter，判断是否需要加载图片
		HashMap<String,View> progressMap = new HashMap<String,View>();
		progressMap.put("progress", progressBar);
		progressMap.put("relativeback", progressLayout);
		// Cleared first because onNewIntent runs setup again on the same activity.
		loadedFlagsList.clear();
		for (int i = 0; i < infoList.size(); i++) {
			loadedFlagsList.add(false);
		}
		pagerAdapter = new ContentPagerAdapter(infoList, viewPager, this, pagerHelper, progressMap, loadedFlagsList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPosition);
			
		shareButton.setOnClickListener(shareClickListener);
	    collectButton.setOnClickListener(collectClickListener);
		//判断是否收藏,设置按钮的图片
		if(infoList.get(currentPosition).isB_isCollect()){
	        collectButton.setImageResource(R.drawable.article_collect_press);
	    }else{
	        collectButton.setClickable(true);
	        collectButton.setImageResource(R.drawable.article_collect);
	    }			
		//设置底部原文按钮是否显示
		if(TextUtils.isEmpty(infoList.get(currentPosition).getVc_infotitleurl())){
	        // Hidden when the entry has no original-text url.
	        originalTextButton.setVisibility(View.GONE);		      
		}
	    originalTextButton.setOnClickListener(originalTextClickListener);
		backButton.setOnClickListener(backClickListener);
	    viewPager.setOnPageChangeListener(pageChangeListener);//页面改变事件
		fontButton.setOnClickListener(fontClickListener);
	}

	@SuppressWarnings("unchecked")
	private void readIntent() {
		Intent intent = getIntent();
		infoList = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist");
		currentPosition = intent.getIntExtra("positon", 0);
		currentIndex = currentPosition;
		commentNumLayout.setVisibility(View.GONE);
		shareButton.setVisibility(View.VISIBLE);
		collectButton.setVisibility(View.VISIBLE);
		totalCount = intent.getIntExtra("count", 0);
		resIds = intent.getStringExtra("resids");
		listSize = infoList.size();
		//进入的是最后一条时，加载下一页
		if (listSize == currentPosition + 1) {
			loadMore();
		}
		// The flag is set on the entry object in the list sent back on Back, and isRead records it
		// through the service as well.
		infoList.get(currentPosition).setB_isRead(true);
		infoListService.isRead(String.valueOf(infoList.get(currentPosition).getI_id()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      //添加评论后获得最新评论条数
      if (resultCode == 1) {
            if (data != null) {
                String infoTitle = data.getStringExtra("infotitle");
                //根据评论接口获取评论数
                OffLineContentService contentSer = new OffLineContentService();
                // The count is fetched by the title the comment screen returns and written
                // straight into commentCountView.
                contentSer.getCommentNum(infoTitle, commentCountView);
            }
          }
	  }

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = getIntent();
			// The starting intent is reused as the result; Infolist and LBSInfolist check "readok"
			// and replace their rows with "infolist".
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", infoList);
			intent.putExtra("count", totalCount);
			intent.putExtra("position", currentIndex);
			// 33 is the result code Infolist checks for.
			setResult(33, intent);
			finish();
		}
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	//加载更多
	final void loadMore() {
		  canLoadMore = false;
		  if(!com.eldero.platform.util.NetworkUtil.isNetworkAvailable(context)){
			  Message msg = new Message();
			  // Offline, message 456 is posted to the handler instead of a request.
			  msg.what = 456;
			  handler.sendMessage(msg);
		  }else{
			  // Example: totalCount 1 becomes 2, and page 2 is requested, anchored on the last
			  // entry's order id, key and topId.
			  totalCount++;
			  int listSize = infoList.size();
	          infoListService.new GetInfo(resIds, "", String.valueOf(infoList.get(listSize - 1).getOrderid()), infoList.get(listSize - 1).getKey(), infoList.get(listSize - 1).getTopId(), 1, totalCount, "r").execute();
		  }
	}
	//实现每一个页面分享功能
	void shareArticle(boolean hideShare, String platform) {
		InfoEntity entity = infoList.get(currentIndex);
		ApiUrls apiUrls = ApiUrls.getInstance();
		// The share link is built from the current entry's id and type, and is also appended to
		// its subtext to form the shared text.
		String shareUrl = apiUrls.getArticleShareUrl(entity.getI_id(), entity.getType());
    	OnekeyShare oks = new OnekeyShare();
    	oks.setNotification(R.drawable.logo, context.getString(R.string.app_name));        
    	oks.setAddress("");
    	oks.setTitle(entity.getVc_infotitle());
    	oks.setTitleUrl(shareUrl);
    	oks.setText(entity.getVc_infosubtext()+shareUrl);
    	// With no picture, default.png from the app image directory is shared.
    	if (entity.getVc_infopic() == null || "".equals(entity.getVc_infopic())) {
    		String filePath = AppPaths.imageDir + "/default.png";
    		File file = new File(filePath);
    		if (!file.exists()) {
    		}
    		 oks.setImagePath(filePath);
    	} else {
    		// With a picture, both the cached file path and the remote url are set.
    		oks.setImagePath(new ImageCache().getImagePath(entity.getVc_infopic(),String.valueOf(entity.getI_inforesourceid()),entity.getI_id()));
    		oks.setImageUrl(new ImageCache().getImageUrl(entity.getVc_infopic()));
    	}
    	oks.setUrl(shareUrl);
        // hideShare sets silent sharing, and a non-null platform limits sharing to that one
        // target.
        oks.setSilent(hideShare);
        if (platform != null) {
        	oks.setPlatform(platform);
        }
    	oks.show(context);
	}
}
