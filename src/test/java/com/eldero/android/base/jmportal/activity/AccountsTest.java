/*
 * Drives the Login screen's register, log-in and change-password buttons and the Subscriptions
 * list against PortalServer. It checks toasts, whether the screen finishes, the stored accounts
 * and the next activity. Each test starts with a new database and a reset server.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;
import android.widget.TextView;

import com.eldero.TestSupport;
import com.eldero.android.base.zgjj.activity.R;
import com.eldero.common.AppState;
import com.eldero.model.blf.UserService;

import standin.PortalServer;

/** Login, registration, password change and subscriptions against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
	}

	/**
	 * Fills user, password and new password, taps the button with the given label and returns the
	 * Login without checking the outcome.
	 */
	private static Login login(String user, String password, String newPassword, String button) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((TextView) login.findViewById(R.id.login_user)).setText(user);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		((TextView) login.findViewById(R.id.login_new_password)).setText(newPassword);
		TestSupport.clickText(login, button);
		return login;
	}

	@Test
	public void registerLoginChangePasswordAndLogInAgain() throws Exception {
		// The password holds & and =, which would split a query string; the server storing it
		// unchanged shows that it arrives intact.
		assertTrue(login("王五", "a&b=c", "", "注册").isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("a&b=c", PortalServer.shared().data.accounts.get("王五"));

		Login wrong = login("王五", "999", "", "登录");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the screen open.
		assertFalse(wrong.isFinishing());

		Login right = login("王五", "a&b=c", "", "登录");
		assertTrue(right.isFinishing());
		assertFalse(AppState.needLogin);
		assertEquals(HometabActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());

		// The new password carries a space and a plus; success logs the user out and sends them
		// back to Login, where only the new password works.
		Login change = login("王五", "a&b=c", "4 5+6", "修改密码");
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new UserService(change).isLogin());
		assertEquals(Login.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login("王五", "4 5+6", "", "登录").isFinishing());
		assertEquals("王五", new UserService(change).getUserName());
	}

	@Test
	public void subscriptionsListSearchAndASubscribedColumnReachesHome() throws Exception {
		StartTest.start();
		Subscriptions subscriptions = Robolectric.buildActivity(Subscriptions.class).setup().get();
		TestSupport.settle(0);
		ListView list = (ListView) subscriptions.findViewById(R.id.sub_list);
		// The first page shows 10 entries; 更多 appends the remaining 2.
		assertEquals(10, list.getAdapter().getCount());
		TestSupport.clickText(subscriptions, "更多");
		assertEquals(12, list.getAdapter().getCount());

		((TextView) subscriptions.findViewById(R.id.sub_search_text)).setText("保");
		TestSupport.clickText(subscriptions, "查找");
		// Searching 保 leaves two matches with 社保 first; tapping it marks the row as subscribed.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("社保", list.getAdapter().getItem(0));
		TestSupport.clickRow(list, 0);
		assertEquals("社保（已订阅）", list.getAdapter().getItem(0));

		// A fresh home screen now lists the subscribed column, matched by its exact row text.
		HometabActivity home = StartTest.start();
		assertTrue(TestSupport.texts(home.findViewById(android.R.id.content)).contains("    社保  社保第2条"));
	}
}
