/*
 * Fetches official weibo post lists and comment lists from the portal server, decodes them and
 * sends them to a Sina or Tencent parser chosen by the weibo type. Each post becomes an InfoEntity
 * and each comment a CommentEntity, and each one is written to the local database through InfoData
 * or WeiboCommentData unless a row with its id is already there. The public fetch methods return
 * only status strings such as "success" or "error". The parsed rows reach the rest of the app
 * through the database. The paging flag reaches it through the static havenext field, which
 * callers read after a fetch.
 */
package com.eldero.model.dataparser;

import android.text.TextUtils;
import android.util.Log;

import com.eldero.android.base.jmportal.activity.BaseActivity;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.ApiResponseDecoder;
import com.eldero.api.url.ApiUrls;
import com.eldero.model.blf.WeiboService;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dao.WeiboCommentData;
import com.eldero.model.entity.CommentEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.ResponseStringConverter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方微博数据解析类
 * 
 */
public class ParserGuanFangWeibo {

	/**
	 * Shared by every list and Tencent comment parse; it holds whatever the last response set, and
	 * is true when the server's "hasnext" is 0 (or a Sina page is full).
	 */
	public static boolean havenext = true;

	/**
	 * 获取微博列表
	 */
	public static String getWeiboInfo(String token, String openid, String openkey, int pagenum, int pagesize, int wbtype, String infoTemplateId) {
		// Type 3 is a column list, whose URL also carries infoTemplateId; types 1 and 2 share the
		// plain list URL and differ only in the parser used below.
		String url = null;
		if (wbtype == 3) {
			 url = ApiUrls.getInstance().getColumnWeiboListUrl(token, openid, openkey, pagenum, pagesize, infoTemplateId);
		} else {
			url = ApiUrls.getInstance().getWeiboListUrl(token, openid, openkey, pagenum, pagesize);
		}
		String jsonresult = ResponseStringConverter.getResponseString(url);
		jsonresult = ApiResponseDecoder.decode(jsonresult);
		// "outime" from the decoder marks a failed request; it is reported before any parsing is
		// tried.
		if ("outime".equals(jsonresult)) {
			return "error";
		}
		Log.i("weibo123", "微博栏目的json解析" + url);
		try {
			System.out.println("type==" + wbtype);
			if (wbtype == 1) {
				Log.i("weibo123", "官方微博   新浪微博json解析");
				parseSina(infoTemplateId, jsonresult);
			} else if (wbtype == 2) {
				parserTencent(infoTemplateId, jsonresult);
			} else {
				// A column response is an object whose "blogType" picks the parser and whose
				// "json" array holds the real payload as its first element; if "blogType" is
				// absent nothing is parsed and "success" is still returned.
				JSONObject json = new JSONObject(jsonresult);
				if (!json.isNull("blogType")) {
					int blogType = json.getInt("blogType");
					Log.i("weibo123", "微博栏目的json解析blogType" + blogType);
					if (blogType == 1) {
						parseSina(infoTemplateId, json.getJSONArray("json").get(0).toString());
					} else {
						// The first element is turned back into text because parserTencent takes a
						// string and parses it again.
						parserTencent(infoTemplateId, new JSONObject(json.getJSONArray("json").get(0).toString()).toString());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any parse error ends the whole call with "error", but posts stored before the
			// failure stay in the database.
			return "error";
		}
		return "success";
	}

	/**
	 * 腾讯微博获取数据解析类
	 * 
	 * @param infoTemplateId
	 * @param jsonresult
	 * @throws JSONException
	 */
	private static void parserTencent(String infoTemplateId, String jsonresult) throws JSONException {
		JSONObject object = new JSONObject(jsonresult);
		// Only a "msg" of "ok" is processed; any other value, or a missing "msg", returns without
		// touching havenext.
		if (!object.isNull("msg")) {
			String success = object.getString("msg");
			if (success.equals("ok")) {
				JSONObject json = object.getJSONObject("data");
				// Any nonzero "hasnext" ends paging.
				if (json.getInt("hasnext") == 0) {
					havenext = true;
				} else {
					havenext = false;
				}
				JSONArray array = json.getJSONArray("info");
				ArrayList<InfoEntity> arraylist = new ArrayList<InfoEntity>();
				if (array != null && array.length() > 0) {
					for (int i = 0, len = array.length(); i < len; i++) {
						// Each element is read again from its text into a new JSONObject before it
						// is handed on.
						JSONObject resultObj = new JSONObject(array.get(i).toString());
						// getQWeiboInfo stores each post as it is parsed.
						arraylist.add(getQWeiboInfo(resultObj, infoTemplateId));
					}
				}
			}
		}
	}

	/**
	 * 解析新浪微博
	 * 
	 * @param infoTemplateId
	 * @param jsonresult
	 * @throws JSONException
	 */
	private static void parseSina(String infoTemplateId, String jsonresult) throws JSONException {
		JSONArray jArray = new JSONArray(jsonresult);
		// A Sina page carries no "hasnext": a full page (as many posts as the list URLs ask for)
		// may have more after it, and a shorter one is the last.
		havenext = jArray.length() >= (NetworkUtil.isTablet(BaseActivity.appContext) ? 15 : 10);
		// A phone page of 10 posts leaves havenext true; one of 9 sets it false.
		ArrayList<InfoEntity> arraylist = new ArrayList<InfoEntity>();
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0, leng = jArray.length(); i < leng; i++) {
				JSONObject resultObj = jArray.getJSONObject(i);
				// getWeiboInfo stores each post in the database as it is parsed.
				arraylist.add(getWeiboInfo(resultObj, infoTemplateId));
			}
		}
	}

	/**
	 * 获取微博评论
	 * 
	 * @param infoTemplateId
	 */
	public static String getWeiboPinglun(String token, String openid, String infoid, int pagenum, int pagesize, int wbtype, String infoTemplateId) {
		
		// The comment URL is the same for both weibo types; wbtype only chooses the parser.
		String url = ApiUrls.getInstance().getWeiboCommentUrl(token, openid, infoid, pagenum, pagesize);
		String jsonresult = ResponseStringConverter.getResponseString(url);
		jsonresult = ApiResponseDecoder.decode(jsonresult);
		System.out.println(url);
		if ("outime".equals(jsonresult)) {
			return "error";
		}
		try {
			// Only type 1 is read as a Sina array; every other type, including the column type 3,
			// is read as a Tencent envelope.
			if (wbtype == 1) {
				getSinaCommentList(jsonresult, infoTemplateId);
			} else {
				JSONObject object = new JSONObject(jsonresult);
				if (!object.isNull("msg")) {
					String success = object.getString("msg");
					if (success.equals("ok")) {
						JSONObject json = object.getJSONObject("data");
						if (json.getInt("hasnext") == 0) {
							havenext = true;
						} else {
							havenext = false;
						}
						JSONArray array = json.getJSONArray("info");
						ArrayList<CommentEntity> arraylist = new ArrayList<CommentEntity>();
						if (array != null && array.length() > 0) {
							for (int i = 0, len = array.length(); i < len; i++) {
								JSONObject resultObj = new JSONObject(array.get(i).toString());
								// infoTemplateId is what is saved as each comment's info id.
								arraylist.add(getQWeiboPinglun(resultObj, infoTemplateId));
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "error";
		}
		return "success";
	}

	/**
	 * 解析腾讯微博信息
	 * 
	 * @param jsonObject1
	 * @return
	 */
	public static InfoEntity getQWeiboInfo(JSONObject jsonObject1, String infoTemplateId) {
		// A null object gives an empty entity that is not stored.
		if (jsonObject1 == null)
			return new InfoEntity();
		InfoEntity info = new InfoEntity();
		try {
			// For a post whose "type" is not 1, the nested "source" fills the origin, the original
			// text and the images; a top-level "image" read below overwrites those image fields.
			if (!jsonObject1.isNull("type") && jsonObject1.getInt("type") != 1 && !jsonObject1.isNull("source")) {
				JSONObject source = jsonObject1.getJSONObject("source");
				if (!source.isNull("from")) {
					info.setVc_weibofrom(source.getString("from"));
				}
				if (!source.isNull("origtext")) {
					info.setVc_infocontenttext(source.getString("origtext"));
				}
				if (!source.isNull("image")) {
					// Image URLs are joined with ";": ["a","b"] gives "a;b", and the thumbnail
					// becomes "a/220".
					StringBuffer sb = new StringBuffer();
					JSONArray array = source.getJSONArray("image");
					for (int i = 0; i < array.length(); i++) {
						if (i == 0) {
							sb.append(array.get(0).toString());
						} else {
							sb.append(";" + array.get(i).toString());
						}
					}
					info.setVc_infobigpic(sb.toString());
					// An empty image array makes get(0) throw; the exception is caught below, so
					// the entity is returned without being stored.
					info.setVc_infopic(array.get(0).toString() + "/220");
				}
			}
			if (!jsonObject1.isNull("nick")) {
				info.setVc_infofrom(jsonObject1.getString("nick"));
				info.setVc_infotitle(jsonObject1.getString("nick"));
			}
			if (!jsonObject1.isNull("id")) {
				info.setI_id(jsonObject1.getString("id"));
			}
			if (!jsonObject1.isNull("timestamp")) {
				// Appending "000" turns seconds into milliseconds: 1700000000 becomes
				// "1700000000000".
				info.setVc_infotime(jsonObject1.getInt("timestamp") + "000" + "");
			}
			if (!jsonObject1.isNull("text")) {
				info.setVc_infosubtext(jsonObject1.getString("text"));
			}
			if (!jsonObject1.isNull("head")) {
				String headUrl = jsonObject1.getString("head");
				if (!TextUtils.isEmpty(headUrl)) {
					// "/100" is added to the avatar URL, while post images get "/220".
					info.setHeadUrl(headUrl + "/100");
				}
			}
			if (!jsonObject1.isNull("image")) {
				StringBuffer sb = new StringBuffer();
				JSONArray array = jsonObject1.getJSONArray("image");
				for (int i = 0; i < array.length(); i++) {
					if (i == 0) {
						sb.append(array.get(0).toString());
					} else {
						sb.append(";" + array.get(i).toString());
					}
				}
				info.setVc_infobigpic(sb.toString());
				info.setVc_infopic(array.get(0).toString() + "/220");
			}
			info.setVc_infostatus("weibo");
			// infoTemplateId must be integer text, since it is parsed here before anything is
			// stored.
			int infoTemplateId2 = Integer.parseInt(infoTemplateId);
			info.setI_inforesourceid(infoTemplateId2);
			InfoData infoData = new InfoData(WeimenHuApp.a);
			// Rows are deduplicated by post id; an existing row is left as it is, not updated.
			if (!infoData.isExist(String.valueOf(info.getI_id()))) {
				infoData.insertInfo(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 解析新浪微博
	 * 
	 * @param jsonObject1
	 * @return
	 */
	public static InfoEntity getWeiboInfo(JSONObject jsonObject1, String infoTemplateId) {
		if (jsonObject1 == null) {
			return new InfoEntity();
		}
		InfoEntity info = new InfoEntity();
		try {
			// Retweet fields are read first, so a top-level "source" or "bmiddle_pic" below
			// replaces them, while the content text keeps the retweet's.
			if (!jsonObject1.isNull("retweeted_status")) {
				Log.i("weibo123", "!jsonObject1.isNull(retweeted_status)");
				JSONObject json = jsonObject1.getJSONObject("retweeted_status");
				if (!json.isNull("text")) {
					info.setVc_infocontenttext(json.getString("text"));
				}
				if (!json.isNull("source")) {
					info.setVc_weibofrom(json.getString("source"));
				}
				if (!json.isNull("bmiddle_pic")) {
					info.setVc_infopic(json.getString("bmiddle_pic"));
				}
			}
			if (!jsonObject1.isNull("pic_urls")) {
				JSONArray jArray = jsonObject1.getJSONArray("pic_urls");
				if (jArray != null && jArray.length() > 0) {
					String pic_url = "";
					for (int i = 0; i < jArray.length(); i++) {
						System.out.println("array.length()==" + jArray.length());
						JSONObject obj = new JSONObject(jArray.get(i).toString());
						if (!obj.isNull("thumbnail_pic")) {
							// No separator is added after the last entry, so two thumbnails give
							// "t1;t2".
							if (i == jArray.length() - 1) {
								pic_url = pic_url + obj.getString("thumbnail_pic");
							} else {
								pic_url = pic_url + obj.getString("thumbnail_pic") + ";";
							}
						}
					}
					System.out.println("pic_url==" + pic_url);
					info.setVc_infobigpic(pic_url);
				}
			}
			if (!jsonObject1.isNull("source")) {
				info.setVc_weibofrom(jsonObject1.getString("source"));
			}
			if (!jsonObject1.isNull("text")) {
				info.setVc_infosubtext(jsonObject1.getString("text"));
			}
			if (!jsonObject1.isNull("bmiddle_pic")) {
				info.setVc_infopic(jsonObject1.getString("bmiddle_pic"));
			}
			if (!jsonObject1.isNull("created_at")) {
				String time = jsonObject1.getString("created_at");
				// The time is stored as the text of whatever WeiboService.formatTime returns.
				info.setVc_infotime(WeiboService.formatTime(time) + "");
			}
			if (!jsonObject1.isNull("id")) {
				info.setI_id(jsonObject1.getString("id"));
			}
			if (!jsonObject1.isNull("user")) {
				JSONObject userjSonobject = new JSONObject(jsonObject1.getString("user"));
				if (!userjSonobject.isNull("name")) {
					info.setVc_infofrom(userjSonobject.getString("name"));
					info.setVc_infotitle(userjSonobject.getString("name"));
				}
				if (!userjSonobject.isNull("profile_image_url")) {
					String headUrl = userjSonobject.getString("profile_image_url");
					if (!TextUtils.isEmpty(headUrl)) {
						info.setHeadUrl(headUrl);
					}
				}
			}
			// As in the Tencent path, a numeric infoTemplateId is required before the post is
			// saved.
			int infoTemplateId2 = Integer.parseInt(infoTemplateId);
			info.setI_inforesourceid(infoTemplateId2);
			info.setVc_infostatus("weibo");
			InfoData infoData = new InfoData(WeimenHuApp.a);
			if (!infoData.isExist(String.valueOf(info.getI_id()))) {
				infoData.insertInfo(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the entity is returned unsaved and the log line below is skipped.
			return info;
		}
		Log.i("weibo123", "weibo123" + info.toString());
		return info;
	}

	/**
	 * 获取腾讯微博评论列表数据
	 * 
	 * @param jsonObject1
	 * @param infoid
	 * @return
	 */
	public static CommentEntity getQWeiboPinglun(JSONObject jsonObject1, String infoid) {
		// The database helper is made before the null check, so it is created even for a null
		// object.
		WeiboCommentData comdata = new WeiboCommentData(WeimenHuApp.a);
		if (jsonObject1 == null)
			return new CommentEntity();
		CommentEntity comment = new CommentEntity();
		try {
			// A missing "type" throws here, so the comment is returned empty and is not stored.
			System.out.println(jsonObject1.getString("type"));
			if (!jsonObject1.isNull("nick")) {
				comment.setComment_name(jsonObject1.getString("nick"));
			}
			if (!jsonObject1.isNull("timestamp")) {
				// Seconds are multiplied as a long to get milliseconds: 1700000000 gives
				// "1700000000000".
				comment.setComment_time(jsonObject1.getLong("timestamp") * 1000 + "");
			}
			if (!jsonObject1.isNull("text")) {
				comment.setComment_text(jsonObject1.getString("text"));
			}
			if (!jsonObject1.isNull("id")) {
				comment.setComment_id(jsonObject1.getString("id"));
			}
			comment.setComment_infoid(infoid);
			// Comments are deduplicated by id, so a repeated comment keeps its first stored row.
			if (!comdata.isExist(comment.getComment_id())) {
				comdata.insertCommentInfo(comment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comment;
	}

	/**
	 * 返回新浪微博的评论列表数据
	 * 
	 * @param jsonresult
	 * @param infoid
	 * @return
	 * @throws JSONException
	 */
	private static ArrayList<CommentEntity> getSinaCommentList(String jsonresult, String infoid) throws JSONException {
		WeiboCommentData comdata = new WeiboCommentData(WeimenHuApp.a);
		// A Sina comment response is a bare array, and havenext is not changed here.
		JSONArray jArray = new JSONArray(jsonresult);
		ArrayList<CommentEntity> arraylist = new ArrayList<CommentEntity>();
		for (int i = 0; i < jArray.length(); i++) {
			CommentEntity comment = new CommentEntity();
			JSONObject json = new JSONObject(jArray.get(i).toString());
			if (!json.isNull("id"))
				comment.setComment_id(json.getString("id"));
			if (!json.isNull("text"))
				comment.setComment_text(json.getString("text"));
			if (!json.isNull("user")) {
				JSONObject userObject = new JSONObject(json.getString("user"));
				if (!userObject.isNull("name"))
					comment.setComment_name(userObject.getString("name"));
				// The comment time is taken from the nested user's "created_at", not from the
				// comment itself.
				if (!userObject.isNull("created_at"))
					comment.setComment_time(WeiboService.formatTime(userObject.getString("created_at")) + "");
			}
			comment.setComment_infoid(infoid);
			if (!comdata.isExist(comment.getComment_id())) {
				comdata.insertCommentInfo(comment);
			}
			arraylist.add(comment);
		}
		return arraylist;
	}

	/**
	 * 判断微博是否已经绑定,获取微博用户昵称
	 * 
	 * @return
	 */
	public static String getWeiboName() {
		String jsonresult = null;
		// The variable holds the URL first and then the decoded response.
		jsonresult = ApiUrls.getInstance().getWeiboNameUrl();
		jsonresult = ResponseStringConverter.getResponseString(jsonresult);
		jsonresult = ApiResponseDecoder.decode(jsonresult);
		if ("outime".equals(jsonresult)) {
			return "error";
		}
		try {
			JSONObject object = new JSONObject(jsonresult);
			// An "errorCode" is returned in place of the name, so callers must tell codes from
			// nicknames; a failed request gives "error" and a non-JSON body gives "notjson".
			if (!object.isNull("errorCode")) {
				return object.getString("errorCode");
			} else {
				return object.getString("name");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "notjson";
		}
	}

	/**
	 * 获取错误code
	 * 
	 * @param jsonresult
	 * @return
	 */
	public static int getErrorCode(String jsonresult) {
		try {
			JSONObject object = new JSONObject(jsonresult);
			// 2 is the result when "errcode" is absent and also when the text is not valid JSON.
			int errorcode = 2;
			if (!object.isNull("errcode")) {
				errorcode = object.getInt("errcode");
			}
			return errorcode;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 2;
	}
}
