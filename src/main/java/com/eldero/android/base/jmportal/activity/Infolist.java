/*
 * Shows a pull-to-refresh list of info entries for the channel or column passed in the
 * "homeEntity" extra. It first shows the cached page from InfoListService.getInfoList, then sends
 * a background request. onCreate runs initViews, setup and loadData in that order: setup builds
 * the shared handler and both services and calls readIntent, which sets listType, sourceType,
 * resIds and weiboType for every later load. Requests go through WeiboService.GetWeibo for the two
 * weibo source types and InfoListService.GetInfo otherwise, and refreshList, appendItems and
 * loadNextPage are package-visible so the handler and listener classes can drive them. The footer
 * view is removed and re-added to show whether another page exists, and a detail-screen result
 * (code 33) replaces the rows in place.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.common.AppState;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.blf.WeiboService;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.component.view.PushRefreshListView;

import java.util.ArrayList;

public class Infolist extends BaseActivity {
    private Button backButton;
    private Button changeColumnButton;
    PushRefreshListView listView;
    ArrayList<InfoEntity> infoList;
    private ArrayList<InfoEntity> newInfoList;
    /**
     * Number of the last page asked for; loadNextPage raises it before its request, and
     * appendItems reads the cached rows for that page.
     */
    int pageNum = 1;
	private TextView titleView;
	private Handler handler;
	//如果正在加载的话，就不再处理了。
	public static boolean isLoading = false;
	private View footerView;
	TextView footerTextView;
	ProgressBar footerProgressBar;
	/**
	 * Set by loadNextPage, and cleared when a changed column comes back in onActivityResult.
	 */
	boolean loadingMore;
	//第一条数据的info key
	public static String firstInfoKey;
	private InfoListService infoListService;
	private com.eldero.android.base.jmportal.adapter.InfolistAdapter adapter;
	/**
	 * Read by every footer check: the footer is added only while this is true and the page has
	 * rows.
	 */
	boolean hasNext;
	/**
	 * Key of the list's top row, or an empty string when there is none; loadData and reload send
	 * it with GetInfo.
	 */
	private String currentKey;
	private String currentTopId;
	private int channelId;
	//从那个入口进
	String sourceType;
	String resIds;
	public static int listLimit;
	public static String listType;
	String infoType;
	/**
	 * Set by readIntent: 3 for resource type 6 or a "weiboChannel" entry, otherwise the stored
	 * "weibotype" preference, default 1.
	 */
	int weiboType;
	private SharedPreferences prefs;
	private int startPage = 1;
	private Button inquiryButton;
	private WeiboService weiboService;
	/**
	 * Set when a changed column comes back in onActivityResult.
	 */
	boolean isResultBack = false;
	/**
	 * First visible row, saved in onPause and restored in onResume; onActivityResult overwrites it
	 * with the position the detail screen returns.
	 */
	private int scrollPosition;
	HomeEntity resultEntity;
	HomeEntity homeEntity;
	//Listview下拉刷新监听
	private PushRefreshListView.OnRefreshListener refreshListener = new InfolistRefreshListener(this);
	private View.OnClickListener changeColumnListener = new ChangeColumnClickListener(this);
	//列表页到详情页
	private AdapterView.OnItemClickListener itemClickListener = new InfolistItemClickListener(this);
	
    /**
     * Called when the activity is first created.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infolist);
		AppState.listOpened = true;
		// initViews must run first because setup and readIntent use the buttons and prefs it sets.
		initViews();
		// setup must come before loadData, which relies on the services, the footer, listType and
		// sourceType that setup prepares.
		setup();
		loadData();
	}

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
	protected void onResume() {
    	super.onResume();
    	// Position 0 on first show, otherwise the row saved in onPause or returned by the detail
    	// screen.
    	listView.setSelection(scrollPosition);
    }

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		scrollPosition = listView.getFirstVisiblePosition();
	}

	public void initViews() {
    	backButton =(Button)findViewById(R.id.back);
		changeColumnButton = (Button)findViewById(R.id.changelanmu);
		listView = (PushRefreshListView) findViewById(R.id.infolist);
		titleView = (TextView) findViewById(R.id.title);
		inquiryButton = (Button) findViewById(R.id.wenzheng);
		prefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
	}

    public void setup() {
    	// A cache colour hint of 0 keeps the list background from being painted solid while it
    	// scrolls.
    	listView.setCacheColorHint(0);
		infoList = new ArrayList<InfoEntity>();
		//申明处理返回的数据的handler
		handler = new InfolistHandler(this);
		// Both services get the same handler, so list and weibo responses are handled in one
		// place.
		infoListService = new InfoListService(handler);
		initFooter();
		// readIntent calls infoListService.getResidByChannelId, so it has to run after the service
		// is built.
		readIntent();
		weiboService = new WeiboService(handler);
		if(homeEntity!=null){
			titleView.setText(homeEntity.getVc_name());
		}
		backButton.setOnClickListener(new com.eldero.android.base.jmportal.listener.ButtonClickListener("backfinsh", Infolist.this, null));
		changeColumnButton.setOnClickListener(changeColumnListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setonRefreshListener(refreshListener);//数据加载监听
		Bundle bundle = new Bundle();
		SharedPreferences sp = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		bundle.putInt("weibotype", weiboType);
		bundle.putString("weiboname", sp.getString("weiboname",""));
    }

    /**
     * 加载最初数据，有缓存的就先显示，然后从后台去获取
     */
    private void loadData() {
      //加载成功页面清零
    	pageNum = 1;
      //判断是多栏目还是单栏目的list
  		if("r".equals(listType)){
  			//单栏目
  			infoType = infoListService.getInfoType(resIds);
  			// Cached rows for the first page; both list types call the same service and differ
  			// only in the type flag.
  			infoList = infoListService.getInfoList(resIds, 0, startPage, "r");
  		}else if("c".equals(listType)){
  			//多栏目
  			infoType = infoListService.getInfoType(resIds);
  			infoList = infoListService.getInfoList(resIds, 0, startPage, "c");
  		}
      // Example: the cache holds 20 rows, so currentKey and currentTopId come from row 0 and go
      // out with GetInfo below. An empty cache sends empty strings.
      if(infoList.size()>0){
          InfoEntity entity = infoList.get(0);
          firstInfoKey = currentKey  = entity.getKey();
          currentTopId = infoList.get(0).getTopId();
      }else{
          currentKey = "";
          currentTopId = "";
      }
      adapter = new com.eldero.android.base.jmportal.adapter.InfolistAdapter(infoList, Infolist.this,sourceType,weiboType,infoType);
      // The footer is added before setAdapter and removed right after, because older ListView
      // versions allow footers only if one was added before the adapter was set.
      listView.addFooterView(footerView);
      listView.setAdapter(adapter);
      listView.removeFooterView(footerView);
      // The footer shows "load more" text with the spinner hidden, and only when more pages exist
      // and the cache had rows.
      if((hasNext) && (infoList.size()>0)){
          footerTextView.setVisibility(View.VISIBLE);
          footerProgressBar.setVisibility(View.GONE);  
          listView.addFooterView(footerView);
      }
      // The refresh header shows while the request runs. When offline it is closed at once, but
      // the request below is still started.
      listView.setRefreshing();
          //无网络提示
          if(!com.eldero.platform.util.NetworkUtil.isNetworkAvailable(Infolist.this)){
              Toast.makeText(Infolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
              listView.onRefreshComplete();
          }
          //获取数据走这里
          if(sourceType.equals("weibo")){
          	// Both weibo source types send the same first-page request with resIds.
          	weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, resIds).execute();
          }else if(sourceType.equals("weiboChannel")){
        	weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, resIds).execute();
          }else{
          	// Other sources always ask with type "r", even for a "c" list, and pass the top row's
          	// key and topId.
          	infoListService.new GetInfo(resIds, "", "", currentKey, currentTopId, 0, pageNum, "r").execute();  
          }
          isLoading = true;
  }

    /**
     * 刷新数据
     */
    final void refreshList() {
    	// Read before the key is replaced below, so it tells whether the last request carried a
    	// key.
    	boolean askedWithKey = !"".equals(currentKey);
    	//之前的数据清除
    	infoList.clear();
		//判断是多栏目还是单栏目的list
		if("r".equals(listType)){
			infoType = infoListService.getInfoType(resIds);
			newInfoList = infoListService.getInfoList(resIds, 0, startPage, "r");
		}else if("c".equals(listType)){
			//多栏目
			infoType = infoListService.getInfoType(resIds);
			newInfoList = infoListService.getInfoList(resIds, 0, startPage, "c");
		}
        // Only an "r" list keeps the key; a "c" list gets empty strings even when it has rows.
        if(newInfoList.size()>0 && "r".equals(listType)){
            InfoEntity entity = newInfoList.get(0);
            firstInfoKey = currentKey  = entity.getKey();
            currentTopId = newInfoList.get(0).getTopId();
        }else{
            currentKey = "";
            currentTopId = "";
        }
        // infoList is the list the adapter holds, so it is cleared and refilled rather than
        // replaced.
        infoList.addAll(newInfoList);
        adapter.notifyDataSetChanged();
        // The footer is taken off first so that it is never added twice.
        listView.removeFooterView(footerView);
        if((hasNext) && (newInfoList.size()>0)){
            footerTextView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.GONE);  
            listView.addFooterView(footerView);
        }
        if(!com.eldero.platform.util.NetworkUtil.isNetworkAvailable(Infolist.this)){
        	listView.onRefreshComplete();
        }
        // A new request, without the key, goes out only when the cache for the first page is empty
        // after the answer to a request that carried a key. Otherwise the cached rows are all that
        // is shown, and an empty column asks no more.
        if(infoList.size()<=0 && askedWithKey){
        	if(sourceType.equals("weibo")){
        		// The "weibo" branch sends the entry's id, which readIntent also stored in resIds
        		// for this source type.
        		weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, String.valueOf(homeEntity.getI_id())).execute();
        	}else if(sourceType.equals("weiboChannel")){
        		weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, resIds).execute();
        	}else{
        		infoListService.new GetInfo(resIds, "", "", "", "", 0, pageNum, "r").execute();
        	}
        }
    }
    
	/**
     * 加载更多后追加数据
     */
    final void appendItems() {
		//判断是多栏目还是单栏目的list
		if("r".equals(listType)){
			//单栏目
			infoType = infoListService.getInfoType(resIds);
			// Reads the cached rows for pageNum, the page loadNextPage just requested, and appends
			// them below the existing rows.
			newInfoList = infoListService.getInfoList(resIds, 0, pageNum, "r");
		}else if("c".equals(listType)){
			//多栏目
			infoType = infoListService.getInfoType(resIds);
			newInfoList = infoListService.getInfoList(resIds, 0, pageNum, "c");
		}
        // The key and topId stay those of the list's top row, which a refresh sends.
        if(infoList.size()>0 && "r".equals(listType)){
        	InfoEntity entity = infoList.get(0);
        	firstInfoKey = currentKey  = entity.getKey();
        	currentTopId = infoList.get(0).getTopId();
        }else{
            currentKey = "";
            currentTopId = "";
        }
        infoList.addAll(newInfoList);
        adapter.notifyDataSetChanged();
        listView.removeFooterView(footerView);
        // Example: page 2 yields 20 cached rows and hasNext is true, so the footer comes back and
        // is clickable again after loadNextPage disabled it. An empty page leaves it off until a
        // refresh.
        if((hasNext) && (newInfoList.size()>0)){
            footerTextView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.GONE);  
            listView.addFooterView(footerView);
            footerView.setClickable(true);
        }else{
    		listView.removeFooterView(footerView);
    	}
    }
    
    /**
     * 初始化底部View（包括点击加载更多）</br>
     */
    private void initFooter() {
    	// Inflated without a parent, so the same view can be added to and removed from the list
    	// repeatedly.
    	footerView = LayoutInflater.from(this).inflate(
                R.layout.footview, null);
    	footerProgressBar = (ProgressBar)footerView.findViewById(R.id.foot_progressbarloading);
		footerTextView = (TextView)footerView.findViewById(R.id.footTV01);
		footerView.setVisibility(View.VISIBLE);
        footerView.setOnClickListener(new InfolistFooterClickListener(this));
	}

    /**
     * 加载更多一页的数据
     */
    final void loadNextPage() {
        if(com.eldero.platform.util.NetworkUtil.isNetworkAvailable(this)){
            loadingMore = true;
			pageNum ++;
			// Stops further taps from sending another page request until appendItems makes it
			// clickable again.
			footerView.setClickable(false);
            // Each request is anchored on the last row, so the list must not be empty here or
            // get(listSize - 1) throws. The footer only appears when rows exist.
            int listSize = infoList.size();
            if(sourceType.equals("weibo")){
            	weiboService.new GetWeibo("", String.valueOf(infoList.get(listSize - 1).getI_id()), String.valueOf(infoList.get(listSize - 1).getVc_infotime()), pageNum, 0, weiboType, resIds).execute();
            }else if(sourceType.equals("weiboChannel")){
        		weiboService.new GetWeibo("", String.valueOf(infoList.get(listSize - 1).getI_id()), String.valueOf(infoList.get(listSize - 1).getVc_infotime()), pageNum, 0, weiboType, resIds).execute();
        	}else{
            	// --listSize also yields index listSize - 1, so all three anchor values come from
            	// the last row.
            	infoListService.new GetInfo(resIds, "", String.valueOf(infoList.get(listSize - 1).getOrderid()), infoList.get(listSize - 1).getKey(), infoList.get(--listSize).getTopId(), 0, pageNum, "r").execute();
            }
        	
		}else{
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			// Offline, the footer is removed but pageNum has not been raised.
			listView.removeFooterView(footerView);
		}
    }
    
  //从上个页面传递过来的参数，有频道名
  	private void readIntent(){
  		Intent intent = getIntent();
		homeEntity = (HomeEntity) intent.getSerializableExtra("homeEntity");
		// A "c" entry whose channel type is not 6 becomes a multi-column list of the channel's
		// resource ids. Everything else is decided by the "from" extra.
		if(homeEntity.getVc_flag().equals("c") && homeEntity.getChannelType() != 6){
			listType = "c";
			sourceType = "other";
			channelId = homeEntity.getI_id();
			resIds = infoListService.getResidByChannelId(channelId);
		}else{
			sourceType = intent.getStringExtra("from");
			if(sourceType !=null && sourceType.equals("weibo")){
				//该栏目为“更多”的时候，将按钮隐藏
				changeColumnButton.setVisibility(View.GONE);
				// Both outcomes of this flag hide the inquiry button.
				int weiboSendFlag = prefs.getInt("sendweibo", 0);
				//通过"restype:"是否为6来判断此项为为民互动类型。
				if(homeEntity.getRestype() == 6){
					weiboType = 3;
				}else{
					weiboType = prefs.getInt("weibotype",1);
					if(weiboSendFlag == 1){
						inquiryButton.setVisibility(View.GONE);
					}else{
						inquiryButton.setVisibility(View.GONE);
					}
				}
				// resIds holds the entry's own id for a weibo list.
				resIds = String.valueOf(homeEntity.getI_id());
				listType = "c";
			}else if(sourceType !=null && "weiboChannel".equals(sourceType)){
				channelId = homeEntity.getI_id();
				resIds = infoListService.getResidByChannelId(channelId);
				weiboType = 3;
				listType = "c";
			}else{
				listType = "r";
				sourceType = "other";
				resIds = String.valueOf(homeEntity.getI_id());
				// INVISIBLE keeps the button's space in the title bar, unlike the GONE used for
				// weibo.
				changeColumnButton.setVisibility(View.INVISIBLE);
			}
		}
  	}

  	final void reload() {
        // The first page is asked for; pageNum goes back to 1 only when it arrives (InfolistHandler).
        // Set before the network check; the offline branch resets it.
        isLoading = true;
        if(com.eldero.platform.util.NetworkUtil.isNetworkAvailable(this)){
        	listView.setRefreshing();
            if(sourceType.equals("weibo")){
            	weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, resIds).execute();
            }else if(sourceType.equals("weiboChannel")){
            	weiboService.new GetWeibo("", "", "", startPage, 0, weiboType, resIds).execute();
            }else{
            	// Unlike loadData, this sends startPage (1) instead of pageNum, along with the
            	// current top row's key.
            	infoListService.new GetInfo(resIds, "", "", currentKey, currentTopId, 0, startPage, "r").execute();
            }
        }else{
        	//无网络提示
        	isLoading = false;
            Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
        }
    }

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		//频道栏目修改后返回刷新
		if (requestCode == 5) {
			// Request code 5 with "checkok" means the column was changed: the new resIds are set
			// and loadData rebuilds the adapter.
			if (intent != null && "checkok".equals(intent.getStringExtra("result"))) {
				resultEntity = (HomeEntity) intent.getSerializableExtra("homeentity");
				//判断该类别是否为多栏目
				if(resultEntity.getVc_flag().equals("c")){
					resIds = resultEntity.getVc_resids();
					infoType = infoListService.getInfoType(resIds);
				}else{
					resIds = String.valueOf(resultEntity.getI_id());
					infoType = infoListService.getInfoType(resIds);
				}
				loadingMore = false;
				isResultBack = true;
				titleView.setText(resultEntity.vc_name);
				loadData();
			}
		}else{
			// Result code 33 is the one LBSContent sets on Back, returning the list it may have
			// extended, the last page it loaded and the index last shown.
			if (resultCode == 33) {
				if (intent != null && "readok".equals(intent.getStringExtra("result"))) {
					ArrayList<InfoEntity> theTempList = (ArrayList<InfoEntity>)intent.getSerializableExtra("infolist");
					// Keeps the current pageNum if "count" is missing.
					pageNum = intent.getIntExtra("count", pageNum);
					int position = intent.getIntExtra("position", 0);
					// Android calls onActivityResult before onResume, so onResume applies this
					// position.
					scrollPosition = position;
					// The adapter's own list is cleared and refilled so that it shows the returned
					// rows.
					infoList.clear();
					infoList.addAll(theTempList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back sets the shared AppState.backPressed flag before finishing.
			AppState.backPressed = true;
			finish();
		}
		return false;
	}
}
