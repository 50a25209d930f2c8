/*
 * Lists the consumer-type HVDS quality-check records stored for the current user, read from the
 * local database as "CONSUMER" entries, with a search by consumer number and a tap that opens
 * HvdsQualityCheckDownloadSubmitActivity. initComponents loads the rows once, keeps a full copy in
 * originalList and gives the adapter qualityCheckListDetailsList, which each search clears and
 * refills. Before the submit screen is launched, the tapped record's material-related fields are
 * set to NOT_AVAILABLE.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.HvdsQualityCheckConsumerListAdapter;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class HvdsQualityCheckDownloadConsumerListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Placeholder written into the fields that a consumer record does not carry, before the record
	 * is submitted.
	 */
	public static final String NOT_AVAILABLE = "N/A";
	private static final String TAG = "HvdsConsumerListActivity - ";
	private TextView headerTextView;
	private ImageButton navigationDrawerButton;

	private EditText searchEditText;
	private Button searchButton;
	private ListView listView = null;
	/**
	 * The adapter's backing list; search changes this instance in place.
	 */
	private List<QualityCheckListDetails> qualityCheckListDetailsList = null;
	/**
	 * Full set of loaded rows; it holds the same record objects as the adapter list, not copies.
	 */
	private List<QualityCheckListDetails> originalList = null;
	private HvdsQualityCheckConsumerListAdapter hvdsQualityCheckConsumerListAdapter = null;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hvds_quality_check_download_consumer_list);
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
		context = HvdsQualityCheckDownloadConsumerListActivity.this;
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.hvds_quality_check_header);

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.qualityCheckConsumerList);
		listView.setOnItemClickListener(this);

		// The username from preference_login, or from preference_login_agency when that is empty,
		// selects whose stored records are read.
		String userName = AppConfig.getStringFromPreferences(context, "preference_login", "username");
		if (TextUtils.isEmpty(userName)) {
			userName = AppConfig.getStringFromPreferences(context, "preference_login_agency",
					"username");
		}
		
		qualityCheckListDetailsList = MahaEmpDatabaseHandler.getInstance(context).getHvdsQualityRemarkMaterialList(
				userName, "CONSUMER");
		originalList = new ArrayList<QualityCheckListDetails>();

		// Copying into a separate ArrayList keeps the full set when search clears the adapter's
		// list.
		originalList.addAll(qualityCheckListDetailsList);

		hvdsQualityCheckConsumerListAdapter = new HvdsQualityCheckConsumerListAdapter(context,
				qualityCheckListDetailsList);
		listView.setAdapter(hvdsQualityCheckConsumerListAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = HvdsQualityCheckDownloadConsumerListActivity.this;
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
	 * Keeps rows whose getConsumer_number1() contains the trimmed key, case-sensitively; an empty
	 * key matches every row and restores the full list.
	 */
	private void onSearchButtonClicked() {
		String searchKey = searchEditText.getText().toString().trim();

		qualityCheckListDetailsList.clear();

		for (int i = 0; i < originalList.size(); i++) {

			if (originalList.get(i).getConsumer_number1().contains(searchKey)) {
				qualityCheckListDetailsList.add(originalList.get(i));
			}
		}
		hvdsQualityCheckConsumerListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, HvdsQualityCheckDownloadSubmitActivity.class);
		// These setters change the shared record itself, so the N/A values remain on that object
		// in both lists after returning from the submit screen.
		qualityCheckListDetailsList.get(position).setJmc_no(NOT_AVAILABLE);
		qualityCheckListDetailsList.get(position).setMaterial(NOT_AVAILABLE);
		qualityCheckListDetailsList.get(position).setSerial_no(NOT_AVAILABLE);
		qualityCheckListDetailsList.get(position).setFunctional_loc(NOT_AVAILABLE);
		qualityCheckListDetailsList.get(position).setVendor_code(NOT_AVAILABLE);
		qualityCheckListDetailsList.get(position).setVendor_name(NOT_AVAILABLE);
		// The record is passed as the "data" extra, the same key the online list screen uses for
		// HvdsQualityCheckSubmitActivity.
		intent.putExtra("data", qualityCheckListDetailsList.get(position));
		startActivity(intent);
	}
}
