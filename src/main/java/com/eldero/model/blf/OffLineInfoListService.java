/*
 * Provides information lists in two ways. getInfoList reads a page from the local database with no
 * network request, choosing a default page size when none is given. GetInfo fetches on a
 * background task, hands the decoded answer to OffLineParserInfoList.parserInfo, copies that
 * parser's isNext into the static field, and signals the Handler with 456 on success or 0
 * otherwise. Only GetInfo uses the Handler; the no-argument constructor leaves it null.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.OffLineInfoData;
import com.eldero.model.dao.OffLineParserInfoList;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.api.url.ApiUrls;
import com.eldero.textutil.FileUtils;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.platform.util.ResponseStringConverter;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class OffLineInfoListService {
	private Handler handler;
	/**
	 * Starts true and is updated only after a successful parse.
	 */
	public static boolean isNext = true;
	FileUtils fileUtil = new FileUtils();

	public OffLineInfoListService() {

	}

	public OffLineInfoListService(Handler handler) {
		this.handler = handler;
	}

	public ArrayList<OffLineInfoEntity> getInfoList(String resId, int pagesize, int nowpage, String order, String flag) {

		// The order of checks decides the default for a page size below 1: flag "offdownload"
		// gives 100 even for resId "27", then resId "27" gives 8, then Wi-Fi gives 15, and
		// anything else gives 10.
		if (pagesize < 1) {
			if ("offdownload".equals(flag)) {// 若是离线下载则指定一个最大的数目
				pagesize = 100;
			} else if ("27".equals(resId)) {
				pagesize = 8;
			} else if (NetworkUtil.isWifi(WeimenHuApp.appContext)) {
				pagesize = 15;
			} else {
				pagesize = 10;
			}

		}
		// Page numbers below 1 become 1.
		if (nowpage < 1) {
			nowpage = 1;
		}

		ArrayList<OffLineInfoEntity> infoArray = null;
		// 从本地数据库生成列表，不做请求
		OffLineInfoData offLineInfoData = new OffLineInfoData(WeimenHuApp.appContext);
		infoArray = new ArrayList<OffLineInfoEntity>();
		infoArray = offLineInfoData.getInfoById(resId, pagesize, nowpage, order);
		return infoArray;

	}

	public class GetInfo extends AsyncTask<String, Integer, String> {

		private int nowpage;
		private String resids;
		private String topId;
		private int needContent;
		private String since_id;
		private String max_id;
		private String key;
		String strUrl = "";
		private String flag;

		public GetInfo(String rids, String since_id, String max_id, String key, String topId, int needContent,
				int nowpage, String flag) {
			this.resids = rids;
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
			String result = null;

			// Only flags "r" and "c" build a URL; any other flag leaves strUrl empty.
			if ("r".equals(flag)) {
				strUrl = ApiUrls.getInstance().getCateMoreInfoUrl(resids, since_id, max_id, key, topId, 1, nowpage);
			} else if ("c".equals(flag)) {
				strUrl = ApiUrls.getInstance().getCateMoreIpadUrl(resids, since_id, max_id);
			}
			System.out.println("信息列表请求地址=============>" + strUrl);
			String info = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(strUrl));
			String is = info;
			// There are four outcomes: "outime", null for an empty answer, "fail" for a parse
			// error, and "success". All except "success" send message 0.
			if ("outime".equals(is)) {
				result = "outime";
			} else if ("".equals(is)) {
				result = null;
			} else {
				try {
					OffLineParserInfoList.parserInfo(is, flag);
					isNext = OffLineParserInfoList.isNext;
					result = "success";
				} catch (JSONException e1) {
					e1.printStackTrace();
					result = "fail";
				}

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message message = new Message();
				// Here 456 means success, while MainSearchService uses 456 for failure, so a
				// handler must know which service sent the message.
				message.what = 456;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}

	}

	public boolean isRead(String infoid) {
		OffLineInfoData infodata = new OffLineInfoData(WeimenHuApp.appContext);
		return infodata.isRead(infoid);

	}
}
