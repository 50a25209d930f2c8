/*
 * Records a technical-feasibility decision for a new-connection application, from looking up the
 * consumer to posting the result. GetInfoTask fetches the consumer from an application or consumer
 * number, fills the read-only info block and decides whether the form may be submitted. Radio
 * answers show or hide later questions and store string codes in fields; a "No" to system
 * augmentation loads BU, DTC or substation/feeder lists into autocomplete adapters through
 * background tasks. onSubmitClick checks the answers and the location from trackLocation before
 * SubmitNCTAsk builds the request from fields and views. CustomDialog shows the prompts, and its
 * format code decides what its buttons do.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.DTC;
import com.ralrelio.newconn.dto.Feeder;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.NcTechFeasibilityResponse;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the OnClickListener and OnFocusChangeListener for most of its views, so onClick
 * and onFocusChange switch on the view ID to find the handler.
 */
public class TechFeasibilityActivity extends Activity implements
		OnClickListener, OnFocusChangeListener {
	private static final String TAG = "TechFeasibilityActivity - ";

	private ImageButton navigationDrawerButton;
	private TextView headerTextView;

	// input views
	private EditText applicationNoEditText;
	private EditText consumerNoEditText;

	// layouts
	private RelativeLayout superLayout;
	private RelativeLayout conInfoInputLayout;
	private RelativeLayout consumerInfoLayout;
	private RelativeLayout inputParamsLayout;
	private RelativeLayout isPDLayout;
	private RelativeLayout areArrearsLayout;
	private RelativeLayout isSysAugReqdLayout;
	private RelativeLayout augReasonLayout;
	private RelativeLayout subStationLayout;
	private RelativeLayout feederLayout;
	private RelativeLayout buLayout;
	private RelativeLayout dtcLayout;
	private RelativeLayout isDediLayout;
	private RelativeLayout percentVRLayout;
	private RelativeLayout dateLayout;
	private RelativeLayout locationLayout;
	private RelativeLayout remarksLayout;
	private RelativeLayout userinputLayout;

	// 1st layout views
	private TextView conInfoApplicationNoValueTextView;
	private TextView conInfoconsumerNoValueTextView;
	private TextView conInfoBUValueTextView;
	private TextView conInfoNameValueTextView;
	private TextView conInfoAddressValueTextView;
	private TextView conInfoEmailValueTextView;
	private TextView conInfoMobileValueTextView;
	private TextView conInfoCategoryValueTextView;
	private TextView conInfoServiceTypeValueTextView;
	private TextView conInfoStatusValueTextView;
	private TextView notAuthorizedNoteTextView;
	private TextView percentVRTextView;
	private Button checkPDButton;

	private EditText percentVREditText;
	private EditText dateEditText;
	private EditText remarksEditText;
	private TextView lattitudeValueTextView;
	private TextView longitudeValueTextView;

	private RadioButton isPDYes;
	private RadioButton isPDNo;
	private RadioButton areArrearsYes;
	private RadioButton areArrearsNo;
	private RadioButton isSysAugReqdYesRadio;
	private RadioButton isSysAugReqdNoRadio;

	private Spinner augReasonSpinner;
	private Spinner isDediSpinner;

	private AutoCompleteTextView substationAcTextView;
	private AutoCompleteTextView feederAcTextView;
	private AutoCompleteTextView buAcTextView;
	private AutoCompleteTextView dtcAcTextView;

	private Button getConInfoButton;
	private Button submitButton;

	// others
	protected List<DTC> dtcTypeList;
	protected List<Feeder> feederList;
	public List<BU> accessibleBUList;
	/**
	 * dtcList, ssList, fedList and buList hold display strings built by getFormattedSelectable;
	 * each backs the adapter of the matching name, and null means that list has not been built
	 * yet.
	 */
	protected List<String> dtcList;
	private List<String> ssList;
	protected List<String> fedList;
	private ArrayList<String> buList;
	/**
	 * Set once GetInfoTask accepts a consumer; it is saved and restored with the instance state so
	 * a restored screen shows the info block instead of the lookup inputs.
	 */
	boolean isConInfoFetched = false;
	/**
	 * Consumer returned by the lookup; SubmitNCTAsk reads its category ID and getBUSelectablesTask
	 * uses it to decide whether to fill the BU dropdown.
	 */
	private Consumer consumer = null;
	private boolean consInfo;
	/**
	 * True only when the consumer's flow status ID is 4 and its billing unit matches a BU in
	 * accessibleBUList; onSubmitClick returns at once while it is false.
	 */
	private boolean isAuthorizedForSubmit = false;

	protected ArrayAdapter<String> fedAdapter;
	protected ArrayAdapter<String> dtcAdapter;
	protected ArrayAdapter<String> buAdapter;
	protected ArrayAdapter<String> ssAdapter;
	private CustomSpinnerAdapter augReasonAdapter;
	private CustomSpinnerAdapter isdediAdapter;

	/**
	 * Each flag rises on every text change in its autocomplete field and drops when an entry is
	 * picked from the dropdown, so true means the field holds typed or edited text rather than a
	 * list choice; onSubmitClick rejects the form on the substation, feeder and BU flags.
	 */
	protected boolean IS_SS_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_FED_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_BU_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_DTC_CUSTOM_TEXT_ADDED = false;

	/**
	 * Last coordinates passed to updateLocations; onSubmitClick treats a zero in either one as no
	 * location, and trackLocation stores 0, 0 when it finds nothing.
	 */
	private double latitude;
	private double longitude;

	private TextView remarkMandSymbol;

	/**
	 * Chosen by onSysAugNoClick from the category text: true selects the BU/DTC questions and
	 * false the substation/feeder ones, both in validation and in the request.
	 */
	private boolean isLT = true;
	private Location staleLocat;
	private Location locatedLocation;
	/**
	 * Created by trackLocation on each resume and stopped and dropped in onPause.
	 */
	private ProviderLocationTracker tracker;
	/**
	 * Location-related dialog kept in a field so trackLocation can avoid building a second one
	 * while the first is still showing.
	 */
	private CustomDialog dialog;
	/**
	 * Set only when the user confirms a typed DTC in the custom-DTC dialog and cleared when a DTC
	 * is picked from the list; while true, remarks become mandatory, the DTC must be seven
	 * characters and isnewdtc is sent as Y.
	 */
	private boolean isNewDTCAdded = false;

	/**
	 * Answers kept as codes: isPDInPremises and areArrearsInPremises hold "Y" or "N", isSysAugReqd
	 * holds "2" for Yes and "1" for No, and isfeasible holds "1" or "2"; null means the question
	 * has not been answered yet.
	 */
	private String isPDInPremises;
	private String areArrearsInPremises;
	private String isSysAugReqd;
	private String isfeasible;

	private DatePickerDialog datePickerDialog;
	protected TimePickerDialog timePickerDialog;

	/**
	 * Date and time parts used to prefill the date field and as the starting values of the date
	 * and time pickers; mSecond also supplies the seconds appended after a time is picked.
	 */
	private int mYear;

	private int mMonth;

	private int mDay;

	private int mHour;

	private int mMinute;

	private int mSecond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// actionBarSetup requests a window feature, which has to happen before setContentView adds
		// content, so these two calls must stay in this order.
		actionBarSetup();
		setContentView(R.layout.activity_tech_feasibility);
		// On a fresh start the views are wired here; with saved state onRestoreInstanceState does
		// the wiring instead, so initComponent runs once either way.
		if (savedInstanceState == null)
			initComponent();
		Log.d("NEWCONN", TAG + "onCreate() called");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {

			// Wires views and listeners before any restored value is shown; this runs before
			// onResume, which needs superLayout to be set.
			initComponent();

			// Read back after initComponent, so during that call isConInfoFetched is still false
			// and the BU fetch depends only on whether accessibleBUList is known.
			isConInfoFetched = savedInstanceState
					.getBoolean("STATE_AG_IS_CON_INFO_FETCHED");

			if (isConInfoFetched) {
				// Rebuilds the info block the same way GetInfoTask's success path does, but from
				// the parcelled consumer and with no network call.
				if (savedInstanceState.getParcelable("STATE_AG_CONSUMER") != null) {
					consumer = savedInstanceState
							.getParcelable("STATE_AG_CONSUMER");
					conInfoInputLayout.setVisibility(View.GONE);
					inputParamsLayout.setVisibility(View.VISIBLE);
					conInfoApplicationNoValueTextView.setText(consumer
							.getApplicationID());
					conInfoconsumerNoValueTextView.setText(consumer
							.getConsumerNumber());
					conInfoBUValueTextView.setText(consumer.getBillingUnit());
					conInfoNameValueTextView.setText(consumer.getConsumerName());
					conInfoAddressValueTextView.setText(consumer.getAddress());
					conInfoEmailValueTextView.setText(consumer.getEmailId());
					conInfoMobileValueTextView.setText(consumer
							.getMobileNumber());
					conInfoCategoryValueTextView.setText(consumer
							.getCategoryName()
							+ " , "
							+ consumer.getSubCategoryName());
					conInfoServiceTypeValueTextView.setText(consumer
							.getServiceTypeName());
					conInfoStatusValueTextView.setText(consumer
							.getFlowStatus());
					// Authorization is restored as saved, not recomputed. When it is false the
					// input block is hidden; the status message replaces the note text only when
					// the flow status ID is not 4, otherwise the note keeps the text its layout
					// gives it.
					isAuthorizedForSubmit = savedInstanceState
							.getBoolean("STATE_AG_IS_AUTHORIZED_FOR_SUBMIT");
					if (!isAuthorizedForSubmit) {
						userinputLayout.setVisibility(View.GONE);
						if (Integer.parseInt(consumer.getFlowStatusID().trim()) != 4)
							notAuthorizedNoteTextView
									.setText(R.string.tech_feas_cannot_submit_for_this_status);
						notAuthorizedNoteTextView.setVisibility(View.VISIBLE);
					}

				}

			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are exactly the ones onRestoreInstanceState reads; the consumer is written
		// only after a successful lookup has set it.
		outState.putBoolean("STATE_AG_IS_CON_INFO_FETCHED", isConInfoFetched);
		outState.putBoolean("STATE_AG_IS_AUTHORIZED_FOR_SUBMIT", isAuthorizedForSubmit);
		if (isConInfoFetched) {
			if (consumer != null)
				outState.putParcelable("STATE_AG_CONSUMER", consumer);
		}
	}

	/**
	 * Looks up every view, installs listeners and adapters, prefills the date field with the
	 * current date and time, and starts the BU fetch when no BU list is known. It has to run
	 * before anything touches the view fields, which is why both onCreate and
	 * onRestoreInstanceState call it.
	 */
	private void initComponent() {
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.title_activity_tech_feasibility);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		applicationNoEditText = (EditText) findViewById(R.id.tech_feas_applcation_no_value_edittext);
		consumerNoEditText = (EditText) findViewById(R.id.tech_feas_consumer_no_value_edittext);

		// layouts
		superLayout = (RelativeLayout) findViewById(R.id.tech_feas_super_layout);
		conInfoInputLayout = (RelativeLayout) findViewById(R.id.tech_feas_con_info_input_layout);
		consumerInfoLayout = (RelativeLayout) findViewById(R.id.tech_feas_consumer_info_layout);
		inputParamsLayout = (RelativeLayout) findViewById(R.id.tech_feas_input_params_layout);

		userinputLayout = (RelativeLayout) findViewById(R.id.tech_feas_user_input_layout);

		conInfoApplicationNoValueTextView = (TextView) findViewById(R.id.tech_feas_info_application_no_value_textview);
		conInfoconsumerNoValueTextView = (TextView) findViewById(R.id.tech_feas_info_consumer_no_value_textview);
		conInfoBUValueTextView = (TextView) findViewById(R.id.tech_feas_info_bu_value_textview);
		conInfoNameValueTextView = (TextView) findViewById(R.id.tech_feas_info_name_value_textview);
		conInfoAddressValueTextView = (TextView) findViewById(R.id.tech_feas_info_adress_value_textview);
		conInfoEmailValueTextView = (TextView) findViewById(R.id.tech_feas_info_email_value_textview);
		conInfoMobileValueTextView = (TextView) findViewById(R.id.tech_feas_info_mobile_value_textview);
		conInfoApplicationNoValueTextView = (TextView) findViewById(R.id.tech_feas_info_application_no_value_textview);
		conInfoCategoryValueTextView = (TextView) findViewById(R.id.tech_feas_info_category_value_textview);
		conInfoServiceTypeValueTextView = (TextView) findViewById(R.id.tech_feas_info_service_type_value_textview);
		conInfoStatusValueTextView = (TextView) findViewById(R.id.tech_feas_info_flow_status_value_textview);
		notAuthorizedNoteTextView = (TextView) findViewById(R.id.tech_feas_not_authorized_note);

		checkPDButton = (Button) findViewById(R.id.check_pd_button);
		checkPDButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCheckPDButtonClick();
			}
		});
		isPDLayout = (RelativeLayout) findViewById(R.id.pd_conn_layout);
		isPDYes = (RadioButton) findViewById(R.id.tech_feas_pd_conn_yes);
		isPDYes.setOnClickListener(this);
		isPDNo = (RadioButton) findViewById(R.id.tech_feas_pd_conn_no);
		isPDNo.setOnClickListener(this);

		areArrearsLayout = (RelativeLayout) findViewById(R.id.con_arrears_layout);
		areArrearsYes = (RadioButton) findViewById(R.id.tech_feas_con_arrears_yes);
		areArrearsYes.setOnClickListener(this);
		areArrearsNo = (RadioButton) findViewById(R.id.tech_feas_con_arrears_no);
		areArrearsNo.setOnClickListener(this);

		isSysAugReqdLayout = (RelativeLayout) findViewById(R.id.is_sysaug_reqd_layout);
		isSysAugReqdYesRadio = (RadioButton) findViewById(R.id.tech_feas_is_sysaug_reqd_yes);
		isSysAugReqdYesRadio.setOnClickListener(this);
		isSysAugReqdNoRadio = (RadioButton) findViewById(R.id.tech_feas_is_sysaug_reqd_no);
		isSysAugReqdNoRadio.setOnClickListener(this);

		augReasonLayout = (RelativeLayout) findViewById(R.id.tech_feas_aug_reason_layout);
		augReasonSpinner = (Spinner) findViewById(R.id.tech_feas_aug_reason_spinner);
		augReasonSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The remark marker shows only for the reason at position 5; onSubmitClick
						// uses the same position to make remarks mandatory, so the two must change
						// together.
						if (position == 5) {
							remarkMandSymbol.setVisibility(View.VISIBLE);
						} else {
							remarkMandSymbol.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Reason entries come from AppConfig, and SubmitNCTAsk maps the selected entry back to a
		// code through getAugmentationReasonCodeMap, so each entry needs a key in that map.
		List<String> augRes = AppConfig.getAugmentationReasonList(this);
		augReasonAdapter = new CustomSpinnerAdapter(this, augRes);
		augReasonSpinner.setAdapter(augReasonAdapter);
		// Position 0 counts as no reason chosen in onSubmitClick, so the spinner starts there.
		augReasonSpinner.setSelection(0);

		subStationLayout = (RelativeLayout) findViewById(R.id.tech_feas_sub_station_layout);
		substationAcTextView = (AutoCompleteTextView) findViewById(R.id.tech_feas_sub_station_actextview);
		feederLayout = (RelativeLayout) findViewById(R.id.tech_feas_feeder_code_layout);
		feederAcTextView = (AutoCompleteTextView) findViewById(R.id.tech_feas_feeder_code_actextview);
		buLayout = (RelativeLayout) findViewById(R.id.tech_feas_bu_layout);
		buAcTextView = (AutoCompleteTextView) findViewById(R.id.tech_feas_bu_actextview);
		dtcLayout = (RelativeLayout) findViewById(R.id.tech_feas_dtc_code_layout);
		dtcAcTextView = (AutoCompleteTextView) findViewById(R.id.tech_feas_dtc_actextview);
		isDediLayout = (RelativeLayout) findViewById(R.id.tech_feas_is_dedicated_layout);
		isDediSpinner = (Spinner) findViewById(R.id.tech_feas_is_dedicated_spinner);
		augReasonSpinner.setDropDownWidth(AppConfig.getDisplaySize(this).x);
		isDediSpinner.setDropDownWidth(AppConfig.getDisplaySize(this).x);
		// Dedicated entries are likewise mapped back to codes through getIsDedicatedCodeMap at
		// submit, and position 0 fails the LT validation.
		List<String> isDediRes = AppConfig.getIsDedicatedList(this);
		isdediAdapter = new CustomSpinnerAdapter(this, isDediRes);
		isDediSpinner.setAdapter(isdediAdapter);
		isDediSpinner.setSelection(0);

		percentVRLayout = (RelativeLayout) findViewById(R.id.tech_feas_percent_VR_layout);
		percentVRTextView = (TextView) findViewById(R.id.tech_feas_percent_VR_textview);
		percentVREditText = (EditText) findViewById(R.id.tech_feas_percent_VR_edittext);
		dateLayout = (RelativeLayout) findViewById(R.id.tech_feas_date_layout);
		locationLayout = (RelativeLayout) findViewById(R.id.tech_feas_location_layout);
		dateEditText = (EditText) findViewById(R.id.tech_feas_date_edittext);
		dateEditText.setOnFocusChangeListener(this);

		// Prefills the date field as day-month-year followed by hours, minutes and seconds, where
		// the month part is whatever AppConfig.getMonthReverseMap returns for the two-digit month.
		// Calendar months start at 0, so month index 2 becomes "3" and then "03"; substring(2)
		// keeps the last two digits of a four-digit year.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSecond = c.get(Calendar.SECOND);
		String sYear = String.valueOf(mYear).substring(2);
		String sMonth = String.valueOf(mMonth + 1);
		String sDay = String.valueOf(mDay);
		String sHour = String.valueOf(mHour);
		String sMinute = String.valueOf(mMinute);
		String sSecond = String.valueOf(mSecond);
		// A single-digit part gets one leading zero, so an hour of 9 becomes "09" and the month
		// map is always looked up with "01" to "12".
		if (sMonth.trim().length() != 2)
			sMonth = "0" + sMonth;
		if (sDay.trim().length() != 2)
			sDay = "0" + sDay;
		if (sHour.trim().length() != 2)
			sHour = "0" + sHour;
		if (sMinute.trim().length() != 2)
			sMinute = "0" + sMinute;
		if (sSecond.trim().length() != 2)
			sSecond = "0" + sSecond;

		// If the map has no entry for the month key, string concatenation puts "null" in the
		// month's place.
		dateEditText.setText(sDay + "-" + AppConfig.getMonthReverseMap().get(sMonth) + "-"
				+ sYear);

		dateEditText.append(" " + sHour + ":" + sMinute + ":" + sSecond);

		lattitudeValueTextView = (TextView) findViewById(R.id.latitude_value_textview);
		longitudeValueTextView = (TextView) findViewById(R.id.longitude_value_textview);

		remarksLayout = (RelativeLayout) findViewById(R.id.tech_feas_remarks_layout);
		remarksEditText = (EditText) findViewById(R.id.tech_feas_remark_value_edittext);

		getConInfoButton = (Button) findViewById(R.id.get_con_info_button);
		getConInfoButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.save_tech_feas_data_button);
		submitButton.setOnClickListener(this);

		// Reuses the BU list held by NewConnApplication when there is one, so no fetch is needed;
		// GetInfoTask later relies on this list to decide authorization.
		if (NewConnApplication.getAccessibleBUs() != null)
			accessibleBUList = NewConnApplication.getAccessibleBUs();

		// With no known BU list and no network the activity shows a toast and finishes instead of
		// opening the form.
		if (!isConInfoFetched && accessibleBUList == null) {
			if (Utils.isNetworkAvailable(this)
					&& Utils.isDataAvailable(this)) {
				// getBUSelectablesTask stores its result in accessibleBUList and fills the BU
				// dropdown at once only for a consumer whose category ID is "1".
				new getBUSelectablesTask().execute("");
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.toast_internet_unavailable, Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}

		substationAcTextView.setDropDownWidth(AppConfig.getDisplaySize(this).x);
		// Picking a substation rebuilds the feeder choices: the feeder field and adapter are
		// reset, any DTC choices are cleared, and fedList is refilled, without duplicates, with
		// the formatted feeders of every Feeder whose formatted substation equals the picked
		// entry. fedAdapter is built over fedList itself, so the entries added below are the ones
		// the feeder dropdown offers.
		substationAcTextView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing the typed-text flag marks the field as holding a list choice until the
				// next edit raises it again.
				IS_SS_CUSTOM_TEXT_ADDED = false;
				substationAcTextView.setSelection(0);
				fedAdapter = null;
				feederAcTextView.setText("");
				fedAdapter = new ArrayAdapter<String>(TechFeasibilityActivity.this,
						R.layout.autotextview_spinner_item, fedList);
				fedAdapter.setNotifyOnChange(true);
				feederAcTextView.setAdapter(fedAdapter);
				fedAdapter.clear();
				fedList.clear();
				if (dtcList != null) {
					dtcAcTextView.setSelection(0);
					dtcAdapter = null;
					dtcAcTextView.setText("");
					dtcAdapter = new ArrayAdapter<String>(TechFeasibilityActivity.this,
							R.layout.autotextview_spinner_item, dtcList);
					dtcAdapter.setNotifyOnChange(true);
					dtcAcTextView.setAdapter(dtcAdapter);
					dtcAdapter.clear();
					dtcList.clear();
				}

				// Example: a feeder with substation code "100001" and name "East" matches the
				// picked entry "100001 - East"; the comparison ignores case.
				for (Feeder f : feederList) {
					if (ssAdapter.getItem(position)
							.equalsIgnoreCase(
									getFormattedSelectable(
											f.getSubStationCode(),
											f.getSubStationName()))) {
						if (!fedList
								.contains(getFormattedSelectable(
										f.getFeederCode(), f.getFeederName())))
							fedList.add(getFormattedSelectable(
									f.getFeederCode(), f.getFeederName()));
					}
				}
				// sortSelectables orders the refilled fedList by its three-digit numeric prefix.
				sortSelectables();

			}
		});
		substationAcTextView.setOnClickListener(this);
		substationAcTextView.setOnFocusChangeListener(this);
		substationAcTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_SS_CUSTOM_TEXT_ADDED = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		feederAcTextView.setDropDownWidth(AppConfig.getDisplaySize(this).x);
		feederAcTextView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IS_FED_CUSTOM_TEXT_ADDED = false;
				feederAcTextView.setSelection(0);
			}
		});
		feederAcTextView.setOnClickListener(this);
		feederAcTextView.setOnFocusChangeListener(this);
		feederAcTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_FED_CUSTOM_TEXT_ADDED = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		buAcTextView.setDropDownWidth(AppConfig.getDisplaySize(this).x);
		// Picking a BU discards the current DTC choices and requests the DTC list for that BU. The
		// code is taken as the first four characters of the entry, e.g. "0123 - North" gives
		// "0123", which relies on BU codes being four characters since getFormattedSelectable puts
		// the code first.
		buAcTextView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IS_BU_CUSTOM_TEXT_ADDED = false;
				if (dtcAdapter != null)
					dtcAdapter.clear();
				dtcList = null;
				// Clearing the DTC text fires its watcher, which raises IS_DTC_CUSTOM_TEXT_ADDED
				// and shows the remark marker; the focus handler ignores that flag while the text
				// is empty.
				dtcAcTextView.setText("");
				if (dtcList == null) {
					if (Utils.isNetworkAvailable(TechFeasibilityActivity.this)
							&& Utils.isDataAvailable(TechFeasibilityActivity.this)) {
						new getDTCListTask()
								.execute(new BU(buAcTextView.getText()
										.toString().substring(0, 4), ""));
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.toast_internet_unavailable,
								Toast.LENGTH_SHORT).show();
					}
				}
				buAcTextView.setSelection(0);
			}
		});
		buAcTextView.setOnClickListener(this);
		buAcTextView.setOnFocusChangeListener(this);
		buAcTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_BU_CUSTOM_TEXT_ADDED = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		dtcAcTextView.setDropDownWidth(AppConfig.getDisplaySize(this).x);
		// Picking a DTC from the list drops any custom-DTC state and asks the user to confirm the
		// choice, with the entry text put into the $DTC_CODE_NAME$ placeholder; answering No
		// clears the field, Yes just closes the dialog and keeps the choice.
		dtcAcTextView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IS_DTC_CUSTOM_TEXT_ADDED = false;
				isNewDTCAdded = false;
				dtcAcTextView.setSelection(0);
				String dialogText = getResources()
						.getString(
								R.string.dialog_text_tech_feas_dtc_select_confirmation)
						.replace("$DTC_CODE_NAME$",
								dtcAcTextView.getText().toString());
				String leftButtonText = getResources().getString(
						R.string.dialog_btn_no);
				String rightButtonText = getResources().getString(
						R.string.dialog_btn_yes);
				CustomDialog d = new CustomDialog(TechFeasibilityActivity.this,
						dialogText, leftButtonText, rightButtonText,
						CustomDialog.DIALOG_FORMAT_DTC_SELECT_CONFIRMATION);
				d.show();
				// A list pick writes into the field, which makes the watcher show the marker;
				// hiding it here leaves a list choice without the remark marker.
				remarkMandSymbol.setVisibility(View.GONE);
			}
		});
		dtcAcTextView.setOnClickListener(this);
		dtcAcTextView.setOnFocusChangeListener(this);
		dtcAcTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit, including typing a code that is not in the list, shows the remark
				// marker, since a confirmed new DTC needs remarks at submit.
				IS_DTC_CUSTOM_TEXT_ADDED = true;
				remarkMandSymbol.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Looked up last; the listeners above that touch it fire only on later events, after this
		// method has returned.
		remarkMandSymbol = (TextView) findViewById(R.id.start10);

	}

	// Sorts each selectable list by the numeric code at the start of its entries
	protected void sortSelectables() {
		// Each list uses its own code width: substations and DTCs compare the first six
		// characters, feeders three and BUs four, so "000045 - West" sorts as 45 before "000120 -
		// East" as 120. An entry shorter than its width, or with a non-digit in that prefix, makes
		// substring or parseInt throw, so the server's code widths must match these numbers.
		if (ssList != null)
			Collections.sort(ssList, new Comparator<String>() {
				@Override
				public int compare(String object1, String object2) {
					int arg1 = Integer.parseInt(object1.substring(0, 6));
					int arg2 = Integer.parseInt(object2.substring(0, 6));
					if (arg1 < arg2) {
						return -1;
					} else if (arg1 > arg2) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		if (fedList != null)
			Collections.sort(fedList, new Comparator<String>() {
				@Override
				public int compare(String object1, String object2) {
					int arg1 = Integer.parseInt(object1.substring(0, 3));
					int arg2 = Integer.parseInt(object2.substring(0, 3));
					if (arg1 < arg2) {
						return -1;
					} else if (arg1 > arg2) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		if (buList != null)
			Collections.sort(buList, new Comparator<String>() {
				@Override
				public int compare(String object1, String object2) {
					int arg1 = Integer.parseInt(object1.substring(0, 4));
					int arg2 = Integer.parseInt(object2.substring(0, 4));
					if (arg1 < arg2) {
						return -1;
					} else if (arg1 > arg2) {
						return 1;
					} else {
						return 0;
					}
				}
			});
		if (dtcList != null)
			Collections.sort(dtcList, new Comparator<String>() {
				@Override
				public int compare(String object1, String object2) {
					int arg1 = Integer.parseInt(object1.substring(0, 6));
					int arg2 = Integer.parseInt(object2.substring(0, 6));
					if (arg1 < arg2) {
						return -1;
					} else if (arg1 > arg2) {
						return 1;
					} else {
						return 0;
					}
				}
			});
	}

	/**
	 * Builds the display text shared by all dropdowns, code then name, both trimmed: " 0123 " and
	 * "North " give "0123 - North". Codes are later cut back out of this text by fixed-width
	 * substrings in the BU click listener, in sortSelectables and in SubmitNCTAsk.
	 */
	private String getFormattedSelectable(String code, String name) {
		return code.trim() + " - " + name.trim();
	}

	private void fillDefaultData() {
		applicationNoEditText.setText("3720138");
	}

	/**
	 * Replaces the standard action bar with the custom header layout; initComponent then sets the
	 * header text and turns the header's drawer button into a back button.
	 */
	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Location tracking restarts on every resume because onPause stops and drops the tracker.
		trackLocation();
		AppConfig.setCurrentLanguage(null, this);

		Log.d("NEWCONN", TAG + "onResume() called");

		// Moves focus to the outer layout, which, when that layout accepts focus, keeps it off
		// input fields such as the date field, whose focus gain opens the picker.
		superLayout.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates while the activity is not in front; the null check covers a
		// resume in which no tracker was created, such as when no provider was enabled.
		if (tracker != null) {
			tracker.stop();
			tracker = null;
		}
	}

	@Override
	public void onClick(View v) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		switch (v.getId()) {
		case R.id.ic_navigation_drawer_imagebutton:
			onNavigationButtonClick();
			break;
		case R.id.get_con_info_button:
			onGetConInfoClick();
			break;
		case R.id.tech_feas_pd_conn_yes:
			onPDYesClick();
			break;
		case R.id.tech_feas_pd_conn_no:
			onPDNoClick();
			break;
		case R.id.tech_feas_is_sysaug_reqd_yes:
			onSysAugYesClick();
			break;
		case R.id.tech_feas_is_sysaug_reqd_no:
			onSysAugNoClick();
			break;
		case R.id.save_tech_feas_data_button:
			onSubmitClick();
			break;
		case R.id.tech_feas_con_arrears_yes:
			onArrearsYesClick();
			break;
		case R.id.tech_feas_con_arrears_no:
			onArrearsNoClick();
			break;
		// Tapping an autocomplete field opens its whole list without typing; the BU field has no
		// case here, and its list opens through onFocusChange when it gains focus.
		case R.id.tech_feas_sub_station_actextview:
			substationAcTextView.showDropDown();
			break;
		case R.id.tech_feas_feeder_code_actextview:
			feederAcTextView.showDropDown();
			break;
		case R.id.tech_feas_dtc_actextview:
			dtcAcTextView.showDropDown();
			break;
		case R.id.check_pd_button:
			onCheckPDButtonClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets consInfo when at least one coordinate is non-zero; a position of exactly 0, 0 leaves it
	 * unchanged.
	 */
	private void onCheckPDButtonClick() {
		if (latitude != 0 || longitude != 0) {
			String lat = "" + latitude;
			String longi = "" + longitude;
			consInfo = true;

		}
	}

	/**
	 * Arrears on premises mean rejection: isfeasible becomes "2", the augmentation question and
	 * the questions that depend on it are hidden, and the submit button reads as reject.
	 * onSubmitClick then skips the augmentation checks, and SubmitNCTAsk sends no augmentation or
	 * remark keys.
	 */
	private void onArrearsYesClick() {
		areArrearsInPremises = "Y";
		isSysAugReqdLayout.setVisibility(View.GONE);
		isfeasible = "2";
		augReasonLayout.setVisibility(View.GONE);
		subStationLayout.setVisibility(View.GONE);
		feederLayout.setVisibility(View.GONE);
		dtcLayout.setVisibility(View.GONE);
		isDediLayout.setVisibility(View.GONE);
		percentVRLayout.setVisibility(View.GONE);
		locationLayout.setVisibility(View.VISIBLE);
		remarkMandSymbol.setVisibility(View.GONE);
		submitButton.setText(R.string.tech_feas_submit_reject);
	}

	/**
	 * No arrears brings back the augmentation question and the approve outcome, isfeasible "1";
	 * the layouts below that question stay as they are until it is answered.
	 */
	private void onArrearsNoClick() {
		areArrearsInPremises = "N";
		isSysAugReqdLayout.setVisibility(View.VISIBLE);
		isfeasible = "1";
		submitButton.setText(R.string.tech_feas_submit_approve);
	}

	/**
	 * A PD connection on premises leads to the arrears question; the augmentation question and its
	 * dependants stay hidden until arrears are answered No, and the arrears answer decides the
	 * outcome code.
	 */
	private void onPDYesClick() {
		isPDInPremises = "Y";
		isSysAugReqdLayout.setVisibility(View.GONE);
		Log.d("NEWCONN", TAG
				+ " In onPDYesClick() - > before areArrearsLayout.setVisibility(View.VISIBLE)");
		areArrearsLayout.setVisibility(View.VISIBLE);
		Log.d("NEWCONN", TAG
				+ " In onPDYesClick() - > after areArrearsLayout.setVisibility(View.VISIBLE)");
		augReasonLayout.setVisibility(View.GONE);
		subStationLayout.setVisibility(View.GONE);
		feederLayout.setVisibility(View.GONE);
		dtcLayout.setVisibility(View.GONE);
		isDediLayout.setVisibility(View.GONE);
		percentVRLayout.setVisibility(View.GONE);
		locationLayout.setVisibility(View.VISIBLE);
		remarkMandSymbol.setVisibility(View.GONE);
		submitButton.setText(R.string.tech_feas_submit_approve);
	}

	/**
	 * No PD connection skips the arrears question and goes straight to the augmentation question,
	 * with approval, isfeasible "1", as the outcome.
	 */
	private void onPDNoClick() {
		isfeasible = "1";
		isPDInPremises = "N";
		areArrearsLayout.setVisibility(View.GONE);
		isSysAugReqdLayout.setVisibility(View.VISIBLE);
		augReasonLayout.setVisibility(View.GONE);
		subStationLayout.setVisibility(View.GONE);
		feederLayout.setVisibility(View.GONE);
		dtcLayout.setVisibility(View.GONE);
		isDediLayout.setVisibility(View.GONE);
		percentVRLayout.setVisibility(View.GONE);
		locationLayout.setVisibility(View.VISIBLE);
		remarkMandSymbol.setVisibility(View.GONE);
		submitButton.setText(R.string.tech_feas_submit_approve);
	}

	/**
	 * Augmentation required: only the reason spinner and location are shown, and the location
	 * block is anchored below the reason layout. addRule with BELOW replaces any BELOW anchor set
	 * earlier, so switching between Yes and No moves the location block between the reason and %VR
	 * layouts.
	 */
	private void onSysAugYesClick() {
		isSysAugReqd = "2";
		augReasonLayout.setVisibility(View.VISIBLE);
		subStationLayout.setVisibility(View.GONE);
		feederLayout.setVisibility(View.GONE);
		buLayout.setVisibility(View.GONE);
		dtcLayout.setVisibility(View.GONE);
		isDediLayout.setVisibility(View.GONE);
		percentVRLayout.setVisibility(View.GONE);
		locationLayout.setVisibility(View.VISIBLE);
		LayoutParams lp1 = (LayoutParams) locationLayout.getLayoutParams();
		lp1.addRule(RelativeLayout.BELOW, R.id.tech_feas_aug_reason_layout);
		locationLayout.setLayoutParams(lp1);
		remarkMandSymbol.setVisibility(View.GONE);
	}

	/**
	 * No augmentation: the category text, built as "category , subcategory", picks the LT or HT
	 * form. The LT test runs first, so text containing both "LT" and "HT" takes the LT path; text
	 * with none of "LT", "HT" or "EHV" only gets an error toast and leaves the layouts as they
	 * are.
	 */
	private void onSysAugNoClick() {
		isSysAugReqd = "1";
		try {
			if (conInfoCategoryValueTextView.getText().toString().trim()
					.contains("LT")) {
				isLT = true;
				augReasonLayout.setVisibility(View.GONE);
				subStationLayout.setVisibility(View.GONE);
				feederLayout.setVisibility(View.GONE);
				// LT form shows the BU, DTC, dedicated and %VR questions with location below %VR.
				// The BU list is fetched only when none is known; otherwise the known list fills
				// the BU dropdown at once.
				buLayout.setVisibility(View.VISIBLE);
				dtcLayout.setVisibility(View.VISIBLE);
				isDediLayout.setVisibility(View.VISIBLE);
				percentVRLayout.setVisibility(View.VISIBLE);
				percentVRTextView.setText(R.string.tech_feas_percent_vr_lt);
				locationLayout.setVisibility(View.VISIBLE);
				LayoutParams lp = (LayoutParams) locationLayout
						.getLayoutParams();
				lp.addRule(RelativeLayout.BELOW, R.id.tech_feas_percent_VR_layout);
				locationLayout.setLayoutParams(lp);
				if (accessibleBUList == null) {
					if (Utils
							.isNetworkAvailable(TechFeasibilityActivity.this)
							&& Utils.isDataAvailable(TechFeasibilityActivity.this)) {
						new getBUSelectablesTask().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.toast_internet_unavailable,
								Toast.LENGTH_SHORT).show();
					}
				} else
					fillBUSelectables(accessibleBUList);
			} else if (conInfoCategoryValueTextView.getText().toString()
					.trim().contains("HT")
					|| conInfoCategoryValueTextView.getText().toString()
							.trim().contains("EHV")) {
				// HT/EHV form shows substation, feeder and %VR; %VR is anchored under the feeder
				// layout and location under %VR. Feeders are fetched only while fedList is null,
				// so after one successful fetch the same lists are reused for this activity
				// instance.
				isLT = false;
				augReasonLayout.setVisibility(View.GONE);
				buLayout.setVisibility(View.GONE);
				dtcLayout.setVisibility(View.GONE);
				subStationLayout.setVisibility(View.VISIBLE);
				feederLayout.setVisibility(View.VISIBLE);
				isDediLayout.setVisibility(View.GONE);
				percentVRLayout.setVisibility(View.VISIBLE);
				LayoutParams lp2 = (LayoutParams) percentVRLayout
						.getLayoutParams();
				lp2.addRule(RelativeLayout.BELOW,
						R.id.tech_feas_feeder_code_layout);
				percentVRLayout.setLayoutParams(lp2);
				percentVRTextView.setText(R.string.tech_feas_percent_vr_ht);
				locationLayout.setVisibility(View.VISIBLE);
				LayoutParams lp1 = (LayoutParams) locationLayout
						.getLayoutParams();
				lp1.addRule(RelativeLayout.BELOW,
						R.id.tech_feas_percent_VR_layout);
				locationLayout.setLayoutParams(lp1);
				if (fedList == null) {
					if (Utils
							.isNetworkAvailable(TechFeasibilityActivity.this)
							&& Utils.isDataAvailable(TechFeasibilityActivity.this)) {
						new getFeederSelectablesTask().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.toast_internet_unavailable,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(TechFeasibilityActivity.this,
						R.string.toast_tech_feas_unexpected_error,
						Toast.LENGTH_LONG).show();
			}
		} catch (NullPointerException exception) {
			// Any NullPointerException raised while switching layouts ends in the same
			// unexpected-error toast as an unknown category.
			Toast.makeText(TechFeasibilityActivity.this,
					R.string.toast_tech_feas_unexpected_error,
					Toast.LENGTH_LONG).show();
		}
		remarkMandSymbol.setVisibility(View.GONE);
	}

	private void onNavigationButtonClick() {
		finish();
	}

	/**
	 * Checks run in a fixed order and the first failure shows a dialog and returns: authorization,
	 * location, the PD answer, the arrears answer for PD Yes, then, on the approve path, the
	 * augmentation answer and the fields it needs, the new-DTC length and the typed-text flags.
	 * SubmitNCTAsk starts only when all of them pass.
	 */
	private void onSubmitClick() {
		if (!isAuthorizedForSubmit)
			return;
		Log.d("NEWCONN", TAG + "In onSubmitClick() ,  isLT =" + isLT
				+ " , isSysAugReqd =" + isSysAugReqd);
		// A zero in either coordinate counts as no location, matching the 0, 0 stored by
		// trackLocation when nothing is found; this dialog uses the one-button form with the
		// location format, whose button only closes it.
		if (latitude == 0 || longitude == 0) {
			dialog = new CustomDialog(
					TechFeasibilityActivity.this,
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_location_not_unavailable),
					getResources().getString(R.string.dialog_btn_yes), CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
			dialog.show();
			return;
		}

		if (isPDInPremises == null) {
			CustomDialog dialog = new CustomDialog(
					TechFeasibilityActivity.this,
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_enter_mandatory_details),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
			dialog.show();
			return;
		}

		// PD Yes needs an arrears answer before anything else is checked.
		if (isPDInPremises.equalsIgnoreCase("Y") && areArrearsInPremises == null) {
			CustomDialog dialog = new CustomDialog(
					TechFeasibilityActivity.this,
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_enter_mandatory_details),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
			dialog.show();
			return;
		}

		// Approve path: PD No, or PD Yes with no arrears. SubmitNCTAsk uses the same condition to
		// choose which keys to send, so the two must stay in step.
		if (isPDInPremises.equalsIgnoreCase("N")
				|| (isPDInPremises.equalsIgnoreCase("Y") && areArrearsInPremises
						.equalsIgnoreCase("N"))) {
			if (isSysAugReqd == null) {
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivity.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
				dialog.show();
				return;
			}
			// Augmentation Yes needs a reason other than position 0, and remarks as well when
			// position 5 is chosen.
			if (isSysAugReqd.equalsIgnoreCase("2")
					&& (augReasonSpinner.getSelectedItemPosition() == 0 || (TextUtils.isEmpty(remarksEditText.getText().toString()) && augReasonSpinner.getSelectedItemPosition() == 5))) {
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivity.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
				dialog.show();
				return;
			} else if (isSysAugReqd.equalsIgnoreCase("1")
					&& ((isLT
							&& (TextUtils.isEmpty(buAcTextView.getText()
									.toString())
									|| TextUtils.isEmpty(dtcAcTextView
											.getText().toString())
									|| TextUtils.isEmpty(percentVREditText
											.getText().toString()) || isDediSpinner
									.getSelectedItemPosition() == 0))
							|| (!isLT
									&& (TextUtils.isEmpty(substationAcTextView
											.getText().toString())
											|| TextUtils.isEmpty(feederAcTextView
													.getText().toString()) || TextUtils
											.isEmpty(percentVREditText
													.getText().toString()))) || (isNewDTCAdded && TextUtils
							.isEmpty(remarksEditText.getText().toString())))) {
				// Augmentation No fails here when the LT form lacks BU, DTC, %VR or a dedicated
				// choice other than position 0, when the HT form lacks substation, feeder or %VR,
				// or when a confirmed new DTC has no remarks.
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivity.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
				dialog.show();
				return;
			} else if (isNewDTCAdded
					&& dtcAcTextView.getText().toString().trim().length() != 7) {
				// A confirmed new DTC must be exactly seven characters after trimming, because
				// SubmitNCTAsk sends the first seven characters of the field as the DTC code;
				// "1234567" passes and "123456" is rejected.
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivity.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_dtc_custom_not_valid),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
				dialog.show();
				return;
			} else if (IS_SS_CUSTOM_TEXT_ADDED) {
				// Substation, feeder and BU must each come from the list; a flag still raised
				// means the field was typed or edited after its last pick. These flags are checked
				// whatever the category, and the DTC flag is not among them because typed DTCs go
				// through the custom-DTC confirmation instead.
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivity.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_ss_text_changed),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
				dialog.show();
				return;
			} else if (IS_FED_CUSTOM_TEXT_ADDED) {
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivity.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_fed_text_changed),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
				dialog.show();
				return;
			} else if (IS_BU_CUSTOM_TEXT_ADDED) {
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivity.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_bu_text_changed),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
				dialog.show();
				return;
			}
			// Only the approve path tests for a network before submitting.
			if (Utils.isNetworkAvailable(TechFeasibilityActivity.this)
					&& Utils.isDataAvailable(TechFeasibilityActivity.this)) {
				new SubmitNCTAsk().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.toast_internet_unavailable, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// Rejection path, PD Yes with arrears Yes: no further checks apply, so the request is
			// started at once, without a network test.
			new SubmitNCTAsk().execute();
		}
	}

	/**
	 * Posts the decision and reports the outcome. A progress dialog covers the request;
	 * doInBackground reads the current view texts and answer codes into a string map, and
	 * onPostExecute closes the progress dialog and shows a success or failure dialog.
	 */
	private class SubmitNCTAsk extends
			AsyncTask<String, String, NcTechFeasibilityResponse> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected NcTechFeasibilityResponse doInBackground(String... params) {
			Map<String, String> requestMap = new HashMap<String, String>();
			// The identity keys come from the info block filled by the lookup, not from the input
			// fields, so they match the consumer that was shown.
			requestMap.put("appno", conInfoApplicationNoValueTextView
					.getText().toString().trim());
			requestMap.put("consumerno", conInfoconsumerNoValueTextView
					.getText().toString().trim());
			requestMap.put("bu", conInfoBUValueTextView.getText().toString()
					.trim());

			// Same approve-path condition as in onSubmitClick; on the rejection path none of the
			// augmentation, DTC, substation, feeder, %VR or remark keys are sent.
			if (isPDInPremises.equalsIgnoreCase("N")
					|| (isPDInPremises.equalsIgnoreCase("Y") && areArrearsInPremises
							.equalsIgnoreCase("N"))) {
				requestMap.put("sysaugreq", isSysAugReqd);
				if (isSysAugReqd.equalsIgnoreCase("2")) {

					// The reason code is found by looking up the selected spinner entry in
					// getAugmentationReasonCodeMap; an entry absent from that map puts null into
					// the request.
					requestMap.put(
							"augreason",
							AppConfig.getAugmentationReasonCodeMap().get(
									augReasonSpinner.getSelectedItem()));
				} else if (isSysAugReqd.equalsIgnoreCase("1")) {

					if (isLT) {

						// Sends the first seven characters of the trimmed DTC text as the code,
						// e.g. "1234567" from a confirmed new DTC.
						requestMap.put("dtc", dtcAcTextView.getText()
								.toString().trim().substring(0, 7));
						requestMap.put("isdedicated", AppConfig
								.getIsDedicatedCodeMap().get(
										isDediSpinner.getSelectedItem()));
					} else {

						// Substation and feeder codes are cut from the front of the picked entries
						// at widths six and three, the same widths sortSelectables parses.
						requestMap.put("substation",
								substationAcTextView.getText().toString()
										.trim().substring(0, 6));
						requestMap.put("feeder", feederAcTextView.getText()
								.toString().trim().substring(0, 3));
					}
					requestMap.put("percentvr", percentVREditText.getText()
							.toString().trim());
					// isnewdtc mirrors isNewDTCAdded: Y after a confirmed typed DTC, N otherwise.
					if (isNewDTCAdded)
						requestMap.put("isnewdtc", "Y");
					else
						requestMap.put("isnewdtc", "N");
				}
				// An empty or all-blank remark is replaced by the fixed text "DEFAULT REMARK", so
				// the remark key is always present on the approve path.
				if (TextUtils.isEmpty(remarksEditText.getText().toString()
						.trim()))
					requestMap.put("remark", "DEFAULT REMARK");
				else
					requestMap.put("remark", remarksEditText.getText()
							.toString().trim());
			}
			// Coordinates are taken from the text views written by updateLocations, the same
			// values onSubmitClick has already required to be non-zero.
			if (!TextUtils.isEmpty(lattitudeValueTextView.getText().toString()
					.trim())
					&& !TextUtils.isEmpty(longitudeValueTextView.getText()
							.toString().trim())) {
				requestMap.put("latitude", lattitudeValueTextView.getText()
						.toString().trim());
				requestMap.put("longitude", longitudeValueTextView.getText()
						.toString().trim());
			} else {
				requestMap.put("latitude", "");
				requestMap.put("longitude", "");
			}
			requestMap.put("login", AppConfig.getStringFromPreferences(
					TechFeasibilityActivity.this, "preference_login",
					"username"));
			requestMap.put("concategoryID", consumer.getCategoryID());
			requestMap.put("isPD", isPDInPremises);
			// areArrears is sent only once the arrears question has an answer, while isPD is
			// always present because onSubmitClick requires it.
			if (!TextUtils.isEmpty(areArrearsInPremises))
				requestMap.put("areArrears", areArrearsInPremises);
			requestMap.put("techfeasibility", isfeasible);
			// A null result is treated by onPostExecute as a failed save.
			return HttpHandler
					.postTechFeas(
							"https://service.example/NewConn/V12/TechFeasibility/Save",
							requestMap);
		}

		@Override
		protected void onPostExecute(NcTechFeasibilityResponse response) {
			super.onPostExecute(response);
			try {
				// An exception while closing the progress dialog is ignored so that the result
				// dialog is still shown.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}
			// On SUCCESS the success dialog's OK finishes the activity. Any other status shows the
			// server's error message when there is one, otherwise a generic failure text, and that
			// OK only closes the dialog so the form can be sent again.
			if (response != null) {
				if (!TextUtils.isEmpty(response.getResponseStatus())
						&& response.getResponseStatus().equalsIgnoreCase(
								"SUCCESS")) {
					String dialogText = getResources()
							.getString(
									R.string.dialog_text_tech_feas_post_success);
					String buttonText = getResources().getString(
							R.string.dialog_btn_ok);
					CustomDialog dialog2 = new CustomDialog(
							TechFeasibilityActivity.this, dialogText,
							buttonText,
							CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS);
					dialog2.show();
				}

				else {
					String errorMessage = response.getErrorMessage();
					if (!TextUtils.isEmpty(errorMessage)) {
						String buttonText = getResources().getString(
								R.string.dialog_btn_ok);
						CustomDialog dialog = new CustomDialog(
								TechFeasibilityActivity.this, errorMessage,
								buttonText, CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
						dialog.show();
					} else {
						String dialogText = getResources()
								.getString(
										R.string.dialog_text_tech_feas_post_failure);
						String buttonText = getResources().getString(
								R.string.dialog_btn_ok);
						CustomDialog dialog2 = new CustomDialog(
								TechFeasibilityActivity.this, dialogText,
								buttonText, CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
						dialog2.show();
					}
				}
			} else {
				String dialogText = getResources().getString(
						R.string.dialog_text_tech_feas_post_failure);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog2 = new CustomDialog(
						TechFeasibilityActivity.this, dialogText, buttonText,
						CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
				dialog2.show();
			}
		}
	}

	/**
	 * Picks a provider, starts a ProviderLocationTracker and records a position right away: a
	 * current location first, then the possibly stale last one, and 0, 0 when neither exists,
	 * which onSubmitClick treats as no location. With no enabled provider it shows a
	 * non-cancelable dialog offering the location settings instead.
	 */
	private void trackLocation() {
		ProviderLocationTracker.ProviderType type = null;

		type = getLocationProvider();

		if (type != null) {
			// Exceptions from starting or reading the tracker are swallowed below, leaving the
			// previous coordinates in place.
			try {
				// With a network connection the provider from getLocationProvider is used; without
				// one GPS is used whichever provider was chosen.
				if (Utils.isNetworkAvailable(TechFeasibilityActivity.this)) {
					tracker = new ProviderLocationTracker(this, type);
					tracker.start();

					staleLocat = tracker.getPossiblyStaleLocation();
					locatedLocation = tracker.getLocation();

					if (locatedLocation != null) // Location found
					{
						updateLocations(locatedLocation.getLatitude(),
								locatedLocation.getLongitude());

					} else // No location found
					{
						if (staleLocat != null) {
							updateLocations(staleLocat.getLatitude(),
									staleLocat.getLongitude());
						} else {
							updateLocations(0, 0);
						}
					}
				} else {
					type = ProviderLocationTracker.ProviderType.GPS;
					tracker = new ProviderLocationTracker(this, type);
					tracker.start();

					staleLocat = tracker.getPossiblyStaleLocation();
					locatedLocation = tracker.getLocation();

					if (locatedLocation != null) // Location found
					{
						updateLocations(locatedLocation.getLatitude(),
								locatedLocation.getLongitude());
					} else // No location found
					{
						if (staleLocat != null) {
							updateLocations(staleLocat.getLatitude(),
									staleLocat.getLongitude());
						} else {
							updateLocations(0, 0);
						}
					}
				}
			} catch (Exception e) {
			}
		} else {

			// Resume can run many times, so a new dialog is built only when none is showing; its
			// Yes button opens the location settings and finishes this activity, No only closes
			// it.
			if (dialog == null || (dialog != null && !dialog.isShowing())) {
				dialog = new CustomDialog(
						TechFeasibilityActivity.this,
						getResources().getString(
								R.string.location_service_disabled_text),
						getResources().getString(R.string.dialog_btn_no),
						getResources().getString(R.string.dialog_btn_yes), CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
				dialog.show();
				dialog.setCancelable(false);
			}
		}
	}

	/**
	 * Prefers the network provider, falls back to GPS and returns null when neither is enabled; an
	 * exception from a provider check counts as that provider being off.
	 */
	private ProviderLocationTracker.ProviderType getLocationProvider() {
		ProviderLocationTracker.ProviderType type = null;
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		try {
			if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				type = ProviderLocationTracker.ProviderType.NETWORK;
				return type;
			}
		} catch (Exception e) {
		}

		try {
			if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				type = ProviderLocationTracker.ProviderType.GPS;
				return type;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Writes the coordinates both to the text views, which SubmitNCTAsk sends, and to the fields,
	 * which onSubmitClick checks; the first call also sets consInfo.
	 */
	private void updateLocations(double lat, double longi) {
		lattitudeValueTextView.setText(lat + "");
		longitudeValueTextView.setText(longi + "");
		latitude = lat;
		longitude = longi;

		if (!consInfo) {
			String latitude = "" + lat;
			String longitude = "" + longi;
			consInfo = true;
		}
	}

	/**
	 * Validates the lookup input before fetching: at least one of the two numbers must be given,
	 * an application number needs at least two characters after trimming, and a consumer number
	 * exactly twelve. A consumer number of eleven digits gets the invalid-number dialog, while a
	 * blank consumer field with application number "12" passes.
	 */
	private void onGetConInfoClick() {

		if (TextUtils.isEmpty(applicationNoEditText.getText().toString())
				&& TextUtils.isEmpty(consumerNoEditText.getText().toString())) {
			CustomDialog dialog = new CustomDialog(
					TechFeasibilityActivity.this,
					getResources().getString(
							R.string.dialog_text_tech_feas_insufficient_details),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
			dialog.show();
			return;
		}
		if (!TextUtils.isEmpty(applicationNoEditText.getText().toString())
				&& applicationNoEditText.getText().toString().trim().length() < 2) {
			CustomDialog dialog = new CustomDialog(
					TechFeasibilityActivity.this,
					getResources().getString(
							R.string.dialog_text_tech_feas_invalid_application_id),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
			dialog.show();
			return;
		}
		if (!TextUtils.isEmpty(consumerNoEditText.getText().toString())
				&& consumerNoEditText.getText().toString().trim().length() != 12) {
			CustomDialog dialog = new CustomDialog(
					TechFeasibilityActivity.this,
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_invalid_consumer_number),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
			dialog.show();
			return;
		}

		if (Utils.isNetworkAvailable(TechFeasibilityActivity.this)
				&& Utils.isDataAvailable(TechFeasibilityActivity.this)) {
			new GetInfoTask().execute("");
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.toast_internet_unavailable, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Looks up the consumer and, on success, switches the screen from the lookup inputs to the
	 * info block and form, deciding authorization on the way.
	 */
	private class GetInfoTask extends
			AsyncTask<String, String, applnResHTTP> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected applnResHTTP doInBackground(String... params) {

			Map<String, String> requestMap = new HashMap<String, String>();
			// An empty number is sent as a single space rather than left out, so both keys are
			// always present.
			if (TextUtils.isEmpty(applicationNoEditText.getText().toString()
					.trim()))
				requestMap.put("appno", " ");
			else
				requestMap.put("appno", applicationNoEditText.getText()
						.toString().trim());
			if (TextUtils.isEmpty(consumerNoEditText.getText().toString()
					.trim()))
				requestMap.put("consumerno", " ");
			else
				requestMap.put("consumerno", consumerNoEditText.getText()
						.toString().trim());
			return HttpHandler.getNCConsumerInfo(
					"https://service.example/NewConn/V12/CheckInfo",
					requestMap);
		}

		@Override
		protected void onPostExecute(applnResHTTP response) {
			super.onPostExecute(response);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}
			// A null result and a non-SUCCESS status both show the fetch-failure dialog, whose OK
			// finishes the activity; SUCCESS with validInfo other than YES shows the invalid-input
			// dialog, which only closes so the user can try again.
			if (response == null) {
				String dialogText = getResources().getString(
						R.string.dialog_text_tech_feas_error_con_info);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog2 = new CustomDialog(
						TechFeasibilityActivity.this, dialogText, buttonText,
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				dialog2.show();
				return;
			}

			if (response.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
				if (response.getValidInfo().equalsIgnoreCase("YES")) {
					conInfoInputLayout.setVisibility(View.GONE);
					inputParamsLayout.setVisibility(View.VISIBLE);
					consumer = response.getConsumerDetail();
					isConInfoFetched = true;
					conInfoApplicationNoValueTextView.setText(response
							.getConsumerDetail().getApplicationID());
					conInfoconsumerNoValueTextView.setText(response
							.getConsumerDetail().getConsumerNumber());
					conInfoBUValueTextView.setText(response
							.getConsumerDetail().getBillingUnit());
					conInfoNameValueTextView.setText(response
							.getConsumerDetail().getConsumerName());
					conInfoAddressValueTextView.setText(response
							.getConsumerDetail().getAddress());
					conInfoEmailValueTextView.setText(response
							.getConsumerDetail().getEmailId());
					conInfoMobileValueTextView.setText(response
							.getConsumerDetail().getMobileNumber());
					conInfoCategoryValueTextView.setText(response
							.getConsumerDetail().getCategoryName()
							+ " , "
							+ response.getConsumerDetail()
									.getSubCategoryName());
					conInfoServiceTypeValueTextView.setText(response
							.getConsumerDetail().getServiceTypeName());
					conInfoStatusValueTextView.setText(response
							.getConsumerDetail().getFlowStatus());
					// Submission is allowed only when the trimmed flow status ID is 4 and the
					// consumer's billing unit equals, ignoring case, the code of some BU in
					// accessibleBUList. The loop reads accessibleBUList, so the BU list from the
					// application or from getBUSelectablesTask must be in place by now.
					if (Integer.parseInt(response.getConsumerDetail()
							.getFlowStatusID().trim()) == 4) {
						for (BU bu : accessibleBUList) {
							if (bu.getBuCode().toString()
									.equalsIgnoreCase(conInfoBUValueTextView.getText().toString().trim())) {
								isAuthorizedForSubmit = true;
								break;
							}
						}
						// Status 4 without a matching BU hides the form and shows the note with
						// its layout text; any other status also sets the note to the status
						// message.
						if (!isAuthorizedForSubmit) {
							userinputLayout.setVisibility(View.GONE);
							notAuthorizedNoteTextView
									.setVisibility(View.VISIBLE);
						}
					} else {
						userinputLayout.setVisibility(View.GONE);
						notAuthorizedNoteTextView
								.setText(R.string.tech_feas_cannot_submit_for_this_status);
						notAuthorizedNoteTextView.setVisibility(View.VISIBLE);
					}
					getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				}

				else {
					String dialogText = getResources()
							.getString(
									R.string.dialog_text_tech_feas_con_input_invalid);
					String buttonText = getResources().getString(
							R.string.dialog_btn_ok);
					CustomDialog dialog2 = new CustomDialog(
							TechFeasibilityActivity.this, dialogText,
							buttonText, CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
					dialog2.show();
					return;
				}
			} else {
				String dialogText = getResources().getString(
						R.string.dialog_text_tech_feas_error_con_info);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog2 = new CustomDialog(
						TechFeasibilityActivity.this, dialogText, buttonText,
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				dialog2.show();
				return;

			}
		}
	}

	/**
	 * Fetches the DTCs of one BU, passed as the task's BU parameter, and fills the DTC dropdown; a
	 * null list shows the fetch-failure dialog, whose OK finishes the activity.
	 */
	private class getDTCListTask extends
			AsyncTask<BU, String, List<DTC>> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<DTC> doInBackground(BU... params) {
			return HttpHandler.getDTCList(
					"https://service.example/NewConn/V12/GetDTCListBU",
					params[0].getBuCode());
		}

		@Override
		protected void onPostExecute(List<DTC> dtcList) {
			super.onPostExecute(dtcList);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}
			if (dtcList != null)
				fillDTCSelectables(dtcList);
			else {
				String dialogText = getResources()
						.getString(
								R.string.dialog_text_tech_feas_get_selectables_failure);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog2 = new CustomDialog(
						TechFeasibilityActivity.this, dialogText, buttonText,
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				dialog2.show();
			}
		}
	}

	/**
	 * Fetches substation/feeder rows for the consumer's billing unit, scoped by the login user's
	 * office code and type, and fills the substation dropdown through fillFeederSelectables.
	 */
	private class getFeederSelectablesTask extends
			AsyncTask<String, String, List<Feeder>> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<Feeder> doInBackground(String... params) {

			Map<String, String> requestMap = new HashMap<String, String>();
			// Without a logged-in user the office keys are left out; with one, a blank office code
			// or type is sent as an empty string.
			LoginUser user = NewConnApplication.getLoginUser();
			if (user != null) {
				if (!TextUtils
						.isEmpty(user.getUserDetails().getLocationID())) {
					requestMap.put("officecode", user.getUserDetails()
							.getLocationID().trim());
				} else {
					requestMap.put("officecode", "");
				}
				if (!TextUtils.isEmpty(user.getUserDetails().getOfficeType())) {
					requestMap.put("officetype", user.getUserDetails()
							.getOfficeType().trim());
				} else {
					requestMap.put("officetype", "");
				}
			}
			requestMap.put("bu", conInfoBUValueTextView.getText().toString()
					.trim());
			return HttpHandler
					.getFeederSelectables(
							"https://service.example/NewConn/V12/GetAccess/SubStationFeeder",
							requestMap);
		}

		@Override
		protected void onPostExecute(List<Feeder> feederList) {
			super.onPostExecute(feederList);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}
			if (feederList != null)
				fillFeederSelectables(feederList);
			else {
				String dialogText = getResources()
						.getString(
								R.string.dialog_text_tech_feas_get_selectables_failure);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog2 = new CustomDialog(
						TechFeasibilityActivity.this, dialogText, buttonText,
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				dialog2.show();
			}
		}
	}

	/**
	 * Fetches the BUs the login user's office may access; the list decides submit authorization in
	 * GetInfoTask and feeds the LT BU dropdown.
	 */
	private class getBUSelectablesTask extends
			AsyncTask<String, String, List<BU>> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<BU> doInBackground(String... params) {
			Map<String, String> requestMap = new HashMap<String, String>();
			LoginUser user = NewConnApplication.getLoginUser();
			if (user != null) {
				if (!TextUtils
						.isEmpty(user.getUserDetails().getLocationID())) {
					requestMap.put("officecode", user.getUserDetails()
							.getLocationID().trim());
				} else {
					requestMap.put("officecode", "");
				}
				if (!TextUtils.isEmpty(user.getUserDetails().getOfficeType())) {
					requestMap.put("officetype", user.getUserDetails()
							.getOfficeType().trim());
				} else {
					requestMap.put("officetype", "");
				}
			}
			return HttpHandler.getBUSelectables(
					"https://service.example/NewConn/V12/GetAccess/bu",
					requestMap);
		}

		@Override
		protected void onPostExecute(List<BU> accessibleBUList) {
			super.onPostExecute(accessibleBUList);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}
			// The result is kept even before any consumer is known; the dropdown is filled now
			// only for category ID "1", and otherwise onSysAugNoClick fills it later from the
			// stored list.
			if (accessibleBUList != null) {
				TechFeasibilityActivity.this.accessibleBUList = accessibleBUList;
				if (consumer != null
						&& consumer.getCategoryID().equalsIgnoreCase("1"))
					fillBUSelectables(accessibleBUList);
			} else {
				String dialogText = getResources()
						.getString(
								R.string.dialog_text_tech_feas_get_selectables_failure);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog2 = new CustomDialog(
						TechFeasibilityActivity.this, dialogText, buttonText,
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				dialog2.show();
			}
		}
	}

	/**
	 * Borderless dialog with one button or two, chosen by constructor, whose format code decides
	 * what the buttons do beyond closing it. Both message constructors call setCancelable(false),
	 * so those dialogs close only through a button.
	 */
	private class CustomDialog extends Dialog {
		private TextView dialogTextView;
		private Button okButton;
		private Button leftButton;
		private Button rightButton;
		private String buttonText;
		private String messageText;
		private String LeftButtonText;
		private String RightButtonText;

		private int format;
		/**
		 * Format codes; only save success and fetch failure in the one-button form, and location,
		 * custom DTC and DTC confirmation in the two-button form, do more than close the dialog.
		 */
		public final static int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
		public final static int DIALOG_FORMAT_SAVE_SUCCESS = 2;
		public final static int DIALOG_FORMAT_SAVE_FAILURE = 3;
		public final static int DIALOG_FORMAT_INVALID_DETAILS = 4;
		public final static int DIALOG_FORMAT_FETCH_FAILURE = 5;
		public final static int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;
		public final static int DIALOG_FORMAT_CUSTOM_DTC_SELECTED = 7;
		public final static int DIALOG_FORMAT_DTC_SELECT_CONFIRMATION = 8;

		/**
		 * The context-only form sets no message, button text or format, so its button just closes
		 * the dialog.
		 */
		public CustomDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow()
					.setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
			initDialogComponent();
		}

		public CustomDialog(Context context, String messageText,
				String buttonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = format;
			setCancelable(false);
			getWindow()
					.setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
			initDialogComponent();
		}

		/**
		 * For the save-success and fetch-failure formats the button also finishes the activity;
		 * any other format only closes the dialog.
		 */
		private void initDialogComponent() {
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramView) {
					if (format == DIALOG_FORMAT_SAVE_SUCCESS
							|| format == DIALOG_FORMAT_FETCH_FAILURE) {
						dismiss();
						finish();
					} else {
						dismiss();
					}
				}
			});

			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}

		public CustomDialog(Context context, String messageText,
				String leftButtonText, String rightButtonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.two_button_dialog);

			this.messageText = messageText;
			this.LeftButtonText = leftButtonText;
			this.RightButtonText = rightButtonText;
			this.format = format;
			setCancelable(false);
			getWindow()
					.setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
			initDialogComponent2();
		}

		/**
		 * Left button: for the custom-DTC and DTC-confirmation formats it also clears the DTC
		 * field. Right button: location format opens the system location settings and finishes
		 * this activity, custom-DTC format sets isNewDTCAdded, DTC confirmation just closes; for
		 * any other format the right button leaves the dialog open.
		 */
		private void initDialogComponent2() {
			leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);

			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);

			leftButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramView) {
					if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						dtcAcTextView.setText("");
						dismiss();
					} else if (format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
						dtcAcTextView.setText("");
						dismiss();
					} else {
						dismiss();
					}
				}
			});
			rightButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramView) {
					if (format == DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE) {
						Intent enableGpsIntent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(enableGpsIntent);
						dismiss();
						finish();
					} else if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						isNewDTCAdded = true;
						dismiss();
					} else if (format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
						dismiss();
					}

				}
			});

			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);
		}
	}
	

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.tech_feas_date_edittext:
			// Gaining focus opens a date picker set to today; setting a date writes the
			// day-month-year part and then opens the time picker, whose choice appends the time.
			// Cancelling either picker resets the field to AppConfig.getCurrentFormattedDateTime.
			// Both pickers are built afresh on each focus gain.
			if(hasFocus){
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				
				datePickerDialog = new DatePickerDialog(this,
						new DatePickerDialog.OnDateSetListener() {
                
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Same formatting as the prefill in initComponent: last two year
								// digits, two-digit 1-based month mapped through
								// getMonthReverseMap, two-digit day; day 5 of month index 0 gives
								// "05" and month key "01".
								String syear = String.valueOf(year)
										.substring(2);
								String smonth = String
										.valueOf(monthOfYear + 1);
								String sday = String.valueOf(dayOfMonth);
								if (smonth.trim().length() != 2)
									smonth = "0" + smonth;
								if (sday.trim().length() != 2)
									sday = "0" + sday;
								dateEditText.setText(sday
										+ "-"
										+ AppConfig
												.getMonthReverseMap()
												.get(smonth)
										+ "-" + syear);
								// timePickerDialog is assigned further down in this focus handler
								// before the date picker is shown, so it exists by the time a date
								// is set.
								timePickerDialog.show();
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
						getString(R.string.dialog_btn_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only a Cancel press resets the field; moving focus to remarks
								// takes it off the date field, so a later focus gain can open the
								// picker again.
								if (which == DatePickerDialog.BUTTON_NEGATIVE) {
									dateEditText
											.setText(AppConfig
													.getCurrentFormattedDateTime());
									remarksEditText.requestFocus();
								}
							}
						});
				
				// The seconds are taken now, when the field gains focus, because the time picker
				// offers only hours and minutes.
				final Calendar c2 = Calendar.getInstance();
				mHour = c2.get(Calendar.HOUR_OF_DAY);
				mMinute = c2.get(Calendar.MINUTE);
				mSecond = c2.get(Calendar.SECOND);

				// Time picker, shown once a date has been set
				timePickerDialog = new TimePickerDialog(this,
						new OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								String shour = String.valueOf(hourOfDay);
								String sminute = String.valueOf(minute);
								String ssecond = String
										.valueOf(mSecond);
								if (shour.trim().length() != 2)
									shour = "0" + shour;
								if (sminute.trim().length() != 2)
									sminute = "0" + sminute;
								if (ssecond.trim().length() != 2)
									ssecond = "0" + ssecond;

								// Appends to the date already written by onDateSet, so the field
								// ends as the date part, a space and hours:minutes:seconds; hour 9
								// and minute 7 give "09:07".
								dateEditText.append(" " + shour + ":"
										+ sminute + ":" + ssecond);
								 remarksEditText.requestFocus();
							}
						}, mHour, mMinute, true);
				timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE,
						getString(R.string.dialog_btn_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DatePickerDialog.BUTTON_NEGATIVE) {
									dateEditText
											.setText(AppConfig
													.getCurrentFormattedDateTime());
									remarksEditText.requestFocus();
								}
							}
						});
				
				datePickerDialog.show();
				
			}
			break;
		case R.id.tech_feas_sub_station_actextview:
			if (hasFocus) {
				substationAcTextView.showDropDown();
			}
			break;
		case R.id.tech_feas_feeder_code_actextview:
			if (hasFocus) {
				feederAcTextView.showDropDown();
			}
			break;
		case R.id.tech_feas_bu_actextview:
			if (hasFocus) {
				buAcTextView.showDropDown();
			}
			break;
		case R.id.tech_feas_dtc_actextview:
			// Leaving the DTC field with typed, non-empty text asks whether to add it as a new
			// DTC, naming it in the $DTC_CODE$ placeholder; Yes sets isNewDTCAdded, No clears the
			// field. A list pick clears IS_DTC_CUSTOM_TEXT_ADDED, so it does not bring up this
			// prompt.
			if (hasFocus) {
				dtcAcTextView.showDropDown();
			} else {
				if (IS_DTC_CUSTOM_TEXT_ADDED) {
					if (!TextUtils.isEmpty(dtcAcTextView.getText().toString())) {
						String dialogText = getResources()
								.getString(
										R.string.dialog_text_tech_feas_dtc_custom_confirmation)
								.replace("$DTC_CODE$",
										dtcAcTextView.getText().toString());
						String leftButtonText = getResources().getString(
								R.string.dialog_btn_no);
						String rightButtonText = getResources().getString(
								R.string.dialog_btn_yes);
						CustomDialog d = new CustomDialog(
								TechFeasibilityActivity.this, dialogText,
								leftButtonText, rightButtonText,
								CustomDialog.DIALOG_FORMAT_CUSTOM_DTC_SELECTED);
						d.show();
					}
				}
			}
			break;
		}
	}

	/**
	 * Stores the feeder rows and builds the substation dropdown from their distinct formatted
	 * substations, sorted by code. fedList starts empty and is filled only when a substation is
	 * picked, so the feeder dropdown offers nothing until then; a null list leaves the adapters
	 * untouched.
	 */
	public void fillFeederSelectables(List<Feeder> feederList) {
		this.feederList = feederList;
		if (feederList != null) {
			ssList = new ArrayList<String>();
			fedList = new ArrayList<String>();
			for (Feeder f : this.feederList) {
				if (!ssList.contains(getFormattedSelectable(f.getSubStationCode(),
						f.getSubStationName())))
					ssList.add(getFormattedSelectable(f.getSubStationCode(),
							f.getSubStationName()));
			}
			sortSelectables();
			// Threshold 1 makes suggestions appear after one typed character.
			substationAcTextView.setThreshold(1);
			ssAdapter =

			new ArrayAdapter<String>(this,
					R.layout.autotextview_spinner_item, ssList);
			substationAcTextView.setAdapter(ssAdapter);
			ssAdapter.setNotifyOnChange(true);
			feederAcTextView.setThreshold(1);
			fedAdapter = new ArrayAdapter<String>(this,
					R.layout.autotextview_spinner_item, fedList);
			feederAcTextView.setAdapter(fedAdapter);
			fedAdapter.setNotifyOnChange(true);
		}

	}

	/**
	 * Stores the BU list for authorization checks, rebuilds buList from its distinct formatted BUs
	 * sorted by the four-character code, and gives the BU field a fresh adapter.
	 */
	public void fillBUSelectables(List<BU> accessibleBUList) {
		this.accessibleBUList = accessibleBUList;

		if (accessibleBUList != null) {
			buList = new ArrayList<String>();
			for (BU b : this.accessibleBUList) {
				if (!buList.contains(getFormattedSelectable(b.getBuCode(),
						b.getBuName())))
					buList.add(getFormattedSelectable(b.getBuCode(),
							b.getBuName()));
			}
			sortSelectables();
			buAcTextView.setThreshold(1);
			buAdapter = new ArrayAdapter<String>(this,
					R.layout.autotextview_spinner_item, buList);
			buAcTextView.setAdapter(buAdapter);
			buAdapter.setNotifyOnChange(true);
		}

	}

	/**
	 * Replaces the DTC choices with the distinct formatted DTCs of the fetched list, sorted by
	 * six-character code. Unlike the other fill methods it has no null check, so callers pass a
	 * non-null list, as getDTCListTask does.
	 */
	public void fillDTCSelectables(List<DTC> dTCList) {
		dtcTypeList = dTCList;

		dtcList = new ArrayList<String>();
		for (DTC d : dtcTypeList) {
			if (!dtcList.contains(getFormattedSelectable(d.getDTCCode(),
					d.getDTCName())))
				dtcList.add(getFormattedSelectable(d.getDTCCode(),
						d.getDTCName()));
		}
		sortSelectables();
		dtcAcTextView.setThreshold(1);
		dtcAdapter = new ArrayAdapter<String>(this,
				R.layout.autotextview_spinner_item, dtcList);
		dtcAcTextView.setAdapter(dtcAdapter);
		dtcAdapter.setNotifyOnChange(true);
	}
}
