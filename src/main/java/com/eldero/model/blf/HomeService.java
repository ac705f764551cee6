/*
 * Loads the home page data in two background steps, each reporting back through the Handler given
 * to the constructor. GetChannel fetches and decodes the channel list and hands it to ParserHome
 * together with this service. GetPic then builds one request from every resource id and channel id
 * already in the local tables and parses the first-picture reply. Both tasks are inner classes so
 * they can reach the shared handler, and GetPic only sees the ids that have been stored before it
 * runs.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.ParserHome;
import com.eldero.platform.util.ResponseStringConverter;

import org.json.JSONException;

/**
 * 首页：取频道和栏目（存入本地），再取各频道、栏目的首图；完成后 handler 收到 what=123，失败收到 0
 */
public class HomeService {

	/**
	 * The only state shared by both tasks; every result message from either task goes here.
	 */
	private Handler handler;

	public HomeService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 获取频道列表
	 */
	public class GetChannel extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String result = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(ApiUrls.getInstance().getChannelUrl()));
			// A decoded reply equal to "outime" is treated as a failed request and is never
			// parsed.
			if ("outime".equals(result)) {
				return null;
			}
			try {
				// The enclosing service is passed along with the reply, so the parser can reach
				// this object.
				new ParserHome().parserHome(result, HomeService.this);
				return "success";
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Only failure sends a message here; a successful parse posts nothing from this
			// method.
			if (result == null) {
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 获取频道、栏目首图
	 */
	public class GetPic extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// The two trailing arguments are always empty strings.
			String url = ApiUrls.getInstance().getChannelCateFirstPicUrl(
					new ResourceData(WeimenHuApp.appContext).getResIdsAll(),
					new ChannelData(WeimenHuApp.appContext).getChannelIdAll(), "", "");
			String result = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(url));
			// A JSONException is only printed, so a reply that fails to parse still goes back as
			// the result.
			try {
				ParserHome.parserChannelPic(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Message msg = new Message();
			// Only the "outime" reply maps to 0; any other reply, parsed or not, yields 123.
			msg.what = "outime".equals(result) ? 0 : 123;
			handler.sendMessage(msg);
		}
	}
}
