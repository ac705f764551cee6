package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eldero.TestSupport;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.dao.CollectionData;

import standin.PortalServer;

/** A places column: LBSInfolist and LBSContent from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	@Test
	public void placesListPagesOnAndItsArticlesSwipeShareCollectAndReturn() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		HometabActivity home = StartTest.start();
		TestSupport.clickText(home, "    网点  网点第14条");
		LBSInfolist list = TestSupport.follow(home);
		assertEquals(10, list.infoList.size());
		assertEquals("网点路14号", list.infoList.get(0).getAddress());
		((View) list.footerTextView.getParent()).performClick();
		TestSupport.settle(0);
		assertEquals(14, list.infoList.size());
		assertEquals(0, list.listView.getFooterViewsCount());

		PortalServer.shared().data.columns.get(202).articles.remove(0);
		PortalServer.shared().data.columns.get(202).key = "v2";
		long now = SystemClock.uptimeMillis();
		list.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
		TestSupport.settle(0);
		assertEquals("网点第13条", list.infoList.get(0).getVc_infotitle());

		TestSupport.clickRow(list.listView, 10);
		LBSContent content = TestSupport.follow(list);
		assertEquals(13, content.infoList.size());
		assertTrue(ListsAndReadingTest.bodies(content.viewPager).contains("网点第4条的正文"));
		content.viewPager.setCurrentItem(11);
		TestSupport.settle(0);
		content.findViewById(R.id.content_share).performClick();
		Intent send = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("obt_info_details.jsp?"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("titleId=20202"));
		content.findViewById(R.id.content_collect).performClick();
		assertTrue(new CollectionData(content).isExist("20202"));

		content.findViewById(R.id.content_back).performClick();
		TestSupport.returnResult(list, content);
		assertEquals(13, list.infoList.size());
		assertEquals(2, list.pageNum);
		TestSupport.layout(list);
		int row = 11 + list.listView.getHeaderViewsCount();
		assertTrue(list.listView.getFirstVisiblePosition() <= row && row <= list.listView.getLastVisiblePosition());
	}
}
