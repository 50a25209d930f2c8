/*
 * Lets an employee pick a bill unit for the online HVDS quality-check flow, then opens
 * HvdsQualityCheckActivity with the chosen code in the "bu" extra. Agency logins containing "hvds"
 * skip the choice and are sent on with an empty "bu", and other agency logins are refused.
 * Employee logins load their accessible bill units through GetAccessibleBillUnitsTasks into the
 * spinner. Unlike the offline list, nothing is read from or written to the local database, and
 * this screen stays open after Next.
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
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HvdsQualityCheckOnlineJMCBuList extends Activity implements OnClickListener {

	private static final String TAG = "offlineBuListActivity ";

	private ArrayAdapter<String> buAdapter = null;
	private Spinner buSpinner = null;
	private Context context = null;
	private Button nextButton = null;
	private ImageButton navigationDrawerButton = null;
	private TextView headerTextView;
	private String login = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before super.onCreate and setContentView, since requestFeature is only allowed
		// before content is set.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hvds_qulity_check_online_jmc_bu_list);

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

		// Assigned before routing because the intents and the bill-unit task use this context.
		context = this;
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.hvds_quality_check_header);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);
		buSpinner = (Spinner) findViewById(R.id.bill_unit_spinner);
		nextButton = (Button) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);

		login = AppConfig.getStringFromPreferences(this,
				"preference_login", "username");

		
		// An empty or null employee login means an agency user, whose login is read from the
		// agency preference.
		if (TextUtils.isEmpty(login)) {
			login = AppConfig.getStringFromPreferences(this,
					"preference_login_agency", "username");
			// An empty "bu" extra tells HvdsQualityCheckActivity that no bill unit was chosen
			// here.
			if (login.contains("hvds")) {
				Intent intent = new Intent(context, HvdsQualityCheckActivity.class);
				intent.putExtra("bu", "");
				context.startActivity(intent);
				finish();
			} else {
				Toast.makeText(
						context,
						"You are not authorised to submit HVDS Quality Check Remark",
						Toast.LENGTH_LONG).show();
				finish();
			}

		} else {
				// Employees always go through bill-unit selection. Without a data connection the
				// list cannot load, so the screen closes.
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

	@Override
	protected void onResume() {
		super.onResume();

		context = this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.nextButton:
			onNextButtonClicked();
			break;
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		default:
			break;
		}
	}

	private void onNextButtonClicked() {

		// Position 0 is the "Select BU" placeholder added after sorting, so it is not a real
		// choice.
		if (buSpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(context, "Please slected bill unit",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Takes the code before the first "-" from "code-name", e.g. "4512-North" gives
			// "4512".
			String bu = buSpinner.getSelectedItem().toString().split("-")[0];
			Toast.makeText(context, "Selected Bu" + bu, Toast.LENGTH_SHORT)
					.show();

			Intent intent = new Intent(context, HvdsQualityCheckActivity.class);
			intent.putExtra("bu", bu);
			// The screen is not finished, so Back returns here to pick another bill unit.
			context.startActivity(intent);
		}

	}

	/**
	 * Fetches the user's accessible bill units and fills the spinner; an empty or failed reply
	 * closes the screen.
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
			// Office code and type come from the logged-in user in NewConnApplication.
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
			// A dismissal failure is swallowed so the spinner is still populated.
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				// Do nothing
			}
			if (result != null && result.size() != 0) {
				Iterator<BU> buIterator = result.iterator();
				List<String> bulist = new ArrayList<String>();
				while (buIterator.hasNext()) {
					BU bu = (BU) buIterator.next();

					bulist.add(bu.getBuCode() + "-" + bu.getBuName());
				}
				// Entries sort as plain strings, and the placeholder is inserted at index 0
				// afterwards so it is always the first item.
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
}
