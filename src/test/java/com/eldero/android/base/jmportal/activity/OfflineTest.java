/*
 * Runs offline download end to end: choosing columns, the Wi-Fi-only rule, downloading, reading
 * stored articles with PortalServer stopped, collecting after a login, deleting one column and
 * clearing all. A second test covers a column the server no longer serves. Download work runs on
 * the app's own threads, so the waits use waitFor rather than settle.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.TestSupport;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.dao.OffLineInfoData;
import com.eldero.model.dao.OfflinedownloadData;

import standin.PortalServer;

/** Offline download from the home screen, then offline reading with the stand-in stopped. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	private HometabActivity home;
	private OfflineDownload download;

	/** From the launcher to 离线下载, once the offline columns are stored. */
	@Before
	public void openOfflineDownload() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		home = StartTest.start();
		TestSupport.clickText(home, "离线下载");
		download = TestSupport.follow(home);
		// The screen stores the 4 offline columns on a thread of its own, so setUp waits until
		// they are there.
		TestSupport.waitFor(() -> new OfflinedownloadData(home).getList().size() == 4);
	}

	@Test
	public void chooseDownloadReadOfflineCollectAndClear() throws Exception {
		assertEquals(View.VISIBLE, download.findViewById(R.id.offdownload_text2).getVisibility());

		download.findViewById(R.id.offdownload_startdownload).performClick();
		// Starting with nothing selected shows an alert instead of downloading.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您尚未打开任何内容源的离线下载功能"));

		download.findViewById(R.id.offdownload_setting).performClick();
		OfflineDownloadSelect select = TestSupport.follow(download);
		ListView columns = (ListView) select.findViewById(R.id.off_select_list);
		// Open all and close all each make the other button clickable; rows 1 and 4 are then
		// picked, so 2 columns end up selected.
		select.openAllButton.performClick();
		assertTrue(select.closeAllButton.isClickable());
		select.closeAllButton.performClick();
		assertTrue(select.openAllButton.isClickable());
		TestSupport.clickRow(columns, 1);
		TestSupport.clickRow(columns, 4);
		select.findViewById(R.id.setting_wifi).performClick();
		// The Wi-Fi-only switch is stored in shared preferences and checked here by its key.
		assertTrue(select.getSharedPreferences("Weimenhui", 0).getBoolean("issetting_wifi", false));
		select.findViewById(R.id.off_select_sure).performClick();
		TestSupport.returnResult(download, select);
		assertEquals(2, new OfflinedownloadData(home).getSelectList().size());

		download.findViewById(R.id.offdownload_startdownload).performClick();
		// Without Wi-Fi the start is refused with a toast and no activity; the shadowed
		// connectivity service then reports a connected Wi-Fi network.
		assertNull(shadowOf(download).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("仅在 Wi-Fi 下"));
		ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		download.findViewById(R.id.offdownload_startdownload).performClick();
		OfflineStartDownload start = TestSupport.follow(download);
		// The start screen finishes itself when done, showing both columns complete and 100%.
		TestSupport.waitFor(() -> start.isFinishing());
		assertEquals("下载完成", start.resList.get(0).getResSubscribe());
		assertEquals("下载完成", start.resList.get(1).getResSubscribe());
		assertEquals("100%", ((TextView) start.findViewById(R.id.progress_text)).getText().toString());
		// Stored articles 20201 and 10101 are awaited on their own before onResume refreshes the
		// download list.
		TestSupport.waitFor(() -> new OffLineInfoData(home).isExist("20201") && new OffLineInfoData(home).isExist("10101"));
		download.onResume();
		assertEquals(2, download.resDownloadList.size());

		// The finally block below restarts the server so the collect and login steps can reach it.
		PortalServer.shared().stop();
		OfflineContent content;
		try {
			TestSupport.clickText(download, "阅读");
			OffLineInfolist articles = TestSupport.follow(download);
			// With the server stopped, all 23 articles come from storage and are held in a static
			// list on OffLineInfolist.
			assertEquals(23, OffLineInfolist.infoList.size());
			TestSupport.clickRow((ListView) articles.findViewById(R.id.infolist), 0);
			content = TestSupport.follow(articles);
			assertTrue(ListsAndReadingTest.bodies(content.viewPager).contains("头条第23条的正文"));
			content.findViewById(R.id.content_oritext).performClick();
			// The original-page link still goes out as the titleurl extra, built from the server
			// host and article id 10123.
			assertEquals(PortalServer.shared().host() + "/web/article.html?id=10123",
					shadowOf(content).getNextStartedActivity().getStringExtra("titleurl"));
			ArticleActionsTest.chooseLargestFont(content);
			assertTrue(ListsAndReadingTest.bodies(content.viewPager).contains("font-size:22px"));
		} finally {
			PortalServer.shared().start();
		}

		// Collecting while logged out leads to Subscriptions; registering there logs in and
		// finishes Login, and the next tap collects 10123.
		content.findViewById(R.id.content_collect).performClick();
		Subscriptions subscriptions = TestSupport.follow(content);
		TestSupport.clickText(subscriptions, "登录");
		Login login = TestSupport.follow(subscriptions);
		((TextView) login.findViewById(R.id.login_user)).setText("reader");
		((TextView) login.findViewById(R.id.login_password)).setText("pw");
		TestSupport.clickText(login, "注册");
		assertTrue(login.isFinishing());
		content.findViewById(R.id.content_collect).performClick();
		assertTrue(new CollectionData(content).isExist("10123"));

		// a finished column taps as done; 确定 deletes it alone
		TestSupport.clickRow((ListView) download.findViewById(R.id.offdownload_list), 0);
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除此栏目的离线下载内容？", shadowOf(delete).getMessage().toString());
		delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle(0);
		// Row 0 held the column of article 10101; confirming deleted only it, leaving 网点 and
		// article 20201.
		assertEquals("网点", ((TextView) download.findViewById(R.id.item_title)).getText().toString());
		assertEquals(1, new OfflinedownloadData(home).getDownloadList().size());
		assertFalse(new OffLineInfoData(home).isExist("10101"));
		assertTrue(new OffLineInfoData(home).isExist("20201"));

		download.findViewById(R.id.download_clear).performClick();
		// Clearing all empties the download list; the empty hint shows again once the clearing
		// work is done.
		TestSupport.clickText(download, "清除全部离线内容");
		TestSupport.waitFor(() -> download.findViewById(R.id.offdownload_text2).getVisibility() == View.VISIBLE);
		assertEquals(0, new OfflinedownloadData(home).getDownloadList().size());

		// opened from a push, the offline page has nothing to read and still opens
		assertEquals(0, org.robolectric.Robolectric.buildActivity(OfflineContent.class,
				new android.content.Intent().putExtra("from", "infoPushContent")).setup().get().infoList.size());
	}

	@Test
	public void aColumnTheServerNoLongerServesFailsToDownload() throws Exception {
		// Column 101 is gone from the server and row 1 picks it; the download then ends as failed,
		// with nothing recorded.
		PortalServer.shared().data.columns.remove(101);
		download.findViewById(R.id.offdownload_setting).performClick();
		OfflineDownloadSelect select = TestSupport.follow(download);
		TestSupport.clickRow((ListView) select.findViewById(R.id.off_select_list), 1);
		select.findViewById(R.id.off_select_sure).performClick();
		TestSupport.returnResult(download, select);
		download.findViewById(R.id.offdownload_startdownload).performClick();
		OfflineStartDownload start = TestSupport.follow(download);
		TestSupport.waitFor(() -> !"下载中".equals(start.resList.get(0).getResSubscribe()));
		assertEquals("下载失败", start.resList.get(0).getResSubscribe());
		assertEquals(0, new OfflinedownloadData(home).getDownloadList().size());
	}
}
