/*
 * Drives the account flows with Robolectric through real activities, against a fresh server from
 * Device.server() for each test. A test either seeds the login preferences with store and launches
 * through Device.start, or types into LoginActivity with fill. It then follows started intents
 * with Device.next and checks screen text, toasts, dialogs tracked by ShadowDialog, the server's
 * account data and the application's static lists. Asynchronous answers are awaited with
 * Device.waitUntil or by idling the main looper, and several tests call loaded before checking
 * data downloaded after login.
 */
package com.ralrelio.newconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrelio.newconn.act.ChangePasswordActivity;
import com.ralrelio.newconn.act.ConnectionReleaseJobSearchActivity;
import com.ralrelio.newconn.act.DataUploadActivity;
import com.ralrelio.newconn.act.HvdsQualityCheckOnlineOfflineActivity;
import com.ralrelio.newconn.act.LoginActivity;
import com.ralrelio.newconn.act.MainActivity;
import com.ralrelio.newconn.act.MeterAssignmentDetailsListActivity;
import com.ralrelio.newconn.act.MeterReplacementManagementActivity;
import com.ralrelio.newconn.act.NCSolarTechFeasibility;
import com.ralrelio.newconn.act.NpInstallationInspectionConsumerInfoActivity;
import com.ralrelio.newconn.act.SettingsActivity;
import com.ralrelio.newconn.act.SplashActivity;
import com.ralrelio.newconn.act.TechnicalFeasibilityJobSearchActivity;
import com.ralrelio.newconn.act.UnmeteredToMeteredActivity;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.stream.Collectors;

import stub.NewConnServer;

/** The account jobs from the start: splash auto-login, login, version check, password change, home, logout, language. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private NewConnServer server;

	@Before
	public void fresh() throws Exception {
		// A new server per test keeps data edits, such as the version fields or a changed
		// password, from leaking into other tests.
		server = Device.server();
	}

	@Test
	public void splashLogsInWithStoredEmployeeCredentials() throws Exception {
		// true writes to the employee preference file, and the splash logs in from these values
		// without showing the login screen.
		store(true, "emp01", "Pass@123");
		MainActivity home = (MainActivity) Device.start();
		assertTrue(Device.screen(home), Device.screen(home).contains("Anil Patil"));
		loaded();
		// The employee gets codes 4627 and 4628, while the agency in the next test gets 4627 and
		// 4701.
		assertEquals("4627,4628", buCodes());
		// The four material-master entries are the ones the server's data holds for this login.
		assertEquals(4, NewConnApplication.getMaterialMasterList().size());
	}

	@Test
	public void splashLogsInAgenciesAndSendsTheOthersToLogin() throws Exception {
		store(false, "agency01", "Agency@123");
		Activity home = Device.start();
		assertTrue(Device.screen(home).contains("Shree Electricals"));
		loaded();
		assertEquals("4627,4701", buCodes());

		// A wrong password and empty credentials both send the splash to the login screen instead
		// of home.
		store(true, "emp01", "wrong");
		assertEquals(LoginActivity.class, Device.start().getClass());
		store(true, "", "");
		assertEquals(LoginActivity.class, Device.start().getClass());

		// emp02 is disabled: the splash shows that message, and the dialog's one button starts
		// nothing.
		store(true, "emp02", "Pass@123");
		Activity splash = splashAfterLogin();
		assertEquals("User is disabled, contact your office", dialogText());
		click(R.id.button_one);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// emp03 must change its password first. After the dialog's button the change form opens,
		// and only the old and new passwords are typed.
		store(true, "emp03", "Temp@123");
		splash = splashAfterLogin();
		click(R.id.button_one);
		Activity change = Device.next(splash);
		changePassword(change, null, "Temp@123", "Next@123", "Next@123");
		assertEquals("Password changed successfully, please login again", dialogText());

		// a rooted device goes no further than the splash
		PackageInfo magisk = new PackageInfo();
		// The splash looks for this installed package; no credential check is involved.
		magisk.packageName = "com.topjohnwu.magisk";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(magisk);
		// With empty credentials a splash that passed the check would open login, so the absence
		// of any next activity shows the check stopped it.
		store(true, "", "");
		Activity rooted = Device.open(SplashActivity.class, null);
		// Five seconds of looper time let the splash's timed work run before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(rooted.isFinishing());
		assertNull(shadowOf(rooted).getNextStartedActivity());
	}

	@Test
	public void employeeLogsInAndSeesTheHomeGrid() throws Exception {
		// true logs in as an employee, which is the account type these screen texts belong to.
		MainActivity home = Device.home("emp01", "Pass@123", true);
		String screen = Device.screen(home);
		// Each string is searched in the whole dumped screen, and that dump also serves as the
		// failure message.
		for (String text : new String[] {"Anil Patil", "emp01", "Assistant Engineer", "4627", "Technical Feasibility"})
			assertTrue(screen, screen.contains(text));
		assertEquals("4627,4628", buCodes());
		assertEquals(4, NewConnApplication.getMaterialMasterList().size());
		// Two section masters arrive with the meter-replacement dropdown data kept after login.
		assertEquals(2, NewConnApplication.getMeterReplacementDropDownData().getSectionMasterList().size());
	}

	@Test
	public void loginChecksFieldsAndCredentialsAndLetsAgenciesIn() throws Exception {
		LoginActivity login = (LoginActivity) Device.start();
		// Empty fields are rejected by a toast without any server call.
		login.findViewById(R.id.loginButton).performClick();
		assertEquals("Enter username and password.", ShadowToast.getTextOfLatestToast());

		fill(login, "emp01", "Wrong@123", true);
		// The invalid-credentials toast comes only after a server round trip, so it is awaited
		// rather than asserted at once.
		Device.waitUntil(() -> "Invalid username or password.".equals(ShadowToast.getTextOfLatestToast()));

		fill(login, "emp02", "Pass@123", true);
		// fill reset ShadowDialog, so only a dialog shown for this login can satisfy the wait.
		Device.waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText() != null);
		assertEquals("User is disabled, contact your office", dialogText());
		// A disabled user stays on the login screen with no activity started.
		assertNull(shadowOf(login).getNextStartedActivity());

		// false clicks the second radio button, which logs in as an agency.
		fill(login, "agency01", "Agency@123", false);
		Device.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(Device.screen(Device.next(login)).contains("Shree Electricals"));
		loaded();
		assertEquals("4627,4701", buCodes());
		// After the agency login, the preference_login file holds userType "20".
		assertEquals("20", AppConfig.getStringFromPreferences(login, "preference_login", "userType"));
	}

	@Test
	public void newerVersionOffersUpdateOrStopsTheApp() throws Exception {
		// Raising the server's latest version to 13 makes a successful login open an update screen
		// instead of home.
		JsonObject accounts = server.data("accounts");
		accounts.addProperty("latestVersionCode", 13);
		accounts.addProperty("latestVersionName", "1.3");
		LoginActivity login = (LoginActivity) Device.start();
		fill(login, "emp01", "Pass@123", true);
		Device.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity update = Device.next(login);
		assertTrue(Device.screen(update).contains("A new version 1.3 of"));
		// The optional update's action button lets the user go on to home.
		click(update, R.id.in_app_action_button);
		assertEquals(MainActivity.class, Device.next(login).getClass());
		loaded();

		// With minimumVersionCode also 13 the update becomes mandatory: the next start shows it,
		// and its button closes the app without starting anything.
		accounts.addProperty("minimumVersionCode", 13);
		update = Device.start();
		assertTrue(Device.screen(update).contains("A mandatory update of"));
		click(update, R.id.in_app_action_button);
		assertTrue(update.isFinishing());
		assertNull(shadowOf(update).getNextStartedActivity());
	}

	@Test
	public void forcedPasswordChangeAfterLogin() throws Exception {
		LoginActivity login = (LoginActivity) Device.start();
		fill(login, "emp03", "Temp@123", true);
		Device.waitUntil(() -> dialogText() != null);
		assertEquals("Please change your password before you go on", dialogText());
		click(R.id.button_one);
		Activity change = Device.next(login);
		// The user id is left as the form filled it, and only the temporary and new passwords are
		// typed.
		changePassword(change, null, "Temp@123", "Meena@123", "Meena@123");
		// The success dialog's button leads back to a fresh login screen, where the new password
		// must now be accepted.
		click(R.id.button_one);
		LoginActivity again = (LoginActivity) Device.next(change);
		fill(again, "emp03", "Meena@123", true);
		Device.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class, Device.next(again).getClass());
		loaded();
	}

	@Test
	public void passwordResetFromTheDrawer() throws Exception {
		MainActivity home = Device.home("emp01", "Pass@123", true);
		// Drawer position 3 opens the change form. From a logged-in home the old-password field is
		// hidden, so only the new password and its confirmation are filled.
		drawer(home, 3);
		Activity change = Device.next(home);
		assertEquals(View.GONE, change.findViewById(R.id.old_password_layout).getVisibility());
		changePassword(change, null, null, "Fresh@123", "Fresh@123");
		// The server's employee record now holds the new password, which shows the change reached
		// it.
		assertEquals("Fresh@123", NewConnServer.find(server.data("accounts").getAsJsonArray("employees"),
				"login", "emp01").get("password").getAsString());
		click(R.id.button_one);
		// After a successful change the user is sent back to login.
		assertEquals(LoginActivity.class, Device.next(change).getClass());
	}

	@Test
	public void passwordChangeFromTheLoginScreenChecksItsFields() throws Exception {
		LoginActivity login = (LoginActivity) Device.start();
		login.findViewById(R.id.changePassword).performClick();
		Activity change = Device.next(login);
		// The checks run in this order: mandatory fields, old equal to new, confirmation mismatch,
		// server rejection, then success.
		changePassword(change, "", "", "", "");
		assertEquals("Please enter all mandatory details.", dialogText());
		// Pass@123 and pass@123 differ only in case yet are refused as the same, so the
		// old-versus-new comparison ignores case.
		changePassword(change, "emp01", "Pass@123", "pass@123", "pass@123");
		assertEquals("Old and new passwords must not be the same.", dialogText());
		changePassword(change, "emp01", "Pass@123", "New@123", "New@124");
		assertEquals("New password and confirm password do not match.", dialogText());
		// New@123 against new@123 is refused as a mismatch, so the confirmation comparison is
		// case-sensitive.
		changePassword(change, "emp01", "Pass@123", "New@123", "new@123");
		assertEquals("New password and confirm password do not match.", dialogText());
		// This reaches the server, which rejects the wrong old password.
		changePassword(change, "emp01", "Wrong@123", "New@123", "New@123");
		assertEquals("User id or old password is wrong", dialogText());
		changePassword(change, "emp01", "Pass@123", "New@123", "New@123");
		assertEquals("Password changed successfully, please login again", dialogText());
	}

	@Test
	public void homeGridAndDrawerOpenTheirScreensAndLogOut() throws Exception {
		// Grid positions 0 to 8 and drawer positions 0 to 3 each start the activity listed at that
		// index.
		MainActivity home = Device.home("emp01", "Pass@123", true);
		Class<?>[] grid = {TechnicalFeasibilityJobSearchActivity.class, NCSolarTechFeasibility.class,
				ConnectionReleaseJobSearchActivity.class, MeterReplacementManagementActivity.class,
				UnmeteredToMeteredActivity.class, MeterAssignmentDetailsListActivity.class,
				HvdsQualityCheckOnlineOfflineActivity.class, NpInstallationInspectionConsumerInfoActivity.class,
				SettingsActivity.class};
		// opened consumes each started intent, so each check sees only its own tap.
		for (int i = 0; i < grid.length; i++)
			assertEquals(grid[i].getName(), opened(home, R.id.home_grid_view, i));
		Class<?>[] drawer = {TechnicalFeasibilityJobSearchActivity.class, ConnectionReleaseJobSearchActivity.class,
				DataUploadActivity.class, ChangePasswordActivity.class};
		for (int i = 0; i < drawer.length; i++)
			assertEquals(drawer[i].getName(), opened(home, R.id.left_drawer, i));

		// Grid position 9 logs out. Its dialog's OK button returns to login and blanks the stored
		// password, so the next start stops at login.
		tap(home, R.id.home_grid_view, 9);
		click(R.id.paynimo_custom_dialog_ButtonOK);
		assertEquals(LoginActivity.class, Device.next(home).getClass());
		assertEquals("", AppConfig.getStringFromPreferences(home, "preference_login", "password"));
		assertEquals(LoginActivity.class, Device.start().getClass());
	}

	@Test
	public void agencyWithoutNcAuthorityOnlyReachesTheOpenEntries() throws Exception {
		MainActivity home = Device.home("hvdsagency01", "Agency@123", false);
		// Clears earlier dialogs so the final null check covers only these ten taps.
		ShadowDialog.reset();
		// For this agency only grid positions 5 to 7 start a screen. Every other tap starts
		// nothing, and, as the final check shows, raises no dialog either.
		for (int i = 0; i < 10; i++)
			assertEquals("position " + i, i >= 5 && i <= 7, opened(home, R.id.home_grid_view, i) != null);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void languageChangesFromTheHeaderAndFromSettings() throws Exception {
		MainActivity home = Device.home("emp01", "Pass@123", true);
		// The header button switches the language and recreates home, and 100 ms of looper time
		// let the finish and restart happen.
		home.findViewById(R.id.langauge_change).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(home.isFinishing());
		Activity again = Device.next(home);
		// The recreated activity runs with the Marathi locale, and its screen text comes from
		// those resources.
		assertEquals("mr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertTrue(Device.screen(again), Device.screen(again).contains("मीटर नेमणूक पडताळणी"));

		// Grid position 8 opens settings.
		tap(again, R.id.home_grid_view, 8);
		Activity settings = Device.next(again);
		// The language row shows its title, then a newline and two spaces, then the current
		// language.
		assertTrue(Device.screen(settings), Device.screen(settings).contains("भाषा\n  मराठी"));
		tap(settings, R.id.settings_listview, 0);
		// Choosing English restarts settings and sets "en" both as the default locale and in
		// preference_language.
		ShadowDialog.getLatestDialog().findViewById(R.id.radioButtonEnglish).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Activity english = Device.next(settings);
		assertEquals(SettingsActivity.class, english.getClass());
		assertTrue(Device.screen(english), Device.screen(english).contains("Language\n  English"));
		assertEquals("en", Locale.getDefault().getLanguage());
		assertEquals("en", AppConfig.getStringFromPreferences(settings, "preference_language", "language"));
		// A fresh start reads the saved language and shows English on home.
		Activity restarted = Device.start();
		assertTrue(Device.screen(restarted), Device.screen(restarted).contains("Meter Assignment Verification"));
	}

	// stored credentials, as LoginActivity keeps them
	private static void store(boolean employee, String login, String password) {
		// The application context is enough, since these preferences are shared by the whole app.
		Context any = RuntimeEnvironment.getApplication();
		// The employee flag always goes to preference_login under the empty key, while the
		// credentials go to the file chosen here. For example, store(false, ...) writes false
		// there and puts the username and password in preference_login_agency.
		String file = employee ? "preference_login" : "preference_login_agency";
		AppConfig.saveBooleanInPreferences(any, "preference_login", "", employee);
		AppConfig.saveStringInPreferences(any, file, "username", login);
		AppConfig.saveStringInPreferences(any, file, "password", password);
	}

	private static Activity splashAfterLogin() throws Exception {
		// Cleared so the wait below can be met only by the dialog this splash shows.
		ShadowDialog.reset();
		Activity splash = Device.open(SplashActivity.class, null);
		// The looper runs the splash's timed work first, and the login answer comes later, hence
		// the wait for a showing dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Device.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return splash;
	}

	private static void fill(LoginActivity login, String user, String password, boolean employee) {
		((TextView) login.findViewById(R.id.UserNameEditText)).setText(user);
		((TextView) login.findViewById(R.id.PasswordEditText)).setText(password);
		// The radio button sets the account type before the login is submitted.
		login.findViewById(employee ? R.id.radioButton : R.id.radioButton2).performClick();
		// Clearing ShadowDialog makes later waits see only dialogs caused by this submit.
		ShadowDialog.reset();
		login.findViewById(R.id.loginButton).performClick();
	}

	/** Fills the change-password form (null: leaves the field as the screen set it), submits and waits for its dialog. */
	private static void changePassword(Activity change, String user, String old, String fresh, String confirm)
			throws Exception {
		// Values and field ids are parallel arrays in the same order. A null value skips its
		// field, so prefilled or hidden fields keep what the screen set.
		String[] values = {user, old, fresh, confirm};
		int[] fields = {R.id.edittext_userid, R.id.old_password_edittext, R.id.new_password_edittext,
				R.id.confirm_password_edittext};
		for (int i = 0; i < fields.length; i++)
			if (values[i] != null)
				((TextView) change.findViewById(fields[i])).setText(values[i]);
		ShadowDialog.reset();
		change.findViewById(R.id.submit_button_change_password).performClick();
		// Blocks until a dialog with message text shows, so each call's assertion reads the answer
		// to its own submit.
		Device.waitUntil(() -> dialogText() != null);
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog counts as none, so a waiting caller goes on waiting until a new one
		// shows.
		TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_textview);
		return text == null ? null : text.getText().toString();
	}

	private static void click(int button) {
		// Always acts on the latest dialog, so the one meant must be the last shown.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private static void click(Activity activity, int button) {
		activity.findViewById(button).performClick();
	}

	private static void tap(Activity activity, int list, int position) {
		AdapterView<?> view = activity.findViewById(list);
		// The position doubles as the item id, which matches adapters such as HomeGridAdapter
		// whose id is the position.
		view.performItemClick(null, position, position);
	}

	private static void drawer(MainActivity home, int position) {
		// The drawer is opened before its list is tapped, as a user would do it.
		home.findViewById(R.id.ic_navigation_drawer_menu_button).performClick();
		tap(home, R.id.left_drawer, position);
	}

	/** The screen a tap on that list entry starts, or null. */
	private static String opened(Activity activity, int list, int position) {
		tap(activity, list, position);
		// getNextStartedActivity removes the intent it returns, so consecutive calls each see only
		// the latest tap's intent. The waits elsewhere use peekNextStartedActivity to leave the
		// intent for Device.next.
		android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Waits for the login's last master download, the meter-replacement masters kept for offline use. */
	private static void loaded() throws Exception {
		Device.waitUntil(() -> !AppConfig.getStringFromPreferences(RuntimeEnvironment.getApplication(),
				"pref_selection", "dropdown_data").isEmpty());
	}

	private static String buCodes() {
		// Codes are joined in list order, so an assertion such as "4627,4628" also checks the
		// ordering.
		return NewConnApplication.getAccessibleBUs().stream().map(BU::getBuCode).collect(Collectors.joining(","));
	}
}
