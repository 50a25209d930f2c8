/*
 * Shows a download screen that fetches the meter replacement dropdown master data for the
 * logged-in user's office and keeps it for offline use. It reuses the upload layout, relabelling
 * the first button to start the download and hiding the other two. A background task builds the
 * requests from the login user's location ID and office type. On a 200 response with a body it
 * stores the raw body in preferences and parses it with Gson. On the UI thread it then dismisses
 * the progress dialog and shows a toast saying whether data arrived.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;

public class DataDownloadActivity extends Activity implements View.OnClickListener {

	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	private Button connectionReleaseUploadButton;
	private Button offlineDropDownDataDownloadButton;

	private Button meterReplacemetnOfflineButton;

	private MahaEmpDatabaseHandler dbHandler;
	private final String TAG = "DataDownloadActivity - ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar feature has to be requested before super.onCreate and setContentView add
		// content, because Android throws if requestFeature comes after content exists.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_upload);
		initComponent();
	}

	private void initComponent() {
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Download Data");
		dbHandler = MahaEmpDatabaseHandler.getInstance(this);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		// The upload layout is reused; its first button triggers the dropdown download
		offlineDropDownDataDownloadButton = (Button) findViewById(R.id.upload_techfease_data);
		offlineDropDownDataDownloadButton.setOnClickListener(this);
		offlineDropDownDataDownloadButton
				.setText("Download Dropdown Data for Offline Meter Replacement");

		connectionReleaseUploadButton = (Button) findViewById(R.id.upload_connection_data);
		connectionReleaseUploadButton.setOnClickListener(this);
		// Its listener is still registered, but with the view gone it cannot be clicked, so only
		// the relabelled download button and the back button are usable.
		connectionReleaseUploadButton.setVisibility(View.GONE);

		meterReplacemetnOfflineButton = (Button) findViewById(R.id.upload_mtr_repl_data);
		meterReplacemetnOfflineButton.setOnClickListener(this);
		meterReplacemetnOfflineButton.setVisibility(View.GONE);
	}

	private void actionBarSetup() {
		// Requesting the feature makes getActionBar return a bar, and the default title is then
		// replaced by the shared custom header layout.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	@Override
	public void onClick(View view) {

		// Dispatches on view id; here upload_techfease_data starts the dropdown download rather
		// than opening the tech feasibility screen as the shared layout's id suggests.
		switch (view.getId()) {

		case R.id.ic_navigation_drawer_imagebutton:
			onNavigationButtonClick();
			break;

		case R.id.upload_connection_data:
			onUploadConnectionData();
			break;

		case R.id.upload_techfease_data:
			onDonwloadDropDownDataForMeterReplacement();
			break;

		case R.id.upload_mtr_repl_data:
			onMeterReplacementOfflineClick();
			break;

		default:
			break;
		}
	}

	private void onDonwloadDropDownDataForMeterReplacement() {

		// A new task is built on each click because an AsyncTask instance may be executed only
		// once.
		new MeterReplacementDropDownTask().execute();
	}

	private void onMeterReplacementOfflineClick() {
		startActivity(new Intent(this,
				MeterReplacementUploadOfflineActivity.class));
	}

	private void onUploadConnectionData() {
		startActivity(new Intent(this, ConnectionUploadActivity.class));
	}

	private void onUploadTechFeasibilityData() {
		startActivity(new Intent(this, TechFeasibilityUploadActivity.class));
	}

	private void onNavigationButtonClick() {
		finish();
	}

	private class MeterReplacementDropDownTask extends
			AsyncTask<String, String, MeterReplacementDropDownData> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created and shown on the UI thread before doInBackground starts, and
			// onPostExecute dismisses it.
			dialog = MahaEmpProgressDialog.createDialog(
					DataDownloadActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected MeterReplacementDropDownData doInBackground(String... params) {
			// Without a logged-in user or its details no request is made, and the null result is
			// reported as "No Drop Down Data".
			if (NewConnApplication.getLoginUser() == null
					|| NewConnApplication.getLoginUser().getUserDetails() == null) {
				return null;
			}
			String url = "https://mobileapp.utility.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters?officecode="
					+ NewConnApplication.getLoginUser().getUserDetails()
							.getLocationID()
					+ "&officetype="
					+ NewConnApplication.getLoginUser().getUserDetails()
							.getOfficeType();
			// This request sends office code and type as query parameters; its result is returned
			// only when the header-based request below yields no response object at all.
			MeterReplacementDropDownData dropDownData = HttpHandler
					.getMeterReplacementDropDownData(url);

			// The same location ID and office type are sent again as request headers for the
			// second request.
			HashMap<String, String> headerProperty = new HashMap<String, String>();
			headerProperty.put("officecode", NewConnApplication.getLoginUser()
					.getUserDetails().getLocationID());
			headerProperty.put("officetype", NewConnApplication.getLoginUser()
					.getUserDetails().getOfficeType());
			HttpRequestResponse requestResponse = AdvanceHttpHandler
					.createHttpConnection(
							"GET",
							"https://mobileapp.utility.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters",
							headerProperty);
			if (requestResponse != null) {
				// Only status 200 with a non-empty body counts as success; for example a 500 or an
				// empty 200 returns null, and dropDownData from the first request is ignored.
				if (requestResponse.getResponseCode() == 200
						&& !TextUtils.isEmpty(requestResponse.getResponseBody())) {

					// Cache the raw response for offline meter replacement
					AppConfig
							.saveStringInPreferences(
									DataDownloadActivity.this,
									"pref_selection",
									"dropdown_data",
									requestResponse.getResponseBody());

					// The raw body is stored before parsing, so the cached string is exactly what
					// the server sent.
					return new Gson()
							.fromJson(requestResponse.getResponseBody(),
									MeterReplacementDropDownData.class);
				} else {
					return null;
				}
			}
			return dropDownData;
		}

		@Override
		protected void onPostExecute(MeterReplacementDropDownData result) {
			super.onPostExecute(result);
			try {
				// Any exception from dismissing the dialog is swallowed so the toast below is
				// still shown.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception ex) {
			}
			// A non-null result comes from either request; null covers a missing user, a failed
			// status, an empty body or no response.
			if (result != null) {
				Toast.makeText(DataDownloadActivity.this,
						"Drop down data dowloaded successfully",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(DataDownloadActivity.this,
						"No Drop Down Data", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}
}
