/*
 * Builds and fills detail pager pages. newPage inflates a page with title, source and time and
 * hands body touches to the activity; showBody later loads the body HTML into that page's web
 * view.
 */
package com.eldero.android.base.jmportal.activity.util;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.base.zgjj.activity.R;
import com.eldero.common.date.DateUtil;
import com.eldero.model.blf.WeiboService;
import com.eldero.model.entity.InfoEntity;

/**
 * 详情页的每一页：标题、来源时间、正文网页；正文的触摸交给详情页
 */
public class ContentPagerHelper {

	private Activity activity;

	public ContentPagerHelper(Activity activity, ViewPager pager, String callerTag) {
		this.activity = activity;
	}

	public View newPage(ViewGroup container, InfoEntity entity) {
		View page = LayoutInflater.from(activity).inflate(R.layout.content_page, container, false);
		((TextView) page.findViewById(R.id.page_title)).setText(entity.getVc_infotitle());
		// A source is followed by two spaces; a null source gives an empty prefix.
		String from = entity.getVc_infofrom() == null ? "" : entity.getVc_infofrom() + "  ";
		String time = entity.getVc_infotime();
		// Only all-digit times count as milliseconds; times holding dashes or colons are shown as
		// they are.
		if (time != null && time.matches("\\d+")) {
			// milliseconds (weibo posts, pushed details): shown as the lists show such times
			long millis = Long.parseLong(time);
			time = "weibo".equals(entity.getVc_infostatus()) ? WeiboService.formatDate(millis) : DateUtil.formatTime(millis);
		}
		((TextView) page.findViewById(R.id.page_info)).setText(from + time);
		// Touches reach the activity only if it implements View.OnTouchListener.
		if (activity instanceof View.OnTouchListener) {
			page.findViewById(R.id.page_body).setOnTouchListener((View.OnTouchListener) activity);
		}
		return page;
	}

	/**
	 * With a null base URL, relative links and images in the HTML have no base to resolve against.
	 */
	public void showBody(View page, String html) {
		((WebView) page.findViewById(R.id.page_body)).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
