/*
 * Downloads the user's HVDS quality-check data for offline use, stores it in the local database
 * and then opens HvdsQualityCheckDownloadDataStat. Pressing the download button first counts the
 * materials already stored for the current username and refuses to download again if there are
 * any, then starts HvdsQualityCheckDownloadAsyncTask when Utils reports network and data. The task
 * fetches one response holding material, consumer, DTC-consumer and remark lists, saves each
 * non-empty list through MahaEmpDatabaseHandler on the background thread, and records whether the
 * material and consumer saves succeeded. onPostExecute uses those flags and the list sizes to
 * decide whether to move on, report no data or report a server failure.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.httpdto.HvdsQualityCheckOfflineData;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class HvdsQualityCheckDownloadActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "HvdsQualityCheckDownloadActivity - ";
	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	private Button dataDownloadButton;

	/**
	 * Activity reference used for preferences, the database, toasts and the dialog; set in
	 * initComponents and again in onResume.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hvds_qualiy_check_download);
		initComponents();
	}

	private void actionBarSetup() {
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	private void initComponents() {
		context = HvdsQualityCheckDownloadActivity.this;

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.hvds_quality_check_header);

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		dataDownloadButton = (Button) findViewById(R.id.dataDownloadButton);
		dataDownloadButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		context = HvdsQualityCheckDownloadActivity.this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.dataDownloadButton:
			onDataDownloadButtonClicked();
			break;
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;

		}

	}

	private void onDataDownloadButtonClicked() {
		// The username comes from preference_login, or from preference_login_agency when the first
		// is empty; the task repeats the same lookup before saving.
		String userName = AppConfig.getStringFromPreferences(context, "preference_login", "username");
		if (TextUtils.isEmpty(userName)) {
			userName = AppConfig.getStringFromPreferences(context, "preference_login_agency", "username");
		}
		// A stored material count above zero blocks a fresh download; for example, a count of 5
		// shows "Material already downloaded.Count 5" and returns.
		int count = MahaEmpDatabaseHandler.getInstance(context).getTotalNumberOfHvdsQualityCheckMaterials(userName);
		if (count > 0) {
			Toast.makeText(context, "Material already downloaded." + "Count " + count, Toast.LENGTH_LONG).show();
			return;
		}
		// Without a connection the screen closes after the toast.
		if (Utils.isNetworkAvailable(this) == true && Utils.isDataAvailable(this) == true) {
			new HvdsQualityCheckDownloadAsyncTask().execute(userName);
		} else {
			Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	private class HvdsQualityCheckDownloadAsyncTask extends AsyncTask<String, String, HvdsQualityCheckOfflineData> {

		private MahaEmpProgressDialog dialog;
		/**
		 * Set on the background thread by the material and consumer saves and read in
		 * onPostExecute; each stays false when its list is empty or its save returns false.
		 */
		boolean materialSaved = false;
		boolean consumerSaved = false;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(HvdsQualityCheckDownloadActivity.this.context,
					R.drawable.circular_loader);
			dialog.show();

		}

		@Override
		protected HvdsQualityCheckOfflineData doInBackground(String... strings) {

			Map<String, String> keyValueMap = new HashMap<String, String>();
			// strings[0] is the username passed to execute.
			keyValueMap.put("login", strings[0]);
			HvdsQualityCheckOfflineData hvdsQualityCheckOfflineData = HttpHandler.getHvdsQualityCheckDataDownload(
					"https://mobileapp.example/NewConn/V12/HvdsOffline/GetList", keyValueMap);
			if (hvdsQualityCheckOfflineData != null) {
				String userName = AppConfig.getStringFromPreferences(HvdsQualityCheckDownloadActivity.this.context,
						"preference_login", "username");
				if (TextUtils.isEmpty(userName)) {
					userName = AppConfig.getStringFromPreferences(HvdsQualityCheckDownloadActivity.this.context,
							"preference_login_agency", "username");
				}
				// Nothing is saved unless the material or consumer list has entries; the
				// DTC-consumer and remark lists are saved only alongside them and do not affect
				// the saved flags.
				if (hvdsQualityCheckOfflineData.getMaterialList().size() != 0
						|| hvdsQualityCheckOfflineData.getConsumerList().size() != 0) {
					if (hvdsQualityCheckOfflineData.getMaterialList() != null
							&& hvdsQualityCheckOfflineData.getMaterialList().size() != 0)
						materialSaved = MahaEmpDatabaseHandler.getInstance(HvdsQualityCheckDownloadActivity.this.context)
								.saveHvdsQualityCheckMaterialList(hvdsQualityCheckOfflineData.getMaterialList(),
										userName);
					if (hvdsQualityCheckOfflineData.getConsumerList() != null
							&& hvdsQualityCheckOfflineData.getConsumerList().size() != 0)
						consumerSaved = MahaEmpDatabaseHandler.getInstance(HvdsQualityCheckDownloadActivity.this.context)
								.saveHvdsQualityCheckConsumerList(hvdsQualityCheckOfflineData.getConsumerList(),
										userName);
					if (hvdsQualityCheckOfflineData.getDtcConsumerList() != null
							&& hvdsQualityCheckOfflineData.getDtcConsumerList().size() != 0)
						MahaEmpDatabaseHandler.getInstance(HvdsQualityCheckDownloadActivity.this.context)
								.saveHvdsQualityCheckDtcConsumerlList(hvdsQualityCheckOfflineData.getDtcConsumerList(),
										userName);
					if (hvdsQualityCheckOfflineData.getQualityCheckRemarkList() != null
							&& hvdsQualityCheckOfflineData.getQualityCheckRemarkList().size() != 0)
						MahaEmpDatabaseHandler.getInstance(HvdsQualityCheckDownloadActivity.this.context)
								.saveHvdsQualityCheckAlreadyTakenRemarkList(
										hvdsQualityCheckOfflineData.getQualityCheckRemarkList(), userName);
				}

			}

			return hvdsQualityCheckOfflineData;
		}

		@Override
		protected void onPostExecute(HvdsQualityCheckOfflineData hvdsQualityCheckOfflineData) {

			super.onPostExecute(hvdsQualityCheckOfflineData);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			// A null response means a server problem, and empty material and consumer lists mean
			// no data; both cases close the screen.
			if (hvdsQualityCheckOfflineData != null) {
				if (hvdsQualityCheckOfflineData.getMaterialList().size() != 0
						|| hvdsQualityCheckOfflineData.getConsumerList().size() != 0) {
					// The stats screen opens only if at least one of the two saves succeeded; if
					// both failed, no message is shown and this screen stays open.
					if (materialSaved || consumerSaved) {
						Intent intent = new Intent(HvdsQualityCheckDownloadActivity.this.context,
								HvdsQualityCheckDownloadDataStat.class);
						startActivity(intent);
						finish();
					}
				} else {
					Toast.makeText(HvdsQualityCheckDownloadActivity.this.context, "No data found.", Toast.LENGTH_LONG)
							.show();
					finish();
				}
			} else {
				Toast.makeText(HvdsQualityCheckDownloadActivity.this.context,
						"Problem while communicating with server", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
