/*
 * Runs a step-by-step conversion of an unmetered consumer to a metered one inside a single
 * fragment container, swapping in a new fragment each time the current step's callback fires. On
 * first resume it loads dropdown master data in the background and then shows the consumer-info
 * step. Later callbacks store the shared request object and set `operation`. The
 * create/fetch/submit task reads `operation` twice: in the background to pick the endpoint, and
 * again on completion to pick the next screen. Approve and reject post the application id, remark
 * and stored login name, and report the outcome with a toast.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.JsonResponseApplicationApproveReject;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.UserDetails;
import com.ralrelio.newconn.fragment.UnmeteredApproveRejectFragment;
import com.ralrelio.newconn.fragment.UnmeteredConsFinalFragment;
import com.ralrelio.newconn.fragment.UnmeteredConsumerInfoFragment;
import com.ralrelio.newconn.fragment.UnmeteredNewMeterAssignmentFragment;
import com.ralrelio.newconn.fragment.UnmeteredNewMeterDetailsFragment;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.interfaces.IDataUpdateInterface;
import com.ralrelio.newconn.interfaces.INewMeterAssignment;
import com.ralrelio.newconn.interfaces.IUnmeterDetailsNewMeter;
import com.ralrelio.newconn.interfaces.IUnmeteredApproveRejectCallBack;
import com.ralrelio.newconn.interfaces.IUnmeteredConsFinal;
import com.ralrelio.newconn.interfaces.IUnmeteredConsumerInfo;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class UnmeteredToMeteredActivity extends FragmentActivity implements
		View.OnClickListener, IUnmeteredConsFinal, IUnmeteredConsumerInfo,
		INewMeterAssignment, IUnmeterDetailsNewMeter,
		IUnmeteredApproveRejectCallBack {

	private static final String TAG = "com.ralrelio.newconn.act.UnmeteredToMeteredActivity";
	private TextView headerTextView;
	private ImageButton navigationDrawerButton;
	private UnmeteredConsumerInfoFragment unmeteredConsumerInfoFragment;

	/**
	 * Master dropdown data, loaded once and handed to every step fragment. It stays null if the
	 * load returned nothing.
	 */
	private MeterReplacementDropDownData meterReplacementDropDownData;
	/**
	 * Request object carried from step to step. Each callback overwrites it with the fragment's
	 * copy, and each non-null server response replaces it, so later steps see what the server
	 * returned.
	 */
	private JsonRequestMeterReplacement jsonRequestMeterReplacement;
	private UnmeteredNewMeterAssignmentFragment newMeterAssignmentFragment;
	private UnmeteredNewMeterDetailsFragment newMeterDetailsFragment;
	private UnmeteredConsFinalFragment unmetereConsFinalFragment;
	private UnmeteredApproveRejectFragment unmeteredApproveRejectFragment;

	/**
	 * Listener supplied by the meter-assignment step. It is only notified after a GET_METER_DATA
	 * response.
	 */
	private IDataUpdateInterface dataUpdateInterface;

	/**
	 * Chooses both the endpoint and the follow-up screen. It is read again in onPostExecute, so
	 * changing it while a task runs would send that response down another branch.
	 */
	private String operation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before super.onCreate and setContentView, because Window.requestFeature throws
		// once content has been added.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unmetered_to_metered);
		initComponent();

	}

	private void initComponent() {

		// find header text view and set the title
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.mtr_unmeter_to_meter_header);

		// find navigation drawer button and set visibility and listener
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);

		navigationDrawerButton.setImageResource((R.drawable.back_selector));
		navigationDrawerButton.setOnClickListener(this);

	}

	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();

		// Showing only the custom view lets the header layout replace the default title and home
		// icon.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only when both fields are null, so coming back from the background neither reloads
		// nor adds a second consumer-info fragment. A failed load still creates the fragment, so
		// no retry follows.
		if (meterReplacementDropDownData == null
				&& unmeteredConsumerInfoFragment == null) {
			new GetListDataTask().execute("");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();

		switch (id) {

		case R.id.ic_navigation_drawer_imagebutton:
			onNavigationButtonClick();
			break;

		case R.id.approve_button:
			onApplyUnmeteredToMeteredClick();
			break;

		case R.id.reject_button:
			onApproveUnmeteredToMeteredClick();
			break;
		}

	}

	private void onNavigationButtonClick() {
		finish();
	}

	private void onApplyUnmeteredToMeteredClick() {
	}

	private void onApproveUnmeteredToMeteredClick() {
	}

	/**
	 * Shows a progress dialog, fetches master data for the logged-in user's office, and then
	 * always adds the consumer-info step, whatever the fetch returned.
	 */
	private class GetListDataTask extends
			AsyncTask<String, String, MeterReplacementDropDownData> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = MahaEmpProgressDialog.createDialog(
					UnmeteredToMeteredActivity.this, R.drawable.circular_loader);

			dialog.show();
		}

		@Override
		protected MeterReplacementDropDownData doInBackground(String... params) {

			final String url = "https://mobileapp.power-utility.example/NewConn/V12"
					+ "/MeterReplacement/GetMeterReplacementMasters";

			Map<String, String> request = new HashMap<String, String>();

			LoginUser user = NewConnApplication.getLoginUser();

			// With no logged-in user or no user details, no request is made and null is returned.
			if (user != null) {

				UserDetails userDetails = user.getUserDetails();

				if (userDetails != null) {

					request.put("officetype", userDetails.getOfficeType());
					request.put("officecode", userDetails.getLocationID());
					MeterReplacementDropDownData response = HttpHandler
							.getMeterReplacementDropDownData(url, request);

					return response;
				}

			}

			return null;

		}

		@Override
		protected void onPostExecute(MeterReplacementDropDownData response) {
			super.onPostExecute(response);

			// Any exception from cancelling the dialog is ignored, so the fragment below is still
			// shown.
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}

			// A null response keeps the previous value (null on a first load), and that value is
			// passed to the fragment as is.
			if (response != null)
				meterReplacementDropDownData = response;

			unmeteredConsumerInfoFragment = new UnmeteredConsumerInfoFragment();
			unmeteredConsumerInfoFragment
					.setUnmeterdConsumerInfo(UnmeteredToMeteredActivity.this);
			unmeteredConsumerInfoFragment
					.setMeterReplacementDropDownData(meterReplacementDropDownData);

			// Uses add rather than replace because this is the first screen put into the
			// container.
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// Commit throws IllegalStateException after the activity's state has been saved. The
			// catch ignores it, and the fragment is then not shown.
			try {
				transaction.add(R.id.container, unmeteredConsumerInfoFragment);

				transaction.commit();
			} catch (Exception e) {
			}

		}
	}

	@Override
	public void onNextButtonFinalSubmitClick(
			JsonRequestMeterReplacement jsonRequestMeterReplacement) {

		// Both next-button callbacks start the same task; only the value of `operation` tells them
		// apart.
		operation = "SUBMIT_METER_DETAILS";
		this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
		new CreateUnmeteredToMeteredApplicationTask().execute("");

	}

	@Override
	public void onNextButtonConsumerInfoClick(
			JsonRequestMeterReplacement jsonRequestMeterReplacement) {

		operation = "CREATE_APPLICATION";
		this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
		new CreateUnmeteredToMeteredApplicationTask().execute("");
	}

	/**
	 * Posts the current request to one of three endpoints chosen by `operation`, then advances the
	 * workflow according to the same value.
	 */
	private class CreateUnmeteredToMeteredApplicationTask extends
			AsyncTask<String, String, JsonRequestMeterReplacement> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = MahaEmpProgressDialog.createDialog(
					UnmeteredToMeteredActivity.this, R.drawable.circular_loader);

			dialog.show();
		}

		@Override
		protected JsonRequestMeterReplacement doInBackground(String... params) {

			Map<String, String> request = new HashMap<String, String>();

			// Gson serializes the whole request object into the single "request" form field.
			String jsonRequest = new Gson()
					.toJson(jsonRequestMeterReplacement);

			if (jsonRequest != null) {
				request.put("request", jsonRequest);
			}

			final String url;
			JsonRequestMeterReplacement responseJsonRequestMeterReplacement;
			// Compares case-insensitively. An unrecognised or null operation returns null, which
			// leads to the server-problem toast.
			if (operation != null
					&& operation.equalsIgnoreCase("CREATE_APPLICATION")) {
				url = "https://mobileapp.power-utility.example/NewConn/V12"
						+ "/UnmeteredToMetered/CreateReplaceApplication";
				responseJsonRequestMeterReplacement = HttpHandler
						.postUnmeteredToMeteredData(url, request);
				return responseJsonRequestMeterReplacement;
			}

			else if (operation != null
					&& operation.equalsIgnoreCase("GET_METER_DATA")) {

				url = "https://mobileapp.power-utility.example/NewConn/V12" + "/UnmeteredToMetered/FetchNewMeterSAP";
				responseJsonRequestMeterReplacement = HttpHandler
						.postUnmeteredToMeteredData(url, request);
				return responseJsonRequestMeterReplacement;
			}

			else if (operation != null
					&& operation.equalsIgnoreCase("SUBMIT_METER_DETAILS")) {
				url = "https://mobileapp.power-utility.example/NewConn/V12"
						+ "/UnmeteredToMetered/UpdateApplication";
				responseJsonRequestMeterReplacement = HttpHandler
						.postUnmeteredToMeteredData(url, request);
				return responseJsonRequestMeterReplacement;

			}

			return null;

		}

		@Override
		protected void onPostExecute(JsonRequestMeterReplacement response) {
			super.onPostExecute(response);

			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}

			// A null response covers both a network failure and an unrecognised operation.
			if (response != null) {
				jsonRequestMeterReplacement = response;

				if (operation != null
						&& operation.equalsIgnoreCase("CREATE_APPLICATION")) {
					newMeterAssignmentFragment = new UnmeteredNewMeterAssignmentFragment();
					newMeterAssignmentFragment
							.setNewMeterAssignement(UnmeteredToMeteredActivity.this);
					// Sets a fixed consumer type "LT" on the meter-assignment step.
					newMeterAssignmentFragment.setConsumerType("LT"); // @TODO
																		// HARDCODED
																		// - NEED
																		// TO
																		// CHECK
					newMeterAssignmentFragment
							.setMeterReplacementDropDownData(meterReplacementDropDownData);
					newMeterAssignmentFragment
							.setJsonRequestMeterReplacement(jsonRequestMeterReplacement);

					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					// Uses replace, so the consumer-info step is removed from the container.
					transaction.replace(R.id.container,
							newMeterAssignmentFragment);
					transaction.commit();
				} else if (operation != null
						&& operation.equalsIgnoreCase("GET_METER_DATA")) {

					// Reuses the meter-assignment fragment made after CREATE_APPLICATION, and
					// relies on onNextButtonMeterAssignmentClick having stored the listener first.
					newMeterAssignmentFragment
							.setJsonRequestMeterReplacement(jsonRequestMeterReplacement);
					dataUpdateInterface.onDataUpdate(jsonRequestMeterReplacement);

				}

				else if (operation != null
						&& operation.equalsIgnoreCase("SUBMIT_METER_DETAILS")) {
					Toast.makeText(UnmeteredToMeteredActivity.this,
							"Application Submittted Successfully",
							Toast.LENGTH_LONG).show();

					unmeteredApproveRejectFragment = new UnmeteredApproveRejectFragment();
					unmeteredApproveRejectFragment
							.setUnmeteredApproveRejectCallback(UnmeteredToMeteredActivity.this);
					unmeteredApproveRejectFragment
							.setMeterReplacementDropDownData(meterReplacementDropDownData);
					unmeteredApproveRejectFragment
							.setJsonRequestMeterReplacement(jsonRequestMeterReplacement);

					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					// Uses add, not replace, so the approve/reject fragment is stacked over the
					// final-step fragment in the same container.
					ft.add(R.id.container, unmeteredApproveRejectFragment);
					ft.commit();

				}

			} else {
				Toast.makeText(UnmeteredToMeteredActivity.this,
						"Problem while communication with server",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * GET_METER_DATA fetches meter data from the server. SET_METER_DETAILS moves to the
	 * meter-details screen without a network call. Any other value only stores the request and
	 * listener.
	 */
	@Override
	public void onNextButtonMeterAssignmentClick(
			JsonRequestMeterReplacement jsonRequestMeterReplacement,
			String operation, IDataUpdateInterface dataUpdateInterface) {

		this.dataUpdateInterface = dataUpdateInterface;

		this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;

		// @ToDo - Different cases need to handle
		if (operation != null && operation.equalsIgnoreCase("GET_METER_DATA")) {

			// Only this branch updates the field; SET_METER_DETAILS leaves the previous operation
			// in place.
			this.operation = operation;
			new CreateUnmeteredToMeteredApplicationTask().execute("");

		} else if (operation != null
				&& operation.equalsIgnoreCase("SET_METER_DETAILS")) {

			newMeterDetailsFragment = new UnmeteredNewMeterDetailsFragment();
			newMeterDetailsFragment.setUnMeterDetailsNewMeter(this);
			newMeterDetailsFragment
					.setMeterReplacementDropDownData(meterReplacementDropDownData);
			newMeterDetailsFragment
					.setJsonRequestMeterReplacement(this.jsonRequestMeterReplacement);

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.container, newMeterDetailsFragment);
			transaction.commit();

		}
	}

	@Override
	public void onNextButtonMeterDetailsClick(
			JsonRequestMeterReplacement jsonRequestMeterReplacement) {
		this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;

		unmetereConsFinalFragment = new UnmeteredConsFinalFragment();
		unmetereConsFinalFragment
				.setUnmeteredConsFinal(UnmeteredToMeteredActivity.this);
		unmetereConsFinalFragment
				.setMeterReplacementDropDownData(meterReplacementDropDownData);
		unmetereConsFinalFragment
				.setJsonRequestMeterReplacement(this.jsonRequestMeterReplacement);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.container, unmetereConsFinalFragment);
		transaction.commit();

	}

	@Override
	public void onApproveButtonClick(String applicationId, String remark,
			String consumerType) {

		// Arguments are passed in the order URL, application id, remark, login, and doInBackground
		// reads them back by that index. The login comes from the saved "username" preference.
		new ApproveRejectTask()
				.execute(
						"https://mobileapp.power-utility.example/NewConn/V12"
								+ "/UnmeteredToMetered/ApproveApplication",
						applicationId,
						remark,
						AppConfig.getStringFromPreferences(this,
								"preference_login",
								"username"));
	}

	@Override
	public void onRejectButtonClick(String applicationId, String remark,
			String consumerType) {

		// Same argument order as approve, but posted to the reject endpoint.
		new ApproveRejectTask()
				.execute(
						"https://mobileapp.power-utility.example/NewConn/V12"
								+ "/UnmeteredToMetered/RejectApplication",
						applicationId,
						remark,
						AppConfig.getStringFromPreferences(this,
								"preference_login",
								"username"));
	}

	private class ApproveRejectTask
			extends
			AsyncTask<String, String, JsonResponseApplicationApproveReject> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = MahaEmpProgressDialog.createDialog(
					UnmeteredToMeteredActivity.this, R.drawable.circular_loader);

			dialog.show();
		}

		@Override
		protected JsonResponseApplicationApproveReject doInBackground(
				String... params) {

			String url = params[0];
			String applicationId = params[1];
			String remark = params[2];
			String login = params[3];

			// If any of the four values is null or empty, no request is sent and null is returned,
			// which shows the server-problem toast.
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(applicationId)
					&& !TextUtils.isEmpty(remark) && !TextUtils.isEmpty(login)) {
				Map<String, String> request = new HashMap<String, String>();
				request.put(
						"applicationId",
						applicationId);
				request.put(
						"remark",
						remark);
				request.put(
						"login",
						login);

				JsonResponseApplicationApproveReject response = HttpHandler
						.postUnmeteredApplicationApproveReject(url, request);
				return response;
			}
			return null;
		}

		@Override
		protected void onPostExecute(
				JsonResponseApplicationApproveReject response) {
			super.onPostExecute(response);

			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}

			// Success needs both a SUCCESS status and isSaved(). A SUCCESS response that was not
			// saved falls through to the last branch.
			if (response != null
					&& response.getResponseStatus().equalsIgnoreCase(
							"SUCCESS") && response.isSaved()) {
				Toast.makeText(
						UnmeteredToMeteredActivity.this,
						"Successfully Saved",
						Toast.LENGTH_LONG).show();
			} else if (response != null
					&& response.getResponseStatus().equalsIgnoreCase(
							"FAILURE")) {
				Toast.makeText(UnmeteredToMeteredActivity.this,
						"Failed to update", Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(UnmeteredToMeteredActivity.this,
						"Problem while communicating with server",
						Toast.LENGTH_LONG).show();

			}
		}
	}
}
