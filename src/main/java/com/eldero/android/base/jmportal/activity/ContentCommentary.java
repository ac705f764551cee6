/*
 * Lets the user write a comment on the article named by the infotitle extra. onCreate runs
 * initViews, initData and setListeners in that order, because the check box, user-name and content
 * watchers and the send and close listeners all attach to views found in initViews. Each listener
 * gets the activity itself, and sendComment starts SendCommentTask. The back key closes the screen
 * without setting a result.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;

/**
 * 发布新闻评论
 */
public class ContentCommentary extends Activity {

	EditText contentEdit, userNameEdit; //内容;用户名
	TextView changeNumView;  //变化数量
	Button sendButton;
	String infoTitle;
	String reply;
	String draft;
	private Button closeButton;
	private CheckBox anonymousCheck; //匿名选中
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_commentary);
		initViews();
		initData();
		setListeners();
	}
	
	/**
	@Title:initViews
	@Description:初始化控件
	@return:void 返回类型 
	 */
	
	public void initViews(){
		// The send, content and close views use ids from com.eldero.platform.android.R; the other
		// views use the app's own R.
		sendButton = (Button) findViewById(com.eldero.platform.android.R.id.btnSend);  // 发布
		contentEdit = (EditText) findViewById(com.eldero.platform.android.R.id.etEdit);   //欲编辑文字
		closeButton = (Button) findViewById(com.eldero.platform.android.R.id.btnClose);  //取消
		changeNumView = (TextView) findViewById(R.id.change_text_num);  //.文字改变的数字
		anonymousCheck = (CheckBox) findViewById(R.id.check);    //匿名，选择框
		userNameEdit = (EditText) findViewById(R.id.user_name);  //用户名的编辑框
		
		
		anonymousCheck.setOnCheckedChangeListener(new AnonymousCheckListener(this));
	
	}
	
	
	/**
	@Title:initData
	@Description:初始化数据
	@return:void 返回类型 
	 */
	public void initData(){
		infoTitle = getIntent().getStringExtra("infotitle");
		userNameEdit.addTextChangedListener(new UserNameWatcher(this));
		
	}
	
	//初始化监听件
	public void setListeners(){
		sendButton.setOnClickListener(new SendClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		// 内容
		contentEdit.addTextChangedListener(new ContentWatcher(this));
	}
	
	/**
	@Title:sendComment
	@Description:发送评论
	@return:void 返回类型 
	 */

	public void sendComment(){
		new SendCommentTask(this).execute(new String[]{});
	}
	/**
	 * Finishes without setResult; the comment list reloads on its own onResume, so no result is
	 * needed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	};

}
