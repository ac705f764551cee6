/*
 * Produces HTML bodies for the reading screens. The getters share one pattern: read the file at
 * FileUtils.getCachePath; only if that is missing or empty, fetch and decode from the server; save
 * the answer under cacheRoot/res<resId>/info<id>/<id>.html unless it is "outime"; then restyle it.
 * getArtContent restyles inline and also turns the first video into a linked placeholder image.
 * getWeiboContent fills an asset template instead, and getCommentNum loads a comment count into a
 * TextView on a background task.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.url.ApiUrls;
import com.eldero.api.AppPaths;
import com.eldero.common.date.DateUtil;
import com.eldero.textutil.FileUtils;
import com.eldero.platform.util.ResponseStringConverter;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.model.entity.OffLineInfoEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class OffLineContentService {
	FileUtils fileUtil = new FileUtils();
	/**
	 * Injected into the page's body rule by replace and by getArtContent.
	 */
	public String content_bg_color = "#e9e9e9";

	public static int windowWidth = 480; // 正文阅读页面的宽度

	/**
	 * Static, so it is shared by all instances; each getCommentNum task writes it from its
	 * background thread.
	 */
	public static String commentNum;
	/**
	 * The view and infotitle fields are set by getCommentNum and read later by its task, so a
	 * second call before the first task finishes replaces them for both tasks.
	 */
	TextView view;
	String infotitle;

	/**
	 * 获取HTML字符串对要闻正文的办事等信息接口读取本地缓存或从后台获取正文
	 * 
	 */

	public String getAppContent(int resId, String infoId, String infoTime) {
		String iphoneUrl = ApiUrls.getInstance().getAppBodyUrl(resId, infoId);
		String path = FileUtils.getCachePath(resId, infoId);
		String result = fileUtil.readFile(path);
		// Any non-empty cached text is used as-is, without checking its age.
		if (result == null || "".equals(result)) {
			String info = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(iphoneUrl));
			result = info;
			// "outime" is not cached, so the next call fetches again, but the string is still
			// returned after passing through replace.
			if (!"outime".equals(result.toString())) {// 把正文存入本地缓存
				String cachedir = AppPaths.cacheRoot + "/res" + resId + "/info" + infoId;
				String filename = infoId + ".html";
				fileUtil.saveFile(result, cachedir, filename);
			}
		}

		return  replace(result);

	}

	/**
	 * 取正文
	 */
	public String getArtContent(int resId, String infoId, String cholumIds, int origin) {

		String strUrl = ApiUrls.getInstance().getInfoDetailsUrl(infoId);
		System.out.println("getUrlContentstrUrl==" + strUrl);
		String path = FileUtils.getCachePath(resId, infoId);
		String result = fileUtil.readFile(path);
		if (result == null || "".equals(result)) {
			String info = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(strUrl));
			result = info;
			if (!"outime".equals(result.toString())) {// 把正文存入本地缓存
				String cachedir = AppPaths.cacheRoot + "/res" + resId + "/info" + infoId;
				String filename = infoId + ".html";

				fileUtil.saveFile(result, cachedir, filename);
			}
		}
		// The regex allows whitespace around "{", so "body { margin: 0px;" becomes "body{margin:
		// 0px;background-color: #e9e9e9;".
		result = result.replaceAll("body\\s*\\{\\s*margin: 0px;", "body{margin: 0px;background-color: "
				+ content_bg_color + ";");
		if (!TextUtils.isEmpty(ContentPagerAdapter.fontSize)) {
			// This matches "font-size:17px" with no space, while replace matches "size: 17px" with
			// a space, so each rewrites only its own spelling.
			result = result.replaceAll("font-size:17px", "font-size: " + ContentPagerAdapter.fontSize);
		}
		// Removes only the first h:mm:ss or hh:mm:ss time and the whitespace before it; for
		// example, "published 08:30:00" becomes "published".
		result = result.replaceFirst("\\s*\\d{1,2}:\\d{2}:\\d{2}", "");
		result = handleForVideo(result);

		return result;
	}

	/**
	 * 获取正文
	 */
	public String getAppContent2(int resId, String infoId, String cholumIds, int origin) {
		String iphoneUrl = ApiUrls.getInstance().getAppBody2Url(infoId, origin);
		String path = FileUtils.getCachePath(resId, infoId);
		String result = fileUtil.readFile(path);
		if (result == null || "".equals(result)) {
			String info = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(iphoneUrl));
			result = info;
			if (!"outime".equals(result.toString())) {// 把正文存入本地缓存
				String cachedir = AppPaths.cacheRoot + "/res" + resId + "/info" + infoId;
				String filename = infoId + ".html";
				fileUtil.saveFile(result, cachedir, filename);
			}
		}
		return replace(result);

	}

	public String replace(String result) {
		result = result.replaceAll("body\\s*\\{\\s*margin: 0px;", "body{margin: 0px;background-color: "
				+ content_bg_color + ";");
		if (!TextUtils.isEmpty(ContentPagerAdapter.fontSize)) {
			// With fontSize "20px", "font-size: 17px" becomes "font-size:20px"; when fontSize is
			// empty, sizes stay as the server sent them.
			result = result.replaceAll("size: 17px", "size:" + ContentPagerAdapter.fontSize);
		}
		result = result.replaceFirst("\\s*\\d{1,2}:\\d{2}:\\d{2}", "");
		return result;
	}

	/**
	 * 消息中心 正文内容解析
	 * 
	 * @param resId
	 *            资源Id
	 * @param sourceId
	 *            详细内容Id
	 * @param infoTime
	 *            内容时间
	 * @param type
	 *            类型
	 * @return
	 */
	public String getPushContent(int resId, String sourceId, String infoTime, int type) {

		// type goes into the URL, while resId only chooses the cache location.
		String url = ApiUrls.getInstance().getArtBodyUrl(sourceId, type);
		System.out.println("=======消息中心正文接口========>" + url);

		String path = FileUtils.getCachePath(resId, sourceId);

		String result = fileUtil.readFile(path);
		if (result == null || "".equals(result)) {
			String info = ApiResponseDecoder.decode(ResponseStringConverter.getResponseString(url));
			result = info;
			if (!"outime".equals(result.toString())) {// 把正文存入本地缓存
				String cachedir = AppPaths.cacheRoot + "/res" + resId + "/info" + sourceId;
				String filename = sourceId + ".html";
				fileUtil.saveFile(result, cachedir, filename);
			}
		}

		result = replace(result);
		return result;

	}

	/**
	 * 获取微信微博等正文
	 * 
	 */
	public String getWeiboContent(OffLineInfoEntity infoEntity, int all_image, int width) {
		// This stays the return value when the asset cannot be opened.
		String oflineupdate_result = "outime";
		InputStream input;
		try {
			input = WeimenHuApp.appContext.getAssets().open("weibo_content.html");
			Scanner get_sample = new Scanner(input);
			String html = new String();
			// Lines are joined without separators, so the template must not depend on line breaks.
			while (get_sample.hasNextLine())// 循环读行
				html += get_sample.nextLine();
			get_sample.close();
			String time = "";
			// When all_image is 1 the stored time is formatted as it is; otherwise it is
			// multiplied by 1000 first, so 1500 becomes 1500000, and the formatTime result from
			// the line before is overwritten. A non-numeric time throws NumberFormatException,
			// which the IOException catch does not handle.
			if (all_image == 1) {
				time = DateUtil.formatTime(Long.valueOf(infoEntity.getVc_infotime().toString()));
			} else {
				Long timestamp = Long.parseLong(infoEntity.getVc_infotime().toString());// 时间戳参数

				time = DateUtil.formatTime(timestamp);
				time = DateUtil.formatTime(timestamp * 1000L);
			}

			html = html.replace("{name}", infoEntity.getVc_infofrom());
			html = html.replace("{time}", time);
			// 主内容文件
			html = html.replaceAll("#9A9A9A", "#008fd5");
			// Every literal "320" in the template becomes the given width, including any "320"
			// that is not a width.
			html = html.replaceAll("320", String.valueOf(width));
			String content = infoEntity.getVc_infosubtext();
			String innertext = infoEntity.getVc_infocontenttext();
			String weibofrom = infoEntity.getVc_weibofrom();

			html = html.replace("{content}", content + "</a>");
			// Only non-empty quoted text adds the "原文来自" source line; a null or empty text clears
			// the placeholder.
			if (!"".equals(infoEntity.getVc_infocontenttext()) && infoEntity.getVc_infocontenttext() != null) {
				html = html.replace("{contenttext}", "原文来自：" + weibofrom + "<br>" + innertext + "</a>");

			} else {
				html = html.replace("{contenttext}", "");
			}
			if (!TextUtils.isEmpty(infoEntity.getVc_infobigpic())) {
				String imgstr2 = infoEntity.getVc_infobigpic();
				String string2 = "<img border=0 hspace=0 src=\"{imgurl1}\"/><br>";
				// Big pictures are split on ";" and each one gets "/460" appended and its own img
				// tag; "a.jpg;b.jpg" gives two tags. The replacement works only if the template
				// contains that exact img tag.
				String[] imgs2 = imgstr2.split(";");
				StringBuffer sb2 = new StringBuffer();
				for (int j = 0; j < imgs2.length; j++) {
					String source_img2 = string2.replace("{imgurl1}", imgs2[j] + "/460");
					sb2.append(source_img2);
				}
				html = html.replace("<img border=0 hspace=0 src=\"{imgurl1}\"/><br>", sb2.toString());
			} else {
				html = html.replace("{imgurl1}", "");
			}

			html = replace(html);

			oflineupdate_result = html;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return oflineupdate_result;

	}

	/**
	 * 获取评论数目
	 */
	public void getCommentNum(String infotitle, TextView pinlunnum) {
		this.infotitle = infotitle;
		this.view = pinlunnum;
		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				// Spaces are removed from the title before it goes into the URL, so "Hello World "
				// becomes "HelloWorld".
				if (!"".equals(OffLineContentService.this.infotitle) && OffLineContentService.this.infotitle != null) {
					OffLineContentService.this.infotitle = OffLineContentService.this.infotitle.replaceAll(" ", "");
					OffLineContentService.this.infotitle = OffLineContentService.this.infotitle.trim();
				}
				String url = ApiUrls.getInstance().getCommentNumUrl(OffLineContentService.this.infotitle);
				String info = ResponseStringConverter.getResponseString(url);
				String result = ApiResponseDecoder.decode(info);
				// "outime" or an unparseable answer sets the count to "0", which hides the view.
				if (!"outime".equals(result)) {
					try {
						// The "comTotle" count is read from the raw answer, while the decoded text
						// is used only for the "outime" check.
						commentNum = new JSONObject(info).getString("comTotle");
					} catch (JSONException e) {
						e.printStackTrace();
						commentNum = "0";
					}
				} else {
					commentNum = "0";
				}
				return commentNum;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// This tests the static commentNum rather than result; the two differ only if
				// another task has written commentNum in between.
				if ("0".equals(commentNum)) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
					view.setText(result);
				}

			}
		}.execute();

	}

	/**
	 * Only the first video is rewritten; for example, a <video> tag whose src is v.mp4 becomes a
	 * link to v.mp4 around the bundled video_default.png image. Null or empty text is returned
	 * unchanged.
	 */
	public static String handleForVideo(String docText) {
		if (!TextUtils.isEmpty(docText)) {
			// The .*? parts stop at the first video's end, so the text after it stays.
			String videoRegex = "<video.*?src=\"(\\S*)\".*?></video>";
			Pattern pattern = Pattern.compile(videoRegex);
			Matcher matcher = pattern.matcher(docText);
			String h = null;
			String replaceContent = null;//视频链接
			if (matcher.find()) {
				h = matcher.group();
				replaceContent = "<br/><a href='" +matcher.group(1)
						+ "'><img src='file:///android_asset/video_default.png'/></a>";
				// String.replace swaps every identical copy of the matched tag text, not only the
				// first match.
				docText = docText.replace(h, replaceContent);
			}
		}

		return docText;

	}
}
