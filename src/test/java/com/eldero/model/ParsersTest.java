/*
 * Feeds each parser hand-written JSON and checks both what it returns and what it leaves behind:
 * rows in the DAOs, shared preferences, and static fields such as havemore, isNext and numtext
 * that callers read after parsing. Titles and bodies are sent Base64-encoded through b64. Parsers
 * that write rows rely on the fresh database from setUp, and those that consult stored state, such
 * as checked push sorts or held resources, have that state inserted first.
 */
package com.eldero.model;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.eldero.TestSupport;
import com.eldero.android.base.jmportal.activity.Infolist;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.blf.OfflineStartDownloadService;
import com.eldero.model.dao.OffLineInfoData;
import com.eldero.model.dao.OffLineParserInfoList;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dao.PushSortsData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.*;
import com.eldero.model.entity.*;

/** Each parser turns the server's JSON into the rows and entities its callers read. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
	}

	/**
	 * UTF-8 text as unwrapped Base64, the form the parsers decode back to the original text, as
	 * the assertions on titles and bodies show.
	 */
	private static String b64(String text) throws Exception {
		return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
	}

	@Test
	public void splashGuidePicturesAndSiteSwitches() throws Exception {
		ArrayList<SplashEntity> pics = ParserSplash.parserSplash("{\"siteVersion\":\"4\",\"guidePic1\":\"http://h/1.jpg\",\"title1\":\""
				+ b64("欢迎") + "\"}");
		// One guide picture gives one entry, siteVersion 4 lands in numtext, and an empty object
		// gives an empty list rather than an error.
		assertEquals(1, pics.size());
		assertEquals("欢迎", new String(pics.get(0).getInfoTitle()));
		assertEquals(4, ParserSplash.numtext);
		assertEquals(0, ParserSplash.parserSplash("{}").size());

		SharedPreferences prefs = WeimenHuApp.appContext.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
		// A function entry with resourceType -2 and state 1 is stored as newMessage "1"; weibotype
		// and sitename are copied into the preferences as they come.
		ParserSplash.parserState(prefs, "{\"weibotype\":2,\"sitename\":\"门户\",\"function\":[{\"resourceType\":\"-2\",\"state\":\"1\"}]}");
		assertEquals(2, prefs.getInt("weibotype", 0));
		assertEquals("门户", prefs.getString("sitename", ""));
		assertEquals("1", prefs.getString("newMessage", ""));
	}

	@Test
	public void pushListSortsAndDetail() throws Exception {
		ArrayList<PushListEntity> list = new ParserPushList().parserPushListJson("{\"havemore\":1,\"pushInfos\":[{\"infoId\":\"3\",\"source\":\"s\","
				+ "\"infoTitle\":\"t\",\"subtext\":\"st\",\"content\":\"c\",\"infoUrl\":\"u\",\"infoTime\":\"9\",\"infoType\":\"1\","
				+ "\"attachment\":[{\"url1\":\"a\"},{\"url2\":\"b\"}]}]}");
		assertEquals("t", list.get(0).getInfoTitle());
		// Each attachment object contributes its one url, so two objects give two image urls;
		// havemore is left in a static field for the caller.
		assertEquals(2, list.get(0).getImgUrls().size());
		assertEquals(1, ParserPushList.havemore);

		ParserPushSorts.parserSorts("{\"uuid\":\"U\",\"classfications\":[{\"id\":\"5\",\"name\":\"city\",\"orderId\":\"1\",\"state\":\"1\"}]}",
				WeimenHuApp.appContext);
		PushSortsData sorts = new PushSortsData(WeimenHuApp.appContext);
		assertEquals("5", sorts.getSort());
		assertEquals("U", ParserPushSorts.uuidFromServer);

		// The detail's classficationId 5 must be a checked sort: after unchecking 5 the same JSON
		// parses to null, and the reply "outime" also gives null.
		String detail = "{\"info\":[{\"infoId\":\"8\",\"infoTitle\":\"t\",\"infoTime\":\"1\",\"infoType\":\"4\",\"classficationId\":\"5\","
				+ "\"attachment\":[{\"url1\":\"p1\"}]}]}";
		PushDetailsEntity push = ParserPush.parserInfo(detail, WeimenHuApp.appContext);
		assertEquals("p1", push.getAttachment().get(0));
		sorts.updateSortNotChecked("5");
		assertNull(ParserPush.parserInfo(detail, WeimenHuApp.appContext));
		assertNull(ParserPush.parserInfo("outime", WeimenHuApp.appContext));
	}

	@Test
	public void tipsListSplitsTheAddressAndRejectsBrokenJson() throws Exception {
		// The content is split on the #_jmportal_# marker into text and address, and createtime is
		// cut to its date.
		ArrayList<RevelationListEntity> tips = ParserRevelationList.parserRevelationList("{\"haveMore\":true,\"brokeList\":[{\"id\":1,"
				+ "\"content\":\"road broken#_jmportal_#North street\",\"createtime\":\"2014-01-01 10:00\"}]}");
		assertEquals("road broken", tips.get(0).getContent());
		assertEquals("North street", tips.get(0).getAddress());
		assertEquals("2014-01-01", tips.get(0).getCreatetime());
		assertTrue(ParserRevelationList.haveMore);
		// Unlike ParserPush, this parser throws JSONException on an unparseable reply.
		try {
			ParserRevelationList.parserRevelationList("outime");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void lettersKeepTheirCodesOnlyWhenBothCome() {
		ParserHuDongPlatform parser = new ParserHuDongPlatform();
		// Only the true result carrying both codes stores a row; the false reply adds none, so one
		// row remains.
		HudongPlatformSubmitEntity sent = parser.parserSubmitFile("{\"result\":\"true\",\"message\":\"ok\",\"transactno\":\"T1\",\"querycode\":\"Q1\"}");
		assertEquals("T1", sent.getSubmitTransactno());
		parser.parserSubmitFile("{\"result\":\"false\",\"message\":\"no\"}");
		assertEquals(1, new com.eldero.model.dao.HuDongPlatformData(WeimenHuApp.appContext).getFileCode().size());
		assertEquals("Tom", parser.getUser("{\"result\":\"true\",\"userid\":\"1\",\"logid\":\"t\",\"name\":\"Tom\",\"phone\":\"1\",\"email\":\"e\"}").getUserName());
		// An entry with only an id is still listed, giving 2.
		assertEquals(2, parser.getFileList("{\"transactlist\":[{\"id\":\"1\",\"title\":\"a\",\"state\":\"0\",\"submitdate\":\"d\"},{\"id\":\"2\"}]}").size());
		assertEquals(1, parser.getBuMenList("{\"group\":[{\"groupid\":\"1\",\"groupname\":\"office\"}]}").size());
	}

	@Test
	public void offlineListKeepsTheSourceAndIsNext() throws Exception {
		// isnext 0 clears isNext; the source and the decoded body are stored under resource 9 with
		// list type r.
		com.eldero.model.dao.OffLineParserInfoList.parserInfo("{\"isnext\":0,\"resource\":[{\"resourceId\":9,\"resourceTitle\":["
				+ "{\"titleId\":\"90\",\"titleText\":\"t\",\"source\":\"daily\",\"titleContent\":\"" + b64("正文") + "\"}]}]}", "r");
		OffLineInfoEntity stored = new com.eldero.model.dao.OffLineInfoData(WeimenHuApp.appContext).getInfoById("9", 10, 1, "r").get(0);
		assertEquals("daily", stored.getSource());
		assertEquals("正文", stored.getVc_infocontenttext());
		assertFalse(com.eldero.model.dao.OffLineParserInfoList.isNext);
	}

	@Test
	public void mapMarkersFromTheCloudSearch() {
		// location is read as [longitude, latitude], so 32.05 becomes the latitude; contents given
		// as a string instead of an array yields an empty list.
		ArrayList<CloudSearch> marks = new ParserCloudSearch().getBiaojilist("{\"contents\":[{\"title\":\"网点\",\"location\":\"[118.78,32.05]\"}]}");
		assertEquals(32.05f, marks.get(0).getLatitude(), 0.001f);
		assertEquals(0, new ParserCloudSearch().getBiaojilist("{\"contents\":\"\"}").size());
	}

	@Test
	public void subscribableColumnsShowWhetherTheyAreSubscribed() throws Exception {
		// Resource 21 is already stored, so the app column 21 is marked subscribed and the news
		// column 22 is not.
		ResourceEntity held = new ResourceEntity();
		held.setI_id(21);
		new ResourceData(WeimenHuApp.appContext).insertRes(held);
		String json = "{\"resource\":[{\"havemore\":\"1\",\"appresource\":[{\"resourceId\":21,\"resourceName\":\"app\"}],"
				+ "\"newsresource\":[{\"resourceId\":22,\"resourceName\":\"news\"}]}]}";
		ArrayList<SubEntity> page1 = ParserResSub.parserInfo(json, 1);
		assertEquals(2, page1.size());
		assertTrue(page1.get(0).isSub());
		assertFalse(page1.get(1).isSub());
		// The same JSON asked for page 2 yields 1 entry instead of 2.
		assertEquals(1, ParserResSub.parserInfo(json, 2).size());
		assertEquals("1", ParserResSub.havemore);
	}

	@Test
	public void sceneListPurgesAColumnWhoseKeyChanged() throws Exception {
		ResourceEntity column = new ResourceEntity();
		column.setI_id(40);
		new ResourceData(WeimenHuApp.appContext).insertRes(column);
		ParserSceneModelInfoList.parserSeneModelInfo("{\"isnext\":1,\"resource\":[{\"resourceId\":40,\"key\":\"k1\",\"resourceTitle\":["
				+ "{\"titleId\":\"1\",\"titleText\":\"old\",\"titleContent\":\"" + b64("body") + "\"}]}]}", "r");
		InfoData info = new InfoData(WeimenHuApp.appContext);
		assertTrue(info.isExist("1"));
		assertEquals("body", info.getInfoById("40", 10, 1, "r").get(0).getVc_infocontenttext());
		assertTrue(ParserSceneModelInfoList.isNext);
		// The second reply for column 40 carries key k2 instead of k1, so the stored title 1 is
		// purged and title 2 stored.
		ParserSceneModelInfoList.parserSeneModelInfo("{\"isnext\":0,\"resource\":[{\"resourceId\":40,\"key\":\"k2\",\"resourceTitle\":["
				+ "{\"titleId\":\"2\",\"titleText\":\"new\"}]}]}", "r");
		assertFalse(info.isExist("1"));
		assertTrue(info.isExist("2"));
	}

	/** One column's two titles; the second has no picture. */
	private static String twoTitles(String idField, int column, String key) {
		// idField lets the column be named resourceId or resourId; title ids are the column number
		// followed by 1 or 2, so column 91 gives 911 and 912.
		return "{\"isnext\":0,\"resource\":[{\"" + idField + "\":" + column + ",\"key\":\"" + key + "\",\"resourceTitle\":["
				+ "{\"titleId\":\"" + column + "1\",\"titleText\":\"a\",\"time\":\"2\",\"imageUrl\":\"a.png\"},"
				+ "{\"titleId\":\"" + column + "2\",\"titleText\":\"b\",\"time\":\"1\"}]}]}";
	}

	/**
	 * Returns null when no row has the id, so a missing row fails the assertion differently from
	 * an empty picture.
	 */
	private static String pictureOf(List<? extends InfoEntity> rows, String id) {
		for (InfoEntity row : rows) {
			if (id.equals(row.getI_id())) {
				return row.getVc_infopic();
			}
		}
		return null;
	}

	@Test
	public void aTitleWithoutAPictureTakesNoneFromTheTitleBefore() throws Exception {
		ParserInfoList.parserInfo(twoTitles("resourceId", 91, "k"), "r");
		ParserSceneModelInfoList.parserSeneModelInfo(twoTitles("resourceId", 92, "k"), "r");
		OffLineParserInfoList.parserInfo(twoTitles("resourceId", 93, "k"), "r");
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Its rows appear later than the call returns, so the test waits until row 942 exists
		// before reading.
		new OfflineStartDownloadService(activity).Parserdownloadinfo(twoTitles("resourceId", 94, "k"));
		OffLineInfoData offline = new OffLineInfoData(WeimenHuApp.appContext);
		TestSupport.waitFor(() -> offline.isExist("942"));
		InfoData info = new InfoData(WeimenHuApp.appContext);
		// All four parsing paths must store a.png for title x1 and an empty picture for x2.
		for (int column = 91; column <= 94; column++) {
			List<InfoEntity> rows = info.getInfoById(String.valueOf(column), 10, 1, "r");
			assertEquals("a.png", pictureOf(rows, column + "1"));
			assertEquals("", pictureOf(rows, column + "2"));
		}

		// a column list ("c") names its column resourId; a changed key still stores its titles
		Infolist.firstInfoKey = "old";
		// firstInfoKey is static, so it is set to a key unlike the reply's and reset in finally to
		// keep it from reaching other tests.
		try {
			ParserInfoList.parserInfo(twoTitles("resourId", 95, "new"), "c");
		} finally {
			Infolist.firstInfoKey = null;
		}
		assertEquals("", pictureOf(info.getInfoById("95", 10, 1, "c"), "952"));
	}
}
