/*
 * Drives the app's background services through their public calls against PortalServer.shared(),
 * checking both the data the services keep and the Messages they post. Each service gets an Inbox,
 * a Handler that stores a copy of everything posted to it. Inbox.last settles pending work before
 * it reads, so it doubles as the wait after an asynchronous execute(). setUp gives every test a
 * fresh database, a reset server and an empty Inbox. whileStopped and whileAnswering briefly
 * replace the server with silence or with one fixed body to reach the failure paths, and always
 * restart it afterwards.
 */
package com.eldero.model;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioGroup;

import com.eldero.TestSupport;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.api.AppPaths;
import com.eldero.api.url.ApiUrls;
import com.eldero.api.url.FileUploader;
import com.eldero.model.blf.*;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.ParserWeather;
import com.eldero.model.entity.*;
import com.eldero.platform.util.ResponseStringConverter;
import com.eldero.weather.CityCodes;
import com.eldero.weather.WeekdayNames;

import standin.PortalServer;

/** The services with no screen, run through their public calls against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/** Collects what a service posts. */
	static class Inbox extends Handler {
		/**
		 * Messages in arrival order. Tests read the newest through last(), or compare size() to
		 * prove that nothing was posted.
		 */
		final List<Message> got = new ArrayList<Message>();

		@Override
		public void handleMessage(Message msg) {
			// The looper may recycle the posted Message once handleMessage returns, so a copy is
			// stored. The bundle is set on the copy so that getData() still returns what the
			// service attached, such as the SMS code and sessionId.
			Message copy = Message.obtain(msg);
			copy.setData(msg.getData());
			got.add(copy);
		}

		/**
		 * Throws IndexOutOfBoundsException when nothing was posted, since the index is then -1. A
		 * call made only to wait therefore also checks that some message arrived.
		 */
		Message last() {
			TestSupport.settle(0);
			return got.get(got.size() - 1);
		}
	}

	private Inbox inbox;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		inbox = new Inbox();
	}

	private static void whileStopped(Runnable run) throws Exception {
		// Requests made while the server is stopped fail to connect, which reaches each service's
		// network-failure branch.
		PortalServer.shared().stop();
		try {
			run.run();
			// Settles inside the try so that asynchronous requests still find the server down.
			// Settling after the restart could let them succeed.
			TestSupport.settle(0);
		} finally {
			// In finally, so an exception from run still leaves the server running for later
			// tests.
			PortalServer.shared().start();
		}
	}

	/** The portal's address answers every request with body. */
	private static void whileAnswering(String body, Runnable run) throws Exception {
		// The replacement binds the same port, so the services keep their configured address. The
		// port is the digits after the last colon of host(), and the shared server is stopped
		// first so that port is free.
		String host = PortalServer.shared().host();
		PortalServer.shared().stop();
		com.sun.net.httpserver.HttpServer other = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress("127.0.0.1", Integer.parseInt(host.substring(host.lastIndexOf(':') + 1))), 0);
		// One context at "/" matches every path, so every endpoint answers 200 with the same body.
		other.createContext("/", exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		other.start();
		try {
			run.run();
			TestSupport.settle(0);
		} finally {
			other.stop(0);
			PortalServer.shared().start();
		}
	}

	@Test
	public void keywordSearch() throws Exception {
		// Column 101 titles are "头条第n条" for n from 1 to 23, newest first. "头条第2" matches n = 2 and
		// n = 20 to 23, five in all with 23 first, so the trailing space must not block the match.
		MainSearchService.KeyWord search = new MainSearchService().new KeyWord("头条第2 ", 1, inbox);
		search.execute();
		assertEquals(123, inbox.last().what);
		assertEquals(5, search.getSearch().size());
		assertEquals("头条第23条", search.getSearch().get(0).getTitleText());
		// Page 1 holds n = 23 down to 14, so page 2 is full and starts at 13.
		MainSearchService.KeyWord second = new MainSearchService().new KeyWord("头条", 2, inbox);
		second.execute();
		inbox.last();
		assertEquals(10, second.getSearch().size());
		assertEquals("头条第13条", second.getSearch().get(0).getTitleText());
		// 456 is reported both for an unreachable server and for a body that is not the expected
		// JSON.
		whileStopped(() -> new MainSearchService().new KeyWord("头条", 1, inbox).execute());
		assertEquals(456, inbox.last().what);
		whileAnswering("<html>busy</html>", () -> new MainSearchService().new KeyWord("头条", 1, inbox).execute());
		assertEquals(456, inbox.last().what);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tipsCategoriesListsSubmitAndUpload() throws Exception {
		RevelationService service = new RevelationService(inbox);
		service.new GetSortList().execute();
		Message sorts = inbox.last();
		assertEquals(123, sorts.what);
		ArrayList<RevelationSortsEntity> groups = (ArrayList<RevelationSortsEntity>) sorts.obj;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RadioGroup tabs = new RadioGroup(activity);
		tabs.addView(new android.widget.RadioButton(activity));
		service.initRadioGroup(tabs, activity, groups);
		assertEquals(3, tabs.getChildCount());

		service.new GetRevelationList(0, 1).execute();
		assertEquals(10, ((ArrayList<RevelationListEntity>) inbox.last().obj).size());
		service.new GetRevelationList(2, 1).execute();
		assertEquals(7, ((ArrayList<RevelationListEntity>) inbox.last().obj).size());

		// The text after "#_jmportal_#" becomes the tip's address, as the listing below shows.
		// That listing is newest first, so the new tip is at index 0.
		service.new SubmitRevelation(2, "井盖丢失#_jmportal_#中山路").execute();
		Message sent = inbox.last();
		assertEquals(456, sent.what);
		service.new GetRevelationList(2, 1).execute();
		RevelationListEntity mine = ((ArrayList<RevelationListEntity>) inbox.last().obj).get(0);
		assertEquals("中山路", mine.getAddress());
		// An empty tip is refused with 111 instead of the 456 a successful submit posts.
		service.new SubmitRevelation(2, "").execute();
		assertEquals(111, inbox.last().what);

		File photo = new File(AppPaths.ROOT_PATH, "tip.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		HashMap<String, String> fields = new HashMap<String, String>();
		// The id from the submit's success message ties the upload to that tip.
		fields.put("id", (String) sent.obj);
		fields.put("content", "井盖丢失");
		String answer = FileUploader.uploadFiles(new File[] { photo }, ApiUrls.serverHost + "/plugins/broke/upload.do", fields);
		assertTrue(answer.contains("success"));
		String upload = PortalServer.shared().data.services.uploads.get(0).get("");
		assertTrue(upload.contains("name=\"id\""));
		// The recorded body is turned back into bytes one char per byte and decoded as UTF-8. The
		// Chinese field survives this only if it was sent as UTF-8.
		assertTrue(new String(upload.getBytes("ISO-8859-1"), "UTF-8").contains("井盖丢失"));

		whileStopped(() -> service.new GetSortList().execute());
		// GetSortList reports both failure kinds with what 0, not the search's 456.
		assertEquals(0, inbox.last().what);
		whileAnswering("{\"error\":\"busy\"}", () -> service.new GetSortList().execute());
		assertEquals(0, inbox.last().what);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void lettersSubmitListLookUpAndLogin() throws Exception {
		// This service reports in arg1 rather than what: 111 submit, 222 public list, 223 own
		// list, 444 lookup, 555 login.
		HuDongPlatformService service = new HuDongPlatformService(WeimenHuApp.appContext, inbox);
		service.getBuMenList();
		assertEquals(2, ((ArrayList<HuDongPlatformBuMenEntity>) inbox.last().obj).size());

		Bundle letter = new Bundle();
		// Every field starts as "1"; userid, title and content are overwritten below.
		for (String key : new String[] { "sysid", "ispublic", "name", "mphone", "email", "code", "groupid", "filepath", "userid" }) {
			letter.putString(key, "1");
		}
		letter.putString("userid", "");
		letter.putString("title", "路灯 不亮");
		letter.putString("content", "建设路的路灯坏了");
		service.submitFile(letter);
		HudongPlatformSubmitEntity sent = (HudongPlatformSubmitEntity) inbox.last().obj;
		assertEquals(111, inbox.last().arg1);
		assertEquals(1, service.getFileCodeList().size());

		Bundle list = new Bundle();
		list.putString("from", "public");
		list.putString("sysid", "1");
		list.putString("pwd", "");
		list.putString("pagenum", "1");
		// The keyword, space included, is a substring of the title "路灯 不亮".
		list.putString("keyword", "灯 不");
		service.getFileList(list);
		assertEquals(222, inbox.last().arg1);
		assertEquals("路灯 不亮", ((ArrayList<HuDongPlatformFileEntity>) inbox.last().obj).get(0).getFileTitle());
		// The transaction number and query code come from the submit's reply, so these lookups
		// find the letter just sent.
		service.getFileContent(sent.getSubmitTransactno(), "1");
		assertTrue(((String) inbox.last().obj).contains("建设路的路灯坏了"));
		service.searchFile(sent.getSubmitTransactno(), sent.getSubmitQuerycode(), "1");
		assertEquals(444, inbox.last().arg1);
		assertTrue(((String) inbox.last().obj).contains("路灯 不亮"));

		service.userlogin("citizen", "123456");
		assertEquals(555, inbox.last().arg1);
		assertTrue(service.isLogin());
		// The reply bundle carries the code and sessionId used by the next submit. The same
		// session with a different code gives "false".
		service.getyanzhengma("13800000000");
		Bundle sms = inbox.last().getData();
		letter.putString("userid", "u1");
		letter.putString("title", "噪音扰民");
		letter.putString("code", sms.getString("code"));
		service.submitFile(letter, sms.getString("sessionId"));
		assertEquals("true", ((HudongPlatformSubmitEntity) inbox.last().obj).getSubmitResult());
		letter.putString("code", "wrong");
		service.submitFile(letter, sms.getString("sessionId"));
		assertEquals("false", ((HudongPlatformSubmitEntity) inbox.last().obj).getSubmitResult());
		list.putString("from", "mine");
		list.putString("logid", "citizen");
		list.putString("pwd", "123456");
		list.putString("keyword", "噪音");
		service.getFileList(list);
		assertEquals(223, inbox.last().arg1);
		assertEquals(1, ((ArrayList<HuDongPlatformFileEntity>) inbox.last().obj).size());
		service.Logout();
		assertFalse(service.isLogin());

		// A failed department lookup posts nothing, so the message count is compared instead of
		// the newest message.
		int before = inbox.got.size();
		whileStopped(() -> service.getBuMenList());
		assertEquals(before, inbox.got.size());
	}

	@Test
	public void sceneColumnTakesItsMediaFromTheAppBody() throws Exception {
		ResourceEntity scene = new ResourceEntity();
		scene.setI_id(601);
		scene.setVc_type("1");
		scene.setVc_contenttype("2");
		// Resource 601 is stored with its child 602 so that getSonRes(601) finds exactly one
		// child.
		new ResourceData(WeimenHuApp.appContext).insertRes(scene);
		ResourceEntity son = new ResourceEntity();
		son.setI_id(602);
		son.setI_parresourceid(601);
		new ResourceData(WeimenHuApp.appContext).insertRes(son);
		SceneModelService service = new SceneModelService(inbox);
		service.new GetMoreCate("601", "", "").execute();
		assertEquals(123, inbox.last().what);
		InfoEntity first = new InfoData(WeimenHuApp.appContext).getInfoById("601", 10, 1, "c").get(0);
		// The stored big picture is the imgPath the server's app body gives for resource 601.
		assertTrue(first.getVc_infobigpic().endsWith("/pics/2e8b57.png"));
		assertEquals(1, service.getSonRes(601).size());
		new InfoListService(inbox).new GetInfo("101", "", "", "", "", 0, 1, "r").execute();
		// Called only to wait for the first list before the second starts.
		inbox.last();
		new InfoListService(inbox).new GetInfo1("601", "", "", "", "", 0, 1, "r").execute();
		assertEquals(456, inbox.last().what);
		// isNext is static, so it reflects the last list loaded. Column 601's three articles fit
		// on one page.
		assertFalse(InfoListService.isNext);
		assertEquals("http://v/1.mp4", service.getVideoPathFromHTML("<div id='vedio_path' style=''><a href='http://v/1.mp4'>"));
		whileStopped(() -> service.new GetMoreCate("601", "", "").execute());
		assertEquals(0, inbox.last().what);
	}

	@Test
	public void settingsClearTheCacheCollectionsAndStoreTheFontSize() throws Exception {
		InfoData info = new InfoData(WeimenHuApp.appContext);
		OffLineInfoEntity article = new OffLineInfoEntity();
		// Id "5" is stored both as an offline item and as a collection, so the effects of the two
		// clears can be told apart.
		article.setI_id("5");
		info.insertInfo(article);
		new CollectionData(WeimenHuApp.appContext).insertCollection(article);
		new File(AppPaths.cacheDir).mkdirs();
		// Article 10123 is the 23rd of column 101; fetching it writes its cache file.
		new OffLineContentService().getArtContent(101, "10123", "", 0);
		assertTrue(new File(com.eldero.textutil.FileUtils.getCachePath(101, "10123")).exists());
		new SettingService(inbox).new ClearCache().execute();
		assertEquals(789, inbox.last().what);
		assertFalse(info.isExist("5"));
		assertFalse(new File(AppPaths.cacheDir).exists());
		assertFalse(new File(com.eldero.textutil.FileUtils.getCachePath(101, "10123")).exists());
		assertTrue(new CollectionData(WeimenHuApp.appContext).isExist("5"));
		// This SettingService has no handler to post to, so an explicit settle is the only wait.
		new SettingService().new ClearMainCache().execute();
		TestSupport.settle(0);
		assertFalse(new CollectionData(WeimenHuApp.appContext).isExist("5"));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new SettingService().showFontSizeDialog(activity, null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		org.robolectric.Shadows.shadowOf(dialog).clickOnItem(3);
		// The default is 2, so reading 3 proves the click wrote the preference.
		assertEquals(3, activity.getSharedPreferences("weimenhu", 0).getInt("font_pos", 2));
	}

	@Test
	public void weatherForACityFromItsCode() throws JSONException {
		String code = new CityCodes().buildCityCodes().get("北京");
		ParserWeather parser = new ParserWeather();
		CityWeather week = parser.parserWeatherJson(ResponseStringConverter.getResponseString(ApiUrls.getInstance().getWeatherUrl(code)));
		assertEquals("北京", week.getC_Name());
		assertEquals("9℃~1℃", week.getC_Temp_today());
		assertEquals("多云", week.getC_Weather_2());
		CurrentWeather now = parser.parserCurrentWeatherJson(ResponseStringConverter.getResponseString(ApiUrls.getInstance().getWeatherSkUrl(code)));
		assertEquals("5", now.getTemp());
		// A weatherinfo holding only a city parses without error and leaves the day null.
		assertNull(parser.parserWeatherJson("{\"weatherinfo\":{\"city\":\"x\"}}").getC_Day());
		assertEquals("星期一", new WeekdayNames().buildWeekdayNames().get("0"));
		assertEquals("0", new WeekdayNames().buildWeekdayNames().get("星期一"));
		assertEquals("101220901", new CityCodes().buildCityCodes().get("亳州"));
		assertEquals("101301001", new CityCodes().buildCityCodes().get("百色"));
	}
}
