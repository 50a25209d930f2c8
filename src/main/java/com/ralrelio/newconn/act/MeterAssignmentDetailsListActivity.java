/*
 * Shows the consumers awaiting meter assignment verification for a billing unit the user picks,
 * and opens the update screen for a consumer the user chooses. On creation the billing unit
 * spinner is filled from the application-wide cached list. If that cache is null or empty,
 * GetAccessibleBillingUnitTask fetches the list, caches it and refills the spinner. Choosing any
 * spinner entry after the placeholder runs DownloadMeterAssignmentDetailsListTask, which posts the
 * billing unit code and loads the returned consumers into the list adapter. The listeners and both
 * tasks share the activity's fields (context, loginUser, the adapters and
 * accessibleBillingUnitList), and each task updates the UI only in its onPostExecute.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.MeterAssignmentConsumerVerificationAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MeterAssignmentVerificationConsumer;
import com.ralrelio.newconn.dto.MeterAssignmentVerificationConsumerResponse;
import com.ralrelio.newconn.dto.NewConnectionDropdownMasters;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterAssignmentDetailsListActivity extends Activity{
	
	private static final String TAG = "MeterAssignmentDetailsListActivity - ";
	private Context context;
	private LoginUser loginUser;
	private ListView consumerMeterAssignmentListView;

	private ArrayAdapter<String> billingUnitSpinnerAdapter;
	private Spinner billingUnitSpinner;
	private TextView headerTextView;
	private ImageButton navigationDrawerButton;
	/**
	 * Holds the code part of the chosen spinner entry, or an empty string when the placeholder at
	 * position 0 is chosen.
	 */
	private String selectedBillingUnit;
	/**
	 * Set from the application cache in initComponent and overwritten by
	 * GetAccessibleBillingUnitTask on its background thread.
	 */
	List<BU> accessibleBillingUnitList = null;
	private List<MeterAssignmentVerificationConsumer> consumerList;
	private MeterAssignmentConsumerVerificationAdapter meterAssignmentConsumerAdapter;
	private MeterAssignmentVerificationConsumer selectedConsumer;
	/**
	 * Written only by GetAccessibleBillingUnitTask: set to null when the reply cannot be parsed,
	 * and left as it was when the request fails or the body is empty.
	 */
	private NewConnectionDropdownMasters dropdownMasters;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView inflates the layout, so the
		// action bar is configured before anything else in onCreate.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meter_assignment_details_list);
		initComponent();
	}

	
	/** Sets up the custom action bar header */
	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    	ActionBar actionBar = getActionBar();
    	if(actionBar != null) {
    		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    		actionBar.setCustomView(R.layout.header_main);
    		actionBar.setDisplayShowHomeEnabled(false);
    		actionBar.setHomeButtonEnabled(false);
    	}
	}
	
	/** Finding Components and adding handlers */
	private void initComponent() {
		// Kept in a field so the anonymous listeners and inner tasks can build intents, dialogs
		// and toasts.
		context = this;
		loginUser = NewConnApplication.getLoginUser();

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.meter_assignment_update);

		navigationDrawerButton = (ImageButton)  findViewById(R.id.ic_navigation_drawer_menu_button);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(v-> {
			finish();
		});
		TextView langaugeChangeTextView = (TextView) findViewById(R.id.langauge_change);
		langaugeChangeTextView.setVisibility(View.GONE);

		consumerMeterAssignmentListView =  (ListView) findViewById(R.id.consumer_list_view);

		// The list view gets an adapter over an empty list at once; the download task later
		// replaces that adapter's consumer list.
		meterAssignmentConsumerAdapter = new MeterAssignmentConsumerVerificationAdapter(context, new ArrayList<MeterAssignmentVerificationConsumer>());
		consumerMeterAssignmentListView.setAdapter(meterAssignmentConsumerAdapter);

		// Keyboard or trackball selection does the same as a tap: it looks up the position in the
		// adapter's current list, serialises the consumer with Gson and passes it under the extra
		// "selectedConsumer".
		consumerMeterAssignmentListView.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedConsumer = (MeterAssignmentVerificationConsumer) meterAssignmentConsumerAdapter.getConsumerList().get(position);
				if(selectedConsumer != null) {
					Intent intent = new Intent(context, MeterAssignmentUpdateDetailsActivity.class);
					intent.putExtra("selectedConsumer", new Gson().toJson(selectedConsumer));
					startActivity(intent);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// A tap takes the same path as the selection listener above, so both open the update
		// screen with the same JSON extra.
		consumerMeterAssignmentListView.setOnItemClickListener((parent, view, position, id)->{
			selectedConsumer = (MeterAssignmentVerificationConsumer) meterAssignmentConsumerAdapter.getConsumerList().get(position);
			if(selectedConsumer != null) {
				Intent intent = new Intent(context, MeterAssignmentUpdateDetailsActivity.class);
				intent.putExtra("selectedConsumer", new Gson().toJson(selectedConsumer));
				startActivity(intent);
			}
		});


		accessibleBillingUnitList = NewConnApplication.getAccessibleBUs();

		List<String> billingUnitListForSelection = new ArrayList<String>();
		Map<String,String> buCodeNameMap = new HashMap<String, String>();

		// Removes duplicates by code: the first unit with a given code wins, and units with an
		// empty code are skipped. The entries are then sorted as plain strings, so "10 - A" comes
		// before "9 - B".
		if(accessibleBillingUnitList != null && !accessibleBillingUnitList.isEmpty()) {
			accessibleBillingUnitList.forEach(bu -> {
				if(!TextUtils.isEmpty(bu.getBuCode()) && !buCodeNameMap.containsKey(bu.getBuCode())) {
					buCodeNameMap.put(bu.getBuCode(), bu.getBuName());
					billingUnitListForSelection.add(bu.getBuCode() + " - " + bu.getBuName());
				}
			});
			Collections.sort(billingUnitListForSelection);
			// The placeholder is inserted after sorting so it always stays at position 0, which
			// the spinner listener treats as no selection.
			billingUnitListForSelection.add(0, "---SELECT---");
		}
		else {
			// With no cached units the spinner is built over an empty list and filled when the
			// task finishes; doInBackground ignores the empty-string parameter.
			new GetAccessibleBillingUnitTask().execute("");
		}

		billingUnitSpinner =  (Spinner) findViewById(R.id.bu_spinner);

		billingUnitSpinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, billingUnitListForSelection);
		billingUnitSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		billingUnitSpinner.setAdapter(billingUnitSpinnerAdapter);
		billingUnitSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position != 0) {
					// An entry such as "4567 - Name" splits on "-" into "4567 ", which is trimmed
					// to "4567". Only text before the first hyphen is kept, so a code must not
					// itself contain a hyphen.
					selectedBillingUnit  = billingUnitSpinnerAdapter.getItem(position).split("-")[0].trim();
					if(!TextUtils.isEmpty(selectedBillingUnit)) {
						new DownloadMeterAssignmentDetailsListTask().execute(selectedBillingUnit);
					}
				}
				else {
					selectedBillingUnit = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 *to get the billing unit list
	 */
	private class GetAccessibleBillingUnitTask extends AsyncTask<String,String,List<BU>> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//display progress
			dialog = MahaEmpProgressDialog.createDialog(context,R.drawable.circular_loader);
			dialog.show();

		}

		@Override
		protected List<BU> doInBackground(String... params) {
			String accessibleBillingUnitListURL = "";
			boolean isUser = true;

			Map<String, String> headersMap = new HashMap<String, String>();

			// A logged-in user who is not an employee takes the agency path: it sends the location
			// ID, or an empty string, as the agencyCode header and uses the agency mapping
			// endpoint.
			if(loginUser != null && !loginUser.isEmployeeUser()) {
				if(loginUser.getUserDetails() != null && !TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())){
					headersMap.put("agencyCode", loginUser.getUserDetails().getLocationID().trim());
				}
				else {
					headersMap.put("agencyCode","");
				}
				isUser = false;
				accessibleBillingUnitListURL = "https://newconn.example/NewConn/V12/agencyBuMap/getMapping";
			}

			//user
			if(isUser) {
				if(loginUser != null) {
					if(!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())){
						headersMap.put("officecode", loginUser.getUserDetails().getLocationID().trim());
					}
					else {
						headersMap.put("officecode","");
					}
					if(!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType())){
						headersMap.put("officetype", loginUser.getUserDetails().getOfficeType().trim());
					}
					else {
						headersMap.put("officetype","");
					}
				}

				accessibleBillingUnitListURL = "https://newconn.example/NewConn/V12/GetAccess/bu";
			}


			// Whichever call ran, its result, even a null one, is stored in the field and in the
			// application cache before being returned.
			if(isUser) {
				//user login
				accessibleBillingUnitList = HttpHandler.getBUSelectables(accessibleBillingUnitListURL, headersMap);
				NewConnApplication.setAccessibleBUs(accessibleBillingUnitList);
			}
			else {
				//agency login
				accessibleBillingUnitList =  HttpHandler.getBUSelectablesAgency(accessibleBillingUnitListURL, headersMap);
				NewConnApplication.setAccessibleBUs(accessibleBillingUnitList);
			}


			// The dropdown masters are fetched in the same background pass; they only affect
			// dropdownMasters and not the list this task returns.
			HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("GET", "https://newconn.example/NewConn/V12/ConnRelease/GetNewConnectionDropdownMasters", null);

			if(TextUtils.isEmpty(response.getErrorMessage()) && !TextUtils.isEmpty(response.getResponseBody())) {
				try {
					dropdownMasters = new Gson().fromJson(response.getResponseBody(), NewConnectionDropdownMasters.class);
				} catch (JsonParseException e) {
					dropdownMasters = null;
				}
			}

			return accessibleBillingUnitList;
		}

		@Override
		protected void onPostExecute(List<BU> sharedAccessibleBillingUnitList) {
			super.onPostExecute(sharedAccessibleBillingUnitList);
			try{
				// Any exception raised while closing the dialog is swallowed so that the result
				// handling below still runs.
				if(dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}catch (Exception e) {
			}

			// A null result leaves the spinner untouched, and an empty list is cached but also
			// leaves the spinner unchanged.
			if(sharedAccessibleBillingUnitList != null) {
				NewConnApplication.setAccessibleBUs(sharedAccessibleBillingUnitList);
				// Builds the entries with the same de-duplication, sort and placeholder as
				// initComponent, so the spinner listener can parse them the same way.
				List<String> billingUnitListForSelection = new ArrayList<String>();
				Map<String,String> buCodeNameMap = new HashMap<String, String>();
				if(!sharedAccessibleBillingUnitList.isEmpty()) {
					sharedAccessibleBillingUnitList.forEach(bu -> {
						if(!TextUtils.isEmpty(bu.getBuCode()) && !buCodeNameMap.containsKey(bu.getBuCode())) {
							buCodeNameMap.put(bu.getBuCode(), bu.getBuName());
							billingUnitListForSelection.add(bu.getBuCode() + " - " + bu.getBuName());
						}
					});
					Collections.sort(billingUnitListForSelection);
					billingUnitListForSelection.add(0, "---SELECT---");
					// initComponent normally creates this adapter before the task finishes, so the
					// usual path is clearing and refilling the existing adapter's entries in
					// place.
					if(billingUnitSpinnerAdapter == null) {
						billingUnitSpinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, billingUnitListForSelection);
						billingUnitSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						billingUnitSpinner.setAdapter(billingUnitSpinnerAdapter);
					}
					else {
						billingUnitSpinnerAdapter.clear();
						billingUnitSpinnerAdapter.addAll(billingUnitListForSelection);
						billingUnitSpinnerAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}


	/**
	 * download Meter Assignment Details based on Billing Unit selection
	 */
	private class DownloadMeterAssignmentDetailsListTask extends AsyncTask<String,String,MeterAssignmentVerificationConsumerResponse> {

		private MahaEmpProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//display progress
			dialog = MahaEmpProgressDialog.createDialog(context,R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected MeterAssignmentVerificationConsumerResponse doInBackground(String... params) {
			// params[0] is the billing unit code the spinner listener extracted; it is trimmed
			// again before being sent.
			String bu = params[0];

			MeterAssignmentVerificationConsumerResponse consumerPotentialAnticiptedDetailsResponse;

			Map<String,String> parameterMap = new HashMap<String, String>();
			// The code is sent as the "billingUnit" parameter of a POST request.
			parameterMap.put("billingUnit", bu.trim());
			HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("POST", "https://newconn.example/NewConn/V12/MeterVerification/consumers", parameterMap);

			// Returns null for a transport error, an empty body or unparsable JSON, and
			// onPostExecute shows the generic "unable to process" toast for all three.
			if(TextUtils.isEmpty(response.getErrorMessage()) && !TextUtils.isEmpty(response.getResponseBody())) {
				try {
					consumerPotentialAnticiptedDetailsResponse = new Gson().fromJson(response.getResponseBody(), MeterAssignmentVerificationConsumerResponse.class);
				} catch (JsonParseException e) {
					return null;
				}
			}
			else {
				return null;
			}

			return consumerPotentialAnticiptedDetailsResponse;
		}

		@Override
		protected void onPostExecute(MeterAssignmentVerificationConsumerResponse consumerPotentialAnticiptedDetails) {
			super.onPostExecute(consumerPotentialAnticiptedDetails);
			try{
				if(dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}catch (Exception e) {
			}


			// The list is emptied before the reply is examined, so a failed or empty reply leaves
			// it blank instead of still showing the previous unit's consumers.
			if(meterAssignmentConsumerAdapter != null) {
				meterAssignmentConsumerAdapter.setConsumerList(new ArrayList<MeterAssignmentVerificationConsumer>());
				meterAssignmentConsumerAdapter.notifyDataSetChanged();
			}
			if(consumerPotentialAnticiptedDetails != null) {
				// The status is trimmed and compared case-insensitively. SUCCESS with a non-empty
				// list fills the adapter. SUCCESS with an empty or null list shows the server
				// message, or the "not available for verification" string if there is none.
				if(!TextUtils.isEmpty(consumerPotentialAnticiptedDetails.getResponseStatus()) && consumerPotentialAnticiptedDetails.getResponseStatus().trim().equalsIgnoreCase("SUCCESS")) {

					if(consumerPotentialAnticiptedDetails.getConsumerList() != null && !consumerPotentialAnticiptedDetails.getConsumerList().isEmpty()) {
						if(meterAssignmentConsumerAdapter != null) {
							meterAssignmentConsumerAdapter.setConsumerList(consumerPotentialAnticiptedDetails.getConsumerList());
							meterAssignmentConsumerAdapter.notifyDataSetChanged();
						}
						else {
							// This branch runs only if the adapter field is null, creating an
							// adapter directly over the reply's list.
							meterAssignmentConsumerAdapter = new MeterAssignmentConsumerVerificationAdapter(context, consumerPotentialAnticiptedDetails.getConsumerList());
							consumerMeterAssignmentListView.setAdapter(meterAssignmentConsumerAdapter);	
						}
					}
					else {
						if(!TextUtils.isEmpty(consumerPotentialAnticiptedDetails.getMessage())) {
							Toast.makeText(context, consumerPotentialAnticiptedDetails.getMessage().trim() , Toast.LENGTH_SHORT).show();
						}
						else {
							Toast.makeText(context, context.getResources().getString(R.string.consumers_are_not_available_for_verification) , Toast.LENGTH_SHORT).show();
						}
					}
				}
				else if(!TextUtils.isEmpty(consumerPotentialAnticiptedDetails.getResponseStatus()) && consumerPotentialAnticiptedDetails.getResponseStatus().trim().equalsIgnoreCase("FAILURE")) {
					if(!TextUtils.isEmpty(consumerPotentialAnticiptedDetails.getMessage())) {
						Toast.makeText(context, consumerPotentialAnticiptedDetails.getMessage().trim() , Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(context, context.getResources().getString(R.string.unable_to_process_your_request) , Toast.LENGTH_SHORT).show();
					}
				}
				else {
					if(!TextUtils.isEmpty(consumerPotentialAnticiptedDetails.getMessage())) {
						Toast.makeText(context, consumerPotentialAnticiptedDetails.getMessage() , Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(context, context.getResources().getString(R.string.unable_to_process_your_request) , Toast.LENGTH_SHORT).show();
					}
				}
			}
			else {
				// Reached when doInBackground returned null.
				Toast.makeText(context, context.getResources().getString(R.string.unable_to_process_your_request) , Toast.LENGTH_SHORT).show();
			}
		}
	}
}
