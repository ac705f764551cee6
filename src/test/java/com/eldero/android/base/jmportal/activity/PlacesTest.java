/*
 * Drives the places column end to end under Robolectric: StartTest.start reaches the home screen,
 * a home row opens LBSInfolist, and a list row opens LBSContent, each followed with
 * TestSupport.follow. Assertions read the activities' public fields directly, so infoList,
 * listView, footerTextView, pageNum and viewPager must stay reachable from this package. Server
 * data is edited in place between steps to steer paging and pull-down refresh. The shared server
 * is restarted in a finally block so a failed step cannot leave it stopped for later tests.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.eldero.TestSupport;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.dao.CollectionData;

import standin.PortalServer;

/** A places column: LBSInfolist and LBSContent from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	@Test
	public void placesListPagesOnAndItsArticlesSwipeShareCollectAndReturn() throws Exception {
		// Database and server are both shared across tests and read by StartTest.start, so both
		// are reset before the app starts.
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		HometabActivity home = StartTest.start();
		TestSupport.clickText(home, "    网点  网点第14条");
		LBSInfolist list = TestSupport.follow(home);
		// The first page holds 10 of the column's 14 items; one footer tap loads the other 4, and
		// with nothing left the footer view is removed, so its count drops to 0.
		assertEquals(10, list.infoList.size());
		assertEquals("网点路14号", list.infoList.get(0).getAddress());
		ListsAndReadingTest.tapFooter(list.footerTextView);
		assertEquals(14, list.infoList.size());
		assertEquals(0, list.listView.getFooterViewsCount());

		// Dropping the newest article and changing column 202's key makes the next pull-down
		// visibly reload: the first row becomes item 13.
		PortalServer.shared().data.columns.get(202).articles.remove(0);
		PortalServer.shared().data.columns.get(202).key = "v2";
		ListsAndReadingTest.pullDown(list.listView);
		assertEquals("网点第13条", list.infoList.get(0).getVc_infotitle());

		// Row 10 opens the reader with all 13 loaded items, so the pager can reach index 11, whose
		// share text must carry titleId=20202.
		TestSupport.clickRow(list.listView, 10);
		LBSContent content = TestSupport.follow(list);
		assertEquals(13, content.infoList.size());
		assertTrue(ListsAndReadingTest.bodies(content.viewPager).contains("网点第4条的正文"));
		content.viewPager.setCurrentItem(11);
		// settle(0) runs the queued work so the page change has taken effect before share and
		// collect act on the current item.
		TestSupport.settle(0);
		content.findViewById(R.id.content_share).performClick();
		Intent send = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("obt_info_details.jsp?"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("titleId=20202"));
		content.findViewById(R.id.content_collect).performClick();
		assertTrue(new CollectionData(content).isExist("20202"));

		// Back hands the result to the list, which must keep its 13 rows and page 2 and scroll so
		// row 11, shifted by any header views, is on screen.
		content.findViewById(R.id.content_back).performClick();
		TestSupport.returnResult(list, content);
		assertEquals(13, list.infoList.size());
		assertEquals(2, list.pageNum);
		TestSupport.layout(list);
		int row = 11 + list.listView.getHeaderViewsCount();
		assertTrue(list.listView.getFirstVisiblePosition() <= row && row <= list.listView.getLastVisiblePosition());
	}

	@Test
	public void afterAFailedPullThePlacesListPagesOnFromWhereItWas() throws Exception {
		TestSupport.freshDatabase();
		PortalServer server = PortalServer.shared();
		server.reset();
		// After this call column 202 serves 26 items, as the later distinct-id count shows, so
		// paging in tens needs three pages.
		server.data.column(202, 2, "网点", "7", 26, "5bc0de");
		HometabActivity home = StartTest.start();
		TestSupport.clickText(home, "    网点  网点第26条");
		LBSInfolist list = TestSupport.follow(home);
		ListsAndReadingTest.tapFooter(list.footerTextView);
		assertEquals(20, list.infoList.size());
		// A pull-down while the server is stopped must show the bad-network toast and keep the 20
		// rows already loaded.
		server.stop();
		try {
			ListsAndReadingTest.pullDown(list.listView);
		} finally {
			server.start();
		}
		assertEquals(list.getString(R.string.bad_net_warning), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(20, list.infoList.size());
		// The next footer tap must continue after the 20 held rows, giving 26 rows with 26
		// distinct ids, so the failed pull neither reset the page counter nor caused a page to
		// repeat.
		ListsAndReadingTest.tapFooter(list.footerTextView);
		assertEquals(26, list.infoList.stream().map(com.eldero.model.entity.InfoEntity::getI_id).distinct().count());
		assertEquals(26, list.infoList.size());
		// A successful pull drops back to the first 10 rows; one footer tap then makes index 19
		// item 7, since items 26 down to 7 are 20 items.
		ListsAndReadingTest.pullDown(list.listView);
		assertEquals(10, list.infoList.size());
		ListsAndReadingTest.tapFooter(list.footerTextView);
		assertEquals("网点第7条", list.infoList.get(19).getVc_infotitle());
	}
}
