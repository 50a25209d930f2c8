package com.ralrelio.newconn.techfeasibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrelio.newconn.Device;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.LoginActivity;
import com.ralrelio.newconn.act.MainActivity;
import com.ralrelio.newconn.act.SplashActivity;
import com.ralrelio.newconn.act.TechFeasibilityActivityNew;
import com.ralrelio.newconn.fragment.TechFeasibilityJobsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.NewConnServer;

/** Technical feasibility (home grid 0 and 1, drawer 0 and Upload), from the start as the user runs it. */
@RunWith(RobolectricTestRunner.class)
public class TechFeasibilityTest {

	/** Spinners tell their listener of a selection when laid out, as on a device (not at once inside setSelection). */
	@BeforeClass
	public static void realSpinners() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void robolectricSpinners() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void tfJobIsDownloadedFilledForEachApplicationAndFinished() throws Exception {
		NewConnServer server = Device.server();
		Device.setLocation(18.15, 74.58);
		MainActivity home = home();
		FragmentActivity search = (FragmentActivity) grid(home, 0);
		View jobs = fragment(search, TechFeasibilityJobsFragment.class).getView();
		click(jobs.findViewById(R.id.get_con_info_button));
		AdapterView<?> jobList = jobs.findViewById(R.id.receipt_listview);
		Device.waitUntil(() -> jobList.getAdapter() != null);
		assertEquals(1, jobList.getCount());
		jobList.performItemClick(null, 0, 0);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.paynimo_custom_dialog_ButtonOK));
		AdapterView<?> details = jobs.findViewById(R.id.job_details_listview);
		Device.waitUntil(() -> details.getAdapter() != null);
		assertEquals(2, details.getCount());

		// LT application: no augmentation, billing unit and DTC
		details.performItemClick(null, 0, 0);
		TechFeasibilityActivityNew form = (TechFeasibilityActivityNew) Device.next(search);
		assertTrue(Device.screen(form), Device.screen(form).contains("9822000101"));
		click(form.findViewById(R.id.tech_feas_pd_conn_no));
		click(form.findViewById(R.id.tech_feas_is_sysaug_reqd_no));
		pick(form.findViewById(R.id.tech_feas_bu_actextview), 0);
		AutoCompleteTextView dtc = form.findViewById(R.id.tech_feas_dtc_actextview);
		Device.waitUntil(() -> dtc.getAdapter() != null);
		pick(dtc, 1);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.paynimo_custom_dialog_ButtonOK));
		((android.widget.Spinner) form.findViewById(R.id.tech_feas_is_dedicated_spinner)).setSelection(1);
		((EditText) form.findViewById(R.id.tech_feas_percent_VR_edittext)).setText("2.5");
		click(form.findViewById(R.id.save_tech_feas_data_button));
		Device.waitUntil(() -> results(server).size() == 1);
		Device.waitUntil(() -> dialogText().equals(form.getString(R.string.dialog_text_tech_feas_post_success)));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.button_one));
		assertTrue(form.isFinishing());
		JsonObject lt = results(server).get(0).getAsJsonObject();
		assertEquals("2600101 4627 1 4627012 18.15", lt.get("appno").getAsString() + " " + lt.get("bu").getAsString() + " "
				+ lt.get("sysaugreq").getAsString() + " " + lt.get("dtc").getAsString() + " " + lt.get("latitude").getAsString());

		// the job can't be finished while the HT application waits
		search = (FragmentActivity) grid(home, 0);
		jobs = fragment(search, TechFeasibilityJobsFragment.class).getView();
		click(jobs.findViewById(R.id.get_job_summery_button));
		assertEquals("Connections pending for uploading", ShadowToast.getTextOfLatestToast());

		// HT application: PD with no arrears, no augmentation, substation and feeder of its billing unit
		((AdapterView<?>) jobs.findViewById(R.id.job_details_listview)).performItemClick(null, 1, 1);
		Activity ht = Device.next(search);
		click(ht.findViewById(R.id.tech_feas_pd_conn_yes));
		click(ht.findViewById(R.id.tech_feas_con_arrears_no));
		click(ht.findViewById(R.id.tech_feas_is_sysaug_reqd_no));
		AutoCompleteTextView substation = ht.findViewById(R.id.tech_feas_sub_station_actextview);
		Device.waitUntil(() -> substation.getAdapter() != null);
		pick(substation, 0);
		AutoCompleteTextView feeder = ht.findViewById(R.id.tech_feas_feeder_code_actextview);
		assertEquals(2, feeder.getAdapter().getCount());
		pick(feeder, 1);
		((EditText) ht.findViewById(R.id.tech_feas_percent_VR_edittext)).setText("4");
		click(ht.findViewById(R.id.save_tech_feas_data_button));
		Device.waitUntil(() -> results(server).size() == 2);
		JsonObject htResult = results(server).get(1).getAsJsonObject();
		assertEquals("462801 202 Y N", htResult.get("substation").getAsString() + " " + htResult.get("feeder").getAsString()
				+ " " + htResult.get("isPD").getAsString() + " " + htResult.get("areArrears").getAsString());

		search = (FragmentActivity) grid(home, 0);
		jobs = fragment(search, TechFeasibilityJobsFragment.class).getView();
		click(jobs.findViewById(R.id.get_job_summery_button));
		JsonObject job = NewConnServer.find(server.data("techfeasibility").getAsJsonArray("jobs"), "job_id", "501");
		Device.waitUntil(() -> job.get("status").getAsString().equals("FINISHED"));
		shadowOf(Looper.getMainLooper()).idle();
		search = (FragmentActivity) grid(home, 0);
		jobs = fragment(search, TechFeasibilityJobsFragment.class).getView();
		assertEquals(View.VISIBLE, jobs.findViewById(R.id.get_con_info_button).getVisibility());
	}

	/** Logs in as emp01 from the launcher and reaches the home grid. */
	static MainActivity home() throws Exception {
		Activity splash = Device.open(SplashActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Device.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		LoginActivity login = (LoginActivity) Device.next(splash);
		((EditText) login.findViewById(R.id.UserNameEditText)).setText("emp01");
		((EditText) login.findViewById(R.id.PasswordEditText)).setText("Pass@123");
		click(login.findViewById(R.id.loginButton));
		Device.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null && NewConnApplication.getAccessibleBUs() != null);
		return (MainActivity) Device.next(login);
	}

	static Activity grid(MainActivity home, int position) throws Exception {
		((AdapterView<?>) home.findViewById(R.id.home_grid_view)).performItemClick(null, position, position);
		Activity screen = Device.next(home);
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment))
				return type.cast(fragment);
		throw new AssertionError("no " + type.getSimpleName() + " on " + Device.screen(activity));
	}

	static void click(View view) {
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user picks entry POSITION from the drop-down of an auto-complete field. */
	static void pick(AutoCompleteTextView field, int position) {
		field.setText(field.getAdapter().getItem(position).toString());
		field.getOnItemClickListener().onItemClick(null, field, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : dialog.findViewById(R.id.dialog_textview);
		if (text == null && dialog != null)
			text = dialog.findViewById(R.id.paynimo_custom_dialog_text);
		return text == null || !dialog.isShowing() ? "" : text.getText().toString();
	}

	static JsonArray results(NewConnServer server) {
		try {
			return server.data("techfeasibility").getAsJsonArray("results");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
