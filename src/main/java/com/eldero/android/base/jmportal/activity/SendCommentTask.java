/*
 * Submits a comment in the background and reports on the UI thread. doInBackground builds the
 * submit URL from infoTitle and the UTF-8 encoded comment and name, then decodes the response.
 * onPostExecute stores the result in reply and either re-enables sending or finishes the screen.
 */
package com.eldero.android.base.jmportal.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.os.AsyncTask;
import android.widget.Toast;

import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;
import com.eldero.platform.util.ResponseStringConverter;

/**
 * 提交评论：成功后关闭评论页（结果 1 带 infotitle，详情页据此刷新评论数），失败可再发
 */
class SendCommentTask extends AsyncTask<String, Integer, String> {

	private ContentCommentary activity;

	SendCommentTask(ContentCommentary activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			String name = activity.userNameEdit.getText().toString().trim();
			// An empty or blank name is submitted as 匿名.
			String url = ApiUrls.getInstance().getCommentSubmitUrl(activity.infoTitle, "",
					URLEncoder.encode(activity.contentEdit.getText().toString(), "UTF-8"),
					URLEncoder.encode(name.length() == 0 ? "匿名" : name, "UTF-8"));
			return ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(url));
		} catch (UnsupportedEncodingException e) {
			// Reported the same way as a failed request, so onPostExecute takes the failure
			// branch.
			return "outime";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		activity.reply = result;
		if ("outime".equals(result)) {
			activity.sendButton.setEnabled(true);
			Toast.makeText(activity, "评论发送失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			// Result code 1 with the launching intent tells the caller the comment was posted.
			activity.setResult(1, activity.getIntent());
			activity.finish();
		}
	}
}
