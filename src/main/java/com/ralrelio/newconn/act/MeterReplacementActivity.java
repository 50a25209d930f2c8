/*
 * Runs a step-by-step meter replacement form in which each step is a layout that is shown or
 * hidden: consumer lookup, old meter details, then new meter and CT/PT details. Looking up a
 * consumer starts GetMeterReplacementConsInfoTask. If the consumer's bill unit is one the user may
 * access, the consumer layout appears and GetMeterReplacementMastersTask fills the dropdowns. The
 * old meter step checks its inputs and posts through CreateReplaceApplicationTask, and the
 * returned status decides whether to close or to show the new meter screens. The final submit
 * fills the same shared objjsonrequest and posts it through FetchNewMeterSAPUpdateInNCTask. Photos
 * go from the camera through PhotoActivity and are kept as URL-encoded Base64 strings in fields.
 */
package com.ralrelio.newconn.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.MaterialAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.CTRatioMaster;
import com.ralrelio.newconn.dto.ConnectionCTPTDetails;
import com.ralrelio.newconn.dto.ConsumerInfo;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MakeCodeMaster;
import com.ralrelio.newconn.dto.Material;
import com.ralrelio.newconn.dto.MaterialSchemeMaster;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterReplacementReasonMaster;
import com.ralrelio.newconn.dto.MeterTypeMaster;
import com.ralrelio.newconn.dto.MeterTypePhaseMaster;
import com.ralrelio.newconn.dto.NewMeterDetails;
import com.ralrelio.newconn.dto.OldMeterDetails;
import com.ralrelio.newconn.dto.PTRatioMaster;
import com.ralrelio.newconn.dto.SectionListMaster;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.httpdto.JsonResponseMeterReplacementApplicationApproveReject;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @description Meter Replacement module
 * 
 */

public class MeterReplacementActivity extends Activity implements
		View.OnClickListener {

	private static final String TAG = "MeterReplacementActivity - ";
	/**
	 * Read once in initComponent. The final submit handler compares it with two fixed codes to
	 * decide where section, division and subdivision come from.
	 */
	private String agencyCode;
	/** Header title of screen */
	private TextView headerTextView;

	/** Navigation drawer menu button */
	private ImageButton navigationDrawerButton;

	/** Get consumer information button */
	private Button getConsumerInfoButton;

	/** Consumer number editext */
	private EditText consumerNumberEditText;

	/** Textview for consumer info not found. */
	private TextView consInfoNotFoundTextView;

	/** Layout for consumer information */
	private RelativeLayout consumerInfoLayout;

	/** Decelare texitview to display consumer detail info. */
	private TextView consumerNoTextView;
	/**
	 * These consumer fields are filled by setConsumerInformation, and both submit handlers read
	 * their text back into OldMeterDetails, so the text on screen is the value that gets sent.
	 */
	private TextView consumerNameTextView;
	private TextView billingUnitTextView;
	private TextView consumerTypeTextView;
	private TextView makeCodeTextView;
	private TextView meterNumberTextView;
	private TextView tariffCodeTextView;
	private TextView consumerStatusTextView;
	private TextView billMonthTextView;

	/** Meter Sub Type Spinner */
	private Spinner meterSubTypeSpinner;

	/** Meter Phase Spinner */
	private Spinner meterPhaseSpinner;

	/** Edittext for new meter Serial number */
	private EditText newMeterSerialNumber;

	/** Edittext for Meter final reading / Assessment */
	private EditText MeterReading;

	/** Meter replacement reason Spinner */
	private Spinner MeterReplacementReason_spn;

	/** Meter replacement installtion section Spinner */
	private Spinner Section_Spn;

	/** Old meter Guarentee End Date */
	private EditText guarenteeDateDisplay;
	/**
	 * Replaced by a new dialog every time the guarantee date field is tapped, so the date range
	 * always follows the current guarantee choice.
	 */
	private DatePickerDialog objDatePicker;

	/** Old Meter Ownership value */
	private TextView oldMeterOwnership_spn;

	/** Layout for Old meter */
	private RelativeLayout OldMeterDetailsScreen;

	/** Button to create application */
	private Button Screen2_Next;

	/** Layout for SAP ad New Connection details */
	private RelativeLayout SAPMaterialSchemeScreen;

	/** Button for SAP Details */
	private Button Screen3_Next;

	/** SAP Details layout New connection Screen */
	private RelativeLayout NCParametersScreen;

	/** Button to open Old Meter Details Screen */
	private Button Screen1_Next;

	/** Spinner for Material Code */
	private Spinner MainMeterMaterialCode_spn;

	/** Spinner For Make Code */
	private Spinner MakeCode_Spn;

	/** Spinner for Material Scheme */
	private Spinner NewMeterMaterialScheme_Spn;

	/** Spinner for CT Ratio Code */
	private Spinner CTRatio_Spn;

	/** Spinner For PT Ratio Code */
	private Spinner PTRatio_Spn;

	/**
	 * Preview targets for the two captured photos. onActivityResult picks one of them from
	 * PHOTO_BUTTON_FLAG.
	 */
	private ImageView oldMeterPhotoImageView;
	private ImageView newMeterPhotoImageView;

	/**
	 * Each button is hidden once its photo comes back from PhotoActivity, so each meter gets one
	 * capture per visit to the screen.
	 */
	private Button oldMeterTakePhotoButton;
	private Button newMeterTakePhotoButton;

	/** New Meter Information */
	private TextView newMeterMtrType;
	private TextView newMeterOwnership;
	private TextView newMeterScaleFactor;
	private TextView newMeterRecievedDate;
	private TextView newMeterDigits;
	private TextView newMeterPONumber;
	private TextView newMeterCTRatio;
	private TextView newMeterPTRatio;
	private TextView newMeterLabReportNumber;
	private TextView newMeterTestingDate;
	private TextView newMeterAmperage;
	private EditText newMeterInitialReading;
	private TextView newMeterInstallationType;
	private TextView newMeterMF;

	/** New Connection Parameters */
	private Spinner newConnectionCTRatio_Spinner;
	private Spinner newConnectionPTRatio_Spinner;
	private EditText newMeterAverageConsumption;
	private EditText newMeterRemarks;
	private Button approveButton;
	private Button rejectButton;
	/**
	 * Toggled by the assessment radio group. It decides whether MeterReading is sent as the old
	 * meter's assessment or as its final reading, and sets the request's "Y"/"N" assessment flag.
	 */
	private Boolean isAssessment = false;
	/**
	 * Starts true to match the default range of the date picker. It is sent as "Y"/"N" and also
	 * picks the selectable range of the guarantee end date.
	 */
	private Boolean isMeterWithinGuarentee = true;
	/**
	 * Set by the reusability radio group and sent as "Y"/"N" in the old meter details.
	 */
	private Boolean isMeterReusable = false;
	/**
	 * Taken from the create response, then copied into objjsonrequest so the later submit carries
	 * the same application number.
	 */
	private String applicationnumber = "";
	/**
	 * Filled by the material spinner's selection listener from the code view of the chosen row.
	 * The final submit sends this value, not the spinner's item text.
	 */
	private String materialCode = "";
	/**
	 * Set from the lookup response before the masters task runs. populateSectionMasterSpinner uses
	 * it to keep only the sections of this bill unit.
	 */
	private String consumerBillUnit = "";
	private Button updateApplicationNCButton;
	/**
	 * Base64 text of the most recent photo before URL encoding, overwritten on every accepted
	 * capture.
	 */
	String imageString = null;
	private boolean agencyUser;
	private boolean photoTaken = false;
	private String OLD_PHOTO_BUTTON_FLAG = "OLD_PHOTO_BUTTON_FLAG";
	private String NEW_PHOTO_BUTTON_FLAG = "NEW_PHOTO_BUTTON_FLAG";
	/**
	 * Set by the photo button listeners before the camera starts and read after PhotoActivity
	 * returns. It must keep its value across both activity round trips so the result goes to the
	 * right meter.
	 */
	private String PHOTO_BUTTON_FLAG = ""; // used to identify source button of photo capture
	/**
	 * URL-encoded Base64 JPEG of each meter photo. The create step requires the old one to be
	 * non-blank and the final submit requires the new one.
	 */
	private String oldMeterImageStringEncoded;
	private String newMeterImageStringEncoded;
	/**
	 * Capture first returns under CAMERA_REQUEST. That result starts PhotoActivity, whose own
	 * result comes back under EDIT_REQUEST.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private static final int EDIT_REQUEST = 1999;

	/**
	 * Created once in initComponent and shared by both submit steps. The create step fills it and
	 * the create response adds the application number. The final submit then overwrites the old
	 * meter, new meter and CT/PT parts on the same object.
	 */
	JsonRequestMeterReplacement objjsonrequest;
	private String imageStringEncoded;
	/**
	 * Compared exactly, case-sensitive, with the response status in the approve and reject tasks.
	 */
	private static String HTTP_RESPONSE_SUCCESS = "SUCCESS";
	private static String HTTP_RESPONSE_FAILURE = "FAILURE";
	/**
	 * Set by setConsumerInformation. Both submit handlers read its division and subdivision, so a
	 * lookup must succeed before either step can build a request.
	 */
	private ConsumerInfo consumer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Declare action bar.
		actionBarSetup();
		// actionBarSetup runs before this line because Window.requestFeature has to be called
		// before content is added. initComponent runs after setContentView because it looks up
		// views in this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meter_replacement);

		initComponent();
	}

	/** Set action bar title */
	private void actionBarSetup() {
		// Requesting the action bar feature lets getActionBar return a bar that can show the
		// custom header_main view in place of the default title and home icon.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.header_main);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setHomeButtonEnabled(false);
		}
	}

	/**
	 * Binds every view and wires all listeners. The submit handlers built here read the shared
	 * fields at click time, not at setup time.
	 */
	private void initComponent() {

		agencyCode = NewConnApplication.getAgencyId();
		// The single request object that both submit steps fill in turn.
		objjsonrequest = new JsonRequestMeterReplacement();
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.mtr_replacement_header);

		// Display navigation drawer menu button
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
		// The drawer button is reused as a back button: it gets the back icon and routes through
		// onClick to onNavigationButtonClick, the same path as the hardware back key.
		navigationDrawerButton.setVisibility(View.VISIBLE);
		// set image resource
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		TextView langaugeChangeTextView = (TextView) findViewById(R.id.langauge_change);
		langaugeChangeTextView.setVisibility(View.GONE);

		oldMeterPhotoImageView = (ImageView) findViewById(R.id.old_meter_photo_imageview);
		oldMeterTakePhotoButton = (Button) findViewById(R.id.old_meter_take_photo_button);
		// The two photo buttons share onTakePhotoClick and differ only in the flag each sets
		// first.
		oldMeterTakePhotoButton.setOnClickListener(takeOldMeterPhotoButtonClick);

		newMeterPhotoImageView = (ImageView) findViewById(R.id.new_meter_photo_imageview);
		newMeterTakePhotoButton = (Button) findViewById(R.id.new_meter_photo_take_photo_button);
		newMeterTakePhotoButton.setOnClickListener(takeNewMeterPhotoButtonClick);

		// declare necessary components for activity
		consumerNoTextView = (TextView) findViewById(R.id.tech_feas_info_consumer_no_value_textview);
		consumerNameTextView = (TextView) findViewById(R.id.tech_feas_info_name_value_textview);
		billingUnitTextView = (TextView) findViewById(R.id.tech_feas_info_bu_value_textview);
		consumerTypeTextView = (TextView) findViewById(R.id.tech_feas_info_adress_value_textview);
		makeCodeTextView = (TextView) findViewById(R.id.tech_feas_info_email_value_textview);
		meterNumberTextView = (TextView) findViewById(R.id.tech_feas_info_mobile_value_textview);
		tariffCodeTextView = (TextView) findViewById(R.id.tech_feas_info_category_value_textview);
		consumerStatusTextView = (TextView) findViewById(R.id.tech_feas_info_service_type_value_textview);
		billMonthTextView = (TextView) findViewById(R.id.tech_feas_info_flow_status_value_textview);
		meterSubTypeSpinner = (Spinner) findViewById(R.id.meter_replacemnet_subtype_value_textview);
		meterPhaseSpinner = (Spinner) findViewById(R.id.meter_replacemnet_phase_value_spinner);
		newMeterSerialNumber = (EditText) findViewById(R.id.mtr_replacement_scr3_mtr_number_edittext);
		MeterReading = (EditText) findViewById(R.id.mtr_replacement_scr2_mtr_reading_edittext);

		// Initalize consumer number edittext of old New connection.
		consumerNumberEditText = (EditText) findViewById(R.id.tech_feas_consumer_no_value_edittext);

		// Get consumer info button click.
		getConsumerInfoButton = (Button) findViewById(R.id.get_con_info_button);
		getConsumerInfoButton.setOnClickListener(this);

		// New Meter Info TextViews
		this.newMeterMtrType = (TextView) findViewById(R.id.meter_relacement_New_Meter_Metertype_value);
		this.newMeterOwnership = (TextView) findViewById(R.id.meter_relacement_New_Meter_ownership_val);
		this.newMeterScaleFactor = (TextView) findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);
		this.newMeterRecievedDate = (TextView) findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);
		this.newMeterDigits = (TextView) findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);
		this.newMeterPONumber = (TextView) findViewById(R.id.meter_relacement_New_Meter_PONumber_value);
		this.newMeterCTRatio = (TextView) findViewById(R.id.meter_relacement_New_Meter_CTRatio_value);
		this.newMeterPTRatio = (TextView) findViewById(R.id.meter_relacement_New_Meter_PTRatio_value);
		this.newMeterLabReportNumber = (TextView) findViewById(R.id.meter_relacement_New_Meter_LabRptNo_value);
		this.newMeterTestingDate = (TextView) findViewById(R.id.meter_relacement_New_Meter_MeterTestingDate_value);
		this.newMeterAmperage = (TextView) findViewById(R.id.meter_relacement_New_Meter_MtrAmp_value);
		this.newMeterAverageConsumption = (EditText) findViewById(R.id.meter_relacement_New_Meter_AvgConsumption_value);
		this.newMeterInstallationType = (TextView) findViewById(R.id.meter_relacement_New_Meter_InstallationType_value);
		this.newMeterInitialReading = (EditText) findViewById(R.id.meter_relacement_New_Meter_InitialReading_value);
		this.newConnectionCTRatio_Spinner = (Spinner) findViewById(R.id.meter_relacement_Connection_CT_Ratio_value);
		this.newConnectionPTRatio_Spinner = (Spinner) findViewById(R.id.meter_relacement_Connection_PT_Ratio_value);
		this.newMeterMF = (TextView) findViewById(R.id.meter_relacement_Connection_MF_value);
		this.newMeterRemarks = (EditText) findViewById(R.id.meter_relacement_New_Meter_Remarks_Value);
		// Behaviour for Guarentee end date
		guarenteeDateDisplay = (EditText) findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl_grntenddate_date);
		// TYPE_NULL stops the soft keyboard from appearing, so the date can only be entered
		// through the picker below.
		guarenteeDateDisplay.setInputType(InputType.TYPE_NULL);
		guarenteeDateDisplay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The old date is cleared first. If the picker is then dismissed without a choice,
				// the field stays empty and both submit checks reject it.
				guarenteeDateDisplay.setText("");
				final Calendar cal = Calendar.getInstance(Locale.US);
				final Calendar calmin = Calendar.getInstance(Locale.US);
				final Calendar calmax = Calendar.getInstance(Locale.US);
				DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"dd-MMM-yyyy", Locale.US);
						Calendar newDate = Calendar.getInstance();
						// DatePicker months are zero-based, like Calendar's, so the values pass
						// straight through. The result is formatted as two-digit day, three-letter
						// English month and four-digit year, the same pattern used for the
						// replacement date.
						newDate.set(year, monthOfYear, dayOfMonth);
						guarenteeDateDisplay.setText(dateFormat
								.format(newDate.getTime()));
					}
				};

				// The picker opens on today's date. The range set below limits which dates can be
				// chosen.
				objDatePicker = new DatePickerDialog(
						MeterReplacementActivity.this, date,
						cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));

				// Within guarantee allows today up to 50 years ahead. Otherwise it allows 50 years
				// back up to today. The one-second margin on the current time keeps today itself
				// selectable in both cases.
				if (isMeterWithinGuarentee) {
					calmax.add(Calendar.YEAR, 50);
					objDatePicker.getDatePicker().setMaxDate(
							calmax.getTimeInMillis());
					objDatePicker.getDatePicker().setMinDate(
							System.currentTimeMillis() - 1000);
				} else {
					calmin.add(Calendar.YEAR, -50);
					objDatePicker.getDatePicker().setMinDate(
							calmin.getTimeInMillis());
					objDatePicker.getDatePicker().setMaxDate(
							System.currentTimeMillis() + 1000);
				}
				objDatePicker.show();
			}
		});

		// declare parent layout of consumer information
		consumerInfoLayout = (RelativeLayout) findViewById(R.id.tech_feas_input_params_layout);
		// hide consumber info layout
		consumerInfoLayout.setVisibility(View.GONE);
		// Declare Textview for consumer data not Found
		consInfoNotFoundTextView = (TextView) findViewById(R.id.meter_replacement_cons_data_not_found_layout);
		// hide
		consInfoNotFoundTextView.setVisibility(View.GONE);
		// Initialize Old Meter Details Screen
		OldMeterDetailsScreen = (RelativeLayout) findViewById(R.id.meter_replacement_input_params_layout_Scr2);
		// Initialize SAP Details and Entry for New Connection Screen
		SAPMaterialSchemeScreen = (RelativeLayout) findViewById(R.id.meter_replacement_input_params_layout_Scr3);
		// Initialize New Connection Parameters Entry Screen
		NCParametersScreen = (RelativeLayout) findViewById(R.id.meter_replacement_input_params_layout_Scr4);

		// Old Meter Details Screen Button
		Screen1_Next = (Button) findViewById(R.id.save_tech_feas_data_button);
		// Moves from the consumer summary to the old meter step. No check is needed because this
		// button is only reachable after a successful lookup.
		Screen1_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				consumerInfoLayout.setVisibility(View.GONE);
				OldMeterDetailsScreen.setVisibility(View.VISIBLE);
			}
		});

		// Checks the old meter step in a fixed order. The first check that fails shows its toast
		// and returns, so no request is sent.
		Screen2_Next = (Button) findViewById(R.id.Create_OR_Replace_Application_button);
		Screen2_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// validateSpinner fails only when the placeholder item is selected.
				if (!validateSpinner(MeterReplacementReason_spn)) {
					Toast.makeText(
							MeterReplacementActivity.this,
							"Please Select a valid reason for meter replacement.",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (!validateSpinner(Section_Spn)) {
					Toast.makeText(MeterReplacementActivity.this,
							"Please Select a valid section", Toast.LENGTH_LONG)
							.show();
					return;
				}
				if (MeterReading.getText().toString().isEmpty()) {
					Toast.makeText(
							MeterReplacementActivity.this,
							"Please Enter Valid Initial Reading / Asessment.",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (guarenteeDateDisplay.getText().toString().isEmpty()) {
					Toast.makeText(MeterReplacementActivity.this,
							"Please Enter Valid guarentee end date",
							Toast.LENGTH_LONG).show();
					return;
				}

				// A blank or missing old meter photo blocks the create request. The photo is
				// produced in onActivityResult.
				if (oldMeterImageStringEncoded == null
						|| oldMeterImageStringEncoded.trim().length() == 0) {

					Toast.makeText(MeterReplacementActivity.this,
							"Please Capture Old Meter Photo", Toast.LENGTH_LONG)
							.show();

					return;
				}

				// Any exception while building the request, for example no selection in the phase
				// or subtype spinner or no loaded consumer, is turned into a generic toast, and
				// the task is not started.
				try {
					objjsonrequest.setConsumerNumber(consumerNumberEditText
							.getText().toString());
					objjsonrequest.setNewMeterSerialNumber(newMeterSerialNumber
							.getText().toString());
					objjsonrequest.setNewMeterMaterialType("M");
					// The staff login name is used first. If it is empty, the agency login name is
					// used.
					String login = AppConfig.getStringFromPreferences(
							MeterReplacementActivity.this,
							"preference_login", "username");
					if (TextUtils.isEmpty(login)) {
						// agency login
						login = AppConfig.getStringFromPreferences(
								MeterReplacementActivity.this,
								"preference_login_agency",
								"username");
					}
					objjsonrequest.setCreatedBy(login);
					OldMeterDetails oldmeterdetails = new OldMeterDetails();
					oldmeterdetails.setConsumerNumber(consumerNumberEditText
							.getText().toString());
					oldmeterdetails.setConsumerName(consumerNameTextView
							.getText().toString());
					oldmeterdetails.setBillUnit(billingUnitTextView.getText()
							.toString());
					oldmeterdetails.setLtHtCode(consumerTypeTextView.getText()
							.toString());
					oldmeterdetails.setTariffCode(tariffCodeTextView.getText()
							.toString());
					oldmeterdetails.setMakeCode(makeCodeTextView.getText()
							.toString());
					oldmeterdetails.setSerialNumber(meterNumberTextView
							.getText().toString());
					// Dropdown items are built as "code-description", so splitting on "-" and
					// trimming keeps only the code. For example "12-Some text" gives "12".
					oldmeterdetails.setMeterTypePhase(meterPhaseSpinner
							.getSelectedItem().toString().split("-")[0].trim());
					oldmeterdetails
							.setMeterSubType(meterSubTypeSpinner
									.getSelectedItem().toString().split("-")[0]
									.trim());
					// The ownership view is a TextView, but its text is split the same way to keep
					// the part before the first dash.
					oldmeterdetails.setOwnership(oldMeterOwnership_spn
							.getText().toString().split("-")[0].trim());
					oldmeterdetails
							.setMeterWithInGuarantee(isMeterWithinGuarentee ? "Y"
									: "N");
					oldmeterdetails.setMeterGuaranteeEndDate(guarenteeDateDisplay
							.getText().toString());
					oldmeterdetails
							.setReplacementReason(MeterReplacementReason_spn
									.getSelectedItem().toString().split("-")[0]
									.trim());
					oldmeterdetails.setReusableMeter(isMeterReusable ? "Y"
							: "N");
					// The replacement date is always the current device date, in the same format
					// as the guarantee date.
					oldmeterdetails
							.setReplacementDate((new SimpleDateFormat(
									"dd-MMM-yyyy", Locale.US).format(Calendar
									.getInstance(Locale.US).getTime())));

					// The single reading field goes to exactly one of two request fields, chosen
					// by the assessment radio choice.
					if (isAssessment) {
						oldmeterdetails.setAssessmentRequired("Y");
						oldmeterdetails.setOldMeterNonTodAssessment(MeterReading
								.getText().toString());
					} else {
						oldmeterdetails.setAssessmentRequired("N");
						oldmeterdetails.setOldMeterNonTodReading(MeterReading
								.getText().toString());
					}
					oldmeterdetails.setInstallationType("11");
					// Division and subdivision come from the looked-up consumer, not from the
					// screen.
					oldmeterdetails.setDivision(consumer.getDivision());
					oldmeterdetails.setSubDivision(consumer.getSubDivision());
					oldmeterdetails
							.setSection(Section_Spn.getSelectedItem()
									.toString().split("-")[0].trim());
					// At creation the new meter and CT/PT parts are empty objects. They are filled
					// only by the final submit.
					objjsonrequest.setOldMeterDetails(oldmeterdetails);
					NewMeterDetails newMeterDetails = new NewMeterDetails();
					objjsonrequest.setNewMeterDetails(newMeterDetails);
					ConnectionCTPTDetails ctPTDetails = new ConnectionCTPTDetails();
					objjsonrequest.setConnectionCTPTDetails(ctPTDetails);
					objjsonrequest
							.setOldMeterPhoto(oldMeterImageStringEncoded);
					// The task posts the request. Its onPostExecute decides whether the activity
					// closes or shows the new meter screens.
					CreateReplaceApplicationTask createTask = new CreateReplaceApplicationTask();
					createTask.setObjjsonRequest(objjsonrequest);
					createTask.execute();
				} catch (Exception e) {
					Toast.makeText(MeterReplacementActivity.this,
							"Please Enter Valid Data", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		Screen3_Next = (Button) findViewById(R.id.SAP_Details_button);
		Screen3_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// CTRatio_Spn and newConnectionCTRatio_Spinner come from the same view ID, and so do the
		// PT pair, so each pair refers to one spinner.
		this.MeterReplacementReason_spn = (Spinner) findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reason_spn);
		this.Section_Spn = (Spinner) findViewById(R.id.mtr_replacement_scr2_mtr_installtion_section_spn);
		this.MainMeterMaterialCode_spn = (Spinner) findViewById(R.id.mtr_replacement_scr3_mainmeter_materialCode_spn);
		this.MakeCode_Spn = (Spinner) findViewById(R.id.mtr_replacement_scr3_mainmeter_makecode_spn);
		this.NewMeterMaterialScheme_Spn = (Spinner) findViewById(R.id.mtr_replacement_scr3_newmeter_materialscheme_spn);
		this.CTRatio_Spn = (Spinner) findViewById(R.id.meter_relacement_Connection_CT_Ratio_value);
		this.PTRatio_Spn = (Spinner) findViewById(R.id.meter_relacement_Connection_PT_Ratio_value);
		this.oldMeterOwnership_spn = (TextView) findViewById(R.id.meter_relacement_old_Meter_ownership_spn);

		// Yes means an assessment. The reading label switches to match, and isAssessment decides
		// which request field receives the value.
		RadioGroup mtr_replancement_scr2_mtr_replacement_assessment_rg = (RadioGroup) findViewById(R.id.mtr_replacement_scr2_mtr_replacement_assessment_rg);
		mtr_replancement_scr2_mtr_replacement_assessment_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					/** Handels user click on radio button */
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Handel assessment radio group click.
						RadioButton Is_Meter_Reusable_rbYes = (RadioButton) findViewById(R.id.mtr_replacement_scr2_mtr_replacement_assessment_rbYES);

						if (Is_Meter_Reusable_rbYes.isChecked()) {
							isAssessment = true;
							TextView mtr_reading_lbl = (TextView) findViewById(R.id.mtr_replacement_scr2_mtr_reading_lbl);
							mtr_reading_lbl.setText(R.string.Assessment_Reading);
						} else {
							isAssessment = false;
							TextView mtr_reading_lbl = (TextView) findViewById(R.id.mtr_replacement_scr2_mtr_reading_lbl);
							mtr_reading_lbl.setText(R.string.Final_Reading);
						}
					}
				});

		// Only the flag changes here. A date already entered stays until the field is tapped
		// again, and that tap clears it and applies the new range.
		RadioGroup mtr_guarentee_rl_grntdate_rg = (RadioGroup) findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl_rg_guarentee);
		mtr_guarentee_rl_grntdate_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					/** Handels user click on radio button */
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Handel meter guarentee radio group click.
						RadioButton Is_Meter_Reusable_rbYes = (RadioButton) findViewById(R.id.rg_guarentee_Yes);

						if (Is_Meter_Reusable_rbYes.isChecked()) {
							isMeterWithinGuarentee = true;
						} else {
							isMeterWithinGuarentee = false;
						}
					}
				});

		RadioGroup mtr_replancement_scr2_mtr_replacement_reusability_rg = (RadioGroup) findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reusability_rg);
		mtr_replancement_scr2_mtr_replacement_reusability_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					/** Handels user click on radio button */
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Handel Replancement reason reusability radio group
						// click.
						RadioButton Is_Meter_Reusable_rbYes = (RadioButton) findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbYES);

						if (Is_Meter_Reusable_rbYes.isChecked()) {
							isMeterReusable = true;
						} else {
							isMeterReusable = false;
						}
					}
				});

		this.approveButton = (Button) findViewById(R.id.New_Meter_Approve_Appl_button);
		this.rejectButton = (Button) findViewById(R.id.New_Meter_Reject_Appl_button);
		// Approve and reject are hidden on this screen. The update button is the final action.
		this.approveButton.setVisibility(View.GONE);
		this.rejectButton.setVisibility(View.GONE);
		this.updateApplicationNCButton = (Button) findViewById(R.id.New_Meter_Update_Appl_button);
		// Final submit. It runs a longer ordered set of checks than the create step, including the
		// new meter, CT/PT, consumption, remarks, initial reading and photo, then rebuilds the old
		// meter details and fills the new meter and CT/PT parts of the shared request.
		this.updateApplicationNCButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (!validateSpinner(MeterReplacementReason_spn)) {
							Toast.makeText(
									MeterReplacementActivity.this,
									"Please Select a valid reason for meter replacement.",
									Toast.LENGTH_LONG).show();
							return;
						}

						if (!validateSpinner(MakeCode_Spn)) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Select a valid make code",
									Toast.LENGTH_LONG).show();
							return;
						}
						if (!validateSpinner(Section_Spn)) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Select a valid section",
									Toast.LENGTH_LONG).show();
							return;
						}

						if (!validateSpinner(MainMeterMaterialCode_spn)) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Select a valid material code",
									Toast.LENGTH_LONG).show();
							return;
						}

						if (!validateSpinner(NewMeterMaterialScheme_Spn)) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Select a valid material Scheme",
									Toast.LENGTH_LONG).show();
							return;
						}

						if (MeterReading.getText().toString().isEmpty()) {
							Toast.makeText(
									MeterReplacementActivity.this,
									"Please Enter Valid Initial Reading / Asessment.",
									Toast.LENGTH_LONG).show();
							return;
						}
						if (newMeterSerialNumber.getText().toString().isEmpty()) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Enter Valid New Meter number",
									Toast.LENGTH_LONG).show();
							return;
						}
						if (guarenteeDateDisplay.getText().toString().isEmpty()) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Enter Valid guarentee end date",
									Toast.LENGTH_LONG).show();
							return;
						}

						if (!validateSpinner(newConnectionCTRatio_Spinner)) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Select a valid CT Ratio",
									Toast.LENGTH_LONG).show();
							return;
						}

						if (!validateSpinner(newConnectionPTRatio_Spinner)) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Select a valid PT Ratio",
									Toast.LENGTH_LONG).show();
							return;
						}
						if (newMeterAverageConsumption.getText().toString()
								.isEmpty()) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please enter a valid average consumption",
									Toast.LENGTH_LONG).show();
							return;
						}
						if (newMeterRemarks.getText().toString().isEmpty()) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please enter a valid Remarks",
									Toast.LENGTH_LONG).show();
							return;
						}
						if (newMeterInitialReading.getText().toString()
								.isEmpty()) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please enter a valid initial Reading",
									Toast.LENGTH_LONG).show();
							return;
						}

						if (newMeterImageStringEncoded == null
								|| newMeterImageStringEncoded.trim().length() == 0) {

							Toast.makeText(MeterReplacementActivity.this,
									"Please Capture New Meter Photo",
									Toast.LENGTH_LONG).show();

							return;
						}

						try {
							objjsonrequest.setConsumerNumber(consumerNumberEditText
									.getText().toString());
							String[] maticgroup_value = MainMeterMaterialCode_spn
									.getSelectedItem().toString().split("-")[0]
									.trim().split(",");

							// The material code sent here comes from the materialCode field, which
							// the spinner listener fills from the selected row's code view.
							objjsonrequest.setNewMeterMaterialCode(materialCode);
							objjsonrequest
									.setNewMeterMakeCode(MakeCode_Spn
											.getSelectedItem().toString()
											.split("-")[0].trim());
							objjsonrequest
									.setNewMetermaterialScheme(NewMeterMaterialScheme_Spn
											.getSelectedItem().toString()
											.split("-")[0].trim());
							objjsonrequest
									.setNewMeterSerialNumber(newMeterSerialNumber
											.getText().toString());
							objjsonrequest.setNewMeterMaterialType("M");
							String login = AppConfig.getStringFromPreferences(
									MeterReplacementActivity.this,
									"preference_login",
									"username");
							if (TextUtils.isEmpty(login)) {
								// agency login
								login = AppConfig.getStringFromPreferences(
										MeterReplacementActivity.this,
										"preference_login_agency",
										"username");
							}
							objjsonrequest.setCreatedBy(login);
							OldMeterDetails oldmeterdetails = new OldMeterDetails();
							oldmeterdetails
									.setConsumerNumber(consumerNumberEditText
											.getText().toString());
							oldmeterdetails
									.setConsumerName(consumerNameTextView
											.getText().toString());
							oldmeterdetails.setBillUnit(billingUnitTextView
									.getText().toString());
							oldmeterdetails
									.setLtHtCode(consumerTypeTextView.getText()
											.toString());
							oldmeterdetails
									.setTariffCode(tariffCodeTextView.getText()
											.toString());
							oldmeterdetails.setMakeCode(makeCodeTextView
									.getText().toString());
							oldmeterdetails.setSerialNumber(meterNumberTextView
									.getText().toString());
							oldmeterdetails
									.setMeterTypePhase(meterPhaseSpinner
											.getSelectedItem().toString()
											.split("-")[0].trim());
							oldmeterdetails.setMeterSubType(meterSubTypeSpinner
									.getSelectedItem().toString().split("-")[0]
									.trim());
							oldmeterdetails.setOwnership(oldMeterOwnership_spn
									.getText().toString().split("-")[0].trim());
							oldmeterdetails
									.setMeterWithInGuarantee(isMeterWithinGuarentee ? "Y"
											: "N");
							oldmeterdetails
									.setMeterGuaranteeEndDate(guarenteeDateDisplay
											.getText().toString());
							oldmeterdetails
									.setReplacementReason(MeterReplacementReason_spn
											.getSelectedItem().toString()
											.split("-")[0].trim());
							oldmeterdetails.setReusableMeter(isMeterReusable ? "Y"
									: "N");
							oldmeterdetails
									.setReplacementDate((new SimpleDateFormat(
											"dd-MMM-yyyy", Locale.US)
											.format(Calendar.getInstance(
													Locale.US).getTime())));

							if (isAssessment) {
								oldmeterdetails.setAssessmentRequired("Y");
								oldmeterdetails
										.setOldMeterNonTodAssessment(MeterReading
												.getText().toString());
							} else {
								oldmeterdetails.setAssessmentRequired("N");
								oldmeterdetails
										.setOldMeterNonTodReading(MeterReading
												.getText().toString());
							}
							oldmeterdetails.setInstallationType("11");
							oldmeterdetails.setDivision(consumer.getDivision());
							oldmeterdetails.setSubDivision(consumer
									.getSubDivision());

							// For either of the two listed agency codes, section, division and
							// subdivision are all set to "H" followed by the consumer's division,
							// for example division "D1" gives "HD1". Otherwise the section comes
							// from the spinner and the division values stay as set above.
							if (agencyCode != null
									&& (agencyCode.trim().equalsIgnoreCase(
											"2052") || agencyCode.trim()
											.equalsIgnoreCase("2133"))) {
								oldmeterdetails.setSection("H"
										+ consumer.getDivision());
								oldmeterdetails.setDivision("H"
										+ consumer.getDivision());
								oldmeterdetails.setSubDivision("H"
										+ consumer.getDivision());
							} else {
								oldmeterdetails.setSection(Section_Spn
										.getSelectedItem().toString()
										.split("-")[0].trim());
							}
							objjsonrequest.setOldMeterDetails(oldmeterdetails);
							// A fresh NewMeterDetails replaces any earlier one. The lines below
							// fill the object returned by getNewMeterDetails, which is the one the
							// request now holds.
							NewMeterDetails newMeterDetails = new NewMeterDetails();
							objjsonrequest.setNewMeterDetails(newMeterDetails);
							ConnectionCTPTDetails ctPTDetails = new ConnectionCTPTDetails();
							// Each ratio is sent as its id, the part before the first dash of the
							// "id-code" item built by the populate methods.
							ctPTDetails.setCtRatio(newConnectionCTRatio_Spinner
									.getSelectedItem().toString().split("-")[0]
									.trim());
							ctPTDetails.setPtRatio(newConnectionPTRatio_Spinner
									.getSelectedItem().toString().split("-")[0]
									.trim());
							ctPTDetails
									.setMultiplicationFactor(newMeterMF
											.getText().toString());
							ctPTDetails.setRemark(newMeterRemarks.getText()
									.toString());
							newMeterDetails = objjsonrequest
									.getNewMeterDetails();
							newMeterDetails
									.setInitialReading(newMeterInitialReading
											.getText().toString());
							newMeterDetails
									.setAverageConsumption(newMeterAverageConsumption
											.getText().toString());
							newMeterDetails.setInstallationType("11");
							objjsonrequest.setConnectionCTPTDetails(ctPTDetails);
							objjsonrequest
									.setNewMeterPhoto(newMeterImageStringEncoded);
						} catch (Exception e) {
							Toast.makeText(MeterReplacementActivity.this,
									"Please Enter Valid Data",
									Toast.LENGTH_LONG).show();
							return;
						}
						FetchNewMeterSAPUpdateInNCTask task = new FetchNewMeterSAPUpdateInNCTask();
						task.setObjjsonRequest(objjsonrequest);
						task.execute();

					}
				});
	}

	/**
	 * Starts the camera with an output file URI from FileProvider. The authority is built from the
	 * package name plus a fixed suffix and must match the provider declared for the app. Every
	 * capture writes to the same temp.jpg in the app's external files directory.
	 */
	private void onTakePhotoClick() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// create directory if not already created
		createHidenDir();
		// retrive / create temp file
		File photo = new File(getExternalFilesDir(null), "temp.jpg");
		Uri photoUri = FileProvider.getUriForFile(MeterReplacementActivity.this,
				getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider", photo);

		// Write permission is granted through the intent flag and also to every activity that can
		// handle the capture intent, so whichever camera app runs can write to the URI.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		List<ResolveInfo> resInfoList = MeterReplacementActivity.this.getPackageManager().queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;
			MeterReplacementActivity.this.grantUriPermission(packageName, photoUri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		startActivityForResult(intent, CAMERA_REQUEST);
	}

	/**
	 * Called before each capture so the directory that holds temp.jpg exists. mkdir does nothing
	 * if it is already there.
	 */
	private void createHidenDir() {
		File dir = getExternalFilesDir(null);
		dir.mkdir();
		File nomedia = new File(dir, ".nomedia");
	}

	/**
	 * The flag is set before the camera starts, so the later result knows which meter the photo
	 * belongs to.
	 */
	View.OnClickListener takeOldMeterPhotoButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PHOTO_BUTTON_FLAG = OLD_PHOTO_BUTTON_FLAG;
			onTakePhotoClick();
		}
	};
	View.OnClickListener takeNewMeterPhotoButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PHOTO_BUTTON_FLAG = NEW_PHOTO_BUTTON_FLAG;
			onTakePhotoClick();
		}
	};

	/**
	 * Handles a two-stage flow. A successful capture starts PhotoActivity, and only
	 * PhotoActivity's OK result leads to decoding, storing and encoding the photo. Cancelled
	 * results at either stage change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {

			// hide photo button
			if (PHOTO_BUTTON_FLAG.equals(OLD_PHOTO_BUTTON_FLAG)) {
				// The button for the meter just photographed is hidden, so that meter's photo
				// cannot be taken again.
				oldMeterTakePhotoButton.setVisibility(View.GONE);
			} else {
				newMeterTakePhotoButton.setVisibility(View.GONE);
			}

			// locate the captured temp file
			File photo = getExternalFilesDir(null);
			File[] files = photo.listFiles();
			for (File f : files) {

				String imgName = f.getName();

				if (imgName.equals("temp.jpg")) {
					photo = f;
					break;
				}
			}

			try {

				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 halves each side of the upload bitmap. A 4000x3000 capture
				// decodes to 2000x1500, a quarter of the pixels.
				options.inSampleSize = 2;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
				// The preview is decoded separately, reduced by a power of two so it still covers
				// the screen size.
				Bitmap displayBitmap = decodeSampledBitmapFromFile(photo.getAbsolutePath(),
						AppConfig.getDisplaySize(MeterReplacementActivity.this).x,
						AppConfig.getDisplaySize(MeterReplacementActivity.this).y);

				// temp.jpg is copied to a name with a millisecond timestamp, then deleted, so the
				// next capture starts with no old temp file. The timestamped copy stays in the
				// directory.
				File renamedFile = new File(this.getExternalFilesDir(null),
						"FDR_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
				// copy to renamed file
				InputStream is = new FileInputStream(photo);
				OutputStream os = new FileOutputStream(renamedFile);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
				is.close();
				os.close();
				photo.delete();

				if (PHOTO_BUTTON_FLAG.equals(OLD_PHOTO_BUTTON_FLAG)) {
					oldMeterPhotoImageView.setImageBitmap(displayBitmap);
				} else {
					newMeterPhotoImageView.setImageBitmap(displayBitmap);
				}

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// The image is JPEG at quality 50, then Base64, then URL-encoded as UTF-8, so
				// Base64 characters such as "+", "/" and "=" become percent escapes ("+" becomes
				// "%2B").
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
				byte[] byteArray = byteArrayOutputStream.toByteArray();
				imageString = new BASE64Encoder().encode(byteArray);

				imageStringEncoded = URLEncoder.encode(imageString, "UTF-8");

				if (PHOTO_BUTTON_FLAG.equals(NEW_PHOTO_BUTTON_FLAG)) {
					photoTaken = true;
				}

				// The encoded string goes to the field checked by the matching submit step. Any
				// flag value other than the old one counts as the new meter.
				if (PHOTO_BUTTON_FLAG.equals(OLD_PHOTO_BUTTON_FLAG)) {
					oldMeterImageStringEncoded = imageStringEncoded;
				} else {
					newMeterImageStringEncoded = imageStringEncoded;
				}

			} catch (OutOfMemoryError ex) {
				// Decoding a full-size camera image can run out of memory. This and the generic
				// catch below leave the stored photo strings as they were.
				Toast.makeText(MeterReplacementActivity.this, "Application on low memory.Please restart the app.",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(MeterReplacementActivity.this, "Unexpected error occured.Please restart the app.",
						Toast.LENGTH_LONG).show();
			}

		} else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

			// The capture has written temp.jpg, and PhotoActivity handles the next stage. Its
			// result comes back under EDIT_REQUEST.
			Intent intent = new Intent(MeterReplacementActivity.this, PhotoActivity.class);
			startActivityForResult(intent, EDIT_REQUEST);

		}
	}

	/**
	 * Decodes in two passes: the first reads only the image size, and the second decodes with a
	 * sample size from calculateInSampleSize, so a full-size bitmap is never held just to shrink
	 * it.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bm = BitmapFactory.decodeFile(path, options);

		return bm;
	}

	/**
	 * Returns the largest power of two for which half the image still exceeds the request on both
	 * sides. For a 4000 wide by 3000 high image and a 720 by 1280 request, the halves are 2000 and
	 * 1500, the loop doubles once to 2 and stops at 1500/2 = 750. The result of 2 decodes
	 * 2000x1500, which still covers the request. An image already within the request returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Fails only when the selected item equals the placeholder text that the populate methods put
	 * at index 0. A null spinner or an empty selection passes.
	 */
	private boolean validateSpinner(Spinner spinner) {

		if (spinner != null && spinner.getSelectedItem() != null) {
			if (spinner.getSelectedItem().equals("== Select ==")) {
				return false;

			} else {
				return true;

			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {

		// Back goes through the same one-step-back logic as the header button, so it closes the
		// activity only from the lookup step.
		onNavigationButtonClick();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onClick(View view) {

		// Only the header back button and the lookup button use the activity as their listener.
		// All other buttons have their own anonymous listeners.
		switch (view.getId()) {
		case R.id.ic_navigation_drawer_menu_button:

			onNavigationButtonClick();
			break;
		case R.id.get_con_info_button:

			onGetConsumerInfoClick();
			break;
		}
	}

	/**
	 * Starts the lookup only when the consumer number is not empty. The text is converted to a
	 * String by concatenating it with "".
	 */
	private void onGetConsumerInfoClick() {

		// Consumer number should not be empty
		if (!TextUtils.isEmpty(consumerNumberEditText.getText())) {

			GetMeterReplacementConsInfoTask task = new GetMeterReplacementConsInfoTask();
			task.setConsumerNumber(consumerNumberEditText.getText() + "");
			task.execute("");
		} else {

			Toast.makeText(this, getResources().getString(R.string.toast_enter_consumer_number), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A visible lookup button means the first step is showing, so the activity closes. Otherwise
	 * each branch hides the current step and shows the one before it. Going back from the consumer
	 * summary enables the number field again for a new lookup.
	 */
	private void onNavigationButtonClick() {

		if (getConsumerInfoButton.getVisibility() == View.VISIBLE) {
			finish();
			return;
		}

		if (consumerInfoLayout.getVisibility() == View.VISIBLE) {
			consumerNumberEditText.setEnabled(true);
			getConsumerInfoButton.setVisibility(View.VISIBLE);
			consumerInfoLayout.setVisibility(View.GONE);
		} else if (OldMeterDetailsScreen.getVisibility() == View.VISIBLE) {
			OldMeterDetailsScreen.setVisibility(View.GONE);
			consumerInfoLayout.setVisibility(View.VISIBLE);
		} else if (SAPMaterialSchemeScreen.getVisibility() == View.VISIBLE) {
			SAPMaterialSchemeScreen.setVisibility(View.GONE);
			NCParametersScreen.setVisibility(View.GONE);
			OldMeterDetailsScreen.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps the consumer for the submit handlers and copies its fields into the summary views. The
	 * caller reaches this only after checking that consumer info is present.
	 */
	private void setConsumerInformation(MeterReplacementConsInfo consumerInfo) {

		consumer = consumerInfo.getConsumerInfo();
		if (consumer != null) {
			this.consumerNoTextView.setText(consumer.getConsumerNumber());
			this.consumerNameTextView.setText(consumer.getConsumerName());
			this.billingUnitTextView.setText(consumer.getBillUnit());
			this.consumerTypeTextView.setText(consumer.getConsumerType());
			this.makeCodeTextView.setText(consumer.getMakeCode());
			this.meterNumberTextView.setText(consumer.getMeterNumber());
			this.tariffCodeTextView.setText(consumer.getTariffCode());
			this.consumerStatusTextView.setText(consumer.getConsumerStatus());
			this.billMonthTextView.setText(consumer.getBillMonth());
		}
	}

	/**
	 * Fetches the consumer and its bill unit for the typed number, checks access to that bill
	 * unit, and decides which step or message to show.
	 */
	private class GetMeterReplacementConsInfoTask extends
			AsyncTask<String, String, MeterReplacementConsInfo> {

		private MahaEmpProgressDialog dialog;
		private String consumerNumber;

		public String getConsumerNumber() {

			return consumerNumber;
		}

		public void setConsumerNumber(String consumerNumber) {

			this.consumerNumber = consumerNumber;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Load dialog
			dialog = MahaEmpProgressDialog.createDialog(
					MeterReplacementActivity.this, R.drawable.circular_loader);
			// show dialog
			dialog.show();
		}

		@Override
		protected MeterReplacementConsInfo doInBackground(String... params) {

			Map<String, String> requestParams = new HashMap<String, String>();
			// The consumer number is sent under the key "consumer". The parameters passed to
			// execute are not used.
			requestParams.put("consumer", getConsumerNumber());

			return HttpHandler.getMeterReplacementConsInfo(
					"https://api.utility.example/NewConn/V12/MeterReplacement/GetInfo", requestParams);
		}

		@Override
		protected void onPostExecute(MeterReplacementConsInfo result) {

			super.onPostExecute(result);
			// Dismiss dialog
			try {
				// Dismissing can throw if the window is gone. The error is ignored so the result
				// is still handled.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			// A null result, for example from a failed request, dismisses the dialog and leaves
			// the screen unchanged.
			if (result != null) {

				// consumer exists

				if (result.getConsumerExists() != null
						&& result.getConsumerExists().equalsIgnoreCase("YES")) {
					// Access means the consumer's bill unit matches one of the user's accessible
					// bill units after trimming and ignoring case, so " ab12" matches "AB12". With
					// no bill unit or no accessible list, access is denied.
					boolean isAuthorised = false;
					if (result.getConsumerInfo() != null
							&& result.getConsumerInfo().getBillUnit() != null) {
						// Stored before the access check ends, so the section filter in the
						// masters task uses this consumer's bill unit.
						consumerBillUnit = result.getConsumerInfo().getBillUnit();
						List<BU> buList = NewConnApplication
								.getAccessibleBUs();
						if (buList != null) {
							for (BU ob : buList) {
								if (ob != null && ob.getBuCode() != null
										&& ob.getBuCode()
												.trim()
												.equalsIgnoreCase(
														result.getConsumerInfo()
																.getBillUnit()
																.trim())) {
									isAuthorised = true;
								}
							}
						}
					}
					// check if user has access to the consumer's billing unit

					if (isAuthorised) {
						consInfoNotFoundTextView.setVisibility(View.GONE);

						// Show consumer information
						consumerInfoLayout.setVisibility(View.VISIBLE);
						consumerNumberEditText.setEnabled(false);
						getConsumerInfoButton.setVisibility(View.GONE);
						setConsumerInformation(result);
						// Master data is loaded only after an authorized lookup, because the
						// section filter needs consumerBillUnit.
						new GetMeterReplacementMastersTask().execute();
					} else {

						// The message names the returned consumer number, or the typed one when
						// the response has no consumer info.
						consInfoNotFoundTextView
								.setText("You are not authorized for meter replacement of "
										+ (result.getConsumerInfo() != null
												? result.getConsumerInfo().getConsumerNumber()
												: getConsumerNumber()));
						consInfoNotFoundTextView.setVisibility(View.VISIBLE);
						consumerInfoLayout.setVisibility(View.GONE);
					}
				} else {
					// consumer not found, display message
					consInfoNotFoundTextView.setText("Consumer Not Found");
					consInfoNotFoundTextView.setVisibility(View.VISIBLE);
					consumerInfoLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Sends the shared request as Gson JSON under "request" to the update endpoint. If a result
	 * comes back, a non-cancelable dialog reports whether it was saved, and its OK button closes
	 * the activity.
	 */
	private class UpdateMeterInNCTask extends
			AsyncTask<String, String, JsonRequestMeterReplacement> {

		private MahaEmpProgressDialog dialog;
		private JsonRequestMeterReplacement objjsonRequest;

		public JsonRequestMeterReplacement getObjjsonRequest() {

			return objjsonRequest;
		}

		public void setObjjsonRequest(JsonRequestMeterReplacement objjsonRequest) {

			this.objjsonRequest = objjsonRequest;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Load dialog
			dialog = MahaEmpProgressDialog.createDialog(
					MeterReplacementActivity.this, R.drawable.circular_loader);
			// show dialog
			dialog.show();
		}

		@Override
		protected JsonRequestMeterReplacement doInBackground(String... params) {

			Map<String, String> requestParams = new HashMap<String, String>();
			Gson gson = new Gson();
			String requestjson = gson.toJson(this.objjsonRequest);
			requestParams.put("request", requestjson);
			Log.d("New Update Req", requestjson);
			return HttpHandler.postApplicationDetails(
					"https://api.utility.example/NewConn/V12/MeterReplacement/UpdateApplication", requestParams);
		}

		@Override
		protected void onPostExecute(JsonRequestMeterReplacement result) {

			super.onPostExecute(result);
			// Dismiss dialog
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			if (result != null) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MeterReplacementActivity.this);
				builder.setTitle("Status");
				if (result.isRecordSaved()) {
					builder.setMessage("Record Saved Successfully. \nApplication Number: "
							+ result.getApplicationNumber());
				} else {
					builder.setMessage("Record Not Saved.");
				}
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

						MeterReplacementActivity.this.finish();
					}
				});
				builder.show();
			}
		}
	}

	/**
	 * Expects execute arguments in the order application id, remark, login. SUCCESS and FAILURE
	 * each show a toast and close, a null result closes with a server message, and any other
	 * status leaves the screen open.
	 */
	private class RejectMeterReplacementApplicationTask
			extends
			AsyncTask<String, String, JsonResponseMeterReplacementApplicationApproveReject> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Load dialog
			dialog = MahaEmpProgressDialog.createDialog(
					MeterReplacementActivity.this, R.drawable.circular_loader);
			// show dialog
			dialog.show();
		}

		@Override
		protected JsonResponseMeterReplacementApplicationApproveReject doInBackground(
				String... params) {

			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("applicationId", params[0]);
			requestParams.put("remark", params[1]);
			requestParams.put("login", params[2]);

			return HttpHandler
					.meterReplacementApproveRejectHttpHandler(
							"https://api.utility.example/NewConn/V12/MeterReplacement/RejectApplication",
							requestParams);
		}

		@Override
		protected void onPostExecute(
				JsonResponseMeterReplacementApplicationApproveReject result) {

			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (result != null) {
				if (result.getResponseStatus().equals(HTTP_RESPONSE_SUCCESS)) {

					// Application Rejected Successfully
					Toast.makeText(
							MeterReplacementActivity.this,
							"Meter Replacement Application Rejected Successfully",
							Toast.LENGTH_LONG).show();
					MeterReplacementActivity.this.finish();
				}

				else if (result.getResponseStatus().equals(
						HTTP_RESPONSE_FAILURE)) {

					Toast.makeText(MeterReplacementActivity.this,
							"Meter Replacement Application Rejection Failed.",
							Toast.LENGTH_LONG).show();
					MeterReplacementActivity.this.finish();
				}
			} else {
				// server error
				Toast.makeText(MeterReplacementActivity.this,
						"Server Problem Please Try after some time. ",
						Toast.LENGTH_SHORT).show();
				MeterReplacementActivity.this.finish();
			}
		}
	}

	/**
	 * Same argument order and status handling as the reject task, but it posts to the approve
	 * endpoint and shows approval messages.
	 */
	private class ApproveMeterReplacementApplicationTask
			extends
			AsyncTask<String, String, JsonResponseMeterReplacementApplicationApproveReject> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Load dialog
			dialog = MahaEmpProgressDialog.createDialog(
					MeterReplacementActivity.this, R.drawable.circular_loader);
			// show dialog
			dialog.show();
		}

		@Override
		protected JsonResponseMeterReplacementApplicationApproveReject doInBackground(
				String... params) {

			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("applicationId", params[0]);
			requestParams.put("remark", params[1]);
			requestParams.put("login", params[2]);

			return HttpHandler.meterReplacementApproveRejectHttpHandler(
					"https://api.utility.example/NewConn/V12/MeterReplacement/ApproveApplication", requestParams);
		}

		@Override
		protected void onPostExecute(
				JsonResponseMeterReplacementApplicationApproveReject result) {

			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (result != null) {
				if (result.getResponseStatus().equals(HTTP_RESPONSE_SUCCESS)) {

					// Application Approved Successfully
					Toast.makeText(
							MeterReplacementActivity.this,
							"Meter Replacement Application Approved Successfully",
							Toast.LENGTH_LONG).show();
					MeterReplacementActivity.this.finish();
				}

				else if (result.getResponseStatus().equals(
						HTTP_RESPONSE_FAILURE)) {

					Toast.makeText(MeterReplacementActivity.this,
							"Meter Replacement Application Approval Failed.",
							Toast.LENGTH_LONG).show();
					MeterReplacementActivity.this.finish();
				}
			} else {
				// server error
				Toast.makeText(MeterReplacementActivity.this,
						"Server Problem Please Try after some time. ",
						Toast.LENGTH_SHORT).show();
				MeterReplacementActivity.this.finish();
			}
		}
	}

	/**
	 * Sends the fully built request for the final submit. Any non-blank server message is shown
	 * and the activity stays open, so the user can correct the input and submit again. Otherwise
	 * it closes whether or not the record was saved.
	 */
	private class FetchNewMeterSAPUpdateInNCTask extends
			AsyncTask<String, String, JsonRequestMeterReplacement> {

		private MahaEmpProgressDialog dialog;
		private JsonRequestMeterReplacement objjsonRequest;

		public JsonRequestMeterReplacement getObjjsonRequest() {

			return objjsonRequest;
		}

		public void setObjjsonRequest(JsonRequestMeterReplacement objjsonRequest) {

			this.objjsonRequest = objjsonRequest;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Load dialog
			dialog = MahaEmpProgressDialog.createDialog(
					MeterReplacementActivity.this, R.drawable.circular_loader);
			// show dialog
			dialog.show();
		}

		@Override
		protected JsonRequestMeterReplacement doInBackground(String... params) {

			Map<String, String> requestParams = new HashMap<String, String>();
			Gson gson = new Gson();
			String requestjson = gson.toJson(this.objjsonRequest);
			requestParams.put("request", requestjson);
			return HttpHandler.fetchSAPMeterUpdateNCMeterReplacementDetails(
					"https://api.utility.example/NewConn/V12/MeterReplacement/FetchNewMeterSAP", requestParams);
		}

		@Override
		protected void onPostExecute(JsonRequestMeterReplacement result) {

			super.onPostExecute(result);
			// Dismiss dialog
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (result != null) {

				// server returned a message
				if (result.getMessage() != null
						&& !result.getMessage().trim().equals("")) {
					Toast.makeText(MeterReplacementActivity.this,
							result.getMessage(), Toast.LENGTH_LONG).show();
					return;
				}

				if (result.isRecordSaved()) {

					Toast.makeText(
							MeterReplacementActivity.this,
							"Meter Replacement Application "
									+ result.getApplicationNumber()
									+ " Submitted Successfully",
							Toast.LENGTH_LONG).show();
					MeterReplacementActivity.this.finish();
				} else {

					Toast.makeText(
							MeterReplacementActivity.this,
							"Meter Replacement Application "
									+ result.getApplicationNumber()
									+ " Not Submitted Successfully",
							Toast.LENGTH_LONG).show();
					MeterReplacementActivity.this.finish();
				}

			} else {
				// server error
				Toast.makeText(MeterReplacementActivity.this,
						"Server Problem Please Try after some time. ",
						Toast.LENGTH_LONG).show();
				MeterReplacementActivity.this.finish();
			}
		}
	}

	/**
	 * Posts the old meter request, then routes on the returned application status. The one case
	 * that moves the flow forward is a submitted application with no new meter serial yet.
	 */
	private class CreateReplaceApplicationTask extends
			AsyncTask<String, String, JsonRequestMeterReplacement> {

		private MahaEmpProgressDialog dialog;
		private JsonRequestMeterReplacement objjsonRequest;

		public JsonRequestMeterReplacement getObjjsonRequest() {

			return objjsonRequest;
		}

		public void setObjjsonRequest(JsonRequestMeterReplacement objjsonRequest) {

			this.objjsonRequest = objjsonRequest;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Load dialog
			dialog = MahaEmpProgressDialog.createDialog(
					MeterReplacementActivity.this, R.drawable.circular_loader);
			// show dialog
			dialog.show();
		}

		@Override
		protected JsonRequestMeterReplacement doInBackground(String... params) {

			Map<String, String> requestParams = new HashMap<String, String>();
			Gson gson = new Gson();
			String requestjson = gson.toJson(this.objjsonRequest);
			requestParams.put("request", requestjson);

			return HttpHandler.postApplicationDetails(
					"https://api.utility.example/NewConn/V12/MeterReplacement/CreateReplaceApplication",
					requestParams);
		}

		@Override
		protected void onPostExecute(JsonRequestMeterReplacement result) {

			super.onPostExecute(result);
			// Dismiss dialog
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			if (result != null) {

				// The returned application number goes into the shared request so the final submit
				// refers to the same application.
				applicationnumber = result.getApplicationNumber();
				objjsonrequest.setApplicationNumber(applicationnumber);
				// A submitted application that already has a new meter serial is pending, so a
				// dialog reports it and closes. Without a serial, the new meter screens open.
				// Approved and rejected statuses each show a toast and close. Any other status
				// leaves the user on the old meter step.
				if (result.getApplicationStatus() != null
						&& result.getApplicationStatus().equals(
								"Replacement Submitted")) {
					// New Meter details exist

					if (result.getNewMeterDetails() != null
							&& result.getNewMeterDetails().getSerailNumber() != null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MeterReplacementActivity.this);
						builder.setTitle("Application Details");
						builder.setMessage("Application for this meter is already pending with application number: "
								+ applicationnumber);
						builder.setCancelable(false);
						builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int which) {

								MeterReplacementActivity.this.finish();
							}
						});
						builder.show();

					} else {

						OldMeterDetailsScreen.setVisibility(View.GONE);
						SAPMaterialSchemeScreen.setVisibility(View.VISIBLE);
						NCParametersScreen.setVisibility(View.VISIBLE);
					}
				} else if (result.getApplicationStatus() != null
						&& result.getApplicationStatus().equals(
								"Replacement Approved")) {
					Toast.makeText(
							MeterReplacementActivity.this,
							"The Meter Replacement is already approved for this consumer with application number: "
									+ applicationnumber, Toast.LENGTH_LONG)
							.show();

					MeterReplacementActivity.this.finish();
				} else if (result.getApplicationStatus() != null
						&& result.getApplicationStatus().equals(
								"Replacement Rejected")) {
					Toast.makeText(
							MeterReplacementActivity.this,
							"The Meter Replacement is rejected for this consumer.",
							Toast.LENGTH_LONG).show();

					MeterReplacementActivity.this.finish();
				}
			} else {

				// On a null result the activity stays open, so the user can try the create step
				// again.
				Toast.makeText(MeterReplacementActivity.this, "Server Error",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Downloads master lists for the user's office and fills every dropdown. Each list follows one
	 * pattern: build "code-description" strings, sort them, put the placeholder first, then attach
	 * a simple ArrayAdapter.
	 */
	private class GetMeterReplacementMastersTask extends
			AsyncTask<String, String, MeterReplacementDropDownData> {

		private MahaEmpProgressDialog dialog;

		/**
		 * Null entries are skipped. The sort compares text, so "10-x" comes before "2-y".
		 */
		private void populateReplacementReasonSpinner(
				Spinner spinnerView,
				List<MeterReplacementReasonMaster> metermeterReplacementReasonMaster) {

			List<String> listReplacementReason = new ArrayList<String>();
			String item = null;

			for (MeterReplacementReasonMaster meterreplacementreasonmaster : metermeterReplacementReasonMaster) {
				if (meterreplacementreasonmaster != null) {
					item = meterreplacementreasonmaster.getReasonCode() + "-"
							+ meterreplacementreasonmaster.getReasonDesc();
					listReplacementReason.add(item);
				}
			}

			// Sorting happens before the placeholder is added, so the placeholder stays at index 0
			// and is the default selection that validateSpinner rejects.
			Collections.sort(listReplacementReason);

			// prompt user to select a value
			listReplacementReason.add(0, "== Select ==");

			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, listReplacementReason);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);
		}

		private void populateMaterialSchemeSpinner(
				Spinner spinnerView,
				List<MaterialSchemeMaster> metermaterialschememasterlist) {

			List<String> listmtrSchemcode = new ArrayList<String>();
			String item = null;

			for (MaterialSchemeMaster metermaterialschememaster : metermaterialschememasterlist) {
				if (metermaterialschememaster != null) {

					item = metermaterialschememaster.getSchemeCode()
							+ "-"
							+ metermaterialschememaster.getSchemeName();
					listmtrSchemcode.add(item);
				}

			}

			Collections.sort(listmtrSchemcode);

			// prompt user to select a value
			listmtrSchemcode.add(0, "== Select ==");
			// This fixed entry is added after sorting, so it always comes second, right after the
			// placeholder, whatever order the server list has.
			listmtrSchemcode.add(1, "01-Development");

			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, listmtrSchemcode);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);
		}

		private void populateMakeCodeSpinner(Spinner spinnerView,
				List<MakeCodeMaster> makecodemasterlist) {

			List<String> makecode = new ArrayList<String>();
			String item = null;

			for (MakeCodeMaster makecodemaster : makecodemasterlist) {
				if (makecodemaster != null) {

					item = makecodemaster.getMakeCode() + "-"
							+ makecodemaster.getShortName();
					makecode.add(item);
				}

			}

			Collections.sort(makecode);

			// prompt user to select a value
			makecode.add(0, "== Select ==");
			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, makecode);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);
		}

		private void populateSectionMasterSpinner(
				Spinner spinnerView,
				List<SectionListMaster> sectionMasterList, String billunit) {

			List<String> sectionlist = new ArrayList<String>();
			String item = null;

			for (SectionListMaster sectionlistmaster : sectionMasterList) {
				if (sectionlistmaster != null) {
					// Sections must match the consumer's bill unit exactly, including case and
					// spaces, unlike the trimmed, case-insensitive check in the lookup task.
					if (sectionlistmaster.getBuCode().equals(billunit)) {
						item = sectionlistmaster.getSectionId() + "-"
								+ sectionlistmaster.getSectionName();
						sectionlist.add(item);
					}
				}
			}

			Collections.sort(sectionlist);

			// prompt user to select a value
			sectionlist.add(0, "== Select ==");
			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, sectionlist);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);
		}

		private void populateMeterTypeSpinner(Spinner spinnerView,
				List<MeterTypeMaster> metertypemasterlist) {

			List<String> metertypelist = new ArrayList<String>();
			String item = null;

			for (MeterTypeMaster metertypemaster : metertypemasterlist) {
				if (metertypemaster != null) {

					item = metertypemaster.getMeterTypeCode() + "-"
							+ metertypemaster.getMeterTypeDesc();
					metertypelist.add(item);
				}

			}

			Collections.sort(metertypelist);

			// prompt user to select a value
			metertypelist.add(0, "== Select ==");
			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, metertypelist);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);

		}

		private void populateMeterTypePhaseSpinner(Spinner spinnerView,
				List<MeterTypePhaseMaster> metertypephasemasterlist) {

			List<String> metertypephase = new ArrayList<String>();
			String item = null;

			for (MeterTypePhaseMaster metertypewisephasemaster : metertypephasemasterlist) {
				if (metertypewisephasemaster != null) {

					item = metertypewisephasemaster.getMeterPhaseID() + "-"
							+ metertypewisephasemaster.getMeterPhaseDesc();
					metertypephase.add(item);
				}

			}

			Collections.sort(metertypephase);

			// prompt user to select a value
			metertypephase.add(0, "== Select ==");
			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, metertypephase);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);
		}

		private void populateCTRatioSpinner(Spinner spinnerView,
				List<CTRatioMaster> ctRatioMastersList) {

			List<String> ctratiomaster = new ArrayList<String>();
			String item = null;
			// ctRatioId
			for (CTRatioMaster ctratio : ctRatioMastersList) {
				if (ctratio != null) {

					// Items start with the ratio id, which the final submit sends after splitting
					// on the first dash.
					item = ctratio.getCtRatioId() + "-"
							+ ctratio.getCtRatioCode();
					ctratiomaster.add(item);
				}

			}

			Collections.sort(ctratiomaster);

			// prompt user to select a value
			ctratiomaster.add(0, "== Select ==");
			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, ctratiomaster);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);
		}

		private void populatePTRatioSpinner(Spinner spinnerView,
				List<PTRatioMaster> ptRatioMastersList) {

			List<String> ptratiomaster = new ArrayList<String>();
			String item = null;
			// ptRatioId
			for (PTRatioMaster ptratio : ptRatioMastersList) {
				if (ptratio != null) {

					item = ptratio.getPtRatioId() + "-"
							+ ptratio.getPtRatioCode();
					ptratiomaster.add(item);
				}

			}

			Collections.sort(ptratiomaster);

			// prompt user to select a value
			ptratiomaster.add(0, "== Select ==");
			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, ptratiomaster);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);
		}

		// Generic spinner population from object string values
		private void populateSpinner(Spinner spinnerView, List list) {

			List<String> spinnerValues = new ArrayList<String>();
			String item = null;

			// Add spinner values into string array list
			for (Object object : list) {
				item = object.toString();
				if (!item.contains("null")) {
					spinnerValues.add(item);
				}
			}
			Collections.sort(spinnerValues);

			// prompt user to select a value
			spinnerValues.add(0, "== Select ==");

			// create spinner adapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MeterReplacementActivity.this,
					android.R.layout.simple_spinner_item, spinnerValues);
			// choose dropdown layout style
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// populate spinners
			spinnerView.setAdapter(adapter);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Load dialog
			dialog = MahaEmpProgressDialog.createDialog(
					MeterReplacementActivity.this, R.drawable.circular_loader);
			// show dialog
			dialog.show();
		}

		@Override
		protected MeterReplacementDropDownData doInBackground(String... params) {
			
			// The masters request needs the logged-in user's location and office type as query
			// parameters. Without user details it returns null, and onPostExecute only dismisses
			// the dialog.
			if (NewConnApplication.getLoginUser() != null && NewConnApplication.getLoginUser().getUserDetails() != null) {
				return HttpHandler
						.getMeterReplacementDropDownData("https://api.utility.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters" + "?officecode="+NewConnApplication.getLoginUser().getUserDetails().getLocationID()+"&officetype="+NewConnApplication.getLoginUser().getUserDetails().getOfficeType());
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(MeterReplacementDropDownData result) {

			super.onPostExecute(result);
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			if (result != null) {

				// Populating Spinner Values
				// Replacement Reason
				populateReplacementReasonSpinner(MeterReplacementReason_spn,
						result.getMeterReplacementReasonList());
				// Installation Section
				populateSectionMasterSpinner(Section_Spn,
						result.getSectionMasterList(), consumerBillUnit);

				// Make Code
				populateMakeCodeSpinner(MakeCode_Spn, result.getMakeCodeList());
				// New Meter Scheme
				populateMaterialSchemeSpinner(NewMeterMaterialScheme_Spn,
						result.getMaterialSchemeList());

				// Non Tod Old meter Codes
				int metertypephasemasterlistsize = result
						.getMeterTypePhaseMaster().size();
				// Removes every phase whose description contains "TOD". After a removal the index
				// steps back so the item that moved into that slot is checked too. With [A, B-TOD,
				// C-TOD, D], both middle entries are removed.
				for (int i = 0; i < result.getMeterTypePhaseMaster().size(); i++) {
					if (result.getMeterTypePhaseMaster().get(i)
							.getMeterPhaseDesc().contains("TOD")) {
						result.getMeterTypePhaseMaster().remove(i);
						i--;
					}
				}
				// old meter spinners
				populateMeterTypeSpinner(meterSubTypeSpinner,
						result.getMeterTypeList());// OldmeterSubtype
				populateMeterTypePhaseSpinner(meterPhaseSpinner,
						result.getMeterTypePhaseMaster()); // OldMeterPhase

				// New meter ownership values
				List<String> ownership = new ArrayList<String>();
				ownership.add("1-Utility");
				ownership.add("2-Consumer");

				// Because each CT and PT spinner pair shares one view, each view gets an adapter
				// twice. The second call replaces the first with the same items.
				populateCTRatioSpinner(CTRatio_Spn, result.getCtRatioList()); // OldMeterCTRatio
				populatePTRatioSpinner(PTRatio_Spn, result.getPtRatioList()); // oldMeterPTRatio

				populateCTRatioSpinner(newConnectionCTRatio_Spinner,
						result.getCtRatioList()); // NewMeterCTRatio
				populatePTRatioSpinner(newConnectionPTRatio_Spinner,
						result.getPtRatioList()); // NewMeterPTRatio

				// The material list is chosen by the consumer type shown in the summary, so it
				// depends on setConsumerInformation having run first.
				List<Material> materialList = AppConfig.getMaterialCodeList(MeterReplacementActivity.this, consumerTypeTextView.getText().toString());
				MaterialAdapter materialAdapter = new MaterialAdapter(MeterReplacementActivity.this, materialList);
				MainMeterMaterialCode_spn.setAdapter(materialAdapter);

				// Spinner calls onItemSelected for its first selection as well, so materialCode
				// takes the first row's code even if the user never opens the list.
				MainMeterMaterialCode_spn
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {

								String mCode = ((TextView) view
										.findViewById(R.id.code)).getText()
										.toString();
								String mName = ((TextView) view
										.findViewById(R.id.desc)).getText()
										.toString();
								materialCode = mCode;

							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});

			}
		}
	}

}
