/*
 * Fetches one page of comments off the main thread. The URL is built from the list's infoTitle and
 * page fields as they stand when the background step runs, and the decoded text goes to
 * parseComments. A result of "outime" counts as a failed request: the loading flag and the
 * pull-to-refresh state are reset and a toast is shown.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;
import com.eldero.platform.util.ResponseStringConverter;

/**
 * 取一页评论，交给 ContentCommentList 解析
 */
class CommentsLoadTask extends AsyncTask<String, Integer, String> {

	private ContentCommentList activity;

	CommentsLoadTask(ContentCommentList activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// FootClickListener has already incremented page before this step runs, so the request is
		// for the new page.
		String url = ApiUrls.getInstance().getCommentPageUrl(activity.infoTitle, activity.page);
		return ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(url));
	}

	@Override
	protected void onPostExecute(String json) {
		if ("outime".equals(json)) {
			activity.isLoading = false;
			activity.listView.onRefreshComplete();
			Toast.makeText(activity, "评论加载失败", Toast.LENGTH_SHORT).show();
		} else {
			activity.parseComments(json);
		}
	}
}
