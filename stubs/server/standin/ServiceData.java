/*
 * Answers the search, tip, letter and weather endpoints; PortalData consults answer before its own
 * switch and returns any non-null result. The constructor sets the starting data. Submitted tips
 * and letters go to the front of their lists and uploads are kept, so later list calls see them.
 * Search matches the portal's article titles. Login and the per-user letter list accept a known
 * login name only with the md5 of one fixed password. When mailwrite gets a session, it needs the
 * code that verifycodephone stored for it. Weather is looked up by the city code in the path.
 */
package standin;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in's search, tips, letters and weather answers, from data of its own and what clients send. */
public class ServiceData {

	final PortalData portal;
	final Random random = new Random();

	/** 爆料：分类和爆料，最新的在前；上传的附件 */
	public final Map<Integer, String> tipGroups = new LinkedHashMap<Integer, String>();
	public final List<JSONObject> tips = new ArrayList<JSONObject>();
	public final List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();

	/** 信件：部门、信件（最新的在前）、用户（登录名 → 密码的 md5）、短信验证码（会话 → 验证码） */
	public final Map<String, String> departments = new LinkedHashMap<String, String>();
	public final List<JSONObject> letters = new ArrayList<JSONObject>();
	public final Map<String, JSONObject> letterUsers = new LinkedHashMap<String, JSONObject>();
	public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();

	/** 天气：城市代码 → 城市、当天最高气温 */
	public final Map<String, Object[]> cities = new LinkedHashMap<String, Object[]>();

	ServiceData(PortalData portal) {
		this.portal = portal;
		tipGroups.put(1, "城建");
		tipGroups.put(2, "交通");
		for (int n = 1; n <= 14; n++) {
			tip(1 + n % 2, "爆料" + n, "路灯坏了" + n + "#_jmportal_#建设路" + n + "号", "device-" + n);
		}
		departments.put("11", "住建局");
		departments.put("12", "交通局");
		JSONObject user = json("userid", "u1", "logid", "citizen", "name", "张三", "phone", "13800000000", "email", "zs@example.com");
		letterUsers.put("citizen", user);
		cities.put("101010100", new Object[] { "北京", 8 });
		cities.put("101020100", new Object[] { "上海", 14 });
	}

	static JSONObject json(Object... pairs) {
		try {
			JSONObject o = new JSONObject();
			for (int i = 0; i < pairs.length; i += 2) {
				o.put((String) pairs[i], pairs[i + 1]);
			}
			return o;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String text) {
		try {
			StringBuilder out = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				out.append(String.format("%02x", b & 0xff));
			}
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private JSONObject tip(int group, String title, String content, String device) {
		JSONObject tip = json("id", 100 + tips.size(), "title", title, "content", content, "comment", "",
				"createtime", "2026-12-15 08:00:00", "picpath", "", "audiopath", "", "videopath", "", "audit", "0",
				"infoType", group, "deviceCode", device);
		tips.add(0, tip);
		return tip;
	}

	Object answer(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		case "obt_jsearch.jsp":
			return search(p);
		case "group.do":
			JSONArray groups = new JSONArray();
			for (Map.Entry<Integer, String> g : tipGroups.entrySet()) {
				groups.put(json("id", g.getKey(), "groupname", g.getValue()));
			}
			return groups;
		case "list.do":
		case "mylist.do":
			return tipList(p, "mylist.do".equals(name));
		case "submit.do":
			String content = p.getOrDefault("content", "");
			if (content.isEmpty() || !tipGroups.containsKey(Integer.valueOf(p.get("infoType")))) {
				return json("result", "fail");
			}
			JSONObject tip = tip(Integer.parseInt(p.get("infoType")), content.split("#_jmportal_#")[0], content, p.get("deviceCode"));
			return json("result", "success", "id", String.valueOf(tip.getInt("id")));
		case "upload.do":
			uploads.add(p);
			return json("result", "success", "size", p.get("").length());
		case "subObject.jsp":
			JSONArray group = new JSONArray();
			for (Map.Entry<String, String> d : departments.entrySet()) {
				group.put(json("groupid", d.getKey(), "groupname", d.getValue()));
			}
			return json("group", group);
		case "mailwrite.jsp":
			return writeLetter(p);
		case "getTransactList.jsp":
			return letterList(p);
		case "getTransactByid.jsp":
			return letterDetail(letter(p.get("transactid"), null));
		case "searchTransact.jsp":
			return letterDetail(letter(p.get("mailnumber"), p.get("querycode")));
		case "landed.jsp":
			JSONObject user = letterUsers.get(p.get("logid"));
			if (user == null || !md5("123456").equals(p.get("pwd"))) {
				return json("result", "false", "message", "用户名或密码错误");
			}
			return new JSONObject(user.toString()).put("result", "true");
		case "verifycodephone.jsp":
			if (!md5(p.getOrDefault("phone", "")).equals(p.get("strphone"))) {
				return json("result", "false", "message", "手机号校验失败");
			}
			String session = Long.toHexString(random.nextLong());
			String code = String.format("%04d", random.nextInt(10000));
			smsCodes.put(session, code);
			return json("result", "true", "message", "验证码已发送", "code", code, "sessionId", session);
		default:
			return null;
		}
	}

	Object weather(String path) throws JSONException {
		String code = path.substring(path.lastIndexOf('/') + 1, path.length() - ".html".length());
		Object[] city = cities.get(code);
		if (city == null) {
			return null;
		}
		int high = (Integer) city[1];
		if (path.contains("/sk/")) {
			return json("weatherinfo", json("city", city[0], "temp", String.valueOf(high - 3), "time", "10:00"));
		}
		String[] skies = { "晴", "多云", "阴", "小雨", "晴", "多云" };
		JSONObject info = json("city", city[0], "date_y", "2026年12月15日", "week", "星期二");
		for (int d = 1; d <= 6; d++) {
			info.put("temp" + d, (high + d) + "℃~" + (high + d - 8) + "℃").put("weather" + d, skies[d - 1]).put("wind" + d, "北风3-4级");
			info.put("img" + (2 * d - 1), String.valueOf(d));
		}
		return json("weatherinfo", info);
	}

	private JSONObject search(Map<String, String> p) throws JSONException {
		String keyword = p.getOrDefault("keyword", "");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (PortalData.Column c : portal.columns.values()) {
			for (PortalData.Article a : c.articles) {
				if (!keyword.isEmpty() && a.title.contains(keyword)) {
					found.add(json("titleId", a.id, "titleText", a.title, "resourceId", String.valueOf(c.id), "time", a.time,
							"url", portal.url("/web/article.html?id=" + a.id)));
				}
			}
		}
		return json("searchInfo", PortalServer.array(PortalServer.page(found, Integer.parseInt(p.getOrDefault("nowpage", "1")), 10)));
	}

	private JSONObject tipList(Map<String, String> p, boolean mine) throws JSONException {
		int type = Integer.parseInt(p.getOrDefault("infoType", "0"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject tip : tips) {
			if (mine ? tip.getString("deviceCode").equals(p.get("deviceCode")) : type == 0 || tip.getInt("infoType") == type) {
				list.add(tip);
			}
		}
		int page = Integer.parseInt(p.getOrDefault("pageno", "1"));
		int size = Integer.parseInt(p.getOrDefault("pagesize", "10"));
		return json("haveMore", list.size() > page * size, "brokeList", PortalServer.array(PortalServer.page(list, page, size)));
	}

	private JSONObject writeLetter(Map<String, String> p) throws JSONException {
		String session = p.get("session");
		if (session != null && !p.getOrDefault("code", "").equals(smsCodes.get(session))) {
			return json("result", "false", "message", "验证码错误");
		}
		if (p.getOrDefault("title", "").isEmpty() || p.getOrDefault("content", "").isEmpty()) {
			return json("result", "false", "message", "标题和内容不能为空");
		}
		String no = String.valueOf(20260000 + letters.size() + 1);
		String query = String.format("%06d", random.nextInt(1000000));
		letters.add(0, json("id", no, "querycode", query, "title", p.get("title"), "content", p.get("content"),
				"state", "0", "submitdate", "2026-12-15", "ispublic", p.getOrDefault("ispublic", "1"),
				"userid", p.getOrDefault("userid", ""), "sysid", p.getOrDefault("sysid", "")));
		return json("result", "true", "message", "提交成功", "transactno", no, "querycode", query);
	}

	private JSONObject letterList(Map<String, String> p) throws JSONException {
		String logid = p.get("logid");
		JSONObject user = logid == null ? null : letterUsers.get(logid);
		if (logid != null && (user == null || !md5("123456").equals(p.get("pwd")))) {
			return json("transactlist", new JSONArray());
		}
		String keyword = p.getOrDefault("keyword", "");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject letter : letters) {
			boolean visible = user == null ? "1".equals(letter.getString("ispublic")) : user.getString("userid").equals(letter.getString("userid"));
			if (visible && letter.getString("title").contains(keyword)) {
				list.add(json("id", letter.getString("id"), "title", letter.getString("title"), "state", letter.getString("state"),
						"submitdate", letter.getString("submitdate")));
			}
		}
		int page = Integer.parseInt(p.getOrDefault("pagenum", "1"));
		return json("transactlist", PortalServer.array(PortalServer.page(list, page, Integer.parseInt(p.getOrDefault("num", "15")))));
	}

	private JSONObject letter(String id, String queryCode) throws JSONException {
		for (JSONObject letter : letters) {
			if (letter.getString("id").equals(id) && (queryCode == null || letter.getString("querycode").equals(queryCode))) {
				return letter;
			}
		}
		return null;
	}

	private JSONObject letterDetail(JSONObject letter) throws JSONException {
		JSONArray out = new JSONArray();
		if (letter != null) {
			out.put(json("transactid", letter.getString("id"), "transactname", letter.getString("title"),
					"state", letter.getString("state"), "content", letter.getString("content"), "submitdate", letter.getString("submitdate")));
		}
		return json("transact", out);
	}
}
