/*
 * Shows one installation record passed in through the launching Intent and lets an inspector
 * submit an inspection status and remark for it. onCreate sets up the action bar, inflates the
 * layout and binds every view before it reads the Intent, because the read path fills those views
 * and uses the context field for its error toasts. The verify button copies the record, the chosen
 * status and the remark into a verification log and hands it to a background task. Depending on
 * the status code, that task either pushes the inspection to the URL from the Intent and then
 * saves the log, or saves the log directly. Its result decides whether the screen closes.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.JsonCommonResponse;
import com.ralrelio.newconn.dto.NcNpDataInstallationVerificationLog;
import com.ralrelio.newconn.dto.NpConsumerInstallationDataDecrypted;
import com.ralrelio.newconn.dto.NpInstallationInspectionFailureResponse;
import com.ralrelio.newconn.dto.NpInstallationInspectionSuccessResponse;
import com.ralrelio.newconn.dto.NpInverterDetails;
import com.ralrelio.newconn.dto.NpSolarPanelDetails;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared state: installationDataDecrypted is loaded once from the Intent and read again when the
 * user submits. selectedInspectionStatus is written by the spinner listener and read by both the
 * button handler and the background task.
 */
public class NpInstallationInspectionActivity extends Activity {

	/**
	 * Prefix added to every message this class logs; every Log.e call here uses "NEWCONN" as the
	 * tag.
	 */
	private static final String TAG = "NpInstallationInspectionActivity - ";
	private TextView headerTextView, applicationReferenceNumberTextView, consumerNumberTextView, consumerNameTextView,
			mobileTextView, emailTextView, addressTextView, districtTextView, stateTextView,
			applicantCategoryTextView, connectionTypeTextView, sanctionedLoadTextView;
	private TextView totalModuleCapacityTextView, totalInverterCapacityTextView;
	private TextView spdAvailableTextView, mcbAvailableTextView, earthingAvailableTextView, laAvailableTextView;
	private TextView submissionDateTextView, vendorNameTextView;
	private ImageButton navigationDrawerButton;
	/**
	 * Assigned to this in initComponent. Toasts and the progress dialog use it, so it is null
	 * until initComponent has run.
	 */
	private Context context;
	private TextView solarPanelDetailsHeader, inverterDetailsHeader;
	private LinearLayout solarPanelDetailsLayout, inverterDetailsLayout;
	/**
	 * Set by getInstallationDataFromIntent; when it stays null the activity finishes. The submit
	 * handler reads it without a null check of its own.
	 */
	private NpConsumerInstallationDataDecrypted installationDataDecrypted;
	private EditText netMeteringDateEditText, inspectionRemarkEditText;
	/**
	 * The first entry of the status list is treated as a placeholder: selecting it leaves
	 * selectedInspectionStatus as "", which blocks submission.
	 */
	private Spinner inspectionStatusSpinner;
	private CustomSpinnerAdapter inspectionStatusSpinnerAdapter;
	private List<String> inspectionStatusList;
	/**
	 * Holds only the code part of the chosen spinner entry, or "" for the placeholder. Submission
	 * requires it non-empty, and the background task branches on its value ("1", "2" or "3").
	 */
	private String selectedInspectionStatus;
	private Button installationDetailsVerifiedDetailsButton;

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

	/**
	 * Gives a four-digit-year-first date with no time part. It is used only for the inspection
	 * date stored in the verification log; the pushed request uses a separate day-first format.
	 */
	private static final SimpleDateFormat ORACLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Taken from the Intent extras and possibly null. The log substitutes "" for null or empty
	 * values, but the push request puts them in as they are (the registration code may first be
	 * trimmed to one segment).
	 */
	private String registrationReferenceCode;
	private String applicationReferenceCode;
	/**
	 * Target of the inspection push for statuses "2" and "3". The save-log call always uses a
	 * fixed endpoint instead of this one.
	 */
	private String installationDataPushURL;
	private String applicationNumber;

	/**
	 * The order matters. actionBarSetup calls requestFeature, which Android requires before
	 * setContentView adds content. initComponent binds the views and sets context before
	 * getInstallationDataFromIntent fills them or shows a toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		actionBarSetup();
		setContentView(R.layout.activity_np_installation_inspection);
		initComponent();
		getInstallationDataFromIntent();
	}

	/**
	 * Reads the record and the reference extras from the Intent. It fills the screen on success;
	 * otherwise it toasts no_installation_data_found and finishes the activity.
	 */
	private void getInstallationDataFromIntent() {

		String installationData = getIntent().getStringExtra("installation_data");
		registrationReferenceCode = getIntent().getStringExtra("registration_reference_code");
		applicationReferenceCode = getIntent().getStringExtra("application_reference_code");
		installationDataPushURL = getIntent().getStringExtra("data_push_url");
		applicationNumber = getIntent().getStringExtra("application_number");

		Log.e("NEWCONN", TAG + " getInstallationDataFromIntent()--->" + installationData);
		// A null or empty JSON extra skips parsing and goes straight to the toast-and-finish
		// branch.
		if (!TextUtils.isEmpty(installationData)) {
			try {
				// The extra is JSON parsed into the record class with Gson. Malformed JSON throws
				// and is handled by the catch below, which also finishes the activity.
				installationDataDecrypted = new Gson().fromJson(installationData,
						NpConsumerInstallationDataDecrypted.class);
				// If parsing produces null, a parcelable extra under a second key is tried as a
				// fallback before giving up.
				if (installationDataDecrypted == null) {
					installationDataDecrypted = getIntent()
							.getParcelableExtra("installation_data_parcelable");
				}
				Log.e("NEWCONN", TAG + " NpInstallationInspectionActivity-->getInstallationDataFromIntent()-->"
						+ "installationDataDecrypted = " + installationDataDecrypted);

				// Only a non-null record reaches the UI setup. Otherwise the screen closes, since
				// the submit path needs the record.
				if (installationDataDecrypted != null) {
					setupInstallationInformation(installationDataDecrypted);
				} else {
					Toast.makeText(context, getResources().getString(R.string.no_installation_data_found), Toast.LENGTH_SHORT).show();
					this.finish();
				}

			} catch (Exception ex) {
				Toast.makeText(context, getResources().getString(R.string.no_installation_data_found), Toast.LENGTH_SHORT).show();
				Log.e("NEWCONN", TAG + " Exception ex = ", ex);
				this.finish();
			}

		} else {
			Toast.makeText(context, getResources().getString(R.string.no_installation_data_found), Toast.LENGTH_SHORT).show();
			this.finish();
		}

	}

	/**
	 * Switches the action bar to a custom header layout and hides the home icon and button. The
	 * null check covers windows that provide no action bar.
	 */
	private void actionBarSetup() {

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.header_main);
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setHomeButtonEnabled(false);
		}

	}

	private void initComponent() {

		headerTextView = (TextView) findViewById(R.id.header_text);
		// The header uses the title_activity_tech_feasibility string resource.
		headerTextView.setText(R.string.title_activity_tech_feasibility);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		// The header's drawer button is reused as a back button: it gets the back_selector image
		// and simply finishes the activity.
		navigationDrawerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
			}
		});
		// The language switch in the shared header is hidden on this screen.
		TextView languageChangeTextView = (TextView) findViewById(R.id.langauge_change);
		languageChangeTextView.setVisibility(View.GONE);

		// Must be set before the Intent is read, because the toasts in
		// getInstallationDataFromIntent use this field.
		context = this;

		applicationReferenceNumberTextView = (TextView) findViewById(R.id.application_reference_value);
		consumerNumberTextView = (TextView) findViewById(R.id.consumer_no_value);
		consumerNameTextView = (TextView) findViewById(R.id.consumer_name_value);
		mobileTextView = (TextView) findViewById(R.id.consumer_mobile_value);
		emailTextView = (TextView) findViewById(R.id.consumer_email_value);
		addressTextView = (TextView) findViewById(R.id.consumer_address_value);
		districtTextView = (TextView) findViewById(R.id.consumer_district_value);
		stateTextView = (TextView) findViewById(R.id.consumer_state_value);
		applicantCategoryTextView = (TextView) findViewById(R.id.applicant_category_value);
		connectionTypeTextView = (TextView) findViewById(R.id.connection_type_value);
		sanctionedLoadTextView = (TextView) findViewById(R.id.sanctioned_load_value);

		totalModuleCapacityTextView = (TextView) findViewById(R.id.total_module_capacity_value);
		totalInverterCapacityTextView = (TextView) findViewById(R.id.total_inverter_capacity_value);
		spdAvailableTextView = (TextView) findViewById(R.id.spd_available_value);
		mcbAvailableTextView = (TextView) findViewById(R.id.mcb_available_value);
		earthingAvailableTextView = (TextView) findViewById(R.id.earthing_available_value);
		laAvailableTextView = (TextView) findViewById(R.id.la_available_value);

		submissionDateTextView = (TextView) findViewById(R.id.submission_date_value);
		vendorNameTextView = (TextView) findViewById(R.id.vendor_name_value);

		solarPanelDetailsHeader = (TextView) findViewById(R.id.solar_panel_details_header);
		solarPanelDetailsLayout = (LinearLayout) findViewById(R.id.solar_panel_details_layout);

		inverterDetailsHeader = (TextView) findViewById(R.id.inverter_details_header);
		inverterDetailsLayout = (LinearLayout) findViewById(R.id.inverter_details_layout);

		netMeteringDateEditText = (EditText) findViewById(R.id.net_metering_date_value_edittext);
		inspectionRemarkEditText = (EditText) findViewById(R.id.inspection_remark_value_edittext);

		inspectionStatusSpinner = (Spinner) findViewById(R.id.inspection_status_spinner);
		inspectionStatusList = new ArrayList<String>();
		// Spinner entries come from the inspection_status string array, copied into a mutable list
		// so the listener can look entries up by position.
		Collections.addAll(inspectionStatusList, getResources().getStringArray(R.array.inspection_status));
		inspectionStatusSpinnerAdapter = new CustomSpinnerAdapter(this, inspectionStatusList);
		inspectionStatusSpinner.setAdapter(inspectionStatusSpinnerAdapter);
		inspectionStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int selectedIndex, long id) {

				int position = selectedIndex;
				// Position 0 is the placeholder; any other position stores the code of that entry.
				if (position != 0) {
					// Keep only the status code in front of the "-"
					selectedInspectionStatus = inspectionStatusList.get(position);
					// For example, an entry "2 - Text" becomes "2". An entry with no "-" is kept
					// whole after trimming.
					selectedInspectionStatus = selectedInspectionStatus.split("-")[0].trim();
				} else {
					selectedInspectionStatus = "";
				}
			}

			// Left empty, so selectedInspectionStatus keeps whatever the last selection set.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		installationDetailsVerifiedDetailsButton = (Button) findViewById(R.id.installation_details_verified_button);
		// Tapping the verify button runs validation and, when it passes, starts the submit task.
		installationDetailsVerifiedDetailsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onInstallationDetailsVerifiedButtonClick();
			}
		});

	}

	/**
	 * Builds a verification log from the loaded record plus the inspector's input and starts
	 * VerifyInstallationDataTask with it. Nothing is sent unless both a remark and a
	 * non-placeholder status are present.
	 */
	private void onInstallationDetailsVerifiedButtonClick() {

		// Both checks must pass. An empty remark or the placeholder status shows the
		// enter_inspection_remark_and_inspection_status toast instead.
		if (!TextUtils.isEmpty(inspectionRemarkEditText.getText())
				&& !TextUtils.isEmpty(selectedInspectionStatus)) {

			NcNpDataInstallationVerificationLog verificationLog = new NcNpDataInstallationVerificationLog();
			// Each text field is copied from the record with null or empty replaced by "", so the
			// serialized log carries "" rather than a missing value.
			verificationLog.setRegistrationReferenceNumber(
					TextUtils.isEmpty(registrationReferenceCode) ? "" : registrationReferenceCode);
			verificationLog.setApplicationReferenceNumber(
					TextUtils.isEmpty(applicationReferenceCode) ? "" : applicationReferenceCode);

			verificationLog.setConsumerName(TextUtils.isEmpty(installationDataDecrypted.getConsumerName()) ? ""
					: installationDataDecrypted.getConsumerName());
			verificationLog.setConsumerNumber(TextUtils.isEmpty(installationDataDecrypted.getConsumerNumber()) ? ""
					: installationDataDecrypted.getConsumerNumber());
			verificationLog.setApplicationNumber(TextUtils.isEmpty(applicationNumber) ? "" : applicationNumber);
			verificationLog.setSanctionedLoad(TextUtils.isEmpty(installationDataDecrypted.getSanctionedLoad()) ? ""
					: installationDataDecrypted.getSanctionedLoad());

			verificationLog
					.setInstallationAddress(TextUtils.isEmpty(installationDataDecrypted.getInstallationAddress()) ? ""
							: installationDataDecrypted.getInstallationAddress());
			verificationLog.setInstallationPin(TextUtils.isEmpty(installationDataDecrypted.getInstallationPin()) ? ""
					: installationDataDecrypted.getInstallationPin());
			verificationLog.setCapacity(TextUtils.isEmpty(installationDataDecrypted.getCapacity()) ? ""
					: installationDataDecrypted.getCapacity());
			verificationLog.setExistingCapacity(TextUtils.isEmpty(installationDataDecrypted.getExistingCapacity()) ? ""
					: installationDataDecrypted.getExistingCapacity());
			verificationLog.setTypeOfConnection(TextUtils.isEmpty(installationDataDecrypted.getTypeOfConnection()) ? ""
					: installationDataDecrypted.getTypeOfConnection());
			verificationLog
					.setApplicantCategory(TextUtils.isEmpty(installationDataDecrypted.getApplicantCategory()) ? ""
							: installationDataDecrypted.getApplicantCategory());
			verificationLog.setProposedSolarConnection(
					TextUtils.isEmpty(installationDataDecrypted.getProposedSolarConnection()) ? ""
							: installationDataDecrypted.getProposedSolarConnection());
			verificationLog
					.setResidentialCategory(TextUtils.isEmpty(installationDataDecrypted.getResidentialCategory()) ? ""
							: installationDataDecrypted.getResidentialCategory());

			// Unlike the neighbouring fields, the submission date is copied unchanged, so a null
			// there stays null in the log.
			verificationLog.setSubmissionDate(installationDataDecrypted.getSubmissionDate());

			verificationLog.setMobile(TextUtils.isEmpty(installationDataDecrypted.getMobile()) ? ""
					: installationDataDecrypted.getMobile());
			verificationLog.setEmail(TextUtils.isEmpty(installationDataDecrypted.getEmail()) ? ""
					: installationDataDecrypted.getEmail());
			verificationLog.setDiscomName(TextUtils.isEmpty(installationDataDecrypted.getDiscomName()) ? ""
					: installationDataDecrypted.getDiscomName());
			verificationLog.setState(TextUtils.isEmpty(installationDataDecrypted.getState()) ? ""
					: installationDataDecrypted.getState());
			verificationLog.setStateCode(TextUtils.isEmpty(installationDataDecrypted.getStateCode()) ? ""
					: installationDataDecrypted.getStateCode());
			verificationLog.setDistrictCode(TextUtils.isEmpty(installationDataDecrypted.getDistrictCode()) ? ""
					: installationDataDecrypted.getDistrictCode());
			// The log's installation-district field is filled from getDistrictOfInstallation; the
			// district code is a separate field set just above.
			verificationLog
					.setInstallationDistrict(TextUtils.isEmpty(installationDataDecrypted.getDistrictOfInstallation())
							? "" : installationDataDecrypted.getDistrictOfInstallation());
			verificationLog
					.setTotalModuleCapacity(TextUtils.isEmpty(installationDataDecrypted.getTotalModuleCapacity())
							? "" : installationDataDecrypted.getTotalModuleCapacity());
			verificationLog
					.setTotalInverterCapacity(TextUtils.isEmpty(installationDataDecrypted.getTotalInverterCapacity())
							? "" : installationDataDecrypted.getTotalInverterCapacity());
			verificationLog.setIsSpdAvailable(TextUtils.isEmpty(installationDataDecrypted.getIsSpdAvailable()) ? ""
					: installationDataDecrypted.getIsSpdAvailable());
			verificationLog.setIsMcbAvailable(TextUtils.isEmpty(installationDataDecrypted.getIsMcbAvailable()) ? ""
					: installationDataDecrypted.getIsMcbAvailable());
			verificationLog
					.setIsEarthingAvailable(TextUtils.isEmpty(installationDataDecrypted.getIsEarthingAvailable()) ? ""
							: installationDataDecrypted.getIsEarthingAvailable());

			// The log setter and the record getter spell this field differently, but they carry
			// the same value.
			verificationLog
					.setIsLighteningArrester(TextUtils.isEmpty(installationDataDecrypted.getIsLightningArrester()) ? ""
							: installationDataDecrypted.getIsLightningArrester());

			verificationLog.setVendorName(TextUtils.isEmpty(installationDataDecrypted.getVendorName()) ? ""
					: installationDataDecrypted.getVendorName());

			// Coordinates are always sent as the fixed string "0.00"; no location is read here.
			verificationLog.setLatitude("0.00");
			verificationLog.setLongitude("0.00");

			verificationLog.setFilePhotoPlant(TextUtils.isEmpty(installationDataDecrypted.getFilePhotoPlant()) ? ""
					: installationDataDecrypted.getFilePhotoPlant());
			verificationLog.setFileConsumerVendorAgreement(
					TextUtils.isEmpty(installationDataDecrypted.getFileConsumerVendorAgreement()) ? ""
							: installationDataDecrypted.getFileConsumerVendorAgreement());
			verificationLog.setFileDiscom(TextUtils.isEmpty(installationDataDecrypted.getDiscomFile()) ? ""
					: installationDataDecrypted.getDiscomFile());
			verificationLog.setFilePremises(TextUtils.isEmpty(installationDataDecrypted.getPremisesFile()) ? ""
					: installationDataDecrypted.getPremisesFile());

			// The log always gets a non-null list. A null or empty list on the record is replaced
			// by a new empty list, otherwise the record's own list object is passed in.
			if (installationDataDecrypted.getNpSolarPanelDetailsList() != null
					&& !installationDataDecrypted.getNpSolarPanelDetailsList().isEmpty()) {
				verificationLog.setNpSolarPanelDetailsList(installationDataDecrypted.getNpSolarPanelDetailsList());
			} else {
				List<NpSolarPanelDetails> list = new ArrayList<NpSolarPanelDetails>();
				verificationLog.setNpSolarPanelDetailsList(list);
			}

			if (installationDataDecrypted.getInverterDetailsList() != null
					&& !installationDataDecrypted.getInverterDetailsList().isEmpty()) {
				verificationLog.setNpInverterDetailsList(installationDataDecrypted.getInverterDetailsList());
			} else {
				List<NpInverterDetails> list = new ArrayList<NpInverterDetails>();
				verificationLog.setNpInverterDetailsList(list);
			}

			// Stores the trimmed code, such as "2", not the full spinner text.
			verificationLog.setNpcInspectionStatus(selectedInspectionStatus);
			Date inspectionDate = Calendar.getInstance().getTime();
			// Stamped with the current device time in the year-first format.
			verificationLog.setNpcInspectionDate(ORACLE_DATE_FORMAT.format(inspectionDate));

			verificationLog.setNpcRemark(inspectionRemarkEditText.getText().toString().trim());

			// The boolean from the "preference_login" group picks where the username comes from.
			// When it is false, the agency login group is used for both createdBy and updatedBy.
			if (AppConfig.getBooleanFromPreferences(this, "preference_login", "")) {
				verificationLog.setCreatedBy(
						AppConfig.getStringFromPreferences(this, "preference_login", "username"));
				verificationLog.setUpdatedBy(
						AppConfig.getStringFromPreferences(this, "preference_login", "username"));
			} else {
				verificationLog.setCreatedBy(
						AppConfig.getStringFromPreferences(this, "preference_login_agency", "username"));
				verificationLog.setUpdatedBy(
						AppConfig.getStringFromPreferences(this, "preference_login_agency", "username"));
			}

			// A new task is started on each tap that passes validation, because an AsyncTask
			// instance can only be executed once.
			new VerifyInstallationDataTask().execute(verificationLog);

		} else {
			Toast.makeText(context,
					getResources().getString(R.string.enter_inspection_remark_and_inspection_status), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * This method sets up all the installation details received in the Intent
	 * to the UI components.
	 */
	private void setupInstallationInformation(NpConsumerInstallationDataDecrypted consumerInstallationDataDecrypted) {

		// Every field in this method follows the same rule: show the record's value when it is
		// non-empty, otherwise show the not_available string.
		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getApplicationReferenceNumber()))
			applicationReferenceNumberTextView.setText(consumerInstallationDataDecrypted.getApplicationReferenceNumber());
		else
			applicationReferenceNumberTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getConsumerNumber()))
			consumerNumberTextView.setText(consumerInstallationDataDecrypted.getConsumerNumber());
		else
			consumerNumberTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getConsumerName()))
			consumerNameTextView.setText(consumerInstallationDataDecrypted.getConsumerName());
		else
			consumerNameTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getMobile()))
			mobileTextView.setText(consumerInstallationDataDecrypted.getMobile());
		else
			mobileTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getEmail()))
			emailTextView.setText(consumerInstallationDataDecrypted.getEmail());
		else
			emailTextView.setText(getResources().getString(R.string.not_available));

		// Only the address is checked, and the pin is appended after a comma. For example, "12
		// Main Road" with pin "400001" shows "12 Main Road, 400001".
		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getInstallationAddress()))
			addressTextView.setText(String.format("%s, %s", consumerInstallationDataDecrypted.getInstallationAddress(),
					consumerInstallationDataDecrypted.getInstallationPin()));
		else
			addressTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getDistrictOfInstallation()))
			districtTextView.setText(consumerInstallationDataDecrypted.getDistrictOfInstallation());
		else
			districtTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getState()))
			stateTextView.setText(consumerInstallationDataDecrypted.getState());
		else
			stateTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getApplicantCategory()))
			applicantCategoryTextView.setText(consumerInstallationDataDecrypted.getApplicantCategory());
		else
			applicantCategoryTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getTypeOfConnection()))
			connectionTypeTextView.setText(consumerInstallationDataDecrypted.getTypeOfConnection());
		else
			connectionTypeTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getSanctionedLoad()))
			sanctionedLoadTextView.setText(consumerInstallationDataDecrypted.getSanctionedLoad());
		else
			sanctionedLoadTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getTotalModuleCapacity()))
			totalModuleCapacityTextView.setText(consumerInstallationDataDecrypted.getTotalModuleCapacity());
		else
			totalModuleCapacityTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getTotalInverterCapacity()))
			totalInverterCapacityTextView.setText(consumerInstallationDataDecrypted.getTotalInverterCapacity());
		else
			totalInverterCapacityTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getIsSpdAvailable()))
			spdAvailableTextView.setText(consumerInstallationDataDecrypted.getIsSpdAvailable());
		else
			spdAvailableTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getIsMcbAvailable()))
			mcbAvailableTextView.setText(consumerInstallationDataDecrypted.getIsMcbAvailable());
		else
			mcbAvailableTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getIsEarthingAvailable()))
			earthingAvailableTextView.setText(consumerInstallationDataDecrypted.getIsEarthingAvailable());
		else
			earthingAvailableTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getIsLightningArrester()))
			laAvailableTextView.setText(consumerInstallationDataDecrypted.getIsLightningArrester());
		else
			laAvailableTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getSubmissionDate()))
			submissionDateTextView.setText(consumerInstallationDataDecrypted.getSubmissionDate());
		else
			submissionDateTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(consumerInstallationDataDecrypted.getVendorName()))
			vendorNameTextView.setText(consumerInstallationDataDecrypted.getVendorName());
		else
			vendorNameTextView.setText(getResources().getString(R.string.not_available));

		// For Solar Panel Details
		if (consumerInstallationDataDecrypted.getNpSolarPanelDetailsList() != null
				&& !consumerInstallationDataDecrypted.getNpSolarPanelDetailsList().isEmpty()) {
			// A non-empty panel list shows its header and container, and adds one inflated row per
			// panel in list order.
			solarPanelDetailsHeader.setVisibility(View.VISIBLE);
			solarPanelDetailsLayout.setVisibility(View.VISIBLE);

			for (NpSolarPanelDetails panelDetails : consumerInstallationDataDecrypted.getNpSolarPanelDetailsList()) {
				// Resolves to the NpSolarPanelDetails overload of initListView by the element's
				// static type.
				RelativeLayout newPanelLayout = initListView(panelDetails);
				solarPanelDetailsLayout.addView(newPanelLayout);
			}
			solarPanelDetailsLayout = (LinearLayout) findViewById(R.id.solar_panel_details_layout);
		} else {
			// A null or empty list hides both the header and the container, so no empty section is
			// shown.
			solarPanelDetailsHeader.setVisibility(View.GONE);
			solarPanelDetailsLayout.setVisibility(View.GONE);
		}

		// For Inverter Details
		if (consumerInstallationDataDecrypted.getInverterDetailsList() != null
				&& !consumerInstallationDataDecrypted.getInverterDetailsList().isEmpty()) {
			// Uses the same pattern as the panel section, with the inverter list feeding its own
			// header and container.
			inverterDetailsHeader.setVisibility(View.VISIBLE);
			inverterDetailsLayout.setVisibility(View.VISIBLE);

			for (NpInverterDetails inverterDetails : consumerInstallationDataDecrypted.getInverterDetailsList()) {
				// Resolves to the NpInverterDetails overload, which builds rows from the same item
				// layout.
				RelativeLayout newInverterLayout = initListView(inverterDetails);
				inverterDetailsLayout.addView(newInverterLayout);
			}

		} else {
			inverterDetailsHeader.setVisibility(View.GONE);
			inverterDetailsLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Inflates a list item layout, fills it with the given solar panel details
	 * and returns it for adding to a LinearLayout.
	 */
	private RelativeLayout initListView(NpSolarPanelDetails panelDetails) {

		// Inflated without a parent, so the item's root layout attributes from XML are not
		// applied. The caller attaches the row with addView.
		RelativeLayout listViewLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.np_list_item, null);
		TextView quantityTextView = (TextView) listViewLayout.findViewById(R.id.quantity_value);
		TextView capacityTextView = (TextView) listViewLayout.findViewById(R.id.capacity_value);
		TextView productManufacturerTextView = (TextView) listViewLayout.findViewById(R.id.product_manufacturer_value);
		TextView serialNumberTextView = (TextView) listViewLayout.findViewById(R.id.serial_number_value);

		// Each of the four cells shows the value, or not_available when it is null or empty.
		if (!TextUtils.isEmpty(panelDetails.getQuantity()))
			quantityTextView.setText(panelDetails.getQuantity());
		else
			quantityTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(panelDetails.getCapacity()))
			capacityTextView.setText(panelDetails.getCapacity());
		else
			capacityTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(panelDetails.getProductManufacturer()))
			productManufacturerTextView.setText(panelDetails.getProductManufacturer());
		else
			productManufacturerTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(panelDetails.getProductSerialNumber()))
			serialNumberTextView.setText(panelDetails.getProductSerialNumber());
		else
			serialNumberTextView.setText(getResources().getString(R.string.not_available));

		return listViewLayout;
	}

	/**
	 * Inflates a list item layout, fills it with the given inverter details
	 * and returns it for adding to a LinearLayout.
	 */
	private RelativeLayout initListView(NpInverterDetails inverterDetails) {

		// Uses the same np_list_item layout and cell ids as the panel overload, so panel and
		// inverter rows look identical; only the source type differs.
		RelativeLayout listViewLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.np_list_item, null);
		TextView quantityTextView = (TextView) listViewLayout.findViewById(R.id.quantity_value);
		TextView capacityTextView = (TextView) listViewLayout.findViewById(R.id.capacity_value);
		TextView productManufacturerTextView = (TextView) listViewLayout.findViewById(R.id.product_manufacturer_value);
		TextView serialNumberTextView = (TextView) listViewLayout.findViewById(R.id.serial_number_value);

		// The same placeholder rule applies to quantity, capacity, manufacturer and serial number.
		if (!TextUtils.isEmpty(inverterDetails.getQuantity()))
			quantityTextView.setText(inverterDetails.getQuantity());
		else
			quantityTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(inverterDetails.getCapacity()))
			capacityTextView.setText(inverterDetails.getCapacity());
		else
			capacityTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(inverterDetails.getProductManufacturer()))
			productManufacturerTextView.setText(inverterDetails.getProductManufacturer());
		else
			productManufacturerTextView.setText(getResources().getString(R.string.not_available));

		if (!TextUtils.isEmpty(inverterDetails.getProductSerialNumber()))
			serialNumberTextView.setText(inverterDetails.getProductSerialNumber());
		else
			serialNumberTextView.setText(getResources().getString(R.string.not_available));

		return listViewLayout;
	}

	// Async Tasks

	private class VerifyInstallationDataTask extends AsyncTask<NcNpDataInstallationVerificationLog, String, JsonCommonResponse> {

		/**
		 * Created and shown in onPreExecute and dismissed in onPostExecute, so it covers the whole
		 * network call.
		 */
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Built from the context field with the circular_loader drawable. It is shown only if
			// it is not already visible.
			dialog = MahaEmpProgressDialog.createDialog(context, R.drawable.circular_loader);
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		protected JsonCommonResponse doInBackground(NcNpDataInstallationVerificationLog... logs) {

			// Only the first log passed to execute is used;
			// onInstallationDetailsVerifiedButtonClick always passes exactly one.
			NcNpDataInstallationVerificationLog verificationLog = logs[0];
			// Statuses "2" and "3" go through the external push first. Status "1" goes straight to
			// saving the log. Any other value falls through and returns null.
			if (!TextUtils.isEmpty(selectedInspectionStatus)
					&& (selectedInspectionStatus.trim().equalsIgnoreCase("2")
					|| selectedInspectionStatus.trim().equalsIgnoreCase("3"))) {

				Map<String, String> postRequestParams = new HashMap<String, String>();

				Calendar inspectionDate = Calendar.getInstance();
				// The pushed inspection date is day-first, which differs from the year-first date
				// already stored in npcInspectionDate.
				SimpleDateFormat inspectionDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

				// When the registration code contains "/", only the trimmed second segment is
				// sent. For example, "AB/123/XY" sends "123". Codes without "/" are sent
				// unchanged, including null.
				if (!TextUtils.isEmpty(registrationReferenceCode) && registrationReferenceCode.trim().contains("/")) {
					String[] registrationNumberArray = registrationReferenceCode.trim().split("/");
					postRequestParams.put("registration_reference_code", registrationNumberArray[1].trim());
				} else {
					postRequestParams.put("registration_reference_code", registrationReferenceCode);
				}
				postRequestParams.put("application_reference_code", applicationReferenceCode);
				postRequestParams.put("inspection_status", selectedInspectionStatus);
				postRequestParams.put("inspection_date", inspectionDateFormat.format(inspectionDate.getTime()));
				// The net metering date is always sent blank; the net metering field on the screen
				// is not read.
				postRequestParams.put("net_metering_date", "");
				postRequestParams.put("remarks", inspectionRemarkEditText.getText().toString().trim());
				// The parameters go as a POST to the URL taken from the Intent.
				HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection("POST", installationDataPushURL,
						postRequestParams);

				NpInstallationInspectionSuccessResponse successResponse = null;
				NpInstallationInspectionFailureResponse failureResponse = null;

				// A non-empty error message means the request failed at the transport level. Both
				// response objects then stay null, so nothing is saved and the method returns
				// null.
				if (TextUtils.isEmpty(requestResponse.getErrorMessage())) {

					// Success is detected by a literal substring match. A body containing
					// "status":"Success" with no spaces matches, while the same pair written with
					// a space after the colon does not and is parsed as a failure instead.
					if (!TextUtils.isEmpty(requestResponse.getResponseBody())
							&& requestResponse.getResponseBody().contains("\"status\":\"Success\"")) {
						successResponse = new Gson().fromJson(requestResponse.getResponseBody(),
								NpInstallationInspectionSuccessResponse.class);
					} else if (!TextUtils.isEmpty(requestResponse.getResponseBody())) {
						failureResponse = new Gson().fromJson(requestResponse.getResponseBody(),
								NpInstallationInspectionFailureResponse.class);
					}

				}

				// These are set on the log whatever the push outcome, but the log is only saved in
				// the success branch.
				verificationLog.setNetMeteringDate("");
				verificationLog.setInspectionDate(postRequestParams.get("inspection_date"));

				// On a successful push, the remote status and status code are copied into the log.
				// The whole log is then posted as one JSON form field named "verificationLog".
				if (successResponse != null) {
					verificationLog.setStatus(successResponse.getStatus());
					verificationLog.setStatusCode(successResponse.getStatus_code());

					Map<String, String> requestParams = new HashMap<String, String>();
					requestParams.put("verificationLog", new Gson().toJson(verificationLog));
					Log.e("NEWCONN", TAG + " verificationLog = " + new Gson().toJson(verificationLog));
					HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("POST",
							"https://mobileapp.newconn.example/NewConn/V12/InstallationData/saveLog", requestParams);

					// The save call's parsed reply becomes the task result. A transport error or
					// empty body here falls through to return null.
					if (TextUtils.isEmpty(response.getErrorMessage()) && !TextUtils.isEmpty(response.getResponseBody())) {
						JsonCommonResponse commonResponse = new Gson().fromJson(response.getResponseBody(),
								JsonCommonResponse.class);
						return commonResponse;
					}

				} else if (failureResponse != null) {
					verificationLog.setStatus(failureResponse.getStatus());
					verificationLog.setStatusCode(failureResponse.getStatusCode());
					JsonCommonResponse commonResponse = new JsonCommonResponse();
					commonResponse.setResponseStatus("FAILURE");
					commonResponse.setMessage(failureResponse.getMessage().toString());
					return commonResponse;
				}

			} else if (!TextUtils.isEmpty(selectedInspectionStatus)
					&& selectedInspectionStatus.trim().equalsIgnoreCase("1")) {

				Map<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("verificationLog", new Gson().toJson(verificationLog));
				HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("POST",
						"https://mobileapp.newconn.example/NewConn/V12/InstallationData/saveLog", requestParams);
				if (TextUtils.isEmpty(response.getErrorMessage()) && !TextUtils.isEmpty(response.getResponseBody())) {
					JsonCommonResponse commonResponse = new Gson().fromJson(response.getResponseBody(),
							JsonCommonResponse.class);
					return commonResponse;
				}

			}

			// Reached for other status codes, transport errors, empty bodies and failed saves.
			// onPostExecute turns null into the server-not-responding toast.
			return null;
		}

		@Override
		protected void onPostExecute(JsonCommonResponse result) {

			super.onPostExecute(result);
			// Dismissal is wrapped so that any exception from it is swallowed and the result is
			// still handled.
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			if (result != null) {
				// Success needs an empty message together with a status of SUCCESS, ignoring case
				// and surrounding spaces. For example, status "SUCCESS" with a non-empty message
				// falls through to the generic toast.
				if (TextUtils.isEmpty(result.getMessage()) && !TextUtils.isEmpty(result.getResponseStatus())
						&& result.getResponseStatus().trim().equalsIgnoreCase("SUCCESS")) {
					Toast.makeText(context,
							getResources().getString(R.string.installation_data_verified_successfully), Toast.LENGTH_LONG)
							.show();
					// Only a confirmed save closes the screen. Every other outcome leaves it open
					// so the inspector can retry.
					finish();
				} else if (!TextUtils.isEmpty(result.getMessage()) && !TextUtils.isEmpty(result.getResponseStatus())
						&& result.getResponseStatus().trim().equalsIgnoreCase("FAILURE")) {
					Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					// Any other combination of status and message is reported as the server not
					// responding.
					Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding),
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
