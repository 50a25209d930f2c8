/*
 * Shows an upload menu whose buttons open the tech feasibility, connection release and offline
 * meter replacement upload screens, and whose back button closes it. The offline meter replacement
 * button is shown only when the application's agency ID, trimmed and compared ignoring case,
 * equals one of four listed values; otherwise it is hidden.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;

public class DataUploadActivity extends Activity implements
		View.OnClickListener {

	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	private Button techFeasibilityUploadButton;
	private Button connectionReleaseUploadButton;

	private Button meterReplacemetnOfflineButton;

	private MahaEmpDatabaseHandler dbHandler;
	private static final String TAG = "DataUploadActivity - ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar feature is requested before super.onCreate and setContentView because
		// Android rejects requestFeature once content has been added.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_upload);
		initComponent();
	}

	private void initComponent() {
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Upload Data");
		dbHandler = MahaEmpDatabaseHandler.getInstance(this);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		techFeasibilityUploadButton = (Button) findViewById(R.id.upload_techfease_data);
		techFeasibilityUploadButton.setOnClickListener(this);

		connectionReleaseUploadButton = (Button) findViewById(R.id.upload_connection_data);
		connectionReleaseUploadButton.setOnClickListener(this);

		meterReplacemetnOfflineButton = (Button) findViewById(R.id.upload_mtr_repl_data);
		meterReplacemetnOfflineButton.setOnClickListener(this);

		// A null agency ID skips the comparisons and hides the button. Because each value is
		// trimmed first, an ID such as " 2133 " still matches.
		String agencyid = NewConnApplication.getAgencyId();

		// Offline meter replacement upload is shown only for these agencies
		if (agencyid != null
				&& (agencyid.trim().equalsIgnoreCase("2052")
						|| agencyid.trim().equalsIgnoreCase("2133")
						|| agencyid.trim().equalsIgnoreCase("2127") || agencyid
						.trim().equalsIgnoreCase("2149"))) {
			meterReplacemetnOfflineButton.setVisibility(View.VISIBLE);

		} else {
			meterReplacemetnOfflineButton.setVisibility(View.GONE);
		}
	}

	private void actionBarSetup() {
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	@Override
	public void onClick(View view) {

		// Each button id maps to one handler. Every handler except the back button starts a
		// separate activity and leaves this screen on the back stack.
		switch (view.getId()) {

		case R.id.ic_navigation_drawer_imagebutton:
			onNavigationButtonClick();
			break;

		case R.id.upload_connection_data:
			onUploadConnectionData();
			break;

		case R.id.upload_techfease_data:
			onUploadTechFeasibilityData();
			break;

		case R.id.upload_mtr_repl_data:
			onMeterReplacementOfflineClick();
			break;

		default:
			break;
		}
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
		// Finishing returns to whichever screen started this one.
		finish();
	}
}
