/*
 * Drives a screen that records the technical feasibility result for one new-connection application
 * and posts it to a web service. Consumer details come either from the job record in the local
 * database, chosen by the ApplicationID and ConsumerNo intent extras, or from GetInfoTask, which
 * looks them up by application or consumer number. A chain of yes/no answers (PD in premises,
 * arrears, system augmentation) decides which inputs are shown and which of them onSubmitClick
 * demands. The LT or HT/EHV category then selects either BU and DTC pickers or substation and
 * feeder pickers, each filled by an AsyncTask. Location is tracked between onResume and onPause
 * and must be non-zero before anything is checked, and SubmitNCTAsk builds its request map from
 * the current view state.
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
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.DTC;
import com.ralrelio.newconn.dto.Feeder;
import com.ralrelio.newconn.dto.JobDetails;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.NcTechFeasibilityResponse;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.location.ProviderLocationTracker.ProviderType;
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

public class TechFeasibilityActivityNew extends Activity implements OnClickListener,
		OnFocusChangeListener {
	private static final String TAG = "TechFeasibilityActivityNew - ";
	/**
	 * Set true only after GetInfoTask accepts a consumer lookup. onSaveInstanceState stores it so
	 * a recreated screen shows the fetched consumer instead of the job record, and initComponent
	 * fetches BUs only while it is false.
	 */
	boolean isConInfoFetched = false;
	private TextView headerTextView;
	private ImageButton navigationDrawerButton;
	private EditText applicationNoEditText;
	private EditText consumerNoEditText;
	private RelativeLayout superLayout;
	private RelativeLayout conInfoInputLayout;
	private RelativeLayout consumerInfoLayout;
	private RelativeLayout inputParamsLayout;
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
	private Button checkPDButton;
	private RelativeLayout isPDLayout;
	private RadioButton isPDYes;
	private RadioButton isPDNo;
	private RelativeLayout areArrearsLayout;
	private RadioButton areArrearsYes;
	private RadioButton areArrearsNo;
	private RelativeLayout isSysAugReqdLayout;
	private RadioButton isSysAugReqdYesRadio;
	private RadioButton isSysAugReqdNoRadio;
	private RelativeLayout augReasonLayout;
	private Spinner augReasonSpinner;
	private RelativeLayout subStationLayout;
	private AutoCompleteTextView substationAcTextView;
	private RelativeLayout feederLayout;
	private AutoCompleteTextView feederAcTextView;
	private RelativeLayout buLayout;
	private AutoCompleteTextView buAcTextView;
	private RelativeLayout dtcLayout;
	private AutoCompleteTextView dtcAcTextView;
	private RelativeLayout isDediLayout;
	private Spinner isDediSpinner;
	private RelativeLayout percentVRLayout;
	private TextView percentVRTextView;
	private EditText percentVREditText;
	private RelativeLayout dateLayout;
	private EditText dateEditText;
	private RelativeLayout locationLayout;
	private TextView remarkMandSymbol;
	private TextView lattitudeValueTextView;
	private TextView longitudeValueTextView;
	private RelativeLayout remarksLayout;
	private EditText remarksEditText;
	private Button getConInfoButton;
	private Button submitButton;
	private RelativeLayout userinputLayout;
	private DatePickerDialog datePickerDialog;
	protected TimePickerDialog timePickerDialog;
	/**
	 * Date and time parts for the date field, read from the clock in initComponent and again each
	 * time the date field gains focus. mSecond is reused when the time picker appends seconds,
	 * because that picker only chooses hours and minutes.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
	private Location locatedLocation;
	/**
	 * Started by trackLocation and stopped and dropped in onPause; its fresh fix is preferred over
	 * the possibly stale one.
	 */
	private ProviderLocationTracker tracker;
	private Location staleLocat;
	/**
	 * Makes onResume run trackLocation once per resume; onPause clears it.
	 */
	private boolean locationTrackerStarted;
	/**
	 * Last coordinates passed to updateLocations. 0.0 means no fix, and onSubmitClick refuses to
	 * post unless both values are non-zero.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Location dialog kept so that trackLocation does not open a second one while this one is
	 * still showing.
	 */
	private CustomDialog dialog;
	private MahaEmpDatabaseHandler dbHandler;
	private String applicationId;
	private String consumerNo;
	private JobDetails jobDetails;
	/**
	 * BUs the logged-in office may act on, taken from the NewConnApplication cache or from
	 * getBUSelectablesTask. GetInfoTask allows submission only when the consumer's BU code appears
	 * in this list.
	 */
	public List<BU> accessibleBUList;
	/**
	 * Display lists of "code - name" strings. ssList and buList are rebuilt from server data,
	 * fedList holds only the feeders of the chosen substation, and dtcList the DTCs of the chosen
	 * BU. The adapters below are built over these lists.
	 */
	private List<String> ssList;
	protected List<Feeder> feederList;
	protected List<DTC> dtcTypeList;
	protected List<String> dtcList;
	protected List<String> fedList;
	private ArrayList<String> buList;
	protected ArrayAdapter<String> ssAdapter;
	protected ArrayAdapter<String> fedAdapter;
	protected ArrayAdapter<String> buAdapter;
	protected ArrayAdapter<String> dtcAdapter;
	private CustomSpinnerAdapter augReasonAdapter;
	private CustomSpinnerAdapter isdediAdapter;

	/**
	 * Answers from the radio buttons, stored as "Y" or "N". They stay null until a choice is made,
	 * and onSubmitClick treats null as missing details.
	 */
	private String isPDInPremises;
	private String areArrearsInPremises;
	/**
	 * Sent as techfeasibility: "2" after arrears Yes, "1" after PD No or arrears No.
	 */
	private String isfeasible;
	/**
	 * Sent as sysaugreq: "2" from the Yes radio, "1" from the No radio. It selects which inputs
	 * onSubmitClick checks and which ones SubmitNCTAsk sends.
	 */
	private String isSysAugReqd;

	/**
	 * Consumer returned by GetInfoTask. It stays null while the screen shows the job record, and
	 * in that case SubmitNCTAsk sends an empty concategoryID.
	 */
	private Consumer consumer = null;
	private boolean consInfo;

	/**
	 * Becomes true when the flow status passes the check in GetInfoTask and the consumer's BU is
	 * found in accessibleBUList; otherwise the input section is hidden.
	 */
	private boolean isAuthorizedForSubmit = false;
	/**
	 * Each flag goes true on any edit of its auto-complete field and back to false when an entry
	 * is picked from the drop-down. onSubmitClick refuses typed substation, feeder or BU text. The
	 * DTC flag is used differently: it opens a custom DTC prompt when that field loses focus.
	 */
	protected boolean IS_SS_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_FED_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_BU_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_DTC_CUSTOM_TEXT_ADDED = false;
	/**
	 * True for LT categories and false for HT or EHV, set in onSysAugNoClick. It picks which field
	 * set is validated and sent.
	 */
	private boolean isLT = true;
	/**
	 * Set only when the user confirms a typed code in the custom DTC dialog, and cleared when a
	 * listed DTC is picked. While true, remarks are mandatory, the code must be seven characters,
	 * and isnewdtc is sent as Y.
	 */
	private boolean isNewDTCAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarSetup();
		setContentView(R.layout.activity_tech_feasibility);

		if (savedInstanceState == null) {
			initComponent();
			setDefaultData();
		}
		Log.d("NEWCONN", TAG + "onCreate() called");
	}

	/**
	 * Shows the job record loaded in initComponent and opens the input section directly, hiding
	 * the lookup inputs. Category and subcategory are joined as "Category , Subcategory", and
	 * onSysAugNoClick later searches that joined text for LT, HT or EHV.
	 */
	private void setDefaultData() {
		conInfoInputLayout.setVisibility(View.GONE);
		inputParamsLayout.setVisibility(View.VISIBLE);
		conInfoApplicationNoValueTextView.setText(jobDetails.getApplicationId());
		conInfoconsumerNoValueTextView.setText(jobDetails.getConsumerNo());
		conInfoBUValueTextView.setText(jobDetails.getBillUnit());
		conInfoNameValueTextView.setText(jobDetails.getConsumerName());
		conInfoAddressValueTextView.setText(jobDetails.getAddress());
		conInfoEmailValueTextView.setText(jobDetails.getEmail());
		conInfoMobileValueTextView.setText(jobDetails.getMobile());
		conInfoCategoryValueTextView.setText(jobDetails.getCategoryName()
				+ " , " + jobDetails.getSubCategoryName());
		conInfoServiceTypeValueTextView.setText(jobDetails.getServiceTypeName());
		conInfoStatusValueTextView.setText(jobDetails.getFlowStatus());
	}

	/**
	 * Rebinds every view, then shows either the saved consumer, when a successful lookup was
	 * saved, or the job record. Radio answers and picker contents are not part of the saved state,
	 * so the user answers the decision chain again.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			initComponent();
			isConInfoFetched = savedInstanceState
					.getBoolean("STATE_AG_IS_CON_INFO_FETCHED");
			if (isConInfoFetched) {
				if (savedInstanceState
						.getParcelable("STATE_AG_CONSUMER") != null) {
					consumer = (Consumer) savedInstanceState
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
				}
			} else {
				setDefaultData();
			}
		}
	}

	/**
	 * Stores the lookup flag and, when it is set, the Parcelable consumer, under the keys that
	 * onRestoreInstanceState reads.
	 */
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("STATE_AG_IS_CON_INFO_FETCHED",
				isConInfoFetched);
		if (isConInfoFetched) {
			if (consumer != null)
				savedInstanceState.putParcelable("STATE_AG_CONSUMER",
						consumer);
		}
	}

	/**
	 * Looks up every view, wires the listeners and loads the job record. It reads the
	 * ApplicationID and ConsumerNo intent extras, so the launching intent must carry them;
	 * setDefaultData then uses the resulting jobDetails.
	 */
	private void initComponent() {

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Connection Release");
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);

		navigationDrawerButton.setOnClickListener(this);

		dbHandler = MahaEmpDatabaseHandler.getInstance(this);
		Intent intent = getIntent();
		applicationId = intent.getStringExtra("ApplicationID");
		consumerNo = intent.getStringExtra("ConsumerNo");
		jobDetails = dbHandler.getJobDetails(applicationId, consumerNo);

		applicationNoEditText = (EditText) findViewById(R.id.tech_feas_applcation_no_value_edittext);
		consumerNoEditText = (EditText) findViewById(R.id.tech_feas_consumer_no_value_edittext);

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
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// Position 5 of the augmentation reasons marks remarks as mandatory. This
						// matches the check in onSubmitClick that blocks a submit at position 5
						// with empty remarks; any other position hides the marker.
						if (pos == 5)
							remarkMandSymbol.setVisibility(View.VISIBLE);
						else
							remarkMandSymbol.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		// The same list feeds the reason spinner and, through getSelectedItem, the code lookup in
		// SubmitNCTAsk, so the entries and the code map must stay aligned.
		List<String> augmentationReasonList = AppConfig
				.getAugmentationReasonList(this);
		augReasonAdapter = new CustomSpinnerAdapter(this, augmentationReasonList);
		augReasonSpinner.setAdapter(augReasonAdapter);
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

		// Drop-downs span the full display width returned by AppConfig.getDisplaySize.
		augReasonSpinner.setDropDownWidth(AppConfig.getDisplaySize(this).x);
		isDediSpinner.setDropDownWidth(AppConfig.getDisplaySize(this).x);

		List<String> isDedicatedList = AppConfig.getIsDedicatedList(this);
		isdediAdapter = new CustomSpinnerAdapter(this, isDedicatedList);
		isDediSpinner.setAdapter(isdediAdapter);
		isDediSpinner.setSelection(0);

		percentVRLayout = (RelativeLayout) findViewById(R.id.tech_feas_percent_VR_layout);
		percentVRTextView = (TextView) findViewById(R.id.tech_feas_percent_VR_textview);

		percentVREditText = (EditText) findViewById(R.id.tech_feas_percent_VR_edittext);

		dateLayout = (RelativeLayout) findViewById(R.id.tech_feas_date_layout);

		locationLayout = (RelativeLayout) findViewById(R.id.tech_feas_location_layout);

		dateEditText = (EditText) findViewById(R.id.tech_feas_date_edittext);
		dateEditText.setOnFocusChangeListener(this);

		// Pre-fills the date field with the current moment as day-month-year followed by the time.
		// Each part is zero-padded to two characters, so minute 7 becomes "07". Calendar months
		// start at 0, hence the +1; the month is padded first and then mapped through
		// getMonthReverseMap, and a four-digit year keeps only its last two digits.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSecond = c.get(Calendar.SECOND);

		String tempYear = String.valueOf(mYear).substring(2);
		String tempMonth = String.valueOf(mMonth + 1);
		String tempDay = String.valueOf(mDay);
		String tempHour = String.valueOf(mHour);
		String tempMinute = String.valueOf(mMinute);
		String tempSecond = String.valueOf(mSecond);

		tempMonth = (tempMonth.trim().length() != 2) ? "0" + tempMonth
				: tempMonth;
		tempDay = (tempDay.trim().length() != 2) ? "0" + tempDay : tempDay;
		tempHour = (tempHour.trim().length() != 2) ? "0" + tempHour : tempHour;
		tempMinute = (tempMinute.trim().length() != 2) ? "0" + tempMinute
				: tempMinute;
		tempSecond = (tempSecond.trim().length() != 2) ? "0" + tempSecond
				: tempSecond;

		dateEditText.setText(tempDay + "-"
				+ AppConfig.getMonthReverseMap().get(tempMonth) + "-"
				+ tempYear);

		dateEditText.append(" " + tempHour + ":" + tempMinute + ":"
				+ tempSecond);

		lattitudeValueTextView = (TextView) findViewById(R.id.latitude_value_textview);

		longitudeValueTextView = (TextView) findViewById(R.id.longitude_value_textview);

		remarksLayout = (RelativeLayout) findViewById(R.id.tech_feas_remarks_layout);

		remarksEditText = (EditText) findViewById(R.id.tech_feas_remark_value_edittext);

		getConInfoButton = (Button) findViewById(R.id.get_con_info_button);
		getConInfoButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.save_tech_feas_data_button);
		submitButton.setOnClickListener(this);

		// A BU list cached in NewConnApplication is reused. The list is fetched only when none is
		// cached and no lookup has succeeded; if there is no network in that case, a toast is
		// shown and the screen closes.
		if (NewConnApplication.getAccessibleBUs() != null)
			accessibleBUList = NewConnApplication.getAccessibleBUs();

		if (!isConInfoFetched && accessibleBUList == null) {
			if (Utils.isNetworkAvailable(this)
					&& Utils.isDataAvailable(this)) {

				new getBUSelectablesTask().execute("");

			} else {
				Toast.makeText(getApplicationContext(),
						R.string.toast_internet_unavailable, Toast.LENGTH_SHORT)
						.show(); // displaying the toast
				finish();
			}
		}
		substationAcTextView.setDropDownWidth(AppConfig
				.getDisplaySize(TechFeasibilityActivityNew.this).x);
		// Picking a substation resets both dependent pickers. The new feeder adapter wraps fedList
		// itself, so fedAdapter.clear() and fedList.clear() empty the same list. DTC text and list
		// are also emptied when a DTC list exists.
		substationAcTextView
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						IS_SS_CUSTOM_TEXT_ADDED = false;
						substationAcTextView.setSelection(0);
						fedAdapter = null;
						feederAcTextView.setText("");
						fedAdapter = new ArrayAdapter<String>(
								TechFeasibilityActivityNew.this,
								R.layout.autotextview_spinner_item, fedList);
						fedAdapter.setNotifyOnChange(true);
						feederAcTextView.setAdapter(fedAdapter);
						fedAdapter.clear();
						fedList.clear();
						if (dtcList != null) {
							dtcAcTextView.setSelection(0);
							dtcAdapter = null;
							dtcAcTextView.setText("");
							dtcAdapter = new ArrayAdapter<String>(
									TechFeasibilityActivityNew.this,
									R.layout.autotextview_spinner_item, dtcList);
							dtcAdapter.setNotifyOnChange(true);
							dtcAcTextView.setAdapter(dtcAdapter);
							dtcAdapter.clear();
							dtcList.clear();

						}
						// Matches against ssAdapter.getItem(position). For example, picking
						// "123456 - Alpha" keeps every feeder whose formatted substation is that
						// exact text, and adds each of its feeders once as "code - name".
						for (Feeder f : feederList) {

							if (ssAdapter
									.getItem(position)
									.equalsIgnoreCase(
											getFormattedSelectable(
													f.getSubStationCode(),
													f.getSubStationName()))) {
								if (!fedList
										.contains(getFormattedSelectable(
												f.getFeederCode(),
												f.getFeederName())))
									fedList.add(getFormattedSelectable(
											f.getFeederCode(),
											f.getFeederName()));
							}
						}
						// Sorts fedList in place; the feeder adapter shares that list.
						sortSelectables();
					}
				});
		substationAcTextView.setOnClickListener(this);
		substationAcTextView.setOnFocusChangeListener(this);
		// Any edit sets the flag, including the text placed when an entry is picked. The item
		// click listener runs afterwards and clears it, so only hand-typed text leaves the flag
		// true.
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
		feederAcTextView.setDropDownWidth(AppConfig
				.getDisplaySize(TechFeasibilityActivityNew.this).x);
		feederAcTextView
				.setOnItemClickListener(new OnItemClickListener() {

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
		buAcTextView.setDropDownWidth(AppConfig
				.getDisplaySize(TechFeasibilityActivityNew.this).x);
		// Picking a BU drops any DTC list and text, then fetches the DTCs for the new BU. The BU
		// code is the first four characters of the picked "code - name" text, the same prefix used
		// to sort buList. Because dtcList is set to null just before the check, a fetch always
		// starts when network and data are available.
		buAcTextView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IS_BU_CUSTOM_TEXT_ADDED = false;
				if (dtcAdapter != null)
					dtcAdapter.clear();
				dtcList = null;
				dtcAcTextView.setText("");

				if (dtcList == null) {
					if (Utils.isNetworkAvailable(TechFeasibilityActivityNew.this)
							&& Utils.isDataAvailable(TechFeasibilityActivityNew.this)) {
						
								new getDTCListTask().execute(new BU(buAcTextView.getText().toString().substring(0, 4), ""));
							
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.toast_internet_unavailable,
								Toast.LENGTH_SHORT).show(); // displaying the
															// toast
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
		dtcAcTextView.setDropDownWidth(AppConfig
				.getDisplaySize(TechFeasibilityActivityNew.this).x);
		// Picking a listed DTC clears the custom-DTC state and asks for confirmation, with the
		// picked text placed in the message in place of $DTC_CODE_NAME$. Answering No empties the
		// field. Remarks stop being marked as mandatory.
		dtcAcTextView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				IS_DTC_CUSTOM_TEXT_ADDED = false;
				isNewDTCAdded = false;
				dtcAcTextView.setSelection(0);
				String confirmationText = getResources().getString(
						R.string.dialog_text_tech_feas_dtc_select_confirmation)
						.replace("$DTC_CODE_NAME$",
								dtcAcTextView.getText().toString());
				String LeftButtonText = getResources().getString(
						R.string.dialog_btn_no);
				String RightButtonText = getResources().getString(
						R.string.dialog_btn_yes);
				CustomDialog cdialog = new CustomDialog(TechFeasibilityActivityNew.this,
						confirmationText, LeftButtonText, RightButtonText,
						CustomDialog.DIALOG_FORMAT_DTC_SELECT_CONFIRMATION);
				cdialog.show();

				remarkMandSymbol.setVisibility(View.GONE);
			}
		});
		dtcAcTextView.setOnClickListener(this);
		dtcAcTextView.setOnFocusChangeListener(this);
		// Any DTC edit marks remarks as mandatory and flags the text as custom. Leaving the field
		// with such text opens the custom DTC dialog from onFocusChange.
		dtcAcTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
		// Looked up last, after the listeners that use it are registered; those listeners depend
		// on running only after initComponent has finished.
		remarkMandSymbol = (TextView) findViewById(R.id.start10);
	}

	/**
	 * Sorts each non-null list in place by the integer value of a fixed-width prefix: six
	 * characters for substations and DTCs, three for feeders, four for BUs. For example, "000210 -
	 * East" sorts before "001005 - West" because 210 < 1005. When a prefix is too short or not
	 * numeric, the comparator logs and returns 0, so that pair counts as equal.
	 */
	protected void sortSelectables() {
		if (ssList != null) {
			Collections.sort(ssList, new Comparator<String>() {

				public int compare(String str1, String str2) {
					int x, y;
					try {
						x = Integer.parseInt(str1.substring(0, 6));
						y = Integer.parseInt(str2.substring(0, 6));
					} catch (Exception e) {
						Log.e("NEWCONN", TAG
								+ "sortSelectables() exception ssList = ", e);
						return 0;
					}
					if (x < y)
						return -1;
					else if (x > y)
						return 1;
					else
						return 0;
				}
			});
		}
		if (fedList != null) {
			Collections.sort(fedList, new Comparator<String>() {

				public int compare(String str1, String str2) {
					int x, y;
					try {
						x = Integer.parseInt(str1.substring(0, 3));
						y = Integer.parseInt(str2.substring(0, 3));
					} catch (Exception e) {
						Log.e("NEWCONN", TAG
								+ "sortSelectables() exception fedList = ", e);
						return 0;
					}
					if (x < y)
						return -1;
					else if (x > y)
						return 1;
					else
						return 0;
				}
			});
		}
		if (buList != null) {

			Collections.sort(buList, new Comparator<String>() {

				public int compare(String str1, String str2) {
					int x, y;
					try {
						x = Integer.parseInt(str1.substring(0, 4));
						y = Integer.parseInt(str2.substring(0, 4));
					} catch (Exception e) {
						Log.e("NEWCONN", TAG
								+ "sortSelectables() exception buList = ", e);
						return 0;
					}
					if (x < y)
						return -1;
					else if (x > y)
						return 1;
					else
						return 0;
				}
			});
		}
		if (dtcList != null) {

			Collections.sort(dtcList, new Comparator<String>() {

				public int compare(String str1, String str2) {
					int x, y;

					try {
						x = Integer.parseInt(str1.substring(0, 6));
						y = Integer.parseInt(str2.substring(0, 6));
					} catch (Exception e) {
						Log.e("NEWCONN", TAG
								+ "sortSelectables() exception dtcList = ", e);
						return 0;
					}
					if (x < y)
						return -1;
					else if (x > y)
						return 1;
					else
						return 0;
				}
			});
		}

	}

	/**
	 * Builds the display form used by every picker, trimming both parts: code " 042 " and name
	 * "North " give "042 - North". Both arguments must be non-null.
	 */
	private String getFormattedSelectable(String code, String name) {
		return (code.trim() + " - " + name.trim());
	}

	private void fillDefaultData() {
		applicationNoEditText.setText("3720138");

	}

	/**
	 * Replaces the action bar with the custom header layout, with no home icon or home button. It
	 * must run before setContentView, because a window feature cannot be requested after content
	 * is set.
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
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (!locationTrackerStarted) {
			trackLocation();
			locationTrackerStarted = true;
		}
		AppConfig.setCurrentLanguage(null, this);
		Log.d("NEWCONN", TAG + "onResume() called");
		superLayout.requestFocus();

	}

	@Override
	protected void onPause() {
		super.onPause();
		locationTrackerStarted = false;
		if (tracker != null) {
			tracker.stop();
			tracker = null;
		}
	}

	@Override
	public void onClick(View v) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		switch (v.getId()) {

		case R.id.tech_feas_con_arrears_yes:
			onArrearsYesClick();
			break;

		case R.id.tech_feas_con_arrears_no:
			onArrearsNoClick();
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

		case R.id.check_pd_button:
			onCheckPDButtonClick();
			break;

		case R.id.tech_feas_sub_station_actextview:

			substationAcTextView.showDropDown();
			break;

		case R.id.tech_feas_feeder_code_actextview:
			feederAcTextView.showDropDown();
			break;
		case R.id.tech_feas_dtc_actextview:
			dtcAcTextView.showDropDown();
			break;
		case R.id.get_con_info_button:
			onGetConInfoClick();
			break;
		case R.id.save_tech_feas_data_button:
			onSubmitClick();
			break;

		case R.id.ic_navigation_drawer_imagebutton:// back button click of the
													// header
			onNavigationButtonClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns at once while both coordinates are still 0.0; otherwise it only sets consInfo.
	 */
	private void onCheckPDButtonClick() {
		if (latitude == 0.0 && longitude == 0.0) {
			return;
		}
		String latitude = this.latitude + "";
		String longitude = this.longitude + "";
		consInfo = true;
	}

	/**
	 * Arrears in the premises make the application infeasible: isfeasible becomes "2", every
	 * augmentation, network and capacity input is hidden, remarks lose the mandatory marker and
	 * the submit button reads as reject. On this path onSubmitClick sends without the augmentation
	 * checks.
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
	 * No arrears keeps the application feasible ("1") and shows the system augmentation question;
	 * its answer decides the next inputs.
	 */
	private void onArrearsNoClick() {
		isfeasible = "1";
		submitButton.setText(R.string.tech_feas_submit_approve);
		areArrearsInPremises = "N";
		isSysAugReqdLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * PD Yes brings up the arrears question and hides the augmentation question until arrears No
	 * is chosen. On this path onSubmitClick requires an arrears answer before anything else.
	 */
	private void onPDYesClick() {
		isPDInPremises = "Y";

		isSysAugReqdLayout.setVisibility(View.GONE);

		Log
				.d("NEWCONN",
						TAG
								+ " In onPDYesClick() - > before areArrearsLayout.setVisibility(View.VISIBLE)");
		areArrearsLayout.setVisibility(View.VISIBLE);
		Log
				.d("NEWCONN",
						TAG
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
	 * PD No skips the arrears question. isfeasible becomes "1", the augmentation question appears,
	 * and its dependent inputs stay hidden until it is answered.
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
	 * Augmentation needed ("2") asks only for a reason: the network pickers and capacity input are
	 * hidden, and a BELOW rule re-anchors the location block under the reason layout.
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

		LayoutParams lp = (RelativeLayout.LayoutParams) locationLayout
				.getLayoutParams();
		lp.addRule(RelativeLayout.BELOW, R.id.tech_feas_aug_reason_layout);
		locationLayout.setLayoutParams(lp);
		remarkMandSymbol.setVisibility(View.GONE);
	}

	/**
	 * No augmentation ("1") asks where the connection will be fed, based on the category text
	 * shown on screen. Text containing LT shows the BU, DTC, dedication and percent VR inputs.
	 * Text containing HT or EHV shows substation, feeder and percent VR. Any other text gives an
	 * error toast. LT is tested first, so text containing both LT and HT takes the LT path, and a
	 * NullPointerException shows the same error toast.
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
				buLayout.setVisibility(View.VISIBLE);
				dtcLayout.setVisibility(View.VISIBLE);
				isDediLayout.setVisibility(View.VISIBLE);
				percentVRLayout.setVisibility(View.VISIBLE);
				percentVRTextView.setText(R.string.tech_feas_percent_vr_lt);
				locationLayout.setVisibility(View.VISIBLE);

				// Stacks the location block under the percent VR block.
				LayoutParams lp = (RelativeLayout.LayoutParams) locationLayout
						.getLayoutParams();
				lp
						.addRule(RelativeLayout.BELOW,
								R.id.tech_feas_percent_VR_layout);
				locationLayout.setLayoutParams(lp);

				// The BU picker reuses accessibleBUList when it is present. Otherwise the list is
				// fetched, but getBUSelectablesTask fills the picker only for a looked-up consumer
				// with category id "1".
				if (accessibleBUList == null) {
					if (Utils.isNetworkAvailable(this)
							&& Utils
									.isDataAvailable(this)) {
						new getBUSelectablesTask().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.toast_internet_unavailable,
								Toast.LENGTH_SHORT).show(); // displaying the
															// toast
					}

				} else {
					fillBUSelectables(accessibleBUList);
				}
			} else if (conInfoCategoryValueTextView.getText().toString().trim()
					.contains("HT")
					|| conInfoCategoryValueTextView.getText().toString()
							.trim().contains("EHV")) {
				isLT = false;
				augReasonLayout.setVisibility(View.GONE);
				buLayout.setVisibility(View.GONE);
				dtcLayout.setVisibility(View.GONE);
				subStationLayout.setVisibility(View.VISIBLE);
				feederLayout.setVisibility(View.VISIBLE);
				isDediLayout.setVisibility(View.GONE);
				percentVRLayout.setVisibility(View.VISIBLE);
				// For HT or EHV, the percent VR block moves below the feeder block and takes the
				// HT label, and the location block goes below it.
				LayoutParams lp = (RelativeLayout.LayoutParams) percentVRLayout
						.getLayoutParams();
				lp.addRule(RelativeLayout.BELOW, R.id.tech_feas_feeder_code_layout);

				percentVRLayout.setLayoutParams(lp);
				percentVRTextView.setText(R.string.tech_feas_percent_vr_ht);
				locationLayout.setVisibility(View.VISIBLE);

				lp = (RelativeLayout.LayoutParams) locationLayout
						.getLayoutParams();
				lp
						.addRule(RelativeLayout.BELOW,
								R.id.tech_feas_percent_VR_layout);
				locationLayout.setLayoutParams(lp);
				// Feeder data is fetched only once; a later No answer reuses fedList and the
				// adapters already built for it.
				if (fedList == null) {
					if (Utils.isNetworkAvailable(this)
							&& Utils
									.isDataAvailable(this)) {
						new getFeederSelectablesTask().execute();
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.toast_internet_unavailable,
								Toast.LENGTH_SHORT).show(); // displaying the
															// toast
					}

				}

			} else
				Toast.makeText(this, R.string.toast_tech_feas_unexpected_error,
						Toast.LENGTH_LONG).show();
		} catch (NullPointerException e) {
			Toast.makeText(this, R.string.toast_tech_feas_unexpected_error,
					Toast.LENGTH_LONG).show();
		}
		remarkMandSymbol.setVisibility(View.GONE);
	}

	private void onNavigationButtonClick() {
		finish();
	}

	/**
	 * Checks the form in the order of the decision chain, then starts SubmitNCTAsk; at the first
	 * failure it shows a single-button dialog and returns. If latitude or longitude is 0.0,
	 * nothing is checked and the location dialog appears instead.
	 */
	private void onSubmitClick() {
		Log.d("NEWCONN", TAG + "In onSubmitClick() ,  isLT =" + isLT
				+ " , isSysAugReqd =" + isSysAugReqd);
		if (latitude != 0.0 && longitude != 0.0) {
			// Missing details: no PD answer, or PD Yes with no arrears answer, shows the
			// mandatory-details dialog.
			if (isPDInPremises == null) {

				CustomDialog cdialog = new CustomDialog(
						TechFeasibilityActivityNew.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
				cdialog.show();
				return;
			}

			if (isPDInPremises.equalsIgnoreCase("Y")
					&& areArrearsInPremises == null) {
				CustomDialog cdialog = new CustomDialog(
						TechFeasibilityActivityNew.this,
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
				cdialog.show();
				return;
			}

			// The full checks apply only on the feasible paths: PD No, or PD Yes with arrears No.
			// PD Yes with arrears Yes goes to the else branch below and submits without a network
			// check.
			if (isPDInPremises.equalsIgnoreCase("N")
					|| (isPDInPremises.equalsIgnoreCase("Y") && areArrearsInPremises
							.equalsIgnoreCase("N"))) {

				if (isSysAugReqd == null) {
					CustomDialog cdialog = new CustomDialog(
							TechFeasibilityActivityNew.this,
							getResources()
									.getString(
											R.string.dialog_text_tech_feas_enter_mandatory_details),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
					cdialog.show();
					return;

				}

				// Augmentation needed fails when the reason spinner is still on its first entry,
				// or is on position 5 with empty remarks.
				if (isSysAugReqd.equalsIgnoreCase("2")
						&& (augReasonSpinner.getSelectedItemPosition() == 0 || (TextUtils
								.isEmpty(remarksEditText.getText().toString()) && augReasonSpinner
								.getSelectedItemPosition() == 5))) {
					CustomDialog cdialog = new CustomDialog(
							TechFeasibilityActivityNew.this,
							getResources()
									.getString(
											R.string.dialog_text_tech_feas_enter_mandatory_details),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
					cdialog.show();
					return;
				}

				if (isSysAugReqd.equalsIgnoreCase("1")) {
					// Because && binds tighter than ||, this reads as three alternatives. First:
					// LT with an empty BU, DTC or percent VR, or the first dedication entry.
					// Second: not LT with an empty substation, feeder or percent VR. Third: a
					// confirmed custom DTC with empty remarks. For example, an HT form with the
					// feeder left blank fails on the second.
					if (isLT
							&& (TextUtils.isEmpty(buAcTextView.getText()
									.toString())
									|| TextUtils.isEmpty(dtcAcTextView.getText()
											.toString())
									|| TextUtils.isEmpty(percentVREditText
											.getText().toString()) || isDediSpinner
									.getSelectedItemPosition() == 0)
							|| !isLT
							&& (TextUtils.isEmpty(substationAcTextView
									.getText().toString())
									|| TextUtils.isEmpty(feederAcTextView
											.getText().toString()) || TextUtils
									.isEmpty(percentVREditText.getText()
											.toString())) ||

					(isNewDTCAdded && TextUtils.isEmpty(remarksEditText
							.getText().toString()))) {
						CustomDialog cdialog = new CustomDialog(
								TechFeasibilityActivityNew.this,
								getResources()
										.getString(
												R.string.dialog_text_tech_feas_enter_mandatory_details),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
						cdialog.show();
						return;

					}

				}

				// A custom DTC must be exactly seven characters after trimming, because
				// SubmitNCTAsk sends the first seven characters of the DTC field as the code.
				if (isNewDTCAdded) {
					if (dtcAcTextView.getText().toString().trim().length() != 7) {
						CustomDialog cdialog = new CustomDialog(
								TechFeasibilityActivityNew.this,
								getResources()
										.getString(
												R.string.dialog_text_tech_feas_dtc_custom_not_valid),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
						cdialog.show();
						return;

					}

				}

				// Substation, feeder or BU text that was typed rather than picked is refused, each
				// with its own message.
				if (IS_SS_CUSTOM_TEXT_ADDED) {
					CustomDialog cdialog = new CustomDialog(
							TechFeasibilityActivityNew.this,
							getResources().getString(
									R.string.dialog_text_tech_feas_ss_text_changed),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
					cdialog.show();
					return;

				}

				if (IS_FED_CUSTOM_TEXT_ADDED) {

					CustomDialog cdialog = new CustomDialog(
							TechFeasibilityActivityNew.this,
							getResources().getString(
									R.string.dialog_text_tech_feas_fed_text_changed),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
					cdialog.show();
					return;

				}
				if (IS_BU_CUSTOM_TEXT_ADDED) {
					CustomDialog cdialog = new CustomDialog(
							TechFeasibilityActivityNew.this,
							getResources().getString(
									R.string.dialog_text_tech_feas_bu_text_changed),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
					cdialog.show();
					return;
				}

				// The feasible path checks connectivity before posting and shows a toast when
				// there is none.
				if (Utils.isNetworkAvailable(this)
						&& Utils.isDataAvailable(this)) {
					new SubmitNCTAsk().execute();
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.toast_internet_unavailable,
							Toast.LENGTH_SHORT).show(); // displaying the toast

				}
			} else {
				new SubmitNCTAsk().execute();
			}

		} else {
			// if location unavailable
			dialog = new CustomDialog(
					this,
					getResources().getString(
							R.string.dialog_text_tech_feas_location_not_unavailable),
					getResources().getString(R.string.dialog_btn_yes),
					CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
			// This location dialog uses the single-button form, whose OK only dismisses it; the
			// shortcut to location settings exists only in the two-button form shown by
			// trackLocation.
			dialog.show();
		}
	}

	/**
	 * Starts a ProviderLocationTracker on the provider from getLocationProvider and shows the best
	 * fix it has right away: the fresh location, else the possibly stale one, else 0.0/0.0, which
	 * onSubmitClick treats as no location. With no network connection, GPS is used even when the
	 * network provider was chosen. Exceptions from the tracker are ignored and the previous
	 * coordinates are kept.
	 */
	private void trackLocation() {
		ProviderType provider = null;
		if ((provider = getLocationProvider()) != null) {
			try {
				if (Utils.isNetworkAvailable(this)) {
					tracker = new ProviderLocationTracker(this, provider);
					tracker.start();
					staleLocat = tracker.getPossiblyStaleLocation();

					locatedLocation = tracker.getLocation();
					if (locatedLocation != null) {

						updateLocations(locatedLocation.getLatitude(),
								locatedLocation.getLongitude());
					} else if (staleLocat != null) {
						updateLocations(staleLocat.getLatitude(),
								staleLocat.getLongitude());
					} else {
						// if provider found but location not found
						updateLocations(0.0, 0.0);
					}

				} else {
					provider = ProviderType.GPS;
					tracker = new ProviderLocationTracker(this, provider);
					tracker.start();
					staleLocat = tracker.getPossiblyStaleLocation();

					locatedLocation = tracker.getLocation();
					if (locatedLocation != null) {

						updateLocations(locatedLocation.getLatitude(),
								locatedLocation.getLongitude());
					} else if (staleLocat != null) {
						updateLocations(staleLocat.getLatitude(),
								staleLocat.getLongitude());
					} else {
						// if provider found but location not found
						updateLocations(0.0, 0.0);
					}
				}
			} catch (Exception e) {

			}
		} else {
			// When neither provider is enabled, a two-button dialog that cannot be cancelled
			// offers the location settings; its Yes opens them and closes this screen. A new
			// dialog is made only when none is showing, so repeated resumes do not stack dialogs.
			if (dialog == null
					|| (dialog != null && !dialog.isShowing())) {
				dialog = new CustomDialog(
						this,
						getResources().getString(
								R.string.location_service_disabled_text),
						getResources().getString(R.string.dialog_btn_no),
						getResources().getString(R.string.dialog_btn_yes),
						CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
				dialog.show();
				// provider not found
				dialog.setCancelable(false);
			}
		}
	}

	/**
	 * Prefers the network provider, then GPS, and returns null when neither is enabled. If the
	 * check for one provider throws, that provider is skipped and the next one is tried.
	 */
	private ProviderType getLocationProvider() {
		ProviderType provider = null;
		LocationManager locationManager = (LocationManager) this
				.getSystemService(TechFeasibilityActivityNew.LOCATION_SERVICE);
		try {
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				return ProviderType.NETWORK;

			}
		} catch (Exception e) {
		}
		try {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				return ProviderType.GPS;
			}
		} catch (Exception e) {
		}

		return provider;
	}

	/**
	 * Shows the coordinates in their text views and stores them in the fields. SubmitNCTAsk sends
	 * the text view values while onSubmitClick checks the fields, so both must be updated
	 * together.
	 */
	private void updateLocations(double latit, double longi) {
		lattitudeValueTextView.setText(latit + "");
		longitudeValueTextView.setText(longi + "");
		this.latitude = latit;
		this.longitude = longi;
		if (!consInfo) {
			String latitude2 = latitude + "";
			String longitude2 = longitude + "";
			consInfo = true;
		}

	}

	/**
	 * Checks the lookup inputs before starting GetInfoTask. At least one of application number and
	 * consumer number must be filled; an application number must be at least two characters after
	 * trimming, and a consumer number exactly twelve. For example, consumer number "12345" with an
	 * empty application number fails the twelve-character rule.
	 */
	private void onGetConInfoClick() {
		if (TextUtils.isEmpty(applicationNoEditText.getText().toString())
				&& TextUtils.isEmpty(consumerNoEditText.getText().toString())) {
			CustomDialog cdialog = new CustomDialog(
					TechFeasibilityActivityNew.this,
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_insufficient_details),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
			cdialog.show();
			return;
		} else if (!TextUtils.isEmpty(applicationNoEditText.getText()
				.toString())
				&& applicationNoEditText.getText().toString().trim().length() < 2) {

			CustomDialog cdialog = new CustomDialog(
					TechFeasibilityActivityNew.this,
					getResources().getString(
							R.string.dialog_text_tech_feas_invalid_application_id),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
			cdialog.show();
			return;
		} else if (!TextUtils.isEmpty(consumerNoEditText.getText().toString())
				&& consumerNoEditText.getText().toString().trim().length() != 12) {

			CustomDialog cdialog = new CustomDialog(
					TechFeasibilityActivityNew.this,
					getResources().getString(
							R.string.dialog_text_tech_feas_invalid_consumer_number),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
			cdialog.show();
			return;
		}

		if (Utils.isNetworkAvailable(this)
				&& Utils.isDataAvailable(this)) {
			new GetInfoTask().execute("");
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.toast_internet_unavailable, Toast.LENGTH_SHORT)
					.show(); // displaying the toast
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {

		case R.id.tech_feas_date_edittext:
			if (hasFocus) {

				// Both pickers are created each time the date field gains focus. Choosing a date
				// rewrites the field as day-month-year and opens the time picker, which appends
				// the hour, the minute and the second captured here. Cancelling either picker
				// replaces the whole field with AppConfig.getCurrentFormattedDateTime().
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				datePickerDialog = new DatePickerDialog(this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {

								// The year keeps its last two digits. The month (zero-based, so
								// +1) and the day are padded to two characters, so day 4 becomes
								// "04".
								String tempYear = String.valueOf(year);
								tempYear = tempYear.substring(2);

								String tempMonth = String
										.valueOf(monthOfYear + 1);
								String tempDay = String.valueOf(dayOfMonth);

								tempMonth = (tempMonth.trim().length() != 2) ? "0"
										+ tempMonth
										: tempMonth;
								tempDay = (tempDay.trim().length() != 2) ? "0"
										+ tempDay
										: tempDay;
								dateEditText.setText(tempDay
										+ "-"
										+ AppConfig.getMonthReverseMap().get(
												tempMonth) + "-" + tempYear);
								// The time picker is created further down before the date picker
								// is shown, so it already exists when this runs.
								timePickerDialog.show();
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						getString(R.string.dialog_btn_cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_NEGATIVE) {
									dateEditText.setText(AppConfig
											.getCurrentFormattedDateTime());
									remarksEditText.requestFocus();
								}

							}
						});
				Calendar c1 = Calendar.getInstance();
				mHour = c1.get(Calendar.HOUR_OF_DAY);
				mMinute = c1.get(Calendar.MINUTE);
				mSecond = c1.get(Calendar.SECOND);

				timePickerDialog = new TimePickerDialog(this,
						new OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {

								String tempHour = String.valueOf(hourOfDay);
								String tempMinute = String.valueOf(minute);
								String tempSecond = String.valueOf(mSecond);

								tempHour = (tempHour.trim().length() != 2) ? "0"
										+ tempHour
										: tempHour;
								tempMinute = (tempMinute.trim().length() != 2) ? "0"
										+ tempMinute
										: tempMinute;
								tempSecond = (tempSecond.trim().length() != 2) ? "0"
										+ tempSecond
										: tempSecond;

								dateEditText.append(" " + tempHour + ":"
										+ tempMinute + ":" + tempSecond);
								remarksEditText.requestFocus();
							}
						}, mHour, mMinute, true);

				timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						getString(R.string.dialog_btn_cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_NEGATIVE) {
									dateEditText.setText(AppConfig
											.getCurrentFormattedDateTime());
									remarksEditText.requestFocus();
								}

							}
						});

				datePickerDialog.show();
			}
			break;

		case R.id.tech_feas_sub_station_actextview:
			if (hasFocus)
				substationAcTextView.showDropDown();
			break;

		case R.id.tech_feas_feeder_code_actextview:
			if (hasFocus)
				feederAcTextView.showDropDown();
			break;
		case R.id.tech_feas_bu_actextview:
			if (hasFocus)
				buAcTextView.showDropDown();
			break;
		case R.id.tech_feas_dtc_actextview:
			if (hasFocus) {
				dtcAcTextView.showDropDown();
			} else {
				// Leaving the DTC field with typed, non-empty text asks whether to use it as a new
				// DTC, with the text placed in the message in place of $DTC_CODE$. Yes sets
				// isNewDTCAdded; No empties the field.
				if (IS_DTC_CUSTOM_TEXT_ADDED
						&& !TextUtils.isEmpty(dtcAcTextView.getText()
								.toString())) {
					CustomDialog cdialog = new CustomDialog(
							TechFeasibilityActivityNew.this,
							getResources().getString(
									R.string.dialog_text_tech_feas_dtc_custom_confirmation)
									.replace("$DTC_CODE$",
											dtcAcTextView.getText().toString()),
							getResources().getString(R.string.dialog_btn_no),
							getResources().getString(R.string.dialog_btn_yes),
							CustomDialog.DIALOG_FORMAT_CUSTOM_DTC_SELECTED);
					cdialog.show();

				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Stores the server feeder rows and builds the distinct, sorted substation list. fedList
	 * starts empty and is filled only when a substation is picked. A null list leaves both pickers
	 * unchanged. Threshold 1 makes suggestions appear after one typed character.
	 */
	public void fillFeederSelectables(List<Feeder> feederList) {
		this.feederList = feederList;
		if (this.feederList != null) {
			ssList = new ArrayList<String>();
			fedList = new ArrayList<String>();
			for (Feeder f : this.feederList) {

				if (!ssList.contains(getFormattedSelectable(f
						.getSubStationCode(), f.getSubStationName()))) {
					ssList.add(getFormattedSelectable(f.getSubStationCode(), f
							.getSubStationName()));
				}
			}

			sortSelectables();

			substationAcTextView.setThreshold(1);
			ssAdapter = new ArrayAdapter<String>(
					TechFeasibilityActivityNew.this,
					R.layout.autotextview_spinner_item, ssList);
			substationAcTextView.setAdapter(ssAdapter);
			ssAdapter.setNotifyOnChange(true);

			feederAcTextView.setThreshold(1);
			fedAdapter = new ArrayAdapter<String>(
					TechFeasibilityActivityNew.this,
					R.layout.autotextview_spinner_item, fedList);
			feederAcTextView.setAdapter(fedAdapter);
			fedAdapter.setNotifyOnChange(true);

		}

	}

	/**
	 * Fetches substation and feeder rows for the logged-in office and the consumer BU shown on
	 * screen, with a progress dialog while it runs.
	 */
	private class getFeederSelectablesTask extends
			AsyncTask<String, String, List<Feeder>> {

		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivityNew.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<Feeder> doInBackground(String... params) {
			Map<String, String> officeMap = new HashMap<String, String>();
			LoginUser loginUser = NewConnApplication.getLoginUser();
			// Office code and type come from the logged-in user and are sent as empty strings when
			// blank; with no logged-in user, neither key is sent.
			if (loginUser != null) {
				if (!TextUtils.isEmpty(loginUser.getUserDetails()
						.getLocationID()))
					officeMap.put("officecode",
							loginUser.getUserDetails().getLocationID().trim());
				else
					officeMap.put("officecode", "");

				if (!TextUtils.isEmpty(loginUser.getUserDetails()
						.getOfficeType()))
					officeMap.put("officetype",
							loginUser.getUserDetails().getOfficeType().trim());
				else
					officeMap.put("officetype", "");

			}
			
			// The BU is read from the consumer info view, so that info must be on screen before
			// this task runs.
			officeMap.put("bu", conInfoBUValueTextView.getText().toString().trim());
			return HttpHandler.getFeederSelectables(
					"https://newconn-api.example/NewConn/V12/GetAccess/SubStationFeeder", officeMap);
		}

		/**
		 * A null result means the fetch failed. The failure dialog uses
		 * DIALOG_FORMAT_FETCH_FAILURE, so its OK also closes the screen.
		 */
		protected void onPostExecute(List<Feeder> result) {
			super.onPostExecute(result);
			try {
				// Errors while closing the progress dialog are ignored so that the result is still
				// handled.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}

			if (result != null) {
				fillFeederSelectables(result);
			} else {
				String message = getResources()
						.getString(
								R.string.dialog_text_tech_feas_get_selectables_failure);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivityNew.this, message, buttonText,
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				dialog.show();
			}
		}
	}

	/**
	 * Caches the list and builds distinct "code - name" entries for the BU picker, sorted by the
	 * four-character code prefix. A null list leaves the picker unchanged.
	 */
	public void fillBUSelectables(List<BU> accessibleBUList) {
		this.accessibleBUList = accessibleBUList;

		if (this.accessibleBUList != null) {

			buList = new ArrayList<String>();

			for (BU bu : this.accessibleBUList) {

				if (!buList.contains(getFormattedSelectable(bu.getBuCode(), bu
						.getBuName()))) {
					buList.add(getFormattedSelectable(bu.getBuCode(), bu
							.getBuName()));
				}
			}

			sortSelectables();
			buAcTextView.setThreshold(1);
			buAdapter = new ArrayAdapter<String>(
					TechFeasibilityActivityNew.this,
					R.layout.autotextview_spinner_item, buList);
			buAcTextView.setAdapter(buAdapter);
			buAdapter.setNotifyOnChange(true);
		}

	}

	/**
	 * Builds the distinct, sorted DTC entries for the chosen BU and replaces the DTC adapter. The
	 * list must be non-null; getDTCListTask calls this only with a non-null result.
	 */
	public void fillDTCSelectables(List<DTC> dtcTypeList) {
		this.dtcTypeList = dtcTypeList;
		dtcList = new ArrayList<String>();

		for (DTC d : this.dtcTypeList) {

			if (!dtcList
					.contains(getFormattedSelectable(d.getDTCCode(), d.getDTCName()))) {
				dtcList.add(getFormattedSelectable(d.getDTCCode(), d.getDTCName()));
			}
		}

		sortSelectables();
		dtcAcTextView.setThreshold(1);
		dtcAdapter = new ArrayAdapter<String>(TechFeasibilityActivityNew.this,
				R.layout.autotextview_spinner_item, dtcList);
		dtcAcTextView.setAdapter(dtcAdapter);
		dtcAdapter.setNotifyOnChange(true);

	}

	/**
	 * Fetches the BUs available to the logged-in office; doInBackground does not read the
	 * arguments passed to execute.
	 */
	private class getBUSelectablesTask extends
			AsyncTask<String, String, List<BU>> {

		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivityNew.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<BU> doInBackground(String... params) {
			Map<String, String> officeMap = new HashMap<String, String>();
			LoginUser loginUser = NewConnApplication.getLoginUser();
			if (loginUser != null) {
				if (!TextUtils.isEmpty(loginUser.getUserDetails()
						.getLocationID()))
					officeMap.put("officecode",
							loginUser.getUserDetails().getLocationID().trim());
				else
					officeMap.put("officecode", "");

				if (!TextUtils.isEmpty(loginUser.getUserDetails()
						.getOfficeType()))
					officeMap.put("officetype",
							loginUser.getUserDetails().getOfficeType().trim());
				else
					officeMap.put("officetype", "");
			}

			return HttpHandler.getBUSelectables("https://newconn-api.example/NewConn/V12/GetAccess/bu",
					officeMap);
		}

		protected void onPostExecute(List<BU> result) {
			super.onPostExecute(result);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}

			// A non-null result always replaces accessibleBUList, which GetInfoTask uses for
			// authorization. The picker is filled only for a looked-up consumer whose category id
			// is "1".
			if (result != null) {
				accessibleBUList = result;
				if (consumer != null) {
					if (consumer.getCategoryID().equalsIgnoreCase("1")) {
						fillBUSelectables(accessibleBUList);
					}
				}
			} else {
				String message = getResources()
						.getString(
								R.string.dialog_text_tech_feas_get_selectables_failure);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivityNew.this, message, buttonText,
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				dialog.show();
			}
		}
	}

	/**
	 * Fetches the DTCs for the BU code carried by the single BU argument; the BU name is not used.
	 */
	private class getDTCListTask extends
			AsyncTask<BU, String, List<DTC>> {

		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivityNew.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<DTC> doInBackground(BU... params) {
			return HttpHandler.getDTCList("https://newconn-api.example/NewConn/V12/GetDTCListBU",params[0].getBuCode());
		}

		protected void onPostExecute(List<DTC> result) {
			super.onPostExecute(result);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}

			if (result != null) {
				fillDTCSelectables(result);
			} else {
				String message = getResources()
						.getString(
								R.string.dialog_text_tech_feas_get_selectables_failure);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog dialog = new CustomDialog(
						TechFeasibilityActivityNew.this, message, buttonText,
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				dialog.show();
			}
		}
	}

	/**
	 * Dialog with no title and a transparent background, in two forms: one button
	 * (single_button_dialog) or two buttons (two_button_dialog). The format constant decides what
	 * a button does besides dismissing; the message and labels are set at construction.
	 */
	private class CustomDialog extends Dialog {

		/**
		 * Format codes compared in the button handlers. SAVE_SUCCESS and FETCH_FAILURE also close
		 * the activity from the single button. LOCATION_SERVICES_UNAVAILABLE, CUSTOM_DTC_SELECTED
		 * and DTC_SELECT_CONFIRMATION act in the two-button form. The others only dismiss.
		 */
		public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;

		public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;
		public static final int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;
		public static final int DIALOG_FORMAT_FETCH_FAILURE = 5;
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;
		public static final int DIALOG_FORMAT_CUSTOM_DTC_SELECTED = 7;
		public static final int DIALOG_FORMAT_DTC_SELECT_CONFIRMATION = 8;
		private Button okButton;
		private Button leftButton;
		private Button rightButton;
		private String buttonText;
		private String LeftButtonText;
		private String RightButtonText;
		private int format;
		private String messageText;
		private TextView dialogTextView;

		/**
		 * Uses the single-button layout, with a null message and button text, and stays
		 * cancelable.
		 */
		public CustomDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent();
		}

		/**
		 * Single-button form. It cannot be cancelled, so only the button closes it.
		 */
		public CustomDialog(Context context, String messageText,
				String buttonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = format;
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent();
		}

		private void initDialogComponent() {
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// After a successful save or a failed fetch, OK also finishes the activity;
					// every other format only dismisses.
					if (format == DIALOG_FORMAT_SAVE_SUCCESS
							|| format == DIALOG_FORMAT_FETCH_FAILURE) {
						CustomDialog.this.dismiss();
						finish();
					} else
						CustomDialog.this.dismiss();

				}
			});

			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}

		/**
		 * Two-button form that cannot be cancelled; LeftButtonText and RightButtonText label the
		 * left and right buttons.
		 */
		public CustomDialog(Context context, String messageText,
				String LeftButtonText, String RightButtonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.two_button_dialog);
			this.messageText = messageText;
			this.LeftButtonText = LeftButtonText;
			this.RightButtonText = RightButtonText;
			this.format = format;
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent2();
		}

		private void initDialogComponent2() {
			leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// No on either DTC prompt empties the DTC field, which also fires that field's
					// text watcher.
					if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						dtcAcTextView.setText("");
					} else if (format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
						dtcAcTextView.setText("");
					}
					CustomDialog.this.dismiss();
				}
			});
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only these three formats act on the right button. Location: open the system
					// location settings and finish this activity. Custom DTC: accept the typed
					// code as a new DTC. DTC confirmation: keep the picked entry.
					if (format == DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
						CustomDialog.this.dismiss();
						finish();
					} else if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						isNewDTCAdded = true;
						CustomDialog.this.dismiss();
					} else if (format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
						CustomDialog.this.dismiss();
					}

				}
			});

			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);
		}
	}

	/**
	 * Posts the form as a string map and reports the outcome. The map is built from the views and
	 * fields as they are when the task runs, so the checks in onSubmitClick must have passed for
	 * the keys it reads.
	 */
	private class SubmitNCTAsk extends
			AsyncTask<String, String, NcTechFeasibilityResponse> {

		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivityNew.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected NcTechFeasibilityResponse doInBackground(String... params) {
			Map<String, String> detailsMap = new HashMap<String, String>();
			// Application, consumer and BU come from the info views, whichever source filled them.
			detailsMap.put("appno",
					conInfoApplicationNoValueTextView.getText().toString()
							.trim());
			detailsMap.put("consumerno",
					conInfoconsumerNoValueTextView.getText().toString().trim());
			detailsMap.put("bu", conInfoBUValueTextView
					.getText().toString().trim());

			// Augmentation details and remarks are sent only on the feasible paths, matching
			// onSubmitClick; after arrears Yes, only the common keys further down are sent.
			if (isPDInPremises.equalsIgnoreCase("N")
					|| (isPDInPremises.equalsIgnoreCase("Y") && areArrearsInPremises
							.equalsIgnoreCase("N"))) {
				detailsMap.put("sysaugreq",
						isSysAugReqd);

				if (isSysAugReqd.equalsIgnoreCase("2")) {
					// The reason code is looked up from the selected spinner item through
					// getAugmentationReasonCodeMap.
					detailsMap.put("augreason", AppConfig
							.getAugmentationReasonCodeMap().get(
									augReasonSpinner.getSelectedItem()));
				} else if (isSysAugReqd.equalsIgnoreCase("1")) {
					if (isLT) {
						// LT sends the first seven characters of the DTC text and the dedication
						// code. HT or EHV sends the six-character substation prefix and the
						// three-character feeder prefix, the same widths sortSelectables parses.
						// For example, substation "123456 - Alpha" sends "123456".
						detailsMap.put("dtc",
								dtcAcTextView.getText().toString().trim()
										.substring(0, 7));
						detailsMap.put("isdedicated",
								AppConfig.getIsDedicatedCodeMap().get(
										isDediSpinner.getSelectedItem()));
					} else {
						detailsMap
								.put("substation",
										substationAcTextView
												.getText()
												.toString()
												.trim()
												.substring(
														0,
														6));
						detailsMap.put("feeder",
								feederAcTextView.getText().toString().trim()
										.substring(0, 3));
					}
					detailsMap
							.put("percentvr", percentVREditText
									.getText().toString().trim());

					if (isNewDTCAdded)
						detailsMap
								.put("isnewdtc", "Y");
					else
						detailsMap
								.put("isnewdtc", "N");
				}

				// Empty remarks are sent as the fixed text DEFAULT REMARK.
				if (TextUtils.isEmpty(remarksEditText.getText().toString()
						.trim()))
					detailsMap.put("remark",
							"DEFAULT REMARK");
				else
					detailsMap.put("remark",
							remarksEditText.getText().toString().trim());
			}

			// Coordinates are read back from their text views, which hold the last values shown by
			// updateLocations; blank views send empty strings.
			if (TextUtils.isEmpty(lattitudeValueTextView.getText().toString()
					.trim())
					|| TextUtils.isEmpty(longitudeValueTextView.getText()
							.toString().trim())) {
				detailsMap.put("latitude", "");
				detailsMap.put("longitude", "");
			} else {
				detailsMap.put("latitude",
						lattitudeValueTextView.getText().toString().trim());
				detailsMap.put("longitude",
						longitudeValueTextView.getText().toString().trim());
			}

			// The login is the username stored under preference_login.
			detailsMap.put(
					"login",
					AppConfig.getStringFromPreferences(
							TechFeasibilityActivityNew.this,
							"preference_login",
							"username"));

			if (consumer != null) {
				detailsMap.put("concategoryID",
						consumer.getCategoryID());
			} else {
				detailsMap.put("concategoryID", "");
			}

			detailsMap.put("isPD",
					isPDInPremises);
			// areArrears is sent only when an arrears answer exists. isPD is always sent, and
			// techfeasibility carries isfeasible.
			if (!TextUtils.isEmpty(areArrearsInPremises))
				detailsMap.put("areArrears",
						areArrearsInPremises);
			detailsMap.put("techfeasibility", isfeasible);

			return HttpHandler.postTechFeas("https://newconn-api.example/NewConn/V12/TechFeasibility/Save",
					detailsMap);
		}

		/**
		 * A SUCCESS status, in any letter case, marks the job as uploaded in the local database
		 * and shows a success dialog whose OK closes the screen. Otherwise the server's error
		 * message is shown when there is one, else a generic failure text. Failure dialogs only
		 * dismiss, which leaves the form in place for another attempt.
		 */
		protected void onPostExecute(NcTechFeasibilityResponse result) {
			super.onPostExecute(result);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			CustomDialog cdialog;
			if (result != null) {
				if (!TextUtils.isEmpty(result.getResponseStatus())
						&& result.getResponseStatus().equalsIgnoreCase(
								"SUCCESS")) {
					// Marks the job for applicationId, the intent extra, as uploaded with "Y".
					dbHandler.updateUploadedJobDetails(applicationId, "Y");

					String LeftButtonText = getResources().getString(
							R.string.dialog_text_tech_feas_post_success);
					String RightButtonText = getResources().getString(
							R.string.dialog_btn_ok);
					cdialog = new CustomDialog(
							TechFeasibilityActivityNew.this,
							LeftButtonText,
							RightButtonText,
							CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS);
					cdialog.show();

				} else {
					String errorMessage = result.getErrorMessage();
					if (!TextUtils.isEmpty(errorMessage)) {
						cdialog = new CustomDialog(
								TechFeasibilityActivityNew.this,
								errorMessage,
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
						cdialog.show();
					} else {
						String LeftButtonText = getResources().getString(
								R.string.dialog_text_tech_feas_post_failure);
						String RightButtonText = getResources().getString(
								R.string.dialog_btn_ok);
						cdialog = new CustomDialog(
								TechFeasibilityActivityNew.this,
								LeftButtonText,
								RightButtonText,
								CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
						cdialog.show();
					}

				}
			} else {

				String LeftButtonText = getResources().getString(
						R.string.dialog_text_tech_feas_post_failure);
				String RightButtonText = getResources().getString(
						R.string.dialog_btn_ok);
				cdialog = new CustomDialog(TechFeasibilityActivityNew.this,
						LeftButtonText, RightButtonText,
						CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
				cdialog.show();

			}
		}
	}

	/**
	 * Looks up a consumer by application number, consumer number or both. When the info is valid,
	 * the lookup inputs are replaced by the consumer info and input sections.
	 */
	private class GetInfoTask extends
			AsyncTask<String, String, applnResHTTP> {

		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityActivityNew.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected applnResHTTP doInBackground(String... params) {
			Map<String, String> detailsMap = new HashMap<String, String>();
			// A blank input is sent as a single space, so both keys are always present.
			if (TextUtils.isEmpty(applicationNoEditText.getText().toString()
					.trim())) {
				detailsMap.put("appno", " ");
			} else {
				detailsMap.put("appno", applicationNoEditText
						.getText().toString().trim());
			}
			if (TextUtils.isEmpty(consumerNoEditText.getText().toString()
					.trim())) {
				detailsMap.put("consumerno", " ");
			} else {
				detailsMap.put("consumerno", consumerNoEditText
						.getText().toString().trim());
			}

			return HttpHandler.getNCConsumerInfo("https://newconn-api.example/NewConn/V12/CheckInfo",
					detailsMap);
		}

		protected void onPostExecute(applnResHTTP result) {
			super.onPostExecute(result);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}

			// Three outcomes. Success with valid info fills the screen. Success with invalid info
			// shows an invalid-details dialog and leaves the inputs for another try. Any other
			// status, or a null result, shows a fetch-failure dialog whose OK closes the screen.
			if (result != null) {

				if (result.getResponseStatus().equalsIgnoreCase(
						"SUCCESS")) {
					if (result.getValidInfo().equalsIgnoreCase("YES")) {
						conInfoInputLayout.setVisibility(View.GONE);
						inputParamsLayout.setVisibility(View.VISIBLE);
						consumer = result.getConsumerDetail();
						isConInfoFetched = true;
						conInfoApplicationNoValueTextView.setText(result
								.getConsumerDetail().getApplicationID());
						conInfoconsumerNoValueTextView.setText(result
								.getConsumerDetail().getConsumerNumber());
						conInfoBUValueTextView.setText(result
								.getConsumerDetail().getBillingUnit());
						conInfoNameValueTextView.setText(result
								.getConsumerDetail().getConsumerName());
						conInfoAddressValueTextView.setText(result
								.getConsumerDetail().getAddress());
						conInfoEmailValueTextView.setText(result
								.getConsumerDetail().getEmailId());
						conInfoMobileValueTextView.setText(result
								.getConsumerDetail().getMobileNumber());
						conInfoCategoryValueTextView.setText(result
								.getConsumerDetail().getCategoryName()
								+ " , "
								+ result.getConsumerDetail()
										.getSubCategoryName());
						conInfoServiceTypeValueTextView.setText(result
								.getConsumerDetail().getServiceTypeName());
						conInfoStatusValueTextView.setText(result
								.getConsumerDetail().getFlowStatus());

						// submission is only allowed at the technical feasibility flow status
						if (Integer.parseInt(result.getConsumerDetail()
								.getFlowStatusID().trim()) == 4) {
							// The consumer BU shown on screen must match one of the accessible BU
							// codes, ignoring case; otherwise the input section is hidden and the
							// not-authorized note is shown. accessibleBUList must be loaded by the
							// time the lookup completes.
							for (BU bu : accessibleBUList) {
								if (bu
										.getBuCode()
										.toString()
										.equalsIgnoreCase(
												conInfoBUValueTextView.getText()
														.toString().trim())) {
									isAuthorizedForSubmit = true;
									break;
								}
							}

							if (!isAuthorizedForSubmit) {
								userinputLayout.setVisibility(View.GONE);
								notAuthorizedNoteTextView
										.setVisibility(View.VISIBLE);
							}
						} else {
							// Any other flow status hides the input section and replaces the
							// note's text with the cannot-submit message.
							userinputLayout.setVisibility(View.GONE);
							notAuthorizedNoteTextView
									.setText(R.string.tech_feas_cannot_submit_for_this_status);
							notAuthorizedNoteTextView
									.setVisibility(View.VISIBLE);
						}

						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					} else {
						String message = getResources()
								.getString(
										R.string.dialog_text_tech_feas_con_input_invalid);
						String buttonText = getResources().getString(
								R.string.dialog_btn_ok);
						CustomDialog resDialog = new CustomDialog(
								TechFeasibilityActivityNew.this, message,
								buttonText,
								CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
						resDialog.show();
					}

				} else {
					String message = getResources()
							.getString(
									R.string.dialog_text_tech_feas_error_con_info);
					String buttonText = getResources().getString(
							R.string.dialog_btn_ok);
					CustomDialog resDialog = new CustomDialog(
							TechFeasibilityActivityNew.this, message,
							buttonText, CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
					resDialog.show();
				}
			} else {
				String message = getResources().getString(
						R.string.dialog_text_tech_feas_error_con_info);
				String buttonText = getResources().getString(
						R.string.dialog_btn_ok);
				CustomDialog resDialog = new CustomDialog(
						TechFeasibilityActivityNew.this, message,
						buttonText, CustomDialog.DIALOG_FORMAT_FETCH_FAILURE);
				resDialog.show();
			}
		}
	}

}
