/*
 * Opens articles from home-screen column rows and checks collecting, sharing, the original web
 * page and the font-size setting. It also covers counting, listing, paging and posting comments
 * against PortalServer. Every test starts from a new database, a reset server and a fresh home
 * screen.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.eldero.TestSupport;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.model.dao.CollectionData;

import standin.PortalServer;

/** Collect, share, original page, font size and comments on an article opened from a list. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActionsTest {

	private HometabActivity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
		home = StartTest.start();
	}

	/**
	 * Taps the home row with exactly this text, follows to its list, taps a row and follows to the
	 * article; row 1 is the first article because row positions count the list's header.
	 */
	private Content open(String column, int row) throws Exception {
		TestSupport.clickText(home, column);
		Infolist list = TestSupport.follow(home);
		TestSupport.clickRow(list.listView, row);
		return TestSupport.follow(list);
	}

	@Test
	public void collectThenUncollect() throws Exception {
		Content content = open("    本地  本地第12条", 1);
		content.findViewById(R.id.content_collect).performClick();
		// Each tap toggles both the stored collection entry for article 10212 and the icon's
		// drawable.
		assertTrue(new CollectionData(content).isExist("10212"));
		assertEquals(R.drawable.article_collect_press, shadowOf(((android.widget.ImageView) content.findViewById(R.id.content_collect)).getDrawable()).getCreatedFromResId());
		content.findViewById(R.id.content_collect).performClick();
		assertFalse(new CollectionData(content).isExist("10212"));
		assertEquals(R.drawable.article_collect, shadowOf(((android.widget.ImageView) content.findViewById(R.id.content_collect)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void shareOriginalPageAndFontSize() throws Exception {
		Content content = open("    头条  头条第23条", 1);
		// The default pages carry 17px; after the largest font is chosen, the same pages carry
		// 22px.
		assertTrue(ListsAndReadingTest.bodies(content.viewPager).contains("font-size: 17px"));
		content.findViewById(R.id.content_share).performClick();
		Intent chooser = shadowOf(content).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Sharing opens a chooser wrapping a send intent; its subject is the title and its text
		// ends with the article link.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("头条第23条", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String link = PortalServer.shared().host() + "/web/article.html?id=10123";
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

		content.findViewById(R.id.content_oritext).performClick();
		OriginalContent original = TestSupport.follow(content);
		// The original-page screen loads that same link in its WebView.
		assertEquals(link, shadowOf((android.webkit.WebView) original.findViewById(R.id.original_web)).getLastLoadedUrl());

		chooseLargestFont(content);
		assertTrue(ListsAndReadingTest.bodies(content.viewPager).contains("font-size: 22px"));
		// The setting persists: a newly opened article also gets 22px, written there without a
		// space, so each check matches its own markup exactly.
		assertTrue(ListsAndReadingTest.bodies(open("    本地  本地第12条", 1).viewPager).contains("font-size:22px"));
	}

	/** 字体 → 超大字体 → 确定 */
	static void chooseLargestFont(android.app.Activity reading) {
		reading.findViewById(R.id.font_set).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the dialog's list is chosen; the method is static so OfflineTest reuses it for
		// offline reading.
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle(0);
	}

	@Test
	public void commentsCountListPageAndPost() throws Exception {
		Content content = open("    官方微博", 1);
		TextView count = (TextView) content.findViewById(R.id.comment_num);
		// This post starts with 12 comments, of which the list shows the first 10.
		assertEquals("12", count.getText().toString());
		count.performClick();
		ContentCommentList comments = TestSupport.follow(content);
		assertEquals(10, comments.comments.size());
		((android.view.View) comments.footText.getParent()).performClick();
		TestSupport.settle(0);
		// The tap on the footer's parent loaded the remaining 2.
		assertEquals(12, comments.comments.size());

		TestSupport.clickText(comments, "写评论");
		ContentCommentary write = TestSupport.follow(comments);
		write.findViewById(R.id.btnSend).performClick();
		// An empty comment is refused with a toast, and the writing screen stays open.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		write.contentEdit.setText("说得 好");
		TestSupport.clickText(write, "匿名");
		write.findViewById(R.id.btnSend).performClick();
		TestSupport.settle(0);
		assertTrue(write.isFinishing());

		// onResume is called by hand to reload; the new anonymous comment comes first and the
		// count rises to 13.
		comments.onResume();
		TestSupport.settle(0);
		assertEquals("13", comments.countView.getText().toString());
		assertEquals("匿名", comments.comments.get(0).getUserName());
		assertEquals("说得 好", comments.comments.get(0).getContent());
		comments.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		// The back key sets the result that returnResult hands to the article, which updates its
		// own count.
		TestSupport.returnResult(content, comments);
		assertEquals("13", count.getText().toString());

		// the count follows the post shown, and a comment written from the article counts at once
		content.viewPager.setCurrentItem(1);
		TestSupport.settle(0);
		assertFalse(count.isShown());
		content.findViewById(R.id.content_comment).performClick();
		write = TestSupport.follow(content);
		write.contentEdit.setText("顶");
		write.findViewById(R.id.btnSend).performClick();
		TestSupport.settle(0);
		TestSupport.returnResult(content, write);
		assertEquals("1", count.getText().toString());
		assertTrue(count.isShown());
	}
}
