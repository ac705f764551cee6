/*
 * Pager adapter for the article detail screen, one page per entity. instantiateItem has the helper
 * build the page, adds it and fills the body from the entity's own text. Subclasses override
 * showBody to fetch bodies elsewhere. Building any adapter resets the static fontSize from the
 * stored font_pos.
 */
package com.eldero.android.base.jmportal.adapter;

import java.util.ArrayList;
import java.util.HashMap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.base.jmportal.activity.util.ContentPagerHelper;
import com.eldero.model.blf.OffLineContentService;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;

/**
 * 详情页翻页：每篇文章一页，正文为文章自带的内容
 */
public class ContentPagerAdapter extends PagerAdapter {

	/** 正文字号，随设置中的 font_pos（超大、大、普通、小） */
	public static String fontSize;
	/**
	 * Indexed by font_pos: 0 gives 22px, the default 2 gives 17px, and a value outside 0 to 3
	 * throws.
	 */
	private static final String[] FONT_SIZES = { "22px", "19px", "17px", "15px" };

	protected ArrayList<? extends InfoEntity> list;
	protected Activity activity;
	protected ContentPagerHelper helper;
	protected HashMap<String, View> progressMap;

	public ContentPagerAdapter(ArrayList<InfoEntity> list, ViewPager pager, Activity activity,
			ContentPagerHelper helper, HashMap<String, View> progressMap, ArrayList<Boolean> states) {
		this.list = list;
		this.activity = activity;
		this.helper = helper;
		this.progressMap = progressMap;
		loadFontSize(activity);
	}

	public ContentPagerAdapter(ArrayList<OffLineInfoEntity> list, ViewPager pager, Activity activity,
			ContentPagerHelper helper, HashMap<String, View> progressMap, ArrayList<Boolean> states, Bundle extras) {
		// The empty list only satisfies the chained constructor; the offline list replaces it on
		// the next line.
		this(new ArrayList<InfoEntity>(), pager, activity, helper, progressMap, states);
		this.list = list;
	}

	/** 按保存的 font_pos 设定字号 */
	public static void loadFontSize(Context context) {
		fontSize = FONT_SIZES[context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).getInt("font_pos", 2)];
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
		// existing ones.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		InfoEntity entity = list.get(position);
		View page = helper.newPage(container, entity);
		container.addView(page);
		showBody(page, entity);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	protected void showBody(View page, InfoEntity entity) {
		String text = entity.getVc_infocontenttext();
		// Falls back to the summary when the full text is null or empty, and to an empty body when
		// both are missing.
		if (text == null || "".equals(text)) {
			text = entity.getVc_infosubtext() == null ? "" : entity.getVc_infosubtext();
		}
		helper.showBody(page, new OffLineContentService().replace(
				"<html><head><meta charset=\"utf-8\"><style>body{margin: 0px; font-size: 17px;}</style></head><body>"
						+ text + "</body></html>"));
	}
}
