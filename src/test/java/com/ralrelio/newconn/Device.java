package com.ralrelio.newconn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ralrelio.newconn.act.LoginActivity;
import com.ralrelio.newconn.act.MainActivity;
import com.ralrelio.newconn.act.SplashActivity;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.util.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.NewConnServer;

/** The host's part in the tests and the start: the server stand-in, starting screens, and waiting for the app. */
public final class Device {

	static {
		// Retrofit calls back on the main thread when it runs on Android's VM, which it tells by this name
		String vm = System.getProperty("java.vm.name");
		// The property is switched only around the class load below and put back right after.
		System.setProperty("java.vm.name", "Dalvik");
		try {
			// Initialising the class now makes its static setup read the VM name while it says
			// "Dalvik"; later reads of the property see the real name again.
			Class.forName("retrofit2.Platform", true, Device.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			// Retrofit is needed by every test, so a missing class fails at once.
			throw new AssertionError(e);
		} finally {
			// Put back so Robolectric and other code in the same JVM see the real VM name.
			System.setProperty("java.vm.name", vm);
		}
	}

	/** The server stand-in with fresh data, and the app as freshly installed: no statics of an earlier process. */
	public static NewConnServer server() throws Exception {
		// each test has its own files directory, but FileProvider keeps the roots it found first in a static cache
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// The database handler is a static singleton; cleared so this test does not reuse the
		// handler of an earlier test's application and files.
		Field database = MahaEmpDatabaseHandler.class.getDeclaredField("dbHandler");
		database.setAccessible(true);
		database.set(null, null);
		// These statics outlive each test's application in the shared JVM, so a test would
		// otherwise start logged in with the last test's data.
		NewConnApplication.setLoginUser(null);
		NewConnApplication.setAccessibleBUs(null);
		NewConnApplication.setMaterialMasterList(null);
		NewConnApplication.setMeterReplacementDropDownData(null);
		// Started only after the reset, so the app holds nothing from an earlier test when the
		// server first answers.
		return NewConnServer.start();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start, post-create, resume and visible, as the
		// system would before the user sees it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that FROM asked for, as the system would. */
	public static Activity next(Activity from) throws Exception {
		// This takes the intent off the queue, so a second call sees the next one; waits use peek
		// so the intent is still there for this call.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		// The intent must name its component: the class is loaded from that name, and the intent
		// goes along so the screen gets its extras.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Starts the app from its launcher, SplashActivity, and opens the screen it goes on to after its 5 seconds. */
	public static Activity start() throws Exception {
		// the user allows what the home screen asks for
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
		Activity splash = open(SplashActivity.class, null);
		// Moves Robolectric's clock on by the splash's 5 seconds, so its delayed start runs
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The splash may still be waiting on background work after the clock moves.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return next(splash);
	}

	/** Logs in on LoginActivity as the user would and opens the home screen once the login's masters are loaded. */
	public static MainActivity home(String login, String password, boolean employee) throws Exception {
		LoginActivity screen = (LoginActivity) start();
		((TextView) screen.findViewById(R.id.UserNameEditText)).setText(login);
		((TextView) screen.findViewById(R.id.PasswordEditText)).setText(password);
		// radioButton is the employee choice, radioButton2 the other one.
		screen.findViewById(employee ? R.id.radioButton : R.id.radioButton2).performClick();
		screen.findViewById(R.id.loginButton).performClick();
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		MainActivity main = (MainActivity) next(screen);
		// An empty value means the dropdown data has not been stored yet; the home screen is not
		// ready to use before then.
		waitUntil(() -> !AppConfig.getStringFromPreferences(main, "pref_selection", "dropdown_data").isEmpty());
		return main;
	}

	/** Runs the main thread until CONDITION holds: server calls and background tasks take real time. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Waits up to 20 seconds, checking every 20 ms; a condition that already holds returns at
		// once without running the looper.
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the app did not get there in time");
			// Runs what background threads and server calls have posted to the main thread, such
			// as Retrofit's callbacks.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The device's GPS: grants location and hands the app this fix. */
	public static void setLocation(double latitude, double longitude) {
		// Granted before the fix is sent, so the app reads it rather than failing its permission
		// check.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Accuracy of 5 m and the current time, so an app that checks age or accuracy takes this
		// fix.
		fix.setAccuracy(5);
		fix.setTime(System.currentTimeMillis());
		// The provider must be enabled before the location is simulated, or GPS listeners do not
		// receive it.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(fix);
	}

	/** The camera's part: writes a JPEG where the app asked for it and answers RESULT_OK. */
	public static void answerCamera(Activity activity) throws Exception {
		// This takes the camera request off the queue, so the app must have just started the
		// camera for a result.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// With EXTRA_OUTPUT the camera writes the file and sends no bitmap; without it the photo
		// comes back as the "data" extra.
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		Intent data = new Intent();
		if (output == null)
			data.putExtra("data", photo);
		else
			try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		// Answered to the request's own intent so the app gets the request code it asked with.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
	}

	/** What the user sees: the screen's name and its visible texts. */
	public static String screen(Activity activity) {
		StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName());
		// Starts at the decor view, so titles outside the content layout are included too.
		texts(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void texts(View view, StringBuilder texts) {
		// An invisible or gone view hides its whole subtree, so its children are not visited.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts, such as blank fields, add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append("\n  ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), texts);
	}
}
