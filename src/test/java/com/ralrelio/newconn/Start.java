package com.ralrelio.newconn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralrelio.newconn.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start (README): starts the server stand-in and the app from its launcher, SplashActivity, under Robolectric,
 * and prints the screen the user reaches with its texts. Run by name: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Device.server();
		Activity splash = Device.open(SplashActivity.class, null);
		System.out.println(Device.screen(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Device.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		System.out.println(Device.screen(Device.next(splash)));
	}
}
