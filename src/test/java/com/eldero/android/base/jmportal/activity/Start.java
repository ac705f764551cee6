/*
 * Runs the app once from Splash to the home screen against the shared PortalServer, with native
 * graphics so a real screenshot can be drawn. It prints the server host and every text under the
 * content view in screen order, then writes the picture to target/start.png. It asserts nothing
 * and is run for its output.
 */
package com.eldero.android.base.jmportal.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.eldero.TestSupport;

import standin.PortalServer;

/**
 * The start command (see README): runs the app from Splash with the stand-in server running,
 * follows it to the home screen, prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		TestSupport.freshDatabase();
		System.out.println("stand-in server at " + PortalServer.shared().host());
		HometabActivity home = StartTest.start();
		for (String text : TestSupport.texts(home.findViewById(android.R.id.content))) {
			System.out.println(text);
		}
		TestSupport.screenshot(home, "target/start.png");
		System.out.println("screenshot: target/start.png");
	}
}
