/*
 * Walks from the home screen into column lists and articles. It covers footer paging, pager
 * swiping, loading more while reading, pull-to-refresh, cache replacement and fallback, switching
 * columns and weibo posts. bodies and pullDown are shared with other suites.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.eldero.TestSupport;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.entity.InfoEntity;

import standin.PortalServer;

/** Column lists and article reading, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndReadingTest {

	private HometabActivity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		home = StartTest.start();
	}

	private Infolist openColumn(String row) throws Exception {
		TestSupport.clickText(home, row);
		return TestSupport.follow(home);
	}

	/** The article bodies of the pages the pager holds (the current one and its neighbours). */
	static String bodies(android.support.v4.view.ViewPager pager) {
		// Concatenates the HTML last loaded into each child page's WebView; the pager keeps
		// neighbours too, so a match may come from an adjacent page.
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < pager.getChildCount(); i++) {
			out.append(shadowOf((WebView) pager.getChildAt(i).findViewById(R.id.page_body)).getLastLoadDataWithBaseURL().data);
		}
		return out.toString();
	}

	/** Taps the list's load-more footer. */
	static void tapFooter(android.widget.TextView footerTextView) {
		((View) footerTextView.getParent()).performClick();
		TestSupport.settle(0);
	}

	@Test
	public void aColumnListsPagesOnAndOpensArticlesThatSwipeAndLoadMore() throws Exception {
		Infolist list = openColumn("    头条  头条第23条");
		assertEquals("头条", ((android.widget.TextView) list.findViewById(R.id.title)).getText());
		assertEquals(10, list.infoList.size());
		assertEquals("头条第23条", list.infoList.get(0).getVc_infotitle());
		tapFooter(list.footerTextView);
		tapFooter(list.footerTextView);
		// Pages hold 10: two footer taps go 10, 20, 23, and the footer is removed once all 23 are
		// loaded.
		assertEquals(23, list.infoList.size());
		assertEquals(0, list.listView.getFooterViewsCount());

		// Row 21 counts one header, so it opens item 20; that is 头条第3条, since the list runs from
		// 23 down.
		TestSupport.clickRow(list.listView, 21);
		Content content = TestSupport.follow(list);
		assertEquals(20, content.viewPager.getCurrentItem());
		assertTrue(bodies(content.viewPager).contains("头条第3条的正文"));
		content.viewPager.setCurrentItem(22);
		TestSupport.settle(0);
		assertTrue(content.infoList.get(22).isB_isRead());
		content.findViewById(R.id.content_back).performClick();
		// Back finishes with result code 33; after returnResult and onResume, the list scrolls so
		// item 22 plus its header is on screen.
		assertEquals(33, shadowOf(content).getResultCode());
		TestSupport.returnResult(list, content);
		list.onResume();
		TestSupport.settle(0);
		int row = 22 + list.listView.getHeaderViewsCount();
		assertTrue(list.listView.getFirstVisiblePosition() <= row && row <= list.listView.getLastVisiblePosition());
	}

	@Test
	public void readingTheLastArticleLoadsTheNextPage() throws Exception {
		Infolist list = openColumn("    头条  头条第23条");
		TestSupport.clickRow(list.listView, 10);
		Content content = TestSupport.follow(list);
		// Opening item 9, the last one loaded, makes the article screen fetch page 2 at once, so
		// 20 articles are there.
		assertEquals(20, content.infoList.size());
		content.viewPager.setCurrentItem(19);
		TestSupport.settle(0);
		// Reaching item 19 fetches the last 3; on return the list takes over the 23 articles and
		// pageNum 3.
		assertEquals(23, content.infoList.size());
		content.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		TestSupport.returnResult(list, content);
		assertEquals(23, list.infoList.size());
		assertEquals(3, list.pageNum);
	}

	/** Pulls the list down and lets go, as a finger does. */
	static void pullDown(android.widget.ListView listView) {
		long now = SystemClock.uptimeMillis();
		// Down at y 10, a move to y 200 after 50 ms and up at 100 ms: a 190 pixel pull, all events
		// sharing one down time.
		listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
		TestSupport.settle(0);
	}

	@Test
	public void pullingDownReloadsAndANewColumnVersionReplacesTheCache() throws Exception {
		Infolist list = openColumn("    头条  头条第23条");
		// Column 101 is the one the 头条 row opens; a new key with its newest article removed must
		// replace the cached list, leaving 10 rows topped by 头条第22条.
		PortalServer.shared().data.columns.get(101).key = "v2";
		PortalServer.shared().data.columns.get(101).articles.remove(0);
		pullDown(list.listView);
		assertEquals("头条第22条", list.infoList.get(0).getVc_infotitle());
		assertEquals(10, list.infoList.size());
	}

	@Test
	public void anEmptyChannelAsksOnceAndAFailedRefreshPagesOnFromWhereItWas() throws Exception {
		int[] requests = { 0 };
		// Requests are counted and dropped from the 20th on, so repeated asking stops there
		// instead of looping; the empty 互动 channel must ask exactly once.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			if (++requests[0] < 20) {
				task.run();
			}
		});
		Infolist empty = openColumn("互动");
		assertEquals(0, empty.infoList.size());
		assertEquals(1, requests[0]);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		Infolist list = openColumn("    头条  头条第23条");
		tapFooter(list.footerTextView);
		PortalServer server = PortalServer.shared();
		server.stop();
		try {
			// With the server stopped the refresh fails; the 20 loaded rows stay, and the next
			// footer tap adds rows 21 to 23 with no repeated ids.
			pullDown(list.listView);
		} finally {
			server.start();
		}
		assertEquals(20, list.infoList.size());
		tapFooter(list.footerTextView);
		assertEquals(23, list.infoList.stream().map(InfoEntity::getI_id).distinct().count());
		assertEquals(23, list.infoList.size());
	}

	@Test
	public void anotherColumnOfTheChannelCanBeChosen() throws Exception {
		Infolist list = openColumn("要闻");
		assertEquals(View.VISIBLE, list.findViewById(R.id.changelanmu).getVisibility());
		TestSupport.clickText(list, "换栏目");
		ColumnSelect select = TestSupport.follow(list);
		// Row 2 of the column picker is 本地, whose newest article then heads the list under the new
		// title.
		TestSupport.clickRow((android.widget.ListView) select.findViewById(R.id.column_list), 2);
		TestSupport.returnResult(list, select);
		assertEquals("本地", ((android.widget.TextView) list.findViewById(R.id.title)).getText());
		assertEquals("本地第12条", list.infoList.get(0).getVc_infotitle());
	}

	@Test
	public void weiboColumnsAndChannelsListTheirPosts() throws Exception {
		Infolist interaction = openColumn("    为民互动");
		assertEquals(10, interaction.infoList.size());
		// Ten posts load; opening the last one loaded fetches the remaining 2, so the article
		// screen holds 12.
		TestSupport.clickRow(interaction.listView, 10);
		assertEquals(12, TestSupport.<Content>follow(interaction).infoList.size());

		Infolist list = openColumn("    官方微博");
		assertEquals("微门户的微博25", list.infoList.get(0).getVc_infosubtext());
		// 官方微博 has 25 posts, newest first; two footer taps reach 25 and remove the footer.
		assertEquals(1, list.listView.getFooterViewsCount());
		tapFooter(list.footerTextView);
		tapFooter(list.footerTextView);
		assertEquals(25, list.infoList.size());
		assertEquals(0, list.listView.getFooterViewsCount());
		TestSupport.clickRow(list.listView, 1);
		Content content = TestSupport.follow(list);
		assertTrue(bodies(content.viewPager).contains("微门户的微博25"));
		for (int i = 0; i < content.viewPager.getChildCount(); i++) {
			// Each page's info line must be the account name, two spaces and a date of this
			// pattern; the second child beside the original-text button is hidden for these posts.
			String info = ((android.widget.TextView) content.viewPager.getChildAt(i).findViewById(R.id.page_info)).getText().toString();
			assertTrue(info, info.matches("微门户  2026-10-2\\d"));
		}
		View oriText = content.findViewById(R.id.content_oritext);
		assertFalse(((android.view.ViewGroup) oriText.getParent()).getChildAt(1).isShown());

		home = StartTest.start();
		Infolist channel = openColumn("微博");
		assertEquals(7, channel.infoList.size());
		assertEquals("政务微博的微博7", channel.infoList.get(0).getVc_infosubtext());
	}

	@Test
	public void withTheServerStoppedTheListShowsItsCacheAndTheWarning() throws Exception {
		openColumn("    头条  头条第23条");
		PortalServer server = PortalServer.shared();
		server.stop();
		try {
			Infolist list = openColumn("    头条  头条第23条");
			// With the server stopped, the second open still shows the 10 rows cached by the
			// first, plus the network warning toast; finally restarts the server for later tests.
			assertEquals(10, list.infoList.size());
			assertEquals(home.getString(R.string.bad_net_warning), ShadowToast.getTextOfLatestToast());
		} finally {
			server.start();
		}
	}
}
