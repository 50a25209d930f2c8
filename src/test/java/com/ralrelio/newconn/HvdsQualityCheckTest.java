package com.ralrelio.newconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrelio.newconn.dto.QualityCheckListDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.NewConnServer;

/** HVDS quality check (home grid 6): who may use it, online by consumer or JMC list, offline download/remark/upload/clear. */
@RunWith(RobolectricTestRunner.class)
public class HvdsQualityCheckTest {

	/**
	 * Toast text the app shows when the logged-in user may not use this feature; the first test
	 * expects it on every route into the feature for a plain agency login.
	 */
	private static final String REFUSED = "You are not authorised to submit HVDS Quality Check Remark";

	@Test
	public void employeesAndHvdsAgenciesOnlyMayCheckQuality() throws Exception {
		Device.server();
		// Agency is true here, so home passes employee false to Device.home and the login taps the
		// agency radio button.
		Activity main = home("agency01", "Agency@123", true);
		for (int[] path : new int[][] {{R.id.online_button, R.id.searchByConsumerButton}, {R.id.online_button,
				R.id.jmcCompletedListButton}, {R.id.offline_button}}) {
			// Cleared for each route, so the assertion below can only pass on a toast raised by
			// that route and not on one left from the previous iteration.
			ShadowToast.reset();
			Activity screen = qualityCheck(main, path);
			assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
			// The refusing screen finishes itself, which is how the user is sent back.
			assertTrue(screen.isFinishing());
		}

		AdapterView<?> grid = main.findViewById(R.id.home_grid_view);
		// Clicking the dialog's OK button makes MainActivity start the login screen, which
		// Device.next then opens.
		grid.performItemClick(null, 9, 9); // log out, and in again as an HVDS agency
		ShadowDialog.getLatestDialog().findViewById(R.id.paynimo_custom_dialog_ButtonOK).performClick();
		// This helper fills a login screen that is already open, instead of starting the app again
		// as home does.
		main = login(Device.next(main), "hvdsagency01", "Agency@123", true);
		Activity jmcList = Device.next(qualityCheck(main, R.id.online_button, R.id.jmcCompletedListButton));
		ListView list = jmcList.findViewById(R.id.qualityCheckList);
		// The adapter is set only once the server's answer has arrived, so its being non-null
		// marks the list as loaded.
		Device.waitUntil(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount()); // its own billing unit 4628 only
		assertEquals("JMC52001", item(list, 0).getJmc_no());
		Activity download = Device.next(qualityCheck(main, R.id.offline_button)); // no billing unit to pick either
		download.findViewById(R.id.dataDownloadButton).performClick();
		Device.waitUntil(() -> shadowOf(download).peekNextStartedActivity() != null);
		// Two materials of the agency's unit and no remarks yet, in the order counts reads them:
		// total, initial inspections taken and uploaded, after rectification taken and uploaded.
		assertEquals("2 0 0 0 0", counts(Device.next(download)));
	}

	@Test
	public void searchByConsumerThenSubmitRemarkOnline() throws Exception {
		NewConnServer server = Device.server();
		// Agency false, so this is an employee login whose office has two billing units.
		Activity search = qualityCheck(home("emp01", "Pass@123", false), R.id.online_button, R.id.searchByConsumerButton);
		pickBillingUnit(search);
		TextView status = search.findViewById(R.id.jmcStatusTextView);
		ListView list = search.findViewById(R.id.materialListView);

		searchConsumer(search, "462700009999");
		// An unknown consumer number is answered with a toast only; waiting on its text makes sure
		// that server round trip has finished before the next search starts.
		Device.waitUntil(() -> "No HVDS Dtc Found on mentioned consumer number".equals(ShadowToast.getTextOfLatestToast()));
		searchConsumer(search, "462700001021");
		Device.waitUntil(() -> "JMC STATUS : WORK IN PROGRESS".contentEquals(status.getText()));
		// A consumer whose JMC is still in progress is listed with N/A as its JMC number; the
		// status text is what tells the two searches apart, so the test waits on it rather than on
		// the list.
		assertEquals("N/A", item(list, 0).getJmc_no());
		searchConsumer(search, "462700001011");
		Device.waitUntil(() -> "JMC STATUS : COMPLETED".contentEquals(status.getText()));

		Activity submit = open(list, 0);
		assertTrue(Device.screen(submit).contains("Consumer : 462700001011 - Ramesh Jadhav"));
		// Spinner option 1 is sent as Initial Inspection, as asserted below.
		submitRemark(submit, 1, "Oil leakage at tank", "Quality Check Remark Submitted Successfully");
		// Index 1 because index 0 holds the remark the server started with.
		JsonObject remark = remark(server, 1);
		assertEquals("Oil leakage at tank", remark.get("remark").getAsString());
		// The latitude that submitRemark hands to the app through Device.setLocation.
		assertEquals("18.1525", remark.get("latitude").getAsString());
		assertTrue(remark.has("photo1")); // a JPEG, or the server refuses it
		// Remarks sent from the online screens are marked ONLINE; the offline test checks OFFLINE
		// on uploaded ones.
		assertEquals("ONLINE", remark.get("upload_type").getAsString());
		assertEquals("D4627101", remark.get("dtc_code").getAsString());
		assertEquals("JMC51001", remark.get("jmc_no").getAsString());
		assertEquals("Initial Inspection", remark.get("resolution_option").getAsString());
	}

	@Test
	public void jmcCompletedListOfBillingUnitSearchedThenRemarkSubmitted() throws Exception {
		NewConnServer server = Device.server();
		Activity buList = qualityCheck(home("emp01", "Pass@123", false), R.id.online_button, R.id.jmcCompletedListButton);
		pickBillingUnit(buList);
		buList.findViewById(R.id.nextButton).performClick();
		Activity jmcList = Device.next(buList);
		ListView list = jmcList.findViewById(R.id.qualityCheckList);
		Device.waitUntil(() -> list.getAdapter() != null);
		// Both completed JMCs of unit 4627 are listed before any search.
		assertEquals(2, list.getAdapter().getCount());

		// Searching by JMC number and by DTC code must each narrow the list to the same single
		// entry; the assertions follow the click with no wait, so the filtering happens while the
		// click is handled.
		for (String key : new String[] {"JMC51003", "D4627103"}) {
			((EditText) jmcList.findViewById(R.id.searchEditText)).setText(key);
			jmcList.findViewById(R.id.searchButton).performClick();
			assertEquals(1, list.getAdapter().getCount());
			assertEquals("D4627103", item(list, 0).getDtc_code());
		}
		// Spinner option 2 is sent as After Rectification.
		submitRemark(open(list, 0), 2, "Earthing done", "Quality Check Remark Submitted Successfully");
		JsonObject remark = remark(server, 1);
		assertEquals("Earthing done", remark.get("remark").getAsString());
		assertEquals("D4627103", remark.get("dtc_code").getAsString());
		assertEquals("After Rectification", remark.get("resolution_option").getAsString());
	}

	@Test
	public void offlineDownloadRemarkUploadAndClear() throws Exception {
		NewConnServer server = Device.server();
		Activity main = home("emp01", "Pass@123", false);
		Activity stat = download(main);
		assertEquals("6 1 1 0 0", counts(stat)); // 2 JMC materials + 4 consumers; the server's earlier remark, uploaded

		stat.findViewById(R.id.proceedJmcCompletedButton).performClick();
		ListView jmc = Device.next(stat).findViewById(R.id.qualityCheckList);
		assertEquals(2, jmc.getAdapter().getCount());
		// Offline the remark is only kept on the device, so the toast says Saved rather than
		// Submitted.
		submitRemark(open(jmc, 0), 1, "Tank rusted", "Quality Check Remark Saved Successfully");
		stat.findViewById(R.id.proceedConsumerButton).performClick();
		ListView consumers = Device.next(stat).findViewById(R.id.qualityCheckConsumerList);
		assertEquals(4, consumers.getAdapter().getCount());
		// Row 2 of the four downloaded consumers.
		Activity submit = open(consumers, 2);
		assertTrue(Device.screen(submit).contains("Consumer : 462700001021 - Vijay Pawar"));
		submitRemark(submit, 2, "Service cable shifted", "Quality Check Remark Saved Successfully");
		assertEquals(1, server.data("hvdsqualitycheck").getAsJsonArray("remarks").size()); // nothing sent yet

		// The offline screen that qualityCheck returns starts the counts screen on its own this
		// time; Device.next opens it, and this new screen replaces stat for the rest of the test.
		stat = Device.next(qualityCheck(main, R.id.offline_button)); // data downloaded: straight to the counts
		// Initial inspections are now 2 taken, 1 uploaded (the server's own plus the one saved
		// above), and after rectification 1 taken, none uploaded.
		assertEquals("6 2 1 1 0", counts(stat));
		stat.findViewById(R.id.uploadButton).performClick();
		Activity upload = Device.next(stat);
		ListView log = upload.findViewById(R.id.uploadLogListView);
		// The upload screen adds one log row per remark it sends, so two rows mean both saved
		// remarks have been processed.
		Device.waitUntil(() -> log.getAdapter().getCount() == 2);
		// The server's starting remark plus the two just uploaded.
		assertEquals(3, server.data("hvdsqualitycheck").getAsJsonArray("remarks").size());
		// The JMC remark lands at index 1 and the consumer remark at index 2, so the test expects
		// uploads in that order.
		assertEquals("D4627101", remark(server, 1).get("dtc_code").getAsString());
		assertEquals("462700001021", remark(server, 2).get("consumer_number1").getAsString());
		assertEquals("OFFLINE", remark(server, 2).get("upload_type").getAsString());
		// A second upload finds nothing pending, which shows the sent remarks were marked as
		// uploaded on the device.
		stat.findViewById(R.id.uploadButton).performClick();
		Device.next(stat);
		assertEquals("No Data Pending for upload", ShadowToast.getTextOfLatestToast());

		stat.findViewById(R.id.clearButton).performClick();
		Activity cleared = Device.next(stat);
		// The billing unit spinner is filled only if the screen stayed to ask for a unit instead
		// of going on to the counts.
		Device.waitUntil(() -> ((Spinner) cleared.findViewById(R.id.bill_unit_spinner)).getAdapter() != null);
		assertFalse(cleared.isFinishing()); // no offline data left: asks for a billing unit again
	}

	@Test
	public void remarkTheServerRefusesStaysPendingForTheNextUpload() throws Exception {
		NewConnServer server = Device.server();
		Activity stat = download(home("emp01", "Pass@123", false));
		stat.findViewById(R.id.proceedJmcCompletedButton).performClick();
		submitRemark(open(Device.next(stat).findViewById(R.id.qualityCheckList), 0), 1, "Tank rusted",
				"Quality Check Remark Saved Successfully");
		JsonArray dtcs = server.data("hvdsqualitycheck").getAsJsonArray("dtcs");
		// Without this DTC in the server's data the remark on D4627101 is refused; the element is
		// kept so it can be put back.
		JsonElement dtc = dtcs.remove(0); // D4627101 is not the server's for a while

		stat.findViewById(R.id.uploadButton).performClick();
		Device.next(stat);
		// A failed upload is told only by toast; the remark must stay pending for the next upload.
		Device.waitUntil(() -> "Failed to submit Quality Check".equals(ShadowToast.getTextOfLatestToast()));
		dtcs.add(dtc);
		stat.findViewById(R.id.uploadButton).performClick();
		Device.next(stat);
		// With the DTC restored the same remark goes through, so it was kept and sent again.
		Device.waitUntil(() -> "Quality Check Remark Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Tank rusted", remark(server, 1).get("remark").getAsString());
	}

	/** Logs in on the login screen the app's start leads to, and hands back the home screen. */
	private static Activity home(String user, String password, boolean agency) throws Exception {
		// The flag is inverted because Device.home takes whether the user is an employee.
		return Device.home(user, password, !agency);
	}

	/**
	 * Ticks the radio button directly, and returns as soon as the next screen is started, without
	 * the wait for loaded masters that Device.home does.
	 */
	private static Activity login(Activity login, String user, String password, boolean agency) throws Exception {
		((RadioButton) login.findViewById(agency ? R.id.radioButton2 : R.id.radioButton)).setChecked(true);
		((EditText) login.findViewById(R.id.UserNameEditText)).setText(user);
		((EditText) login.findViewById(R.id.PasswordEditText)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		Device.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return Device.next(login);
	}

	/** Taps home grid 6 and then the buttons given, and hands back the screen the last one opens. */
	private static Activity qualityCheck(Activity main, int... buttons) throws Exception {
		AdapterView<?> grid = main.findViewById(R.id.home_grid_view);
		// Position 6 of the home grid is the HVDS quality check; the id is given equal to the
		// position.
		grid.performItemClick(null, 6, 6);
		Activity screen = Device.next(main);
		// Device.next throws if a tap started no screen, so every button given must open one.
		for (int button : buttons) {
			screen.findViewById(button).performClick();
			screen = Device.next(screen);
		}
		return screen;
	}

	/** Picks billing unit 4627 of the two of emp01's office. */
	private static void pickBillingUnit(Activity screen) throws InterruptedException {
		Spinner units = screen.findViewById(R.id.bill_unit_spinner);
		Device.waitUntil(() -> units.getAdapter() != null);
		// Three entries, with unit 4627 at position 1 and 4628 at position 2.
		assertEquals(3, units.getAdapter().getCount());
		assertEquals("4628-Baramati Urban", units.getAdapter().getItem(2));
		units.setSelection(1);
		assertEquals("4627-Baramati Rural", units.getSelectedItem());
	}

	/** Offline with nothing downloaded yet: downloads billing unit 4627 and hands back the counts screen. */
	private static Activity download(Activity main) throws Exception {
		Activity buList = qualityCheck(main, R.id.offline_button);
		pickBillingUnit(buList);
		buList.findViewById(R.id.dataDownloadButton).performClick();
		// The counts screen is started only after the download finishes, so this waits for it.
		Device.waitUntil(() -> shadowOf(buList).peekNextStartedActivity() != null);
		return Device.next(buList);
	}

	private static void searchConsumer(Activity search, String consumer) {
		((EditText) search.findViewById(R.id.consumerNumberEditText)).setText(consumer);
		search.findViewById(R.id.searchByConsumerButton).performClick();
	}

	private static QualityCheckListDetails item(ListView list, int position) {
		return (QualityCheckListDetails) list.getAdapter().getItem(position);
	}

	private static Activity open(ListView list, int position) throws Exception {
		// The clicked view is passed as null and the id equals the position; the list's context is
		// the activity hosting it, which starts the next screen.
		list.performItemClick(null, position, position);
		return Device.next((Activity) list.getContext());
	}

	/** Fills in the remark screen (option, remark, a photo, GPS) and submits it. */
	private static void submitRemark(Activity submit, int option, String text, String done) throws Exception {
		Device.setLocation(18.1525, 74.5815);
		// Runs the main looper so the simulated fix is handled before the form is filled.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) submit.findViewById(R.id.resolutionOptionSpinner)).setSelection(option);
		((EditText) submit.findViewById(R.id.remarkEditText)).setText(text);
		submit.findViewById(R.id.photo1ImageView).performClick();
		// answerCamera writes a 64 by 48 JPEG to the output the app asked for, or returns the
		// bitmap as data when none was given.
		Device.answerCamera(submit);
		submit.findViewById(R.id.submitButton).performClick();
		// The expected toast differs between online (Submitted) and offline (Saved), so callers
		// pass it in.
		Device.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(submit.isFinishing());
	}

	private static JsonObject remark(NewConnServer server, int index) throws Exception {
		// An index past the end of the remarks array throws and fails the test.
		return server.data("hvdsqualitycheck").getAsJsonArray("remarks").get(index).getAsJsonObject();
	}

	/** The counts screen: materials, initial inspections taken and uploaded, after rectification taken and uploaded. */
	private static String counts(Activity stat) {
		StringBuilder counts = new StringBuilder();
		for (int id : new int[] {R.id.totalRecordCountTextView, R.id.initialInspectionCountTextView,
				R.id.initialInspectionUploadedCountTextView, R.id.afterResolutionCountTextView, R.id.afterResolutionUploadCountTextView})
			counts.append(counts.length() == 0 ? "" : " ").append(((TextView) stat.findViewById(id)).getText());
		return counts.toString();
	}
}
