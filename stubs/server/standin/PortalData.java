package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in's own data set and its answers, by endpoint name. */
class PortalData {

	static final int SITE_VERSION = 3;

	static class Column {
		int id, channelId;
		String name, tempType;
		String key = "v1";
		List<Article> articles = new ArrayList<Article>();

		Column(int id, int channelId, String name, String tempType) {
			this.id = id;
			this.channelId = channelId;
			this.name = name;
			this.tempType = tempType;
		}
	}

	static class Article {
		String id, title, subtext, time, body, picture, address = "", poi = "";
		int poiType;
	}

	final PortalServer server;
	final Map<Integer, String> channels = new LinkedHashMap<Integer, String>();
	final Map<Integer, Column> columns = new LinkedHashMap<Integer, Column>();

	PortalData(PortalServer server) {
		this.server = server;
		channels.put(1, "要闻");
		channels.put(2, "服务");
		channels.put(3, "互动");
		column(101, 1, "头条", "1", 23, "d9534f");
		column(102, 1, "本地", "1", 12, "f0ad4e");
		column(201, 2, "政策", "1", 8, "5cb85c");
		column(202, 2, "网点", "7", 14, "5bc0de");
		column(301, 3, "官方微博", "5", 0, "428bca");
		column(302, 3, "为民互动", "6", 0, "9b59b6");
	}

	private void column(int id, int channelId, String name, String tempType, int count, String colour) {
		Column column = new Column(id, channelId, name, tempType);
		for (int n = count; n >= 1; n--) {
			Article a = new Article();
			a.id = String.valueOf(id * 100 + n);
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

	String url(String path) {
		return server.host() + path;
	}

	Object answer(String name, String path, Map<String, String> p) throws JSONException, IOException {
		if (path.startsWith("/pics/")) {
			return PortalServer.picture(name.substring(0, 6));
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
		default:
			return null;
		}
	}

	private JSONObject channelList() throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		int order = 1;
		for (Map.Entry<Integer, String> channel : channels.entrySet()) {
			List<JSONObject> resources = new ArrayList<JSONObject>();
			for (Column c : columns.values()) {
				if (c.channelId == channel.getKey()) {
					resources.add(new JSONObject().put("resourId", c.id).put("resourceName", c.name)
							.put("orderId", resources.size() + 1).put("tempType", c.tempType).put("infotype", "1"));
				}
			}
			list.add(new JSONObject().put("channelId", channel.getKey()).put("orderId", order++)
					.put("channelType", 1).put("channelName", channel.getValue())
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
