/*
 * Tests connection release with Robolectric. Each test starts from a server from Device.server()
 * and a login through home, which sets a device location first. open taps a home-grid or drawer
 * entry and returns the started screen. downloadJob and releaseJobConnection walk the jobs tab,
 * while search drives the search tab. Results are checked in the server's connectionrelease data:
 * the releases received, a job's status and each application's flowStatusID. The helpers tap only
 * views that are shown and enabled, and idle the main looper after each action so handlers run
 * before the next step.
 */
package com.ralrelio.newconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.Intents;
import com.ralrelio.newconn.act.ConnectionReleaseActivityNew;
import com.ralrelio.newconn.act.MainActivity;
import com.ralrelio.newconn.dto.JobDetails;
import com.ralrelio.newconn.fragment.JobsFragment;
import com.ralrelio.newconn.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.NewConnServer;

/** Connection release: jobs, search and release, AG-policy release, upload of kept releases. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionReleaseTest {

	@Test
	public void jobConnectionIsReleasedKeptForUploadAndTheJobFinished() throws Exception {
		NewConnServer server = Device.server();
		MainActivity main = home("emp01", "Pass@123");
		// Home grid position 2 opens the connection-release screen, which has a jobs tab and a
		// search tab.
		FragmentActivity search = open(main, R.id.home_grid_view, 2);
		View jobs = downloadJob(search);
		ListView applications = jobs.findViewById(R.id.job_details_listview);
		// The downloaded job holds two applications.
		assertEquals(2, applications.getAdapter().getCount());

		// A job release is kept on the device: the screen closes with the saved toast, and the
		// server has received nothing yet.
		Activity release = releaseJobConnection(search, 0);
		assertTrue(release.isFinishing());
		assertEquals("Connection release saved for upload", ShadowToast.getTextOfLatestToast());
		assertEquals(0, releases(server).size());

		// Drawer position 1 reopens the same screen, and the kept application is gone from the
		// job, leaving NC4628202 alone.
		FragmentActivity reopened = open(main, R.id.left_drawer, 1);
		jobs = fragment(reopened, JobsFragment.class).getView();
		applications = jobs.findViewById(R.id.job_details_listview);
		assertEquals(1, applications.getAdapter().getCount());
		assertEquals("NC4628202", ((JobDetails) applications.getAdapter().getItem(0)).getApplicationId());
		// The job summary asks for confirmation, and its positive button finishes the job on the
		// server and closes the screen.
		tap(jobs, R.id.get_job_summery_button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.waitUntil(reopened::isFinishing);
		JsonObject job = server.data("connectionrelease").getAsJsonArray("jobs").get(0).getAsJsonObject();
		// fields joins the values with spaces, here status FINISHED and finishedBy emp01.
		assertEquals("FINISHED emp01", fields(job, "status", "finishedBy"));
		// With the job finished, a new visit shows the jobs tab's search button again.
		View next = fragment(open(main, R.id.home_grid_view, 2), JobsFragment.class).getView();
		assertTrue(next.findViewById(R.id.get_con_info_button).isShown());
	}

	@Test
	public void keptReleasesAreUploadedOneByOneAndAllAtOnce() throws Exception {
		NewConnServer server = Device.server();
		MainActivity main = home("emp01", "Pass@123");
		downloadJob(open(main, R.id.home_grid_view, 2));
		// Row 0 is released twice. Each release removes that application from the job, so the two
		// calls keep NC4628201 and then NC4628202.
		for (int kept = 0; kept < 2; kept++)
			releaseJobConnection(open(main, R.id.home_grid_view, 2), 0);
		// Drawer position 2 is the upload hub, and its connection-upload entry lists the kept
		// releases.
		Activity hub = open(main, R.id.left_drawer, 2);
		tap(hub, R.id.upload_connection_data);
		Activity upload = Device.next(hub);
		ListView pending = upload.findViewById(R.id.consumer_list_view);
		assertEquals(2, pending.getAdapter().getCount());

		// Uploading a single kept release sends only that application, the first one kept.
		click(pending, 0);
		Dialog one = ShadowDialog.getLatestDialog();
		assertEquals("NC4628201", text(one.getWindow().getDecorView(), R.id.application_number_value_edittext));
		tap(one, R.id.button_upload);
		Device.waitUntil(() -> "Uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, releases(server).size());
		assertEquals("NC4628201", releases(server).get(0).getAsJsonObject().get("appno").getAsString());

		// Upload-all sends the remaining release and hides its own button when it is done, which
		// is what the test waits for.
		View uploadAll = upload.findViewById(R.id.upload_data_button);
		tap(uploadAll);
		Device.waitUntil(() -> uploadAll.getVisibility() == View.GONE);
		assertEquals("Connection Uploaded Successfully", ShadowToast.getTextOfLatestToast());
		JsonArray sent = releases(server);
		assertEquals(2, sent.size());
		JsonObject second = sent.get(1).getAsJsonObject();
		// The second release goes out on the upload channel with the job's numbers, the typed
		// reading 12 and the login.
		assertEquals("UPLOAD", second.get("channel").getAsString());
		assertEquals("NC4628202 462820000202 501 LNT0045672 12 emp01", fields(second, "appno", "consumerno", "jobid",
				"meternumber", "headerReadingKwh", "login"));
		// The photo taken during the release is sent with it as a non-empty string.
		assertFalse(second.get("meterphoto").getAsString().isEmpty());
		// Once uploaded, the application moves to flowStatusID 17.
		assertEquals("17", application(server, "NC4628202").get("flowStatusID").getAsString());
	}

	@Test
	public void searchedApplicationIsReleasedWithTheScannedNewMeter() throws Exception {
		NewConnServer server = Device.server();
		FragmentActivity screen = open(home("emp01", "Pass@123"), R.id.home_grid_view, 2);
		View form = search(screen, "NC4627101", "");
		Device.waitUntil(() -> fetched(form));
		assertTrue(Device.screen(screen).contains("Ramesh Jadhav"));

		// Answers yes to releasing and to the meter-received question, and the scanner icon then
		// starts an activity for a result.
		tap(form, R.id.conn_can_be_released_yes);
		tap(form, R.id.meter_received_from_amisp_yesno_yes);
		tap(form, R.id.qr_scanner_imageview);
		// The scan result is returned to the screen. The part before the space becomes the meter
		// number, so "SM00012345 LNT" gives SM00012345, while the whole string is also sent as
		// new_mtr_scan_result.
		Intent scanned = new Intent().putExtra(Intents.Scan.RESULT, "SM00012345 LNT");
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, scanned);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SM00012345", text(form, R.id.ag_connection_meter_number_value_editext));
		// Each meter spinner is set to position 1, and select first asserts that the spinner is
		// shown.
		for (int spinner : new int[]{R.id.ag_connection_material_code_spinner, R.id.ag_connection_make_code_spinner,
				R.id.meter_type_spinner, R.id.meter_subtype_spinner, R.id.ag_connection_meter_ct_ratio_spinner,
				R.id.ag_connection_meter_pt_ratio_spinner, R.id.ag_connection_meter_amperage_spinner})
			select(form, spinner, 1);
		tap(form, R.id.meter_phase_single_phase);
		tap(form, R.id.meter_ownership_msedcl);
		type(form, R.id.ag_connection_scale_factor_value_editext, "1");
		type(form, R.id.ag_connection_meter_digit_value_editext, "6");
		type(form, R.id.ag_connection_lab_report_no_value_editext, "LR-77");
		type(form, R.id.meter_relacement_New_Meter_InitialReading_value, "0");
		type(form, R.id.testing_result_to_earth_value_editext, "OK");
		type(form, R.id.testing_result_between_phase_value_editext, "OK");
		type(form, R.id.pole_number_value_editext, "P-9");
		type(form, R.id.ag_connection_remark_value_edittext, "Released");
		// Each date button opens a DatePickerDialog, whose positive button accepts the shown date,
		// and idling lets its callback store the value.
		for (int date : new int[]{R.id.meter_testing_date_button, R.id.meter_received_date_button}) {
			tap(form, date);
			((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Device.answerCamera answers the capture started by the photo button, and that photo is
		// later sent as meterphoto.
		tap(form, R.id.take_photo_button);
		Device.answerCamera(screen);
		View submit = form.findViewById(R.id.save_ag_connection_data_button);
		tap(submit);
		// The submit button hides once the server accepts the release, which is the signal the
		// test waits on.
		Device.waitUntil(() -> submit.getVisibility() == View.GONE);
		assertEquals(screen.getString(R.string.dialog_text_ag_connection_post_success), dialogText());
		JsonObject sent = releases(server).get(0).getAsJsonObject();
		assertEquals("ONLINE NC4627101 Y SM00012345 SM00012345 LNT", fields(sent, "channel", "appno", "connrelease",
				"meternumber", "new_mtr_scan_result"));
		// new_mtr_details is itself a JSON string inside the release, so it is parsed separately
		// and its keys are read as sent.
		JsonObject meter = JsonParser.parseString(sent.get("new_mtr_details").getAsString()).getAsJsonObject();
		assertEquals("YES SM00012345 6", fields(meter, "meterReceivedFromAmisp", "serailNumber", "meterDigit"));
		assertTrue(sent.get("meterphoto").getAsString().length() > 100);
		// A released connection moves its application to flowStatusID 17.
		assertEquals("17", application(server, "NC4627101").get("flowStatusID").getAsString());
	}

	@Test
	public void connectionThatCannotBeReleasedIsSentWithItsPaidPendingReason() throws Exception {
		NewConnServer server = Device.server();
		FragmentActivity screen = open(home("emp01", "Pass@123"), R.id.home_grid_view, 2);
		// Searching by consumer number alone finds application NC4627102.
		View form = search(screen, "", "462710000102");
		Device.waitUntil(() -> fetched(form));
		tap(form, R.id.conn_can_be_released_no);
		// The paid-pending reason at spinner position 3 is sent both as text and as code 3.
		select(form, R.id.ag_connection_pp_reason_spinner, 3);
		type(form, R.id.ag_connection_remark_value_edittext, "Premises locked twice");
		View submit = form.findViewById(R.id.save_ag_connection_data_button);
		tap(submit);
		Device.waitUntil(() -> submit.getVisibility() == View.GONE);
		JsonObject sent = releases(server).get(0).getAsJsonObject();
		assertEquals("NC4627102 N Premises locked 3 Premises locked twice", fields(sent, "appno", "connrelease",
				"ppreason", "ppreasoncode", "remark"));
		// A connection that is not released moves its application to flowStatusID 16, not 17.
		assertEquals("16", application(server, "NC4627102").get("flowStatusID").getAsString());
	}

	@Test
	public void searchChecksTheInputTheFlowStatusAndTheBillingUnit() throws Exception {
		Device.server();
		MainActivity main = home("emp01", "Pass@123");
		FragmentActivity screen = open(main, R.id.home_grid_view, 2);
		// The checks run in order. Both numbers empty gives insufficient details, and a one-letter
		// application number is invalid.
		View form = search(screen, "", "");
		assertEquals(screen.getString(R.string.dialog_text_ag_connection_insufficient_details), dialogText());
		type(form, R.id.ag_connection_applcation_no_value_edittext, "N");
		tap(form, R.id.get_con_info_button);
		assertEquals(screen.getString(R.string.dialog_text_ag_connection_invalid_application_id), dialogText());
		type(form, R.id.ag_connection_applcation_no_value_edittext, "");
		// A 10-digit consumer number is rejected locally.
		type(form, R.id.ag_connection_consumer_no_value_edittext, "4627100001");
		tap(form, R.id.get_con_info_button);
		assertEquals(screen.getString(R.string.dialog_text_ag_connection_invalid_consumer_number), dialogText());
		// A 12-digit number passes the local checks, but the server finds no consumer for it, so
		// that message is awaited.
		type(form, R.id.ag_connection_consumer_no_value_edittext, "462799999999");
		tap(form, R.id.get_con_info_button);
		Device.waitUntil(() -> screen.getString(R.string.dialog_text_ag_connection_con_input_invalid).equals(dialogText()));

		// This consumer exists, but its flow status bars submission: the input layout hides and
		// the note explains why.
		type(form, R.id.ag_connection_consumer_no_value_edittext, "462710000104");
		tap(form, R.id.get_con_info_button);
		Device.waitUntil(() -> fetched(form));
		assertEquals(View.GONE, form.findViewById(R.id.ag_connection_user_input_layout).getVisibility());
		assertEquals(screen.getString(R.string.ag_connection_cannot_submit_for_this_status),
				text(form, R.id.ag_connection_not_authorized_note));

		// NC4701103 falls under code 4701, which emp01 cannot reach, so the form shows the
		// not-authorized note.
		View other = search(open(main, R.id.home_grid_view, 2), "NC4701103", "");
		Device.waitUntil(() -> fetched(other));
		assertEquals(View.GONE, other.findViewById(R.id.ag_connection_user_input_layout).getVisibility());
		assertEquals(View.VISIBLE, other.findViewById(R.id.ag_connection_not_authorized_note).getVisibility());
		assertTrue(text(other, R.id.ag_connection_not_authorized_note).contains("not authorized"));
	}

	@Test
	public void unmeteredConnectionUnderAgPolicyIsReleasedOnItsOwnScreen() throws Exception {
		NewConnServer server = Device.server();
		FragmentActivity screen = open(home("emp01", "Pass@123"), R.id.home_grid_view, 2);
		// The unmetered-release option is ticked first, and search keeps it, since it only types
		// the numbers and picks non-ToD.
		screen.getActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		tap(fragment(screen, SearchFragment.class).getView(), R.id.conn_unmetered_connection_release_check_yes);
		// With that option the search closes this screen and opens a separate release screen
		// showing the application and consumer details.
		search(screen, "NC4627105", "");
		Device.waitUntil(screen::isFinishing);
		Activity release = Device.next(screen);
		assertTrue(Device.screen(release).contains("NC4627105 / 462710000105 / Dattatray Gaikwad / 4627"));
		type(release.getWindow().getDecorView(), R.id.pole_number_value_editext, "P-3");
		tap(release, R.id.take_photo_button);
		Device.answerCamera(release);
		tap(release, R.id.save_ag_connection_data_button);
		Device.waitUntil(release::isFinishing);
		JsonObject sent = releases(server).get(0).getAsJsonObject();
		// The release carries unmeteredConnectionRelease YES and the typed pole number.
		assertEquals("NC4627105 Y YES P-3", fields(sent, "appno", "connrelease", "unmeteredConnectionRelease", "pole_num"));
		assertEquals("17", application(server, "NC4627105").get("flowStatusID").getAsString());
	}

	// ---- steps of the user

	/** Logs in through the app's start, with the device's GPS on. */
	static MainActivity home(String user, String password) throws Exception {
		// The location is set before login, and any user whose name does not start with "agency"
		// logs in as an employee.
		Device.setLocation(18.1517, 74.5777);
		return Device.home(user, password, !user.startsWith("agency"));
	}

	/** Taps item POSITION of the home grid or the drawer and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(MainActivity main, int list, int position) throws Exception {
		// The tap is followed by Device.next, which returns the activity the tap started.
		click(main.findViewById(list), position);
		T screen = (T) Device.next(main);
		// Idling lets the new screen's fragments and handlers settle before the caller reads its
		// views.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Jobs tab: search the ready jobs, download the first; answers the tab's view. */
	static View downloadJob(FragmentActivity search) throws Exception {
		// Searches the ready jobs, opens the first receipt and confirms its dialog.
		View jobs = fragment(search, JobsFragment.class).getView();
		tap(jobs, R.id.get_con_info_button);
		ListView ready = jobs.findViewById(R.id.receipt_listview);
		// The receipt list's adapter is set only once the search answer arrives.
		Device.waitUntil(() -> ready.getAdapter() != null);
		click(ready, 0);
		tap(ShadowDialog.getLatestDialog(), R.id.paynimo_custom_dialog_ButtonOK);
		ListView applications = jobs.findViewById(R.id.job_details_listview);
		// The application list's adapter is set only once the job has been downloaded.
		Device.waitUntil(() -> applications.getAdapter() != null);
		return jobs;
	}

	/** Opens application ROW of the downloaded job, fills the release with a meter photo and keeps it. */
	static Activity releaseJobConnection(FragmentActivity search, int row) throws Exception {
		// Tapping an application finishes the search screen and opens
		// ConnectionReleaseActivityNew.
		click(fragment(search, JobsFragment.class).getView().findViewById(R.id.job_details_listview), row);
		assertTrue(search.isFinishing());
		Activity release = Device.next(search);
		assertTrue(release instanceof ConnectionReleaseActivityNew);
		// Fields are looked up on the window's decor view so the View-based helpers work on an
		// activity.
		View form = release.getWindow().getDecorView();
		type(form, R.id.meter_relacement_New_Meter_InitialReading_value, "12");
		type(form, R.id.testing_result_to_earth_value_editext, "OK");
		type(form, R.id.testing_result_between_phase_value_editext, "OK");
		type(form, R.id.pole_number_value_editext, "P-17");
		tap(form, R.id.take_photo_button);
		Device.answerCamera(release);
		// The save is not awaited here; callers check that the screen finishes and read the toast.
		tap(form, R.id.save_ag_connection_data_button);
		return release;
	}

	// ---- helpers

	static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
		// Returns the first attached fragment of the type, and fails the test if that tab was
		// never created.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment))
				return fragment;
		throw new AssertionError("no " + type.getSimpleName());
	}

	static void click(AdapterView<?> list, int position) {
		// Builds a real item view from the adapter, so listeners that read the clicked view get
		// one; AccountJobsTest.tap passes null instead.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user's tap: only on a view that is shown and enabled. */
	static void tap(View view) {
		// checkedPerformClick throws on a hidden or disabled view, so a test fails wherever a user
		// could not tap.
		shadowOf(view).checkedPerformClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(View root, int id) {
		tap(root.findViewById(id));
	}

	static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	static void tap(Dialog dialog, int id) {
		tap(dialog.findViewById(id));
	}

	static void select(View root, int id, int position) {
		// The shown check makes selecting a hidden spinner fail, as it would for a user.
		assertTrue(root.findViewById(id).isShown());
		((Spinner) root.findViewById(id)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(View root, int id, String text) {
		// The shown check makes typing into a hidden field fail, as it would for a user.
		assertTrue(root.findViewById(id).isShown());
		((EditText) root.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Search tab: types the numbers, chooses a non-ToD installation and asks for the consumer's information. */
	static View search(FragmentActivity screen, String applicationNo, String consumerNo) {
		// The search tab is navigation item 1, and idling lets the fragment attach before its view
		// is read.
		screen.getActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		View form = fragment(screen, SearchFragment.class).getView();
		type(form, R.id.ag_connection_applcation_no_value_edittext, applicationNo);
		type(form, R.id.ag_connection_consumer_no_value_edittext, consumerNo);
		// Non-ToD is always chosen, so every search in these tests uses that installation type.
		tap(form, R.id.conn_installation_type_nontod);
		tap(form, R.id.get_con_info_button);
		return form;
	}

	static boolean fetched(View form) {
		// A search counts as fetched once the input-parameters layout becomes visible.
		return form.findViewById(R.id.ag_connection_input_params_layout).getVisibility() == View.VISIBLE;
	}

	static String dialogText() {
		// Unlike AccountJobsTest.dialogText, a dismissed latest dialog still counts here, so its
		// text stays readable after it closes.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View text = dialog == null ? null : dialog.findViewById(R.id.dialog_textview);
		return text == null ? null : ((TextView) text).getText().toString();
	}

	static String fields(JsonObject object, String... names) {
		StringBuilder values = new StringBuilder();
		for (String name : names)
			values.append(values.length() == 0 ? "" : " ").append(object.get(name).getAsString());
		return values.toString();
	}

	static JsonObject application(NewConnServer server, String applicationNo) throws Exception {
		// Looks up the server's application record by its applicationID.
		return NewConnServer.find(server.data("connectionrelease").getAsJsonArray("applications"), "applicationID", applicationNo);
	}

	static JsonArray releases(NewConnServer server) throws Exception {
		// Returns the releases the server has received, in arrival order.
		return server.data("connectionrelease").getAsJsonArray("releases");
	}
}
