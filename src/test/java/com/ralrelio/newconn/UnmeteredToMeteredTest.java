/*
 * Drives the unmetered to metered screen through its fragments and checks the server's "unmetered"
 * data. The screen is reached from home grid position 4 after Device.home logs in. The fragments
 * reuse the same view IDs for different fields, so every lookup goes through view, which searches
 * only the top fragment's view. tech_feas_date_edittext, for one, holds a meter serial on one step
 * and a remark on another. Actions idle the main looper, and server answers are awaited through
 * toast or Device.waitUntil.
 */
package com.ralrelio.newconn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralrelio.newconn.act.MainActivity;
import com.ralrelio.newconn.act.UnmeteredToMeteredActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Unmetered to metered (home grid 4): consumer, application, new meter, CT/PT, approval. */
@RunWith(RobolectricTestRunner.class)
public class UnmeteredToMeteredTest {

	/** Taps the home grid entry and opens the screen it starts. */
	static Activity tap(MainActivity home, int position) throws Exception {
		((GridView) home.findViewById(R.id.home_grid_view)).performItemClick(null, position, position);
		// Device.next returns the activity the tap started.
		return Device.next(home);
	}

	private static UnmeteredToMeteredActivity unmetered() throws Exception {
		// The screen is ready once a fragment with a created view is on top.
		UnmeteredToMeteredActivity screen = (UnmeteredToMeteredActivity) tap(Device.home("emp01", "Pass@123", true), 4);
		Device.waitUntil(() -> shown(screen) != null);
		return screen;
	}

	/** The view ID of the fragment on top (the fragments reuse IDs). */
	@SuppressWarnings("unchecked")
	private static <T extends View> T view(FragmentActivity screen, int id) {
		// Unchecked cast: the caller's variable type decides T.
		return (T) shown(screen).getView().findViewById(id);
	}

	private static Fragment shown(FragmentActivity screen) {
		// Returns the last fragment in the manager's list only once its view exists; with no
		// fragments or no view yet, null.
		List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
		return fragments.isEmpty() || fragments.get(fragments.size() - 1).getView() == null ? null
				: fragments.get(fragments.size() - 1);
	}

	private static void type(FragmentActivity screen, int id, String text) {
		((EditText) view(screen, id)).setText(text);
	}

	private static void select(FragmentActivity screen, int id, int position) {
		((Spinner) view(screen, id)).setSelection(position);
		// Idling lets the spinner's selection listener run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(FragmentActivity screen, int id) {
		view(screen, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(FragmentActivity screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	private static void toast(String text) throws InterruptedException {
		// Waits until the latest toast equals text exactly.
		Device.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void getInfo(FragmentActivity screen, String consumerNumber) throws InterruptedException {
		// Resetting toasts and hiding both result layouts makes the wait below react only to this
		// lookup, not to an earlier one.
		ShadowToast.reset();
		TextView notFound = view(screen, R.id.meter_replacement_cons_data_not_found_layout);
		View info = view(screen, R.id.tech_feas_input_params_layout);
		notFound.setVisibility(View.GONE);
		info.setVisibility(View.GONE);
		type(screen, R.id.tech_feas_consumer_no_value_edittext, consumerNumber);
		press(screen, R.id.get_con_info_button);
		Device.waitUntil(() -> notFound.getVisibility() == View.VISIBLE || info.getVisibility() == View.VISIBLE
				|| ShadowToast.getTextOfLatestToast() != null);
	}

	/** Today, picked on the picker the assignment date button opens. */
	private static void assignmentDate(FragmentActivity screen) {
		// On this fragment tech_feas_percent_VR_edittext is the assignment date button; it opens a
		// date picker whose positive button keeps the preset date.
		press(screen, R.id.tech_feas_percent_VR_edittext);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unmeteredConsumerGetsMeterAssignedAndApproved() throws Exception {
		JsonObject data = Device.server().data("unmetered");
		UnmeteredToMeteredActivity screen = unmetered();

		// Consumer 170014627001 is unmetered and in the user's billing unit, so its info is shown.
		getInfo(screen, "170014627001");
		assertEquals("Ramesh Jadhav", text(screen, R.id.tech_feas_info_name_value_textview));
		assignmentDate(screen);
		press(screen, R.id.save_tech_feas_data_button);
		// Saving moves to the meter fragment, recognized by its material code spinner.
		Device.waitUntil(() -> shown(screen).getView().findViewById(R.id.material_code_spinner) != null);

		// The reused IDs take make LNT and serial LNT7000101; the lookup button then checks the
		// meter, and the info views show its serial, type and material code.
		select(screen, R.id.material_code_spinner, 2);
		type(screen, R.id.tech_feas_percent_VR_edittext, "LNT");
		type(screen, R.id.tech_feas_date_edittext, "LNT7000101");
		press(screen, R.id.get_con_info_button);
		Device.waitUntil(() -> text(screen, R.id.tech_feas_info_adress_textview).equals("LNT7000101"));
		assertEquals("METER_TYPE_LT_CT", text(screen, R.id.tech_feas_info_consumer_no_textview));
		assertEquals("1000103", text(screen, R.id.tech_feas_info_name_textview));
		press(screen, R.id.save_tech_feas_data_button);

		// The next fragment shows the serial carried over; CT ratio position 1 is stored as 200/5.
		assertEquals("LNT7000101", text(screen, R.id.tech_feas_date_edittext));
		select(screen, R.id.material_scheme_spinner, 2);
		select(screen, R.id.meter_ct_ratio_spinner, 1);
		type(screen, R.id.scale_factor_edittext, "1");
		type(screen, R.id.purchase_order_no_edittext, "PO-4627-88");
		type(screen, R.id.lab_report_no_edittext, "LR-1021");
		type(screen, R.id.testing_date_edittext, "01-Nov-2026");
		press(screen, R.id.save_tech_feas_data_button);

		// On the CT/PT fragment, position 1 of both spinners gives CT 200/5 and PT 22000/110, and
		// the date field holds the remark.
		select(screen, R.id.tech_feas_consumer_no_value_spinner, 1);
		select(screen, R.id.tech_feas_percent_VR_spinner, 1);
		type(screen, R.id.tech_feas_date_edittext, "CT meter for AG pump");
		press(screen, R.id.save_tech_feas_data_button);
		// The expected text matches the app's toast exactly, spelling included.
		toast("Application Submittted Successfully");
		Device.waitUntil(() -> shown(screen).getView().findViewById(R.id.approve_button) != null);
		JsonObject application = data.getAsJsonObject("applications").getAsJsonObject("4627UM0001");
		JsonObject meter = application.getAsJsonObject("newMeterDetails");
		assertEquals("LNT/LNT7000101/CT/200/5", meter.get("makeCode").getAsString() + "/"
				+ meter.get("serailNumber").getAsString() + "/" + meter.get("meterSubType").getAsString() + "/"
				+ meter.get("meterCTRatio").getAsString());
		assertEquals("{\"ctRatio\":\"200/5\",\"ptRatio\":\"22000/110\",\"multiplicationFactor\":\"1\",\"remark\":\"CT meter for AG pump\"}",
				application.get("connectionCTPTDetails").toString());

		// The approval fragment shows the new application number in the consumer number field.
		assertEquals("4627UM0001", text(screen, R.id.tech_feas_consumer_no_value_edittext));
		// Approval without a remark is refused; with one it updates the application and marks the
		// consumer metered with the new meter number.
		press(screen, R.id.approve_button);
		toast("Enter all required fields");
		type(screen, R.id.tech_feas_date_edittext, "Meter installed and sealed");
		press(screen, R.id.approve_button);
		toast("Successfully Saved");
		assertEquals("APPROVED by emp01: Meter installed and sealed", application.get("applicationStatus").getAsString()
				+ " by " + application.get("decidedBy").getAsString() + ": " + application.get("remark").getAsString());
		JsonObject consumer = data.getAsJsonArray("consumers").get(0).getAsJsonObject();
		assertEquals("true LNT7000101", consumer.get("metered") + " " + consumer.get("meterNumber").getAsString());

		// Rejecting an already approved application fails and leaves its status at APPROVED.
		press(screen, R.id.reject_button);
		toast("Failed to update");
		assertEquals("APPROVED", application.get("applicationStatus").getAsString());
	}

	@Test
	public void onlyUnmeteredConsumersOfTheUsersBillingUnitsGetAnApplication() throws Exception {
		JsonObject data = Device.server().data("unmetered");
		UnmeteredToMeteredActivity screen = unmetered();

		// An empty number is refused on the device with a toast.
		getInfo(screen, "");
		assertEquals("Please Enter Consumer Number..", ShadowToast.getTextOfLatestToast());

		// A consumer outside the user's billing units gets the not-authorized text and no input
		// form.
		getInfo(screen, "170014701001");
		assertEquals("You are not authorized for meter assignment of 170014701001",
				text(screen, R.id.meter_replacement_cons_data_not_found_layout));
		assertEquals(View.GONE, view(screen, R.id.tech_feas_input_params_layout).getVisibility());

		// 170014627002 is refused as not an unmetered consumer.
		getInfo(screen, "170014627002");
		assertEquals("Consumer Not Exists or Consumer Is Not Unmetered Consumer",
				text(screen, R.id.meter_replacement_cons_data_not_found_layout));

		// Consumer 170014628001 of billing unit 4628 is shown, but saving without the assignment
		// date is refused, and with it the server's failure toast appears; no application is
		// created either way.
		getInfo(screen, "170014628001");
		assertEquals("4628", text(screen, R.id.tech_feas_info_bu_value_textview));
		press(screen, R.id.save_tech_feas_data_button);
		toast("Enter All Mandatory Fields...");
		assertEquals(0, data.getAsJsonObject("applications").size());
		assignmentDate(screen);
		press(screen, R.id.save_tech_feas_data_button);
		toast("Problem while communication with server");
		assertEquals(0, data.getAsJsonObject("applications").size());
	}
}
