/*
 * Drives the HVDS vendor screens end to end under Robolectric. Each test logs in through Device,
 * taps the HVDS entry on the home grid, and works on the tab activity that the download starts.
 * Helpers walk the view tree: one finds a list row by its serial, and the other flattens every
 * TextView into newline-separated text, so assertions compare visible rows as plain strings. A
 * step screen is opened from a row button, filled in and saved. The test then reads what the
 * server object recorded under its hvdsvendor data, and calls back() to bring the tabs to the
 * front and check that the row moved to the next tab. Waits go through Device.waitUntil, or
 * through settle(), which idles the main looper.
 */
package com.ralrelio.newconn.hvds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrelio.newconn.Device;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.acts.HvdsMainActivity;
import com.ralrelio.newconn.hvds.acts.HvdsMainVendorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.NewConnServer;

/**
 * The HVDS vendor jobs from the program's start: log in, tap the home grid's "HVDS Vendor Work", work on the
 * downloaded list in the tabs of HvdsMainActivity (employee) or HvdsMainVendorActivity (agency).
 */
@RunWith(RobolectricTestRunner.class)
public class HvdsVendorJobsTest {

	@Test
	public void downloadShowsTheOfficesMaterialsInTheTabOfTheirStep() throws Exception {
		// Every test starts with Device.server(). Here its result is not needed, because only the
		// screens are checked.
		Device.server();
		Activity home = Device.home("emp01", "Pass@123", true);
		Activity hvds = hvds(home).get();
		assertTrue(hvds instanceof HvdsMainActivity);
		// texts() puts a newline after each TextView in layout order, so a row reads as its serial
		// followed by its other fields. Expected rows are therefore matched as substrings such as
		// the serial, a newline, and the next field.
		String pending = texts(hvds.findViewById(R.id.rvNoDTC));
		assertTrue(pending, pending.contains("TR-4627-001\nKirloskar Electric\nKEC") && pending.contains("TR-4627-002"));
		// The downloaded list must hold only this login's office, so a serial from another office
		// must be absent.
		assertFalse("another office's transformer", pending.contains("TR-4701-001"));
		// tab() selects the tab and idles the looper before the list is read. Otherwise the list
		// could still show the previous tab's state.
		assertTrue(texts(tab(hvds, 1, R.id.rvLogInspectionCallPending)).contains("TR-4627-003\nVOL\n4627003"));
		assertTrue(texts(tab(hvds, 2, R.id.rvInspectionApprovalPending)).contains("TR-4627-004\nVOL\n4627004\nEI-1004"));
		String feeder = texts(tab(hvds, 3, R.id.rvFeederAssignmentPending));
		assertTrue(feeder, feeder.contains("TR-4627-007") && !feeder.contains("TR-4627-008"));

		// a second download replaces the first
		assertEquals(texts(hvds(home).get().findViewById(R.id.rvNoDTC)), pending);
	}

	@Test
	public void hvdsEmployeeLoginOpensTheEmployeesTabs() throws Exception {
		// Logging in with a false last argument, as this agency user, makes the HVDS download fail
		// with the communication toast. The download screen's own employee login fields are then
		// used to retry.
		Device.server();
		Activity download = download(Device.home("agency01", "Agency@123", false));
		// The toast appears after asynchronous work, so the test waits for it rather than
		// asserting at once.
		Device.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Problem while communicating with server", ShadowToast.getTextOfLatestToast());

		((EditText) download.findViewById(R.id.txt_username_employee)).setText("emp01");
		((EditText) download.findViewById(R.id.txtPassword_employee)).setText("wrong");
		// A wrong password is submitted first, to check the error dialog and that the user can try
		// again.
		download.findViewById(R.id.btnSubmit_employee).performClick();
		Device.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Invalid user name or password",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the refusal the submit button must be enabled again, or the retry below could not
		// be tapped.
		assertTrue(download.findViewById(R.id.btnSubmit_employee).isEnabled());

		((EditText) download.findViewById(R.id.txtPassword_employee)).setText("Pass@123");
		download.findViewById(R.id.btnSubmit_employee).performClick();
		// A successful login finishes the download screen once it has started the tabs. screen()
		// then builds that started activity.
		Device.waitUntil(download::isFinishing);
		Activity hvds = screen(download).get();
		assertTrue(hvds instanceof HvdsMainActivity);
		assertTrue(texts(hvds.findViewById(R.id.rvNoDTC)).contains("TR-4627-001"));
		// The login is kept under the username key of the preference_login file. Mode 0 is
		// Context.MODE_PRIVATE.
		assertEquals("emp01", hvds.getSharedPreferences("preference_login", 0).getString("username", ""));
	}

	@Test
	public void dtcAssignedWithDateLocationAndPhotoWaitsForTheInspectionCall() throws Exception {
		NewConnServer server = Device.server();
		ActivityController<? extends Activity> tabs = hvds(Device.home("emp01", "Pass@123", true));
		// The location is set before the assign screen opens, because the saved latitude and
		// longitude must equal these values.
		Device.setLocation(18.1555, 74.5801);
		Activity assign = open(tabs.get(), "TR-4627-001", R.id.btn_assign_dtc);
		Spinner dtcs = assign.findViewById(R.id.dtc_code_label_val);
		// The DTC spinner offers three entries here. After this assignment, the spinner for the
		// next transformer must offer one fewer.
		assertEquals(3, dtcs.getCount());
		dtcs.setSelection(1);
		assertEquals("BU:4627   DTC:4627102", dtcs.getSelectedItem());
		pickDate(assign, R.id.dtc_inst_date_val, "15-03-2026", R.id.dtc_install_date_textview);
		assign.findViewById(R.id.take_photo_button).performClick();
		// Device.answerCamera supplies the camera's answer. The screen then starts a photo screen
		// for its result.
		Device.answerCamera(assign);
		// The peek leaves the photo request queued, so Device.next can still open that screen. The
		// request's intent is kept to return the result below.
		ShadowActivity.IntentForResult edit = shadowOf(assign).peekNextStartedActivityForResult();
		Activity photo = Device.next(assign);
		photo.findViewById(R.id.ok_button).performClick();
		// The photo screen's result is handed to the assign screen with the same intent it was
		// started with, as RESULT_OK with no data.
		shadowOf(assign).receiveResult(edit.intent, Activity.RESULT_OK, null);
		assign.findViewById(R.id.btnSave_dtc_assignment).performClick();
		Device.waitUntil(assign::isFinishing);

		// received() also asserts that exactly one assignment reached the server.
		JsonObject got = received(server, "assignments");
		assertEquals("TR-4627-001", got.get("SERIAL_NUMBER").getAsString());
		assertEquals("4627102", got.get("DTC_CODE").getAsString());
		assertEquals("15-03-2026", got.get("INSTALLATION_DATE").getAsString());
		assertEquals("18.1555", got.get("LATITUDE").getAsString());
		assertEquals("74.5801", got.get("LONGITUDE").getAsString());
		// photoBytes above zero shows that the photo was sent with the assignment.
		assertTrue(got.get("photoBytes").getAsInt() > 0);

		// back() replays the lifecycle of returning from the assign screen. The tabs must answer
		// it by showing the updated lists.
		Activity hvds = back(tabs);
		assertFalse(texts(hvds.findViewById(R.id.rvNoDTC)).contains("TR-4627-001"));
		assertTrue(texts(tab(hvds, 1, R.id.rvLogInspectionCallPending)).contains("TR-4627-001\nKEC\n4627102"));
		// the assigned DTC is no longer offered for the next transformer
		tab(hvds, 0, R.id.rvNoDTC);
		Spinner free = open(hvds, "TR-4627-002", R.id.btn_assign_dtc).findViewById(R.id.dtc_code_label_val);
		assertEquals(2, free.getCount());
		assertNotEquals("BU:4627   DTC:4627102", free.getItemAtPosition(1));
	}

	@Test
	public void loggedInspectionCallWaitsForApproval() throws Exception {
		NewConnServer server = Device.server();
		ActivityController<? extends Activity> tabs = hvds(Device.home("emp01", "Pass@123", true));
		tab(tabs.get(), 1, R.id.rvLogInspectionCallPending);
		Activity call = open(tabs.get(), "TR-4627-003", R.id.btn_log_inspection_call);
		// The call screen shows the DTC code carried over from the row.
		assertEquals("4627003", ((TextView) call.findViewById(R.id.dtc_code_edittext)).getText().toString());
		((EditText) call.findViewById(R.id.call_id_edittext)).setText("EI-2003");
		pickDate(call, R.id.call_date_image_button, "16-03-2026", R.id.call_date_textview_value);
		call.findViewById(R.id.btnSave).performClick();
		Device.waitUntil(call::isFinishing);

		JsonObject got = received(server, "calls");
		assertEquals("TR-4627-003", got.get("MaterialSerialNumber").getAsString());
		assertEquals("VOL", got.get("MakeCode").getAsString());
		assertEquals("EI-2003", got.get("CallId").getAsString());
		assertEquals("16-03-2026", got.get("CallDate").getAsString());

		Activity hvds = back(tabs);
		assertFalse(texts(hvds.findViewById(R.id.rvLogInspectionCallPending)).contains("TR-4627-003"));
		// After the call is logged, the row in the approval tab carries the call id and call date
		// entered above.
		assertTrue(texts(tab(hvds, 2, R.id.rvInspectionApprovalPending)).contains("TR-4627-003\nVOL\n4627003\nEI-2003\n16-03-2026"));
	}

	@Test
	public void stepTheServerRefusesLeavesTheMaterialInItsTab() throws Exception {
		NewConnServer server = Device.server();
		ActivityController<? extends Activity> tabs = hvds(Device.home("emp01", "Pass@123", true));
		// meanwhile another device logged the call of TR-4627-003
		NewConnServer.find(server.data("hvdsvendor").getAsJsonArray("materials"), "SERIAL_NUMBER", "TR-4627-003")
				.addProperty("WF_STATUS", "3");
		// The download happened before the server data was changed, so the tab still lists the
		// material even though the server has moved it on.
		tab(tabs.get(), 1, R.id.rvLogInspectionCallPending);
		Activity call = open(tabs.get(), "TR-4627-003", R.id.btn_log_inspection_call);
		((EditText) call.findViewById(R.id.call_id_edittext)).setText("EI-2003");
		pickDate(call, R.id.call_date_image_button, "16-03-2026", R.id.call_date_textview_value);
		call.findViewById(R.id.btnSave).performClick();
		// Only this exact toast ends the wait, because an earlier toast could still be the latest
		// one.
		Device.waitUntil(() -> "Log Inspection call failed".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal the call screen stays open, and the row stays in its tab.
		assertFalse(call.isFinishing());
		assertTrue(texts(back(tabs).findViewById(R.id.rvLogInspectionCallPending)).contains("TR-4627-003"));
	}

	@Test
	public void approvedInspectionGoesToCommissioningRejectedBackToTheCall() throws Exception {
		NewConnServer server = Device.server();
		ActivityController<? extends Activity> tabs = hvds(Device.home("emp01", "Pass@123", true));
		tab(tabs.get(), 2, R.id.rvInspectionApprovalPending);
		Activity approve = open(tabs.get(), "TR-4627-004", R.id.btn_log_inspection_call);
		// Ticking the approval checkbox before saving sends Y. The second screen is saved unticked
		// and sends N.
		approve.findViewById(R.id.approval_checkbox).performClick();
		approve.findViewById(R.id.btnSave).performClick();
		Device.waitUntil(approve::isFinishing);
		Activity reject = open(tabs.get(), "TR-4627-005", R.id.btn_log_inspection_call);
		reject.findViewById(R.id.btnSave).performClick();
		Device.waitUntil(reject::isFinishing);

		// Approvals are read in the order they were saved: the first is approved, the second
		// rejected.
		JsonArray got = server.data("hvdsvendor").getAsJsonArray("approvals");
		assertEquals("EI-1004 Y", call(got.get(0).getAsJsonObject()));
		assertEquals("EI-1005 N", call(got.get(1).getAsJsonObject()));

		Activity hvds = back(tabs);
		// An empty string means the list holds no TextView at all, so both rows have left the
		// approval tab.
		assertEquals("", texts(hvds.findViewById(R.id.rvInspectionApprovalPending)));
		String calls = texts(tab(hvds, 1, R.id.rvLogInspectionCallPending));
		// The rejected material goes back to the call tab. The approved one does not.
		assertTrue(calls, calls.contains("TR-4627-005") && !calls.contains("TR-4627-004"));
	}

	@Test
	public void vendorCommissionsTheApprovedDtcOfItsUnits() throws Exception {
		NewConnServer server = Device.server();
		// An agency login with a false last argument leads to the vendor tab activity rather than
		// the employee one.
		ActivityController<? extends Activity> tabs = hvds(Device.home("hvdsagency01", "Agency@123", false));
		assertTrue(tabs.get() instanceof HvdsMainVendorActivity);
		// The whole list text equals a single row, which proves that no other unit's material is
		// listed.
		assertEquals("TR-4628-006\nKEC\n4628006\nEI-1006\n12-03-2026\nCommissioning\n",
				texts(tabs.get().findViewById(R.id.hvdsCommissioningPending)));
		Activity commission = open(tabs.get(), "TR-4628-006", R.id.btn_log_inspection_call);
		((EditText) commission.findViewById(R.id.dtc_name_edittext)).setText("Town HVDS 6");
		Spinner capacity = commission.findViewById(R.id.dtc_capacity_spinner);
		// Position 2 of the capacity spinner must be the 25 KVA entry that the server record is
		// expected to carry.
		capacity.setSelection(2);
		pickDate(commission, R.id.commission_date_image_button, "18-03-2026", R.id.comission_date_textview_value);
		commission.findViewById(R.id.btnSave).performClick();
		Device.waitUntil(commission::isFinishing);

		JsonObject got = received(server, "commissionings");
		assertEquals("TR-4628-006 KEC 4628006", got.get("SerialNumber").getAsString() + " "
				+ got.get("MakeCode").getAsString() + " " + got.get("DTCCode").getAsString());
		assertEquals("Town HVDS 6, 25 KVA, 18-03-2026", got.get("DTCName").getAsString() + ", "
				+ got.get("DTCCapacity").getAsString() + ", " + got.get("CommissioningDate").getAsString());
		// After commissioning, the commissioning list is empty.
		assertEquals("", texts(back(tabs).findViewById(R.id.hvdsCommissioningPending)));
	}

	@Test
	public void commissionedDtcAssignedToSubstationFeederAndSection() throws Exception {
		NewConnServer server = Device.server();
		ActivityController<? extends Activity> tabs = hvds(Device.home("emp01", "Pass@123", true));
		tab(tabs.get(), 3, R.id.rvFeederAssignmentPending);
		Activity feeder = open(tabs.get(), "TR-4627-007", R.id.btn_log_inspection_call);
		Spinner bu = feeder.findViewById(R.id.substation_bu_spinner);
		// The billing unit spinner is filled asynchronously. The extra settle lets its selection
		// listener run before the dependent spinners are used.
		Device.waitUntil(() -> bu.getCount() > 0);
		settle();
		assertEquals(2, bu.getCount());
		// Each select() waits for the next spinner to be filled from the previous choice. The
		// order substation, feeder, section follows that chain.
		select(feeder, R.id.ss_number_spinner, "102-Malegaon SS");
		select(feeder, R.id.feeder_number_spinner, "21-Shivnagar");
		select(feeder, R.id.section_spinner, "S04-Baramati Rural 2");
		feeder.findViewById(R.id.btnSave).performClick();
		Device.waitUntil(feeder::isFinishing);

		JsonObject got = received(server, "feederAssignments");
		assertEquals("4627007 TR-4627-007 KEC", got.get("DTCCode").getAsString() + " "
				+ got.get("serialNumber").getAsString() + " " + got.get("makeCode").getAsString());
		// The server gets the codes split out of the chosen spinner texts, for example 102 and 21
		// from the substation and feeder labels.
		assertEquals("4627 102 21", got.get("SSBu").getAsString() + " " + got.get("SSNumber").getAsString() + " "
				+ got.get("FeederNo").getAsString());
		assertEquals("4 S04 Baramati Rural 2", got.get("sectionId").getAsString() + " "
				+ got.get("sectionCode").getAsString() + " " + got.get("sectionName").getAsString());
		assertEquals("", texts(back(tabs).findViewById(R.id.rvFeederAssignmentPending)));
	}

	/** Taps the home grid's HVDS entry: the download screen. */
	private static Activity download(Activity home) throws Exception {
		// Finds the grid entry by its label, not by position. The loop has no bound, so the label
		// must be present in the adapter.
		GridView grid = home.findViewById(R.id.home_grid_view);
		int entry = 0;
		while (!grid.getAdapter().getItem(entry).equals("HVDS Vendor Work"))
			entry++;
		// performItemClick needs a view, so one is built from the adapter for that entry.
		grid.performItemClick(grid.getAdapter().getView(entry, null, grid), entry, entry);
		return Device.next(home);
	}

	/** The HVDS tabs the download leads to. */
	private static ActivityController<? extends Activity> hvds(Activity home) throws Exception {
		// The download screen finishes only after starting the tabs. Waiting for that ensures the
		// intent is queued before screen() reads it.
		Activity download = download(home);
		Device.waitUntil(download::isFinishing);
		return screen(download);
	}

	/** The screen FROM started, with its controller: the tests bring it back to the front. */
	private static ActivityController<? extends Activity> screen(Activity from) throws Exception {
		// getNextStartedActivity removes the intent, so each started screen is read only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class comes from the intent, so either the employee or the vendor tab activity is
		// built, whichever the app chose. setup() takes it through create, start and resume.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup();
	}

	/** The user comes back to the tabs from the screen they opened. */
	private static Activity back(ActivityController<? extends Activity> tabs) {
		// The pause, stop, restart, start and resume sequence is what the tabs go through when the
		// user returns from another screen. settle() then lets the lists refresh.
		tabs.pause().stop().restart().start().resume();
		settle();
		return tabs.get();
	}

	private static View tab(Activity hvds, int position, int list) {
		((TabLayout) hvds.findViewById(R.id.tabs)).getTabAt(position).select();
		settle();
		return hvds.findViewById(list);
	}

	/** Taps BUTTON in the list row showing SERIAL, and opens the screen it starts. */
	private static Activity open(Activity hvds, String serial, int button) throws Exception {
		// The whole window is searched, so the row can be found on any tab's list that is
		// currently in the view tree.
		View row = row(hvds.getWindow().getDecorView(), serial);
		row.findViewById(button).performClick();
		return Device.next(hvds);
	}

	/**
	 * Depth-first search in child order. It returns the parent of the first TextView whose text
	 * equals the given text exactly, or null if there is none.
	 */
	private static View row(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return (View) view.getParent();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View row = row(((ViewGroup) view).getChildAt(i), text);
				if (row != null)
					return row;
			}
		return null;
	}

	private static void pickDate(Activity activity, int button, String date, int shown) {
		activity.findViewById(button).performClick();
		// The date is day-month-year. DatePickerDialog months start at 0, so a month text of 03 is
		// passed as 2.
		String[] dayMonthYear = date.split("-");
		// The button must have just opened the picker, because it is taken as the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(Integer.parseInt(dayMonthYear[2]), Integer.parseInt(dayMonthYear[1]) - 1,
				Integer.parseInt(dayMonthYear[0]));
		// Tapping the positive button fires the screen's date listener. The shown text is then
		// checked against the same string.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(date, ((TextView) activity.findViewById(shown)).getText().toString());
	}

	/**
	 * Every item is compared, so the last equal item is selected. If nothing matches, the
	 * selection is unchanged and the assertion fails.
	 */
	private static void select(Activity activity, int spinner, String item) {
		Spinner choice = activity.findViewById(spinner);
		for (int i = 0; i < choice.getCount(); i++)
			if (choice.getItemAtPosition(i).equals(item))
				choice.setSelection(i);
		settle();
		assertEquals(item, choice.getSelectedItem());
	}

	private static void settle() {
		// Runs the main-looper tasks due within the next 200 ms, such as posted spinner callbacks
		// and UI updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static JsonObject received(NewConnServer server, String what) throws Exception {
		JsonArray got = server.data("hvdsvendor").getAsJsonArray(what);
		// Exactly one record must exist, so a second save of the same step also fails the test.
		assertEquals(1, got.size());
		return got.get(0).getAsJsonObject();
	}

	private static String call(JsonObject approval) {
		// Puts the call id and the approval flag in one string, separated by a space, so each
		// approval is checked with a single assertEquals.
		return approval.get("CallId").getAsString() + " " + approval.get("ApprovalFlag").getAsString();
	}

	private static String texts(View view) {
		// Pre-order walk. Every TextView, including subclasses such as EditText and Button, adds
		// its text followed by a newline. A view with no TextView gives an empty string.
		StringBuilder texts = new StringBuilder();
		if (view instanceof TextView)
			texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}
}
