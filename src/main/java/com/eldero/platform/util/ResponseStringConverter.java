/*
 * Fetches a URL with GET and returns the body as UTF-8 text. request runs that fetch on an
 * AsyncTask and delivers the outcome on the main thread through ResponseListener. Any non-200
 * status or any exception comes out as null, which request turns into onFail.
 */
package com.eldero.platform.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * HTTP GET：同步取回返回内容，或异步交给 ResponseListener
 */
public class ResponseStringConverter {

	/** 同步 GET，返回 UTF-8 文本；请求失败返回 null */
	public static String getResponseString(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 10 s to connect and 30 s between reads.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Every status other than 200, including redirects, gives null without reading a body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early null return.
				conn.disconnect();
			}
		}
	}

	/** 异步 GET：成功 onSuccess(Bundle{"json_data"}, requestCode)，失败 onFail(null, requestCode) */
	public static void request(final String url, final int requestCode, final ResponseListener listener) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return getResponseString(url);
			}

			@Override
			protected void onPostExecute(String result) {
				// Null covers both transport failure and a non-200 status, while an empty 200 body
				// counts as a success with an empty string.
				if (result == null) {
					listener.onFail(null, requestCode);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("json_data", result);
					listener.onSuccess(bundle, requestCode);
				}
			}
		}.execute();
	}
}
