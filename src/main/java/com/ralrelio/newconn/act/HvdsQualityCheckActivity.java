/*
 * Shows the HVDS quality-check material list for the business unit passed in the "bu" extra,
 * downloaded from the server when the screen opens, and lets the user filter it and open an entry
 * for submission. initComponents wires the views and starts HvdsQualityCheckDataDownloadTask only
 * when Utils reports both network and data available; otherwise the screen closes. The task posts
 * the login and bu, and onPostExecute fills two lists: originalList keeps the full download, while
 * qualityCheckListDetailsList backs the adapter and is rewritten by each search. Item clicks index
 * into the filtered list, so the position matches the row the user sees.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.HvdsQualityCheckAdapter;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HvdsQualityCheckActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = "HvdsQualityCheckActivity - ";
	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	private EditText searchEditText;
	private Button searchButton;
	private ListView listView = null;
	/**
	 * Backing list shared with the adapter; search clears and refills this same instance so
	 * notifyDataSetChanged shows the filtered rows.
	 */
	private List<QualityCheckListDetails> qualityCheckListDetailsList = null;
	/**
	 * Unfiltered copy of the download, the source that every search scans.
	 */
	private List<QualityCheckListDetails> originalList = null;
	private HvdsQualityCheckAdapter hvdsQualityCheckAdapter = null;
	/**
	 * Read from the launching intent and sent as the "bu" parameter of the list request.
	 */
	private String bu = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView because requestWindowFeature must be
		// called before any content is set.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hvds_quality_check);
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

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.hvds_quality_check_header);

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.qualityCheckList);
		listView.setOnItemClickListener(this);
		
		bu=getIntent().getStringExtra("bu");
		// With no connection a toast is shown and the screen finishes at once, so no task runs.
		if (Utils.isNetworkAvailable(HvdsQualityCheckActivity.this) == true && Utils.isDataAvailable(HvdsQualityCheckActivity.this) == true) {
			new HvdsQualityCheckDataDownloadTask().execute("");
		} else {
			Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(HvdsQualityCheckActivity.this, HvdsQualityCheckSubmitActivity.class);
		// Passes the tapped entry as the "data" extra; position refers to the filtered list, which
		// is what the adapter displays.
		intent.putExtra("data", qualityCheckListDetailsList.get(position));
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.searchButton:
			onSearchButtonClicked();
			break;
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		}

	}

	/**
	 * Keeps entries whose getDtc_code() or getJmc_no() contains the trimmed key, case-sensitively;
	 * an empty key matches every entry, so searching with a blank box restores the full list. For
	 * example, key "12" keeps an entry with DTC code "A120" and drops one with "B340" unless its
	 * JMC number contains "12".
	 */
	private void onSearchButtonClicked() {
		String searchKey = searchEditText.getText().toString().trim();

		qualityCheckListDetailsList.clear();

		for (int i = 0; i < originalList.size(); i++) {

			if (originalList.get(i).getDtc_code().contains(searchKey) || originalList.get(i).getJmc_no().contains(searchKey)) {
				qualityCheckListDetailsList.add(originalList.get(i));
			}
		}
		hvdsQualityCheckAdapter.notifyDataSetChanged();
	}

	private class HvdsQualityCheckDataDownloadTask extends AsyncTask<String, String, List<QualityCheckListDetails>> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					HvdsQualityCheckActivity.this,
					R.drawable.circular_loader);
			dialog.show();

		}

		@Override
		protected List<QualityCheckListDetails> doInBackground(
				String... strings) {

			Map<String, String> keyValueMap = new HashMap<String, String>();
			// Uses the username stored under preference_login, falling back to
			// preference_login_agency when that is empty.
			String login = AppConfig.getStringFromPreferences(
					HvdsQualityCheckActivity.this, "preference_login",
					"username");
			if (TextUtils.isEmpty(login)) {
				login = AppConfig.getStringFromPreferences(
						HvdsQualityCheckActivity.this,
						"preference_login_agency", "username");
			}
			keyValueMap.put("login", login);
			keyValueMap.put("bu", bu);

			List<QualityCheckListDetails> qualityCheckListDetailsList = HttpHandler
					.getHVDSQualityCheckList(
							"https://mobileapp.example/NewConn/V12/HVDS/QualityCheckList", keyValueMap);

			return qualityCheckListDetailsList;
		}

		@Override
		protected void onPostExecute(List<QualityCheckListDetails> resultUpload) {

			super.onPostExecute(resultUpload);
			try {
				// Any exception while closing the dialog is swallowed so the result is still
				// handled.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			// A null result is reported as a server problem and an empty one as no material; both
			// close the screen, and only a non-empty result creates the adapter.
			if (resultUpload != null) {
				if (resultUpload.size() != 0) {

					// Each list gets its own ArrayList so that filtering the adapter's list never
					// removes rows from originalList.
					qualityCheckListDetailsList = new ArrayList<QualityCheckListDetails>();
					originalList = new ArrayList<QualityCheckListDetails>();

					qualityCheckListDetailsList.addAll(resultUpload);
					originalList.addAll(resultUpload);

					hvdsQualityCheckAdapter = new HvdsQualityCheckAdapter(
							HvdsQualityCheckActivity.this,
							qualityCheckListDetailsList);
					listView.setAdapter(hvdsQualityCheckAdapter);

				} else {
					Toast.makeText(HvdsQualityCheckActivity.this,
							"No Material Found for Quality Check",
							Toast.LENGTH_LONG).show();
					finish();
				}
			} else {
				Toast.makeText(HvdsQualityCheckActivity.this,
						"Problem while communicating with server",
						Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

}
