package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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

	@Test
	public void chooseDownloadReadOfflineCollectAndClear() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		HometabActivity home = StartTest.start();
		TestSupport.clickText(home, "离线下载");
		OfflineDownload download = TestSupport.follow(home);
		TestSupport.waitFor(() -> new OfflinedownloadData(home).getList().size() == 4);
		assertEquals(View.VISIBLE, download.findViewById(R.id.offdownload_text2).getVisibility());

		download.findViewById(R.id.offdownload_startdownload).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您尚未打开任何内容源的离线下载功能"));

		download.findViewById(R.id.offdownload_setting).performClick();
		OfflineDownloadSelect select = TestSupport.follow(download);
		ListView columns = (ListView) select.findViewById(R.id.off_select_list);
		TestSupport.clickRow(columns, 1);
		TestSupport.clickRow(columns, 4);
		select.findViewById(R.id.setting_wifi).performClick();
		assertTrue(select.getSharedPreferences("Weimenhui", 0).getBoolean("issetting_wifi", false));
		select.findViewById(R.id.off_select_sure).performClick();
		TestSupport.returnResult(download, select);
		assertEquals(2, new OfflinedownloadData(home).getSelectList().size());

		download.findViewById(R.id.offdownload_startdownload).performClick();
		OfflineStartDownload start = TestSupport.follow(download);
		TestSupport.waitFor(() -> start.isFinishing());
		assertEquals("下载完成", start.resList.get(0).getResSubscribe());
		assertEquals("下载完成", start.resList.get(1).getResSubscribe());
		assertTrue(((TextView) start.findViewById(R.id.progress_text)).getText().toString().endsWith("%"));
		TestSupport.waitFor(() -> new OffLineInfoData(home).isExist("20201") && new OffLineInfoData(home).isExist("10101"));
		download.onResume();
		assertEquals(2, download.resDownloadList.size());

		PortalServer.shared().stop();
		OfflineContent content;
		try {
			TestSupport.clickText(download, "阅读");
			OffLineInfolist articles = TestSupport.follow(download);
			assertEquals(23, OffLineInfolist.infoList.size());
			TestSupport.clickRow((ListView) articles.findViewById(R.id.infolist), 0);
			content = TestSupport.follow(articles);
			assertTrue(ListsAndReadingTest.bodies(content.viewPager).contains("头条第23条的正文"));
		} finally {
			PortalServer.shared().start();
		}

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

		download.findViewById(R.id.download_clear).performClick();
		TestSupport.clickText(download, "清除全部离线内容");
		TestSupport.waitFor(() -> download.findViewById(R.id.offdownload_text2).getVisibility() == View.VISIBLE);
		assertEquals(0, new OfflinedownloadData(home).getDownloadList().size());
	}
}
