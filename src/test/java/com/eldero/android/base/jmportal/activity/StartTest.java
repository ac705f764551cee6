/*
 * Starts the app from Splash and checks what reaches the home screen, the shared preferences, the
 * splash directory and the cached homepage JSON. start() is shared by the other activity tests,
 * which rely on it returning a settled HometabActivity. Each test begins from a fresh database and
 * a reset server, and every stop of the server is paired with a start in a finally block so a
 * stopped server never carries into the next test.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.eldero.TestSupport;
import com.eldero.api.AppPaths;

import standin.PortalServer;

/** The start: Splash runs SplashService and opens the home screen with what HomeService stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		PortalServer.shared().reset();
	}

	/** Starts the app from its launcher and follows it to the home screen. */
	public static HometabActivity start() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// settle(2000) gives Splash time to move on before the activity it started is followed;
		// settle(0) then drains what the home screen queued while loading.
		TestSupport.settle(2000);
		HometabActivity home = TestSupport.follow(splash);
		TestSupport.settle(0);
		return home;
	}

	@Test
	public void homeShowsTheServedChannelsAndColumns() throws Exception {
		HometabActivity home = start();
		List<String> texts = TestSupport.texts(home.findViewById(android.R.id.content));
		assertEquals("微门户", texts.get(0));
		assertEquals("离线下载", texts.get(1));
		assertTrue(texts.contains("要闻"));
		assertTrue(texts.contains("    头条  头条第23条"));
		assertTrue(texts.indexOf("服务") < texts.indexOf("    网点  网点第14条"));
		assertEquals("微门户官方微博", Splash.weimenhuPrefs.getString("weiboname", ""));
		assertEquals("引导1", Splash.weimenhuPrefs.getString("name0", ""));
		// A successful start leaves exactly three files in the splash directory.
		assertEquals(3, new File(AppPaths.splashDir).list().length);
		File json = new File(AppPaths.jsonDir, "json.txt");
		String served = new String(java.nio.file.Files.readAllBytes(json.toPath()), "UTF-8");
		assertTrue(served.contains("微门户"));

		// a homepage request that times out keeps the last good copy
		PortalServer.shared().stop();
		try {
			// Request 1 is made while the server is down; the check below compares the file with
			// the copy read before.
			new com.eldero.model.blf.SplashService().getJsonAndToTxt(1);
			TestSupport.settle(0);
		} finally {
			PortalServer.shared().start();
		}
		assertEquals(served, new String(java.nio.file.Files.readAllBytes(json.toPath()), "UTF-8"));
	}

	@Test
	public void withTheServerStoppedTheStartStillReachesHome() throws Exception {
		PortalServer server = PortalServer.shared();
		server.stop();
		try {
			HometabActivity home = start();
			// Without a server the home screen shows only two texts, against the channels and
			// columns seen when the server answers, and the weibo name becomes "error".
			assertEquals(2, TestSupport.texts(home.findViewById(android.R.id.content)).size());
			assertEquals("error", Splash.weimenhuPrefs.getString("weiboname", ""));
		} finally {
			server.start();
		}
	}
}
