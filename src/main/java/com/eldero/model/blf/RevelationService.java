/*
 * Serves a screen of categorized messages. It builds category radio buttons, and its AsyncTasks
 * fetch categories, fetch a page of messages and submit a message, each reporting to one handler.
 * The codes are 123 for categories, 456 for a message list or a successful submit, 111 for a
 * rejected submit, and 0 for any other outcome. sortList and revelationList are filled in the
 * background and passed as msg.obj. strUrl is shared and overwritten by every task.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.dataparser.ParserRevelationList;
import com.eldero.model.entity.RevelationListEntity;
import com.eldero.model.entity.RevelationSortsEntity;
import com.eldero.platform.util.ResponseStringConverter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RevelationService {

	private Handler handler;
	private ArrayList<RevelationSortsEntity> sortList;
	private ArrayList<RevelationListEntity> revelationList;
	/**
	 * Holds the URL of whichever task last started its request.
	 */
	private String strUrl="";
	
	public RevelationService(Handler handler){
		this.handler= handler;
	}
	
	/**
	 * 方法名: initRadioGroup
	 * 功能描述: 根据后台返回的分类信息数量来动态生成radiobutton
	 * @param rgsortContainer
	 * @param activity
	 * @param list
	 */
	public void initRadioGroup(RadioGroup rgsortContainer,Activity activity,ArrayList<RevelationSortsEntity> list){
		// Child 0 is kept as the template. Buttons from an earlier call are removed so repeated
		// calls do not pile up. For example, with 4 children, removeViews(1, 3) leaves only child
		// 0.
		if(rgsortContainer.getChildCount()>1){
			rgsortContainer.removeViews(1, rgsortContainer.getChildCount()-1);
		}
		// Child 0 must be a RadioButton. Its layout params are copied to each new button.
		RadioButton one = (RadioButton) rgsortContainer.getChildAt(0);
		one.setPadding(8,0, 8,0);
		one.setTextSize(18);
		for(int i=0;i<list.size();i++){
			RadioButton rb = new RadioButton(activity);
			// Checked before the listener is attached, so the color is set by hand. Only the first
			// added button starts checked and white.
			if(i==0){
				rb.setChecked(true);
				rb.setTextColor(Color.WHITE);
				
			}else{
				rb.setTextColor(Color.GRAY);
			}
			rb.setText(list.get(i).getGroupname());
			rb.setOnCheckedChangeListener(listener);
			rb.setPadding(8,0, 8,0);
			rb.setTextSize(18);
			rb.setButtonDrawable(android.R.color.transparent);
			rb.setBackgroundResource(R.drawable.style_res_back);
			// Both the view id and the tag hold the category id. For example, category 7 gets id 7
			// and tag "7".
			rb.setId(list.get(i).getId());
			rb.setTag(list.get(i).getId()+"");
			rb.setLayoutParams(one.getLayoutParams());
			rgsortContainer.addView(rb);		
		}
		
	}
	/**
	 * RadioButton选择监听事件
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				buttonView.setTextColor(Color.WHITE);
			}else{
				buttonView.setTextColor(Color.GRAY);
			}
		}
	};
	
	/**
	 * 获取分类列表
	 */
	public class GetSortList extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			strUrl = ApiUrls.getInstance().getRevelationSortsUrl();
			String reStr = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(strUrl));
			// "outime" and an empty answer both lead to message 0 in onPostExecute.
			if("outime".equals(reStr))
				result = "outime";
			else if("".equals(reStr))
				result = null;
			else{
				// TypeToken keeps the generic list type so Gson can build RevelationSortsEntity
				// items.
				Type type = new TypeToken<ArrayList<RevelationSortsEntity>>() {}.getType();
				Gson gson = new Gson();
				try {
					sortList = gson.fromJson(reStr, type);
					result = "success";
				} catch (JsonParseException e) {
					// Not a category list (an error object, say): what 0, as for a failure.
					result = null;
				}
			}
				
			return result;
		}
		
		protected void onPostExecute(String result) {
			if("success".equals(result)){
				Message msg = new Message();
				msg.what = 123;
				msg.obj = sortList;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * 获取某个分类下的留言信息
	 */
	public class GetRevelationList extends AsyncTask<String, Integer, String>{

		private int id;
		private int pageno;
		
		public GetRevelationList(int id,int pageno){
			this.id = id;
			this.pageno = pageno;
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// An id of 0 asks for all categories. For example, id 0 with page 2 calls
			// getAllRevelationListUrl(2).
			if(id==0){
				strUrl = ApiUrls.getInstance().getAllRevelationListUrl(pageno);
			}else{
				strUrl = ApiUrls.getInstance().getRevelationListUrl(id, pageno);
			}
			String reStr = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(strUrl));
			if("outime".equals(reStr))
				result = "outime";
			else if("".equals(reStr))
				result = null;
			else{
				try {
					revelationList = ParserRevelationList.parserRevelationList(reStr);
					result = "success";
				} catch (JSONException e) {
					e.printStackTrace();
					// "fail", "outime" and null all produce message 0, so the handler cannot tell
					// them apart.
					result ="fail";
				}
			}
			
			return result;
		}
		
		protected void onPostExecute(String result) {
			if("success".equals(result)){
				Message msg = new Message();
				msg.what = 456;
				msg.obj = revelationList;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * 提交留言
	 */
	public class SubmitRevelation extends AsyncTask<String, Integer, String>{

		private int id;
		private String content;
		/**
		 * Stays null unless the answer carries an "id".
		 */
		private String contentId;
		
		public SubmitRevelation(int id,String content){
			this.id = id;
			this.content = content;
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				strUrl = ApiUrls.getInstance().getSubmitRevelationUrl(id, content);
				String reStr = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(strUrl));
				// The empty check comes first, and "".equals(null) is false, so a null answer
				// still reaches the null test.
				if("".equals(reStr)||reStr==null){
					result = null;
				}else{
					JSONObject jsb = new JSONObject(reStr);
					// The server's "result" decides the message. "success" sends 456 with the new
					// id, "fail" sends 111, and anything else sends 0. A missing "result" throws,
					// which leaves result null and also sends 0.
					result = jsb.getString("result");
					if(!jsb.isNull("id")){
						contentId = jsb.getString("id");
					 
				     }
				}
			} catch (JSONException e) {
				// An encoding failure while building the URL also leaves result null, so message 0
				// is sent.
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			return result;
		}
		
		protected void onPostExecute(String result) {
			if("success".equals(result)){
				Message msg = new Message();
				msg.what = 456;
				msg.obj = contentId;
				handler.sendMessage(msg);
			}else if("fail".equals(result)){
				Message msg = new Message();
				msg.what = 111;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
		
	}
	
	
}
