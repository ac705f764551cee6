/*
 * Builds the request addresses the app uses for its portal, comment, mail-office, weather and
 * tip-off servers; every method only returns a string and sends nothing. Most methods join the
 * shared baseUrl prefix with a jsp name and a query holding the site id, client type, version and
 * AppPaths.deviceUuid, then add their own parameters. Callers reach the methods through
 * getInstance. The host method swaps the server part of each address for the portal.host system
 * property when it is set. The static prefixes call host once at class load and backupBaseUrl once
 * when the instance is built, while methods that call host inline pick up the property on every
 * call.
 */
package com.eldero.api.url;

import android.os.Bundle;

import com.eldero.android.base.jmportal.activity.BaseActivity;
import com.eldero.api.AppPaths;
import com.eldero.platform.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口
 */
public class ApiUrls {

	/**
	 * Resolved through host once, when the class loads, so portal.host must already be set by then
	 * to take effect here. Every obt_*.jsp builder uses this prefix except the feedback add and
	 * query pair, which use backupBaseUrl.
	 */
	private static String baseUrl = host("http://jmp.vendor.example") + "/jmportal/jmportal/interfaces/";

	/**
	 * Public and non-final, and also resolved through host at class load. Any reassignment changes
	 * every broke plugin address built afterwards, since those methods read it on each call.
	 */
	public static String serverHost = host("http://203.0.113.10");

	String extraQuery = "";

	/**
	 * Holds the single instance that getInstance creates on its first call.
	 */
	private static ApiUrls apiUrls = null;

	/**
	 * Only the broke list and submit addresses send this field as clientType. Every other endpoint
	 * writes its own fixed literal instead.
	 */
	private String clientType = "1";

	/**
	 * The first call builds the instance, and every later call returns that same object. That
	 * first call is also when the instance field backupBaseUrl is computed from host.
	 */
	public static ApiUrls getInstance() {
		if (apiUrls == null) {
			apiUrls = new ApiUrls();
		}
		return apiUrls;
	}

	private ApiUrls() {
	}

	/**
	 * 获取引导图
	 */
	public String getGuidePicUrl(int version) {
		// siteVersion carries the caller's version number, kept apart from the fixed app version
		// in the version parameter.
		String guidePicUrl = "obt_site_guidepic.jsp?siteId=154"
				+ "&uuid=" + AppPaths.deviceUuid + "&version=3.5.8"
				+ "&clientType=3" // 3代表Android平台
				+ "&siteVersion=" + version;
		return baseUrl + guidePicUrl;
	}

	/**
	 * 网站状态
	 */
	public String getSiteStateUrl() {
		String siteStateUrl = "obt_site_state.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8"
				+ "&uuid=" + AppPaths.deviceUuid;
		return baseUrl + siteStateUrl;
	}

	/**
	 * 获取群组
	 */
	public String getSitesUrl(int nowpage) {
		// nowpage is the caller's page number. linages is sent as a fixed 1 rather than the
		// device-based count that the other list builders use.
		String sitesUrl = "obt_sites.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&nowpage=" + nowpage + "&linages=1";
		return baseUrl + sitesUrl;
	}

	/**
	 * 获取更新站点
	 */
	public String getSiteUpdateUrl() {
		String siteStateUrl = "obt_site_update.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8"
				+ "&uuid=" + AppPaths.deviceUuid;
		return baseUrl + siteStateUrl;
	}

	/**
	 * 获取栏目页
	 */
	public String getChannelUrl() {
		String channelUrl = "obt_channel.jsp?flagNew=true&" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid;

		return baseUrl + channelUrl;
	}

	/**
	 * 获取栏目首图
	 */
	public String getChannelCateFirstPicUrl(String resourceId, String channel_shortName,
			String since_id,String max_id) {
		// The caller's since_id and max_id go out under the server names resSinceInfoTimes and
		// channelSinceInfoTimes, and channel_shortName goes out as channelId. None of them are
		// encoded, so callers must pass values that need no escaping.
		String channelCateFirstPicUrl = "obt_channelcate_firstpic_2.8.jsp?"
				+ "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&resourceId=" + resourceId + "&channelId=" + channel_shortName+"&resSinceInfoTimes="+since_id+"&channelSinceInfoTimes="+max_id;

		return baseUrl + channelCateFirstPicUrl;
	}

	/**
	 * 获取搜索
	 */
	public String getSearchUrl(String content, int nowpage) {
		// Every space is stripped before encoding, so "a b c" is sent as "abc". Other whitespace
		// such as tabs stays and is percent-encoded by encode. The contains check only skips the
		// replace when there is nothing to remove.
		if (content.contains(" ")) {
			content = content.replaceAll(" ", "");
		}
		String channelCateFirstPicUrl = "obt_jsearch.jsp?" + "siteId=154"
				+ "&nowpage=" + nowpage + "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&keyword=" + encode(content);

		return baseUrl + channelCateFirstPicUrl;
	}

	/**
	 * 文本类栏目-内容详情
	 */
	public String getArtBodyUrl(String resourceId, int width) {

		String color = "#008fd5";
		// Dropping the '#' leaves a bare six-digit hex colour. A raw '#' in a query would begin
		// the URL fragment, and the server would never receive it.
		color = color.replace("#", "");

		String artBodyUrl = "obt_art_body.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&titleId=" + resourceId + "&color=" + color
				+ "&width=" + width;
		return baseUrl + artBodyUrl;
	}

	/**
	 * 获取图片更多
	 */
	public String getCateMoreIpadUrl(String resourceId, String ids,
			String max_id) {
		// 手机端获取条数
		int linages = 10;
		// Tablets ask for 15 rows and phones for 10. The same rule recurs in the list builders
		// below, and it needs BaseActivity.appContext to be set before the call.
		if (NetworkUtil.isTablet(BaseActivity.appContext)) {
			linages = 15;
		}

		String cateMoreIpadUrl = "obt_cate_more_ipad.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&resourceId=" + resourceId
				+ "&needContent=0&needJoin=1" + "&linages=" + linages;

		// An empty ids or max_id leaves that parameter out of the address entirely rather than
		// sending an empty value.
		if (!"".equals(ids)) {
			cateMoreIpadUrl = cateMoreIpadUrl + "&since_id=" + ids;
		}
		if (!"".equals(max_id)) {
			cateMoreIpadUrl = cateMoreIpadUrl + "&max_id=" + max_id;
		}
		return baseUrl + cateMoreIpadUrl;
	}

	/**
	 * 栏目查询分布
	 */
	public String getCateMoreInfoUrl(String resourceId, String ids,
			String max_id, String keys, String topId, int needContent, int nowpage) {

		int linages = 10;
		if (NetworkUtil.isTablet(BaseActivity.appContext)) {
			linages = 15;
		}

		// Unlike getCateMoreIpadUrl, every parameter is always written here. Empty strings
		// therefore produce empty values such as "since_id=&max_id=", and orderid is fixed at 1.
		String cateMoreInfoUrl = "obt_cate_more_info.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&uuid=" + AppPaths.deviceUuid + "&version=3.5.8"
				+ "&resourceId=" + resourceId
				+ "&since_id=" + ids + "&max_id=" + max_id + "&keys=" + keys
				+ "&topId=" + topId + "&orderid=1" + "&needContent=" + needContent
				+ "&needJoin=1" + "&linages=" + linages + "&nowpage=" + nowpage;

		return baseUrl + cateMoreInfoUrl;
	}

	/**
	 * 获取图书更多
	 */
	public String getBookCatesUrl(String resourceId, int byWidth, int catetype,
			String shortname, int flag) {
		int linages = 10;
		if (NetworkUtil.isTablet(BaseActivity.appContext)) {
			linages = 15;
		}

		String bookCatesUrl = "";

		// An empty shortname selects the top-level book list. Any other value selects the
		// sub-category endpoint, with shortname sent as cateId. In both branches byWidth is sent
		// as nowpage, catetype as bookId and resourceId as type. Only the top-level branch sends
		// the device-based linages.
		if ("".equals(shortname)) {
			bookCatesUrl = "obt_bookcates_2.8.jsp?" + "siteId=154"
					+ "&clientType=3" // 3代表Android平台
					+ "&uuid=" + AppPaths.deviceUuid + "&version=3.5.8"
					+ "&bookId=" + catetype
					+ "&nowpage=" + byWidth + "&linages=" + linages + "&type="
					+ resourceId + "&channelType=" + flag;
		} else {
			bookCatesUrl = "obt_bookcates_son_2.8.jsp?flagNew=true&siteId=154"
					+ "&clientType=3" // 3代表Android平台
					+ "&version=3.5.8" + "&uuid="
					+ AppPaths.deviceUuid + "&type=" + resourceId + "&nowpage="
					+ byWidth + "&bookId=" + catetype + "&cateId=" + shortname
					+ "&channelType=" + flag;
		}
		return baseUrl + bookCatesUrl;
	}

	/**
	 * 栏目查询
	 */
	public String getCateSearchUrl(String id, String keyword, int byWidth,
			int channelType) {

		// keyword is inserted as resourceName without encoding. byWidth is sent as nowpage and id
		// as type.
		String cateSearchUrl = "obt_cate_search.jsp?flagNew=true&siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&nowpage=" + byWidth + "&resourceName="
				+ keyword + "&type=" + id + "&channelType=" + channelType;

		return baseUrl + cateSearchUrl;
	}

	/**
	 * 获取子栏目
	 */
	public String getSonCateUrl(int resourceId) {
		String sonCateUrl = "obt_son_cate_2.8.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&resourceId=" + resourceId;

		return baseUrl + sonCateUrl;
	}

	/**
	 * 获取应用详情
	 */
	public String getAppBodyUrl(int type, String id) {

		String color = "#008fd5";
		String encodeColor = color;
		try {
			// Encoding turns '#' into "%23", so the colour reaches the server as a query value
			// instead of starting a URL fragment. If encoding fails, the unencoded colour is kept.
			encodeColor = URLEncoder.encode(color, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String appBodyUrl = "obt_app_body.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&resourceId=" + type + "&titleId=" + id
				+ "&color=" + encodeColor;

		return baseUrl + appBodyUrl;
	}

	/**
	 * 获取应用详情
	 */
	public String getAppBody2Url(String resourceId, int width) {
		String color = "#008fd5";
		String encodeColor = color;
		try {
			encodeColor = URLEncoder.encode(color, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String appBody2Url = "obt_app_body2.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&color=" + encodeColor + "&" + "id="
				+ resourceId + "&width=" + width;
		return baseUrl + appBody2Url;
	}

	/**
	 * 获取推送信息详情
	 */
	public String getPushInfoBodyUrl(String resourceId, int width) {
		String color = "#008fd5";
		// As in getArtBodyUrl, the '#' is removed rather than encoded, so the colour is sent as
		// bare hex.
		color = color.replace("#", "");

		String pushInfoBodyUrl = "obt_pushinfo_body.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&id=" + resourceId + "&width=" + width
				+ "&color=" + color;

		return baseUrl + pushInfoBodyUrl;
	}

	/**
	 * 获取微官博信息，条数由设备类型决定
	 */
	public String getWeiboInfoUrl(String ids, String max_id, String max_time,
			int page, int linages) {
		int nowPage = 1;
		// A page of 0 means the first page, so 0 is sent as nowpage=1. Any other value, negative
		// included, is passed through unchanged.
		if (page != 0) {
			nowPage = page;
		}

		String weiboInfoUrl = "obt_weibo_info.jsp?siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid;
		// ids, max_id and max_time must be non-null because equals is called on them. An empty
		// value leaves its parameter out.
		if (!ids.equals("")) {
			weiboInfoUrl += "&since_id=" + ids;
		}
		if (!max_id.equals("")) {
			weiboInfoUrl += "&max_id=" + max_id;
		}
		if (!max_time.equals("")) {
			weiboInfoUrl += "&max_time=" + max_time;
		}
		weiboInfoUrl += "&nowpage=" + nowPage;
		// 手机端获取条数
		if (NetworkUtil.isTablet(BaseActivity.appContext)) {
			linages = 15;
		} else {
			linages = 10;
		}
		weiboInfoUrl += "&linages=" + linages;

		return baseUrl + weiboInfoUrl;
	}

	/**
	 * 获取微官博信息
	 */
	public String getWeiboQqSinaInfoUrl(String ids, String max_id,
			String max_time, int page, int linages, String cateId) {
		int nowPage = 1;
		if (page != 0) {
			nowPage = page;
		}

		String weiboInfoUrl = "obt_weiboQQSina_info.jsp?siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid + "&cateId=" + cateId;
		if (!ids.equals("")) {
			weiboInfoUrl += "&since_id=" + ids;
		}
		if (!max_id.equals("")) {
			weiboInfoUrl += "&max_id=" + max_id;
		}
		if (!max_time.equals("")) {
			weiboInfoUrl += "&max_time=" + max_time;
		}
		weiboInfoUrl += "&nowpage=" + nowPage;
		// 手机端获取条数
		if (linages == 0) {
			if (NetworkUtil.isTablet(BaseActivity.appContext)) {
				linages = 15;
			} else {
				linages = 10;
			}
		}
		weiboInfoUrl += "&linages=" + linages;
		return baseUrl + weiboInfoUrl;
	}

	/**
	 * 获取微官博评论
	 */
	public String getWeiboCommentUrl(String id, String max_id,
			String max_time, int nowpage, int linages) {

		String weiboCommentUrl = "obt_weibo_comment.jsp?" + "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid;
		// An empty id leaves weiboId out. In that case the request carries only paging and cursor
		// values.
		if (!id.equals("")) {
			weiboCommentUrl += "&weiboId=" + id;
		}
		if (!max_id.equals("")) {
			weiboCommentUrl += "&max_id=" + max_id;
		}
		if (!max_time.equals("")) {
			weiboCommentUrl += "&max_time=" + max_time;
		}
		// Zero acts as "not given" for both paging values: nowpage 0 becomes 1 and linages 0
		// becomes 20. Any other numbers are sent as passed.
		if (nowpage == 0) {
			// 设置页码
			nowpage = 1;
		}
		weiboCommentUrl += "&nowpage=" + nowpage;

		// 设置条数
		if (linages == 0) {
			linages = 20;
		}
		weiboCommentUrl += "&linages=" + linages;

		return baseUrl + weiboCommentUrl;

	}

	/**
	 * 获取微官博站点名称
	 */
	public String getWeiboNameUrl() {
		String weiboNameUrl = "obt_weibo_name.jsp?siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&uuid=" + AppPaths.deviceUuid + "&version=3.5.8";
		return baseUrl + weiboNameUrl;
	}

	/**
	 * 获取推送栏目
	 */
	public String getPushClassificationUrl(String classficationIds, int flag) {
		String pushClassificationUrl = "obt_push_classfication.jsp?siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&uuid=" + AppPaths.deviceUuid + "&version=3.5.8"
				+ "&flag=" + flag
				+ "&classficationIds=" + classficationIds
				+ "&needPublicClassfication=1";
		return baseUrl + pushClassificationUrl;
	}

	/**
	 * 获取推送栏目信息
	 */
	public String getPushClassificationInfoLogUrl(String classficationId,
			String sinceId, String maxId, int linages) {

		// The caller's sinceId and maxId are renamed to the server's sinceTime and nextTime
		// parameters. linages is sent exactly as passed, with no device default.
		String pushClassificationInfoLogUrl = "obt_push_classfication_infolog.jsp?"
				+ "siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&uuid="
				+ AppPaths.deviceUuid
				+ "&version=3.5.8"
				+ "&classficationId="
				+ classficationId
				+ "&sinceTime="
				+ sinceId
				+ "&nextTime="
				+ maxId + "&linages=" + linages;
		return baseUrl + pushClassificationInfoLogUrl;
	}

	/**
	 * 每条信息详情页URL
	 */
	public String getInfoDetailsUrl(String titleId) {

		String infoDetailsUrl = "obt_info_details.jsp?siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&uuid=" + AppPaths.deviceUuid + "&version=3.5.8"
				+ "&titleId=" + titleId;

		return baseUrl + infoDetailsUrl;
	}

	/**
	 * 获取分享相关链接
	 */
	public String getShareUrl(String shareUrl, int resourceId) {
		// The query is appended starting with '?', so shareUrl must not already contain a query
		// string. userId is always sent empty.
		String url = "?clientType=3&resourceId=" + resourceId + "&uuId="
				+ AppPaths.deviceUuid + "&userId=";
		return shareUrl + url;
	}

	/**
	 * 获取搜索引擎url，默认使用360搜索
	 */
	public String getSearchEngineUrl(String searchEngine) {
		String searchEngineUrl;
		// The match is exact and case-sensitive, so "google" or a null name falls to the default
		// engine. The returned prefix ends with the query key, and the caller appends the search
		// text.
		if ("Google".equals(searchEngine)) {
			searchEngineUrl = "http://www.google.com.hk/search?q=";
		} else if ("baidu".equals(searchEngine)) {
			searchEngineUrl = "http://www.baidu.com/baidu?wd=";
		} else {
			searchEngineUrl = "http://m.so.com/s?q=";
		}
		return searchEngineUrl;
	}

	// 评论接口 optype：page 评论分页，num 评论数，into 评论录入

	/**
	 * 取得评论分页url
	 */
	public String getCommentPageUrl(String infoTitleId, int index) {
		// host is applied on each call, so the comment server follows portal.host even after class
		// load. For infoTitleId "42" and index 2 the query ends
		// "optype=page&infotitle=42&webId=4&pageNum=2&perPageTotle=10".
		String ancestorUrl = host("http://203.0.113.20:9080") + "/jcms/interface/comment.jsp?optype=page&infotitle=";

		String webId = "&webId=4";
		String pageNum = "&pageNum=" + index;
		String perPageTotle = "&perPageTotle=10";
		infoTitleId = ancestorUrl + infoTitleId + webId + pageNum
				+ perPageTotle;
		return infoTitleId;

	}

	// 评论提交
	public String getCommentSubmitUrl(String infoTitleId, String userIP,
			String contxt, String userName) {
		String ancestorUrl = host("http://203.0.113.20:9080") + "/jcms/interface/comment.jsp?optype=into&infotitle=";

		String webId = "&webId=4";
		String userIp = "&userIp=" + userIP;
		// The parameters userName and contxt are reused to hold query fragments. contxtQuery must
		// be built from the original contxt before the line below overwrites contxt with the
		// joined tail. The values are not encoded.
		userName = "&userName=" + userName;
		String contxtQuery = "&contxt=" + contxt;
		String ipconfig = "&ipconfig=1";
		contxt = webId + userIp + userName + contxtQuery + ipconfig;
		infoTitleId = ancestorUrl + infoTitleId + contxt;
		return infoTitleId;
	}

	// 获取评论数目
	public String getCommentNumUrl(String infoTitleId) {
		String ancestorUrl = host("http://203.0.113.20:9080") + "/jcms/interface/comment.jsp?optype=num&infotitle=";
		String webId = "&webId=4";
		infoTitleId = ancestorUrl + infoTitleId + webId;
		return infoTitleId;
	}

	// 登录授权 flag=2
	public String getLoginUrl(String uuid, String password) {
		// The parameter named uuid is sent as loginid, while the uuid query value is always
		// AppPaths.deviceUuid. Both the login id and the password are UTF-8 percent-encoded.
		String url = baseUrl + "obt_user.jsp?" + "siteId=" + "154"
				+ "&uuid=" + AppPaths.deviceUuid + "&clientType=3" // 3代表Android平台
				+ "&version=" + "3.5.8"
				+ "&flag=2&loginid=" + encode(uuid) + "&userpassword=" + encode(password);
		return url;
	}

	// 注册 flag=1，昵称使用登录名
	public String getRegisterUrl(String loginId, String password,
			String nickName, String IDCard) {
		// Only loginId and password reach the query. loginId is encoded twice into the string,
		// once as loginid and once as nickname.
		String url = baseUrl + "obt_user.jsp?" + "siteId=" + "154"
				+ "&uuid=" + AppPaths.deviceUuid + "&clientType=3" // 3代表Android平台
				+ "&version=" + "3.5.8"
				+ "&flag=1&loginid=" + encode(loginId) + "&userpassword=" + encode(password)
				+ "&nickname=" + encode(loginId);
		return url;
	}

	/**
	 * 简化注册
	 */
	public String getSimpleRegisterUrl(String loginId, String password) {
		// Passes loginId again as the nickname and an empty IDCard, so the result matches
		// getRegisterUrl for the same login and password.
		return getRegisterUrl(loginId, password, loginId, "");
	}

	/**
	 * 修改密码 flag=5
	 */
	public String getChangePasswordUrl(String mobilePhone, String oldPassword,
			String newPassword) {
		String urlString = baseUrl + "obt_user.jsp?" + "siteId="
				+ "154" + "&uuid=" + AppPaths.deviceUuid + "&clientType=3" // 3代表Android平台
				+ "&version=" + "3.5.8"
				+ "&flag=5&loginid=" + encode(mobilePhone) + "&oldpassword="
				+ encode(oldPassword) + "&newpassword=" + encode(newPassword)
				+ "&IDCard=111111111111111111";
		return urlString;
	}

	// 客户端资源更新：siteId_clientType_3_version
	public String getClientResourceUrl(String clientType,
			int version) {
		// Method calls bind tighter than '+', so replace runs on the path literal alone before it
		// is joined to the host. For clientType "1" and version 7, the path becomes
		// "/jmportal/client/" followed by "154_1_3_7".
		String url = host("http://jmp.vendor.example") + "/jmportal/jmportal/interfaces/"
				.replace("jmportal/interfaces/", "client/");
		url = url + "154" + "_" + clientType + "_" + "3" + "_"
				+ version;
		return url;
	}

	// 下载次数
	public String getCountNumUrl() {
		String countNumUrl = "obt_count_num.jsp?siteId=154"
				+ "&clientType=3" // 3代表Android平台
				+ "&version=3.5.8" + "&uuid="
				+ AppPaths.deviceUuid;
		return baseUrl + countNumUrl;
	}

	// 意见反馈
	public String getFeedbackUrl(String feedback) {
		// userLoginName is always empty, and deviceCode repeats the device uuid that is also sent
		// as uuid. Only the feedback text is encoded.
		String url = baseUrl + "obt_feedback.jsp?" + "siteId="
				+ "154" + "&uuid=" + AppPaths.deviceUuid + "&clientType=3"
				+ "&version=" + "3.5.8"
				+ "&flag=1" + "&userLoginName=" + "" + "&deviceCode=" + AppPaths.deviceUuid
				+ "&feedBack=" + encode(feedback);
		return url;
	}

	// 获取天气
	public String getWeatherUrl(String cityCode) {
		// cityCode is placed directly into the path. Only the host part goes through the
		// portal.host override.
		return host("http://m.weather.com.cn") + "/data/" + cityCode + ".html";
	}

	// 获取天气实时信息
	public String getWeatherSkUrl(String cityCode) {
		return host("http://www.weather.com.cn") + "/data/sk/" + cityCode + ".html";
	}

	// 提交意见反馈
	public String getFeedbackAddUrl(String feedback, String contact) {
		// Built on backupBaseUrl, so this request and getFeedbackQueryUrl go to a different server
		// prefix from the rest of the portal calls.
		String urlString = backupBaseUrl + "obt_feedbackadd.jsp?"
				+ "deviceCode=" + AppPaths.deviceUuid + "&userLoginName="
				+ "" + "&siteId=" + "154" + "&uuid=" + AppPaths.deviceUuid
				+ "&clientType=3" // 3代表Android平台
				+ "&version=" + "3.5.8"
				+ "&feedBack=" + encode(feedback) + "&contact=" + encode(contact);
		return urlString;
	}

	// 查询意见反馈
	public String getFeedbackQueryUrl() {
		String urlString = backupBaseUrl + "obt_feedbackquery.jsp?"
				+ "deviceCode=" + AppPaths.deviceUuid + "&userLoginName="
				+ "" + "&siteId=" + "154" + "&uuid=" + AppPaths.deviceUuid
				+ "&clientType=3" // 3代表Android平台
				+ "&version=" + "3.5.8";
		return urlString;
	}

	/**
	 * 信息版块
	 */
	public String getBrokeGroupUrl() {
		String groupUrl = serverHost + "/plugins/broke/group.do?siteId="
				+ "154";
		return groupUrl;
	}

	/**
	 * 获取信息列表
	 * 
	 * @param infoType
	 *            信息类型
	 * @param pageno
	 *            页码
	 */
	public String getBrokeListUrl(int infoType, int pageno) {
		String brokeListUrl;
		// 条数
		int pagesize = 10;
		if (NetworkUtil.isTablet(BaseActivity.appContext)) {
			pagesize = 15;
		}

		// infoType 0 is what getAllRevelationListUrl passes. pagesize follows the same tablet
		// rule, 15 rows on a tablet and 10 otherwise.
		brokeListUrl = serverHost + "/plugins/broke/list.do?" + "siteId="
				+ "154" + "&clientType=" + clientType
				+ "&infoType=" + infoType + "&pageno=" + pageno + "&pagesize="
				+ pagesize;

		return brokeListUrl;
	}

	/**
	 * 获取我的信息
	 * 
	 * @param pageno
	 *            页码
	 */
	public String getBrokeMyListUrl(int pageno) {
		String myBrokeListUrl;
		// 条数
		int pagesize = 10;
		if (NetworkUtil.isTablet(BaseActivity.appContext)) {
			pagesize = 15;
		}

		// The user's own list is keyed by deviceCode with an empty userId, and it sends no
		// clientType.
		myBrokeListUrl = serverHost + "/plugins/broke/mylist.do?" + "siteId="
				+ "154" + "&userId=" + "" + "&deviceCode="
				+ AppPaths.deviceUuid + "&pageno=" + pageno + "&&pagesize=" + pagesize;
		return myBrokeListUrl;
	}

	/**
	 * 信息提交
	 * 
	 * @param infoType
	 *            信息类型
	 * @param content
	 *            内容
	 */
	public String getBrokeSubmitUrl(int infoType, String content)
			throws UnsupportedEncodingException {
		String submitUrl;
		// Unlike the other builders, this one encodes with URLEncoder directly and lets
		// UnsupportedEncodingException reach the caller. That is why the method and its alias
		// declare it.
		submitUrl = serverHost + "/plugins/broke/submit.do?" + "siteId="
				+ "154" + "&clientType=" + clientType
				+ "&infoType=" + infoType + "&content="
				+ URLEncoder.encode(content, "UTF-8") + "&userId=" + ""
				+ "&deviceCode=" + AppPaths.deviceUuid;
		return submitUrl;
	}

	/**
	 * 删除信息
	 * 
	 * @param id
	 *            信息id
	 */
	public String getBrokeDeleteUrl(int id) {
		String deleteUrl;
		// No siteId is sent. The item is chosen by id, and the list is tied to this device through
		// deviceCode.
		deleteUrl = serverHost + "/plugins/broke/del.do?" + "&userId="
				+ "" + "&deviceCode=" + AppPaths.deviceUuid + "&id=" + id;
		return deleteUrl;
	}

	/**
	 * 下载接口
	 */
	public String getDownUrl(String id,String type) {
		// Sends neither version nor uuid. type selects what is downloaded, and getOfflineResUrl
		// passes "zip".
		String url = "obt_down.jsp?" + "siteId="
				+ "154" + "&clientType=3" + "&id=" + id + "&type=" + type;
		return baseUrl + url;
	}
	
	/**
	 * 信息公开板块
	 */
	public String getSubObjectUrl(String sysid) {
		String url = host("http://mail.gov.example") + "/jact/interface/transactinfo/subObject.jsp?sysid="+sysid;
		return url;
	}
	
	public String getMailWriteUrl(Bundle extras) {
			// Bundle.getString returns null for an absent key, and concatenating null writes the
			// text "null" into the query.
			String sysid = extras.getString("sysid");
			String ispublic = extras.getString("ispublic");
			String title = extras.getString("title");
			String name = extras.getString("name");
			String mphone = extras.getString("mphone");
			String email = extras.getString("email");
			String content = extras.getString("content");
			String code = extras.getString("code");
			String groupid = extras.getString("groupid");
			String filepath = extras.getString("filepath");
			String userid = extras.getString("userid");
			
			// Only title, name and content go through encode. The other values are inserted as
			// given, so they must not contain '&', '#' or spaces.
			String url = host("http://mail.gov.example") + "/jact/interface/transactinfo/mailwrite.jsp?" +
					"sysid="+sysid+
					"&ispublic="+ispublic+
					"&title="+encode(title)+
					"&name="+encode(name)+
					"&mphone="+mphone+
					"&email="+email+
					"&content="+encode(content)+
					"&code="+code+
					"&uuid="+AppPaths.deviceUuid+
					"&groupid="+groupid+
					"&filepath="+filepath+
					"&userid="+userid;
			return url;
	}
	
	/**
	 * 办件列表
	 */
	public String getTransactListUrl(Bundle extras) {
		String sysid = extras.getString("sysid");
		String pwd = extras.getString("pwd");
		String pagenum = extras.getString("pagenum");
		String keyword = extras.getString("keyword");
		
		// pwd is sent as given here, whereas the logged-in variant below sends its MD5 hex. num is
		// fixed at 15.
		String url = host("http://mail.gov.example") + "/jact/interface/transactinfo/getTransactList.jsp?" + "sysid="+sysid
				+ "&pwd="+pwd+"&pagenum="+pagenum+"&num=15&keyword="+encode(keyword);
		return url;
	}
	
	/**
	 * 根据id获取办件
	 */
	public String getTransactByIdUrl(String id,String key) {
		String url = host("http://mail.gov.example") + "/jact/interface/transactinfo/getTransactByid.jsp?" +
				"sysid="+key +
				"&transactid="+id ;
		return url;
	}
	
	/**
	 * 拼接登录之后的数据
	 */
	public String getTransactListWithLoginUrl(Bundle extras) {
		String sysid = extras.getString("sysid");
		String logid = extras.getString("logid");
		String pwd = extras.getString("pwd");
		String pagenum = extras.getString("pagenum");
		String keyword = extras.getString("keyword");
		
		String url = host("http://mail.gov.example") + "/jact/interface/transactinfo/getTransactList.jsp?" + "sysid="+sysid+
				"&logid="+logid+
				"&pwd="+md5Hex(pwd)+
				"&pagenum="+pagenum+
				"&num=15&keyword="+encode(keyword);
		return url;
	}
	
	/**
	 * 查询办件
	 */
	public String getSearchTransactUrl(String mailnumber,String querycode,String key) {
		String url = host("http://mail.gov.example") + "/jact/interface/transactinfo/searchTransact.jsp?" +
				"sysid="+key +
				"&mailnumber="+mailnumber+
				"&querycode="+querycode;
		return url;
	}
	
	/**
	 * 登录
	 */
	public String getLandedUrl(String logid,String pwd) {
		String url = host("http://mail.gov.example") + "/jact/interface/transactinfo/landed.jsp?"+
				"logid="+logid+
				"&pwd="+md5Hex(pwd);
				
		return url;
	}
	
	/**
	 * 获取验证码
	 */
	public String getVerifyCodePhoneUrl(String phone) {
		// Both the plain phone number and its MD5 hex are sent. The server can therefore check
		// that the two values belong together.
		String strphone = md5Hex(phone);
		String url = host("http://mail.gov.example") + "/jact/interface/transactinfo/verifycodephone.jsp?"+
						"uuid="+AppPaths.deviceUuid+
						"&phone="+phone+
						"&strphone="+strphone;
				
		return url;
	}
	
	/**
	 * URL传参时对字符串进行MD5编码，返回小写十六进制串
	 */
	public String md5Hex(String password) {
		String pwd = "";
		  try {
		    // The password is digested as UTF-8 bytes, so non-ASCII text gives the same result on
		    // every platform. A null argument fails at getBytes.
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    byte[] digest = md.digest(password.getBytes("UTF-8"));
		    StringBuilder builder = new StringBuilder(2 * digest.length);
		    for (byte aByte : digest) {
		    	// The mask turns a negative byte such as -1 into 255, which becomes "ff". Values
		    	// below 16 get a leading "0", so 0x0a becomes "0a". Every byte thus takes two
		    	// characters, and the 16-byte digest always gives 32 lowercase hex characters.
		    	if(((int)aByte & 0xff) < 16) builder.append("0");
		    	builder.append(Integer.toHexString((int)aByte & 0xff));
			}
		    pwd = builder.toString();
		  } catch (NoSuchAlgorithmException e) {
		    throw new RuntimeException("Huh, MD5 should be supported?", e);
		  } catch (UnsupportedEncodingException e) {
		    throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		  }
		  return pwd;
	}

	/**
	 * 服务器地址：设置了系统属性 portal.host（如 http://127.0.0.1:8080）时，url 的主机换成它
	 */
	public static String host(String url) {
		String host = System.getProperty("portal.host");
		return host == null ? url : url.replaceFirst("^http://[^/]+", host);
	}

	/** 用户输入的文字按 UTF-8 编码后放入地址 */
	private static String encode(String text) {
		try {
			// A space becomes '+', and every non-ASCII character becomes the %XX form of its UTF-8
			// bytes. The checked exception is rethrown unchecked, so callers need no try block.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 微博列表（新浪、腾讯）
	 */
	public String getWeiboListUrl(String ids, String max_id, String max_time,
			int page, int linages) {
		// These aliases only forward to the builders above, so any change to parameters or
		// defaults belongs in the target method.
		return getWeiboInfoUrl(ids, max_id, max_time, page, linages);
	}

	/**
	 * 栏目微博列表
	 */
	public String getColumnWeiboListUrl(String ids, String max_id,
			String max_time, int page, int linages, String cateId) {
		return getWeiboQqSinaInfoUrl(ids, max_id, max_time, page, linages, cateId);
	}

	/**
	 * 爆料分类
	 */
	public String getRevelationSortsUrl() {
		return getBrokeGroupUrl();
	}

	/**
	 * 某一分类的爆料列表
	 */
	public String getRevelationListUrl(int infoType, int pageno) {
		return getBrokeListUrl(infoType, pageno);
	}

	/**
	 * 全部分类的爆料列表
	 */
	public String getAllRevelationListUrl(int pageno) {
		// Category 0 is passed as infoType to request the list across all categories.
		return getBrokeListUrl(0, pageno);
	}

	/**
	 * 提交爆料
	 */
	public String getSubmitRevelationUrl(int infoType, String content)
			throws UnsupportedEncodingException {
		return getBrokeSubmitUrl(infoType, content);
	}

	/**
	 * 文章分享页
	 */
	public String getArticleShareUrl(String titleId, String type) {
		// Resolves to the info detail address for titleId, the same one PushDetailSender requests.
		return getInfoDetailsUrl(titleId);
	}

	/**
	 * 可离线下载的栏目
	 */
	public String getOfflineListUrl() {
		return baseUrl + "obt_offline_list.jsp?siteId=154" + "&clientType=3"
				+ "&version=3.5.8" + "&uuid=" + AppPaths.deviceUuid;
	}

	/**
	 * 栏目离线包（zip）
	 */
	public String getOfflineResUrl(String cateId) {
		return getDownUrl(cateId, "zip");
	}

	/**
	 * An instance field, so it is initialised when getInstance first constructs the object, not at
	 * class load.
	 */
	String backupBaseUrl = host("http://jmp.mportal.example") + "/mportal/jmportal/interfaces/";

}
