package com.ralrelio.newconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ralrelio.newconn.act.MeterAssignmentDetailsListActivity;
import com.ralrelio.newconn.act.MeterAssignmentUpdateDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Meter assignment verification (home grid 5): BU, consumers with a newly assigned meter, verified details. */
@RunWith(RobolectricTestRunner.class)
public class MeterAssignmentVerificationTest {

	private static MeterAssignmentDetailsListActivity list() throws Exception {
		// Logs in as an employee and taps home grid item 5 through UnmeteredToMeteredTest.tap,
		// whose result is cast to the list screen.
		return (MeterAssignmentDetailsListActivity) UnmeteredToMeteredTest.tap(Device.home("emp01", "Pass@123", true), 5);
	}

	/** Picks the billing unit in the spinner ("---SELECT---", then the user's BUs, sorted): its consumers are listed. */
	private static ListView billingUnit(Activity list, int position) {
		((Spinner) list.findViewById(R.id.bu_spinner)).setSelection(position);
		// Returned at once; callers wait on its count because the consumers arrive from the server
		// later.
		return list.findViewById(R.id.consumer_list_view);
	}

	/** Opens the consumer's verification screen with the device's location set. */
	private static MeterAssignmentUpdateDetailsActivity pick(Activity list, ListView consumers, int position)
			throws Exception {
		// Set before the click so the fix is already in place when the details screen starts.
		Device.setLocation(18.1520, 74.5770);
		// A real row built by the adapter is passed as the clicked view, where the quality check
		// tests pass null.
		consumers.performItemClick(consumers.getAdapter().getView(position, null, consumers), position, position);
		return (MeterAssignmentUpdateDetailsActivity) Device.next(list);
	}

	private static void submit(MeterAssignmentUpdateDetailsActivity details) throws Exception {
		details.findViewById(R.id.take_photo_button).performClick();
		Device.answerCamera(details);
		// Cleared so the wait below stops only on a toast raised by this submission.
		ShadowToast.reset();
		details.findViewById(R.id.submit_button).performClick();
		Device.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void newlyAssignedMeterIsVerifiedWithPhotoAndLocation() throws Exception {
		// Taken before the app runs; the test later reads the verification the server adds to this
		// same object.
		JsonObject consumer = Device.server().data("meterverification").getAsJsonArray("consumers").get(0).getAsJsonObject();
		MeterAssignmentDetailsListActivity list = list();
		ListView consumers = billingUnit(list, 1);
		// Both consumers of the first unit are listed once the server answers.
		Device.waitUntil(() -> consumers.getCount() == 2);
		assertTrue(Device.screen(list).contains("Sunita Pawar"));

		MeterAssignmentUpdateDetailsActivity details = pick(list, consumers, 0);
		assertTrue(Device.screen(details).contains("170014627101 - Sunita Pawar"));
		assertEquals("LNT7000301", ((EditText) details.findViewById(R.id.meter_serial_number_edittext)).getText().toString());
		((EditText) details.findViewById(R.id.meter_phase_edittext)).setText("1");
		((EditText) details.findViewById(R.id.meter_digit_edittext)).setText("6");
		((EditText) details.findViewById(R.id.initial_reading_kwh_edittext)).setText("3");
		submit(details);

		assertEquals("Meter LNT/LNT7000301 of consumer 170014627101 verified", ShadowToast.getTextOfLatestToast());
		assertTrue(details.isFinishing());
		JsonObject verification = consumer.getAsJsonObject("verification");
		// The location comes back as JSON numbers, so 18.1520 prints as 18.152; the rest are the
		// login and the three values typed in.
		assertEquals("emp01 1 6 3 18.152 74.577", verification.get("login").getAsString() + " "
				+ verification.get("meterPhase").getAsString() + " " + verification.get("meterDigit").getAsString() + " "
				+ verification.get("initialReadingKwh").getAsString() + " " + verification.get("latitude") + " "
				+ verification.get("longitude"));
		// A positive photoBytes shows that a non-empty photo reached the server.
		assertTrue(verification.get("photoBytes").getAsInt() > 0);
	}

	@Test
	public void emptyBillingUnitAndWrongMeterAreToldToTheUser() throws Exception {
		JsonObject consumer = Device.server().data("meterverification").getAsJsonArray("consumers").get(1).getAsJsonObject();
		MeterAssignmentDetailsListActivity list = list();
		ListView consumers = billingUnit(list, 2);
		// Position 2 is unit 4628, which has nothing to verify: the user is told by toast and the
		// list stays empty.
		Device.waitUntil(() -> "No newly assigned meters to verify in BU 4628".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, consumers.getCount());

		billingUnit(list, 1);
		Device.waitUntil(() -> consumers.getCount() == 2);
		MeterAssignmentUpdateDetailsActivity details = pick(list, consumers, 1);
		((EditText) details.findViewById(R.id.meter_serial_number_edittext)).setText("SEC7000399");
		submit(details);
		assertEquals("Meter SEC/SEC7000399 is not the meter assigned to consumer 170014627102 (SEC/SEC7000302)",
				ShadowToast.getTextOfLatestToast());
		// The screen stays open and the server records no verification, so the user can correct
		// the serial.
		assertFalse(details.isFinishing());
		assertFalse(consumer.has("verification"));

		// back on the empty unit, none of the other unit's consumers is left to pick
		billingUnit(list, 2);
		// Selecting the empty unit again must clear the rows left from the other unit.
		Device.waitUntil(() -> consumers.getCount() == 0);
	}
}
