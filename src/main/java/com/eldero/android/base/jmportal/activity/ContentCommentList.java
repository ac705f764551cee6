/*
 * Lists the comments of the article named by the infotitle extra. Every onResume resets page to 1
 * and calls reload, which starts an empty comments list, starts CommentsLoadTask when online, and
 * installs a new CommentHandler. parseComments fills comments from the server JSON and signals the
 * handler with 456 when there are no comments, or 123 after rows are added. Both the back key and
 * the back button return result 1 with the original intent, which Content.onActivityResult uses to
 * refresh its comment count.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.CommentaryEntity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentCommentList extends BaseActivity implements View.OnClickListener{
	
	private Button backButton, commentButton;
	PushRefreshListView listView;
	CommentAdapter adapter;
	View footView;
	ProgressBar footProgress;
	TextView footText, countView; //底部加载文字；评论数
	
	/**
	 * Reset to 1 on every onResume.
	 */
	int page=1;
	boolean isLoading = false;  //是否正在加载?
	
	ArrayList<CommentaryEntity> comments;   //评论实体
	/**
	 * nextPage and totalCount are taken from the JSON in parseComments; infoTitle comes from the
	 * intent and is passed on to the comment composer.
	 */
	String nextPage, totalCount, infoTitle;  //下一页,评论总数,文章标题
	
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_comment_list);
		initViews();
		initFootView();
		setListeners();
	}
	
	/**
	 * Reloads every time the screen comes to the front, including on return from
	 * ContentCommentary, so a newly posted comment shows up.
	 */
	protected void onResume() {
		super.onResume();
		page=1;
		reload();
	}
	
	private void initViews(){
		backButton = (Button) findViewById(R.id.back_iv);
		commentButton = (Button) findViewById(R.id.comment_iv);
		countView = (TextView) findViewById(R.id.comlist_num);
		listView = (PushRefreshListView) findViewById(R.id.infolist_listview);
		infoTitle = getIntent().getStringExtra("infotitle");
	}
	
	private void setListeners(){
		backButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
	}

	private void reload() {
		// Replacing comments drops the rows of the previous load, so a resume starts from an empty
		// list.
		isLoading = false;
		comments = new ArrayList<CommentaryEntity>(); // 初始化
		boolean isOnline = NetworkUtil.isNetworkAvailable(ContentCommentList.this);
		if (!isOnline) {
			Toast.makeText(ContentCommentList.this, "网络不通，无法查看评论", Toast.LENGTH_SHORT).show();
		} else {
			loadComments();
		}
		// The handler is replaced on every reload.
		handler = new CommentHandler(this);
	}
	
	/**
	 * 点击事件
	 */

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_iv:
			setResult(1, getIntent());
			finish();
			break;
		// Opens the composer for the same article title.
		case R.id.comment_iv:
			Intent intent = new Intent(this, ContentCommentary.class);
			intent.putExtra("infotitle", infoTitle);
			startActivity(intent);
			break;
		}
	}
	
	private void initFootView() {
		// Inflated without a parent; clicks on it go to FootClickListener, and parseComments
		// removes it from the list after a page of rows is added.
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new FootClickListener(this));
	}
	
	//评论列表adapter
	public class CommentAdapter extends BaseAdapter{
		private ArrayList<CommentaryEntity> comments;
		public CommentAdapter(ArrayList<CommentaryEntity> comments){
			this.comments = comments;
		}

		public int getCount() {
			return comments.size();
		}

		public Object getItem(int position) {
			return comments.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		
		//每次都生成新的条目视图
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = LayoutInflater.from(ContentCommentList.this).inflate(R.layout.content_comment_list_item, null);
			TextView userName = (TextView) itemView.findViewById(R.id.user_name);  //用户名
			TextView createTime = (TextView) itemView.findViewById(R.id.comment_time);  //评论时间
			TextView content = (TextView) itemView.findViewById(R.id.user_content);  //评论内容
			userName.setText(comments.get(position).getUserName());
			createTime.setText(comments.get(position).getCreateTime());
			content.setText(comments.get(position).getContent());
			return itemView;
		}
	}
	
	/**
	 * 发起获取新闻评论列表请求
	 */
	
	public void loadComments(){
		new CommentsLoadTask(this).execute();

	}

	
	/**        
	* 解析评论列表JSON
	*/
	public ArrayList<CommentaryEntity> parseComments(String json){
		// Expects "conmenttotle" (spelled as the server sends it), "next" and an "infoList" array
		// whose objects carry vc_author, c_createtime and t_content. Rows are appended to the
		// comments field, which is also returned. On a JSONException the trace is printed and the
		// rows added so far are returned.
		JSONObject object;
		try {
			object = new JSONObject(json);
			// A total of "0" only sends message 456 and adds nothing.
			if ("0".equals(object.getString("conmenttotle"))) {
				//评论数目为0，发送handler消息
				Message message = new Message();
				message.what = 456;
				handler.sendMessage(message);
			} else {
				totalCount = object.getString("conmenttotle");

				nextPage = object.getString("next");
				JSONArray array = object.getJSONArray("infoList");
				if (array !=null && array.length()>0) {
					for (int i=0; i<array.length(); i++) {
						CommentaryEntity entity = new CommentaryEntity();
						object = new JSONObject(array.get(i).toString());
						entity.setUserName(object.getString("vc_author"));
						entity.setCreateTime(object.getString("c_createtime"));
						entity.setContent(object.getString("t_content"));
						comments.add(entity);
					}
					//发送handler消息
					listView.removeFooterView(footView);
					Message message = new Message();
					message.what = 123;
					handler.sendMessage(message);
					
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}

	
	
	/**
	 * Behaves like the back button, returning result 1 so the article screen refreshes its comment
	 * count.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1, this.getIntent());
			finish();
		}
		return false;
	};

	

}
