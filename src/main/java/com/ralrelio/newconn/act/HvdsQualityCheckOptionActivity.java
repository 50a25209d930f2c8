/*
 * Online sub-menu for HVDS quality check. Search by consumer opens
 * HvdsQualityCheckSearchByConsumerActivity, and the JMC completed list opens
 * HvdsQualityCheckOnlineJMCBuList, where a bill unit is chosen. The back image button finishes the
 * screen. Neither choice finishes it, so Back comes back here.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrelio.newconn.R;

public class HvdsQualityCheckOptionActivity extends Activity implements
		OnClickListener {

	private static final String TAG = "HvdsQualityCheckOptionActivity - ";

	private Context context = null;
	private Button searchByConsumerButton;
	private Button jmcCompletedListButton;
	private ImageButton navigationDrawerButton;
	private TextView headerTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		actionBarSetup();
		// Runs before super.onCreate and setContentView because Window.requestFeature fails once
		// content has been set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hvds_quality_check_option);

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

		// Stored for the intents started by the click handlers and refreshed in onResume.
		context = this;
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.hvds_quality_check_header);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		searchByConsumerButton = (Button) findViewById(R.id.searchByConsumerButton);
		searchByConsumerButton.setOnClickListener(this);
		jmcCompletedListButton = (Button) findViewById(R.id.jmcCompletedListButton);
		jmcCompletedListButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
	}

	@Override
	public void onClick(View view) {
		// Only the three registered views are handled; any other id falls through with no action.
		switch (view.getId()) {
		case R.id.searchByConsumerButton:
			onSearchByConsumerButtonClicked();
			break;
		case R.id.jmcCompletedListButton:
			onJmcCompletedListButtonClicked();
			break;
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		}

	}

	/**
	 * The JMC bill-unit screen checks the login itself and may send agency users straight on with
	 * no bill unit.
	 */
	private void onJmcCompletedListButtonClicked() {
		Intent intent = new Intent(
				context,
				HvdsQualityCheckOnlineJMCBuList.class);
		context.startActivity(intent);
	}

	private void onSearchByConsumerButtonClicked() {
		Intent intent = new Intent(context,
				HvdsQualityCheckSearchByConsumerActivity.class);
		context.startActivity(intent);
	}

}
