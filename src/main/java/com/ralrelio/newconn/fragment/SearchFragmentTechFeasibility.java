/*
 * Records a technical-feasibility decision for a new-connection application and posts it to a
 * server. The user first looks up an application or consumer number through GetInfoTask, which
 * fills the consumer details and, for consumers matched by isSolarConsumer, also loads agency info
 * and the billing unit's DTC list. Radio-button handlers then walk a decision chain (PD on
 * premises, arrears, system augmentation) that switches layouts on and off and sets the string
 * codes later sent as form fields. The LT or HT path loads billing-unit and DTC suggestions, or
 * substation and feeder suggestions, through background tasks, and onSubmitClick validates
 * everything before SubmitNCTAsk posts it. Device location is tracked between onResume and
 * onPause, and a non-zero fix is required before submitting.
 */
package com.ralrelio.newconn.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.DTC;
import com.ralrelio.newconn.dto.Feeder;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.NcTechFeasibilitySaveResponse;
import com.ralrelio.newconn.dto.TechFeasibilitySolarAgencyInfo;
import com.ralrelio.newconn.dto.TechFeasibilitySolarInfo;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click and focus listener, so onClick and onFocusChange switch on the view ids of
 * every widget registered with "this" in initComponent.
 */
public class SearchFragmentTechFeasibility extends Fragment implements
		View.OnClickListener, View.OnFocusChangeListener {
	private static final String TAG = "SearchFragmentTechFeasibility - ";
	View rootView;

	private RelativeLayout superLayout, conInfoInputLayout,
			consumerInfoLayout, userinputLayout, inputParamsLayout;
	private ImageButton navigationDrawerButton;
	private Button getConInfoButton;
	/**
	 * Set true only after GetInfoTask accepts a lookup; initComponent reads it to decide whether
	 * to start fetching accessible billing units.
	 */
	boolean isConInfoFetched = false;

	private RelativeLayout isPDLayout, areArrearsLayout, augReasonLayout, buLayout,
			dtcLayout, subStationLayout, feederLayout, isSysAugReqdLayout,
			isDediLayout, percentVRLayout, locationLayout;

	private EditText applicationNoEditText, consumerNoEditText;

	private TextView conInfoApplicationNoValueTextView,
			conInfoconsumerNoValueTextView, conInfoBUValueTextView,
			conInfoNameValueTextView, conInfoAddressValueTextView,
			conInfoEmailValueTextView, conInfoMobileValueTextView,
			conInfoCategoryValueTextView, conInfoServiceTypeValueTextView,
			conInfoStatusValueTextView, notAuthorizedNoteTextView;

	private Button checkPDButton;
	private RadioGroup agencyPresentDuringTechnicalFeasibility;
	/**
	 * Last coordinates written by updateLocations. A value of 0 in either one means no fix, and
	 * onSubmitClick refuses to go on in that case.
	 */
	private double latitude, longitude;

	private RadioButton isPDYes, isPDNo, areArrearsYes, areArrearsNo, isSysAugReqdYesRadio,
			isSysAugReqdNoRadio;

	private Spinner augReasonSpinner, isDediSpinner;

	private AutoCompleteTextView substationAcTextView, feederAcTextView, buAcTextView,
			dtcAcTextView;

	private RelativeLayout reGenSanctionDateLayout,
			selectedAgencyRelativeLayout, additionalSolarParamsLayout;

	private LinearLayout dtcSolarParametersLayout;

	private EditText distanceFromHtLineEditText, distanceFromLtLineEditText,
			distanceFromSourceOfWaterEditText;

	private TextView existingSolarReCapacityTextView, existingWindReCapacityTextView,
			existingBiomassReCapacityTextView, existingHydroReCapacityTextView,
			existingBiofuelReCapacityTextView, existingTotalReCapacityTextView,
			solarReCapacityTextView, windReCapacityTextView,
			biomassReCapacityTextView, hydroReCapacityTextView,
			biofuelReCapacityTextView, totalReCapacityAppliedTextView,
			chronologyMaintainedTextView, dtcReCapacityExistingConsumersTextView,
			totalSolarConsExistingConsumersTextView,
			dtcReCapacityPipelineConsumersTextView,
			totalSolarConsPipelineConsumersTextView;

	private RadioButton totalSolarRooftopCapacityAppliedCorrectYes,
			totalSolarRooftopCapacityAppliedCorrectNo;
	
	private RadioGroup totalSolarRooftopCapacityAppliedCorrectGroup;

	/**
	 * Holds "Y" or "N" from the rooftop-capacity radio group, or null before a choice or after the
	 * group is cleared. onSubmitClick requires it to be non-empty for solar consumers when
	 * augmentation is not required.
	 */
	private String totalSolarRooftopCapacityAppliedValue;

	private Button reGenSanctionDateButton;

	/**
	 * Each holds "Y", "N" or null. Null means the question has not been answered, and
	 * onSubmitClick treats that as missing mandatory details.
	 */
	private String isPDInPremises, areArrearsInPremises;
	/**
	 * Code "2" when augmentation is required and "1" when it is not, set by onSysAugYesClick and
	 * onSysAugNoClick. The submit task chooses which network fields to send from this value.
	 */
	private String isSysAugReqd;
	/**
	 * Sent as the techfeasibility form field: "2" after the arrears-yes path, and "1" after the
	 * PD-no or arrears-no path.
	 */
	private String isfeasible;
	/**
	 * Switched to "Y" by the augmentation-yes handler and back to "N" by the augmentation-no
	 * handler.
	 */
	private String rejectApplicationFromMobileApp = "N";

	/**
	 * Substation and feeder suggestions in the "code - name" form built by getFormattedSelectable.
	 * fedList stays empty after a feeder fetch until a substation is picked, and then holds only
	 * that substation's feeders.
	 */
	private List<String> ssList;
	protected List<String> fedList;
	/**
	 * dtcTypeList keeps the raw DTC objects from the server, while dtcList holds their "code -
	 * name" strings shown in the DTC box.
	 */
	protected List<DTC> dtcTypeList;
	protected List<String> dtcList;
	protected ArrayAdapter<String> ssAdapter;
	protected ArrayAdapter<String> fedAdapter;
	protected ArrayAdapter<String> buAdapter;
	protected ArrayAdapter<String> dtcAdapter;
	/**
	 * Each flag is set when the user types into the matching box instead of picking a suggestion.
	 * onSubmitClick blocks submission while the substation, feeder or BU flag is set, and the DTC
	 * flag drives the new-DTC question in onFocusChange.
	 */
	protected boolean IS_SS_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_FED_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_BU_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_DTC_CUSTOM_TEXT_ADDED = false;
	/**
	 * Chosen by onSysAugNoClick from the consumer category. True makes the submit task send the
	 * DTC and dedicated fields; false makes it send the substation and feeder fields.
	 */
	private boolean isLT = true;
	/**
	 * Marks a DTC that was typed and confirmed, or preset from the consumer record. It makes a
	 * remark mandatory, requires a seven-character DTC on the LT path, and is sent as isnewdtc.
	 */
	private boolean isNewDTCAdded = false;

	/**
	 * The whole lookup response is kept so the submit task can reuse the application date from its
	 * consumer detail.
	 */
	private applnResHTTP consumerInformationResponse;
	/**
	 * Written on the background thread in GetInfoTask and again on the UI thread in its
	 * onPostExecute. Every solar-specific branch reads it through isSolarConsumer.
	 */
	private Consumer consumer = null;
	/**
	 * Replaced only when the solar DTC lookup returns a parsed body, so an earlier value survives
	 * a failed lookup.
	 */
	private TechFeasibilitySolarInfo techFeasibilitySolarInfo = null;
	/**
	 * Fetched in GetInfoTask for solar consumers only. A scheme code of "2" is the case where a
	 * missing agency code or name blocks input.
	 */
	private TechFeasibilitySolarAgencyInfo techFeasibilitySolarAgencyInfo;
	private boolean isAgencyAssignedForSolarCons;

	/**
	 * Raw feeders from the last feeder fetch; the substation click handler filters them to rebuild
	 * fedList.
	 */
	protected List<Feeder> feederList;
	private ArrayList<String> buList;
	public List<BU> accessibleBUList;
	/**
	 * Kept parallel to dtcList: fillDTCSelectables adds to both in the same step, so index i in
	 * one names the same DTC in the other.
	 */
	private List<DTC> availableBuDtcList;
	private CustomSpinnerAdapter augReasonAdapter, isdediAdapter;

	/**
	 * Turns true when the consumer's billing unit matches a code in accessibleBUList; while false,
	 * GetInfoTask hides the input layout and shows the not-authorized note.
	 */
	private boolean isAuthorizedForSubmit = false;

	private Location locatedLocation, staleLocat;
	private ProviderLocationTracker tracker;
	/**
	 * Stops onResume from starting a second tracker; onPause clears it after stopping the tracker.
	 */
	private boolean locationTrackerStarted;

	/**
	 * Kept so trackLocation does not stack a second location-settings dialog while one is still
	 * showing.
	 */
	private CustomDialog dialog;

	private EditText remarksEditText;
	private RelativeLayout remarksLayout;

	private EditText percentVREditText;

	private EditText dateEditText;
	private RelativeLayout dateLayout;
	private DatePickerDialog datePickerDialog;
	protected TimePickerDialog timePickerDialog;
	private Button submitButton;

	/**
	 * Shared scratch values for the current date and time. initComponent, getReGenSanctionDate and
	 * the pickers overwrite them each time, and the time picker reads mSecond for the seconds it
	 * appends.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSecond;

	private TextView lattitudeValueTextView, longitudeValueTextView;
	private TextView percentVRTextView;
	/**
	 * Defaults to false, so the form field is "NO" unless the yes radio has been checked.
	 */
	private boolean agencyPresent;

	private TextView selectedAgencyValueTextView, dtcCapacityValueTextView;

	private RelativeLayout agPolicyParamsLayout, dtcCapacityRelativeLayout;

	/**
	 * Marker next to the remarks box that signals a mandatory remark; the augmentation reason, DTC
	 * typing and the decision handlers switch its visibility.
	 */
	private TextView remarkMandSymbol;

	/**
	 * Every lookup in initComponent goes through rootView, so it runs only when inflation produced
	 * a view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_tech_feasibility,
				container, false);
		if (rootView != null) {
			initComponent();
		}
		return rootView;
	}

	/**
	 * Looks up every widget, attaches listeners, fills the two spinners from AppConfig lists,
	 * writes the current date and time into the date box, and starts the billing-unit fetch when
	 * none is cached. BU suggestions depend on accessibleBUList, which comes either from
	 * NewConnApplication or from getBUSelectablesTask.
	 */
	private void initComponent() {
		applicationNoEditText = (EditText) rootView
				.findViewById(R.id.tech_feas_applcation_no_value_edittext);
		consumerNoEditText = (EditText) rootView
				.findViewById(R.id.tech_feas_consumer_no_value_edittext);

		superLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_super_layout);
		conInfoInputLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_con_info_input_layout);

		consumerInfoLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_consumer_info_layout);
		inputParamsLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_input_params_layout);
		userinputLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_user_input_layout);

		conInfoApplicationNoValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_application_no_value_textview);
		conInfoconsumerNoValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_consumer_no_value_textview);
		conInfoBUValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_bu_value_textview);
		conInfoNameValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_name_value_textview);
		conInfoAddressValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_adress_value_textview);
		conInfoEmailValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_email_value_textview);
		conInfoMobileValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_mobile_value_textview);
		conInfoApplicationNoValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_application_no_value_textview);
		conInfoCategoryValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_category_value_textview);
		conInfoServiceTypeValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_service_type_value_textview);
		conInfoStatusValueTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_info_flow_status_value_textview);

		notAuthorizedNoteTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_not_authorized_note);

		checkPDButton = (Button) rootView.findViewById(R.id.check_pd_button);
		checkPDButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCheckPDButtonClick();
			}
		});

		isPDLayout = (RelativeLayout) rootView
				.findViewById(R.id.pd_conn_layout);
		isPDYes = (RadioButton) rootView
				.findViewById(R.id.tech_feas_pd_conn_yes);
		// The PD, arrears and augmentation radios all go through this fragment's onClick, which
		// dispatches on the radio's view id to the matching handler.
		isPDYes.setOnClickListener(this);
		isPDNo = (RadioButton) rootView.findViewById(R.id.tech_feas_pd_conn_no);
		isPDNo.setOnClickListener(this);

		areArrearsLayout = (RelativeLayout) rootView
				.findViewById(R.id.con_arrears_layout);
		areArrearsYes = (RadioButton) rootView
				.findViewById(R.id.tech_feas_con_arrears_yes);
		areArrearsYes.setOnClickListener(this);
		areArrearsNo = (RadioButton) rootView
				.findViewById(R.id.tech_feas_con_arrears_no);
		areArrearsNo.setOnClickListener(this);

		isSysAugReqdLayout = (RelativeLayout) rootView
				.findViewById(R.id.is_sysaug_reqd_layout);
		isSysAugReqdYesRadio = (RadioButton) rootView
				.findViewById(R.id.tech_feas_is_sysaug_reqd_yes);
		isSysAugReqdYesRadio.setOnClickListener(this);
		isSysAugReqdNoRadio = (RadioButton) rootView
				.findViewById(R.id.tech_feas_is_sysaug_reqd_no);
		isSysAugReqdNoRadio.setOnClickListener(this);

		augReasonLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_aug_reason_layout);
		augReasonSpinner = (Spinner) rootView
				.findViewById(R.id.tech_feas_aug_reason_spinner);

		// Position 5 of the reason list shows the remarks-mandatory marker. onSubmitClick enforces
		// the same rule by rejecting an empty remark when position 5 is selected and augmentation
		// is required.
		augReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> adapterView,
					View selectedView, int position, long itemId) {

				if (position == 5) {
					remarkMandSymbol.setVisibility(View.VISIBLE);

				} else {
					remarkMandSymbol.setVisibility(View.INVISIBLE);

				}
			}

			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		
		// The entries come from AppConfig. Position 0 counts as no choice in onSubmitClick, which
		// is why the spinner starts there.
		List<String> augmnentationReasonList = AppConfig.getAugmentationReasonList(getContext());
		augReasonAdapter = new CustomSpinnerAdapter(getActivity(), augmnentationReasonList);
		augReasonSpinner.setAdapter(augReasonAdapter);
		augReasonSpinner.setSelection(0);

		agPolicyParamsLayout = (RelativeLayout) rootView
				.findViewById(R.id.ag_policy_params_layout);
				
		distanceFromLtLineEditText = (EditText) rootView.findViewById(R.id.distance_from_lt_line_edittext);
		distanceFromHtLineEditText = (EditText) rootView.findViewById(R.id.distance_from_ht_line_edittext);
		distanceFromSourceOfWaterEditText = (EditText) rootView
				.findViewById(R.id.distance_from_source_of_water_edittext);
		// Hidden here and never shown again in this class; the submit task always sends
		// distanceFromSourceOfWater as an empty string.
		distanceFromSourceOfWaterEditText.setVisibility(View.GONE);

		subStationLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_sub_station_layout);
		substationAcTextView = (AutoCompleteTextView) rootView
				.findViewById(R.id.tech_feas_sub_station_actextview);
		feederLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_feeder_code_layout);
		feederAcTextView = (AutoCompleteTextView) rootView
				.findViewById(R.id.tech_feas_feeder_code_actextview);
		buLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_bu_layout);
		buAcTextView = (AutoCompleteTextView) rootView
				.findViewById(R.id.tech_feas_bu_actextview);
		dtcLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_dtc_code_layout);
		dtcAcTextView = (AutoCompleteTextView) rootView
				.findViewById(R.id.tech_feas_dtc_actextview);
		dtcCapacityRelativeLayout = (RelativeLayout) rootView
				.findViewById(R.id.selected_dtc_capacity_layout);
		dtcCapacityValueTextView = (TextView) rootView
				.findViewById(R.id.selected_dtc_capacity_value);

		selectedAgencyRelativeLayout = (RelativeLayout) rootView
				.findViewById(R.id.selected_agency_layout);
		selectedAgencyValueTextView = (TextView) rootView
				.findViewById(R.id.selected_agency_value);

		dtcSolarParametersLayout = (LinearLayout) rootView
				.findViewById(R.id.dtc_solar_parameter_layout);
		// The solar DTC figures stay hidden until onSysAugNoClick or GetTechFeasibilitySolarInfo
		// shows them.
		dtcSolarParametersLayout.setVisibility(View.GONE);
		dtcReCapacityExistingConsumersTextView = (TextView) rootView
				.findViewById(R.id.dtc_re_capacity_existing_cons_value);
		totalSolarConsExistingConsumersTextView = (TextView) rootView
				.findViewById(R.id.tot_solar_cons_existing_cons_value);
		dtcReCapacityPipelineConsumersTextView = (TextView) rootView
				.findViewById(R.id.dtc_re_capacity_pipeline_cons_value);
		totalSolarConsPipelineConsumersTextView = (TextView) rootView
				.findViewById(R.id.tot_solar_cons_pipeline_cons_value);

		reGenSanctionDateLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_re_gen_sanction_dt_layout);
		// The sanction-date row starts hidden; onSysAugNoClick later shows or hides only the
		// button inside it.
		reGenSanctionDateLayout.setVisibility(View.GONE);
		reGenSanctionDateButton = (Button) rootView
				.findViewById(R.id.tech_feas_re_gen_sanction_dt_button);
		reGenSanctionDateButton.setOnClickListener(this);

		additionalSolarParamsLayout = (RelativeLayout) rootView
				.findViewById(R.id.additional_solar_params_layout);
		existingSolarReCapacityTextView = (TextView) rootView
				.findViewById(R.id.existing_solar_re_capacity_value);
		existingWindReCapacityTextView = (TextView) rootView
				.findViewById(R.id.existing_wind_re_capacity_value);
		existingBiomassReCapacityTextView = (TextView) rootView
				.findViewById(R.id.existing_biomass_re_capacity_value);
		existingHydroReCapacityTextView = (TextView) rootView
				.findViewById(R.id.existing_hydro_re_capacity_value);
		existingBiofuelReCapacityTextView = (TextView) rootView
				.findViewById(R.id.existing_biofuel_re_capacity_value);
		existingTotalReCapacityTextView = (TextView) rootView
				.findViewById(R.id.existing_total_re_capacity_applied_value);
		solarReCapacityTextView = (TextView) rootView
				.findViewById(R.id.solar_re_capacity_value);
		windReCapacityTextView = (TextView) rootView
				.findViewById(R.id.wind_re_capacity_value);
		biomassReCapacityTextView = (TextView) rootView
				.findViewById(R.id.biomass_re_capacity_value);
		hydroReCapacityTextView = (TextView) rootView
				.findViewById(R.id.hydro_re_capacity_value);
		biofuelReCapacityTextView = (TextView) rootView
				.findViewById(R.id.biofuel_re_capacity_value);
		totalReCapacityAppliedTextView = (TextView) rootView
				.findViewById(R.id.total_re_capacity_applied_value);
		chronologyMaintainedTextView = (TextView) rootView
				.findViewById(R.id.is_chronology_maintained_value);
		
		totalSolarRooftopCapacityAppliedCorrectYes = (RadioButton) rootView
				.findViewById(R.id.total_solar_rooftop_capacity_correct_yes);
		totalSolarRooftopCapacityAppliedCorrectNo = (RadioButton) rootView
				.findViewById(R.id.total_solar_rooftop_capacity_correct_no);
		
		totalSolarRooftopCapacityAppliedCorrectGroup = (RadioGroup) rootView
				.findViewById(R.id.total_solar_rooftop_capacity_correct_group);
		
		// No hides the submit button and Yes shows it, so a solar consumer can submit only after
		// confirming the applied capacity. Any other id, such as a cleared group, resets the value
		// to null.
		totalSolarRooftopCapacityAppliedCorrectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup arrg0, int id) {
				switch (id) {
				case R.id.total_solar_rooftop_capacity_correct_no:
					totalSolarRooftopCapacityAppliedValue = "N";
					submitButton.setVisibility(View.GONE);
					break;
				case R.id.total_solar_rooftop_capacity_correct_yes:
					totalSolarRooftopCapacityAppliedValue = "Y";
					submitButton.setVisibility(View.VISIBLE);
					break;
				default:
					totalSolarRooftopCapacityAppliedValue = null;
					break;
				}
			}
		});

		agencyPresentDuringTechnicalFeasibility = (RadioGroup) rootView
				.findViewById(R.id.agency_present_group);

		// Records whether the agency was present; the submit task sends this as "YES" or "NO".
		agencyPresentDuringTechnicalFeasibility
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup arrg0, int id) {
						switch (id) {
						case R.id.agency_present_no:
							agencyPresent = false;
							break;
						case R.id.agency_present_yes:
							agencyPresent = true;
							break;
						default:
							break;
						}
					}
				});
		isDediLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_is_dedicated_layout);
		isDediSpinner = (Spinner) rootView
				.findViewById(R.id.tech_feas_is_dedicated_spinner);
				// Drop-down lists span the display width that AppConfig reports.
				augReasonSpinner
				.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
		isDediSpinner.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
		// Position 0 counts as unselected in the LT check of onSubmitClick. On submit, the chosen
		// label is turned into a code through AppConfig.getIsDedicatedCodeMap.
		List<String> isDediList = AppConfig.getIsDedicatedList(getActivity());
		isdediAdapter = new CustomSpinnerAdapter(getActivity(), isDediList);
		isDediSpinner.setAdapter(isdediAdapter);
		isDediSpinner.setSelection(0);

		percentVRLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_percent_VR_layout);
		percentVRTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_percent_VR_textview);
		percentVREditText = (EditText) rootView
				.findViewById(R.id.tech_feas_percent_VR_edittext);

		dateLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_date_layout);
		locationLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_location_layout);

		dateEditText = (EditText) rootView
				.findViewById(R.id.tech_feas_date_edittext);
		// Focus on the date box opens the date picker and then the time picker, both built in
		// onFocusChange.
		dateEditText.setOnFocusChangeListener(this);
		// Builds the starting "dd-<month>-yy hh:mm:ss" text from now. Each part is left-padded to
		// two digits, so day 7 becomes "07" and minute 5 becomes "05", and the year keeps only its
		// last two digits through substring(2).
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSecond = c.get(Calendar.SECOND);

		String year = String.valueOf(mYear).substring(2);
		// Calendar months start at 0, hence the +1 before padding. The padded number is the key
		// looked up in AppConfig.getMonthReverseMap, so January gives key "01".
		String month = String.valueOf(mMonth + 1);
		String day = String.valueOf(mDay);
		if (month.trim().length() != 2) {
			month = "0" + month;
		}
		if (day.trim().length() != 2) {
			day = "0" + day;
		}
		
		
		String hour = String.valueOf(mHour);
		String minute = String.valueOf(mMinute);
		String second = String.valueOf(mSecond);
		
		if (hour.trim().length() != 2) {
			hour = "0" + hour;
		}
		
		if (minute.trim().length() != 2) {
			minute = "0" + minute;
		}
		
		if (second.trim().length() != 2) {
			second = "0" + second;
		}
		
		
		this.getReGenSanctionDate(); 
		
		// The month text between the dashes comes from the reverse map. The time part is then
		// appended after a single space.
		dateEditText.setText(day + "-"
				+ AppConfig.getMonthReverseMap().get(month) + "-" + year);
		dateEditText.append(" " + hour
				+ ":" + minute + ":" + second);

		lattitudeValueTextView = (TextView) rootView
				.findViewById(R.id.latitude_value_textview);
		longitudeValueTextView = (TextView) rootView
				.findViewById(R.id.longitude_value_textview);

		remarksLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_remarks_layout);
		remarksEditText = (EditText) rootView
				.findViewById(R.id.tech_feas_remark_value_edittext);

		getConInfoButton = (Button) rootView
				.findViewById(R.id.get_con_info_button);
		getConInfoButton.setOnClickListener(this);

		submitButton = (Button) rootView
				.findViewById(R.id.save_tech_feas_data_button);
		submitButton.setOnClickListener(this);

		// Billing units cached on the application are reused. A fetch starts only when none are
		// cached and no lookup has succeeded yet, and it needs both network and data to be
		// available.
		if (NewConnApplication.getAccessibleBUs() != null) {
			accessibleBUList = NewConnApplication.getAccessibleBUs();
		}
		if (!isConInfoFetched && accessibleBUList == null) {
			if (Utils.isNetworkAvailable(getActivity())
					&& Utils.isDataAvailable(getActivity())) {
				new getBUSelectablesTask().execute("");
			} else {
				Toast.makeText(getActivity(),
						R.string.toast_internet_unavailable, Toast.LENGTH_SHORT)
						.show();
			}
		}
		substationAcTextView
				.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
		// Picking a substation clears the feeder box and any loaded DTC list, then refills fedList
		// with each distinct feeder whose substation "code - name" string equals the picked entry.
		substationAcTextView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						IS_SS_CUSTOM_TEXT_ADDED = false;
						substationAcTextView.setSelection(0);
						fedAdapter = null;
						feederAcTextView.setText("");
						fedAdapter = new ArrayAdapter<String>(getActivity(),
								R.layout.autotextview_spinner_item, fedList);
						fedAdapter.setNotifyOnChange(true);
						feederAcTextView.setAdapter(fedAdapter);
						fedAdapter.clear();
						fedList.clear();
						// The DTC box is reset only when a DTC list has been loaded before.
						if (dtcList != null) {
							dtcAcTextView.setSelection(0);
							dtcAdapter = null;
							dtcAcTextView.setText("");
							dtcAdapter = new ArrayAdapter<String>(getActivity(),
									R.layout.autotextview_spinner_item, dtcList);
							dtcAdapter.setNotifyOnChange(true);
							dtcAcTextView.setAdapter(dtcAdapter);
							dtcAdapter.clear();
							dtcList.clear();
						}
						// ssAdapter.getItem(position) gives the clicked suggestion. Feeders with a
						// blank code or name, and entries already in fedList, are skipped, so the
						// list has no duplicates.
						for (Feeder feeder : feederList) {
							if (feeder != null
									&& !TextUtils.isEmpty(feeder
											.getFeederCode())
									&& !TextUtils.isEmpty(feeder
											.getFeederName())
									&& ssAdapter
											.getItem(position)
											.equalsIgnoreCase(
													getFormattedSelectable(
															feeder.getSubStationCode(),
															feeder.getSubStationName()))
									&& !fedList
											.contains(getFormattedSelectable(
													feeder.getFeederCode(),
													feeder.getFeederName()))) {
								fedList.add(getFormattedSelectable(
										feeder.getFeederCode(),
										feeder.getFeederName()));
							}
						}
					}
				});

		substationAcTextView.setOnClickListener(this);
		substationAcTextView.setOnFocusChangeListener(this);
		// Any edit marks the substation as free text. Picking a suggestion rewrites the text,
		// which sets the flag, and onItemClick above then clears it again.
		substationAcTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				IS_SS_CUSTOM_TEXT_ADDED = true;
			}
		});

		feederAcTextView
				.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
		feederAcTextView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						IS_FED_CUSTOM_TEXT_ADDED = false;
						feederAcTextView.setSelection(0);
					}
				});

		feederAcTextView.setOnClickListener(this);
		feederAcTextView.setOnFocusChangeListener(this);
		// Works like the substation watcher: typing sets the flag and a picked feeder suggestion
		// clears it in onItemClick.
		feederAcTextView.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_FED_CUSTOM_TEXT_ADDED = true;
			}
		});

		buAcTextView
				.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
		// Choosing a billing unit clears the DTC list and text, then fetches that unit's DTCs. The
		// code is the first four characters of the box, which is the code part of a "code - name"
		// entry.
		buAcTextView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						IS_BU_CUSTOM_TEXT_ADDED = false;
						if (dtcAdapter != null)
							dtcAdapter.clear();
						dtcList = null;
						dtcAcTextView.setText("");
						if (dtcList == null) {
							if (Utils.isNetworkAvailable(getActivity())
									&& Utils.isDataAvailable(getActivity())) {
								new getDTCListTask()
										.execute(new BU(buAcTextView.getText()
												.toString().substring(0, 4), ""));
							} else {
								Toast.makeText(
										getContext(),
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
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_BU_CUSTOM_TEXT_ADDED = false;
			}
		});

		dtcAcTextView
				.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
		// Picking a DTC clears the free-text and new-DTC flags. Solar consumers first fetch the
		// DTC's solar figures, and that task then asks for confirmation; other consumers get the
		// confirmation dialog at once.
		dtcAcTextView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						IS_DTC_CUSTOM_TEXT_ADDED = false;
						isNewDTCAdded = false;

						dtcAcTextView.setSelection(0);
						if (isSolarConsumer(consumer)) {
							new GetTechFeasibilitySolarInfo().execute(
									"1234",
									dtcAcTextView.getText()
											.toString());
						} else {
							new CustomDialog(
									getActivity(),
									getResources()
											.getString(
													R.string.dialog_text_tech_feas_dtc_select_confirmation)
											.replace(
													"$DTC_CODE_NAME$",
													dtcAcTextView.getText()
															.toString()),
									getResources().getString(
											R.string.dialog_btn_no),
									getResources().getString(
											R.string.dialog_btn_yes),
									CustomDialog.DIALOG_FORMAT_DTC_SELECT_CONFIRMATION)
									.show();
						}

						// The position indexes availableBuDtcList, which fillDTCSelectables keeps
						// in step with dtcList. A null entry or one with an empty code hides the
						// capacity row; otherwise the capacity is shown with " KVA" appended.
						DTC dtc = availableBuDtcList.get(position);
						Log.e("onItemClick()", "dtc = " + dtc);
						if (dtc != null
								&& !TextUtils.isEmpty(dtc.getDTCCode())) {
							dtcCapacityRelativeLayout
									.setVisibility(View.VISIBLE);
							dtcCapacityValueTextView.setText(dtc
									.getDtcCapacity() +" KVA");
						} else {
							dtcCapacityRelativeLayout.setVisibility(View.GONE);
							dtcCapacityValueTextView.setText("");
						}

						remarkMandSymbol.setVisibility(View.GONE);
					}
				});

		dtcAcTextView.setOnClickListener(this);
		dtcAcTextView.setOnFocusChangeListener(this);
		// Typing a DTC marks the text as custom and shows the remarks marker; leaving the box with
		// text in it then asks whether to accept it as a new DTC.
		dtcAcTextView.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_DTC_CUSTOM_TEXT_ADDED = true;
				remarkMandSymbol.setVisibility(View.VISIBLE);
			}
		});
		// Assigned last. The listeners above read this field only when they fire, after
		// initComponent has returned.
		remarkMandSymbol = (TextView) rootView.findViewById(R.id.start10);
	}

	/**
	 * Returns today's date as "dd-<month>-yy" with the same padding and month lookup as the date
	 * box, and refreshes the shared m* date and time fields along the way. The submit task sends
	 * this value as reGenSanctionDate for solar consumers.
	 */
	private String getReGenSanctionDate(){
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSecond = c.get(Calendar.SECOND);

		String year = String.valueOf(mYear).substring(2);
		String month = String.valueOf(mMonth + 1);
		String day = String.valueOf(mDay);
		if (month.trim().length() != 2) {
			month = "0" + month;
		}
		if (day.trim().length() != 2) {
			day = "0" + day;
		}
		
		return (day + "-"
				+ AppConfig.getMonthReverseMap().get(month) + "-" + year );
	}

	/**
	 * Sorts each loaded suggestion list by the number at the start of its entries: six characters
	 * for substations, three for feeders and four for billing units, the same prefixes the submit
	 * code cuts off. For example "000120 - X" sorts before "000300 - Y". When a prefix is not a
	 * number the pair counts as equal.
	 */
	protected void sortSelectables() {
		if (ssList != null) {
			Collections.sort(ssList, new Comparator<String>() {

				@Override
				public int compare(String lhs, String rhs) {
					try {
						int lId = Integer.parseInt(lhs.substring(0, 6));
						int rId = Integer.parseInt(rhs.substring(0, 6));
						if (lId < rId) {
							return -1;
						} else if (lId > rId) {
							return 1;
						} else {
							return 0;
						}
					} catch (NumberFormatException e) {
						return 0;
					}

				}

			});
		}

		if (fedList != null) {
			Collections.sort(fedList, new Comparator<String>() {

				@Override
				public int compare(String lhs, String rhs) {
					try {
						int lId = Integer.parseInt(lhs.substring(0, 3));
						int rId = Integer.parseInt(rhs.substring(0, 3));
						if (lId < rId) {
							return -1;
						} else if (lId > rId) {
							return 1;
						} else {
							return 0;
						}
					} catch (Exception e) {
					}
					return 0;
				}

			});
		}

		if (buList != null) {
			Collections.sort(buList, new Comparator<String>() {

				@Override
				public int compare(String lhs, String rhs) {
					try {
						int lId = Integer.parseInt(lhs.substring(0, 4));
						int rId = Integer.parseInt(rhs.substring(0, 4));
						if (lId < rId) {
							return -1;
						} else if (lId > rId) {
							return 1;
						} else {
							return 0;
						}
					} catch (Exception e) {
					}
					return 0;
				}
			});
		}
	}

	/**
	 * Builds a "code - name" suggestion with both parts trimmed, so code " 123 " and name "A" give
	 * "123 - A". The substring calls elsewhere depend on the code coming first.
	 */
	private String getFormattedSelectable(String code, String name) {
		return new String(code.trim() + " - " + name.trim());
	}

	/**
	 * Hides the keyboard, starts location tracking once per resume and reapplies the stored
	 * language.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (!locationTrackerStarted) {
			trackLocation();
			locationTrackerStarted = true;
		}
		AppConfig.setCurrentLanguage(null, getActivity());
		Log.d("NEWCONN", TAG + "onResume() called");
	}

	/**
	 * Stops and drops the tracker so no updates run while paused. Clearing the flag lets the next
	 * onResume start a fresh tracker.
	 */
	@Override
	public void onPause() {
		super.onPause();
		locationTrackerStarted = false;
		if (tracker != null) {
			tracker.stop();
			tracker = null;
		}
	}

	/**
	 * The keyboard is hidden first, then the click is routed by view id. Ids without a case, such
	 * as the BU box, do nothing here; that box opens its drop-down from onFocusChange.
	 */
	@Override
	public void onClick(View view) {
		getActivity()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		switch (view.getId()) {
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
		case R.id.tech_feas_con_arrears_yes:
			onArrearsYesClick();
			break;
		case R.id.tech_feas_con_arrears_no:
			onArrearsNoClick();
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
		case R.id.tech_feas_re_gen_sanction_dt_button:
			onReGenSanctionDateButtonOnClick();
			break;
		case R.id.save_tech_feas_data_button:
			onSubmitClick();
			break;
		}
	}

	/**
	 * Opens a date picker on today with later dates blocked by setMaxDate. The chosen date is
	 * written on the button as "dd-<month>-20yy", which turns the two-digit year back into a
	 * four-digit one.
	 */
	private void onReGenSanctionDateButtonOnClick() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		datePickerDialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int mYear,
							int mMonth, int mDay) {

						String year = String.valueOf(mYear).substring(2);
						String month = String.valueOf(mMonth + 1);
						String day = String.valueOf(mDay);
						if (month.trim().length() != 2) {
							month = "0" + month;
						}
						if (day.trim().length() != 2) {
							day = "0" + day;
						}
						reGenSanctionDateButton
								.setText(day
										+ "-"
										+ AppConfig.getMonthReverseMap().get(
												month) + "-20" + year);

					}
				}, mYear, mMonth, mDay);
		DatePicker dp = datePickerDialog.getDatePicker();
		dp.setMaxDate(new Date().getTime());
		datePickerDialog.show();
	}

	/**
	 * Arrears mark the application as not feasible: isfeasible becomes "2", the augmentation and
	 * network-selection rows are hidden and the submit button reads as a rejection. onSubmitClick
	 * then skips the augmentation checks and posts at once.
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
	 * No arrears keeps the application feasible and moves on to the augmentation question.
	 */
	private void onArrearsNoClick() {
		isfeasible = "1";

		submitButton.setText(R.string.tech_feas_submit_approve);
		areArrearsInPremises = "N";
		isSysAugReqdLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A PD connection on the premises leads to the arrears question. Every row below augmentation
	 * stays hidden until arrears are answered.
	 */
	private void onPDYesClick() {
		isPDInPremises = "Y";
		isSysAugReqdLayout.setVisibility(View.GONE);
		Log.d("NEWCONN",
				TAG
						+ " In onPDYesClick() - > before areArrearsLayout.setVisibility(View.VISIBLE)");
		areArrearsLayout.setVisibility(View.VISIBLE);
		Log.d("NEWCONN",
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
	 * Without a PD connection the arrears question is skipped and the augmentation question comes
	 * next. GetInfoTask also calls this for solar consumers after hiding the PD row, so their flow
	 * starts at augmentation.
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
	 * Augmentation required: only the reason spinner and location stay visible, and the
	 * application is marked for rejection through rejectApplicationFromMobileApp.
	 */
	private void onSysAugYesClick() {
		isSysAugReqd = "2";
		rejectApplicationFromMobileApp = "Y";
		augReasonLayout.setVisibility(View.VISIBLE);

		subStationLayout.setVisibility(View.GONE);
		feederLayout.setVisibility(View.GONE);
		buLayout.setVisibility(View.GONE);
		dtcLayout.setVisibility(View.GONE);
		isDediLayout.setVisibility(View.GONE);
		percentVRLayout.setVisibility(View.GONE);
		dtcSolarParametersLayout.setVisibility(View.GONE);
		selectedAgencyRelativeLayout.setVisibility(View.GONE);
		dtcCapacityRelativeLayout.setVisibility(View.GONE);
		additionalSolarParamsLayout.setVisibility(View.GONE);

		locationLayout.setVisibility(View.VISIBLE);
		
		agPolicyParamsLayout.setVisibility(View.GONE);

		// The location row is anchored below the reason row. addRule replaces any earlier BELOW
		// anchor on the same params, so answering again just moves the row.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationLayout
				.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, R.id.tech_feas_aug_reason_layout);
		locationLayout.setLayoutParams(params);

		remarkMandSymbol.setVisibility(View.GONE);
		
	}

	/**
	 * Augmentation not required: chooses the LT or HT path from the consumer category, shows that
	 * path's selection rows and loads its suggestions. A NullPointerException anywhere in this
	 * choice shows the unexpected-error toast instead.
	 */
	private void onSysAugNoClick() {
		isSysAugReqd = "1";
		rejectApplicationFromMobileApp = "N";

		try {
			// && binds tighter than ||, so this reads (consumer present and category id "1") or
			// (category text contains "LT" but not "HT-LT"). For example the text "HT-LT , X"
			// fails this test and then matches "HT" below, taking the HT path.
			if (consumer != null
					&& (!TextUtils.isEmpty(consumer.getCategoryID()) && consumer
							.getCategoryID().trim().equalsIgnoreCase("1"))
					|| (conInfoCategoryValueTextView.getText().toString()
							.trim().contains("LT") && !conInfoCategoryValueTextView
							.getText().toString().trim().contains("HT-LT"))) {
				isLT = true;

				// Solar LT consumers get the DTC solar figures, the additional capacity panel and
				// the capacity row. The VR row is hidden and preset to "0.0", which satisfies the
				// LT non-empty check in onSubmitClick.
				if (isSolarConsumer(consumer)) {
					areArrearsInPremises = "N";
					dtcSolarParametersLayout.setVisibility(View.VISIBLE);
					dtcReCapacityExistingConsumersTextView
							.setVisibility(View.VISIBLE);
					totalSolarConsExistingConsumersTextView
							.setVisibility(View.VISIBLE);
					dtcReCapacityPipelineConsumersTextView
							.setVisibility(View.VISIBLE);
					totalSolarConsPipelineConsumersTextView
							.setVisibility(View.VISIBLE);
					reGenSanctionDateButton.setVisibility(View.VISIBLE);
					additionalSolarParamsLayout.setVisibility(View.VISIBLE);

					dtcCapacityRelativeLayout.setVisibility(View.VISIBLE);

					percentVRLayout.setVisibility(View.GONE);
					percentVREditText.setText("0.0");

					if (consumer != null) {
						// The agency row is shown only for scheme code "2" with both an agency
						// code and an agency name present.
						if (techFeasibilitySolarAgencyInfo != null

								&& (!TextUtils
										.isEmpty(techFeasibilitySolarAgencyInfo
												.getSolarSchemeCode()) && techFeasibilitySolarAgencyInfo
										.getSolarSchemeCode().equalsIgnoreCase(
												"2"))) {
							if (!TextUtils
									.isEmpty(techFeasibilitySolarAgencyInfo
											.getAgencyCode())
									&& !TextUtils
											.isEmpty(techFeasibilitySolarAgencyInfo
													.getAgencyName())) {
								selectedAgencyRelativeLayout
										.setVisibility(View.VISIBLE);
							} else {
								selectedAgencyRelativeLayout
										.setVisibility(View.GONE);
							}
						} else {
							selectedAgencyRelativeLayout
									.setVisibility(View.GONE);
						}
					} else {
						selectedAgencyRelativeLayout.setVisibility(View.GONE);
					}
				} else {
					dtcSolarParametersLayout.setVisibility(View.GONE);
					dtcReCapacityExistingConsumersTextView
							.setVisibility(View.GONE);
					totalSolarConsExistingConsumersTextView
							.setVisibility(View.GONE);
					dtcReCapacityPipelineConsumersTextView
							.setVisibility(View.GONE);
					totalSolarConsPipelineConsumersTextView
							.setVisibility(View.GONE);
					reGenSanctionDateButton.setVisibility(View.GONE);
					additionalSolarParamsLayout.setVisibility(View.GONE);
					selectedAgencyRelativeLayout.setVisibility(View.GONE);
					dtcCapacityRelativeLayout.setVisibility(View.VISIBLE);

					percentVRLayout.setVisibility(View.VISIBLE);
				}
				augReasonLayout.setVisibility(View.GONE);
				agPolicyParamsLayout.setVisibility(View.VISIBLE);
				subStationLayout.setVisibility(View.GONE);
				feederLayout.setVisibility(View.GONE);
				buLayout.setVisibility(View.VISIBLE);
				dtcLayout.setVisibility(View.VISIBLE);
				isDediLayout.setVisibility(View.VISIBLE);
				
				percentVRTextView.setText(R.string.tech_feas_percent_vr_lt);

				locationLayout.setVisibility(View.VISIBLE);

				// For the LT path the location row is anchored below the VR row.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationLayout
						.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,
						R.id.tech_feas_percent_VR_layout);
				locationLayout.setLayoutParams(params);

				// BU suggestions come from the cached list when there is one; otherwise a fetch
				// starts, and its onPostExecute fills them for category id "1".
				if (accessibleBUList == null) {
					if (Utils.isNetworkAvailable(getActivity())
							&& Utils.isDataAvailable(getActivity())) {
						new getBUSelectablesTask().execute();
					} else {
						Toast.makeText(getActivity(),
								R.string.toast_internet_unavailable,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					fillBUSelectables(accessibleBUList);
				}

			} else if ((conInfoCategoryValueTextView.getText().toString()
					.trim().contains("HT") || conInfoCategoryValueTextView
					.getText().toString().trim().contains("EHV"))) {
				// HT and EHV consumers pick a substation and a feeder instead of a BU and a DTC,
				// and always see the VR row; for solar consumers the VR value is optional in
				// onSubmitClick.
				isLT = false;
				if (isSolarConsumer(consumer)) {
					additionalSolarParamsLayout.setVisibility(View.VISIBLE);
					percentVRLayout.setVisibility(View.VISIBLE);
				} else {
					additionalSolarParamsLayout.setVisibility(View.GONE);
					percentVRLayout.setVisibility(View.VISIBLE);
				}

				augReasonLayout.setVisibility(View.GONE);
				agPolicyParamsLayout.setVisibility(View.GONE);
				buLayout.setVisibility(View.GONE);
				dtcLayout.setVisibility(View.GONE);

				subStationLayout.setVisibility(View.VISIBLE);
				feederLayout.setVisibility(View.VISIBLE);
				isDediLayout.setVisibility(View.GONE);

				// The VR row moves below the feeder row and the location row below VR, giving the
				// HT order feeder, VR, location.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) percentVRLayout
						.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,
						R.id.tech_feas_feeder_code_layout);
				percentVRLayout.setLayoutParams(params);

				percentVRTextView.setText(R.string.tech_feas_percent_vr_ht);

				locationLayout.setVisibility(View.VISIBLE);

				params = (RelativeLayout.LayoutParams) locationLayout.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,
						R.id.tech_feas_percent_VR_layout);
				locationLayout.setLayoutParams(params);

				// Feeder suggestions are fetched only while fedList is null; after the first
				// successful fill it stays non-null.
				if (fedList == null) {
					if (Utils.isNetworkAvailable(getActivity())
							&& Utils.isDataAvailable(getActivity())) {
						new getFeederSelectablesTask().execute();
					} else {
						Toast.makeText(getActivity(),
								R.string.toast_internet_unavailable,
								Toast.LENGTH_SHORT).show();
					}
				}

			} else {
				// A category that matches neither LT nor HT/EHV leaves the rows as they were and
				// only reports an error.
				Toast.makeText(getActivity(),
						R.string.toast_tech_feas_unexpected_error,
						Toast.LENGTH_LONG).show();
			}
		} catch (NullPointerException e) {
			Toast.makeText(getActivity(),
					R.string.toast_tech_feas_unexpected_error,
					Toast.LENGTH_LONG).show();
		}
		remarkMandSymbol.setVisibility(View.GONE);
	}

	/**
	 * True when the service type id equals "8", "08" or "40", compared ignoring case. A null
	 * consumer or an empty id gives false.
	 */
	private boolean isSolarConsumer(Consumer c) {
		return c != null
				&& !TextUtils.isEmpty(c.getServiceTypeId())
				&& (c.getServiceTypeId().equalsIgnoreCase("8")
						|| c.getServiceTypeId().equalsIgnoreCase("08") || c
							.getServiceTypeId().equalsIgnoreCase("40"));
	}

	private boolean isAgConsumer(Consumer c) {
		return c != null
				&& !TextUtils.isEmpty(c.getServiceTypeId())
				&& (c.getServiceTypeId().equalsIgnoreCase("8")
						|| c.getServiceTypeId().equalsIgnoreCase("08") || c
							.getServiceTypeId().equalsIgnoreCase("40"));
	}

	/**
	 * Validates in a fixed order and shows a dialog at the first failure: location fix, PD answer,
	 * arrears answer when PD is "Y", then the augmentation branch. Only the PD-no or arrears-no
	 * route runs the augmentation checks and the network test; the arrears-yes route posts at
	 * once.
	 */
	private void onSubmitClick() {
		Log.d("NEWCONN", TAG + "In onSubmitClick() , " + " isLT =" + isLT
				+ " , isSysAugReqd =" + isSysAugReqd);

		// updateLocations(0, 0) is the no-fix fallback in trackLocation, so a zero in either
		// coordinate means no usable position. For example latitude 19.1 with longitude 0.0 is
		// still refused.
		if (latitude == 0 || longitude == 0) {
			dialog = new CustomDialog(
					getActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_location_not_unavailable),
					getResources().getString(R.string.dialog_btn_yes),
					CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
			dialog.show();
			return;
		}

		if (isPDInPremises == null) {
			new CustomDialog(
					getActivity(),
					getResources().getString(
							R.string.dialog_text_tech_feas_enter_mandatory_details),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
			return;
		}

		if (isPDInPremises.equalsIgnoreCase("Y")
				&& areArrearsInPremises == null) {
			new CustomDialog(
					getActivity(),
					getResources().getString(
							R.string.dialog_text_tech_feas_enter_mandatory_details),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
			return;
		}

		// areArrearsInPremises is non-null here whenever isPDInPremises is "Y", because the check
		// above returns otherwise.
		if (isPDInPremises.equalsIgnoreCase("N")
				|| (isPDInPremises.equalsIgnoreCase("Y") && areArrearsInPremises
						.equalsIgnoreCase("N"))) {
		
			if (isSysAugReqd == null) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS)
						.show();
				return;
			}

			// With augmentation required, a reason other than position 0 must be chosen, and
			// reason position 5 also needs a non-empty remark.
			if (isSysAugReqd.equalsIgnoreCase("2")
					&& (augReasonSpinner.getSelectedItemPosition() == 0 || (TextUtils
							.isEmpty(remarksEditText.getText().toString()) && augReasonSpinner
							.getSelectedItemPosition() == 5))) {
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS)
						.show();
				return;
			} else if (isSysAugReqd.equalsIgnoreCase("1")
					&& ((isLT && (TextUtils.isEmpty(buAcTextView.getText()
							.toString())
							|| TextUtils.isEmpty(dtcAcTextView.getText()
									.toString())
							|| TextUtils.isEmpty(percentVREditText.getText()
									.toString()) || isDediSpinner
							.getSelectedItemPosition() == 0))
							|| (!isLT && (TextUtils.isEmpty(substationAcTextView
									.getText().toString())
									|| TextUtils.isEmpty(feederAcTextView
											.getText().toString())
									|| ((!isSolarConsumer(consumer)) && (TextUtils
											.isEmpty(percentVREditText.getText()
													.toString())))))
							|| (isNewDTCAdded && (TextUtils
									.isEmpty(remarksEditText.getText()
											.toString()))))) {
				// Reached when augmentation is not required and the path is incomplete: LT needs
				// BU, DTC, VR and a dedicated choice; HT needs substation, feeder and, for
				// non-solar consumers, VR; a confirmed new DTC always needs a remark.
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS)
						.show();
				return;
			} else if ((isLT && isNewDTCAdded)
					&& dtcAcTextView.getText().toString().trim().length() != 7) {
				// A new DTC on the LT path must be exactly seven characters after trimming, the
				// same length the submit task cuts from the DTC box.
				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_dtc_custom_not_valid),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			} else if (IS_SS_CUSTOM_TEXT_ADDED) {
				// Free text left in the substation box blocks submission until a suggestion is
				// picked; the feeder and BU flags below work the same way.
				new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.dialog_text_tech_feas_ss_text_changed),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			} else if (IS_FED_CUSTOM_TEXT_ADDED) {
				new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.dialog_text_tech_feas_fed_text_changed),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			} else if (IS_BU_CUSTOM_TEXT_ADDED) {
				new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.dialog_text_tech_feas_bu_text_changed),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			}

			// The network is checked only on this route. Solar consumers must also answer the
			// capacity question unless augmentation is required.
			if (Utils.isNetworkAvailable(getActivity())
					&& Utils.isDataAvailable(getActivity())) {

				if (!isSysAugReqd.equalsIgnoreCase("2")
						&& (isSolarConsumer(consumer))) {
					if (TextUtils.isEmpty(totalSolarRooftopCapacityAppliedValue)) {
						new CustomDialog(
								getActivity(),
								getResources()
										.getString(
												R.string.please_select_total_re_capacity_applied_by_consumer_is_correct),
								getResources()
										.getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS)
								.show();
						return;
					}
				}

			} else {
				Toast.makeText(getActivity(),
						R.string.toast_internet_unavailable, Toast.LENGTH_SHORT)
						.show();
				return;

			}

			new SubmitNCTAsk().execute();
		} else {

			// Arrears-yes route: nothing beyond the PD and arrears answers is validated before
			// posting.
			new SubmitNCTAsk().execute();
		}

	}

	/**
	 * Starts a tracker on the provider from getLocationProvider, forcing GPS when there is no
	 * network connection, and shows the newest fix, else a possibly stale one, else 0,0.
	 * Exceptions while starting are swallowed and leave the previous coordinates. With no enabled
	 * provider it shows a non-cancelable dialog whose Yes opens location settings, unless one is
	 * already showing.
	 */
	private void trackLocation() {
		ProviderType locationProvider = getLocationProvider();
		if (locationProvider != null) {

			try {
				if (Utils.isNetworkAvailable(getActivity())) {

					tracker = new ProviderLocationTracker(getActivity(),
							locationProvider);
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
						updateLocations(0, 0);
					}

				} else {
					locationProvider = ProviderType.GPS;
					tracker = new ProviderLocationTracker(getActivity(),
							locationProvider);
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
						updateLocations(0, 0);
					}
				}

			} catch (Exception e) {

			}
		} else {
			if (dialog == null
					|| (dialog != null && !dialog.isShowing())) {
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
	 * Prefers the network provider, then GPS. Returns null when neither is enabled or both checks
	 * throw.
	 */
	private ProviderType getLocationProvider() {
		LocationManager locationManager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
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
		return null;
	}

	/**
	 * Both the labels and the fields are updated: the submit task sends the label text, while
	 * onSubmitClick checks the fields.
	 */
	private void updateLocations(double latitude, double longitude) {
		lattitudeValueTextView.setText("" + latitude);
		longitudeValueTextView.setText("" + longitude);
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Builds the save form from the widgets and fields, posts it and reports the outcome in a
	 * dialog. doInBackground reads widget text and fragment fields directly, so it depends on
	 * onSubmitClick having validated them just before execute.
	 */
	private class SubmitNCTAsk extends
			AsyncTask<String, String, NcTechFeasibilitySaveResponse> {
		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected NcTechFeasibilitySaveResponse doInBackground(String... params) {
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("appno",
					conInfoApplicationNoValueTextView.getText().toString()
							.trim());
			parameters.put("consumerno",
					conInfoconsumerNoValueTextView.getText().toString().trim());
			parameters.put("bu", conInfoBUValueTextView.getText().toString()
					.trim());

			// Same route test as onSubmitClick: augmentation, network, date and remark fields are
			// sent only when PD is "N" or arrears are "N".
			if (isPDInPremises.equalsIgnoreCase("N")
					|| (isPDInPremises.equalsIgnoreCase("Y") && areArrearsInPremises
							.equalsIgnoreCase("N"))) {
				parameters.put("sysaugreq", isSysAugReqd);

				if (isSysAugReqd.equalsIgnoreCase("2")) {
					// The selected reason label is turned into its code through AppConfig's reason
					// code map.
					parameters.put("augreason", AppConfig
							.getAugmentationReasonCodeMap().get(
									augReasonSpinner.getSelectedItem()));

				} else if (isSysAugReqd.equalsIgnoreCase("1")) {

					if (isLT) {
						// Codes are cut from the "code - name" entries: seven characters for a
						// DTC, six for a substation and three for a feeder. For example "123 -
						// NAME" in the feeder box sends "123".
						parameters.put("dtc", dtcAcTextView.getText()
								.toString().trim().substring(0, 7));

						parameters
								.put("isdedicated", AppConfig
										.getIsDedicatedCodeMap().get(
												isDediSpinner.getSelectedItem()));
					} else {

						parameters.put("substation",
								substationAcTextView.getText().toString().trim()
										.substring(0, 6));
						parameters
								.put("feeder", feederAcTextView.getText()
										.toString().trim().substring(0, 3));
					}

					parameters.put("percentvr", percentVREditText.getText()
							.toString().trim());

					if (isNewDTCAdded) {
						parameters.put("isnewdtc", "Y");
					} else {
						parameters.put("isnewdtc", "N");
					}
				}

				// The application date from the lookup takes priority over the date box, and only
				// its part before the first space is sent. If the stored lookup has no detail or
				// no date, no date field is sent.
				if (consumerInformationResponse != null) {
					if (consumerInformationResponse.getConsumerDetail() != null
							&& consumerInformationResponse
									.getConsumerDetail()
									.getApplicationDate() != null) {
						String[] appDateTime = consumerInformationResponse
								.getConsumerDetail().getApplicationDate()
								.split(" ");
						if (appDateTime != null) {
							parameters.put("date", appDateTime[0]);
						}
					}

				} else {
					parameters.put("date", dateEditText.getText().toString()
							.trim());
				}

				// An empty remark is replaced with "DEFAULT REMARK", so the field is never blank.
				if (TextUtils.isEmpty(remarksEditText.getText().toString()
						.trim())) {
					parameters.put("remark", "DEFAULT REMARK");
				} else {
					parameters.put("remark", remarksEditText.getText()
							.toString().trim());
				}
			}

			// Coordinates are sent as shown in the labels, or as empty strings when a label is
			// blank.
			if (!TextUtils.isEmpty(lattitudeValueTextView.getText().toString()
					.trim())
					&& !TextUtils.isEmpty(longitudeValueTextView.getText()
							.toString().trim())) {
				parameters.put("latitude", lattitudeValueTextView.getText()
						.toString().trim());
				parameters.put("longitude", longitudeValueTextView.getText()
						.toString().trim());
			} else {
				parameters.put("latitude", "");
				parameters.put("longitude", "");
			}

			// Solar consumers send the four DTC figures as shown on screen plus a sanction date
			// from getReGenSanctionDate; other consumers send these keys empty so the form always
			// carries them.
			if (isSolarConsumer(consumer)) {
				parameters.put("dtcReCapacityExistingCons",
						dtcReCapacityExistingConsumersTextView.getText()
								.toString());
				parameters.put("totalSolarConsExistingCons",
						totalSolarConsExistingConsumersTextView.getText()
								.toString());
				parameters.put("dtcReCapacityPipelineCons",
						dtcReCapacityPipelineConsumersTextView.getText()
								.toString());
				parameters.put("totalSolarConsPipelineCons",
						totalSolarConsPipelineConsumersTextView.getText()
								.toString());
				parameters.put("reGenSanctionDate", getReGenSanctionDate());

				if (TextUtils.isEmpty(remarksEditText.getText().toString()
						.trim())) {
					parameters.put("remark", "DEFAULT REMARK");
				} else {
					parameters.put("remark", remarksEditText.getText()
							.toString().trim());
				}

			} else {
				parameters.put("dtcReCapacityExistingCons", "");
				parameters.put("totalSolarConsExistingCons", "");
				parameters.put("dtcReCapacityPipelineCons", "");
				parameters.put("totalSolarConsPipelineCons", "");
				parameters.put("reGenSanctionDate", "");
			}

			parameters.put("login", AppConfig.getStringFromPreferences(
					getActivity(), "preference_login",
					"username"));

			// consumer is read here without a null check, so this relies on GetInfoTask having
			// stored a consumer before submission.
			parameters.put("concategoryID", consumer.getCategoryID());

			parameters.put("isPD", isPDInPremises);

			// The areArrears key is left out entirely when the question was never answered.
			if (!TextUtils.isEmpty(areArrearsInPremises)) {
				parameters.put("areArrears", areArrearsInPremises);
			}

			parameters.put("techfeasibility", isfeasible);

			parameters.put("rejectApplicationFromMobileApp",
					rejectApplicationFromMobileApp);

			parameters.put("rejectApplicationFromMobileApp", AppConfig
					.getAugmentationReasonCodeMap().get(
							augReasonSpinner.getSelectedItem()));

			parameters.put("agencyPresentForTechFeasibility",
					agencyPresent ? "YES" : "NO");

			// Distances are sent as typed, or as empty strings when the box is blank.
			parameters.put(
					"distanceFromLtLine",
                    TextUtils.isEmpty(distanceFromLtLineEditText.getText()) ? "" :
                            distanceFromLtLineEditText.getText().toString());

            parameters.put(
                    "distanceFromHtLine",
                    TextUtils.isEmpty(distanceFromHtLineEditText.getText()) ? "" :
                            distanceFromHtLineEditText.getText().toString());

            parameters.put("distanceFromSourceOfWater", "");


            // A response counts only with status 200 and a non-empty body, which Gson parses into
            // the save response. Anything else gives null and the generic failure dialog.
            HttpRequestResponse requestResponse = AdvanceHttpHandler
					.createHttpConnection(
							"POST",
							"https://api.utility.example/NewConn/V12/TechFeasibility/Save",
							parameters);

			if (requestResponse != null
					&& requestResponse.getResponseCode() == 200
					&& !TextUtils.isEmpty(requestResponse.getResponseBody())) {
				return new Gson().fromJson(requestResponse.getResponseBody(),
						NcTechFeasibilitySaveResponse.class);
			} else {
				return null;
			}
		}

		/**
		 * Closes the progress dialog, then shows a solar or general success message on status
		 * SUCCESS, the server's error message when it sent one, or the generic failure text.
		 */
		protected void onPostExecute(
				NcTechFeasibilitySaveResponse saveResponse) {
			super.onPostExecute(saveResponse);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}
			if (saveResponse != null) {
				if (!TextUtils
						.isEmpty(saveResponse.getResponseStatus())
						&& saveResponse.getResponseStatus().equalsIgnoreCase(
								"SUCCESS")) {

					if (isSolarConsumer(consumer)) {
						new CustomDialog(
								getActivity(),
								getResources()
										.getString(
												R.string.dialog_text_tech_feas_post_success_re_rooftop),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();
					} else {
						new CustomDialog(
								getActivity(),
								getResources().getString(
										R.string.dialog_text_tech_feas_post_success),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();
					}

				} else {
					String errorMessage = saveResponse.getErrorMessage();
					if (!TextUtils.isEmpty(errorMessage)) {
						new CustomDialog(
								getActivity(),
								errorMessage,
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
					} else {
						new CustomDialog(
								getActivity(),
								getResources().getString(
										R.string.dialog_text_tech_feas_post_failure),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
					}
				}
			} else {
				new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.dialog_text_tech_feas_post_failure),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
			}

		}

	}

	/**
	 * Looks up the application or consumer, then fills the details panel and decides whether this
	 * user may enter a decision. For solar consumers doInBackground also fetches agency info in
	 * the same background run, so onPostExecute can check it.
	 */
	private class GetInfoTask extends
			AsyncTask<String, String, applnResHTTP> {
		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();

			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			try {
				dialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected applnResHTTP doInBackground(String... params) {
			applnResHTTP response = null;
			Map<String, String> parameters = new HashMap<String, String>();
			// Blank inputs are sent as a single space rather than left out.
			if (TextUtils.isEmpty(applicationNoEditText.getText().toString()
					.trim())) {
				parameters.put("appno", " ");
			} else {
				parameters.put("appno", applicationNoEditText.getText()
						.toString().trim());
			}

			if (TextUtils.isEmpty(consumerNoEditText.getText().toString()
					.trim())) {
				parameters.put("consumerno", " ");
			} else {
				parameters.put("consumerno", consumerNoEditText.getText()
						.toString().trim());
			}

			HttpRequestResponse requestResponse = AdvanceHttpHandler
					.createHttpConnection("POST",
							"https://api.utility.example/NewConn/V12/CheckInfo",
							parameters);

			// The body is parsed only when the handler reports no error message and the body is
			// non-empty.
			if (requestResponse != null
					&& TextUtils.isEmpty(requestResponse.getErrorMessage())
					&& !TextUtils.isEmpty(requestResponse.getResponseBody())) {
				response = new Gson().fromJson(
						requestResponse.getResponseBody(),
						applnResHTTP.class);
			}

			// Agency info is fetched only for a successful, valid lookup of a solar consumer,
			// using its trimmed application id and billing unit.
			if (response != null
					&& response.getResponseStatus().equalsIgnoreCase("SUCCESS")
					&& response.getValidInfo().equalsIgnoreCase("YES")) {
				consumer = response.getConsumerDetail();
				if (isSolarConsumer(consumer)) {
					Map<String, String> trackerParameters = new HashMap<String, String>();
					trackerParameters.put("applicationId", consumer
							.getApplicationID().trim());
					trackerParameters.put("billingUnit", consumer
							.getBillingUnit().trim());
					requestResponse = AdvanceHttpHandler
							.createHttpConnection(
									"GET",
									"https://api.utility.example/NewConn/V12/TechFeasibility/getTechFeasibilitySolarAgencyInfo",
									trackerParameters);

					if (requestResponse != null
							&& TextUtils.isEmpty(requestResponse
									.getErrorMessage())
							&& !TextUtils.isEmpty(requestResponse
									.getResponseBody())) {
						techFeasibilitySolarAgencyInfo = new Gson().fromJson(
								requestResponse.getResponseBody(),
								TechFeasibilitySolarAgencyInfo.class);
					}
				}
			}
			return response;

		}

		protected void onPostExecute(applnResHTTP response) {
			super.onPostExecute(response);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {

			}
			if (response != null) {

				// A status other than SUCCESS shows the fetch-error dialog; SUCCESS with validInfo
				// other than YES shows the invalid-input dialog.
				if (response.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
					if (response.getValidInfo().equalsIgnoreCase("YES")) {
						getActivity()
								.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						// Hides the lookup inputs and shows the decision inputs.
						// consumerInformationResponse is kept for the application date used by the
						// submit task.
						conInfoInputLayout.setVisibility(View.GONE);
						inputParamsLayout.setVisibility(View.VISIBLE);

						consumer = response.getConsumerDetail();
						consumerInformationResponse = response;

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
						// Shown as "category , subcategory"; the LT and HT tests in
						// onSysAugNoClick search this combined text.
						conInfoCategoryValueTextView.setText(response
								.getConsumerDetail().getCategoryName()
								+ " , "
								+ response.getConsumerDetail()
										.getSubCategoryName());
						conInfoServiceTypeValueTextView.setText(response
								.getConsumerDetail().getServiceTypeName());
						conInfoStatusValueTextView.setText(response
								.getConsumerDetail().getFlowStatus());

						// Solar consumers load the DTC list for their billing unit at once and
						// skip the PD question by hiding its row and calling onPDNoClick.
						if (isSolarConsumer(consumer)) {
							new getDTCListTask().execute(new BU(consumer
									.getBillingUnit().trim(), ""));

							// isLT is true here unless an earlier HT choice in this fragment set
							// it false. When the record already names a DTC on the LT path, the BU
							// and DTC boxes are filled and locked and the DTC counts as new.
							if (isLT
									&& !TextUtils.isEmpty(consumer.getDtcCode())) {
								isNewDTCAdded = true;
								buAcTextView.setText(consumer.getBillingUnit());
								buAcTextView.setEnabled(false);
								dtcAcTextView.setText(consumer.getDtcCode());
								dtcAcTextView.setEnabled(false);
								
								isPDLayout.setVisibility(View.GONE);
								onPDNoClick();
							} else {
								buAcTextView.setEnabled(true);
								dtcAcTextView.setEnabled(true);
								
								isPDLayout.setVisibility(View.GONE);
								onPDNoClick();
							}

							additionalSolarParamsLayout
									.setVisibility(View.GONE);

							// Each renewable capacity shows the record's value or the
							// not-available text; chronology falls back to "N".
							if (!TextUtils.isEmpty(consumer
									.getSolarReCapacity())) {
								solarReCapacityTextView.setText(consumer
										.getSolarReCapacity());
							} else {
								solarReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils.isEmpty(consumer.getWindReCapacity())) {
								windReCapacityTextView.setText(consumer
										.getWindReCapacity());
							} else {
								windReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils.isEmpty(consumer
									.getBiomassReCapacity())) {
								biomassReCapacityTextView.setText(consumer
										.getBiomassReCapacity());
							} else {
								biomassReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils.isEmpty(consumer.getHydroReCapacity())) {
								hydroReCapacityTextView.setText(consumer
										.getHydroReCapacity());
							} else {
								hydroReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils.isEmpty(consumer
									.getBioFuelReCapacity())) {
								biofuelReCapacityTextView.setText(consumer
										.getBioFuelReCapacity());
							} else {
								biofuelReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils.isEmpty(consumer
									.getTotalReCapacityApplied())) {
								totalReCapacityAppliedTextView.setText(consumer
										.getTotalReCapacityApplied());
							} else {
								totalReCapacityAppliedTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils.isEmpty(consumer
									.getIsChronologyMaintainYn())) {
								chronologyMaintainedTextView.setText(consumer
										.getIsChronologyMaintainYn());
							} else {
								chronologyMaintainedTextView.setText("N");
							}
							if (!TextUtils.isEmpty(consumer
									.getExistingSanctionedSolarCapacity())) {
								existingSolarReCapacityTextView
										.setText(consumer
												.getExistingSanctionedSolarCapacity());
							} else {
								existingSolarReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils
									.isEmpty(consumer
											.getExistingSanctionedWindCapacity())) {
								existingWindReCapacityTextView
										.setText(consumer
												.getExistingSanctionedWindCapacity());
							} else {
								existingWindReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils
									.isEmpty(consumer
											.getExistingSanctionedBiomassCapacity())) {
								existingBiomassReCapacityTextView
										.setText(consumer
												.getExistingSanctionedBiomassCapacity());
							} else {
								existingBiomassReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils
									.isEmpty(consumer
											.getExistingSanctionedHydroCapacity())) {
								existingHydroReCapacityTextView
										.setText(consumer
												.getExistingSanctionedHydroCapacity());
							} else {
								existingHydroReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils
									.isEmpty(consumer
											.getExistingSanctionedBiofuelCapacity())) {
								existingBiofuelReCapacityTextView
										.setText(consumer
												.getExistingSanctionedBiofuelCapacity());
							} else {
								existingBiofuelReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

							if (!TextUtils.isEmpty(consumer
									.getExistReSanctionedCapacity())) {
								existingTotalReCapacityTextView.setText(consumer
										.getExistReSanctionedCapacity());
							} else {
								existingTotalReCapacityTextView
										.setText(getResources().getString(
												R.string.not_available));
							}

						} else {
							// Non-solar consumers see the PD question, and every solar capacity
							// label is cleared.
							isPDLayout.setVisibility(View.VISIBLE);
							
							additionalSolarParamsLayout.setVisibility(View.GONE);
							solarReCapacityTextView.setText("");
							windReCapacityTextView.setText("");
							biomassReCapacityTextView.setText("");
							hydroReCapacityTextView.setText("");
							biofuelReCapacityTextView.setText("");
							totalReCapacityAppliedTextView.setText("");
							chronologyMaintainedTextView.setText("");

							existingSolarReCapacityTextView.setText("");
							existingWindReCapacityTextView.setText("");
							existingBiomassReCapacityTextView.setText("");
							existingHydroReCapacityTextView.setText("");
							existingBiofuelReCapacityTextView.setText("");
							existingTotalReCapacityTextView.setText("");

						}

						// Input is blocked unless the flow status id is 4, or it is 7 with
						// chronology marked "Y". For example status 7 with chronology "N" hides
						// the inputs and shows the cannot-submit note.
						if (Integer.parseInt(response.getConsumerDetail()
								.getFlowStatusID().trim()) != 4
								&& !(Integer.parseInt(response
										.getConsumerDetail().getFlowStatusID()
										.trim()) == 7 && !TextUtils
										.isEmpty(consumer
												.getIsChronologyMaintainYn()) && consumer
										.getIsChronologyMaintainYn().trim()
										.equalsIgnoreCase("Y"))) {
							userinputLayout.setVisibility(View.GONE);
							notAuthorizedNoteTextView
									.setText(R.string.tech_feas_cannot_submit_for_this_status);
							notAuthorizedNoteTextView.setVisibility(View.VISIBLE);

						} else {
							// Authorization needs the billing unit shown in the BU label to equal
							// one of accessibleBUList's codes, ignoring case; with no list loaded,
							// no match is found here.
							if (accessibleBUList != null) {
								for (BU accessibleBU : accessibleBUList) {
									if (accessibleBU
											.getBuCode()
											.toString()
											.equalsIgnoreCase(
													conInfoBUValueTextView
															.getText()
															.toString().trim())) {
										isAuthorizedForSubmit = true;
										break;
									}
								}
							}

							if (!isAuthorizedForSubmit) {
								userinputLayout.setVisibility(View.GONE);
								notAuthorizedNoteTextView
										.setVisibility(View.VISIBLE);

							}

							// For solar consumers with scheme code "2", input is blocked unless an
							// agency code and name are both present, and other schemes need no
							// agency.
							if (isSolarConsumer(consumer)) {
								isAgencyAssignedForSolarCons = false;
								if (consumer != null
										&& techFeasibilitySolarAgencyInfo != null
										&& (!TextUtils
												.isEmpty(techFeasibilitySolarAgencyInfo
														.getSolarSchemeCode()) && techFeasibilitySolarAgencyInfo
												.getSolarSchemeCode()
												.equalsIgnoreCase("2"))) {
									if (!TextUtils
											.isEmpty(techFeasibilitySolarAgencyInfo
													.getAgencyCode())
											&& !TextUtils
													.isEmpty(techFeasibilitySolarAgencyInfo
															.getAgencyName())) {
										isAgencyAssignedForSolarCons = true;
										selectedAgencyRelativeLayout
												.setVisibility(View.VISIBLE);
										if (!TextUtils
												.isEmpty(techFeasibilitySolarAgencyInfo
														.getAgencyName())
												&& !TextUtils
														.isEmpty(techFeasibilitySolarAgencyInfo
																.getAgencyCode())) {
											selectedAgencyValueTextView
													.setText(techFeasibilitySolarAgencyInfo
															.getAgencyCode()
															+ " - "
															+ techFeasibilitySolarAgencyInfo
																	.getAgencyName());
										} else if (!TextUtils
												.isEmpty(techFeasibilitySolarAgencyInfo
														.getAgencyName())) {
											selectedAgencyValueTextView
													.setText(techFeasibilitySolarAgencyInfo
															.getAgencyName());
										} else if (!TextUtils
												.isEmpty(techFeasibilitySolarAgencyInfo
														.getAgencyCode())) {
											selectedAgencyValueTextView
													.setText(techFeasibilitySolarAgencyInfo
															.getAgencyCode());
										} else {
											selectedAgencyRelativeLayout
													.setVisibility(View.GONE);
										}
									} else {
										selectedAgencyRelativeLayout
												.setVisibility(View.GONE);
										isAgencyAssignedForSolarCons = false;
										userinputLayout.setVisibility(View.GONE);
										notAuthorizedNoteTextView
												.setVisibility(View.VISIBLE);
										notAuthorizedNoteTextView
												.setText(getResources()
														.getString(
																R.string.agency_is_not_assigned_to_consumer));
									}

								} else {
									selectedAgencyRelativeLayout
											.setVisibility(View.GONE);
									isAgencyAssignedForSolarCons = true;
								}
								// Input is also blocked when the receipt amount or receipt date is
								// missing, whatever the agency result was.
								if (TextUtils.isEmpty(consumer.getRecieptAmount())
										|| TextUtils.isEmpty(consumer
												.getRecieptDate())) {
									selectedAgencyRelativeLayout
											.setVisibility(View.GONE);
									userinputLayout.setVisibility(View.GONE);
									notAuthorizedNoteTextView
											.setVisibility(View.VISIBLE);
									notAuthorizedNoteTextView
											.setText(getResources()
													.getString(
															R.string.payment_is_not_processed_for_re_rooftop_consumers));
								}
							}
							getActivity()
									.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

						}

					} else {
						new CustomDialog(
								getActivity(),
								getResources()
										.getString(
												R.string.dialog_text_tech_feas_con_input_invalid),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_INVALID_DETAILS)
								.show();
					}

				} else {
					new CustomDialog(
							getActivity(),
							getResources().getString(
									R.string.dialog_text_tech_feas_error_con_info),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
				}

			}

		}

	}

	private void fillDefaultData() {

	}

	private void onNavigationButtonClick() {

	}

	/**
	 * Fetches the billing units the logged-in user may access, sending the user's location id and
	 * office type as officecode and officetype, or blank strings when empty. With no login user
	 * the query goes out with no parameters.
	 */
	private class getBUSelectablesTask extends
			AsyncTask<String, String, List<BU>> {
		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<BU> doInBackground(String... params) {
			Map<String, String> queryParam = new HashMap<String, String>();
			LoginUser loginUser = NewConnApplication.getLoginUser();
			if (loginUser != null) {
				if (!TextUtils.isEmpty(loginUser.getUserDetails()
						.getLocationID())) {
					queryParam.put("officecode", loginUser.getUserDetails()
							.getLocationID().trim());
				} else {
					queryParam.put("officecode", "");
				}
				if (!TextUtils.isEmpty(loginUser.getUserDetails()
						.getOfficeType())) {
					queryParam.put("officetype", loginUser.getUserDetails()
							.getOfficeType().trim());
				} else {
					queryParam.put("officetype", "");
				}
			}
			return HttpHandler.getBUSelectables(
					"https://api.utility.example/NewConn/V12/GetAccess/bu",
					queryParam);

		}

		/**
		 * The list is cached on the fragment in every success case, but suggestions are filled
		 * only for a consumer with category id "1"; otherwise onSysAugNoClick fills them later
		 * from the cache.
		 */
		protected void onPostExecute(List<BU> accessibleBUs) {
			super.onPostExecute(accessibleBUs);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			if (accessibleBUs != null) {
				accessibleBUList = accessibleBUs;
				if (consumer != null
						&& consumer.getCategoryID().equalsIgnoreCase("1")) {
					fillBUSelectables(accessibleBUList);
				}
			} else {
				new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.dialog_text_tech_feas_get_selectables_failure),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
			}

		}
	}

	/**
	 * Gaining focus opens the matching picker or drop-down. Losing focus on the DTC box with typed
	 * text in it asks whether to accept that text as a new DTC.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.tech_feas_date_edittext:

			if (hasFocus) {
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);

				// The date handler writes the date and then shows the time picker, which appends "
				// hh:mm:ss" to the same box. Cancelling either picker replaces the box with
				// AppConfig's current formatted date and time.
				datePickerDialog = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int mYear,
									int mMonth, int mDay) {

								String year = String.valueOf(mYear).substring(2);
								String month = String.valueOf(mMonth + 1);
								String day = String.valueOf(mDay);
								if (month.trim().length() != 2) {
									month = "0" + month;
								}
								if (day.trim().length() != 2) {
									day = "0" + day;
								}
								dateEditText.setText(day
										+ "-"
										+ AppConfig.getMonthReverseMap().get(
												month) + "-" + year);
								// timePickerDialog is created further down in this same branch
								// before the date picker is shown, so it exists by the time this
								// handler runs.
								timePickerDialog.show();
							}
						}, mYear, mMonth, mDay);
				datePickerDialog.setButton(
						DatePickerDialog.BUTTON_NEGATIVE,
						getString(R.string.dialog_btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_NEGATIVE) {
									dateEditText
											.setText(AppConfig
													.getCurrentFormattedDateTime());
									remarksEditText.requestFocus();
								}
							}
						});
				c.setTimeInMillis(System.currentTimeMillis());
				mHour = c.get(Calendar.HOUR_OF_DAY);
				mMinute = c.get(Calendar.MINUTE);
				mSecond = c.get(Calendar.SECOND);

				timePickerDialog = new TimePickerDialog(getActivity(),
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								String hour = String.valueOf(hourOfDay);
								String minute1 = String.valueOf(minute);
								// Seconds are not picked; the value captured when the box gained
								// focus is used, padded like the other parts.
								String second = String.valueOf(mSecond);
								if (hour.trim().length() != 2) {
									hour = "0" + hour;
								}
								if (minute1.trim().length() != 2) {
									minute1 = "0" + minute1;
								}
								if (second.trim().length() != 2) {
									second = "0" + second;
								}
								dateEditText.append(" " + hour + ":" + minute1
										+ ":" + second);
								remarksEditText.requestFocus();
							}
						}, mHour, mMinute, true);
				timePickerDialog.setButton(
						DatePickerDialog.BUTTON_NEGATIVE,
						getString(R.string.dialog_btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_NEGATIVE) {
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
			if (hasFocus) {
				dtcAcTextView.showDropDown();
			} else {
				// Only typed text triggers the new-DTC question: Yes sets isNewDTCAdded and No
				// clears the box.
				if (IS_DTC_CUSTOM_TEXT_ADDED
						&& !TextUtils.isEmpty(dtcAcTextView.getText()
								.toString())) {
					new CustomDialog(
							getActivity(),
							getResources()
									.getString(
											R.string.dialog_text_tech_feas_dtc_custom_confirmation)
									.replace(
											"$DTC_CODE$",
											dtcAcTextView.getText().toString()),
							getResources().getString(R.string.dialog_btn_no),
							getResources().getString(R.string.dialog_btn_yes),
							CustomDialog.DIALOG_FORMAT_CUSTOM_DTC_SELECTED)
							.show();
				}
			}
			break;
		default:
			break;
		}
	}

	private void onCheckPDButtonClick() {

		if (latitude == 0 && longitude == 0) {

		} else {
			StringBuilder latitudeStringBuilder = new StringBuilder().append(
					latitude).append("");
			String lattitudeString = latitudeStringBuilder.toString();

			StringBuilder longitudeStringBuilder = new StringBuilder().append(
					longitude).append("");
			String longitudeString = longitudeStringBuilder.toString();
		}
	}

	/**
	 * Needs at least one of application number or consumer number. A non-empty application number
	 * needs at least two characters after trimming, and a non-empty consumer number exactly
	 * twelve, so an eleven-digit consumer number is rejected before any request.
	 */
	private void onGetConInfoClick() {

		if (TextUtils.isEmpty(applicationNoEditText.getText().toString())
				&& TextUtils.isEmpty(consumerNoEditText.getText().toString())) {
			new CustomDialog(
					getActivity(),
					getResources().getString(
							R.string.dialog_text_tech_feas_insufficient_details),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
			return;
		} else if (!TextUtils.isEmpty(applicationNoEditText.getText()
				.toString())
				&& applicationNoEditText.getText().toString().trim().length() < 2) {
			new CustomDialog(
					getActivity(),
					getResources().getString(
							R.string.dialog_text_tech_feas_invalid_application_id),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
			return;
		} else if (!TextUtils.isEmpty(consumerNoEditText.getText().toString())
				&& consumerNoEditText.getText().toString().trim().length() != 12) {
			new CustomDialog(
					getActivity(),
					getResources().getString(
							R.string.dialog_text_tech_feas_invalid_consumer_number),
					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
			return;
		}

		if (Utils.isNetworkAvailable(getActivity())
				&& Utils.isDataAvailable(getActivity())) {
			new GetInfoTask().execute("");
		} else {
			Toast.makeText(getActivity(), R.string.toast_internet_unavailable,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Message dialog used for every prompt in this fragment. The format constant decides what the
	 * buttons do: in the two-button layout No clears the DTC box for the DTC formats, and Yes
	 * opens location settings or marks a typed DTC as new.
	 */
	private class CustomDialog extends Dialog {

		private TextView dialogTextView;
		private String messageText;
		private String buttonText;
		private int format;
		private Button okButton;

		private String LeftButtonText;
		private String RightButtonText;
		private Button leftButton;
		private Button rightButton;

		public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;
		public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;
		public static final int DIALOG_FORMAT_FETCH_FAILURE = 5;
		public static final int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;
		public static final int DIALOG_FORMAT_CUSTOM_DTC_SELECTED = 7;
		public static final int DIALOG_FORMAT_DTC_SELECT_CONFIRMATION = 8;

		/**
		 * Constructor without a message: buttonText and messageText stay null, and unlike the
		 * others it leaves the dialog cancelable.
		 */
		public CustomDialog(Context context) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			initDialogComponent();
		}

		/**
		 * Single-button variant that cannot be cancelled by back or an outside tap, so its button
		 * is the only way to close it.
		 */
		public CustomDialog(Context context, String messageText,
				String buttonText, int format) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = format;
			setCancelable(false);
			getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			initDialogComponent();
		}

		private void initDialogComponent() {

			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (format == DIALOG_FORMAT_SAVE_SUCCESS
							|| format == DIALOG_FORMAT_FETCH_FAILURE) {
						CustomDialog.this.dismiss();

					} else {

						CustomDialog.this.dismiss();
					}
				}
			});

			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);

		}

		/**
		 * Two-button variant built on a different layout; the left button is the No side and the
		 * right button the Yes side.
		 */
		public CustomDialog(Context context, String messageText,
				String LeftText, String RightText, int format) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.two_button_dialog);
			this.messageText = messageText;
			this.LeftButtonText = LeftText;
			this.RightButtonText = RightText;
			this.format = format;
			setCancelable(false);
			getWindow()
					.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

					// Opens the system location settings; tracking restarts on the next onResume.
					if (format == DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE) {
						Intent i = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(i);
						CustomDialog.this.dismiss();

					} else if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						// Yes to a typed DTC makes it count as new, which the submit checks and
						// the isnewdtc field depend on.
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
	 * Stores the feeders and builds the distinct substation list from them; the feeder list starts
	 * empty and is filled by the substation click handler. Both boxes suggest after one typed
	 * character, and a null list leaves them unchanged.
	 */
	public void fillFeederSelectables(List<Feeder> feeders) {
		this.feederList = feeders;
		if (feederList != null) {
			ssList = new ArrayList<String>();
			fedList = new ArrayList<String>();

			for (Feeder feeder : feederList) {
				if (feeder != null
						&& !TextUtils.isEmpty(feeder.getSubStationCode())
						&& !TextUtils.isEmpty(feeder.getSubStationName())
						&& !ssList.contains(getFormattedSelectable(
								feeder.getSubStationCode(),
								feeder.getSubStationName()))) {
					ssList.add(getFormattedSelectable(
							feeder.getSubStationCode(),
							feeder.getSubStationName()));
				}
			}

			substationAcTextView.setThreshold(1);
			ssAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.autotextview_spinner_item, ssList);
			substationAcTextView.setAdapter(ssAdapter);
			ssAdapter.setNotifyOnChange(true);

			feederAcTextView.setThreshold(1);
			fedAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.autotextview_spinner_item, fedList);
			feederAcTextView.setAdapter(fedAdapter);
			fedAdapter.setNotifyOnChange(true);
		}
	}

	/**
	 * Sends the same office parameters as the BU fetch but asks for substation and feeder pairs.
	 * Success fills both boxes, and null shows the selectables-failure dialog.
	 */
	private class getFeederSelectablesTask extends
			AsyncTask<String, String, List<Feeder>> {
		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<Feeder> doInBackground(String... params) {
			Map<String, String> queryParam = new HashMap<String, String>();
			LoginUser loginUser = NewConnApplication.getLoginUser();
			if (loginUser != null) {
				if (!TextUtils.isEmpty(loginUser.getUserDetails()
						.getLocationID())) {
					queryParam.put("officecode", loginUser.getUserDetails()
							.getLocationID().trim());
				} else {
					queryParam.put("officecode", "");
				}
				if (!TextUtils.isEmpty(loginUser.getUserDetails()
						.getOfficeType())) {
					queryParam.put("officetype", loginUser.getUserDetails()
							.getOfficeType().trim());
				} else {
					queryParam.put("officetype", "");
				}
			}
			return HttpHandler
					.getFeederSelectables(
							"https://api.utility.example/NewConn/V12/GetAccess/SubStationFeeder",
							queryParam);

		}

		protected void onPostExecute(List<Feeder> feeders) {
			super.onPostExecute(feeders);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			if (feeders != null) {
				fillFeederSelectables(feeders);
			} else {
				new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.dialog_text_tech_feas_get_selectables_failure),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
			}

		}
	}

	/**
	 * Replaces the cached billing units and builds distinct "code - name" suggestions, skipping
	 * entries with a null code or name. The BU click handler later takes the first four characters
	 * as the code.
	 */
	public void fillBUSelectables(List<BU> accessibleBUList) {
		this.accessibleBUList = accessibleBUList;

		if (this.accessibleBUList != null) {
			buList = new ArrayList<String>();

			for (BU bu : this.accessibleBUList) {
				if (bu != null && bu.getBuCode() != null
						&& bu.getBuName() != null
						&& !buList.contains(getFormattedSelectable(
								bu.getBuCode(), bu.getBuName()))) {
					buList.add(getFormattedSelectable(bu.getBuCode(),
							bu.getBuName()));
				}
			}

			buAcTextView.setThreshold(1);
			buAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.autotextview_spinner_item, buList);
			buAcTextView.setAdapter(buAdapter);
			buAdapter.setNotifyOnChange(true);

		}

	}

	/**
	 * Rebuilds dtcList and availableBuDtcList together from the fetched DTCs, skipping nulls and
	 * duplicate "code - name" strings, so both lists keep the same order and length.
	 * getDTCListTask calls it only with a non-null list.
	 */
	public void fillDTCSelectables(List<DTC> dtcList) {
		this.dtcTypeList = dtcList;
		this.dtcList = new ArrayList<String>();
		this.availableBuDtcList = new ArrayList<DTC>();

		for (DTC dtc : this.dtcTypeList) {
			if (dtc != null && dtc.getDTCCode() != null
					&& dtc.getDTCName() != null
					&& !this.dtcList.contains(getFormattedSelectable(
							dtc.getDTCCode(), dtc.getDTCName()))) {
				this.dtcList.add(getFormattedSelectable(dtc.getDTCCode(),
						dtc.getDTCName()));
				this.availableBuDtcList.add(dtc);
			}
		}

		dtcAcTextView.setThreshold(1);
		dtcAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.autotextview_spinner_item, this.dtcList);
		dtcAcTextView.setAdapter(dtcAdapter);
		dtcAdapter.setNotifyOnChange(true);

	}

	/**
	 * Fetches the DTCs of the first BU passed in, by its code, so execute must receive at least
	 * one BU.
	 */
	private class getDTCListTask extends AsyncTask<BU, String, List<DTC>> {
		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<DTC> doInBackground(BU... bus) {
			return HttpHandler.getDTCList(
					"https://api.utility.example/NewConn/V12/GetDTCListBU",
					bus[0].getBuCode());

		}

		protected void onPostExecute(List<DTC> dtcList) {
			super.onPostExecute(dtcList);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			// After filling suggestions, shows the capacity of the consumer's own DTC, matched by
			// trimmed code ignoring case, or "Info Not Available" when there is no match, no
			// capacity or no DTC on the record.
			if (dtcList != null) {
				fillDTCSelectables(dtcList);

				if (consumer != null
						&& !TextUtils.isEmpty(consumer.getDtcCode())) {
					String dtcCapacity = "";
					for (DTC dtc : dtcList) {
						if (dtc != null
								&& !TextUtils.isEmpty(dtc.getDTCCode())
								&& dtc.getDTCCode()
										.trim()
										.equalsIgnoreCase(
												consumer.getDtcCode()
														.trim())) {
							dtcCapacity = dtc.getDtcCapacity();
							break;
						}
					}

					if (!TextUtils.isEmpty(dtcCapacity)) {
						dtcCapacityValueTextView.setText(dtcCapacity + " KVA");
					} else {
						dtcCapacityValueTextView.setText("Info Not Available");
					}
				} else {
					dtcCapacityValueTextView.setText("Info Not Available");
				}

			} else {
				new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.dialog_text_tech_feas_get_selectables_failure),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
			}

		}
	}

	/**
	 * Fetches the solar figures for a DTC and shows them, then asks the user to confirm the DTC
	 * whatever the result. params[0] is sent as billingUnit and params[1] is the DTC box text.
	 */
	private class GetTechFeasibilitySolarInfo extends
			AsyncTask<String, String, TechFeasibilitySolarInfo> {
		private MahaEmpProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected TechFeasibilitySolarInfo doInBackground(String... params) {
			String billingUnit = params[0];

			String dtcCode = params[1];
			// Keeps only the text before the first dash and trims it, so "1234567 - NAME" becomes
			// "1234567".
			if (!TextUtils.isEmpty(dtcCode) && dtcCode.contains("-")) {
				String tempArray[] = dtcCode.split("-");
				dtcCode = tempArray[0];
			}

			Map<String, String> queryParam = new HashMap<String, String>();
			queryParam.put("billingUnit", billingUnit);
			queryParam.put("dtcCode", dtcCode.trim());

			TechFeasibilitySolarInfo info = null;
			HttpRequestResponse ajaxResponse = AdvanceHttpHandler
					.createHttpConnection(
							"GET",
							"https://api.utility.example/NewConn/V12/TechFeasibility/getTechFeasibilitySolarInfo",
							queryParam);
			if (ajaxResponse != null
					&& TextUtils.isEmpty(ajaxResponse.getErrorMessage())
					&& !TextUtils.isEmpty(ajaxResponse.getResponseBody())) {
				info = new Gson().fromJson(ajaxResponse.getResponseBody(),
						TechFeasibilitySolarInfo.class);
			}

			if (info != null) {
				techFeasibilitySolarInfo = info;
			}

			return info;

		}

		protected void onPostExecute(TechFeasibilitySolarInfo info) {
			super.onPostExecute(info);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			// On failure the solar layout is still shown, holding whatever figures it showed
			// before.
			if (info != null && techFeasibilitySolarInfo != null) {
				dtcSolarParametersLayout.setVisibility(View.VISIBLE);
				dtcReCapacityExistingConsumersTextView
						.setText(techFeasibilitySolarInfo
								.getDtcReCapacityExistingCons() + "");
				totalSolarConsExistingConsumersTextView
						.setText(techFeasibilitySolarInfo
								.getTotalSolarConsumersExistingCons() + "");
				dtcReCapacityPipelineConsumersTextView
						.setText(techFeasibilitySolarInfo
								.getDtcReCapacityPipelineCons() + "");
				totalSolarConsPipelineConsumersTextView
						.setText(techFeasibilitySolarInfo
								.getTotalSolarConsumersPipelineCons() + "");
			} else {
				dtcSolarParametersLayout.setVisibility(View.VISIBLE);

			}

			new CustomDialog(
					getActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_dtc_select_confirmation)
							.replace("$DTC_CODE_NAME$",
									dtcAcTextView.getText().toString()),
					getResources().getString(R.string.dialog_btn_no),
					getResources().getString(R.string.dialog_btn_yes),
					CustomDialog.DIALOG_FORMAT_DTC_SELECT_CONFIRMATION).show();

		}
	}
}
