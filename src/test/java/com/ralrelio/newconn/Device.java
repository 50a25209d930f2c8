package com.ralrelio.newconn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stub.NewConnServer;

/** The host's part in the tests and the start: the server stand-in, starting screens, and waiting for the app. */
public final class Device {

	public static NewConnServer server() throws Exception {
		return NewConnServer.start();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that FROM asked for, as the system would. */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Runs the main thread until CONDITION holds: server calls and background tasks take real time. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the app did not get there in time");
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** What the user sees: the screen's name and its visible texts. */
	public static String screen(Activity activity) {
		StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void texts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append("\n  ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), texts);
	}
}
