/*
 * Fetches a pushed item's detail. When the network is available, it builds the info-details
 * address through the shared ApiUrls instance and passes it with the listener to
 * ResponseStringConverter; when offline, the listener is never called.
 */
package com.eldero.api.url;

import android.content.Context;

import com.eldero.platform.util.ResponseListener;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.ResponseStringConverter;

public class PushDetailSender {

	public void requestPushDetail(Context context, String titleid, ResponseListener dataCallBack) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = ApiUrls.getInstance().getInfoDetailsUrl(titleid);
			
			System.out.println("请求推送详情strUrl"+url);
			
			ResponseStringConverter.request(url, 5, dataCallBack);
		}
	}

}
