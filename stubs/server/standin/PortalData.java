/*
 * Holds a fixed, generated data set and turns each request into an answer by endpoint name. The
 * constructor fills the channels, their columns of numbered articles, weibo posts, push messages
 * and comments. Registrations, password changes and posted comments change these maps, so later
 * requests see them. answer first routes by path prefix: pictures, /sv/ to the street data and
 * /data/ to weather. It then lets ServiceData answer, and only then switches on the name, giving a
 * JSONObject, a String, a byte array (PNG or zip) or null for an unknown name or id. Lists are
 * paged with PortalServer.page, counting pages from 1.
 */
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in's own data set and its answers, by endpoint name. */
public class PortalData {

	static final int SITE_VERSION = 3;

	public static class Column {
		public int id, channelId;
		String name, tempType;
		public String key = "v1";
		public List<Article> articles = new ArrayList<Article>();

		Column(int id, int channelId, String name, String tempType) {
			this.id = id;
			this.channelId = channelId;
			this.name = name;
			this.tempType = tempType;
		}
	}

	public static class Article {
		String id, title, subtext, time, body, picture, address = "", poi = "";
		int poiType, order;
	}

	/** 微博：每个微博栏目的帖子，最新的在前 */
	final Map<Integer, List<JSONObject>> posts = new LinkedHashMap<Integer, List<JSONObject>>();

	/** 评论：文章 id → 评论，最新的在前 */
	public final Map<String, List<JSONObject>> comments = new LinkedHashMap<String, List<JSONObject>>();

	/** 推送：分类 id → 名称；推送消息，最新的在前 */
	public final Map<String, String> pushSorts = new LinkedHashMap<String, String>();
	public final List<JSONObject> pushes = new ArrayList<JSONObject>();

	/** 账号：登录名 → 密码 */
	public final Map<String, String> accounts = new LinkedHashMap<String, String>();

	final PortalServer server;
	public final ServiceData services = new ServiceData(this);
	public final StreetData streets = new StreetData();
	final Map<Integer, String> channels = new LinkedHashMap<Integer, String>();
	public final Map<Integer, Column> columns = new LinkedHashMap<Integer, Column>();

	PortalData(PortalServer server) {
		this.server = server;
		channels.put(1, "要闻");
		channels.put(2, "服务");
		channels.put(3, "互动");
		channels.put(4, "微博");
		column(101, 1, "头条", "1", 23, "d9534f");
		column(102, 1, "本地", "1", 12, "f0ad4e");
		column(201, 2, "政策", "1", 8, "5cb85c");
		column(202, 2, "网点", "7", 14, "5bc0de");
		column(301, 3, "官方微博", "5", 0, "428bca");
		column(302, 3, "为民互动", "6", 0, "9b59b6");
		column(401, 4, "政务微博", "6", 0, "17a2b8");
		weibo(301, "微门户", 25);
		weibo(302, "为民互动", 12);
		weibo(401, "政务微博", 7);
		String[] more = { "社保", "医保", "住房", "教育", "交通", "天气", "旅游", "美食", "招聘", "法律", "文化", "体育" };
		for (int i = 0; i < more.length; i++) {
			column(501 + i, 0, more[i], "1", 2, "6c757d");
		}
		column(601, -1, "风景", "1", 3, "2e8b57");
		pushSorts.put("1", "通知");
		pushSorts.put("2", "活动");
		for (int n = 24; n >= 1; n--) {
			push(9000 + n, n % 2 == 0 ? "1" : "2", n == 3 ? "4" : n == 2 ? "2" : "1", n);
		}
		for (int n = 1; n <= 12; n++) {
			comment("301025", "网友" + n, "评论" + n);
		}
	}

	public void column(int id, int channelId, String name, String tempType, int count, String colour) {
		Column column = new Column(id, channelId, name, tempType);
		for (int n = count; n >= 1; n--) {
			Article a = new Article();
			a.id = String.valueOf(id * 100 + n);
			a.order = n;
			a.title = name + "第" + n + "条";
			a.subtext = name + "摘要" + n;
			a.time = String.format("2026-11-%02d %02d:00:00", 1 + n % 28, n % 24);
			a.body = "<p>" + a.title + "的正文。</p>";
			a.picture = "/pics/" + colour + ".png";
			if ("7".equals(tempType)) {
				a.poi = (118.7 + n / 100.0) + "," + (32.0 + n / 100.0);
				a.poiType = 1;
				a.address = name + "路" + n + "号";
			}
			column.articles.add(a);
		}
		columns.put(id, column);
	}

	private void push(int id, String sort, String type, int n) {
		try {
			org.json.JSONArray attachment = new org.json.JSONArray();
			if (!"1".equals(type)) {
				attachment.put(new JSONObject().put("url1", url("/pics/e83e8c.png"))).put(new JSONObject().put("url2", url("/pics/20c997.png")));
			}
			pushes.add(new JSONObject().put("infoId", String.valueOf(id)).put("source", pushSorts.get(sort))
					.put("classficationId", sort).put("infoTitle", "推送第" + n + "条").put("subtext", "推送摘要" + n)
					.put("content", "<p>推送第" + n + "条的正文。</p>").put("infoUrl", url("/web/push.html?id=" + id))
					.put("infoTime", String.format("2026-12-%02d 09:00:00", 1 + n)).put("infoType", type)
					.put("attachment", attachment));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	JSONObject pushById(String id) throws JSONException {
		for (JSONObject push : pushes) {
			if (push.getString("infoId").equals(id)) {
				return push;
			}
		}
		return null;
	}

	private void comment(String infoId, String author, String text) {
		try {
			comments.computeIfAbsent(infoId, k -> new ArrayList<JSONObject>()).add(0, new JSONObject()
					.put("vc_author", author).put("t_content", text)
					.put("c_createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void weibo(int columnId, String nick, int count) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		java.text.SimpleDateFormat sina = new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", java.util.Locale.US);
		for (int n = count; n >= 1; n--) {
			try {
				list.add(new JSONObject().put("id", String.valueOf(columnId * 1000 + n)).put("text", nick + "的微博" + n)
						.put("nick", nick).put("source", "微门户")
						.put("timestamp", 1793000000 + n * 3600)
						.put("created_at", sina.format(new java.util.Date((1793000000L + n * 3600) * 1000)))
						.put("user", new JSONObject().put("name", nick)));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		posts.put(columnId, list);
	}

	String url(String path) {
		return server.host() + path;
	}

	Object answer(String name, String path, Map<String, String> p) throws JSONException, IOException {
		if (path.startsWith("/pics/")) {
			return PortalServer.picture(name.substring(0, 6));
		}
		if (path.startsWith("/sv/")) {
			return streets.answer(name, p);
		}
		if (path.startsWith("/data/")) {
			return services.weather(path);
		}
		Object service = services.answer(name, p);
		if (service != null) {
			return service;
		}
		switch (name) {
		case "obt_site_state.jsp":
			return new JSONObject().put("weibo", 1).put("sendweibo", 0).put("weibotype", 1).put("jsearch", "1")
					.put("booksites", 1).put("sitename", "微门户").put("function", PortalServer.array(List.of(
							new JSONObject().put("resourceType", "-2").put("state", "1"))));
		case "obt_weibo_name.jsp":
			return new JSONObject().put("name", "微门户官方微博");
		case "obt_site_guidepic.jsp":
			if (String.valueOf(SITE_VERSION).equals(p.get("siteVersion"))) {
				return "{}";
			}
			JSONObject guide = new JSONObject().put("siteVersion", SITE_VERSION);
			String[] colours = { "1e6fd9", "28a745", "fd7e14" };
			for (int i = 1; i <= 3; i++) {
				guide.put("guidePic" + i, url("/pics/" + colours[i - 1] + ".png"))
						.put("title" + i, PortalServer.base64("引导" + i));
			}
			return guide;
		case "obt_sites.jsp":
			return new JSONObject().put("nowpage", p.get("nowpage")).put("sites", PortalServer.array(List.of(
					new JSONObject().put("siteId", 154).put("siteName", "微门户"))));
		case "obt_channel.jsp":
			return channelList();
		case "obt_channelcate_firstpic_2.8.jsp":
			return firstPictures(p);
		case "obt_cate_more_info.jsp":
			return articles(p, false);
		case "obt_cate_more_ipad.jsp":
			return articles(p, true);
		case "obt_push_classfication.jsp":
			List<JSONObject> sorts = new ArrayList<JSONObject>();
			int order = 1;
			for (Map.Entry<String, String> sort : pushSorts.entrySet()) {
				sorts.add(new JSONObject().put("id", sort.getKey()).put("name", sort.getValue())
						.put("orderId", String.valueOf(order++)).put("publicSort", "1").put("state", "1"));
			}
			return new JSONObject().put("uuid", "standin-" + p.get("uuid")).put("classfications", PortalServer.array(sorts));
		case "obt_push_classfication_infolog.jsp":
			return pushList(p);
		case "obt_art_body.jsp":
			JSONObject pushed = pushById(p.get("titleId"));
			return pushed == null ? null : "<html><head><meta charset=\"utf-8\"><style>body{margin: 0px;font-size: 17px;}</style>"
					+ "</head><body><h3>" + pushed.getString("infoTitle") + "</h3>" + pushed.getString("content") + "</body></html>";
		case "obt_info_details.jsp":
			if (pushById(p.get("titleId")) != null) {
				return new JSONObject().put("info", new org.json.JSONArray().put(pushById(p.get("titleId"))));
			}
		case "obt_app_body.jsp":
			if ("601".equals(p.get("resourceId"))) {
				Article scene = article(p.get("titleId"));
				return scene == null ? null : new JSONObject().put("imgPath", url(scene.picture))
						.put("videoPath", url("/media/" + scene.id + ".mp4")).put("audioPath", "");
			}
		case "obt_app_body2.jsp":
		case "article.html":
			Article article = article(p.getOrDefault("titleId", p.get("id")));
			// obt_info_details' pages say "font-size:17px", the others "font-size: 17px": the form each caller rewrites
			String fontSize = "obt_info_details.jsp".equals(name) ? "font-size:17px" : "font-size: 17px";
			return article == null ? null : "<html><head><meta charset=\"utf-8\"><style>body{margin: 0px;" + fontSize + ";}</style>"
					+ "</head><body><h3>" + article.title + "</h3>" + article.body + "<p>" + article.time + "</p></body></html>";
		case "obt_offline_list.jsp":
			List<JSONObject> offline = new ArrayList<JSONObject>();
			for (Column c : columns.values()) {
				if (c.channelId > 0 && !c.articles.isEmpty()) {
					offline.add(new JSONObject().put("cateId", String.valueOf(c.id)).put("cateName", c.name)
							.put("cateImg", url(c.articles.get(0).picture)).put("cateType", c.tempType).put("onlyTitle", "0"));
				}
			}
			return PortalServer.array(offline);
		case "obt_down.jsp":
			return offlinePackage(columns.get(Integer.valueOf(p.get("id"))));
		case "obt_user.jsp":
			return user(p);
		case "obt_bookcates_2.8.jsp":
		case "obt_bookcates_son_2.8.jsp":
			return subscribable(p, "");
		case "obt_cate_search.jsp":
			return subscribable(p, p.get("resourceName"));
		case "comment.jsp":
			return comments(p);
		case "obt_weibo_info.jsp":
			return new org.json.JSONArray(PortalServer.page(posts.get(301), nowpage(p), 10));
		case "obt_weiboQQSina_info.jsp":
			List<JSONObject> all = posts.getOrDefault(Integer.valueOf(p.get("cateId")), new ArrayList<JSONObject>());
			int page = nowpage(p);
			return new JSONObject().put("blogType", 2).put("json", new org.json.JSONArray().put(new JSONObject().put("msg", "ok")
					.put("data", new JSONObject().put("hasnext", all.size() > page * 10 ? 0 : 1)
							.put("info", PortalServer.array(PortalServer.page(all, page, 10))))));
		default:
			return null;
		}
	}

	/** 离线包：json.txt（栏目全部文章，正文 base64）和各文章的网页 */
	private byte[] offlinePackage(Column c) throws JSONException, IOException {
		if (c == null) {
			return null;
		}
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
		List<JSONObject> titles = new ArrayList<JSONObject>();
		for (Article a : c.articles) {
			titles.add(new JSONObject().put("titleId", a.id).put("titleText", a.title).put("titleSubtext", a.subtext)
					.put("time", a.time).put("orderid", String.valueOf(a.order)).put("topid", "0").put("source", c.name)
					.put("imageUrl", url(a.picture)).put("url", url("/web/article.html?id=" + a.id))
					.put("titleContent", PortalServer.base64(a.body)));
			zip.putNextEntry(new java.util.zip.ZipEntry(a.id + ".html"));
			zip.write(("<html><body>" + a.body + "</body></html>").getBytes("UTF-8"));
		}
		zip.putNextEntry(new java.util.zip.ZipEntry("json.txt"));
		zip.write(new JSONObject().put("isnext", "0").put("resource", new org.json.JSONArray().put(new JSONObject()
				.put("resourceId", c.id).put("resName", c.name).put("key", c.key).put("resourceTitle", PortalServer.array(titles))))
				.toString().getBytes("UTF-8"));
		zip.close();
		return bytes.toByteArray();
	}

	/** 账号：flag 1 注册，2 登录，5 改密码 */
	private JSONObject user(Map<String, String> p) throws JSONException {
		String id = p.get("loginid");
		String flag = p.get("flag");
		JSONObject answer = new JSONObject().put("return", "false");
		if ("1".equals(flag)) {
			if (accounts.containsKey(id)) {
				return answer.put("fail", "用户名已被注册");
			}
			accounts.put(id, p.get("userpassword"));
		} else if ("2".equals(flag)) {
			if (!p.get("userpassword").equals(accounts.get(id))) {
				return answer.put("fail", "用户名或密码错误");
			}
		} else if ("5".equals(flag)) {
			if (!p.get("oldpassword").equals(accounts.get(id))) {
				return answer.put("fail", "原密码错误");
			}
			accounts.put(id, p.get("newpassword"));
		}
		return answer.put("return", "true").put("loginid", id).put("userpassword", accounts.get(id));
	}

	/** 可订阅的栏目（不在首页的），按名称查找，每页 linages 个 */
	private JSONObject subscribable(Map<String, String> p, String name) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Column c : columns.values()) {
			if (c.channelId == 0 && c.name.contains(name)) {
				all.add(new JSONObject().put("resourceId", c.id).put("resourceName", c.name).put("resourceType", c.tempType)
						.put("infotype", "1").put("resourceCatetype", "1").put("hasSonCate", "0"));
			}
		}
		int page = nowpage(p);
		int size = Integer.parseInt(p.getOrDefault("linages", "10"));
		String more = all.size() > page * size ? "1" : "0";
		org.json.JSONArray items = PortalServer.array(PortalServer.page(all, page, size));
		if (!name.isEmpty()) {
			return new JSONObject().put("havemore", more).put("resource", items);
		}
		return new JSONObject().put("resource", new org.json.JSONArray().put(new JSONObject().put("havemore", more)
				.put("newsresource", items)));
	}

	/** 推送列表：所选分类中早于 nextTime 的，每次 linages 条，havemore 表示还有更早的 */
	private JSONObject pushList(Map<String, String> p) throws JSONException {
		List<String> sorts = java.util.Arrays.asList(p.getOrDefault("classficationId", "").split(","));
		String next = p.getOrDefault("nextTime", "");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject push : pushes) {
			if ((sorts.contains("") || sorts.contains(push.getString("classficationId")))
					&& (next.isEmpty() || push.getString("infoTime").compareTo(next) < 0)) {
				list.add(push);
			}
		}
		int size = Integer.parseInt(p.getOrDefault("linages", "10"));
		return new JSONObject().put("havemore", list.size() > size ? 1 : 0)
				.put("pushInfos", PortalServer.array(PortalServer.page(list, 1, size)));
	}

	/** 评论服务：optype num 评论数，page 分页，into 发表 */
	private JSONObject comments(Map<String, String> p) throws JSONException {
		String infoId = p.get("infotitle");
		if ("into".equals(p.get("optype"))) {
			comment(infoId, p.get("userName"), p.get("contxt"));
			return new JSONObject().put("result", "success");
		}
		List<JSONObject> list = comments.getOrDefault(infoId, new ArrayList<JSONObject>());
		if ("num".equals(p.get("optype"))) {
			return new JSONObject().put("comTotle", String.valueOf(list.size()));
		}
		int page = Integer.parseInt(p.getOrDefault("pageNum", "1"));
		int size = Integer.parseInt(p.getOrDefault("perPageTotle", "10"));
		return new JSONObject().put("conmenttotle", String.valueOf(list.size()))
				.put("next", list.size() > page * size ? String.valueOf(page + 1) : "0")
				.put("infoList", PortalServer.array(PortalServer.page(list, page, size)));
	}

	private static int nowpage(Map<String, String> p) {
		return Integer.parseInt(p.getOrDefault("nowpage", "1"));
	}

	Article article(String id) {
		for (Column c : columns.values()) {
			for (Article a : c.articles) {
				if (a.id.equals(id)) {
					return a;
				}
			}
		}
		return null;
	}

	/** 栏目文章：按 nowpage 分页（ipad 接口按 max_id，即上一页最后一篇的时间），isnext 表示还有下一页 */
	private JSONObject articles(Map<String, String> p, boolean byTime) throws JSONException {
		int linages = Integer.parseInt(p.getOrDefault("linages", "10"));
		String maxTime = p.getOrDefault("max_id", "");
		boolean next = false;
		List<JSONObject> resources = new ArrayList<JSONObject>();
		for (String id : p.getOrDefault("resourceId", "").split(",")) {
			Column c = columns.get(Integer.valueOf(id));
			if (c == null) {
				continue;
			}
			List<Article> list = new ArrayList<Article>();
			for (Article a : c.articles) {
				if (!byTime || maxTime.isEmpty() || a.time.compareTo(maxTime) < 0) {
					list.add(a);
				}
			}
			int page = byTime ? 1 : nowpage(p);
			next |= list.size() > page * linages;
			List<JSONObject> titles = new ArrayList<JSONObject>();
			for (Article a : PortalServer.page(list, page, linages)) {
				JSONObject t = new JSONObject().put("titleId", a.id).put("titleText", a.title).put("titleSubtext", a.subtext)
						.put("time", a.time).put("orderid", String.valueOf(a.order)).put("topid", "0")
						.put("imageUrl", url(a.picture)).put("url", url("/web/article.html?id=" + a.id));
				if ("1".equals(p.get("needContent"))) {
					t.put("titleContent", PortalServer.base64(a.body));
				}
				if (!a.poi.isEmpty()) {
					t.put("vc_poiLocation", a.poi).put("i_poitype", a.poiType).put("vc_address", a.address);
				}
				titles.add(t);
			}
			resources.add(new JSONObject().put("resourceId", c.id).put("resourId", c.id).put("resName", c.name).put("columnStatus", "1")
					.put("key", c.key).put("resourceTitle", PortalServer.array(titles)));
		}
		return new JSONObject().put("isnext", next ? 1 : 0).put("resource", PortalServer.array(resources));
	}

	private JSONObject channelList() throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		int order = 1;
		for (Map.Entry<Integer, String> channel : channels.entrySet()) {
			List<JSONObject> resources = new ArrayList<JSONObject>();
			for (Column c : columns.values()) {
				if (c.channelId == channel.getKey()) {
					resources.add(new JSONObject().put("resourId", c.id).put("resourceName", c.name)
							.put("orderId", resources.size() + 1).put("tempType", c.tempType).put("infotype", c.id == 102 ? "2" : "1"));
				}
			}
			list.add(new JSONObject().put("channelId", channel.getKey()).put("orderId", order++)
					.put("channelType", channel.getKey() == 4 ? 6 : 1).put("channelName", channel.getValue())
					.put("channelResource", PortalServer.array(resources)));
		}
		return new JSONObject().put("channel", PortalServer.array(list));
	}

	private JSONObject firstPictures(Map<String, String> p) throws JSONException {
		List<JSONObject> resources = new ArrayList<JSONObject>();
		for (String id : p.getOrDefault("resourceId", "").split(",")) {
			Column c = id.isEmpty() ? null : columns.get(Integer.valueOf(id));
			if (c != null && !c.articles.isEmpty()) {
				Article first = c.articles.get(0);
				resources.add(new JSONObject().put("resourId", c.id).put("resName", c.name).put("columnStatus", "1")
						.put("resourceTitle", new JSONObject().put("titleText", first.title).put("time", first.time)
								.put("imageUrl", url(first.picture)).put("haveNew", "1")));
			}
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String id : p.getOrDefault("channelId", "").split(",")) {
			if (!id.isEmpty() && channels.containsKey(Integer.valueOf(id))) {
				Column c = firstColumn(Integer.parseInt(id));
				list.add(new JSONObject().put("channelId", id).put("haveNew", "1")
						.put("channelfirstpic", c == null ? "" : url(c.articles.get(0).picture))
						.put("channelText", channels.get(Integer.valueOf(id))));
			}
		}
		return new JSONObject().put("resource", PortalServer.array(resources)).put("channel", PortalServer.array(list));
	}

	private Column firstColumn(int channelId) {
		for (Column c : columns.values()) {
			if (c.channelId == channelId && !c.articles.isEmpty()) {
				return c;
			}
		}
		return null;
	}
}
