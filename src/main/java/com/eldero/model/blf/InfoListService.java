/*
 * Loads information lists for channels and reads stored channel and info data. GetInfo and
 * GetInfo1 are AsyncTasks that build a listing URL from their constructor arguments, then fetch
 * and decode it. They hand the JSON to a static parser and signal the Handler with what 456 on
 * success or 0 otherwise. The other methods query DAO objects created on the application context.
 * isNext is a static flag copied from the parser after each successful parse and shared by every
 * instance.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.BaseActivity;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.dataparser.ParserSceneModelInfoList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.textutil.FileUtils;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.ResponseStringConverter;
import com.eldero.api.ApiResponseDecoder;

import java.util.ArrayList;

import org.json.JSONException;

public class InfoListService {
	FileUtils fileUtil = new FileUtils();
	/**
	 * The flag is static, so whichever task parses last sets it for all instances.
	 */
	public static boolean isNext = true;
	/**
	 * Only the one-argument constructor sets the handler; both tasks post to it in onPostExecute.
	 */
	private Handler handler;

    public InfoListService(){}

	public InfoListService(Handler mhandler) {
		this.handler = mhandler;
	}

    /**
     * Runs its stored arguments through one fetch, decode and parse cycle; the execute() arguments
     * are ignored.
     */
    public class GetInfo extends AsyncTask<String, Integer, String> {
		private String resids;
		private String since_id;
		private String max_id;
		private String key;
		private String topId;
		private int nowpage;
		private int needContent;
		private String flag;
		String strUrl = "";

		public GetInfo(String resids, String since_id, String max_id,String key, String topId, int needContent,int nowpage, String flag) {
			this.resids = resids;
			this.since_id = since_id;
			this.max_id = max_id;
			this.key = key;
			this.topId = topId;
			this.needContent = needContent;
			this.nowpage = nowpage;
			this.flag = flag;
		}

		@Override
		protected String doInBackground(String... params) {
			// Flag "r" builds the full listing URL with key, topId, needContent and page. Flag "c"
			// uses only resids, since_id and max_id, and any other flag leaves strUrl as "".
			if ("r".equals(flag)){
				strUrl = ApiUrls.getInstance().getCateMoreInfoUrl(resids,since_id,max_id,key,topId,needContent,nowpage);
			}else if("c".equals(flag)){
				strUrl = ApiUrls.getInstance().getCateMoreIpadUrl(resids,since_id,max_id);
			}
            String url = ResponseStringConverter.getResponseString(strUrl);
            String result = ApiResponseDecoder.decode(url);
			// The decoded text maps to four outcomes: "outime" stays as it is, "" becomes null,
			// parsed JSON becomes "success", and a JSONException becomes "fail".
			if ("outime".equals(result)) {
				result = "outime";
			}else if ("".equals(result)){
				result = null;
			}else{
				try {
					ParserInfoList.parserInfo(result,flag);
					// isNext is read after the parse, so it reflects this response.
					isNext = ParserInfoList.isNext;
					result = "success";
				} catch (JSONException e) {
					result = "fail";
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Timeout, empty reply and parse failure all collapse into what 0, so the handler
			// cannot tell them apart.
			if("success".equals(result)){
				Message msg = new Message();
				msg.what = 456;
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
     * Same flow as GetInfo, except that it logs the URL and parses with ParserSceneModelInfoList,
     * taking isNext from that parser.
     */
    public class GetInfo1 extends AsyncTask<String, Integer, String> {
		private String resids;
		private String since_id;
		private String max_id;
		private String key;
		private String topId;
		private int nowpage;
		private int needContent;
		private String flag;
		String strUrl = "";

		public GetInfo1(String resids, String since_id, String max_id,String key, String topId, int needContent,int nowpage, String flag) {
			this.resids = resids;
			this.since_id = since_id;
			this.max_id = max_id;
			this.key = key;
			this.topId = topId;
			this.needContent = needContent;
			this.nowpage = nowpage;
			this.flag = flag;
		}

		@Override
		protected String doInBackground(String... params) {
			if ("r".equals(flag)){
				strUrl = ApiUrls.getInstance().getCateMoreInfoUrl(resids, since_id, max_id,key, topId, needContent,nowpage);
			}else if("c".equals(flag)){
				strUrl = ApiUrls.getInstance().getCateMoreIpadUrl(resids,since_id,max_id);
			}
			System.out.println("========请求地址========>"+strUrl);
            String url = ResponseStringConverter.getResponseString(strUrl);
            String result = ApiResponseDecoder.decode(url);
			if ("outime".equals(result)) {
				result = "outime";
			}else if ("".equals(result)){
				result = null;
			}else{
				try {
					// The parse result is kept inside the static parser; only "success" or "fail"
					// is returned here.
					ParserSceneModelInfoList.parserSeneModelInfo(result,flag);
					isNext = ParserSceneModelInfoList.isNext;
					result = "success";
				} catch (JSONException e) {
					result = "fail";
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if("success".equals(result)){
				Message msg = new Message();
				msg.what = 456;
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
     * Each lookup builds a new ChannelResData on the application context and returns its answer
     * directly.
     */
    public String getResidsByChannelId(int channelId){
    	return new ChannelResData(WeimenHuApp.appContext).getResidsByChannelId(channelId);
    }
    public String getResidByChannelId(int channelId){
        return new ChannelResData(WeimenHuApp.appContext).getResidByChannelId(channelId);
    }
    public String getInfoType(String channelId){
        return new ChannelResData(WeimenHuApp.appContext).getInfoType(channelId);
    }
    public ArrayList<HomeEntity> getResInChennel(int channelId){
    	ChannelResData channelData = new ChannelResData(WeimenHuApp.appContext);
    	ArrayList<HomeEntity> resinChannelList = new ArrayList<HomeEntity>();
    	resinChannelList = channelData.getResByChannelId(channelId);
    	return resinChannelList;
    }
	public ArrayList<InfoEntity> getInfoList(String resids, int pageSize, int pageIndex, String sysid){
		// A non-positive pageSize becomes 15 on Wi-Fi or 10 otherwise, and pageIndex is raised to
		// at least 1. For example, (ids, 0, 0, s) on Wi-Fi queries page 1 with 15 rows.
		if(pageSize < 1){if(NetworkUtil.isWifi(BaseActivity.context))pageSize = 15; else pageSize = 10;}
		if(pageIndex < 1){pageIndex = 1;}
		InfoData infodata = new InfoData(WeimenHuApp.appContext);
		ArrayList<InfoEntity> infolist = new ArrayList<InfoEntity>();
		infolist = infodata.getInfoById(resids, pageSize, pageIndex, sysid);
		return infolist;
	}
	
	/**
	 * Returns whatever InfoData reports for this id; the lookup is local and makes no network
	 * call.
	 */
	public boolean isRead(String id){
		InfoData infodata = new InfoData(WeimenHuApp.appContext);
		return infodata.isRead(id);
	}
}
