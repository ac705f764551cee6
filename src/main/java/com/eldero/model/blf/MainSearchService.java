/*
 * Fetches search results for a keyword and page on a background AsyncTask and parses the
 * "searchInfo" array into SearchEntity objects. The caller's Handler then gets message 123 on
 * success or 456 otherwise. Results are kept in the task's own field and also in the static arry,
 * which each successful search overwrites.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.util.ResponseJSONConverter;
import com.eldero.platform.util.ResponseStringConverter;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSearchService {
	/**
	 * Shared by all tasks: each successful search replaces it, while a failed search leaves the
	 * previous list in place.
	 */
	public static ArrayList<SearchEntity> arry;

	/**
	 * getJSONArray throws when "searchInfo" is missing, so the caller gets a JSONException rather
	 * than an empty list; an empty array yields an empty list.
	 */
	public static ArrayList<SearchEntity> parserRes(String response) throws JSONException {
		ArrayList<SearchEntity> info_list = new ArrayList<SearchEntity>();
		JSONObject json = new JSONObject(response);
		JSONArray array = json.getJSONArray("searchInfo");
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				// Each element is turned back into a string because ResponseJSONConverter.fromJson takes JSON
				// text.
				JSONObject profile = new JSONObject(array.get(i).toString());
				SearchEntity searchEntity = new SearchEntity();
				searchEntity = ResponseJSONConverter.fromJson(profile.toString(),
						SearchEntity.class);
				info_list.add(searchEntity);
			}
		}
		return info_list;
	}

	/**
	 * The execute parameters are ignored, since keyword and page come from the constructor; as an
	 * inner class it needs a MainSearchService instance to be created.
	 */
	public class KeyWord extends AsyncTask<String, Integer, String> {
		private String keyword;
		private int nowpage;
		private Handler handler;
		private ArrayList<SearchEntity> results;

		public KeyWord(String searchKey, int nowpage, Handler handler) {
			this.keyword = searchKey;
			this.nowpage = nowpage;
			this.handler = handler;
		}

		@Override
		protected String doInBackground(String... params) {
			String flag = null;

			String url = ApiUrls.getInstance().getSearchUrl(keyword, nowpage);
			String info = ResponseStringConverter.getResponseString(url);
			String is = ApiResponseDecoder.decode(info);
			// Both "outime" and an empty decoded answer count as failure and give a null result.
			if ("outime".equals(is)) {
				flag = null;
			} else if ("".equals(is)) {
				flag = null;
			} else {
				try {
					results = parserRes(is);
					MainSearchService.arry = results;
				} catch (JSONException e1) {
					e1.printStackTrace();
					// An unparseable answer fails as a timeout does.
					return null;
				}
				flag = "success";

			}

			return flag;
		}

		public ArrayList<SearchEntity> getSearch() {
			return results;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			// Any result other than "success" sends 456: null from a timeout, an empty answer or a
			// parse error.
			if ("success".equals(result)) {

				Message message = new Message();
				message.what = 123;
				handler.sendMessage(message);
			} else {

				Message message = new Message();
				message.what = 456;
				handler.sendMessage(message);

			}
			super.onPostExecute(result);
		}

	}
}
