/*
 * Robolectric tests that run meter replacement the way a user does: log in through LoginActivity,
 * open home grid position 3, choose the normal or job-based button, fill the consumer, old-meter
 * and new-meter screens, then check toasts, on-screen text and the "meterreplacement" data held by
 * the server. The helpers share the server field, which is set before each test, and drain the
 * main looper after each click, spinner pick and returned result, so that listeners and fragment
 * changes have run before the next step. Screens must be driven in a fixed order: consumer, old
 * meter, photo, next, new meter, photo, submit. The DTC and feeder tests branch off through
 * FeederDtcMeterReplacementActivity.
 */
package com.ralrelio.newconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.ralrelio.newconn.act.FeederDtcMeterReplacementActivity;
import com.ralrelio.newconn.act.LoginActivity;
import com.ralrelio.newconn.act.PhotoActivity;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.Material;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;
import com.ralrelio.newconn.fragment.MeterReplacementMeterAssignmentDetailsFragment;
import com.ralrelio.newconn.fragment.MeterReplacementMeterAssignmentDetailsJobFragment;
import com.ralrelio.newconn.fragment.NdmMeterReplacementFeederListFragment;
import com.ralrelio.newconn.fragment.NdmMeterReplacementOldMeterEntriesFragment;
import com.ralrelio.newconn.util.AppConfig;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.NewConnServer;

/** Meter replacement (home grid 3): normal, TOD with existing CT/PT, job-based, offline, DTC and NDM feeder meters. */
@RunWith(RobolectricTestRunner.class)
public class MeterReplacementTest {

	/**
	 * Set before each test; data() reads its "meterreplacement" object, which the tests both check
	 * and seed (one test adds an open application before logging in).
	 */
	private NewConnServer server;

	@Before
	public void startServer() throws Exception {
		// Runs before every test, so each test reads and seeds the server object returned for that
		// test.
		server = Device.server();
	}

	/** Logs in through LoginActivity as the user does and waits until the login's downloads are in. */
	private Activity home(String login, String password, boolean agency) throws Exception {
		// Opened with no intent, as a launcher would open it.
		LoginActivity screen = Device.open(LoginActivity.class, null);
		((RadioButton) screen.findViewById(agency ? R.id.radioButton2 : R.id.radioButton)).setChecked(true);
		((EditText) screen.findViewById(R.id.UserNameEditText)).setText(login);
		((EditText) screen.findViewById(R.id.PasswordEditText)).setText(password);
		screen.findViewById(R.id.loginButton).performClick();
		// Login is asynchronous; waiting on the next started activity keeps Device.next from being
		// called before the login has opened the home screen.
		Device.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Activity main = Device.next(screen);
		// The home screen opens before the downloads end, so the test polls the stored
		// "dropdown_data" preference; the offline screens later read their dropdowns from it while
		// the network is off.
		Device.waitUntil(() -> !AppConfig.getStringFromPreferences(main, "pref_selection", "dropdown_data").isEmpty());
		// Runs whatever the finished download posted to the main thread before the caller starts
		// tapping.
		idle();
		return main;
	}

	/** Home grid position 3, then the normal or the job-based replacement button. */
	private Activity replacement(Activity main, int button) throws Exception {
		AdapterView<?> grid = main.findViewById(R.id.home_grid_view);
		// Position and id are both 3 and the view is null; the grid's item listener is taken to
		// act on the position alone.
		grid.performItemClick(null, 3, 3);
		Activity management = Device.next(main);
		management.findViewById(button).performClick();
		// The button on the management screen opens the replacement screen that is returned.
		return Device.next(management);
	}

	private static void idle() {
		// Runs every task already due on the paused main looper, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Fails with the resource name when the view is hidden, so a test never taps something the
		// user could not see.
		assertTrue(activity.getResources().getResourceEntryName(id) + " is not shown", view.isShown());
		view.performClick();
		idle();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Picks the first spinner entry that starts with one of TEXTS, as a tap would. */
	private static void pick(Activity activity, int id, String... texts) {
		// Walks the adapter in position order; the first position matching any prefix wins, so the
		// order of TEXTS gives no priority. For example, the section pick "1-", "2-" takes
		// whichever of the two comes first in the list.
		AdapterView<?> view = activity.findViewById(id);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			for (String text : texts)
				if ((item instanceof Material ? ((Material) item).getCode() : String.valueOf(item)).startsWith(text)) {
					view.setSelection(i);
					// setSelection runs the spinner's listener at once under this runner, and
					// idling lets any work it posts finish before the next pick.
					idle();
					return;
				}
		}
		// Names only the first prefix searched for and the spinner's resource name.
		throw new AssertionError("no " + texts[0] + " in " + activity.getResources().getResourceEntryName(id));
	}

	/** The new meter's material, make, scheme, CT/PT ratios, consumption, remark and serial number. */
	private static void newMeter(Activity screen, String material, String make, String serial) {
		// Material goes first and every pick idles, so whatever the material's listener changes
		// has run before the make is chosen.
		pick(screen, R.id.mtr_replacement_scr3_mainmeter_materialCode_spn, material);
		pick(screen, R.id.mtr_replacement_scr3_mainmeter_makecode_spn, make);
		pick(screen, R.id.mtr_replacement_scr3_newmeter_materialscheme_spn, "GEN");
		pick(screen, R.id.meter_relacement_Connection_CT_Ratio_value, "1");
		pick(screen, R.id.meter_relacement_Connection_PT_Ratio_value, "1");
		type(screen, R.id.meter_relacement_New_Meter_AvgConsumption_value, "110");
		type(screen, R.id.meter_relacement_New_Meter_Remarks_Value, "Old meter burnt");
		type(screen, R.id.mtr_replacement_scr3_mtr_number_edittext, serial);
	}

	/** The camera answers with a JPEG and the user keeps it on the photo screen, which leaves an upright photo whole. */
	private static void photo(Activity host) throws Exception {
		// After the camera answers, the host's next for-result intent is the request for the photo
		// screen; that intent is reused to open it and later to return its result.
		Device.answerCamera(host);
		ShadowActivity.IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
		Activity screen = Device.open(PhotoActivity.class, edit.intent);
		BitmapFactory.Options size = new BitmapFactory.Options();
		// With inJustDecodeBounds only the image size is read and no bitmap is allocated.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(screen.getExternalFilesDir(null), "temp.jpg").getPath(), size);
		// A width of 64 shows the kept photo was written whole, at the size the camera's JPEG had.
		assertEquals(64, size.outWidth);
		screen.findViewById(R.id.ok_button).performClick();
		// Hands the photo screen's result code back to the host with no data intent, so the host's
		// onActivityResult runs; the idle lets it finish.
		shadowOf(host).receiveResult(edit.intent, shadowOf(screen).getResultCode(), null);
		idle();
	}

	private static Fragment shown(FragmentActivity activity) {
		// Idles first so that a fragment transaction still pending is committed before the
		// container is searched.
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static String toast() {
		// String.valueOf turns "no toast yet" into the text "null", so the contains/equals calls
		// in waits do not throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private JsonObject data() throws Exception {
		return server.data("meterreplacement");
	}

	/** Consumer info, Next, and the meter type button; the first commit's order. */
	private FragmentActivity consumer(Activity main, String number, int type) throws Exception {
		// TYPE is the meter type button's id (single phase, TOD, DTC or offline single phase); the
		// other arguments only reach the consumer screen.
		FragmentActivity full = (FragmentActivity) replacement(main, R.id.meter_replacement_normal_button);
		type(full, R.id.tech_feas_consumer_no_value_edittext, number);
		click(full, R.id.get_con_info_button);
		// Consumer info is fetched asynchronously, and Next appears only once it has come back.
		Device.waitUntil(() -> full.findViewById(R.id.next_button).isShown());
		click(full, R.id.next_button);
		click(full, type);
		return full;
	}

	/** The old meter: sub type, ownership, section, reason, out of guarantee, no assessment. */
	private static void oldMeter(Activity screen, String installationType) {
		// Robolectric runs a spinner's listener inside setSelection (a device runs it once, after layout): show what a device shows
		pick(screen, R.id.mtr_replacement_installation_type_spinner, installationType);
		// The remaining old-meter spinners are picked after the installation type, each with its
		// own idle.
		pick(screen, R.id.mtr_replacement_mtr_type_spinner, "SP");
		pick(screen, R.id.mtr_replacement_ownership_spinner, "1");
		pick(screen, R.id.mtr_replacement_section_spinner, "1-", "2-");
		pick(screen, R.id.mtr_replacement_reason_spinner, "1");
		// Both radio buttons go through click, so each must be visible on this screen when it is
		// tapped.
		click(screen, R.id.rg_guarentee_No);
		click(screen, R.id.mtr_replacement_scr2_mtr_replacement_assessment_rbNo);
	}

	@Test
	public void normalReplacementTakesTheNewMeterFromTheSectionStoreWhenTheDivisionStoreHasNone() throws Exception {
		// A live consumer with no open application, replaced on the single-phase screen.
		FragmentActivity full = consumer(home("emp01", "Pass@123", false), "170010000011", R.id.single_phase_button);
		oldMeter(full, "11");
		type(full, R.id.mtr_replacement_scr2_mtr_reading_edittext, "1200");
		click(full, R.id.next_button);
		// 1200 is refused as a reverse reading, below the last billed reading.
		assertEquals("Reverse Reading - Final reading is less than last billed reading", toast());
		// The refused reading creates no application on the server.
		assertEquals(0, data().getAsJsonArray("applications").size());
		// 1390 is accepted; an old-meter photo is taken before Next.
		type(full, R.id.mtr_replacement_scr2_mtr_reading_edittext, "1390");
		click(full, R.id.old_meter_take_photo_button);
		photo(full);
		click(full, R.id.next_button);
		// The server creates the application when the old-meter screen is accepted, and the
		// new-meter fragment then shows its number.
		Device.waitUntil(() -> shown(full) instanceof MeterReplacementMeterAssignmentDetailsFragment);
		// The same JsonObject is read again after submit; the test relies on the server updating
		// it in place.
		JsonObject application = data().getAsJsonArray("applications").get(0).getAsJsonObject();
		String number = application.get("applicationNumber").getAsString();
		assertTrue(Device.screen(full).contains("Meter Replacement Application ID : " + number));

		pick(full, R.id.mtr_replacement_installation_type_spinner, "11");
		newMeter(full, "1000101", "LNT", "LNT900001");
		type(full, R.id.meter_relacement_New_Meter_InitialReading_value, "0");
		click(full, R.id.new_meter_take_photo_button);
		photo(full);
		click(full, R.id.submit_button);
		// Submit is asynchronous; waiting for the number in a toast comes before the exact text is
		// checked.
		Device.waitUntil(() -> toast().contains(number));
		assertEquals("Meter Replacement Application " + number + " Submitted Successfully", toast());
		assertTrue(Device.screen(full).contains("Static single phase"));
		// the division store H301 has no such meter: the app's retry with the section's store "1" took it from there
		assertEquals("LNT900001", application.getAsJsonObject("newMeterDetails").get("serailNumber").getAsString());
		// The stock entry keeps only the second serial, so the first one was taken out of that
		// store.
		assertEquals("[\"LNT900002\"]", data().getAsJsonArray("stock").get(0).getAsJsonObject().get("serials").toString());
		// Both photos reached the server with a positive byte count.
		assertTrue(application.get("oldMeterPhotoBytes").getAsInt() > 0 && application.get("newMeterPhotoBytes").getAsInt() > 0);
	}

	@Test
	public void todReplacementWithExistingCtPtConsumesTheMeterThenUpdatesTheApplication() throws Exception {
		// TOD replacement of a consumer whose CT and PT already exist.
		FragmentActivity full = consumer(home("emp01", "Pass@123", false), "170010000012", R.id.tod_button);
		oldMeter(full, "71");
		// The CMRI flag set to yes lets the six reading headers below be filled, each with 61000.
		click(full, R.id.mtr_replacement_cmri_flag_yes);
		for (int id : new int[] {R.id.kw_header, R.id.kwh_header, R.id.kva_header, R.id.kvah_header, R.id.rkvah_lag_header, R.id.rkvah_lead_header})
			type(full, id, "61000");
		click(full, R.id.next_button);
		// Both conditions are needed: the fragment is swapped in before the existing CT/PT layout
		// becomes visible.
		Device.waitUntil(() -> shown(full) instanceof MeterReplacementMeterAssignmentDetailsFragment
				&& full.findViewById(R.id.existing_ct_pt_layout).isShown());
		assertTrue(Device.screen(full).contains("CT550012"));
		View ctPt = ((ListView) full.findViewById(R.id.ct_pt_listview)).getChildAt(0);
		// The first row of the CT/PT list shows the CT ratio in the view called
		// meter_digits_value.
		assertEquals("100/5", ((TextView) ctPt.findViewById(R.id.meter_digits_value)).getText().toString());
		assertEquals("11000/110", ((TextView) ctPt.findViewById(R.id.pt_ratio_value)).getText().toString());
		// Submit stays hidden until the new meter has been consumed.
		assertTrue(!full.findViewById(R.id.submit_button).isShown());
		pick(full, R.id.mtr_replacement_installation_type_spinner, "71");
		newMeter(full, "1000201", "SEC", "SEC900001");
		click(full, R.id.mtr_replacement_cmri_flag_yes);
		for (int id : new int[] {R.id.kw_header, R.id.kwh_header, R.id.kva_header, R.id.kvah_header, R.id.rkvah_lag_header, R.id.rkvah_lead_header})
			type(full, id, "0");
		// Consuming the new meter is a separate request that must finish before submit is offered.
		click(full, R.id.SAP_Details_button);
		JsonObject application = data().getAsJsonArray("applications").get(0).getAsJsonObject();
		String number = application.get("applicationNumber").getAsString();
		Device.waitUntil(() -> toast().contains(number));
		assertEquals("New meter consumed from SAP for application id - " + number, toast());
		// 100/5 gives 20 and 11000/110 gives 100, so the multiplying factor shown is 20 × 100 =
		// 2000.
		assertTrue(Device.screen(full).contains("2000")); // MF = CT 100/5 x PT 11000/110
		click(full, R.id.submit_button);
		// Submit first sets the CT/PT update on the application and only then shows the success
		// toast, so the two waits are done in that order.
		Device.waitUntil(() -> application.has("ctPtUpdated"));
		Device.waitUntil(() -> toast().endsWith("Submitted Successfully"));
		assertEquals("SEC900001", application.getAsJsonObject("newMeterDetails").get("serailNumber").getAsString());
	}

	@Test
	public void jobReplacementReplacesAJobConsumersMeterAndFinishesTheJob() throws Exception {
		Activity job = replacement(home("emp01", "Pass@123", false), R.id.meter_replacement_job_button);
		AdapterView<?> consumers = job.findViewById(R.id.meter_replacement_job_listview);
		// The job screen downloads its consumers; the job here has two.
		Device.waitUntil(() -> consumers.getAdapter().getCount() == 2);
		assertTrue(Device.screen(job).contains("MRJ1001"));
		// No consumer of the job has been replaced yet.
		assertEquals("0", ((TextView) job.findViewById(R.id.job_replacement_completed_value_edittext)).getText().toString());
		consumers.performItemClick(null, 0, 0);
		FragmentActivity process = (FragmentActivity) Device.next(job);
		// The process screen adds its first fragment asynchronously, so the old-meter views exist
		// only after this wait.
		Device.waitUntil(() -> shown(process) != null);
		oldMeter(process, "11");
		type(process, R.id.mtr_replacement_scr2_mtr_reading_edittext, "2450");
		// The job form also asks for the old meter's phase, picked by its prefix "15".
		pick(process, R.id.mtr_replacement_mtr_phase_spinner, "15");
		click(process, R.id.next_button);
		Device.waitUntil(() -> shown(process) instanceof MeterReplacementMeterAssignmentDetailsJobFragment);
		pick(process, R.id.mtr_replacement_installation_type_spinner, "11");
		newMeter(process, "1000101", "GEN", "GEN900002");
		type(process, R.id.meter_relacement_New_Meter_InitialReading_value, "1");
		click(process, R.id.submit_button);
		Device.waitUntil(() -> toast().endsWith("Submitted Successfully"));

		// Resuming the job screen stands for the user coming back to it, which makes it reload its
		// completed count.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(job); // back on the job screen
		// The count goes from 0 to 1 once one consumer of the job has been replaced.
		Device.waitUntil(() -> "1".equals(((TextView) job.findViewById(R.id.job_replacement_completed_value_edittext)).getText().toString()));
		click(job, R.id.finish_job_button);
		JsonObject assigned = data().getAsJsonArray("jobs").get(0).getAsJsonObject();
		// Finishing the job sets the job's status on the server to "5".
		Device.waitUntil(() -> assigned.get("status").getAsString().equals("5"));
		Device.waitUntil(() -> toast().equals(job.getString(R.string.meter_replacement_job_finished)));
	}

	@Test
	public void aConsumerThatIsNotLiveOrHasAnOpenApplicationGetsNoNewOne() throws Exception {
		// An open application for consumer 170010000011 is seeded before login, so the server
		// already knows the pending application when that consumer's old meter is submitted.
		JsonObject open = new JsonObject();
		open.addProperty("applicationNumber", "2610999");
		open.addProperty("consumerNumber", "170010000011");
		open.addProperty("applicationStatus", "Replacement Submitted");
		open.add("newMeterDetails", new JsonObject());
		open.getAsJsonObject("newMeterDetails").addProperty("serailNumber", "LNT900002");
		data().getAsJsonArray("applications").add(open);
		FragmentActivity full = (FragmentActivity) replacement(home("emp01", "Pass@123", false), R.id.meter_replacement_normal_button);
		type(full, R.id.tech_feas_consumer_no_value_edittext, "170010000013");
		click(full, R.id.get_con_info_button);
		Device.waitUntil(() -> toast().startsWith("Consumer 170010000013"));
		// A consumer whose status is PD is refused at consumer info, and Next stays hidden.
		assertEquals("Consumer 170010000013 is not live (status PD)", toast());
		assertTrue(!full.findViewById(R.id.next_button).isShown());

		type(full, R.id.tech_feas_consumer_no_value_edittext, "170010000011");
		click(full, R.id.get_con_info_button);
		Device.waitUntil(() -> full.findViewById(R.id.next_button).isShown());
		click(full, R.id.next_button);
		click(full, R.id.single_phase_button);
		oldMeter(full, "11");
		type(full, R.id.mtr_replacement_scr2_mtr_reading_edittext, "1390");
		click(full, R.id.next_button);
		// The pending application is reported in an alert dialog, not a toast.
		Device.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Application for this meter is already pending with application number: 2610999",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Still only the seeded application: no second one was created.
		assertEquals(1, data().getAsJsonArray("applications").size());
	}

	/** An offline single-phase replacement, with the dropdowns stored at login, saved on the device. */
	private void saveOffline(Activity main, String number, String serial) throws Exception {
		ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
		// Kept so that it can be put back once the replacement is saved.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null); // the site has no network (the stand-in still answers GetInfo)
		FragmentActivity full = consumer(main, number, R.id.single_phase_offline_meter_button);
		// The consumer number and the billing unit are typed on the offline form before the old
		// meter is filled.
		type(full, R.id.tech_feas_consumer_no_value_edittext, number);
		type(full, R.id.tech_feas_bu_value_edittext, "4628");
		oldMeter(full, "11");
		type(full, R.id.mtr_replacement_scr2_mtr_reading_edittext, "1000");
		click(full, R.id.old_meter_take_photo_button);
		photo(full);
		click(full, R.id.next_button);
		// The new meter is filled on the next screen without a wait: saving offline needs no
		// server answer.
		newMeter(full, "1000101", "GEN", serial);
		type(full, R.id.meter_relacement_New_Meter_InitialReading_value, "0");
		click(full, R.id.new_meter_take_photo_button);
		photo(full);
		click(full, R.id.submit_button);
		assertEquals("Meter replacement saved offline. Upload it from the Upload menu.", toast());
		// Saving offline closes the replacement screen at once.
		assertTrue(full.isFinishing());
		// Reached only if the save succeeded; it gives the next save, or the upload, the network
		// back.
		shadowOf(connectivity).setActiveNetworkInfo(network);
	}

	@Test
	public void offlineReplacementsAreSavedOnTheDeviceAndUploadedOneByOneAndAll() throws Exception {
		// An agency login; both offline replacements are saved against it.
		Activity main = home("agency2052", "Agency@123", true);
		saveOffline(main, "170010000031", "GEN900003");
		saveOffline(main, "170010000032", "GEN900099");
		MahaEmpDatabaseHandler db = MahaEmpDatabaseHandler.getInstance(main);
		// Both replacements are kept on the device before anything is uploaded.
		assertEquals(2, db.getMeterReplacementOfflineRecordList().size());

		((AdapterView<?>) main.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
		Activity upload = Device.next(main);
		click(upload, R.id.upload_mtr_repl_data);
		Activity pending = Device.next(upload);
		((AdapterView<?>) pending.findViewById(R.id.consumer_list_view)).performItemClick(null, 0, 0);
		// Tapping a pending record opens a dialog whose upload button sends that record alone.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_upload).performClick();
		Device.waitUntil(() -> toast().equals("Uploaded successfully"));
		// Upload-all then tries what is left, and the button hides once the attempt is over.
		click(pending, R.id.upload_data_button);
		Device.waitUntil(() -> !pending.findViewById(R.id.upload_data_button).isShown());

		JsonObject uploaded = data().getAsJsonArray("offlineUploads").get(0).getAsJsonObject();
		// Only the first record reached the server: the server refused the second one.
		assertEquals(1, data().getAsJsonArray("offlineUploads").size());
		assertEquals("170010000031", uploaded.get("consumerNumber").getAsString());
		assertTrue(uploaded.get("oldMeterPhotoBytes").getAsInt() > 0 && uploaded.get("newMeterPhotoBytes").getAsInt() > 0);
		MeterReplacementOfflineDto left = db.getMeterReplacementOfflineRecordList().get(0);
		assertEquals(1, db.getMeterReplacementOfflineRecordList().size());
		assertEquals("170010000032", left.getConsumerNumber());
		// The refused record stays on the device with the server's reason, since GEN900099 is not
		// in that store's stock.
		assertEquals("Meter GEN900099 is not in the stock of store H302", left.getMessage());
	}

	/** A date picked on the picker the button opens. */
	private static void date(Activity screen, int button) {
		click(screen, button);
		// The button's picker is the latest dialog; the fixed day is set directly, then confirmed
		// with the positive button.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2026, Calendar.DECEMBER, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The DTC meter type leads to the feeder / DTC choice, which answers its host for a feeder meter. */
	private static Activity feederOrDtc(FragmentActivity full) {
		// The DTC meter type starts the choice screen for a result; its intent is reused to open
		// that screen as the host asked.
		ShadowActivity.IntentForResult choice = shadowOf(full).getNextStartedActivityForResult();
		return Device.open(FeederDtcMeterReplacementActivity.class, choice.intent);
	}

	@Test
	public void dtcMeterIsReplacedFromTheDtcListOfABillingUnit() throws Exception {
		// Both the DTC and feeder tests start from the DTC meter type of a live consumer.
		FragmentActivity full = consumer(home("emp01", "Pass@123", false), "170010000011", R.id.dtc_meter_button);
		Activity choice = feederOrDtc(full);
		click(choice, R.id.dtc_mtr_replacement_button);
		Activity list = Device.next(choice);
		// The billing unit list holds three entries once loaded.
		Device.waitUntil(() -> ((AdapterView<?>) list.findViewById(R.id.buSpinner)).getAdapter().getCount() == 3);
		pick(list, R.id.buSpinner, "4627");
		click(list, R.id.get_dtc_details_button);
		AdapterView<?> dtcs = list.findViewById(R.id.listView);
		// That billing unit has one DTC.
		Device.waitUntil(() -> dtcs.getAdapter().getCount() == 1);
		dtcs.performItemClick(null, 0, 0);
		Activity dtc = Device.next(list);
		// The meter type spinner fills asynchronously and holds two entries.
		Device.waitUntil(() -> ((AdapterView<?>) dtc.findViewById(R.id.meter_type_spinner)).getAdapter().getCount() == 2);
		pick(dtc, R.id.meter_type_spinner, "2");
		pick(dtc, R.id.mtr_replacement_scr3_mainmeter_materialCode_spn, "1000103");
		pick(dtc, R.id.mtr_replacement_scr3_mainmeter_makecode_spn, "LNT");
		pick(dtc, R.id.metered_ct_spinner, "100/5");
		pick(dtc, R.id.metered_pt_spinner, "415/415");
		type(dtc, R.id.mtr_replacement_scr3_mtr_number_edittext, "LNT400777");
		type(dtc, R.id.meter_emf_edittext, "20");
		type(dtc, R.id.initial_reading_edittext, "0");
		date(dtc, R.id.installation_date_button);
		click(dtc, R.id.submit_button);
		// Submit without the initial reading date is refused, and the screen stays open.
		assertEquals("Please enter all mandatory details", toast());
		date(dtc, R.id.initial_reading_date_button);
		click(dtc, R.id.new_meter_take_photo_button);
		photo(dtc);
		click(dtc, R.id.submit_button);
		// A successful submit closes the DTC screen.
		Device.waitUntil(dtc::isFinishing);
		assertEquals("DTC meter replacement submitted successfully", toast());
		JsonObject meter = data().getAsJsonArray("dtcMeters").get(0).getAsJsonObject();
		JsonObject replacement = meter.getAsJsonObject("replacement");
		assertEquals("LNT400777", meter.get("meterSerialNumber").getAsString());
		// The replacement names the old meter by make and serial joined with a hyphen.
		assertEquals("LNT-LNT400501", replacement.get("Old_Meter_Ref_c").getAsString());
		// The picked day reaches the server formatted as day, short month name and year.
		assertEquals("01-Dec-2026", replacement.get("Old_Meter_Replacement_Date").getAsString());
		assertEquals("100/5", replacement.get("Metered_CT").getAsString());
		assertTrue(replacement.get("newMeterPhotoBytes").getAsInt() > 0);
	}

	@Test
	public void ndmFeederMeterIsReplacedThroughTheFeederMeterFragments() throws Exception {
		FragmentActivity full = consumer(home("emp01", "Pass@123", false), "170010000011", R.id.dtc_meter_button);
		Activity choice = feederOrDtc(full);
		click(choice, R.id.feeder_mtr_replacement_button);
		// The choice screen's result is passed to the host by hand, with the host's last started
		// intent as the request, so the host swaps in the feeder list fragment.
		shadowOf(full).receiveResult(shadowOf(full).peekNextStartedActivity(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		assertTrue(shown(full) instanceof NdmMeterReplacementFeederListFragment);
		pick(full, R.id.bu_spinner, "4627");
		AdapterView<?> feeders = full.findViewById(R.id.feeder_list_view);
		// The billing unit has two feeders.
		Device.waitUntil(() -> feeders.getAdapter().getCount() == 2);
		feeders.performItemClick(null, 0, 0);
		// Each tap in the list replaces the fragment; shown idles so the next list exists before
		// it is searched.
		shown(full);
		((AdapterView<?>) full.findViewById(R.id.meter_list_view)).performItemClick(null, 0, 0);
		shown(full);
		click(full, R.id.submit_button);
		// Submit on the meter list opens the old-meter entries, whose status spinner fills
		// asynchronously.
		Device.waitUntil(() -> ((AdapterView<?>) full.findViewById(R.id.meter_status_value_spinner)).getAdapter() != null);
		pick(full, R.id.meter_status_value_spinner, "F");
		pick(full, R.id.meter_replacement_reason_value_spinner, "1");
		type(full, R.id.meter_final_reading_value_edittext, "884512");
		type(full, R.id.meter_assessment_reading_value_edittext, "0");
		type(full, R.id.meter_consumption_reading_value_edittext, "1520");
		click(full, R.id.submit_button);
		// Without a replacement date the entries are refused and the old-meter fragment stays.
		assertEquals("Please enter all mandatory details", toast());
		assertTrue(shown(full) instanceof NdmMeterReplacementOldMeterEntriesFragment);
		date(full, R.id.meter_replacement_date_value_button);
		// With the date set, the same submit moves on to the new-meter entries.
		click(full, R.id.submit_button);
		pick(full, R.id.meter_material_code_value_spinner, "1000201");
		pick(full, R.id.meter_make_code_value_spinner, "SEC");
		pick(full, R.id.meter_no_of_digits_value_spinner, "8");
		type(full, R.id.meter_number_value_edittext, "SEC300999");
		type(full, R.id.meter_emf_value_edittext, "2000");
		type(full, R.id.meter_initial_reading_value_edittext, "0");
		type(full, R.id.meter_remark_value_edittext, "Meter burnt in storm");
		click(full, R.id.submit_button);
		// A successful final submit closes the host activity.
		Device.waitUntil(full::isFinishing);
		assertEquals("Feeder meter replacement submitted successfully", toast());
		JsonObject meter = data().getAsJsonArray("ndmFeeders").get(0).getAsJsonObject().getAsJsonArray("meterList").get(0).getAsJsonObject();
		assertEquals("SEC300999", meter.get("serialNumber").getAsString());
		// The replaced meter is kept on the feeder's meter entry next to the new serial.
		assertEquals("SEC300101", meter.getAsJsonObject("replacedMeter").get("serialNumber").getAsString());
		assertEquals("F", meter.getAsJsonObject("replacement").get("Old_Meter_Status").getAsString());
		assertEquals("01-Dec-2026", meter.getAsJsonObject("replacement").get("Old_Meter_Replacement_Date").getAsString());
	}
}
