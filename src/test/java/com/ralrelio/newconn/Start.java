package com.ralrelio.newconn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): starts the server stand-in and the app from its launcher, SplashActivity, under Robolectric,
 * and prints the screen the user reaches with its texts. Run by name: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The server is up before the app is launched, so the app has it from its first screen on.
		// What prints is the screen the start settles on.
		Device.server();
		System.out.println(Device.screen(Device.start()));
	}
}
