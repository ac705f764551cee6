/*
 * Gathers scene data: child resources read from the local resource store, video links cut out of
 * HTML, and a background request for more category items whose outcome goes to a Handler.
 * getSonRes turns a comma-separated id string into entities. Each HTML helper pairs a static regex
 * match with substring trimming. GetMoreCate fetches, decodes and parses, copies the parser's
 * isNext into the static field, then posts a message code, so the service must be built with the
 * Handler constructor before that task runs.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.url.ApiUrls;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.ParserSceneModel;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.platform.util.ResponseStringConverter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class SceneModelService {

	private Handler handler;
	/**
	 * Static, so shared by every instance; it is overwritten after each parse in GetMoreCate that
	 * does not throw, even when the parse reports false.
	 */
	public static boolean isNext;
	
	public SceneModelService(){}

	public SceneModelService(Handler handler){
		this.handler = handler;
	}
	
	/**
	 * 根据id找到子栏目
	 */
	public ArrayList<ResourceEntity> getSonRes(int resId){
		// Ids arrive as one comma-separated string; "5,7" gives the entities for 5 then 7 in that
		// order. Null or empty gives an empty list, and a non-numeric piece makes Integer.parseInt
		// throw NumberFormatException.
		ArrayList<ResourceEntity> resources = new ArrayList<ResourceEntity>();
		ResourceData resourceData = new ResourceData(WeimenHuApp.appContext);
		String resStr = resourceData.getSonResids(resId);
		if(resStr != null && !resStr.equals("")){
			String[] resids = resStr.split(",");
			for (int i = 0; i < resids.length; i++) {
				int sonId = Integer.parseInt(resids[i]);
				ResourceEntity res = new ResourceEntity();
				res = resourceData.getResById(sonId);
				resources.add(res);
			}
		}else{
			resources = new ArrayList<ResourceEntity>();
		}
		return resources;
	}

	/**
	 * 从html中取得视频地址
	 */
	public String getVideoPathFromHTML(String htmlstr){
		String str = matchUrl(htmlstr);
		if(str.length() > 0){
			// Trims the match down to the href value: for "<div id='vedio_path'><a href='v.mp4'>",
			// first skips the 9 characters of "<a href='" and last drops the closing "'>", leaving
			// "v.mp4". An empty match is returned unchanged.
			int first = str.indexOf("<a href='") + 9;
			int last = str.length() - 2;
			str = str.substring(first,last);
		}
		return str;
	}

	public static String matchUrl(String str){
		String regex = "<div id='vedio_path'[^>]*><a href='[^>]+'>";
		String result = "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		// Only the first match is used; no match yields an empty string rather than null.
		if(matcher.find()){
			result=matcher.group(0);
		}
		return result;
	}
	
	
	/**
	 * 从html中取得自动播放地址
	 */
	public String getAutoPathFromHTML(String htmlstr){
		String str = matchAutoUrl(htmlstr);
		if(str.length() > 0){
			int first = str.indexOf("<a href='") + 9;
			int last = str.length() - 2;
			str = str.substring(first,last);
		}
		return str;
	}

	//自动播放
	public static String matchAutoUrl(String str){
		// Same shape as matchUrl but for the vedio1_path div; the first match or an empty string
		// is returned.
		String regex = "<div id='vedio1_path'[^>]*><a href=[^>]+'>";
		String result = "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		if(matcher.find()){
			result=matcher.group(0);
		}
		return result;
	}
	
	public class GetMoreCate extends AsyncTask<String, Integer, String> {
		private String resid;
		private String since_id;
		private String max_id;
		public GetMoreCate(String resid, String since_id, String max_id){
			this.resid = resid;
			this.since_id = since_id;
			this.max_id = max_id;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = ApiUrls.getInstance().getCateMoreIpadUrl(resid, since_id, max_id);
			result = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(result));
			// "outime" is the timeout marker; returning null makes onPostExecute treat it like any
			// other non-success.
			if("outime".equals(result)){
				return null;
			}else{
				try {
					boolean flag = ParserSceneModel.parserMoreCate(result);
					isNext = ParserSceneModel.isNext;
					if(flag == false){
						return "false";
					}else{
						return "success";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return "fail";
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println(result+"result");
			// Only "success" sends what=123; "false", "fail" and null all send what=0.
			if ("success".equals(result)) {
				Message msg=new Message();
				msg.what=123;
				handler.sendMessage(msg);
			} else {
				Message msg=new Message();
				msg.what=0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}
}
