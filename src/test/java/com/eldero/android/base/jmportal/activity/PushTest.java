/*
 * Checks pushed messages against PortalServer under Robolectric: category (sort) selection,
 * fetching one detail, opening an item by its type through PushService.tiaoZhuan, and paging the
 * push list inside Content. Each test shares a HometabActivity host, and setUp stores the server's
 * categories through ParserPushSorts first, because detail parsing later consults which categories
 * are checked. Replies arrive through ResponseListener or Handler callbacks, and
 * TestSupport.settle(0) follows every request so the callback has run before its result is read.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.eldero.TestSupport;
import com.eldero.api.url.PushDetailSender;
import com.eldero.model.blf.MessageCenterSelectService;
import com.eldero.model.blf.MessageCenterService;
import com.eldero.model.blf.PushService;
import com.eldero.model.dataparser.ParserPush;
import com.eldero.model.dataparser.ParserPushSorts;
import com.eldero.model.entity.PushDetailsEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.component.activity.PicBrowseActivity;
import com.eldero.platform.util.ResponseListener;

import standin.PortalServer;

/** Pushed messages: categories, the detail, opening an item by its type, and the push list in Content. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Serves as the Context for services and parsers and as the activity whose next started
	 * activity the tests follow.
	 */
	private HometabActivity host;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		host = Robolectric.buildActivity(HometabActivity.class).setup().get();
		TestSupport.settle(0);
		// The categories reply must report request code 6; a failure callback fails setUp outright
		// instead of leaving an empty category table.
		ResponseListener sorts = new ResponseListener() {
			public void onSuccess(Bundle result, int requestCode) {
				assertEquals(6, requestCode);
				ParserPushSorts.parserSorts(result.getString("json_data"), host);
			}

			public void onFail(Bundle result, int requestCode) {
				fail();
			}
		};
		new MessageCenterSelectService().reqPushSorts("", 1, sorts);
		TestSupport.settle(0);
	}

	/**
	 * Fetches and parses one detail synchronously: the one-slot array lets the anonymous listener
	 * hand its result out, and settle(0) makes the callback run before returning. The result is
	 * null when the parser yields null, which the category test relies on.
	 */
	private PushDetailsEntity detail(String id) {
		final PushDetailsEntity[] detail = new PushDetailsEntity[1];
		new PushDetailSender().requestPushDetail(host, id, new ResponseListener() {
			public void onSuccess(Bundle result, int requestCode) {
				detail[0] = ParserPush.parserInfo(result.getString("json_data"), host);
			}

			public void onFail(Bundle result, int requestCode) {
				fail();
			}
		});
		TestSupport.settle(0);
		return detail[0];
	}

	@Test
	public void categoriesAreStoredAndTheirCheckedStateChanges() {
		MessageCenterSelectService service = new MessageCenterSelectService();
		assertEquals(2, service.getSortValues(host).size());
		assertEquals("1,2", service.getSort(host));
		// With category 1 unchecked only 2 remains checked, and detail 9024 parses to null;
		// checking 1 again makes the same detail parse to its title, so ParserPush filters by
		// checked category.
		service.updateSortNotChecked(host, "1");
		assertEquals("2", new MessageCenterService().getStrBySortIdIsChecked(host));
		assertNull(detail("9024"));
		service.updateSortIsChecked(host, "1");
		assertEquals("推送第24条", detail("9024").getInfoTitle());
	}

	@Test
	public void anArticleOpensInContentAndBackLeadsHome() throws Exception {
		PushDetailsEntity article = detail("9024");
		// With Splash.active false, the back key in Content must start HometabActivity.
		Splash.active = false;
		new PushService().tiaoZhuan(host, article);
		Content content = TestSupport.follow(host);
		assertEquals("推送第24条", content.infoList.get(0).getVc_infotitle());
		assertTrue(ListsAndReadingTest.bodies(content.viewPager).contains("推送第24条的正文"));
		String info = ((TextView) content.viewPager.getChildAt(0).findViewById(com.eldero.android.base.zgjj.activity.R.id.page_info)).getText().toString();
		// The page info line must be the push label, two spaces, then a date and time in
		// yyyy-MM-dd HH:mm form.
		assertTrue(info, info.matches("推送消息  \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		content.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(HometabActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPicturesItemOpensThePictureBrowser() throws Exception {
		// Detail 9003 opens PicBrowseActivity, also leaves HometabActivity as the host's next
		// started activity, and the browser starts on picture 1 of 2.
		new PushService().tiaoZhuan(host, detail("9003"));
		PicBrowseActivity pictures = TestSupport.follow(host);
		assertEquals(HometabActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1/2", ((TextView) pictures.findViewById(com.eldero.platform.android.R.id.pic_toptext)).getText().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void thePushListPagesOnInContent() throws Exception {
		final ArrayList<PushListEntity> first = new ArrayList<PushListEntity>();
		// The Handler receives the page as msg.obj; with a page size of 10 the first call yields
		// 10 entries.
		new PushService().getPushList(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				first.addAll((ArrayList<PushListEntity>) msg.obj);
			}
		}, "1,2", "", "", 10);
		TestSupport.settle(0);
		assertEquals(10, first.size());
		new PushService().tiaoZhuan(host, first.get(0));
		Content item = TestSupport.follow(host);
		assertTrue(ListsAndReadingTest.bodies(item.viewPager).contains("推送第24条的正文"));
		// Extras as Content reads them for a push list, including the key spelled positon;
		// starting at position 9, the last row of the first page, Content holds 20 rows after
		// settling.
		Intent intent = new Intent(host, Content.class).putExtra("from", "infoPushContent").putExtra("from_flag", "newsList")
				.putExtra("pushInfolist", first).putExtra("sorts", "1,2").putExtra("positon", 9);
		Content content = Robolectric.buildActivity(Content.class, intent).setup().get();
		TestSupport.settle(0);
		assertEquals(20, content.infoList.size());
		// Moving to index 19, the last of 20 rows, loads the remaining 4: 24 in all, ending with
		// item 1.
		content.viewPager.setCurrentItem(19);
		TestSupport.settle(0);
		assertEquals(24, content.infoList.size());
		assertEquals("推送第1条", content.infoList.get(23).getVc_infotitle());
	}
}
