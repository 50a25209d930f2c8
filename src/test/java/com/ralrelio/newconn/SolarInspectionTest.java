package com.ralrelio.newconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrelio.newconn.act.NpInstallationInspectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.NewConnServer;

/** Grid 7, solar installation inspection for the national portal: check the consumer, get its data, inspect and submit. */
@RunWith(RobolectricTestRunner.class)
public class SolarInspectionTest {

	/** The user's start: splash, login as emp01 (office 4627), home grid. */
	static Activity home() throws Exception {
		return Device.home("emp01", "Pass@123", true);
	}

	/** Taps grid 7. */
	private static Activity grid7(Activity main) throws Exception {
		GridView grid = main.findViewById(R.id.home_grid_view);
		grid.performItemClick(null, 7, 7);
		return Device.next(main);
	}

	/** Taps grid 7, enters the application and consumer numbers and checks them. */
	private static Activity check(Activity main, String application, String consumer) throws Exception {
		Activity info = grid7(main);
		((EditText) info.findViewById(R.id.application_number_value_edittext)).setText(application);
		((EditText) info.findViewById(R.id.consumer_number_value_edittext)).setText(consumer);
		press(info, R.id.check_installation_data_button);
		return info;
	}

	/** Presses a button and waits until the app's progress dialog is gone. */
	private static void press(Activity screen, int button) throws Exception {
		// This must be taken before the click, or the new progress dialog would count as the old
		// one.
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(button).performClick();
		// Comparing with the dialog from before the click keeps an older, already dismissed dialog
		// from ending the wait early. The wait only ends once the new dialog has been shown and
		// closed.
		Device.waitUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The text of a view the user sees, "" if hidden. */
	private static String shown(Activity screen, int view) {
		TextView shown = screen.findViewById(view);
		// Hidden views read as "", so a single equality check covers both the text and its
		// visibility.
		return shown.getVisibility() == View.VISIBLE ? shown.getText().toString() : "";
	}

	private static JsonObject application(NewConnServer server, String id) throws Exception {
		return NewConnServer.find(server.data("solarinspection").getAsJsonArray("applications"), "applicationId", id);
	}

	@Test
	public void checkShowsTheConsumersStagesOnThePortal() throws Exception {
		Device.server();
		Activity main = home();
		Activity info = grid7(main);
		// This calls performClick, not press: an empty application number is refused with a toast
		// and no progress dialog, so press would wait for a dialog that never comes.
		info.findViewById(R.id.check_installation_data_button).performClick();
		assertEquals(info.getString(R.string.enter_application_number), ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.application_number_value_edittext)).setText("SR4627000101");
		((EditText) info.findViewById(R.id.consumer_number_value_edittext)).setText("17001001234");
		// "17001001234" has 11 digits and is refused. The 12-digit "170010012345" below is
		// accepted.
		info.findViewById(R.id.check_installation_data_button).performClick();
		assertEquals(info.getString(R.string.enter_valid_consumer_number), ShadowToast.getTextOfLatestToast());

		((EditText) info.findViewById(R.id.consumer_number_value_edittext)).setText("170010012345");
		press(info, R.id.check_installation_data_button);
		String screen = Device.screen(info);
		// Each stage is a mark, ✔ done or ✖ pending, followed by its label on the next line. The
		// fourth stage is the one still open.
		assertTrue(screen, screen.contains("\u2714\n  Application Submitted\n  \u2714\n  Technical Feasibility Approved\n  \u2714\n"
				+ "  Installation Details Submitted\n  \u2716\n  Inspection of installation details pending."));
		assertEquals("Get Installation Data", shown(info, R.id.get_installation_data_button));
	}

	@Test
	public void checkShowsTheCompanysAndThePortalsRefusals() throws Exception {
		Device.server();
		Activity main = home();
		Activity info = check(main, "SR4627000101", "170010099999");
		assertEquals("Consumer number 170010099999 does not belong to application SR4627000101", shown(info, R.id.error_textview));
		// known to the company, its registration reference unknown to the portal
		((EditText) info.findViewById(R.id.application_number_value_edittext)).setText("SR4627000104");
		((EditText) info.findViewById(R.id.consumer_number_value_edittext)).setText("170010011111");
		press(info, R.id.check_installation_data_button);
		// When the portal refuses the registration reference, the error is shown and the timeline
		// stays hidden.
		assertEquals(info.getString(R.string.no_such_reference_code_exists), shown(info, R.id.error_textview));
		assertEquals(View.GONE, info.findViewById(R.id.timeline_layout).getVisibility());
	}

	@Test
	public void getInstallationDataOpensTheInspectionOnlyInWorkflowStatus17() throws Exception {
		Device.server();
		Activity main = home();
		Activity info = check(main, "SR4628000102", "170020054321");
		press(info, R.id.get_installation_data_button);
		// Any workflow status other than 17 shows this refusal, and the screen stays open.
		assertEquals("Meter testing pending - We are unable to process Inspection of Installation data.  "
				+ "Please contact to Application Support", shown(info, R.id.error_textview));
		assertFalse(info.isFinishing());

		// After the failed attempt, grid 7 is tapped again from main, so each check starts on a
		// fresh screen.
		info = check(main, "SR4627000101", "170010012345");
		press(info, R.id.get_installation_data_button);
		Activity inspection = Device.next(info);
		assertTrue(inspection instanceof NpInstallationInspectionActivity);
		String screen = Device.screen(inspection);
		for (String text : new String[] {"NPREQ-MH-000101", "Ramesh Jadhav", "Plot 14, Bhigwan Road, Baramati, 413102",
				"3.3 kWp", "WE550-77120-77123", "WE550-77130-77131", "Growatt", "GW3K-5512093"})
			assertTrue(text + " in " + screen, screen.contains(text));
	}

	private static Activity inspection(Activity main, String application, String consumer) throws Exception {
		Activity info = check(main, application, consumer);
		press(info, R.id.get_installation_data_button);
		return Device.next(info);
	}

	private static void submit(Activity inspection, int status, String remark) throws Exception {
		Spinner spinner = inspection.findViewById(R.id.inspection_status_spinner);
		spinner.setSelection(status);
		// The spinner's selection listener runs from the main looper. Idling here applies the
		// status before the remark is typed and the button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) inspection.findViewById(R.id.inspection_remark_value_edittext)).setText(remark);
		press(inspection, R.id.installation_details_verified_button);
	}

	@Test
	public void inspectionIsPushedToThePortalAndLogged() throws Exception {
		NewConnServer server = Device.server();
		Activity main = home();
		Activity inspection = inspection(main, "SR4627000101", "170010012345");
		// With no status and no remark, only a toast appears and no dialog, so this is a plain
		// click.
		inspection.findViewById(R.id.installation_details_verified_button).performClick();
		assertEquals(inspection.getString(R.string.enter_inspection_remark_and_inspection_status), ShadowToast.getTextOfLatestToast());

		submit(inspection, 2, "Panels, inverter and earthing as on the portal");
		assertEquals(inspection.getString(R.string.installation_data_verified_successfully), ShadowToast.getTextOfLatestToast());
		assertTrue(inspection.isFinishing());
		JsonObject application = application(server, "SR4627000101");
		JsonObject log = application.getAsJsonArray("verificationLogs").get(0).getAsJsonObject();
		// The log entry pairs the chosen status (spinner position 2) and the user with the portal
		// registration, district, arrester flag and inverter serial.
		assertEquals("2|Success|emp01|NP-MH-2026-000101|Pune|Yes|GW3K-5512093", log.get("npcInspectionStatus").getAsString()
				+ "|" + log.get("status").getAsString() + "|" + log.get("createdBy").getAsString() + "|"
				+ log.get("registrationReferenceNumber").getAsString() + "|" + log.get("installationDistrict").getAsString()
				+ "|" + log.get("isLighteningArrester").getAsString() + "|" + log.getAsJsonArray("npInverterDetailsList")
				.get(0).getAsJsonObject().get("productSerialNumber").getAsString());
		// A successful inspection moves the application from workflow status 17 to 18.
		assertEquals("18", application.get("currentWorkFlowStatusId").getAsString());
		JsonObject portal = NewConnServer.find(server.data("solarinspection").getAsJsonObject("nationalPortal")
				.getAsJsonArray("consumers"), "registrationReference", "NP-MH-2026-000101");
		// The portal record stores status 1, result 2 (the chosen position) and the remark
		// unchanged.
		assertEquals("1 2 Panels, inverter and earthing as on the portal", portal.get("inspectionStatus").getAsString() + " "
				+ portal.get("inspectionResult").getAsString() + " " + portal.get("inspectionRemarks").getAsString());
	}

	@Test
	public void thePortalsRefusalIsShownAndNothingLoggedWhilePendingNeedsNoPortal() throws Exception {
		NewConnServer server = Device.server();
		Activity main = home();
		// inspection pending in NewConn, already completed on the portal
		Activity inspection = inspection(main, "SR4627000103", "170010098765");
		// The portal's own message is shown as a toast. The screen stays open and no verification
		// log is written.
		submit(inspection, 3, "Earthing missing");
		assertEquals("Inspection is already completed for this application", ShadowToast.getTextOfLatestToast());
		assertFalse(inspection.isFinishing());
		assertEquals(0, application(server, "SR4627000103").getAsJsonArray("verificationLogs").size());

		// Status 1 succeeds even though the portal has already closed this inspection. It is
		// stored locally as nationalPortalInspectionStatus "1".
		submit(inspection, 1, "Consumer asked to visit later");
		assertEquals(inspection.getString(R.string.installation_data_verified_successfully), ShadowToast.getTextOfLatestToast());
		assertEquals("1", application(server, "SR4627000103").get("nationalPortalInspectionStatus").getAsString());
	}
}
