/*
 * Lets a user choose a bill unit, downloads that unit's HVDS quality-check data into the local
 * database, and then opens HvdsQualityCheckDownloadDataStat. Setup reads the login from
 * preferences and decides the route. Agency logins containing "hvds" go to the stat screen or to
 * HvdsQualityCheckDownloadActivity, and other agency logins are turned away. An employee login
 * with no stored materials fills the spinner through GetAccessibleBillUnitsTasks. The download
 * button then runs HvdsQualityCheckDownloadAsyncTask with the login and the chosen code, and the
 * task saves its records under the shared login field.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.httpdto.HvdsQualityCheckOfflineData;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HvdsQualityCheckOfflineBuList extends Activity implements OnClickListener {

	private static final String TAG = "offlineBuListActivity ";

	private ArrayAdapter<String> buAdapter = null;
	private Spinner buSpinner = null;
	private Context context = null;
	private Button dataDownloadButton = null;
	private ImageButton navigationDrawerButton = null;
	private TextView headerTextView;
	private String login = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate and setContentView because Window.requestFeature must come
		// before any content is set, or the platform throws.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hvds_qulity_check_offline_bu_list);

		initComponents();

	}

	private void actionBarSetup() {

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	private void initComponents() {

		// Set first because the routing below and both tasks build intents, dialogs and database
		// handles from this field.
		context = this;
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.hvds_quality_check_header);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);
		buSpinner = (Spinner) findViewById(R.id.bill_unit_spinner);
		dataDownloadButton = (Button) findViewById(R.id.dataDownloadButton);
		dataDownloadButton.setOnClickListener(this);

		// TextUtils.isEmpty treats both null and "" as no employee login, which sends control to
		// the agency branch.
		login = AppConfig.getStringFromPreferences(this,
				"preference_login", "username");

		// No employee login: fall back to the agency login
		if (TextUtils.isEmpty(login)) {
			login = AppConfig.getStringFromPreferences(this,
					"preference_login_agency", "username");
			// Only agency logins containing "hvds" may go on, and they never see the bill-unit
			// spinner.
			if (login.contains("hvds")) {
				int totalNumberDownloadedMat = MahaEmpDatabaseHandler
						.getInstance(context)
						.getTotalNumberOfHvdsQualityCheckMaterials(login);

				// A positive count means materials were already saved for this login, so the stat
				// screen is shown instead of downloading again.
				if (totalNumberDownloadedMat > 0) {
					Intent intent = new Intent(context,
							HvdsQualityCheckDownloadDataStat.class);
					context.startActivity(intent);
					// Each route finishes this screen so that Back does not return to a
					// half-set-up bill-unit list.
					finish();
				} else {
					Intent intent = new Intent(context,
							HvdsQualityCheckDownloadActivity.class);
					context.startActivity(intent);
					finish();
				}
			} else {
				Toast.makeText(
						context,
						"You are not authorised to submit HVDS Quality Check Remark",
						Toast.LENGTH_LONG).show();
				finish();
			}

		} else {
			// Employee path, with the same stored-material check keyed by the employee login.
			int totalNumberDownloadedMat = MahaEmpDatabaseHandler.getInstance(
					context).getTotalNumberOfHvdsQualityCheckMaterials(login);

			if (totalNumberDownloadedMat > 0) {
				Intent intent = new Intent(context,
						HvdsQualityCheckDownloadDataStat.class);
				context.startActivity(intent);
				finish();
			} else {
				// The bill-unit list needs the server, so with no data connection the screen shows
				// a toast and closes.
				boolean isDataAvailable = Utils.isDataAvailable(this);
				if (isDataAvailable) {
					new GetAccessibleBillUnitsTasks().execute();
				} else {
					Toast.makeText(this, "No Internet Access",
							Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Points context at this activity again on each resume; the tasks read this field when
		// they run.
		context = this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.dataDownloadButton:
			onDataDownloadButtonClicked();
			break;
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		default:
			break;
		}
	}

	private void onDataDownloadButtonClicked() {

		// Position 0 is the "Select BU" placeholder that GetAccessibleBillUnitsTasks puts at the
		// top, so it counts as no choice.
		if (buSpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(context, "Please slected bill unit",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Items read "code-name", so the part before the first "-" is the code; for example
			// "4512-North" gives "4512".
			String bu = buSpinner.getSelectedItem().toString().split("-")[0];
			Toast.makeText(context, "Selected Bu" + bu, Toast.LENGTH_SHORT)
					.show();
			// Both checks must pass. If either fails, the screen closes instead of starting a
			// download that cannot reach the server.
			if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {
				// Order matters: doInBackground reads params[0] as the login and params[1] as the
				// bill unit.
				new HvdsQualityCheckDownloadAsyncTask()
						.execute(new String[] { login, bu });
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.toast_internet_unavailable, Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}

	}

	/**
	 * Fetches the bill units the logged-in user's office may access and loads them into the
	 * spinner, or closes the screen if none come back.
	 */
	private class GetAccessibleBillUnitsTasks extends
			AsyncTask<String, String, List<BU>> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(context,
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<BU> doInBackground(String... params) {

			Map<String, String> paramsMap = new HashMap<String, String>();
			// The office code and type come from the user held by NewConnApplication, so a
			// logged-in user must be set before this runs.
			paramsMap.put("officecode", NewConnApplication.getLoginUser()
					.getUserDetails().getLocationID());
			paramsMap.put("officetype", NewConnApplication.getLoginUser()
					.getUserDetails().getOfficeType());

			return HttpHandler.getBUSelectables(
					"https://mobileapp.utility.example/NewConn/V12/GetAccess/bu", paramsMap);
		}

		@Override
		protected void onPostExecute(List<BU> result) {

			super.onPostExecute(result);
			try {
				// A failure while dismissing is ignored so that the list below is still filled.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				// Do nothing
			}
			// A null or empty reply closes the screen, because with no bill units there is nothing
			// to choose.
			if (result != null && result.size() != 0) {
				Iterator<BU> buIterator = result.iterator();
				List<String> bulist = new ArrayList<String>();
				while (buIterator.hasNext()) {
					BU bu = (BU) buIterator.next();

					bulist.add(bu.getBuCode() + "-" + bu.getBuName());
				}
				// Sorts the text, so codes order as strings, e.g. "10-…" before "9-…". The
				// placeholder is added after sorting so it stays at position 0.
				Collections.sort(bulist);
				bulist.add(0, "Select BU");
				buAdapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_spinner_item, bulist);
				buAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				buSpinner.setAdapter(buAdapter);
			} else {
				Toast.makeText(context,
						"Problem occurred please try after some time",
						Toast.LENGTH_SHORT).show();
				finish();
			}

		}
	}

	/**
	 * Downloads offline data for a login and bill unit, stores each non-empty list in the database
	 * on the background thread, and then decides where to navigate.
	 */
	private class HvdsQualityCheckDownloadAsyncTask extends
			AsyncTask<String, String, HvdsQualityCheckOfflineData> {

		private MahaEmpProgressDialog dialog;

		/**
		 * Set in doInBackground and read in onPostExecute. AsyncTask makes the background writes
		 * visible on the UI thread.
		 */
		boolean materialSaved = false;
		boolean consumerSaved = false;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			dialog = MahaEmpProgressDialog.createDialog(
					HvdsQualityCheckOfflineBuList.this,
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected HvdsQualityCheckOfflineData doInBackground(String... params) {

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("login", params[0]);
			paramsMap.put("bu", params[1]);
			HvdsQualityCheckOfflineData result = null;
			result = (HvdsQualityCheckOfflineData) HttpHandler
					.getHvdsQualityCheckDataDownload(
							"https://mobileapp.utility.example/NewConn/V12/HvdsOffline/GetList",
							paramsMap);

			// Saving starts only when the material or consumer list has entries; DTC consumer or
			// remark lists alone trigger no save.
			if (result != null
					&& (result.getMaterialList().size() != 0 || result
							.getConsumerList().size() != 0)) {

				if (result.getMaterialList() != null
						&& result.getMaterialList().size() != 0) {
					// Rows are stored under the activity's login field, the same value passed in
					// as params[0].
					materialSaved = MahaEmpDatabaseHandler.getInstance(context)
							.saveHvdsQualityCheckMaterialList(
									result.getMaterialList(), login);
				}

				if (result.getConsumerList() != null
						&& result.getConsumerList().size() != 0) {
					consumerSaved = MahaEmpDatabaseHandler
							.getInstance(context)
							.saveHvdsQualityCheckConsumerList(
									result.getConsumerList(), login);
				}

				// The outcomes of the DTC consumer and remark saves are not kept, so they do not
				// affect navigation.
				if (result.getDtcConsumerList() != null
						&& result.getDtcConsumerList().size() != 0) {
					MahaEmpDatabaseHandler
							.getInstance(context)
							.saveHvdsQualityCheckDtcConsumerlList(
									result.getDtcConsumerList(), login);
				}

				if (result.getQualityCheckRemarkList() != null
						&& result.getQualityCheckRemarkList().size() != 0) {
					MahaEmpDatabaseHandler
							.getInstance(context)
							.saveHvdsQualityCheckAlreadyTakenRemarkList(
									result.getQualityCheckRemarkList(), login);
				}

			}
			// The result is returned even when nothing was saved, so onPostExecute can tell "no
			// data" apart from a null reply (server failure).
			return result;

		}

		@Override
		protected void onPostExecute(HvdsQualityCheckOfflineData result) {
			super.onPostExecute(result);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
				// Do nothing
			}

			// Three outcomes: null shows a server error, empty material and consumer lists show
			// "no data", and otherwise the stat screen opens if a save succeeded.
			if (result != null) {

				if ((result.getMaterialList().size() != 0 || result
						.getConsumerList().size() != 0)) {
					// If the lists had entries but neither save returned true, no message appears
					// and this screen stays open.
					if (materialSaved || consumerSaved) {
						Intent intent = new Intent(context,
								HvdsQualityCheckDownloadDataStat.class);
						startActivity(intent);
						finish();
					}

				} else {
					Toast.makeText(context,
							"No data found. Please select different bill unit",
							Toast.LENGTH_LONG).show();
					finish();
				}

			} else {
				Toast.makeText(context,
						"Problem while communicating with server",
						Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

}
