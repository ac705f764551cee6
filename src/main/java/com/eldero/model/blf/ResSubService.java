/*
 * Holds two AsyncTask inner classes. ResSub copies a SubEntity into a ResourceEntity, stores it
 * through ResourceData and shows a toast on success. ShowResSub fetches either a catalogue page or
 * search results, depending on whether resname is empty. It publishes the parsed list in the
 * static al_sub and tells the handler 456 or 123. ShowResSub posts to the enclosing instance's
 * handler, so it needs an instance built with one.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.BaseActivity;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.ParserResSub;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.platform.util.ResponseStringConverter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;

public class ResSubService {

	/**
	 * Stays null when the no-argument constructor is used. Only ShowResSub reads it.
	 */
	private Handler handler;

	public ResSubService(){}
	
	public ResSubService(Handler handler){
		this.handler=handler;
	}
	/**
	 * Static, so it is shared by every instance. Each ShowResSub run that parses its answer
	 * overwrites it.
	 */
	public static ArrayList<SubEntity> al_sub;
	/**
	 * @Title: ResSub
	 * @Description:订阅
	 */
	public class ResSub extends AsyncTask<String, Integer, String> {
		private SubEntity subEntity;
		private int channelId;

		public ResSub(int channelId, SubEntity subEntity) {
			this.subEntity = subEntity;
			this.channelId = channelId;
		}

		@Override
		protected String doInBackground(String... params) {
			ResourceEntity re = new ResourceEntity();
			re.setI_id(subEntity.getResourceId());
			re.setVc_resname(subEntity.getResourceName());
			re.setVc_type(subEntity.getResourceType());
			re.setVc_time(subEntity.getTime());
			re.setVc_url(subEntity.getUrl());
			re.setI_channelid(channelId);
			re.setShowtype(subEntity.getShowtype());
			re.setVc_hudongtype(subEntity.getHudongType());
			re.setInfotype(subEntity.getInfotype());
			// The store runs on the background thread. On "fail" no message or toast appears.
			boolean flag = resSub(re);
			return flag? "success" : "fail";
		}

		@SuppressWarnings("static-access")
		public boolean resSub(ResourceEntity resourceEntity) {
			// Uses the application-wide context, so the task does not depend on an activity.
			ResourceData rd = new ResourceData(WeimenHuApp.context);
			return rd.subResource(resourceEntity);
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				// The toast uses the static BaseActivity.context.
				Toast.makeText(BaseActivity.context, "订阅成功", Toast.LENGTH_SHORT)
						.show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * @Title: ShowResSub
	 * @Description: 获取资源列表
	 */
	public class ShowResSub extends AsyncTask<String, Integer, String> {

		
		/**
		 * 标识，为changSiteId时发送456消息，否则发送123消息
		 */
		
		private String FLAG;

		/** 类型 */
		private String type;
		/** 当前页 */
		private int nowpage;
		/** 要搜索的资源名 默认为空 */
		private String resname;
		
		/** 站点ID */
		private int siteId;
		/** 栏目ID */
		private String cateId;
		
		/**
		 * Passed to both the catalogue URL and the search URL.
		 */
		private int channelType;

		/**
		 * Copied to al_sub only after a successful parse.
		 */
		private ArrayList<SubEntity> al;

		public ShowResSub(String type, int nowpage, String resname,
				int siteId,String FLAG,String cateId,int channelType) {
			this.type = type;
			this.nowpage = nowpage;
			this.resname = resname;
			this.siteId = siteId;
			this.cateId = cateId;
			this.channelType = channelType;
			this.FLAG = FLAG;
			
		}

		@Override
		protected String doInBackground(String... params) {
			// 判断资源名是否为空,空则显示默认内容，否则进入搜索
			if (resname.equals("")) {
				String url = ApiUrls.getInstance().getBookCatesUrl(type,
						nowpage,siteId,cateId,channelType);
				System.out.println("请求订阅资源的地址======>" + url);
				String jsonStr = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(url));
				if ("outime".equals(jsonStr)) {
					return null;
				}
				try {
					// The page number is passed to the parser as well.
					al = ParserResSub.parserInfo(jsonStr, nowpage);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				try {
					// Encoded in place. UTF-8 is always supported, so the catch is not reached in
					// practice.
					resname = URLEncoder.encode(resname, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String url = ApiUrls.getInstance().getCateSearchUrl(type,
						resname, nowpage,channelType);
				System.out.println("搜索订阅资源的地址===========>" + url);
				String jsonStr = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(url));
				System.out.println("搜索订阅资源的json======>" + jsonStr);
				if ("outime".equals(jsonStr)) {
					return null;
				}
				try {
					al = ParserResSub.parserInfoSearch(jsonStr);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}

			}
			// Reached only when parsing succeeded; an unparseable answer returns null as a timeout does.
			al_sub = al;
			return "success";
		}

		public boolean resSub(ResourceEntity resourceEntity) {
			ResourceData rd = new ResourceData(
					WeimenHuApp.context);
			return rd.subResource(resourceEntity);
		}

		@Override
		protected void onPostExecute(String result) {

			// A null result, from a timeout or a parse error, sends no message at all.
			if ("success".equals(result)) {
				
				if("changSiteId".equals(FLAG)){
					Message msg = new Message();
					msg.what = 456;
					handler.sendMessage(msg);
					
				}else{
					// A null FLAG also ends here. Neither message carries an object, so the
					// handler reads the list from al_sub.
					Message msg = new Message();
					msg.what = 123;
					handler.sendMessage(msg);
				}
			}
       
			super.onPostExecute(result);
		}
		
	}
}
