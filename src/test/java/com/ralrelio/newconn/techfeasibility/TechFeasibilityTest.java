/*
 * Robolectric tests that run technical feasibility from login through the home grid, the drawer
 * and the Upload screen, checking dialogs, toasts and what reaches the server's "techfeasibility"
 * data. Spinners here call their listener during layout instead of at once, so every tap and pick
 * is followed by settle(), which runs the main looper for 100 ms. Next screens are built by kept()
 * through an ActivityController, so a test can pause, resume or destroy a screen itself. The
 * shared helpers are package-visible statics; one test holds back the app's background requests
 * and releases them through answer() once the screens are gone.
 */
package com.ralrelio.newconn.techfeasibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrelio.newconn.Device;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MainActivity;
import com.ralrelio.newconn.act.TechFeasibilityActivityNew;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.ConnectionReleaseData;
import com.ralrelio.newconn.fragment.SearchConsumerTechFeasibility;
import com.ralrelio.newconn.fragment.TechFeasibilityJobsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.NewConnServer;

/** Technical feasibility (home grid 0 and 1, drawer 0 and Upload), from the start as the user runs it. */
@RunWith(RobolectricTestRunner.class)
public class TechFeasibilityTest {

	/** Spinners tell their listener of a selection when laid out, as on a device (not at once inside setSelection). */
	@BeforeClass
	public static void realSpinners() {
		// Set before any test of the class runs, so that every screen created here reads it.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void robolectricSpinners() {
		// Cleared once the class is done, so other test classes keep the runner's default
		// spinners.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void tfJobIsDownloadedFilledForEachApplicationAndFinished() throws Exception {
		NewConnServer server = Device.server();
		// This latitude comes back in the saved result's "latitude" field.
		Device.setLocation(18.15, 74.58);
		MainActivity home = home();
		FragmentActivity search = (FragmentActivity) grid(home, 0);
		AdapterView<?> details = downloadJob(search);
		// The downloaded job holds two applications: an LT one first and an HT one second.
		assertEquals(2, details.getCount());

		// LT application: no augmentation, billing unit and DTC
		details.performItemClick(null, 0, 0);
		ActivityController<? extends Activity> shown = kept(search);
		TechFeasibilityActivityNew form = (TechFeasibilityActivityNew) shown.get();
		// the screen turned off and on again listens for the location once
		shown.pause().resume();
		// Exactly one listener after pause and resume; two would mean resume registered again
		// without the first being dropped.
		assertEquals(1, shadowOf(form.getSystemService(LocationManager.class)).getLocationUpdateListeners().size());
		// The whole screen text doubles as the failure message.
		assertTrue(Device.screen(form), Device.screen(form).contains("9822000101"));
		click(form.findViewById(R.id.tech_feas_pd_conn_no));
		click(form.findViewById(R.id.tech_feas_is_sysaug_reqd_no));
		pick(form.findViewById(R.id.tech_feas_bu_actextview), 0);
		AutoCompleteTextView dtc = form.findViewById(R.id.tech_feas_dtc_actextview);
		// The DTC list loads only after a billing unit has been picked.
		Device.waitUntil(() -> dtc.getAdapter() != null);
		pick(dtc, 1);
		// Picking a DTC opens a confirmation dialog that has to be accepted.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.paynimo_custom_dialog_ButtonOK));
		((Spinner) form.findViewById(R.id.tech_feas_is_dedicated_spinner)).setSelection(1);
		((EditText) form.findViewById(R.id.tech_feas_percent_VR_edittext)).setText("2.5");
		click(form.findViewById(R.id.save_tech_feas_data_button));
		// Saving is asynchronous; the result is on the server before the success dialog is
		// checked.
		Device.waitUntil(() -> results(server).size() == 1);
		Device.waitUntil(() -> dialogText().equals(form.getString(R.string.dialog_text_tech_feas_post_success)));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_one));
		assertTrue(form.isFinishing());
		JsonObject lt = results(server).get(0).getAsJsonObject();
		// text joins the named fields with single spaces, so one assert checks seven of them in
		// order.
		assertEquals("2600101 4627 1 4627012 1 18.15 emp01", text(lt, "appno", "bu", "sysaugreq", "dtc", "techfeasibility",
				"latitude", "login"));

		// the job can't be finished while the HT application waits
		search = (FragmentActivity) grid(home, 0);
		View jobs = fragment(search, TechFeasibilityJobsFragment.class).getView();
		click(jobs.findViewById(R.id.get_job_summery_button));
		// The summary is refused with a toast while the HT application is not done.
		assertEquals("Connections pending for uploading", ShadowToast.getTextOfLatestToast());

		// HT application: PD with no arrears, no augmentation, substation and feeder of its billing unit
		((AdapterView<?>) jobs.findViewById(R.id.job_details_listview)).performItemClick(null, 1, 1);
		Activity ht = next(search);
		click(ht.findViewById(R.id.tech_feas_pd_conn_yes));
		click(ht.findViewById(R.id.tech_feas_con_arrears_no));
		click(ht.findViewById(R.id.tech_feas_is_sysaug_reqd_no));
		AutoCompleteTextView substation = ht.findViewById(R.id.tech_feas_sub_station_actextview);
		Device.waitUntil(() -> substation.getAdapter() != null);
		pick(substation, 0);
		AutoCompleteTextView feeder = ht.findViewById(R.id.tech_feas_feeder_code_actextview);
		// The feeder list holds the two feeders of the substation just picked.
		assertEquals(2, feeder.getAdapter().getCount());
		pick(feeder, 1);
		((EditText) ht.findViewById(R.id.tech_feas_percent_VR_edittext)).setText("4");
		click(ht.findViewById(R.id.save_tech_feas_data_button));
		Device.waitUntil(() -> results(server).size() == 2);
		JsonObject htResult = results(server).get(1).getAsJsonObject();
		assertEquals("2600102 4628 462801 202 Y N", text(htResult, "appno", "bu", "substation", "feeder", "isPD", "areArrears"));

		search = (FragmentActivity) grid(home, 0);
		jobs = fragment(search, TechFeasibilityJobsFragment.class).getView();
		click(jobs.findViewById(R.id.get_job_summery_button));
		JsonObject job = NewConnServer.find(server.data("techfeasibility").getAsJsonArray("jobs"), "job_id", "501");
		// The summary now finishes job 501 on the server.
		Device.waitUntil(() -> job.get("status").getAsString().equals("FINISHED"));
		// Finishing also removes the job's applications from the local database.
		Device.waitUntil(() -> MahaEmpDatabaseHandler.getInstance(home).getJobDetailsList("501").isEmpty());
		jobs = fragment((FragmentActivity) grid(home, 0), TechFeasibilityJobsFragment.class).getView();
		// With no job left, the search tab's button is shown again.
		assertTrue(jobs.findViewById(R.id.get_con_info_button).isShown());
	}

	@Test
	public void searchedApplicationGetsNonSolarFeasibility() throws Exception {
		NewConnServer server = Device.server();
		Device.setLocation(18.16, 74.57);
		MainActivity home = home();
		((AdapterView<?>) home.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
		FragmentActivity tabs = (FragmentActivity) next(home);
		settle();
		View search = fragment(tabs, SearchConsumerTechFeasibility.class).getView();
		EditText applicationNo = search.findViewById(R.id.tech_feas_applcation_no_value_edittext);
		EditText consumerNo = search.findViewById(R.id.tech_feas_consumer_no_value_edittext);
		click(search.findViewById(R.id.get_con_info_button));
		// Neither field filled gives the insufficient-details dialog.
		assertEquals(tabs.getString(R.string.dialog_text_tech_feas_insufficient_details), dialogText());
		applicationNo.setText("7");
		click(search.findViewById(R.id.get_con_info_button));
		// "7" is refused as an application id.
		assertEquals(tabs.getString(R.string.dialog_text_tech_feas_invalid_application_id), dialogText());
		applicationNo.setText("");
		consumerNo.setText("17001000010");
		click(search.findViewById(R.id.get_con_info_button));
		// An 11-digit consumer number is refused; the 12-digit one below is accepted and opens the
		// form.
		assertEquals(tabs.getString(R.string.dialog_text_tech_feas_invalid_consumer_number), dialogText());
		consumerNo.setText("170010000103");
		click(search.findViewById(R.id.get_con_info_button));
		FragmentActivity feasibility = (FragmentActivity) next(tabs);
		assertTrue(Device.screen(feasibility), Device.screen(feasibility).contains("2600103 / 170010000103 / Sunita Pawar"));

		click(feasibility.findViewById(R.id.tech_feas_pd_conn_no));
		click(feasibility.findViewById(R.id.tech_feas_is_sysaug_reqd_no));
		click(feasibility.findViewById(R.id.next_button));
		AutoCompleteTextView bu = feasibility.findViewById(R.id.tech_feas_bu_actextview);
		Device.waitUntil(() -> bu.getAdapter() != null);
		pick(bu, 0);
		AutoCompleteTextView dtc = feasibility.findViewById(R.id.tech_feas_dtc_actextview);
		Device.waitUntil(() -> dtc.getAdapter() != null);
		pick(dtc, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.paynimo_custom_dialog_ButtonOK));
		((Spinner) feasibility.findViewById(R.id.tech_feas_is_dedicated_spinner)).setSelection(2);
		((EditText) feasibility.findViewById(R.id.tech_feas_percent_VR_edittext)).setText("1.5");
		((EditText) feasibility.findViewById(R.id.tech_feas_dist_from_lt_line_edittext)).setText("30");
		click(feasibility.findViewById(R.id.save_tech_feas_data_button));
		Device.waitUntil(feasibility::isFinishing);
		// After this search the success text comes as a toast, not as a dialog.
		assertEquals(feasibility.getString(R.string.dialog_text_tech_feas_post_success), ShadowToast.getTextOfLatestToast());
		JsonObject saved = results(server).get(0).getAsJsonObject();
		assertEquals("2600103 4627 4627011 1 N 30 18.16 emp01", text(saved, "applicationNumber", "billingUnit", "dtc",
				"techFeasibility", "isPd", "distanceFromLtLine", "latitude", "login"));
	}

	@Test
	public void solarWorklistShowsTheOfficesReApplicationsAndRejectsOne() throws Exception {
		NewConnServer server = Device.server();
		Device.setLocation(18.17, 74.56);
		FragmentActivity worklist = (FragmentActivity) grid(home(), 1);
		AdapterView<?> list = worklist.findViewById(R.id.consumer_listview);
		Device.waitUntil(() -> list.getCount() > 0);
		// The office has two re-applications before any filter.
		assertEquals(2, list.getCount());
		((EditText) worklist.findViewById(R.id.search_box_edittext)).setText("0202");
		click(worklist.findViewById(R.id.search_button));
		// Searching "0202" leaves the one matching application.
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		FragmentActivity feasibility = (FragmentActivity) next(worklist);
		assertTrue(Device.screen(feasibility), Device.screen(feasibility).contains("2600202 / 170010000202 / Kavita Deshmukh"));

		click(feasibility.findViewById(R.id.reject_button));
		Spinner reasons = feasibility.findViewById(R.id.tech_feas_rejection_reason_spinner);
		// The rejection reasons load asynchronously; there are four.
		Device.waitUntil(() -> reasons.getCount() == 4);
		reasons.setSelection(3);
		// The listener runs during layout, so the pick only counts after settle.
		settle();
		((EditText) feasibility.findViewById(R.id.tech_feas_remark_value_edittext)).setText("Roof shaded by water tank");
		click(feasibility.findViewById(R.id.save_tech_feas_data_button));
		Device.waitUntil(feasibility::isFinishing);
		JsonObject saved = results(server).get(0).getAsJsonObject();
		assertEquals("2600202 YES RE01 N R03 false", text(saved, "applicationNumber", "isSolarConsumer", "solarSchemeCode",
				"techFeasibility", "rejectionReasonCd", "feasible"));
	}

	@Test
	public void tfUploadSendsTheRecordsKeptForTheOpenJob() throws Exception {
		NewConnServer server = Device.server();
		MainActivity home = home();
		Activity upload = upload(home);
		// Without a downloaded job the upload screen refuses with a toast and has no pages.
		assertEquals("Job Not Finished", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ViewPager) upload.findViewById(R.id.viewpager2)).getAdapter().getCount());

		downloadJob((FragmentActivity) grid(home, 0));
		// no screen of the program keeps TF records (conrel_data): one is stored as a TF screen would, with its photo
		ConnectionReleaseData record = new ConnectionReleaseData();
		record.setApplicationNo("2600101");
		record.setConsumerNo("170010000101");
		record.setBillingUnit("4627");
		record.setJobId("501");
		record.setLatitude("18.15");
		record.setLongitude("74.58");
		record.setLogin("emp01");
		MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(home);
		db.saveConnectionReleaseData(record);
		// The photo is named by application and consumer number, which is the name the upload
		// finds it by.
		try (OutputStream photo = new FileOutputStream(new File(home.getExternalFilesDir(null), "2600101_170010000101.jpg"))) {
			Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}

		upload = upload(home);
		// One page now, for the one record kept under the open job.
		assertEquals(1, ((ViewPager) upload.findViewById(R.id.viewpager2)).getAdapter().getCount());
		click(upload.findViewById(R.id.upload_data_button));
		Device.waitUntil(() -> "Total Uploaded Connections 1\n out of total connections 1".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject sent = results(server).get(0).getAsJsonObject();
		assertEquals("2600101 4627 501 Y emp01", text(sent, "appno", "bu", "jobid", "connrelease", "login"));
		assertTrue(sent.get("meterphoto").getAsInt() > 0);
		// The uploaded record is marked "Y" in the local job details.
		assertEquals("Y", db.getJobDetails("2600101", "170010000101").getUploaded());
	}

	@Test
	public void searchAndRejectionRules() throws Exception {
		NewConnServer server = Device.server();
		Device.setLocation(18.18, 74.55);
		FragmentActivity tabs = (FragmentActivity) grid(home(), 0);
		View search = fragment(tabs, SearchConsumerTechFeasibility.class).getView();
		EditText applicationNo = search.findViewById(R.id.tech_feas_applcation_no_value_edittext);
		applicationNo.setText("2699999");
		click(search.findViewById(R.id.get_con_info_button));
		// An unknown application number is reported in a dialog.
		Device.waitUntil(() -> dialogText().startsWith("No application found for application number '2699999'"));

		// PD with arrears is rejected; an application past the TF stage is refused by the server
		applicationNo.setText("2600104");
		click(search.findViewById(R.id.get_con_info_button));
		FragmentActivity feasibility = (FragmentActivity) next(tabs);
		click(feasibility.findViewById(R.id.tech_feas_pd_conn_yes));
		click(feasibility.findViewById(R.id.tech_feas_con_arrears_yes));
		click(feasibility.findViewById(R.id.next_button));
		Spinner reasons = feasibility.findViewById(R.id.tech_feas_rejection_reason_spinner);
		Device.waitUntil(() -> reasons.getCount() == 4);
		((EditText) feasibility.findViewById(R.id.tech_feas_remark_value_edittext)).setText("Arrears of old connection");
		click(feasibility.findViewById(R.id.save_tech_feas_data_button));
		// Saving without a rejection reason is refused with the mandatory-details dialog, which is
		// then closed.
		assertEquals(feasibility.getString(R.string.dialog_text_tech_feas_enter_mandatory_details), dialogText());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_one));
		reasons.setSelection(1);
		settle();
		click(feasibility.findViewById(R.id.save_tech_feas_data_button));
		// The server refuses this application; the form stays open and no result is stored.
		Device.waitUntil(() -> dialogText().startsWith("Application 2600104 is not pending for technical feasibility"));
		assertFalse(feasibility.isFinishing());
		assertEquals(0, results(server).size());
	}

	@Test
	public void screensLeftBeforeTheServerAnswersStayQuiet() throws Exception {
		NewConnServer server = Device.server();
		MainActivity home = home();
		List<Runnable> requests = new ArrayList<>();
		// Background tasks are only queued in REQUESTS, not run, until answer() is called.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);

		// consumer info asked for on the search tab, and the user goes back before it comes
		((AdapterView<?>) home.findViewById(R.id.home_grid_view)).performItemClick(null, 0, 0);
		ActivityController<? extends Activity> tabs = kept(home);
		View search = fragment((FragmentActivity) tabs.get(), SearchConsumerTechFeasibility.class).getView();
		((EditText) search.findViewById(R.id.tech_feas_consumer_no_value_edittext)).setText("170010000103");
		click(search.findViewById(R.id.get_con_info_button));
		// The tabs are destroyed while the consumer info request is still held.
		tabs.pause().stop().destroy();
		answer(requests);
		// The answer arriving after the screen has gone starts no feasibility screen.
		assertNull(shadowOf(tabs.get()).getNextStartedActivity());

		// the solar worklist of an office with no application waiting, left while it downloads
		JsonArray applications = server.data("techfeasibility").getAsJsonArray("applications");
		// Empties the server's application list in place, so the worklist download finds nothing.
		while (applications.size() > 0)
			applications.remove(0);
		((AdapterView<?>) home.findViewById(R.id.home_grid_view)).performItemClick(null, 1, 1);
		// The worklist screen is destroyed before its download is answered.
		kept(home).pause().stop().destroy();
		answer(requests);
		// The empty answer still shows the not-found toast after the screen has gone.
		assertEquals(home.getString(R.string.consumers_not_found), ShadowToast.getTextOfLatestToast());
	}

	/** The server answers the requests held until now, and the app gets the answers. */
	private static void answer(List<Runnable> requests) throws InterruptedException {
		for (Runnable request : requests) {
			// Each held request runs on its own thread and is joined before the next one starts,
			// so requests finish one at a time in the order they were held.
			Thread call = new Thread(request);
			call.start();
			call.join();
		}
		// Cleared so that the same requests are never run twice.
		requests.clear();
		// Runs what the finished requests posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Jobs tab: gets the user's ready TF jobs and downloads the one there is; answers the list of its applications. */
	static AdapterView<?> downloadJob(FragmentActivity search) throws Exception {
		View jobs = fragment(search, TechFeasibilityJobsFragment.class).getView();
		click(jobs.findViewById(R.id.get_con_info_button));
		AdapterView<?> jobList = jobs.findViewById(R.id.receipt_listview);
		Device.waitUntil(() -> jobList.getAdapter() != null);
		// Exactly one ready job is expected; tapping it asks for confirmation before it is
		// downloaded.
		assertEquals(1, jobList.getCount());
		jobList.performItemClick(null, 0, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.paynimo_custom_dialog_ButtonOK));
		AdapterView<?> details = jobs.findViewById(R.id.job_details_listview);
		// The job's applications are listed once the download has stored them.
		Device.waitUntil(() -> details.getAdapter() != null);
		return details;
	}

	/** Drawer "Upload", then the TF upload. */
	static Activity upload(MainActivity home) throws Exception {
		((AdapterView<?>) home.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
		Activity uploads = next(home);
		click(uploads.findViewById(R.id.upload_techfease_data));
		return next(uploads);
	}

	/** The next screen the app opens from FROM, once it does (the system's own requests, e.g. for permissions, skipped). */
	static Activity next(Activity from) throws Exception {
		return kept(from).get();
	}

	/** As next, with the screen's controller kept, so that the test can pause the screen or leave it. */
	static ActivityController<? extends Activity> kept(Activity from) throws Exception {
		Device.waitUntil(() -> {
			Intent intent = shadowOf(from).peekNextStartedActivity();
			// An intent with no component, such as the system's own requests, is taken off and
			// skipped; the wait goes on until a started activity names its class.
			if (intent != null && intent.getComponent() == null)
				shadowOf(from).getNextStartedActivity();
			return intent != null && intent.getComponent() != null;
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		// setup() creates, starts and resumes the new screen with the app's own intent, and the
		// controller is returned so the caller drives its lifecycle.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup();
	}

	/** Logs in as emp01 from the launcher and reaches the home grid. */
	static MainActivity home() throws Exception {
		// Both login strings are passed on to Device.home.
		return Device.home("emp01", "Pass@123", true);
	}

	static Activity grid(MainActivity home, int position) throws Exception {
		((AdapterView<?>) home.findViewById(R.id.home_grid_view)).performItemClick(null, position, position);
		Activity screen = next(home);
		// Settles so that the new screen's first layout, with its spinner listeners, has run.
		settle();
		return screen;
	}

	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		// Returns the first fragment of the type that the manager holds; the error text lists the
		// screen's contents.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment))
				return type.cast(fragment);
		throw new AssertionError("no " + type.getSimpleName() + " on " + Device.screen(activity));
	}

	/** The user taps VIEW, which they must see and be able to tap; the screen then settles (layout included). */
	static void click(View view) {
		// A hidden or disabled view fails the test instead of being tapped.
		assertTrue(view + " can't be tapped", view.isShown() && view.isEnabled());
		view.performClick();
		settle();
	}

	static void settle() {
		// Moves the clock on 100 ms and runs every task due by then, delayed and layout work
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The user picks entry POSITION from the drop-down of an auto-complete field. */
	static void pick(AutoCompleteTextView field, int position) {
		// No drop-down is shown under the runner, so the text is set to the entry and the item
		// listener is called directly with a null parent.
		field.setText(field.getAdapter().getItem(position).toString());
		field.getOnItemClickListener().onItemClick(null, field, position, position);
		settle();
	}

	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Custom dialogs use one of two text views; the second id is tried when the first is
		// absent.
		TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_textview);
		if (text == null && dialog != null)
			text = dialog.findViewById(R.id.paynimo_custom_dialog_text);
		// Empty when there is no dialog, no text view or the dialog has been closed, so waits
		// compare against text and never against null.
		return text == null || !dialog.isShowing() ? "" : text.getText().toString();
	}

	static String text(JsonObject object, String... keys) {
		StringBuilder text = new StringBuilder();
		for (String key : keys)
			text.append(text.length() == 0 ? "" : " ").append(object.get(key).getAsString());
		return text.toString();
	}

	static JsonArray results(NewConnServer server) {
		try {
			return server.data("techfeasibility").getAsJsonArray("results");
		} catch (Exception e) {
			// The checked exception is wrapped, so callers and their wait lambdas need no throws
			// clause.
			throw new AssertionError(e);
		}
	}
}
