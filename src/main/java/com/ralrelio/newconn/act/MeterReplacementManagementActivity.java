/*
 * Presents a menu with two buttons: one starts MeterReplacementFullActivity for a replacement
 * without a job, and the other starts MeterReplacementFullJobActivity for job-based replacement.
 * The header's back button closes the screen, and onClick routes all three buttons by view id.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrelio.newconn.R;

public class MeterReplacementManagementActivity extends Activity implements
		OnClickListener {

	private static final String TAG = "MeterReplacementManagementActivity - ";

	private Button meterReplacementWithoutJob;
	private Button meterReplacementWithJob;

	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// actionBarSetup requests the action bar window feature, which must happen before
		// setContentView or Android throws.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meter_replacement_management);
		initComponent();
	}

	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	private void initComponent() {

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.mtr_replacement_header);

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		meterReplacementWithJob = (Button) findViewById(R.id.meter_replacement_job_button);
		meterReplacementWithJob.setOnClickListener(this);
		// The job button is made visible here, whatever visibility the layout gives it.
		meterReplacementWithJob.setVisibility(View.VISIBLE);

		meterReplacementWithoutJob = (Button) findViewById(R.id.meter_replacement_normal_button);
		meterReplacementWithoutJob.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.meter_replacement_job_button:
			onMeterReplacementWithJobButtonClick();
			break;
		case R.id.meter_replacement_normal_button:
			onNormalMeterReplacementButtonClick();
			break;
		case R.id.ic_navigation_drawer_imagebutton:
			onNavigationButtonClick();
			break;
		default:
			break;
		}
	}

	private void onNavigationButtonClick() {
		finish();
	}

	/**
	 * Any exception from starting the activity is caught and dropped, so a failed launch leaves
	 * this screen as it is with no message to the user.
	 */
	private void onNormalMeterReplacementButtonClick() {
		try {
			Intent normalMeterReplacementIntent = new Intent(
					MeterReplacementManagementActivity.this,
					MeterReplacementFullActivity.class);
			startActivity(normalMeterReplacementIntent);
		} catch (Exception exception) {
		}
	}

	/**
	 * Opens the job-based screen, which downloads its job on its first resume; a failed launch is
	 * swallowed the same way as for the normal button.
	 */
	private void onMeterReplacementWithJobButtonClick() {
		try {
			Intent meterReplacementWithJobIntent = new Intent(
					MeterReplacementManagementActivity.this,
					MeterReplacementFullJobActivity.class);
			startActivity(meterReplacementWithJobIntent);
		} catch (Exception exception) {
		}
	}
}
