/*
 * Location-based list screen for the single channel id in the "homeEntity" extra. It is filled
 * first from InfoListService's cached first page and then from a GetInfo request. Unlike Infolist,
 * onCreate calls readIntent before setup, and the next-page test reads the static
 * ParserInfoList.isNext. Every load copies the top row's key into both firstKey and
 * Infolist.firstInfoKey, so the two screens share that value. A detail-screen result with "readok"
 * replaces the rows and jumps to the returned position.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.common.AppState;
import com.eldero.model.blf.InfoListService;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.component.view.PushRefreshListView;

import java.util.ArrayList;

public class LBSInfolist extends BaseActivity {
    private Button backButton;
    PushRefreshListView listView;
    ArrayList<InfoEntity> infoList;
    private ArrayList<InfoEntity> newInfoList;
    /**
     * Number of the last page asked for; loadNextPage raises it and appendItems reads that page
     * from the cache.
     */
    int pageNum = 1;
	private TextView titleView;
	private Handler handler;
	//如果正在加载的话，就不再处理了。
	public static boolean isLoading;
	private View footerView;
	TextView footerTextView;
	ProgressBar footerProgressBar;
	boolean loadingMore;

	//第一条数据的info key
	public static String firstKey;
	private InfoListService infoListService;
	private com.eldero.android.base.jmportal.adapter.LBSInfolistAdapter adapter;
	private String currentKey;
	private String currentTopId;
	/**
	 * The entry id as text, passed as the resids argument of every service call.
	 */
	String channelId;
	private HomeEntity homeEntity;
	private int startPage = 1;
	//Listview下拉刷新监听
	private PushRefreshListView.OnRefreshListener refreshListener = new LBSInfolistRefreshListener(this);
    
    /**
     * Called when the activity is first created.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbs_infolist);
		
		initViews();
		// The footer must exist before loadData adds it, and readIntent must come before setup so
		// setup can show homeEntity's name.
		initFooter();
		readIntent();
		setup();
		loadData();
	}

    public void initViews() {
    	backButton =(Button)findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		listView = (PushRefreshListView) findViewById(R.id.lbs_infolist);
	}

    public void setup() {
    	listView.setCacheColorHint(0);
		// Replaced by the cached list in loadData before the adapter is built.
		infoList = new ArrayList<InfoEntity>();
		//申明处理返回的数据的handler
		handler = new LBSInfolistHandler(this);
		infoListService = new InfoListService(handler);
		if(homeEntity!=null){
			titleView.setText(homeEntity.getVc_name());
		}
		backButton.setOnClickListener(new LBSInfolistBackClickListener(this));
		listView.setOnItemClickListener(new LBSInfolistItemClickListener(this));
		listView.setonRefreshListener(refreshListener);//数据加载监听
	}

    /**
     * 加载最初数据，有缓存的就先显示，然后从后台去获取
     */
    private void loadData() {
    	//加载成功页面清零
    	pageNum = 1;
    	// Cached rows for the first page of this channel.
    	infoList = infoListService.getInfoList(channelId, 0, startPage, "r");
    	if(infoList.size()>0){
			InfoEntity entity = infoList.get(0);
			// One key feeds the request, this class's static field and Infolist's static field.
			firstKey = Infolist.firstInfoKey = currentKey  = entity.getKey();
			currentTopId = infoList.get(0).getTopId();
		}else{
			currentKey = "";
			currentTopId = "";
		}
		adapter = new com.eldero.android.base.jmportal.adapter.LBSInfolistAdapter(infoList,this);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerView);
		// The footer appears only when the parser reports another page and the cache had rows.
		if((ParserInfoList.isNext) && (infoList.size()>0)){
			footerTextView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.GONE);  
			listView.addFooterView(footerView);
		}
        // Unlike Infolist, no request is sent when offline.
        listView.setRefreshing();
        //无网络提示
        if(!com.eldero.platform.util.NetworkUtil.isNetworkAvailable(LBSInfolist.this)){
        	Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
        	listView.onRefreshComplete();
        }else{
        	//获取数据走这里
            infoListService.new GetInfo(channelId, "", "", currentKey, currentTopId, 1, pageNum, "r").execute();
        }
        isLoading = true;
    }

    //刷新数据
    final void refreshList() {
    	//之前的数据清除
    	infoList.clear();
        newInfoList =  infoListService.getInfoList(channelId, 0, startPage, "r");
        // Unlike Infolist, the key is kept whenever rows exist, and no follow-up request is sent.
        if(newInfoList.size()>0){
            InfoEntity entity = newInfoList.get(0);
        	firstKey = Infolist.firstInfoKey = currentKey  = entity.getKey();
            currentTopId = newInfoList.get(0).getTopId();
        }else{
            currentKey = "";
            currentTopId = "";
        }
        // The adapter's own list is refilled in place.
        infoList.addAll(newInfoList);
        adapter.notifyDataSetChanged();
        listView.removeFooterView(footerView);
        if((ParserInfoList.isNext) && (infoList.size()>0)){
            footerTextView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.GONE);  
            listView.addFooterView(footerView);
        }
	}
    
    //加载更多后追加数据
    final void appendItems() {
        // Cached rows for pageNum, the page loadNextPage just requested.
        newInfoList =  infoListService.getInfoList(channelId, 0, pageNum, "r");
        if(infoList.size()>0){
            InfoEntity entity = infoList.get(0);
            firstKey = Infolist.firstInfoKey = currentKey  = entity.getKey();
            currentTopId = infoList.get(0).getTopId();
        }else{
            currentKey = "";
            currentTopId = "";
        }
        infoList.addAll(newInfoList);
        adapter.notifyDataSetChanged();
        listView.removeFooterView(footerView);
        // The footer depends on the whole list having rows, not the new page, so with isNext true
        // it returns even after an empty page.
        if((ParserInfoList.isNext) && (infoList.size()>0)){
            footerTextView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.GONE);  
            listView.addFooterView(footerView);
            footerView.setClickable(true);
        }else{
    		listView.removeFooterView(footerView);
    	}
    }
    
    //初始化底部View（包括点击加载更多）</br>
    private void initFooter() {
		// Inflated without a parent so it can be added and removed repeatedly.
		footerView = LayoutInflater.from(this).inflate(
                R.layout.footview, null);
		footerProgressBar = (ProgressBar)footerView.findViewById(R.id.foot_progressbarloading);
		footerTextView = (TextView)footerView.findViewById(R.id.footTV01);
        footerView.setOnClickListener(new LBSInfolistFooterClickListener(this));
	}

    //加载更多一页的数据
    final void loadNextPage() {
        if(com.eldero.platform.util.NetworkUtil.isNetworkAvailable(this)){
            loadingMore = true;
			pageNum ++;
			// Not clickable until appendItems restores it, so one tap sends one request.
			footerView.setClickable(false);
            int listSize = infoList.size();
            // Anchored on the last row; the list must have rows, which the footer's presence
            // guarantees.
            infoListService.new GetInfo(channelId, "", String.valueOf(infoList.get(listSize - 1).getOrderid()), infoList.get(listSize - 1).getKey(), infoList.get(listSize - 1).getTopId(), 1, pageNum, "r").execute();
        }else{
			Toast.makeText(LBSInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			// Offline, the footer is removed and pageNum is not raised.
			listView.removeFooterView(footerView);
		}
    }

  	//从上个页面传递过来的参数，有频道名
  	private void readIntent(){
  		homeEntity = (HomeEntity) getIntent().getSerializableExtra("homeEntity");
		// homeEntity must be present; its id becomes the channel id for every request.
		channelId = String.valueOf(homeEntity.getI_id());
    }
  	
  	final void reload() {
        // The first page is asked for; pageNum goes back to 1 only when it arrives (LBSInfolistHandler).
        isLoading = true;
        if(com.eldero.platform.util.NetworkUtil.isNetworkAvailable(this)){
            listView.setRefreshing();
            // Asks for startPage with the current top row's key.
            infoListService.new GetInfo(channelId, "", "", currentKey, currentTopId, 1, startPage, "r").execute();
        }else{
        	//无网络提示
        	isLoading = false;
            Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
        }
    }
  	@SuppressWarnings("unchecked")
  	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// No request or result code is checked: any returning intent with "readok" replaces the
		// rows.
		if (intent != null && "readok".equals(intent.getStringExtra("result"))) {
			
			ArrayList<InfoEntity> theTempList = (ArrayList<InfoEntity>)intent.getSerializableExtra("infolist");
			// pageNum becomes the last page LBSContent loaded.
			pageNum = intent.getIntExtra("count", pageNum);
			int position = intent.getIntExtra("position", 0);
			infoList.clear();
			infoList.addAll(theTempList);
			adapter.notifyDataSetChanged();
			// Unlike Infolist, the position is applied here rather than in onResume.
			listView.setSelection(position);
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
