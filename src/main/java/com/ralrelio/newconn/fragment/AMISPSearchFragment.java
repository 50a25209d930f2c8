/*
 * Drives one screen for releasing a new electricity connection. The user first looks up an
 * applicant by application or consumer number, then either records a release (meter details,
 * readings, photo, test results) or a reason it stays pending, and posts the result to a server.
 * Setup in initComponent binds the views and listeners, and the fetched Consumer is then kept in a
 * field that later visibility choices, validation and the request all read. Photo capture is
 * handed to the host activity, and the image returns through updateImage. A location tracker runs
 * between onResume and onPause and fills the coordinates that submission requires.
 */
package com.ralrelio.newconn.fragment;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.AgPolicyUnmeteredConnectionReleaseActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.adapter.MakeAdapter;
import com.ralrelio.newconn.adapter.MaterialAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MakeCodeMaster;
import com.ralrelio.newconn.dto.Material;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.interfaces.IConnectionDataUpdater;
import com.ralrelio.newconn.interfaces.IImageUpdater;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.network.ConnectionReleaseParameters;
import com.ralrelio.newconn.network.NetworkConfigClient;
import com.ralrelio.newconn.network.NetworkConfigInterface;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the shared listener for its own buttons and radio buttons (onClick), for the date
 * field (onFocusChange) and for the cap checkbox (onCheckedChanged). It also implements
 * IImageUpdater so an encoded photo can be handed back to it.
 */
public class AMISPSearchFragment extends Fragment implements
		View.OnClickListener, View.OnFocusChangeListener,
		CompoundButton.OnCheckedChangeListener, IImageUpdater {

	private static final String TAG = "SearchFragment - ";

	private EditText makeCodeEditText, meterCodeEditText, dateTimeEditText;

	private Spinner materialCodeSpinner, makeCodeSpinner, ppReasonSpinner;

	private ImageButton navigationDrawerButton;

	private Button getConInfoButton, takePhotoButton, checkPDButton,
			submitButton;

	private EditText applicationNoEditText, consumerNoEditText,
			remarksEditText, todKwReadingEditText, todKwhReadingEditText,
			todKvaReadingEditText, todKvahReadingEditText,
			todRKvahLagReadingEditText, todRKvahLeadReadingEditText,
			nonTodInitialReadingEditText;

	private TextView conInfoApplicationNoValueTextView,
			conInfoconsumerNoValueTextView, conInfoBUValueTextView,
			conInfoNameValueTextView, conInfoAddressValueTextView,
			conInfoEmailValueTextView, conInfoMobileValueTextView,
			conInfoCategoryValueTextView, conInfoServiceTypeValueTextView,
			conInfoStatusValueTextView, notAuthorizedNoteTextView;

	private TextView headerTextView, lattitudeValueTextView,
			longitudeValueTextView, schemeNameTextView,
			schemeCodeTextView;

	private RadioButton yesRadio, noRadio, meterTypeLTCT, meterTypeLTSP,
			meterTypeLTTP;

	private RadioGroup meterTypeRadioGroup, installationTypeRadioGroup,
			unmeteredConnectionReleaseGroup;

	private RelativeLayout conInfoInputLayout, inputParamsLayout,
			userinputLayout, locationLayout, makeCodeLayout,
			meterNumberLayout, releaseDateLayout, isCapInstalledLayout,
			nonTodMeterReadingLayout, ppreasonLayout, remarksLayout,
			photoLayout, materialCodeLayout, calculatedMfLayout, meterMfLayout,
			schemeSpinnerLayout, meterTypeLayout, testingResultToEarthLayout,
			testingResultBetweenPhasesLayout, poleNumberLayout,
			superLayout;

	private LinearLayout todMeterReadingLayout;

	private EditText calculatedMfValueEditText, meterMfValueEditText,
			poleNumberValueEditText, testingResultToEarthEditText,
			testingResultBetweenPhasesEditText;
	private NetworkConfigInterface networkConfigInterface;
	/**
	 * Holds "Y" after the Yes radio is chosen and "N" after No; it stays null until one is picked.
	 * Every release-specific check in onSubmitClick and the request branches read this value.
	 */
	private String canReleaseConnection;

	/**
	 * Installation type codes. Only the installation radio group assigns them, and the Yes click,
	 * validation and both request builders compare them as trimmed text.
	 */
	public static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
	public static final String INSTALLATION_TYPE_TOD_METER = "71";
	private String installationType;

	/**
	 * Becomes "Y" or "N" only through onCheckedChanged, so it stays null until the checkbox has
	 * been toggled at least once. Submission for subcategory "90" requires it to be non-null.
	 */
	private String isCapInstalled;

	/**
	 * Holds the location dialog so that trackLocation can tell whether one is already showing and
	 * avoid stacking a new one on each resume.
	 */
	private CustomDialog dialog;

	private static final int CAMERA_REQUEST = 1888;
	private static final int EDIT_REQUEST = 1999;
	/**
	 * imageString is the Base64 text of the JPEG bytes, and imageStringEncoded is that text
	 * URL-encoded for the request body. Both are set only by updateImage.
	 */
	private String imageString = null, imageStringEncoded;
	/**
	 * Set to true only after updateImage has encoded a photo, and a Yes submission is refused
	 * until it is true.
	 */
	private boolean photoTaken = false;

	/**
	 * Last fix written by updateLocations. Both start at 0.0, which onCheckPDButtonClick treats as
	 * no fix yet.
	 */
	private double latitude, longitude;

	/**
	 * Turns true once a consumer lookup succeeds. initComponent checks it, together with the BU
	 * list, to decide whether to fetch the accessible billing units.
	 */
	boolean isConInfoFetched = false;
	private Location locatedLocation;
	private Location staleLocat;
	private ImageView photoImageView;

	public IConnectionDataUpdater getConDataUpdater() {
		return conDataUpdater;
	}

	/**
	 * The host registers a listener here. After a successful metered lookup, GetInfoTask passes it
	 * the application and consumer numbers along with this fragment.
	 */
	public void setConDataUpdater(IConnectionDataUpdater conDataUpdater) {
		this.conDataUpdater = conDataUpdater;
	}

	private CustomSpinnerAdapter ppReasonAdapter;
	private CustomSpinnerAdapter matCodeAdapter;

	/**
	 * Billing units the logged-in user may act on. A lookup enables submission only if one of
	 * these BU codes equals the consumer's billing unit.
	 */
	public List<BU> accessibleBUList;

	/**
	 * Both dropdown lists keep a placeholder entry at index 0, and validation treats a spinner
	 * still at position 0 as nothing chosen.
	 */
	public List<MakeCodeMaster> makeList;
	public List<Material> matList;

	private Consumer consumer = null;
	/**
	 * Only ever set to true, by the BU match in GetInfoTask. It decides whether the input area is
	 * shown or replaced by a note.
	 */
	private boolean isAuthorizedForSubmit = false;

	/**
	 * Created in trackLocation on every resume, then stopped and cleared in onPause, so at most
	 * one tracker is running while the screen is visible.
	 */
	private ProviderLocationTracker tracker;

	private MaterialAdapter matAdapter;
	private MakeAdapter makeAdapter;

	/**
	 * Hold the picker start values. mSecond is also reused in onTimeSet because the time picker
	 * has no seconds field.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
	private TimePickerDialog timePickerDialog;
	private DatePickerDialog datePickerDialog;

	private CheckBox isCapInstld;

	/**
	 * The host activity, set via setSearchFragmentContext. It must be set before a photo is taken,
	 * a submission is made or the unmetered branch runs, because those paths call it directly.
	 */
	private Activity _context;
	View rootView;
	private IConnectionDataUpdater conDataUpdater;

	public Activity getSearchFragmentContext() {
		return _context;
	}

	public void setSearchFragmentContext(Activity _context) {
		this._context = _context;
	}

	/**
	 * Inflates the release layout and wires it up only on a fresh creation. When state is being
	 * restored, initComponent is skipped and the view fields it assigns are not set.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_amisp_conn_release,
				container, false);

		if (savedInstanceState == null) {
			if (rootView != null) {
				initComponent();
			}
		}

		return rootView;
	}

	/**
	 * Binds every view, installs listeners, seeds the release date/time field with the current
	 * moment and fills the reason and material spinners. If no billing-unit list is cached yet, it
	 * also starts fetching one. Every click handler relies on the fields assigned here.
	 */
	private void initComponent() {

		unmeteredConnectionReleaseGroup = (RadioGroup) rootView
				.findViewById(R.id.conn_unmetered_connection_release_check_group);

		// Records whether the user chose the unmetered (AG policy) path as "YES" or "NO".
		// onGetConInfoClick refuses to look up until one is chosen, and GetInfoTask branches on
		// it.
		unmeteredConnectionReleaseGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.conn_unmetered_connection_release_check_yes:
							unmeteredConnectionReleaseChecked = "YES";
							break;
						case R.id.conn_unmetered_connection_release_check_no:
							unmeteredConnectionReleaseChecked = "NO";
							break;
						}
					}

				});

		// Retrofit service used only by retrofitConnectionReleaseCall. The main submit path goes
		// through HttpHandler instead.
		networkConfigInterface = NetworkConfigClient.getClient().create(
				NetworkConfigInterface.class);

		applicationNoEditText = (EditText) rootView
				.findViewById(R.id.ag_connection_applcation_no_value_edittext);

		consumerNoEditText = (EditText) rootView
				.findViewById(R.id.ag_connection_consumer_no_value_edittext);

		superLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_super_layout);

		conInfoInputLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_con_info_input_layout);

		inputParamsLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_input_params_layout);

		userinputLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_user_input_layout);

		conInfoApplicationNoValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_application_no_value_textview);

		conInfoconsumerNoValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_consumer_no_value_textview);

		conInfoBUValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_bu_value_textview);

		conInfoNameValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_name_value_textview);

		conInfoAddressValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_adress_value_textview);

		conInfoEmailValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_email_value_textview);

		conInfoMobileValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_mobile_value_textview);

		conInfoApplicationNoValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_application_no_value_textview);

		conInfoCategoryValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_category_value_textview);

		conInfoServiceTypeValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_service_type_value_textview);

		conInfoStatusValueTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_flow_status_value_textview);

		notAuthorizedNoteTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_not_authorized_note);

		schemeNameTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_scheme_name_value_textview);
		schemeCodeTextView = (TextView) rootView
				.findViewById(R.id.ag_connection_info_scheme_code_value_textview);

		yesRadio = (RadioButton) rootView
				.findViewById(R.id.conn_can_be_released_yes);
		// Yes and No both go through onClick. There the Yes choice is first checked against the
		// consumer's billing-parameter flag.
		yesRadio.setOnClickListener(this);
		noRadio = (RadioButton) rootView
				.findViewById(R.id.conn_can_be_released_no);
		noRadio.setOnClickListener(this);

		checkPDButton = (Button) rootView.findViewById(R.id.check_pd_button);
		// Coordinate check button. onCheckPDButtonClick returns at once when no location fix has
		// been recorded.
		checkPDButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCheckPDButtonClick();
			}
		});

		locationLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_location_layout);

		makeCodeLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_make_code_layout);

		meterNumberLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_meter_number_layout);

		releaseDateLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_date_layout);

		todMeterReadingLayout = (LinearLayout) rootView
				.findViewById(R.id.tod_meter_reading_layout);
		// Both reading sections start hidden. Only onConnReleaseYesClick reveals one of them,
		// chosen by installationType.
		todMeterReadingLayout.setVisibility(View.GONE);

		nonTodMeterReadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.meter_relacement_New_Meter_InitialReading_rl);

		nonTodMeterReadingLayout.setVisibility(View.GONE);

		nonTodInitialReadingEditText = (EditText) rootView
				.findViewById(R.id.meter_relacement_New_Meter_InitialReading_value);

		todKwReadingEditText = (EditText) rootView
				.findViewById(R.id.mtr_replacement_tod_kw_reading_edittext);

		todKwhReadingEditText = (EditText) rootView
				.findViewById(R.id.mtr_replacement_tod_kwh_reading_edittext);

		todKvaReadingEditText = (EditText) rootView
				.findViewById(R.id.mtr_replacement_tod_kva_reading_edittext);

		todKvahReadingEditText = (EditText) rootView
				.findViewById(R.id.mtr_replacement_tod_kvah_reading_edittext);

		todRKvahLagReadingEditText = (EditText) rootView
				.findViewById(R.id.mtr_replacement_tod_rkvah_lag_reading_edittext);

		todRKvahLeadReadingEditText = (EditText) rootView
				.findViewById(R.id.mtr_replacement_tod_rkvah_lead_reading_edittext);

		installationTypeRadioGroup = (RadioGroup) rootView
				.findViewById(R.id.conn_installation_type_group);

		// Stores the chosen installation type code and hides both reading sections in every case.
		// This means changing the type after Yes was pressed hides the readings until Yes is
		// clicked again.
		installationTypeRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.conn_installation_type_tod:
							installationType = INSTALLATION_TYPE_TOD_METER;
							todMeterReadingLayout.setVisibility(View.GONE);
							nonTodMeterReadingLayout.setVisibility(View.GONE);
							break;
						case R.id.conn_installation_type_nontod:
							installationType = INSTALLATION_TYPE_NON_TOD_METER;
							todMeterReadingLayout.setVisibility(View.GONE);
							nonTodMeterReadingLayout.setVisibility(View.GONE);
							break;
						default:
							installationType = "";
							todMeterReadingLayout.setVisibility(View.GONE);
							nonTodMeterReadingLayout.setVisibility(View.GONE);
							break;
						}
					}
				});

		isCapInstalledLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_is_cap_instld_layout);

		ppreasonLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_pp_reason_layout);

		testingResultToEarthLayout = (RelativeLayout) rootView
				.findViewById(R.id.testing_result_to_earth_layout);

		testingResultToEarthEditText = (EditText) rootView
				.findViewById(R.id.testing_result_to_earth_value_editext);

		testingResultBetweenPhasesLayout = (RelativeLayout) rootView
				.findViewById(R.id.testing_result_between_phase_layout);

		testingResultBetweenPhasesEditText = (EditText) rootView
				.findViewById(R.id.testing_result_between_phase_value_editext);

		poleNumberLayout = (RelativeLayout) rootView
				.findViewById(R.id.pole_number_layout);

		poleNumberValueEditText = (EditText) rootView
				.findViewById(R.id.pole_number_value_editext);

		meterMfLayout = (RelativeLayout) rootView
				.findViewById(R.id.meter_mf_layout);

		meterMfValueEditText = (EditText) rootView
				.findViewById(R.id.meter_mf_value_editext);

		calculatedMfLayout = (RelativeLayout) rootView
				.findViewById(R.id.calculated_mf_layout);

		calculatedMfValueEditText = (EditText) rootView
				.findViewById(R.id.calculated_mf_value_editext);

		schemeSpinnerLayout = (RelativeLayout) rootView
				.findViewById(R.id.meter_scheme_layout);

		schemeSpinnerLayout.setVisibility(View.GONE);

		meterTypeLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_meter_type_layout);

		meterTypeRadioGroup = (RadioGroup) rootView
				.findViewById(R.id.meter_type_group);

		meterTypeLTSP = (RadioButton) rootView
				.findViewById(R.id.meter_type_lt_sp);
		meterTypeLTSP.setOnClickListener(this);

		meterTypeLTTP = (RadioButton) rootView
				.findViewById(R.id.meter_type_lt_tp);
		meterTypeLTTP.setOnClickListener(this);

		meterTypeLTCT = (RadioButton) rootView
				.findViewById(R.id.meter_type_lt_ct);
		meterTypeLTCT.setOnClickListener(this);

		materialCodeLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_material_code_layout);

		remarksLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_remarks_layout);

		photoLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_connection_photo_layout);

		lattitudeValueTextView = (TextView) rootView
				.findViewById(R.id.latitude_value_textview);

		longitudeValueTextView = (TextView) rootView
				.findViewById(R.id.longitude_value_textview);

		makeCodeEditText = (EditText) rootView
				.findViewById(R.id.ag_connection_make_code_value_editext);
		meterCodeEditText = (EditText) rootView
				.findViewById(R.id.ag_connection_meter_number_value_editext);

		dateTimeEditText = (EditText) rootView
				.findViewById(R.id.ag_connection_date_value_editext);
		dateTimeEditText.setOnFocusChangeListener(this);

		// Builds the initial release timestamp from the device clock in the same day-month-year
		// time layout that the pickers produce.
		final Calendar c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);

		mMonth = c.get(Calendar.MONTH);

		mDay = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);

		mMinute = c.get(Calendar.MINUTE);

		mSecond = c.get(Calendar.SECOND);

		// Keeps only the last two digits of the four-digit year.
		String year = String.valueOf(mYear).substring(2);
		String month = String.valueOf(mMonth + 1);
		String day = String.valueOf(mDay);
		String hour = String.valueOf(mHour);
		String minute = String.valueOf(mMinute);
		String second = String.valueOf(mSecond);

		// Pads single-digit parts to two characters, for example hour 9 gives "9" and then "09",
		// while minute 30 stays "30". The padded month is what the reverse month map is keyed by.
		if (month.trim().length() != 2) {
			month = "0".concat(month);
		}
		if (day.trim().length() != 2) {
			day = "0".concat(day);
		}
		if (hour.trim().length() != 2) {
			hour = "0".concat(hour);
		}
		if (minute.trim().length() != 2) {
			minute = "0".concat(minute);
		}
		if (second.trim().length() != 2) {
			second = "0".concat(second);
		}

		// The field ends up as day, mapped month and two-digit year joined by hyphens, then a
		// space and hh:mm:ss. Submission sends this text unchanged as releasedate.
		dateTimeEditText.setText(String.format("%s-%s-%s", day,
				AppConfig.getMonthReverseMap().get(month), year));
		dateTimeEditText.append(" " + hour + ":" + minute + ":" + second);

		ppReasonSpinner = (Spinner) rootView
				.findViewById(R.id.ag_connection_pp_reason_spinner);
		// Reason list for the pending path. Validation treats position 0 as no reason chosen, and
		// the selected text is later used as the key into the reason code map.
		List<String> reasons = AppConfig.getPPReasonList(getActivity());
		ppReasonAdapter = new CustomSpinnerAdapter(getActivity(), reasons);
		ppReasonSpinner.setAdapter(ppReasonAdapter);
		ppReasonSpinner.setSelection(0);

		materialCodeSpinner = (Spinner) rootView
				.findViewById(R.id.ag_connection_material_code_spinner);

		// Default material list for the LT single-phase meter type, matching the radio button that
		// a non-TOD Yes click pre-checks.
		matList = AppConfig.getMaterialCodeList(getActivity(), "LT",
				"METER_TYPE_LT_SP");

		// Sorts by numeric value, so "9" comes before "10". Every code in this list must parse as
		// a long, or the sort throws NumberFormatException.
		Collections.sort(matList, new Comparator<Material>() {
			@Override
			public int compare(Material first, Material second) {
				long a1 = Long.parseLong(first.getCode().trim());
				long a2 = Long.parseLong(second.getCode().trim());

				if (a1 < a2) {
					return -1;
				} else if (a1 > a2) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		// Inserted after sorting so the placeholder always stays at index 0, which the submit
		// checks depend on.
		matList.add(0, new Material(getResources().getString(
				R.string.autocompletetextview_default_hint), ""));

		matAdapter = new MaterialAdapter(getActivity(), matList);

		materialCodeSpinner.setAdapter(matAdapter);
		materialCodeSpinner.setSelection(0);

		makeCodeSpinner = (Spinner) rootView
				.findViewById(R.id.ag_connection_make_code_spinner);

		// Gives the make spinner a placeholder-only list until a Yes click loads the real make
		// codes. A one-entry makeList is what lets onConnReleaseYesClick rebuild it.
		if (makeList == null) {
			List<MakeCodeMaster> defaultMakeList = new ArrayList<MakeCodeMaster>();
			defaultMakeList.add(new MakeCodeMaster(getResources().getString(
					R.string.autocompletetextview_default_hint), ""));
			makeAdapter = new MakeAdapter(getActivity(), defaultMakeList);
			makeCodeSpinner.setAdapter(makeAdapter);
			makeCodeSpinner.setSelection(0);
		}

		// Widens the dropdowns to the full display width, presumably so long reason and material
		// names stay visible.
		ppReasonSpinner.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
		materialCodeSpinner.setDropDownWidth(AppConfig.getDisplaySize(
				getActivity()).x);

		isCapInstld = (CheckBox) rootView
				.findViewById(R.id.ag_connection_is_cap_instld_checkbox);
		// The fragment itself receives the cap checkbox changes. They are its only source for
		// isCapInstalled.
		isCapInstld.setOnCheckedChangeListener(this);

		remarksEditText = (EditText) rootView
				.findViewById(R.id.ag_connection_remark_value_edittext);

		photoImageView = (ImageView) rootView.findViewById(R.id.photo_imageview);

		takePhotoButton = (Button) rootView.findViewById(R.id.take_photo_button);
		takePhotoButton.setOnClickListener(this);

		getConInfoButton = (Button) rootView.findViewById(R.id.get_con_info_button);
		getConInfoButton.setOnClickListener(this);

		submitButton = (Button) rootView
				.findViewById(R.id.save_ag_connection_data_button);
		submitButton.setOnClickListener(this);

		// Uses the billing units already cached on the application object. The network fetch below
		// runs only when nothing is cached and no consumer has been fetched.
		if (NewConnApplication.getAccessibleBUs() != null) {
			accessibleBUList = NewConnApplication.getAccessibleBUs();
		}

		if (!isConInfoFetched && accessibleBUList == null) {
			if (Utils.isNetworkAvailable(getActivity()) && Utils.isDataAvailable(getActivity())) {
				new getSelectablesTask().execute("");
			} else {
				Toast.makeText(getActivity().getApplicationContext(),
						R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Mirrors the cap checkbox into "Y" or "N". The fragment registers as the checked-change
	 * listener only for this checkbox.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			isCapInstalled = "Y";
		} else {
			isCapInstalled = "N";
		}

	}

	/**
	 * Opens a chained date picker and time picker when the release date field gains focus. Picking
	 * a date rewrites the field and then opens the time picker, which appends the time. Cancelling
	 * either one resets the field to AppConfig's current formatted time.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.ag_connection_date_value_editext:

			// Acts only on focus gain, so the pickers do not reopen when focus leaves the field.
			if (hasFocus) {
				// Get Current Date
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				// Launch Date Picker Dialog
				datePickerDialog = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Same formatting as in initComponent: two-digit year, zero-padded
								// month mapped through the reverse month map, and zero-padded day.
								String year1 = String.valueOf(year).substring(2);
								String month1 = String
										.valueOf(monthOfYear + 1);
								String day1 = String.valueOf(dayOfMonth);
								if (month1.trim().length() != 2) {
									month1 = "0".concat(month1);
								}
								if (day1.trim().length() != 2) {
									day1 = "0".concat(day1);
								}
								dateTimeEditText.setText(day1
										+ "-"
										+ AppConfig.getMonthReverseMap().get(
												month1) + "-" + year1);
								// The time picker is built further down in this same focus event,
								// before the date picker is shown, so it already exists when this
								// callback runs.
								timePickerDialog.show();
							}
						}, mYear, mMonth, mDay);
				// Cancelling restores a current timestamp and moves focus to remarks. The next tap
				// on the date field then gains focus again and reopens the picker.
				datePickerDialog
						.setButton(
								DialogInterface.BUTTON_NEGATIVE,
								getString(R.string.dialog_btn_cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										if (which == DialogInterface.BUTTON_NEGATIVE) {
											dateTimeEditText
													.setText(AppConfig
															.getCurrentFormattedDateTime());
											remarksEditText.requestFocus();
										}
									}
								});

				// Seeds the time picker with the current hour and minute. The seconds captured
				// here are appended later, so the seconds come from when the field gained focus.
				Calendar c1 = Calendar.getInstance();

				mHour = c1.get(Calendar.HOUR_OF_DAY);

				mMinute = c1.get(Calendar.MINUTE);

				mSecond = c1.get(Calendar.SECOND);
				// Launch Time Picker Dialog
				timePickerDialog = new TimePickerDialog(getActivity(),
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								String hour = String.valueOf(hourOfDay);
								String minute1 = String.valueOf(minute);
								String second = String.valueOf(mSecond);

								if (hour.trim().length() != 2) {
									hour = "0".concat(hour);
								}
								if (minute1.trim().length() != 2) {
									minute1 = "0".concat(minute1);
								}
								if (second.trim().length() != 2) {
									second = "0".concat(second);
								}

								// Appends rather than replaces, because onDateSet has just written
								// the date part. The field ends as date, a space, then hh:mm:ss.
								dateTimeEditText.append(" " + hour + ":"
										+ minute1 + ":" + second);
								remarksEditText.requestFocus();
							}
						}, mHour, mMinute, true);

				timePickerDialog
						.setButton(
								DialogInterface.BUTTON_NEGATIVE,
								getString(R.string.dialog_btn_cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										if (which == DialogInterface.BUTTON_NEGATIVE) {
											dateTimeEditText
													.setText(AppConfig
															.getCurrentFormattedDateTime());
											remarksEditText.requestFocus();
										}
									}
								});
				// Only the date picker is shown here; the time picker opens from onDateSet.
				datePickerDialog.show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Routes every click registered to the fragment. It first forces the soft keyboard hidden so
	 * the newly shown sections are not covered.
	 */
	@Override
	public void onClick(View view) {

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		switch (view.getId()) {

		case R.id.conn_can_be_released_yes:
			// Blocks the Yes path while the consumer's billing-parameter flag is empty or "N". The
			// dialog asks for those parameters, and canReleaseConnection keeps its previous value.
			if (consumer != null
					&& (TextUtils.isEmpty(consumer.getIsBillingParameterSavedYn())
							|| consumer.getIsBillingParameterSavedYn().trim()
									.equalsIgnoreCase("N"))) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.please_feed_complete_billing_parameters_at_nc),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			}
			onConnReleaseYesClick();
			break;

		case R.id.conn_can_be_released_no:
			onConnReleaseNoClick();
			break;

		case R.id.get_con_info_button:
			onGetConInfoClick();
			break;

		// Each meter type radio reloads the material list for that type. A Yes click pre-checks a
		// radio through setChecked, which does not go through this listener.
		case R.id.meter_type_lt_sp:
			filterMatCodes(R.id.meter_type_lt_sp);
			break;

		case R.id.meter_type_lt_ct:
			filterMatCodes(R.id.meter_type_lt_ct);
			break;

		case R.id.meter_type_lt_tp:
			filterMatCodes(R.id.meter_type_lt_tp);
			break;

		case R.id.take_photo_button:
			onTakePhotoClick();
			break;

		case R.id.save_ag_connection_data_button:
			onSubmitClick();
			break;

		default:
			break;
		}
	}

	/**
	 * Replaces the material list with the codes for the chosen LT meter type, sorted by numeric
	 * code with the placeholder at index 0. A new adapter is installed and the selection is reset
	 * to the placeholder, which clears any material picked for another meter type. An id other
	 * than the three meter-type radios leaves everything unchanged.
	 */
	private void filterMatCodes(int id) {

		switch (id) {
		case R.id.meter_type_lt_sp:
			matList = AppConfig.getMaterialCodeList(getActivity(), "LT",
					"METER_TYPE_LT_SP");

			Collections.sort(matList, new Comparator<Material>() {
				@Override
				public int compare(Material first, Material second) {
					long a1 = Long.parseLong(first.getCode().trim());
					long a2 = Long.parseLong(second.getCode().trim());

					if (a1 < a2) {
						return -1;
					} else if (a1 > a2) {
						return 1;
					} else {
						return 0;
					}
				}
			});

			matList.add(0, new Material(getResources().getString(
					R.string.autocompletetextview_default_hint), ""));

			// Notifies the old adapter before it is replaced. The spinner then shows the newly
			// created adapter built on the reloaded list.
			matAdapter.notifyDataSetChanged();

			matAdapter = new MaterialAdapter(getActivity(), matList);

			materialCodeSpinner.setAdapter(matAdapter);
			materialCodeSpinner.setSelection(0);

			break;
		case R.id.meter_type_lt_ct:
			matList = AppConfig.getMaterialCodeList(getActivity(), "LT",
					"METER_TYPE_LT_CT");

			Collections.sort(matList, new Comparator<Material>() {
				@Override
				public int compare(Material first, Material second) {
					long a1 = Long.parseLong(first.getCode().trim());
					long a2 = Long.parseLong(second.getCode().trim());

					if (a1 < a2) {
						return -1;
					} else if (a1 > a2) {
						return 1;
					} else {
						return 0;
					}
				}
			});

			matList.add(0, new Material(getResources().getString(
					R.string.autocompletetextview_default_hint), ""));

			matAdapter.notifyDataSetChanged();
			matAdapter = new MaterialAdapter(getActivity(), matList);

			materialCodeSpinner.setAdapter(matAdapter);
			materialCodeSpinner.setSelection(0);

			break;
		case R.id.meter_type_lt_tp:
			matList = AppConfig.getMaterialCodeList(getActivity(), "LT",
					"METER_TYPE_LT_TP");
			Collections.sort(matList, new Comparator<Material>() {
				@Override
				public int compare(Material first, Material second) {
					long a1 = Long.parseLong(first.getCode().trim());
					long a2 = Long.parseLong(second.getCode().trim());

					if (a1 < a2) {
						return -1;
					} else if (a1 > a2) {
						return 1;
					} else {
						return 0;
					}
				}
			});

			matList.add(0, new Material(getResources().getString(
					R.string.autocompletetextview_default_hint), ""));

			matAdapter.notifyDataSetChanged();
			matAdapter = new MaterialAdapter(getActivity(), matList);

			materialCodeSpinner.setAdapter(matAdapter);
			materialCodeSpinner.setSelection(0);

			break;
		}
	}

	/**
	 * Switches the form to the pending path: it keeps location, reason, remarks and submit visible
	 * and hides every meter, reading, test, photo and multiplier section. Submission then checks
	 * only the reason and remarks.
	 */
	private void onConnReleaseNoClick() {
		canReleaseConnection = "N";
		locationLayout.setVisibility(View.VISIBLE);
		makeCodeLayout.setVisibility(View.GONE);
		meterNumberLayout.setVisibility(View.GONE);
		releaseDateLayout.setVisibility(View.GONE);
		todMeterReadingLayout.setVisibility(View.GONE);
		nonTodMeterReadingLayout.setVisibility(View.GONE);
		isCapInstalledLayout.setVisibility(View.GONE);

		ppreasonLayout.setVisibility(View.VISIBLE);
		remarksLayout.setVisibility(View.VISIBLE);
		photoLayout.setVisibility(View.GONE);
		meterTypeLayout.setVisibility(View.GONE);
		materialCodeLayout.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
		testingResultToEarthLayout.setVisibility(View.GONE);
		testingResultBetweenPhasesLayout.setVisibility(View.GONE);
		poleNumberLayout.setVisibility(View.GONE);

		meterMfLayout.setVisibility(View.GONE);
		calculatedMfLayout.setVisibility(View.GONE);
	}

	/**
	 * Switches the form to the release path and tailors it to the fetched consumer. It reads
	 * consumer fields without a null check, so it must only run after GetInfoTask has stored a
	 * consumer.
	 */
	private void onConnReleaseYesClick() {
		canReleaseConnection = "Y";
		locationLayout.setVisibility(View.VISIBLE);
		releaseDateLayout.setVisibility(View.VISIBLE);
		// A TOD installation only allows the LT TP meter type
		if (installationType != null
				&& installationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
			todMeterReadingLayout.setVisibility(View.VISIBLE);
			nonTodMeterReadingLayout.setVisibility(View.GONE);

			// A TOD installation disables the other two meter types and checks LT three-phase.
			// setChecked does not invoke onClick, so the material list is not refiltered here.
			meterTypeLTSP.setEnabled(false);
			meterTypeLTTP.setEnabled(true);
			meterTypeLTTP.setChecked(true);
			meterTypeLTCT.setEnabled(false);

		} else {
			todMeterReadingLayout.setVisibility(View.GONE);
			nonTodMeterReadingLayout.setVisibility(View.VISIBLE);
			meterTypeLTSP.setEnabled(true);
			// The non-TOD path pre-checks LT single-phase, which matches the default material list
			// loaded in initComponent.
			meterTypeLTSP.setChecked(true);
			meterTypeLTTP.setEnabled(true);
			meterTypeLTCT.setEnabled(true);

		}

		// The cap checkbox appears only for subcategory "90". The same test decides whether the
		// cap flag is validated and sent.
		if (consumer.getSubCategoryID().equalsIgnoreCase("90")) {
			isCapInstalledLayout.setVisibility(View.VISIBLE);
		}

		// The pending reason does not apply to a release, so it is hidden.
		ppreasonLayout.setVisibility(View.GONE);

		remarksLayout.setVisibility(View.VISIBLE);
		photoLayout.setVisibility(View.VISIBLE);

		makeCodeLayout.setVisibility(View.VISIBLE);
		meterNumberLayout.setVisibility(View.VISIBLE);

		testingResultToEarthLayout.setVisibility(View.VISIBLE);
		testingResultBetweenPhasesLayout.setVisibility(View.VISIBLE);
		poleNumberLayout.setVisibility(View.VISIBLE);

		meterMfLayout.setVisibility(View.VISIBLE);
		calculatedMfLayout.setVisibility(View.VISIBLE);

		// The meter type choice is offered only for category "1". Validation requires a type only
		// in that same case.
		if (consumer.getCategoryID().equalsIgnoreCase("1")) {
			meterTypeLayout.setVisibility(View.VISIBLE);
		}

		// The consumer already has a meter. Make code, meter number and, when present, material
		// code are shown locked to the server's values instead of being picked.
		if (consumer.getMeterAssignedYN().equalsIgnoreCase("Y")) {
			meterTypeLayout.setVisibility(View.GONE);

			// Make Code Not Editable

			makeCodeSpinner.setEnabled(false);

			makeCodeSpinner.setClickable(false);

			// Replaces makeList with a single non-placeholder entry. Position 0 is then a real
			// value, and the next unassigned Yes click sees size 1 and rebuilds the list.
			makeList = new ArrayList<MakeCodeMaster>();

			makeList.add(new MakeCodeMaster(consumer.getMakeCode(), ""));

			makeCodeSpinner.setAdapter(new MakeAdapter(getActivity(), makeList));

			makeCodeSpinner.setSelection(0);

			// Meter Not Editable

			meterCodeEditText.setKeyListener(null);
			// Removing the key listener and every focus path makes the meter number read-only
			// while still displaying it.
			meterCodeEditText.setClickable(false);
			meterCodeEditText.setCursorVisible(false);
			meterCodeEditText.setFocusable(false);
			meterCodeEditText.setFocusableInTouchMode(false);

			meterCodeEditText.setText(consumer.getMeterSrNo());

			// When the server gives no material code for an assigned meter, the section is hidden
			// and no materialcode is sent.
			if (TextUtils.isEmpty(consumer.getMaterialCode())) {
				materialCodeLayout.setVisibility(View.GONE);
			} else {
				materialCodeLayout.setVisibility(View.VISIBLE);
				// Material Code Not Editable

				materialCodeSpinner.setEnabled(false);

				materialCodeSpinner.setClickable(false);

				// Locks the material spinner to the server's code. Because the list has no
				// placeholder, position 0 here is a real code.
				matList = new ArrayList<Material>();

				matList.add(new Material(consumer.getMaterialCode(), ""));

				materialCodeSpinner.setAdapter(new MaterialAdapter(getActivity(), matList));

				materialCodeSpinner.setSelection(0);
			}

		} else {
			// The consumer has no meter yet, so make and material must be chosen, and validation
			// requires both spinners to be past position 0.
			materialCodeLayout.setVisibility(View.VISIBLE);
			// Rebuilds the make list only while it is missing or holds just the placeholder, so a
			// make chosen earlier survives repeated Yes clicks.
			if (makeList == null || makeList.size() <= 1) {
				// Meter Is Editable

				makeList = new ArrayList<MakeCodeMaster>();

				// Make codes come from the dropdown data cached on the application object. If
				// nothing is cached the list ends up empty apart from the placeholder.
				if (NewConnApplication.getMeterReplacementDropDownData() != null) {
					makeList = NewConnApplication
							.getMeterReplacementDropDownData().getMakeCodeList();
				}
				if (makeList == null) {
					makeList = new ArrayList<MakeCodeMaster>();
				}

				if (makeList != null) {

					// Orders make codes by their integer value. The comparison runs inside a try
					// block, so a code that is not a number does not throw out of the sort.
					Collections.sort(makeList, new Comparator<MakeCodeMaster>() {
						@Override
						public int compare(MakeCodeMaster first,
								MakeCodeMaster second) {
							int a1 = 0;
							int a2 = 0;
							try {
								a1 = Integer.parseInt(first.getMakeCode().trim());
								a2 = Integer.parseInt(second.getMakeCode().trim());
							} catch (Exception e) {
								a2 = 0;
							}

							if (a1 < a2) {
								return -1;
							} else if (a1 > a2) {
								return 1;
							} else {
								return 0;
							}
						}
					});
				}

				// Puts the placeholder first after sorting, so position 0 means no make chosen.
				makeList.add(0, new MakeCodeMaster(getResources().getString(
						R.string.autocompletetextview_default_hint), ""));

				makeAdapter = new MakeAdapter(getActivity(), makeList);

				makeCodeSpinner.setAdapter(makeAdapter);

				makeCodeSpinner.setSelection(0);
			}
		}
		submitButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Validates the form for the chosen path and, if every check passes and a connection is
	 * available, starts SubmitNCTAsk. Each failed check shows a dialog and stops, so the first
	 * missing item is reported. Checks run in this order: location, common release fields, make
	 * and material, meter type, cap flag, meter number length, photo, pending reason, then
	 * readings for the installation type.
	 */
	private void onSubmitClick() {
		// Reads the coordinates from their text views, which only updateLocations fills, so a
		// screen with no fix so far cannot submit.
		if (TextUtils.isEmpty(lattitudeValueTextView.getText().toString()
				.trim())
				|| TextUtils.isEmpty(longitudeValueTextView.getText().toString()
						.trim())) {
			// Invalid Location
			dialog = new CustomDialog(
					getActivity(),
					getResources()
							.getString(
									R.string.dialog_text_ag_connection_location_not_unavailable),
					getResources().getString(R.string.dialog_btn_yes),
					CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
			dialog.show();
			return;
		}
		// The release path needs meter number, remarks, both test results and pole number, even
		// when the meter number was filled in from the server.
		if (canReleaseConnection != null
				&& canReleaseConnection.equalsIgnoreCase("Y")) {
			if (TextUtils.isEmpty(meterCodeEditText.getText().toString().trim())
					|| TextUtils.isEmpty(remarksEditText.getText().toString()
							.trim())
					|| TextUtils.isEmpty(testingResultToEarthEditText.getText()
							.toString().trim())
					|| TextUtils
							.isEmpty(testingResultBetweenPhasesEditText
									.getText().toString().trim())
					|| TextUtils.isEmpty(poleNumberValueEditText.getText()
							.toString().trim())) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
				return;
			}
		}

		// Without an assigned meter both spinners must be past the placeholder at position 0.
		if (canReleaseConnection != null
				&& canReleaseConnection.equalsIgnoreCase("Y")) {

			if (consumer.getMeterAssignedYN().equalsIgnoreCase("N")) {
				if (materialCodeSpinner.getSelectedItemPosition() == 0
						|| makeCodeSpinner.getSelectedItemPosition() == 0) {
					new CustomDialog(
							getActivity(),
							getResources()
									.getString(
											R.string.dialog_text_ag_connection_enter_mandatory_details),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS)
							.show();
					return;
				}
			}

		}
		if (canReleaseConnection != null
				&& canReleaseConnection.equalsIgnoreCase("Y")) {
			if (consumer.getMeterAssignedYN().equalsIgnoreCase("N")) {
				if (consumer.getCategoryID().equalsIgnoreCase("1")) {
					// A category "1" consumer without a meter must have one of the meter type
					// radios checked (-1 means none).
					if (meterTypeRadioGroup.getCheckedRadioButtonId() == -1) {
						new CustomDialog(
								getActivity(),
								getResources()
										.getString(
												R.string.dialog_text_ag_connection_enter_mandatory_details),
								getResources()
										.getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS)
								.show();
						return;
					}
				}
			}
		}

		if (canReleaseConnection != null
				&& canReleaseConnection.equalsIgnoreCase("Y")) {
			if (consumer.getSubCategoryID().equalsIgnoreCase("90")) {
				// isCapInstalled is null until the checkbox has been toggled, so a subcategory
				// "90" consumer must toggle it at least once, even to leave it unchecked.
				if (isCapInstalled == null) {
					new CustomDialog(
							getActivity(),
							getResources()
									.getString(
											R.string.dialog_text_ag_connection_enter_mandatory_details),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS)
							.show();
					return;
				}
			}
		}

		if (canReleaseConnection != null
				&& canReleaseConnection.equalsIgnoreCase("Y")) {

			if (consumer.getMeterAssignedYN().equalsIgnoreCase("N")) {
				// A user-entered meter number must be exactly 8 characters after trimming. For
				// example "1234567" is rejected, while a server-filled number is not
				// length-checked.
				if (meterCodeEditText.getText().toString().trim().length() != 8) {
					new CustomDialog(
							getActivity(),
							getResources()
									.getString(
											R.string.dialog_text_ag_connection_invalid_meter_code),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS)
							.show();
					return;
				}
			}
		}

		if (canReleaseConnection != null
				&& canReleaseConnection.equalsIgnoreCase("Y")) {
			// A release needs a photo, and photoTaken is set only once updateImage has encoded
			// one.
			if (!photoTaken) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_take_meter_photo),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_TAKE_METER_PHOTO).show();
				return;
			}
		}

		// The pending path needs a reason past position 0 and non-empty remarks.
		if (canReleaseConnection != null
				&& canReleaseConnection.equalsIgnoreCase("N")) {
			if (ppReasonSpinner.getSelectedItemPosition() == 0
					|| TextUtils.isEmpty(remarksEditText.getText().toString()
							.trim())) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
				return;
			}
		}
		// Installation Type Validations

		if ("Y".equalsIgnoreCase(canReleaseConnection)
				&& !TextUtils.isEmpty(installationType)
				&& installationType.trim().equalsIgnoreCase(
						INSTALLATION_TYPE_NON_TOD_METER)) {
			// A non-TOD release needs the single initial reading.
			if (TextUtils.isEmpty(nonTodInitialReadingEditText.getText()
					.toString().trim())) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
				return;
			}
		}
		if ("Y".equalsIgnoreCase(canReleaseConnection)
				&& !TextUtils.isEmpty(installationType)
				&& installationType.trim().equalsIgnoreCase(
						INSTALLATION_TYPE_TOD_METER)) {
			// A TOD release needs all six readings.
			if (TextUtils.isEmpty(todKvahReadingEditText.getText().toString()
					.trim())
					|| TextUtils.isEmpty(todKvaReadingEditText.getText()
							.toString().trim())
					|| TextUtils.isEmpty(todKwReadingEditText.getText()
							.toString().trim())
					|| TextUtils.isEmpty(todKwhReadingEditText.getText()
							.toString().trim())
					|| TextUtils.isEmpty(todRKvahLagReadingEditText.getText()
							.toString().trim())
					|| TextUtils.isEmpty(todRKvahLeadReadingEditText.getText()
							.toString().trim())) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
				return;
			}
		}

		// Both connectivity checks must pass before the network task starts. Any exception from
		// starting it is swallowed without a message.
		if (Utils.isNetworkAvailable(getActivity()) && Utils.isDataAvailable(getActivity())) {
			try {
				new SubmitNCTAsk().execute();
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Posts the release or pending decision. onPreExecute builds the request map from the views on
	 * the UI thread. doInBackground posts it and retries once with different location codes when
	 * the server reports missing stock. onPostExecute shows the outcome and hides submit on
	 * success.
	 */
	private class SubmitNCTAsk extends
			AsyncTask<String, String, NcUploadHttpResponse> {

		private String applicationNumber, consumerNumber, meterCode, makeCode,
				materialCode, reading, dateTime, remark, billingUnit,
				latitude, longitude, paidPendingReasonCode, paidPendingReason;
		private MahaEmpProgressDialog dialog;

		/**
		 * Built entirely in onPreExecute because it reads views, which must be done on the UI
		 * thread. doInBackground only sends it and may overwrite the three location keys.
		 */
		Map<String, String> reqParams;
		private String testingResultToEarth;
		private String testingResultBetweenPhases;
		private String poleNumber;
		private String meterMf;
		private String calculatedMf;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();

			reqParams = new HashMap<String, String>();

			// Identity and location values are taken from the displayed info and coordinate
			// fields, not from the consumer object, apart from the name.
			reqParams.put("connrelease", canReleaseConnection);
			reqParams.put("appno", conInfoApplicationNoValueTextView.getText()
					.toString().trim());
			reqParams.put("consumerno", conInfoconsumerNoValueTextView.getText()
					.toString().trim());
			reqParams.put("consumerName", consumer.getConsumerName());
			reqParams.put("bu", conInfoBUValueTextView.getText().toString()
					.trim());
			reqParams.put("latitude", lattitudeValueTextView.getText()
					.toString().trim());
			reqParams.put("longitude", longitudeValueTextView.getText()
					.toString().trim());

			// remarks
			if (TextUtils.isEmpty(remarksEditText.getText().toString().trim())) {
				// An empty remark is replaced by a fixed default text, since the pending path
				// requires remarks but other callers may leave it empty.
				reqParams.put("remark", "DEFAULT REMARK");
			} else {
				reqParams
						.put("remark", remarksEditText.getText().toString()
								.trim());
			}

			// The login name comes from the employee preferences when that login flag is set, and
			// from the agency preferences otherwise.
			if (AppConfig.getBooleanFromPreferences(getActivity(),
					"preference_login", "")) {
				reqParams.put("login", AppConfig.getStringFromPreferences(
						getActivity(), "preference_login", "username"));
			} else {
				reqParams.put("login", AppConfig.getStringFromPreferences(
						getActivity(), "preference_login_agency", "username"));
			}

			if (canReleaseConnection.equalsIgnoreCase("Y")) {
				// materialcode is sent when the meter is unassigned, or when it is assigned and
				// the server gave a material code, the same rule that decides whether the material
				// spinner is shown.
				if (consumer.getMeterAssignedYN().equalsIgnoreCase("N")
						|| (consumer.getMeterAssignedYN()
								.equalsIgnoreCase("Y") && !TextUtils
								.isEmpty(consumer.getMaterialCode()))) {
					Material mat = (Material) materialCodeSpinner
							.getSelectedItem();
					reqParams.put("materialcode", mat.getCode());
				}
				MakeCodeMaster mkc = (MakeCodeMaster) makeCodeSpinner
						.getSelectedItem();
				reqParams.put("makecode", mkc.getMakeCode());
				reqParams.put("meternumber", meterCodeEditText.getText()
						.toString().trim());

				if (!TextUtils.isEmpty(installationType)
						&& installationType.trim().equalsIgnoreCase(
								INSTALLATION_TYPE_NON_TOD_METER)) {
					// A non-TOD release sends its one reading as the kWh value and empty strings
					// for the five TOD-only keys, so every reading key is always present for
					// either installation type.
					reqParams.put("headerReadingKwh",
							nonTodInitialReadingEditText.getText().toString()
									.trim());
					reqParams.put("headerReadingKw", "");
					reqParams.put("headerReadingKva", "");
					reqParams.put("headerReadingKvah", "");
					reqParams.put("headerReadingRkvahLag", "");
					reqParams.put("headerReadingRkvahLead", "");
					reqParams.put("installationType",
							INSTALLATION_TYPE_NON_TOD_METER);
				} else if (!TextUtils.isEmpty(installationType)
						&& installationType.trim().equalsIgnoreCase(
								INSTALLATION_TYPE_TOD_METER)) {
					// A TOD release sends all six readings under their own keys.
					reqParams.put("headerReadingKwh",
							todKwhReadingEditText.getText().toString().trim());
					reqParams
							.put("headerReadingKw", todKwReadingEditText
									.getText().toString().trim());
					reqParams
							.put("headerReadingKva", todKvaReadingEditText
									.getText().toString().trim());
					reqParams
							.put("headerReadingKvah", todKvahReadingEditText
									.getText().toString().trim());
					reqParams.put("headerReadingRkvahLag",
							todRKvahLagReadingEditText.getText().toString()
									.trim());
					reqParams
							.put("headerReadingRkvahLead",
									todRKvahLeadReadingEditText.getText()
											.toString().trim());
					reqParams.put("installationType",
							INSTALLATION_TYPE_TOD_METER);
				}

				reqParams.put("releasedate", dateTimeEditText.getText()
						.toString().trim());
				// A single space stands in for the photo when nothing was encoded, so the key is
				// never missing.
				if (imageStringEncoded == null) {
					reqParams.put("meterphoto", " ");
				} else {
					reqParams.put("meterphoto", imageStringEncoded);
				}
			} else {
				// The pending path sends the reason text and its code, looked up in AppConfig's
				// map using the selected spinner item as the key.
				reqParams.put("ppreason", "" + ppReasonSpinner.getSelectedItem());
				reqParams.put("ppreasoncode", AppConfig.getPPReasonCodeMap()
						.get(ppReasonSpinner.getSelectedItem()));
			}

			// The cap flag is sent only for subcategory "90", matching the validation.
			if (consumer.getSubCategoryID().equalsIgnoreCase("90")) {
				reqParams.put("isCapInstalled", isCapInstalled);
			}

			reqParams.put("IsMeterAssigned", consumer.getMeterAssignedYN());
			// The first attempt fills all three location keys from the division code with an "H"
			// prefix. doInBackground replaces them if the server answers with the stock error.
			reqParams.put("DivisionCode", "H" + consumer.getDivisionCode());
			reqParams.put("SubDivisionCode", "H" + consumer.getDivisionCode());
			reqParams.put("SectionID", "H" + consumer.getDivisionCode());
			try {
				// Converts the application date from the sdf1 pattern to sdf2's year-month-day
				// form. If parsing fails the key is simply left out.
				reqParams.put("ApplicationDate",
						sdf2.format(sdf1.parse(consumer.getApplicationDate())));
			} catch (Exception e) {
			}

			reqParams.put("schemecode", consumer.getSchemeCode() + "");
			reqParams.put("schemename", consumer.getSchemeName() + "");

			reqParams.put("test_result_to_earth", testingResultToEarthEditText
					.getText() + "");
			reqParams.put("test_result_btn_phases",
					testingResultBetweenPhasesEditText.getText() + "");
			reqParams.put("pole_num", poleNumberValueEditText.getText() + "");
			reqParams.put("meterMf", meterMfValueEditText.getText() + "");
			reqParams.put("calculatedMf",
					calculatedMfValueEditText.getText() + "");
			reqParams.put("jobid", "");

			reqParams.put("recieptFlag", consumer.getFlowStatusID() + "");

		}

		/**
		 * Sends the map to the save endpoint through HttpHandler. The host activity is passed as
		 * context, so setSearchFragmentContext must have been called first.
		 */
		@Override
		protected NcUploadHttpResponse doInBackground(String... params) {

			// Logs the whole request map, including the encoded photo and login name.
			Log.e("NEWCONN", "reqParams = " + reqParams);

			NcUploadHttpResponse response = HttpHandler.postConRelease(
					getSearchFragmentContext(),
					"https://newconn.example/NewConn/V12/ConnRelease/SaveDetails",
					reqParams);
			// Retry with the plain location codes when the stock lookup fails
			if (response != null
					&& response.getErrorMessage() != null
					&& response.getErrorMessage()
							.equalsIgnoreCase(
									"Stock Is Not Available For The Given Materials")) {
				// On that exact error text, the three location keys are rewritten with the
				// consumer's own division, subdivision and section codes, and the post is sent
				// once more. The second answer is returned whatever it is.
				reqParams.put("DivisionCode", consumer.getDivisionCode());
				reqParams.put("SubDivisionCode", consumer.getSubDivisionCode());
				reqParams.put("SectionID", consumer.getSectionID());
				response = HttpHandler.postConRelease(
						getSearchFragmentContext(),
						"https://newconn.example/NewConn/V12/ConnRelease/SaveDetails",
						reqParams);
			}
			return response;
		}

		/**
		 * Closes the progress dialog and reports the result. Any non-null response reaches the
		 * dialog with either the success text or the server's error message, while a null response
		 * shows the failure text.
		 */
		@Override
		protected void onPostExecute(NcUploadHttpResponse response) {
			super.onPostExecute(response);

			try {
				// Exceptions while closing the progress dialog are swallowed, so result reporting
				// still runs.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}

			if (response != null) {
				String dialogMessage = "";
				dialogMessage += getResources()
						.getString(
								R.string.dialog_text_ag_connection_post_success);

				// Only a "SUCCESS" status hides the submit button, which prevents a second post of
				// the same release.
				if (response.getResponseStatus() != null
						&& response.getResponseStatus().equalsIgnoreCase(
								"SUCCESS")) {
					submitButton.setVisibility(View.GONE);
				} else {
					// Any other status replaces the success text with the server's error message.
					dialogMessage = response.getErrorMessage();
				}
				new CustomDialog(
						getActivity(),
						dialogMessage,
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();
			} else {
				// No response at all keeps submit visible so the user can try again.
				submitButton.setVisibility(View.VISIBLE);
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_post_failure),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
			}
		}

	}

	/**
	 * Builds the same release or pending payload as SubmitNCTAsk into a
	 * ConnectionReleaseParameters object and posts it asynchronously through Retrofit. This
	 * payload takes the location codes straight from the consumer and includes no readings,
	 * installation type or consumer name.
	 */
	private void retrofitConnectionReleaseCall() {
		final MahaEmpProgressDialog dialog = MahaEmpProgressDialog
				.createDialog(getActivity(), R.drawable.circular_loader);
		dialog.show();
		ConnectionReleaseParameters params = new ConnectionReleaseParameters();
		params.setAppno(conInfoApplicationNoValueTextView.getText().toString()
				.trim());
		params.setConsumerno(conInfoconsumerNoValueTextView.getText().toString()
				.trim());
		params.setBu(conInfoBUValueTextView.getText().toString().trim());
		params.setLatitude(lattitudeValueTextView.getText().toString().trim());
		params.setLongitude(longitudeValueTextView.getText().toString().trim());
		// remarks
		if (TextUtils.isEmpty(remarksEditText.getText().toString().trim())) {
			params.setRemark("DEFAULT REMARK");
		} else {
			params.setRemark(remarksEditText.getText().toString().trim());
		}
		if (AppConfig.getBooleanFromPreferences(getActivity(),
				"preference_login", "")) {
			params.setLogin(AppConfig.getStringFromPreferences(getActivity(),
					"preference_login", "username"));
		} else {
			params.setLogin(AppConfig.getStringFromPreferences(getActivity(),
					"preference_login_agency", "username"));
		}
		params.setConnrelease(canReleaseConnection);
		if (canReleaseConnection.equalsIgnoreCase("Y")) {
			if (consumer.getMeterAssignedYN().equalsIgnoreCase("N")
					|| (consumer.getMeterAssignedYN().equalsIgnoreCase("Y") && !TextUtils
							.isEmpty(consumer.getMaterialCode()))) {
				Material mat = (Material) materialCodeSpinner.getSelectedItem();
				params.setMaterialcode(mat.getCode());
			}
			MakeCodeMaster mkc = (MakeCodeMaster) makeCodeSpinner
					.getSelectedItem();
			params.setMakecode(mkc.getMakeCode());
			params.setMeternumber(meterCodeEditText.getText().toString().trim());
			params.setReleasedate(dateTimeEditText.getText().toString().trim());
			if (imageStringEncoded == null) {
				params.setMeterphoto(" ");
			} else {
				params.setMeterphoto(imageStringEncoded);
			}
		} else {
			params.setPpreason("" + ppReasonSpinner.getSelectedItem());
			params.setPpreasoncode(AppConfig.getPPReasonCodeMap().get(
					ppReasonSpinner.getSelectedItem()));
		}

		if (consumer.getSubCategoryID().equalsIgnoreCase("90")) {
			params.setIsCapInstalled(isCapInstalled);
		}
		params.setIsMeterAssigned(consumer.getMeterAssignedYN());
		// The location fields are sent unprefixed, the same values SubmitNCTAsk only uses on its
		// retry.
		params.setDivisionCode(consumer.getDivisionCode());
		params.setSubDivisionCode(consumer.getSubDivisionCode());
		params.setSectionID(consumer.getSectionID());
		try {
			params.setApplicationDate(sdf2.format(sdf1.parse(consumer
					.getApplicationDate())));
		} catch (Exception e) {
		}

		params.setSchemeCode(consumer.getSchemeCode() + "");
		params.setSchemeName(consumer.getSchemeName() + "");

		params.setTestResultToEarth(testingResultToEarthEditText.getText() + "");
		params.setTestResultBetweenPhase(testingResultBetweenPhasesEditText
				.getText() + "");
		params.setPoleNumber(poleNumberValueEditText.getText() + "");
		params.setMeterMf(meterMfValueEditText.getText() + "");
		params.setCalculatedMf(calculatedMfValueEditText.getText() + "");
		params.setJobid("");

		params.setRecieptFlag(consumer.getFlowStatusID() + "");

		// enqueue runs the call off the UI thread, and Retrofit on Android delivers the callbacks
		// on the main thread, so the dialogs can be shown directly.
		networkConfigInterface.postConnectionRelease(params).enqueue(
				new Callback<NcUploadHttpResponse>() {

					@Override
					public void onResponse(
							Call<NcUploadHttpResponse> call,
							Response<NcUploadHttpResponse> response) {

						// The body is null for a non-success HTTP code or an unreadable reply, and
						// that case goes to the failure dialog.
						NcUploadHttpResponse body = response.body();
						if (body != null) {

							try {
								if (dialog.isShowing()) {
									dialog.cancel();
								}
							} catch (Exception e) {
							}

							if (body != null) {
								String dialogMessage = "";
								if (body.getResponseStatus().equalsIgnoreCase(
										"SUCCESS")) {
									dialogMessage += getResources()
											.getString(
													R.string.dialog_text_ag_connection_post_success);
								} else {
									dialogMessage = body.getErrorMessage();
								}
								new CustomDialog(
										getActivity(),
										dialogMessage,
										getResources().getString(
												R.string.dialog_btn_ok),
										CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS)
										.show();
							} else {
								new CustomDialog(
										getActivity(),
										getResources()
												.getString(
														R.string.dialog_text_ag_connection_post_failure),
										getResources().getString(
												R.string.dialog_btn_ok),
										CustomDialog.DIALOG_FORMAT_SAVE_FAILURE)
										.show();
							}
						} else {
							new CustomDialog(
									getActivity(),
									getResources()
											.getString(
													R.string.dialog_text_ag_connection_post_failure),
									getResources().getString(
											R.string.dialog_btn_ok),
									CustomDialog.DIALOG_FORMAT_SAVE_FAILURE)
									.show();
						}
					}

					// Network or conversion errors show the throwable's message in a dialog.
					@Override
					public void onFailure(Call<NcUploadHttpResponse> call,
							Throwable t) {

						try {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						} catch (Exception e) {
						}
						new CustomDialog(getActivity(), t.getMessage(),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();
					}
				});
	}

	/**
	 * Launches the camera to write a full-size JPEG into the app's external files directory. The
	 * result is delivered to the host activity, and photoTaken changes only when updateImage is
	 * called. Any exception, such as no storage or no camera app, is swallowed, so nothing opens.
	 */
	private void onTakePhotoClick() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			createHidenDir();
			// The file name joins the displayed application and consumer numbers, so a retake for
			// the same consumer reuses the same path.
			File storageDir = _context.getExternalFilesDir(null);
			File image = new File(storageDir,
					conInfoApplicationNoValueTextView.getText() + "_"
							+ conInfoconsumerNoValueTextView.getText() + ".jpg");

			// The FileProvider authority is the package name plus a fixed suffix. It must match
			// the provider declared for the app, or getUriForFile throws.
			Uri photoURI = FileProvider.getUriForFile(getActivity(),
					getActivity().getApplicationContext().getPackageName()
							+ ".com.ralrelio.newconn.provider", image);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			List<ResolveInfo> resInfoList = getActivity().getPackageManager()
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);

			// Grants read and write on the content URI to every activity that can handle the
			// capture intent, so whichever camera app the user picks can write the file.
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				getActivity().grantUriPermission(packageName, photoURI,
						Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			// Started from the host activity rather than the fragment, so the activity's
			// onActivityResult receives CAMERA_REQUEST.
			_context.startActivityForResult(intent, CAMERA_REQUEST);
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches the app-specific external files directory, the one onTakePhotoClick writes into, and
	 * creates it if needed. If external storage is unavailable the directory is null and the
	 * exception ends up in onTakePhotoClick's catch.
	 */
	private void createHidenDir() {
		File dir = getSearchFragmentContext().getExternalFilesDir(null);

		dir.mkdir();

		File nomediaFile = new File(dir, ".nomedia");
	}

	/**
	 * Restarts location tracking each time the screen becomes visible, and ignores any failure.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			trackLocation();
		} catch (Exception e) {
		}
	}

	/**
	 * Stops location updates while the screen is not visible. onResume creates a new tracker.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (tracker != null) {
			tracker.stop();
			tracker = null;
		}
	}

	/**
	 * Starts a tracker and immediately shows a coordinate: the current fix if the tracker already
	 * has one, otherwise its possibly stale last location. If neither exists, the coordinate
	 * fields stay as they were. With no provider enabled it shows, at most once at a time, a
	 * non-cancelable dialog offering to open the location settings.
	 */
	private void trackLocation() {
		ProviderLocationTracker.ProviderType providerType = getLocationProvider();
		if (providerType != null) {
			try {
				// With a network connection, the provider picked by getLocationProvider is used.
				if (Utils.isNetworkAvailable(getActivity())) {
					tracker = new ProviderLocationTracker(getActivity(),
							providerType);
					tracker.start();
					staleLocat = tracker.getPossiblyStaleLocation();
					locatedLocation = tracker.getLocation();
					if (locatedLocation != null) {
						updateLocations(locatedLocation.getLatitude(),
								locatedLocation.getLongitude());
					} else if (staleLocat != null) {
						updateLocations(staleLocat.getLatitude(),
								staleLocat.getLongitude());
					}
				} else {
					// Without connectivity it always uses GPS, even when getLocationProvider chose
					// the network provider.
					tracker = new ProviderLocationTracker(getActivity(),
							ProviderLocationTracker.ProviderType.GPS);
					tracker.start();
					staleLocat = tracker.getPossiblyStaleLocation();
					locatedLocation = tracker.getLocation();
					if (locatedLocation != null) {
						updateLocations(locatedLocation.getLatitude(),
								locatedLocation.getLongitude());
					} else if (staleLocat != null) {
						updateLocations(staleLocat.getLatitude(),
								staleLocat.getLongitude());
					}
				}
			} catch (Exception e) {

			}
		} else {
			// Reuses the shared dialog field, so returning to the screen while the dialog is still
			// up does not open a second one.
			if (dialog == null || (dialog != null && !dialog.isShowing())) {
				dialog = new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.location_service_disabled_text),
						getResources().getString(R.string.dialog_btn_no),
						getResources().getString(R.string.dialog_btn_yes),
						CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
				dialog.show();
				dialog.setCancelable(false);
			}
		}

	}

	/**
	 * Prefers the network provider and falls back to GPS. Returns null when neither is enabled,
	 * and trackLocation treats null as location services being off.
	 */
	private ProviderLocationTracker.ProviderType getLocationProvider() {
		LocationManager mlocManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = false;
		ProviderLocationTracker.ProviderType type = null;
		try {
			enabled = mlocManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			type = ProviderLocationTracker.ProviderType.NETWORK;
		} catch (Exception e) {
		}
		// type is already set to NETWORK before this test. When the network provider is disabled,
		// the GPS check overwrites it, or null is returned if GPS is off too.
		if (!enabled) {
			try {
				enabled = mlocManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
				type = ProviderLocationTracker.ProviderType.GPS;
			} catch (Exception e) {
			}

			if (!enabled) {
				return null;
			}
		}
		return type;

	}

	/**
	 * Writes the coordinates both to the text views, which submission reads, and to the doubles,
	 * which onCheckPDButtonClick reads.
	 */
	private void updateLocations(double lattitude1, double longitude1) {
		lattitudeValueTextView.setText(lattitude1 + "");
		longitudeValueTextView.setText(longitude1 + "");
		this.latitude = lattitude1;
		this.longitude = longitude1;
	}

	/**
	 * Exact zero for both coordinates is their initial value, meaning updateLocations has never
	 * run, so the check stops there.
	 */
	private void onCheckPDButtonClick() {

		if (latitude == 0 && longitude == 0) {
			// Invalid Location
			return;
		}

		String lat = "" + latitude;
		String lon = "" + longitude;
	}

	/**
	 * Validates the lookup inputs and the two radio choices, then starts GetInfoTask when a
	 * connection is available. At least one number must be given. An application number must have
	 * 2 or more characters after trimming, and a consumer number exactly 12, so for example an
	 * 11-digit consumer number is rejected.
	 */
	private void onGetConInfoClick() {
		if (TextUtils.isEmpty(applicationNoEditText.getText().toString())
				&& TextUtils.isEmpty(consumerNoEditText.getText().toString())) {
			new CustomDialog(
					getActivity(),
					getResources()
							.getString(
									R.string.dialog_text_ag_connection_insufficient_details),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
			return;
		}
		if (!TextUtils.isEmpty(applicationNoEditText.getText().toString())) {
			if (applicationNoEditText.getText().toString().trim().length() < 2) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_invalid_application_id),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			}
		}
		if (!TextUtils.isEmpty(consumerNoEditText.getText().toString())) {
			if (consumerNoEditText.getText().toString().trim().length() != 12) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_invalid_consumer_number),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			}
		}

		// The installation type must be chosen before the lookup, because the Yes click and
		// validation later branch on it.
		if (TextUtils.isEmpty(installationType)) {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.toast_instalation_type, Toast.LENGTH_SHORT).show();
			return;
		}
		// The unmetered choice must be made first, because GetInfoTask uses it to pick between
		// handing off to another screen and staying here.
		if (TextUtils.isEmpty(unmeteredConnectionReleaseChecked)) {
			Toast.makeText(
					getActivity().getApplicationContext(),
					R.string.select_if_connection_is_released_under_ag_policy_or_not,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (Utils.isNetworkAvailable(getActivity()) && Utils.isDataAvailable(getActivity())) {
			new GetInfoTask().execute("");
		} else {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Looks up an applicant by application and/or consumer number. It normalises the
	 * meter-assigned flag off the UI thread, then in onPostExecute either hands an unmetered case
	 * to AgPolicyUnmeteredConnectionReleaseActivity or fills this screen and decides whether the
	 * user may submit.
	 */
	private class GetInfoTask extends AsyncTask<String, String, applnResHTTP> {

		private String applicationNumber, consumerNumber;
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The inputs are read on the UI thread. Prefixing "" gives a non-null string even when
			// the text is empty.
			applicationNumber = ""
					+ applicationNoEditText.getText().toString();
			consumerNumber = "" + consumerNoEditText.getText().toString();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected applnResHTTP doInBackground(String... params) {
			Map<String, String> reqParams = new HashMap<String, String>();

			// An empty number is sent as a single space rather than left out.
			if (TextUtils.isEmpty(applicationNumber.trim())) {
				reqParams.put("appno", " ");
			} else {
				reqParams.put("appno", applicationNumber.trim());
			}
			if (TextUtils.isEmpty(consumerNumber.trim())) {
				reqParams.put("consumerno", " ");
			} else {
				reqParams.put("consumerno", consumerNumber.trim());
			}
			applnResHTTP infoResponse = HttpHandler.getNCConsumerInfo(
					"https://newconn.example/NewConn/V12/CheckInfo", reqParams);
			// A meter marked as assigned without a serial number is treated as unassigned
			if (infoResponse != null
					&& infoResponse.getConsumerDetail() != null
					&& infoResponse.getConsumerDetail().getMeterAssignedYN() != null
					&& infoResponse.getConsumerDetail().getMeterAssignedYN()
							.equalsIgnoreCase("Y")) {
				// Only an empty or blank serial resets the consumer to unassigned, with serial,
				// make and material codes cleared. A null serial keeps the "Y" flag.
				if (infoResponse.getConsumerDetail().getMeterSrNo() != null
						&& TextUtils.isEmpty(infoResponse.getConsumerDetail()
								.getMeterSrNo().trim())) {
					infoResponse.getConsumerDetail().setMeterAssignedYN("N");
					infoResponse.getConsumerDetail().setMeterSrNo("");
					infoResponse.getConsumerDetail().setMakeCode("");
					infoResponse.getConsumerDetail().setMaterialCode("");
				}
			}
			return infoResponse;
		}

		/**
		 * Shows the lookup result. A failed status, or a missing response, shows the fetch error.
		 * A status of SUCCESS with validInfo other than "YES" shows the invalid-input dialog. Only
		 * a valid result continues to the unmetered hand-off or the metered display.
		 */
		@Override
		protected void onPostExecute(applnResHTTP infoResponse) {
			super.onPostExecute(infoResponse);

			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}

			if (infoResponse != null) {
				if (!TextUtils.isEmpty(infoResponse.getResponseStatus())
						&& infoResponse.getResponseStatus().equalsIgnoreCase(
								"SUCCESS")) {
					if (!TextUtils.isEmpty(infoResponse.getValidInfo())
							&& infoResponse.getValidInfo().equalsIgnoreCase(
									"YES")) {

						// The unmetered choice passes the consumer details to the AG policy screen
						// and finishes the host activity, so this fragment goes away with it.
						if (infoResponse.getConsumerDetail() != null
								&& unmeteredConnectionReleaseChecked.trim()
										.equalsIgnoreCase("YES")) {

							Intent agIntent = new Intent(_context,
									AgPolicyUnmeteredConnectionReleaseActivity.class);
							agIntent.putExtra("consumer_details",
									infoResponse.getConsumerDetail());
							_context.startActivity(agIntent);
							_context.finish();
						} else {
							// code for release of mettered consumer
							conInfoInputLayout.setVisibility(View.GONE);
							inputParamsLayout.setVisibility(View.VISIBLE);

							// From here on the consumer field drives the Yes click, validation and
							// the request.
							consumer = infoResponse.getConsumerDetail();
							isConInfoFetched = true;

							conInfoApplicationNoValueTextView.setText(infoResponse
									.getConsumerDetail().getApplicationID());
							conInfoconsumerNoValueTextView.setText(infoResponse
									.getConsumerDetail().getConsumerNumber());
							conInfoBUValueTextView.setText(infoResponse
									.getConsumerDetail().getBillingUnit());
							conInfoNameValueTextView.setText(infoResponse
									.getConsumerDetail().getConsumerName());
							conInfoAddressValueTextView.setText(infoResponse
									.getConsumerDetail().getAddress());
							conInfoEmailValueTextView.setText(infoResponse
									.getConsumerDetail().getEmailId());
							conInfoMobileValueTextView
									.setText(infoResponse.getConsumerDetail()
											.getMobileNumber());
							conInfoCategoryValueTextView.setText(infoResponse
									.getConsumerDetail().getCategoryName()
									+ " , "
									+ infoResponse.getConsumerDetail()
											.getSubCategoryName());
							conInfoServiceTypeValueTextView
									.setText(infoResponse.getConsumerDetail()
											.getServiceTypeName());
							conInfoStatusValueTextView.setText(infoResponse
									.getConsumerDetail().getFlowStatus());
							schemeCodeTextView.setText(infoResponse
									.getConsumerDetail().getSchemeCode() + "");

							schemeNameTextView.setText(infoResponse
									.getConsumerDetail().getSchemeName() + "");

							// The host's updater, if one is registered, gets the application and
							// consumer numbers along with this fragment as the image receiver.
							if (conDataUpdater != null) {
								conDataUpdater.updateConnectionParameters(
										infoResponse.getConsumerDetail()
												.getApplicationID(),
										infoResponse.getConsumerDetail()
												.getConsumerNumber(),
										AMISPSearchFragment.this);
							}

							// Only flow status "16" lets the user go on to enter data. Any other
							// status hides the input area and shows a note that this status cannot
							// be submitted.
							if (infoResponse != null
									&& infoResponse.getConsumerDetail()
											.getFlowStatusID().trim()
											.equalsIgnoreCase("16")) {

								// Submission is allowed when any accessible BU code equals the
								// billing unit text just displayed. With no BU list loaded, the
								// check fails.
								if (accessibleBUList != null) {
									for (BU bu : accessibleBUList) {
										if (bu.getBuCode()
												.toString()
												.equalsIgnoreCase(
														conInfoBUValueTextView
																.getText()
																.toString()
																.trim())) {
											isAuthorizedForSubmit = true;
											break;
										}
									}
								}
								if (!isAuthorizedForSubmit) {
									userinputLayout.setVisibility(View.GONE);
									notAuthorizedNoteTextView
											.setVisibility(View.VISIBLE);
								} else {
									// Category "1" gets the LT single-phase materials. Categories
									// "2" and "3" get the HT TOD materials. Any other category
									// keeps the list that was already loaded.
									if (consumer.getCategoryID().equalsIgnoreCase(
											"1")) {
										// Code For LT Consumer
										matList = AppConfig
												.getMaterialCodeList(
														getActivity(), "LT",
														"METER_TYPE_LT_SP");

										Collections.sort(matList,
												new Comparator<Material>() {
													@Override
													public int compare(
															Material first,
															Material second) {
														long a1 = Long
																.parseLong(first
																		.getCode()
																		.trim());
														long a2 = Long
																.parseLong(second
																		.getCode()
																		.trim());

														if (a1 < a2) {
															return -1;
														} else if (a1 > a2) {
															return 1;
														} else {
															return 0;
														}
													}
												});

										matList.add(0, new Material(
												getResources()
														.getString(
																R.string.autocompletetextview_default_hint),
												""));

										matAdapter = new MaterialAdapter(
												getActivity(), matList);

										materialCodeSpinner
												.setAdapter(matAdapter);
										materialCodeSpinner.setSelection(0);
									} else if (consumer.getCategoryID()
											.equalsIgnoreCase("2")
											|| consumer.getCategoryID()
													.equalsIgnoreCase("3")) {
										matList = AppConfig
												.getMaterialCodeList(
														getActivity(), "HT",
														"METER_TYPE_HT_TOD");

										Collections.sort(matList,
												new Comparator<Material>() {
													@Override
													public int compare(
															Material first,
															Material second) {
														// Unlike the LT sorts, a code that does not parse is
														// caught and compared as equal instead of throwing
														// out of the sort.
														try {
															long a1 = Long
																	.parseLong(first
																			.getCode()
																			.trim());
															long a2 = Long
																	.parseLong(second
																			.getCode()
																			.trim());
															if (a1 < a2) {
																return -1;
															} else if (a1 > a2) {
																return 1;
															} else {
																return 0;
															}
														} catch (Exception e) {
														}
														return 0;
													}
												});

										matList.add(0, new Material(
												getResources()
														.getString(
																R.string.autocompletetextview_default_hint),
												""));

										matAdapter = new MaterialAdapter(
												getActivity(), matList);

										materialCodeSpinner
												.setAdapter(matAdapter);
										materialCodeSpinner.setSelection(0);
									}

									// The release time shown is the server time from this
									// response, replacing the device time set in initComponent.
									dateTimeEditText.setText(infoResponse
											.getServerTime());
								}
							} else {
								userinputLayout.setVisibility(View.GONE);
								notAuthorizedNoteTextView
										.setText(R.string.ag_connection_cannot_submit_for_this_status);
								notAuthorizedNoteTextView
										.setVisibility(View.VISIBLE);
							}

							getActivity().getWindow().setSoftInputMode(
									WindowManager
											.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						}
					} else {
						new CustomDialog(
								getActivity(),
								getResources()
										.getString(
												R.string.dialog_text_ag_connection_con_input_invalid),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_INVALID_DETAILS)
								.show();
					}
				} else {
					new CustomDialog(
							getActivity(),
							getResources()
									.getString(
											R.string.dialog_text_ag_connection_error_con_info),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_FETCH_FAILURE)
							.show();
				}
			} else {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_error_con_info),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE)
						.show();
			}
		}

	}

	/**
	 * Fetches the billing units the logged-in user may act on. Employees query by office code and
	 * type, and agency users query their agency mapping. When the call returns nothing, it falls
	 * back to the application's cached list.
	 */
	private class getSelectablesTask extends
			AsyncTask<String, String, List<BU>> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<BU> doInBackground(String... params) {

			Map<String, String> reqParams = new HashMap<String, String>();
			String url = "";
			// Stays true for an employee and for a missing login user. Only an agency user
			// switches to the agency parser.
			boolean isEmployeeUser = true;

			// With no login user, the employee endpoint is called with an empty parameter map.
			LoginUser user = NewConnApplication.getLoginUser();

			if (user != null) {
				if (user.isEmployeeUser()) {
					url = "https://newconn.example/NewConn/V12/GetAccess/bu";

					if (!TextUtils.isEmpty(user.getUserDetails()
							.getLocationID())) {
						reqParams.put("officecode", user.getUserDetails()
								.getLocationID().trim());
					} else {
						reqParams.put("officecode", "");
					}
					if (!TextUtils
							.isEmpty(user.getUserDetails().getOfficeType())) {
						reqParams.put("officetype", user.getUserDetails()
								.getOfficeType().trim());
					} else {
						reqParams.put("officetype", "");
					}

				} else {
					url = "https://newconn.example/NewConn/V12/agencyBuMap/getMapping";
					isEmployeeUser = false;

					if (!TextUtils
							.isEmpty(user.getUserDetails().getLocationID())) {
						reqParams.put("agencyCode", user.getUserDetails()
								.getLocationID().trim());
					} else {
						reqParams.put("agencyCode", "");
					}

				}
			} else {
				url = "https://newconn.example/NewConn/V12/GetAccess/bu";
			}

			List<BU> result;
			if (isEmployeeUser) {
				result = HttpHandler.getBUSelectables(url, reqParams);
			} else {
				result = HttpHandler.getBUSelectablesAgency(url, reqParams);
			}
			// A null result from HttpHandler is replaced by the cached list, so the failure dialog
			// appears only when the cache is empty too.
			if (result == null) {
				result = NewConnApplication.getAccessibleBUs();
				Log.e("NEWCONN", TAG + "  --> " + " RESULT = "
						+ NewConnApplication.getAccessibleBUs());
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<BU> result) {
			super.onPostExecute(result);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			// Only a non-null result replaces accessibleBUList. On failure any earlier list stays
			// in place.
			if (result != null) {
				accessibleBUList = result;
			} else {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_ag_connection_get_selectables_failure),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
			}
		}
	}

	/**
	 * A titleless dialog with a transparent background in a one-button layout or a two-button
	 * layout. The format constants are stored by the one-button constructor and checked in its
	 * button handler. The two-button form always sends its right button to the location settings
	 * screen.
	 */
	private class CustomDialog extends Dialog {

		private String messageText, buttonText, LeftButtonText, RightButtonText;
		private int format;
		private TextView dialogTextView;
		private Button okButton, leftButton, rightButton;

		/**
		 * Shows the one-button layout with no message or button text, since both stay null.
		 */
		public CustomDialog(Context context) {
			super(context);

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));

			initDialogComponent();
		}

		/**
		 * One-button form. It cannot be cancelled, so it closes only through its button.
		 */
		public CustomDialog(Context context, String messageText,
				String buttonText, int format) {
			super(context);

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = format;
			this.setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));

			initDialogComponent();
		}

		/**
		 * The single button dismisses the dialog whatever the format is.
		 */
		private void initDialogComponent() {
			okButton = (Button) this.findViewById(R.id.button_one);

			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (format == CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS
							|| format == CustomDialog.DIALOG_FORMAT_FETCH_FAILURE) {

						CustomDialog.this.dismiss();
					} else {
						CustomDialog.this.dismiss();
					}
				}
			});

			dialogTextView = (TextView) this.findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}

		/**
		 * Two-button form, used by trackLocation when location is off. The format is not stored,
		 * and button behaviour is fixed in initDialogComponent2.
		 */
		public CustomDialog(Context context, String messageText,
				String leftButtonText, String rightButtonText, int format) {
			super(context);

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.two_button_dialog);
			this.messageText = messageText;
			this.LeftButtonText = leftButtonText;
			this.RightButtonText = rightButtonText;

			this.setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));

			initDialogComponent2();
		}

		private void initDialogComponent2() {
			leftButton = (Button) this
					.findViewById(R.id.paynimo_custom_dialog_ButtonCancel);

			rightButton = (Button) this
					.findViewById(R.id.paynimo_custom_dialog_ButtonOK);

			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);

			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.this.dismiss();
				}
			});
			// Opens the system location settings through the fragment's startActivity, then
			// closes. The next onResume retries tracking.
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Open the location settings
					Intent callGPSSettingIntent = new Intent(
							android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(callGPSSettingIntent);
					CustomDialog.this.dismiss();

				}
			});

			dialogTextView = (TextView) this
					.findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);
		}
		/**
		 * Dialog formats. The one-button handler compares the save-success and fetch-failure
		 * values, and the other values are passed by callers but not read.
		 */
		public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;
		public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;
		public static final int DIALOG_FORMAT_FETCH_FAILURE = 5;
		public static final int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;
		public static final int DIALOG_FORMAT_TAKE_METER_PHOTO = 7;

	}

	/**
	 * sdf1 parses the consumer's application date and sdf2 formats it for the request. For
	 * example, text in the first pattern with a time becomes year-month-day without it.
	 * SimpleDateFormat is not thread-safe, and here both request builders use it from the UI
	 * thread.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Holds "YES" or "NO" from the unmetered radio group, or null before a choice. It is assigned
	 * at setup but declared here with the date formats.
	 */
	private String unmeteredConnectionReleaseChecked;

	/**
	 * Pads a two-character code with a leading zero and then matches it against a fixed set of six
	 * three-character codes, so "28" is tested as "028". Codes of any other length are compared as
	 * given, and a null code throws.
	 */
	private boolean isUnmeteredConsumer(String code) {

		if (code.length() == 2) {
			code = "0" + code;
		}
		return (code.equalsIgnoreCase("028") || code.equalsIgnoreCase("093")
				|| code.equalsIgnoreCase("081")
				|| code.equalsIgnoreCase("082")
				|| code.equalsIgnoreCase("083") || code
					.equalsIgnoreCase("084"));
	}

	/**
	 * Receives the captured photo: it shows the bitmap, hides the capture button, then
	 * Base64-encodes and URL-encodes the JPEG bytes for the request. photoTaken becomes true only
	 * when both encodings succeed.
	 */
	@Override
	public void updateImage(Bitmap imageBitmap, ByteArrayOutputStream stream) {
		photoImageView.setImageBitmap(imageBitmap);
		takePhotoButton.setVisibility(View.GONE);
		try {
			byte[] byte_arr = stream.toByteArray();
			// The Base64 text can contain '+', '/' and '=', and URL-encoding keeps them intact in
			// the form body.
			imageString = new BASE64Encoder().encode(byte_arr);
			imageStringEncoded = URLEncoder.encode(imageString, "UTF-8");
			photoTaken = true;
		} catch (Exception ex) {

		}
	}
}
