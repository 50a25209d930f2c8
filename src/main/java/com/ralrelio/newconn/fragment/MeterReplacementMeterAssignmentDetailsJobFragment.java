/*
 * Collects the new-meter half of a meter replacement job: material, make, scheme, CT ratio, PT
 * ratio, installation type, readings, serial number and photo, and then sends them. The host must
 * call the setters for consumer info, dropdown data, request, activity and offline flag before the
 * view is built, because view setup reads all of them. Spinner listeners keep the chosen codes in
 * fields. Both buttons save those codes to preferences, and the next view creation reads them back
 * to preselect items. A submit that passes validation fills the shared request object and either
 * posts it in a background task or hands it to the callbacks when offline; a saved server response
 * fills the new-meter text views and replaces the held request.
 */
package com.ralrelio.newconn.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementJobProcessActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.adapter.MaterialAdapter;
import com.ralrelio.newconn.dto.CTRatioMaster;
import com.ralrelio.newconn.dto.ConnectionCTPTDetails;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MakeCodeMaster;
import com.ralrelio.newconn.dto.Material;
import com.ralrelio.newconn.dto.MaterialSchemeMaster;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.NewMeterDetails;
import com.ralrelio.newconn.dto.NewMeterTodReading;
import com.ralrelio.newconn.dto.OldMeterDetails;
import com.ralrelio.newconn.dto.PTRatioMaster;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterReplacementMeterAssignmentDetailsJobFragment extends Fragment
		implements OnClickListener {
	/**
	 * Prefix added to every log line this fragment writes.
	 */
	private final String TAG = "MeterReplacementMeterAssignmentDetailsFragment - ";
	/**
	 * Source of the make, scheme, CT ratio and PT ratio lists that fillSpinnerValues iterates; it
	 * must be set before the view is created.
	 */
	private MeterReplacementDropDownData meterReplacementDropDownData;

	/**
	 * Host activity; it is the context for adapters and toasts, and it supplies the photo button's
	 * click listener, so it must be set before onCreateView.
	 */
	private MeterReplacementJobProcessActivity mActivity;
	private IMeterReplacementCallbacks meterReplacementCallbacks;

	private TextView meterReplacementMFValueTextView;

	private TextView warningMessageTextView;


	// New Meter Material Code
	private Spinner materialCodeSpinner;
	/**
	 * Code of the chosen material, or null while the placeholder is chosen; validation refuses to
	 * submit while it is null.
	 */
	private String selectedMaterialCode;
	private MaterialAdapter materialAdapter;

	// New Meter Material Make Code
	private Spinner makeCodeSpinner;
	/**
	 * Part of the chosen "code-name" label before its first hyphen, or null for the placeholder;
	 * the same form is used for the scheme code and both ratios.
	 */
	private String selectedMakeCode;
	private CustomSpinnerAdapter makeCodeAdapter;

	// New Meter Material Scheme Code
	private Spinner schemeCodeSpinner;
	private String selectedSchemeCode;
	private CustomSpinnerAdapter schemeCodeAdapter;

	// New Meter Material CT Ratio

	private Spinner ctRatioSpinner;
	private CustomSpinnerAdapter ctRatioAdatper;
	private String selectedCtRatio;

	// New Meter Material PT Ratio
	private Spinner ptRatioSpinner;

	private CustomSpinnerAdapter ptRatioAdapter;
	private String selectedPtRatio;

	private EditText averageConsumptionEditText;
	private EditText remarkEditText;
	private Button fetchMeterInfoButton;
	private Button submitButton;

	private TextView meterDigitsValueTextView;
	private TextView meterReceivedDateValueTextView;
	private TextView meterScaleFactorValueTextView;
	private TextView meterOwnerShipValueTextView;
	private TextView meterTypeValueTextView;

	/**
	 * Consumer data: its consumer type picks the material list, its division builds the location
	 * codes on submit, and its average consumption and last reading feed the abnormal-reading
	 * check.
	 */
	private MeterReplacementConsInfo meterReplacementConsInfo;

	/**
	 * Request shared with the host; view setup reads its old meter details, submit fills it, and a
	 * saved server response replaces it.
	 */
	private JsonRequestMeterReplacement meterReplacementRequest;

	private Spinner installationTypeSpinner;
	private CustomSpinnerAdapter installationTypeAdapter;
	/**
	 * "11", "71" or null, taken from the installation type spinner label by getSplitValue.
	 */
	private String selectedInstallationType;

	private EditText nonTodInitialReadingEditText;

	private EditText todKwReadingEditText;
	private EditText todKwhReadingEditText;

	private EditText todKwaReadingEditText;
	private EditText todKvahReadingEditText;
	private EditText todKwahLagReadingEditText;
	private EditText todKwahLeadReadingEditText;

	private LinearLayout todMeterReadingLayout;
	private RelativeLayout nonTodMeterReadingLayout;

	// New Meter Details
	private TextView newMeterTypeValueTextView;
	private TextView newMeterOwnershipTextView;
	private TextView newMeterScaleFactorTextView;
	private TextView newMeterReceivedDateTextView;
	private TextView newMeterDigitsTextView;
	private TextView newMeterMfTextView;



	private static final int CAMERA_REQUEST = 1888;
	private static final int EDIT_REQUEST = 1999;

	private ImageView newMeterPhotoImageView;
	private Button newMeterTakePhotoButton;

	/**
	 * Photo string supplied by the host and sent as the new meter photo; it stays null until the
	 * host sets one.
	 */
	private String newMeterImageStringEncoded;
	private EditText newMeterSerialNumberEditText;

	/**
	 * These codes equal the text before the hyphen in the installation type labels, so the parsed
	 * spinner value can be compared with them directly.
	 */
	private static final String INSTALLATION_TYPE_TOD_METER = "71";
	private static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
	/**
	 * Chooses the submit button label and whether submit posts to the server or goes to the
	 * offline callback; the label is only set when the view is created.
	 */
	private boolean offlineMode;
	/**
	 * Copy of the old meter details taken before submit rewrites their location codes; the
	 * background task resends it when the server reports missing stock.
	 */
	private OldMeterDetails oldMeterDetailsBackup;
	/**
	 * Only stored and returned through its getter and setter in this class.
	 */
	private String applicationnumber = "";

	public MeterReplacementJobProcessActivity getmActivity() {
		return mActivity;
	}

	public void setmActivity(MeterReplacementJobProcessActivity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching to the container; the fragment manager attaches
		// the returned view.
		View rootView = inflater.inflate(
				R.layout.fragment_mtr_repl_mtr_assignment, container, false);

		initFragmentComponent(rootView);
		return rootView;
	}

	/**
	 * Writes all five selected codes to the "pref_selection" store so the next view of this screen
	 * can preselect them; both buttons call it before validating, so choices are kept even when
	 * validation fails.
	 */
	private void setDefaultSelection() {

		AppConfig.saveStringInPreferences(getActivity()
				.getApplicationContext(), "pref_selection", "mtr_code",
				selectedMaterialCode);
		AppConfig.saveStringInPreferences(getActivity()
				.getApplicationContext(), "pref_selection", "mtr_make_code",
				selectedMakeCode);
		AppConfig.saveStringInPreferences(getActivity()
				.getApplicationContext(), "pref_selection", "mtr_scheme_code",
				selectedSchemeCode);
		AppConfig.saveStringInPreferences(getActivity()
				.getApplicationContext(), "pref_selection", "mtr_ct_ratio",
				selectedCtRatio);
		AppConfig.saveStringInPreferences(getActivity()
				.getApplicationContext(), "pref_selection", "mtr_pt_ratio",
				selectedPtRatio);

	}

	/**
	 * Reads back the codes saved by setDefaultSelection; the spinner setup compares list entries
	 * against these fields.
	 */
	private void getDefaultSelection() {
		selectedMaterialCode = AppConfig
				.getStringFromPreferences(getActivity()
						.getApplicationContext(),"pref_selection",
						"mtr_code");
		selectedMakeCode = AppConfig.getStringFromPreferences(
				getActivity().getApplicationContext(),"pref_selection",
				"mtr_make_code");
		selectedSchemeCode = AppConfig.getStringFromPreferences(
				getActivity()
						.getApplicationContext(),"pref_selection",
				"mtr_scheme_code");
		selectedCtRatio = AppConfig.getStringFromPreferences(getActivity()
				.getApplicationContext(),"pref_selection", "mtr_ct_ratio");
		selectedPtRatio = AppConfig.getStringFromPreferences(getActivity()
				.getApplicationContext(),"pref_selection", "mtr_pt_ratio");

	}

	private void initFragmentComponent(View rootView) {
		warningMessageTextView = (TextView) rootView.findViewById(R.id.warning_message_textview);
		// The banner stays hidden unless the request already carries a non-empty application
		// number.
		warningMessageTextView.setVisibility(View.GONE);
		if (meterReplacementRequest != null) {
			String appNumber = meterReplacementRequest.getApplicationNumber();
			if (!TextUtils.isEmpty(appNumber)) {
				warningMessageTextView.setText("Meter Replacement Application ID : " + appNumber);
				warningMessageTextView.setVisibility(View.VISIBLE);
			}
		}
		// This must run before the lists are built, because the preselection loops match against
		// the restored fields.
		getDefaultSelection();
		materialCodeSpinner = (Spinner) rootView
				.findViewById(R.id.mtr_replacement_scr3_mainmeter_materialCode_spn);

		List<Material> materialCodeList =  new ArrayList<Material>();
		// LTIP consumers get the LT list followed by the HT list in one spinner; every other
		// consumer type asks for the list under its own type string.
		if(meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null && meterReplacementConsInfo.getConsumerInfo().getConsumerType() != null && meterReplacementConsInfo.getConsumerInfo().getConsumerType().equalsIgnoreCase("LTIP")){
			materialCodeList = AppConfig.getMaterialCodeList(getActivity(),"LT");
			List<Material> materialCodeListHT = AppConfig.getMaterialCodeList(getActivity(),"HT");
			materialCodeList.addAll(materialCodeListHT);
		} else {
			materialCodeList = AppConfig.getMaterialCodeList(getActivity(),
					meterReplacementConsInfo.getConsumerInfo()
							.getConsumerType());
		}
		// The placeholder at index 0 is why every listener treats position 0 as no selection;
		// because of it the list is never empty when the size check runs.
		materialCodeList.add(0, new Material("-- Select --",
		"      Select Material Code From Dropdown     "));
		int selectionIndex = 0;
		if (materialCodeList.size() != 0) {
			int index = 0;
			for (Material material : materialCodeList) {
				// Matching ignores case and stops at the first hit; if the saved code matches the
				// third real material, the index becomes 3 because the placeholder holds index 0.
				if (material.getCode().equalsIgnoreCase(selectedMaterialCode)) {
					selectionIndex = index;
					break;
				}
				index++;
			}
		}
		materialAdapter = new MaterialAdapter(getActivity(),
				materialCodeList);

		materialCodeSpinner.setAdapter(materialAdapter);
		materialCodeSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapter,
							View view, int selection, long id) {

						// Position 0 or an empty adapter list clears the code, so validation will
						// stop the submit.
						if (selection != 0) {

							List<Material> matList = materialAdapter.getList();
							if (matList != null && matList.size() != 0) {
								Material renuMaterial = matList.get(selection);
								selectedMaterialCode = renuMaterial.getCode();
							} else {
								selectedMaterialCode = null;
							}
						} else {
							selectedMaterialCode = null;

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// When nothing matches, no selection is forced and the spinner stays on the placeholder.
		if (selectionIndex != 0) {
			materialCodeSpinner.setSelection(selectionIndex);
		}

		makeCodeSpinner = (Spinner) rootView
				.findViewById(R.id.mtr_replacement_scr3_mainmeter_makecode_spn);
		// The listener is attached here but the adapter only in fillSpinnerValues; when the
		// adapter is still null the callback leaves the make code as it was.
		makeCodeSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapter,
							View view, int selection, long id) {

						if (selection != 0) {
							if (makeCodeAdapter != null) {
								// The label is split at every hyphen and the first piece kept, so
								// "12-ABC" gives "12"; a code that itself contains a hyphen would
								// be cut short.
								String code = makeCodeAdapter.getTypeList()
										.get(selection).split("-")[0].trim();
								selectedMakeCode = code;
							}

						} else {
							selectedMakeCode = null;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		schemeCodeSpinner = (Spinner) rootView
				.findViewById(R.id.mtr_replacement_scr3_newmeter_materialscheme_spn);
		schemeCodeSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapter,
											   View view, int selection, long id) {

						if (selection != 0) {
							// Unlike the make code listener, a missing adapter clears the scheme
							// code instead of keeping it.
							if(schemeCodeAdapter !=null) {
								String code = schemeCodeAdapter.getTypeList()
										.get(selection).split("-")[0].trim();
								selectedSchemeCode = code;
							}else{
								selectedSchemeCode = null;
							}



						} else {

							selectedSchemeCode = null;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		ctRatioSpinner = (Spinner) rootView
				.findViewById(R.id.meter_relacement_Connection_CT_Ratio_value);
		ctRatioSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapter,
							View view, int selection, long id) {

						if (selection != 0) {
							// The CT list is labelled "id-code", so the stored value is the ratio
							// id, not the ratio code.
							if(ctRatioAdatper != null) {
								String code = ctRatioAdatper.getTypeList()
										.get(selection).split("-")[0].trim();
								selectedCtRatio = code;
							}else{
								selectedCtRatio = null;
							}
						} else {
							selectedCtRatio = null;

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		ptRatioSpinner = (Spinner) rootView
				.findViewById(R.id.meter_relacement_Connection_PT_Ratio_value);
		ptRatioSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapter,
							View view, int selection, long id) {

						if (selection != 0) {
							// As with CT, the stored PT value is the id before the first hyphen.
							if(ptRatioAdapter != null) {
								String code = ptRatioAdapter.getTypeList()
										.get(selection).split("-")[0].trim();
								selectedPtRatio = code;
							}else{
								selectedPtRatio = null;
							}
						} else {
							selectedPtRatio = null;

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		newMeterSerialNumberEditText = (EditText) rootView
				.findViewById(R.id.mtr_replacement_scr3_mtr_number_edittext);
		averageConsumptionEditText = (EditText) rootView
				.findViewById(R.id.meter_relacement_New_Meter_AvgConsumption_value);

		// An old meter whose type phase is "15" limits average consumption to 3 characters; any
		// other or missing value allows 4. Reading the request here means it must not be null.
		if(meterReplacementRequest.getOldMeterDetails() != null &&
				meterReplacementRequest.getOldMeterDetails().getMeterTypePhase() !=null &&
				meterReplacementRequest.getOldMeterDetails().getMeterTypePhase().trim().equalsIgnoreCase("15")){
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(3);
			averageConsumptionEditText
					.setFilters(FilterArray);

		} else {
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(4);
			averageConsumptionEditText
					.setFilters(FilterArray);
		}
		remarkEditText = (EditText) rootView
				.findViewById(R.id.meter_relacement_New_Meter_Remarks_Value);
		meterReplacementMFValueTextView = (TextView) rootView
				.findViewById(R.id.meter_relacement_Connection_MF_value);
		meterDigitsValueTextView = (TextView) rootView
				.findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);
		meterReceivedDateValueTextView = (TextView) rootView
				.findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);
		meterScaleFactorValueTextView = (TextView) rootView
				.findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);
		meterOwnerShipValueTextView = (TextView) rootView
				.findViewById(R.id.meter_relacement_New_Meter_ownership_val);
		meterTypeValueTextView = (TextView) rootView
				.findViewById(R.id.meter_relacement_New_Meter_Metertype_value);
		fetchMeterInfoButton = (Button) rootView
				.findViewById(R.id.SAP_Details_button);
		// Both buttons use this fragment's onClick, which tells them apart by view id.
		fetchMeterInfoButton.setOnClickListener(this);
		submitButton = (Button) rootView.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);

		todMeterReadingLayout = (LinearLayout) rootView.findViewById(R.id.tod_meter_reading_layout);
		nonTodMeterReadingLayout = (RelativeLayout) rootView.findViewById(R.id.meter_relacement_New_Meter_InitialReading_rl);
		installationTypeSpinner = (Spinner) rootView.findViewById(R.id.mtr_replacement_installation_type_spinner);

		// Each label is "code-name" so getSplitValue turns the real entries into "11" and "71".
		List<String> installationTypeList = new ArrayList<>();
		installationTypeList.add("---- Select ----");
		installationTypeList.add("11-Non TOD Meter");
		installationTypeList.add("71-TOD Meter");

		installationTypeAdapter = new CustomSpinnerAdapter(getmActivity(), installationTypeList);
		installationTypeSpinner.setAdapter(installationTypeAdapter);
		installationTypeSpinner.setSelection(0);
		installationTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d("NEWCONN",TAG+"-onItemSelected()-->mtr_replacement_installation_type_spinner");
				if(position != 0) {
					String statusDetails = installationTypeAdapter.getTypeList().get(position);
					selectedInstallationType = getSplitValue(statusDetails);

					// A non-TOD choice shows the single initial reading field and hides the six
					// TOD fields.
					if(selectedInstallationType != null && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)){
						nonTodMeterReadingLayout.setVisibility(View.VISIBLE);
						todMeterReadingLayout.setVisibility(View.GONE);

					} else if (selectedInstallationType != null && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {

                        // For these four agency ids, the TOD choice hides both reading layouts,
                        // and submit later sends blank header readings.
                        String agencyId = NewConnApplication.getAgencyId();
                        boolean isNoHeaderAgency = false;
                        if (agencyId != null && (agencyId.trim().equalsIgnoreCase("2052") || agencyId.trim().equalsIgnoreCase("2133") || agencyId.trim().equalsIgnoreCase("2127") || agencyId.trim().equalsIgnoreCase("2149"))) {
                            isNoHeaderAgency = true;
                        }

						if(isNoHeaderAgency){
                            nonTodMeterReadingLayout.setVisibility(View.GONE);
                            todMeterReadingLayout.setVisibility(View.GONE);
                        } else {
                            nonTodMeterReadingLayout.setVisibility(View.GONE);
                            todMeterReadingLayout.setVisibility(View.VISIBLE);
                        }
					}

				} else {
					// Going back to the placeholder clears the type and hides both reading
					// layouts, so nothing stale stays visible.
					selectedInstallationType = null;
					nonTodMeterReadingLayout.setVisibility(View.GONE);
					todMeterReadingLayout.setVisibility(View.GONE);
					Toast.makeText(getmActivity(), "Select installation type for new meter", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

        newMeterPhotoImageView =  (ImageView)rootView.findViewById(R.id.new_meter_photo_imageview);
        newMeterTakePhotoButton = (Button)rootView.findViewById(R.id.new_meter_take_photo_button);
		// Taking the photo is handled by the activity; it later pushes the result back through
		// setNewMeterPhotoImageView and setNewMeterImageStringEncoded.
		newMeterTakePhotoButton.setOnClickListener(mActivity.takeNewMeterPhotoButtonClick);
		nonTodInitialReadingEditText = (EditText) rootView.findViewById(R.id.meter_relacement_New_Meter_InitialReading_value);

		todKwReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_kw_reading_edittext);
		todKwhReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_kwh_reading_edittext);
		todKwaReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_kva_reading_edittext);
		todKvahReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_kvah_reading_edittext);
		todKwahLagReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_rkvah_lag_reading_edittext);
		todKwahLeadReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_rkvah_lead_reading_edittext);

		// These use the same view ids as the meter value fields found above, so each pair of
		// fields refers to one view; the response handler writes through this set.
		newMeterTypeValueTextView = (TextView) rootView.findViewById(R.id.meter_relacement_New_Meter_Metertype_value);

		newMeterOwnershipTextView =  (TextView) rootView.findViewById(R.id.meter_relacement_New_Meter_ownership_val);

		newMeterScaleFactorTextView = (TextView) rootView.findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);

		newMeterReceivedDateTextView = (TextView) rootView.findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);

		newMeterDigitsTextView = (TextView) rootView.findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);

		newMeterMfTextView = (TextView) rootView.findViewById(R.id.meter_relacement_Connection_MF_value);
		// The label reflects offlineMode as it is when the view is built; changing the flag later
		// does not relabel the button.
		if(offlineMode){
			submitButton.setText("Save Offline");
		}else {
			submitButton.setText("Submit");
		}

		// This comes last because it needs the spinners found and the saved codes restored.
		fillSpinnerValues();
	}
	/**
	 * Takes the code from a "code-name" label: null or empty gives "", text with no hyphen is
	 * trimmed and returned, "11-Non TOD Meter" gives "11", and "abc-" also gives "" because split
	 * drops the trailing empty piece and leaves one part.
	 */
	private String getSplitValue(String str1) {
		if( !TextUtils.isEmpty(str1) ) {
			if( !str1.contains("-") ){
				return str1.trim();
			} else {
				String[] parts = str1.split("-");
				if(parts != null && parts.length > 1){
					return parts[0].trim();
				}
			}
		}
		return "";
	}

	/**
	 * Builds four spinners the same way: label each non-null master entry as "code-name", sort,
	 * prepend a placeholder, then preselect the entry whose text before the first hyphen equals
	 * the saved code.
	 */
	private void fillSpinnerValues() {
		List<String> makeCodeList = new ArrayList<String>();
		for (MakeCodeMaster makeCodeMaster : meterReplacementDropDownData
				.getMakeCodeList()) {
			if (makeCodeMaster != null)
				makeCodeList.add(makeCodeMaster.getMakeCode() + "-"
						+ makeCodeMaster.getShortName());
		}

		// This is a plain string sort, so "10-X" comes before "9-Y"; the placeholder is added
		// after sorting so it stays at index 0.
		Collections.sort(makeCodeList);
		makeCodeList.add(0, "-- Select --");

		int selectionIndex = 0;
		// The placeholder's text before the first hyphen is empty, so it never matches a non-empty
		// saved code; unlike the material list, this match is case-sensitive.
		if (!TextUtils.isEmpty(selectedMakeCode)) {
			int index = 0;
			for (String selectedCode : makeCodeList) {

				if (selectedCode.split("-")[0].trim().equals(selectedMakeCode)) {
					selectionIndex = index;
					break;
				}
				index++;
			}
		}

		makeCodeAdapter = new CustomSpinnerAdapter(getmActivity(),
				makeCodeList);
		makeCodeSpinner.setAdapter(makeCodeAdapter);

		if (selectionIndex != 0)
			makeCodeSpinner.setSelection(selectionIndex);

		// Scheme labels are "schemeCode-schemeName"; the saved scheme code is matched against the
		// part before the first hyphen.
		List<String> schemeCodeList = new ArrayList<String>();
		for (MaterialSchemeMaster materialSchemeMaster : meterReplacementDropDownData
				.getMaterialSchemeList()) {
			if (materialSchemeMaster != null)
				schemeCodeList.add(materialSchemeMaster.getSchemeCode() + "-"
						+ materialSchemeMaster.getSchemeName());
		}

		Collections.sort(schemeCodeList);
		schemeCodeList.add(0, "-- Select --");

		int selectionIndex1 = 0;
		if (!TextUtils.isEmpty(selectedSchemeCode)) {
			int index = 0;
			for (String selectedCode : schemeCodeList) {

				if (selectedCode.split("-")[0].trim().equals(selectedSchemeCode)) {
					selectionIndex1 = index;
					break;
				}
				index++;
			}
		}

		schemeCodeAdapter = new CustomSpinnerAdapter(getmActivity(),
				schemeCodeList);
		schemeCodeSpinner.setAdapter(schemeCodeAdapter);

		if (selectionIndex1 != 0)
			schemeCodeSpinner.setSelection(selectionIndex1);

		// CT labels join the ratio id and ratio code, so ids sort as strings and the saved id is
		// what gets matched.
		List<String> ctRatioList = new ArrayList<String>();
		for (CTRatioMaster ctRatioMaster : meterReplacementDropDownData
				.getCtRatioList()) {
			if (ctRatioMaster != null)
				ctRatioList.add(ctRatioMaster.getCtRatioId() + "-"
						+ ctRatioMaster.getCtRatioCode());
		}

		Collections.sort(ctRatioList);
		ctRatioList.add(0, "-- Select --");

		int selectionIndex2 = 0;
		if (!TextUtils.isEmpty(selectedCtRatio)) {
			int index = 0;
			for (String selectedCode : ctRatioList) {

				if (selectedCode.split("-")[0].trim().equals(selectedCtRatio)) {
					selectionIndex2 = index;
					break;
				}
				index++;
			}
		}

		ctRatioAdatper = new CustomSpinnerAdapter(getmActivity(), ctRatioList);
		ctRatioSpinner.setAdapter(ctRatioAdatper);

		if (selectionIndex2 != 0)
			ctRatioSpinner.setSelection(selectionIndex2);

		// PT labels are built, sorted and matched exactly like the CT list.
		List<String> ptRatioList = new ArrayList<String>();
		for (PTRatioMaster ptRatioMaster : meterReplacementDropDownData
				.getPtRatioList()) {
			if (ptRatioMaster != null)
				ptRatioList.add(ptRatioMaster.getPtRatioId() + "-"
						+ ptRatioMaster.getPtRatioCode());
		}

		Collections.sort(ptRatioList);
		ptRatioList.add(0, "-- Select --");

		int selectionIndex3 = 0;
		if (!TextUtils.isEmpty(selectedPtRatio)) {
			int index = 0;
			for (String selectedCode : ptRatioList) {

				if (selectedCode.split("-")[0].trim().equals(selectedPtRatio)) {
					selectionIndex3 = index;
					break;
				}
				index++;
			}
		}

		ptRatioAdapter = new CustomSpinnerAdapter(getmActivity(), ptRatioList);
		ptRatioSpinner.setAdapter(ptRatioAdapter);

		if (selectionIndex3 != 0)
			ptRatioSpinner.setSelection(selectionIndex3);
	}

	@Override
	public void onClick(View v) {
		// Both buttons save the current selections first and then run the same validate-and-send
		// path.
		switch (v.getId()) {
		case R.id.SAP_Details_button:
			setDefaultSelection();
			onFetchMeterInfoButtonClick();
			break;

		case R.id.submit_button:
			setDefaultSelection();
			onSubmitMeterReplacementInformation();
			break;

		default:
			break;
		}

	}

	/**
	 * Submit runs the same routine as the fetch button, so the two buttons behave alike apart from
	 * their ids.
	 */
	private void onSubmitMeterReplacementInformation() {
		onFetchMeterInfoButtonClick();
	}




	/**
	 * The checks run in a fixed order and the first failure shows a toast and returns, so the
	 * request is untouched until every check passes; nothing happens at all when the request is
	 * null.
	 */
	private void onFetchMeterInfoButtonClick() {

		if (meterReplacementRequest != null) {

			if (selectedInstallationType == null) {
				Toast.makeText(getmActivity(),"Please Select New Meter Installation Type.", Toast.LENGTH_LONG).show();
				return;
			}
			if (selectedMaterialCode == null) {
				Toast.makeText(getmActivity(),
						"Please Select a material code.", Toast.LENGTH_LONG)
						.show();
				return;
			}

			if (selectedMakeCode == null) {
				Toast.makeText(getmActivity(), "Please Select a make code.",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (selectedSchemeCode == null) {
				Toast.makeText(getmActivity(),
						"Please Select a scheme code.", Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (selectedCtRatio == null) {
				Toast.makeText(getmActivity(), "Please Select a CT Ratio.",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (selectedPtRatio == null) {
				Toast.makeText(getmActivity(), "Please Select a PT Ratio.",
						Toast.LENGTH_LONG).show();
				return;
			}

			// Only emptiness is checked; the text is not checked for being a number, and its
			// length comes from the filter set in view setup.
			if (TextUtils.isEmpty(averageConsumptionEditText.getText())) {
				Toast.makeText(getmActivity(),
						"Please Enter Average Consumption",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (TextUtils.isEmpty(remarkEditText.getText())) {
				Toast.makeText(getmActivity(),
						"Please Enter Remark...",
						Toast.LENGTH_LONG).show();
				return;
			}

			// Readings are checked only when old meter details exist: type "11" needs the initial
			// reading, while any other type needs at least one of the six TOD fields unless the
			// agency is one of the four listed ids.
			if (meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails() != null) {
				String installationType = selectedInstallationType;
				if (installationType != null && installationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
					if (TextUtils.isEmpty(nonTodInitialReadingEditText.getText())) {
						Toast.makeText(getmActivity(),
								"Please enter a valid initial Reading",
								Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					String agencyId = NewConnApplication.getAgencyId();
					boolean isNoHeaderAgency = false;
					if (agencyId != null && (agencyId.trim().equalsIgnoreCase("2052") || agencyId.trim().equalsIgnoreCase("2133") || agencyId.trim().equalsIgnoreCase("2127") || agencyId.trim().equalsIgnoreCase("2149"))) {
						isNoHeaderAgency = true;
					}
					if(!isNoHeaderAgency){
						if (TextUtils.isEmpty(todKwReadingEditText.getText()) &&
								TextUtils.isEmpty(todKvahReadingEditText.getText()) && TextUtils.isEmpty(todKwhReadingEditText.getText()) &&
								TextUtils.isEmpty(todKwaReadingEditText.getText()) && TextUtils.isEmpty(todKwahLagReadingEditText.getText())&&
								TextUtils.isEmpty(todKwahLeadReadingEditText.getText())) {

							Toast.makeText(getmActivity(),"Please enter a valid initial Reading",Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
			}

			// Emptiness is judged after trimming, but the serial is stored as typed, untrimmed.
			String newMeterSerialNumber = newMeterSerialNumberEditText.getText().toString().trim();
			if (TextUtils.isEmpty(newMeterSerialNumber)) {
				Toast.makeText(getmActivity(),"Please enter a new meter serial number.", Toast.LENGTH_LONG).show();
				return;
			}

			////////add new meter material details//////////////////
			meterReplacementRequest.setNewMeterMaterialCode(selectedMaterialCode);
			meterReplacementRequest.setNewMeterMakeCode(selectedMakeCode);
			meterReplacementRequest.setNewMetermaterialScheme(selectedSchemeCode);
			meterReplacementRequest.setNewMeterSerialNumber(newMeterSerialNumberEditText.getText() + "");
			// The new meter material type is always sent as "M".
			meterReplacementRequest.setNewMeterMaterialType("M");

			// The creator name comes from the user login store, falling back to the agency login
			// store when that is empty.
			String userName = AppConfig.getStringFromPreferences(getmActivity(), "preference_login", "username");
			if(TextUtils.isEmpty(userName)) {
				userName = AppConfig.getStringFromPreferences(getmActivity(), "preference_login_agency", "username");

			}
			meterReplacementRequest.setCreatedBy(userName);
			// The clone is taken before the location codes are overwritten, so a retry can resend
			// the details as they were loaded.
			oldMeterDetailsBackup = meterReplacementRequest.getOldMeterDetails().clone();
			String agencyId = NewConnApplication.getAgencyId();
			OldMeterDetails oldMeterDetails = meterReplacementRequest.getOldMeterDetails();
			// Section, division and subdivision all get "H" plus the consumer's division; a
			// division of "41" becomes "H41" for all three.
			oldMeterDetails.setSection("H" + meterReplacementConsInfo.getConsumerInfo().getDivision());
			oldMeterDetails.setDivision("H" + meterReplacementConsInfo.getConsumerInfo().getDivision());
			oldMeterDetails.setSubDivision("H" + meterReplacementConsInfo.getConsumerInfo().getDivision());
			meterReplacementRequest.setOldMeterDetails(oldMeterDetails);

			ConnectionCTPTDetails connectionCTPTDetails = new ConnectionCTPTDetails();
			connectionCTPTDetails.setCtRatio(selectedCtRatio);
			connectionCTPTDetails.setPtRatio(selectedPtRatio);
			// The multiplication factor is sent as whatever text the MF view currently shows.
			connectionCTPTDetails.setMultiplicationFactor(newMeterMfTextView.getText()+"");
			// When the old meter's non-TOD reading is flagged abnormal, the typed remark is
			// replaced with "Abnormal Reading".
			if(checkAbnormalReading(meterReplacementRequest.getOldMeterDetails().getOldMeterNonTodReading())){
				connectionCTPTDetails.setRemark("Abnormal Reading");
			} else {
				connectionCTPTDetails.setRemark(remarkEditText.getText()+"");
			}
			meterReplacementRequest.setConnectionCTPTDetails(connectionCTPTDetails);

			NewMeterDetails newMeterDetails = new NewMeterDetails();
			if (meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails() != null) {
				String installationType = selectedInstallationType;
				// Only "11" builds a non-TOD record; any other type, including TOD, takes the TOD
				// branch with header readings.
				if (installationType != null && installationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
					newMeterDetails.setInstallationType(INSTALLATION_TYPE_NON_TOD_METER);
					newMeterDetails.setAverageConsumption(averageConsumptionEditText.getText()+"");
					newMeterDetails.setInitialReading(nonTodInitialReadingEditText.getText()+"");
				} else {
					newMeterDetails.setInstallationType(INSTALLATION_TYPE_TOD_METER);
					newMeterDetails.setAverageConsumption(averageConsumptionEditText.getText()+"");
					NewMeterTodReading newMeterTodReading = new NewMeterTodReading();

					String agency = NewConnApplication.getAgencyId();
					boolean isNoHeaderAgency = false;
					if (agency != null && (agency.trim().equalsIgnoreCase("2052") || agency.trim().equalsIgnoreCase("2133") || agency.trim().equalsIgnoreCase("2127") || agency.trim().equalsIgnoreCase("2149"))) {
						isNoHeaderAgency = true;
					}

					// Agencies without header readings send six empty readings and an agency type
					// marker; others send the typed values, empty fields included, with a blank
					// marker.
					if(isNoHeaderAgency){
						newMeterTodReading.setHeaderReadingKVA("");
						newMeterTodReading.setHeaderReadingKVAH("");
						newMeterTodReading.setHeaderReadingKW("");
						newMeterTodReading.setHeaderReadingKWH("");
						newMeterTodReading.setHeaderReadingRKVAH("");
						newMeterTodReading.setHeaderReadingRKVAHLead("");
						newMeterDetails.setAgencyType("AGENCY_WITHOUT_HEADER");
					} else {
						newMeterTodReading.setHeaderReadingKVA(todKwaReadingEditText.getText() + "");
						newMeterTodReading.setHeaderReadingKVAH(todKvahReadingEditText.getText() + "");
						newMeterTodReading.setHeaderReadingKW(todKwReadingEditText.getText() + "");
						newMeterTodReading.setHeaderReadingKWH(todKwhReadingEditText.getText() + "");
						newMeterTodReading.setHeaderReadingRKVAH(todKwahLagReadingEditText.getText() + "");
						newMeterTodReading.setHeaderReadingRKVAHLead(todKwahLeadReadingEditText.getText() + "");
						newMeterDetails.setAgencyType("");
					}
					newMeterDetails.setNewMeterTodReading(newMeterTodReading);
				}
			}

			meterReplacementRequest.setNewMeterDetails(newMeterDetails);
			// The photo is null if the host never supplied one.
			meterReplacementRequest.setNewMeterPhoto(newMeterImageStringEncoded);

			// Online, the request goes to the background task; offline, it is handed to the
			// callbacks with consumer info, and nothing happens if no callbacks are set.
			if(!isOfflineMode()){
				FetchNewMeterSAPUpdateInNCTask task = new FetchNewMeterSAPUpdateInNCTask();
				task.setJsonRequestMeterReplacement(meterReplacementRequest);
				task.execute("");
			} else {
				if(meterReplacementCallbacks != null){
					meterReplacementCallbacks.onMeterReplacementApplicationSaveOffline(meterReplacementConsInfo,meterReplacementRequest,isOfflineMode());
				}
			}

		}

	}

	public MeterReplacementDropDownData getMeterReplacementDropDownData() {
		return meterReplacementDropDownData;
	}

	public void setMeterReplacementDropDownData(
			MeterReplacementDropDownData meterReplacementDropDownData) {
		this.meterReplacementDropDownData = meterReplacementDropDownData;
	}

	public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
		return meterReplacementCallbacks;
	}

	public void setMeterReplacementCallbacks(
			IMeterReplacementCallbacks meterReplacementCallbacks) {
		this.meterReplacementCallbacks = meterReplacementCallbacks;
	}

	public MeterReplacementConsInfo getMeterReplacementConsInfo() {
		return meterReplacementConsInfo;
	}

	public void setMeterReplacementConsInfo(
			MeterReplacementConsInfo meterReplacementConsInfo) {
		this.meterReplacementConsInfo = meterReplacementConsInfo;
	}

	public JsonRequestMeterReplacement getMeterReplacementRequest() {
		return meterReplacementRequest;
	}

	public void setMeterReplacementRequest(
			JsonRequestMeterReplacement meterReplacementRequest) {
		this.meterReplacementRequest = meterReplacementRequest;
	}

	/**
	 * Shows a progress dialog, posts the request as JSON on a background thread with at most one
	 * resend, and updates the screen on the main thread with the outcome.
	 */
	private class FetchNewMeterSAPUpdateInNCTask extends
			AsyncTask<String, String, JsonRequestMeterReplacement> {
		private MahaEmpProgressDialog dialog;
		private String agencyCode;

		/**
		 * This is the fragment's own request object, not a copy, so changes made by a resend also
		 * change the fragment's request.
		 */
		private JsonRequestMeterReplacement jsonRequestMeterReplacement;

		public JsonRequestMeterReplacement getJsonRequestMeterReplacement() {
			return jsonRequestMeterReplacement;
		}

		public void setJsonRequestMeterReplacement(
				JsonRequestMeterReplacement jsonRequestMeterReplacement) {
			this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			agencyCode = NewConnApplication.getAgencyId();
			dialog = MahaEmpProgressDialog.createDialog(getmActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected JsonRequestMeterReplacement doInBackground(String... params) {
			Map<String, String> map = new HashMap<>();
			// Gson serializes the whole request, and it is sent as the single form field
			// "request".
			String requestInJson = (new Gson()).toJson(jsonRequestMeterReplacement);
			map.put("request",requestInJson);

			JsonRequestMeterReplacement response = HttpHandler
					.fetchSAPMeterUpdateNCMeterReplacementDetails("https://mobileapp.newconn.example/NewConn/V12/MeterReplacement/FetchNewMeterSAP", map);


			try {

				// Resend with the untouched old meter details when stock is reported unavailable
				if(response != null && !TextUtils.isEmpty(response.getMessage()) && response.getMessage().trim().equalsIgnoreCase("Stock Is Not Available For The Given Materials")){
					// The backup is cloned again so it stays unchanged for later submits; a second
					// stock message is not retried, and any exception here is logged while the
					// first response is kept.
					jsonRequestMeterReplacement.setOldMeterDetails(oldMeterDetailsBackup.clone());
					requestInJson = (new Gson()).toJson(jsonRequestMeterReplacement);
					map = new HashMap<>();
					map.put("request",requestInJson);
					response = HttpHandler
							.fetchSAPMeterUpdateNCMeterReplacementDetails("https://mobileapp.newconn.example/NewConn/V12/MeterReplacement/FetchNewMeterSAP", map);
				}

			} catch (Exception e){
				Log.e("NEWCONN", TAG + " ", e);
			}

			return response;
		}

		@Override
		protected void onPostExecute(JsonRequestMeterReplacement meterReplacementDetailsResponse) {
			super.onPostExecute(meterReplacementDetailsResponse);
			// The dialog is dismissed before any toast so the result is visible.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// A null response means a server problem; a non-empty message is shown as is; an empty
			// message with a saved record means success; otherwise the submit is reported as
			// failed.
			if (meterReplacementDetailsResponse != null) {
				if (meterReplacementDetailsResponse.getMessage() == null || meterReplacementDetailsResponse.getMessage().trim().equals("")) {
					if(meterReplacementDetailsResponse.isRecordSaved()){
						Toast.makeText(
								getmActivity(),
								"Meter Replacement Application "
										+ meterReplacementDetailsResponse
										.getApplicationNumber()
										+ " Submitted Successfully",
								Toast.LENGTH_LONG)
								.show();

						// Each missing value in the returned new meter details is shown as an
						// empty string, and all five views are cleared when the details are
						// absent.
						NewMeterDetails newMeterTodReading = meterReplacementDetailsResponse.getNewMeterDetails();

						if(newMeterTodReading != null) {
							String meterType = newMeterTodReading.getMeterType();
							if(meterType != null){
								newMeterTypeValueTextView.setText(meterType);
							} else {
								newMeterTypeValueTextView.setText("");
							}
							String ownership = newMeterTodReading.getOwnership();
							if(ownership != null){
								newMeterOwnershipTextView.setText(ownership);
							} else {
								newMeterOwnershipTextView.setText("");
							}
							String scaleFactor = newMeterTodReading.getScaleFactor();
							if(scaleFactor != null){
								newMeterScaleFactorTextView.setText(scaleFactor);
							} else {
								newMeterScaleFactorTextView.setText("");
							}
							String meterReceivedDate = newMeterTodReading.getMeterReceivedDate();
							if(meterReceivedDate != null){
								newMeterReceivedDateTextView.setText(meterReceivedDate);
							} else {
								newMeterReceivedDateTextView.setText("");
							}
							String meterDigit = newMeterTodReading.getMeterDigit();
							if(meterDigit != null){
								newMeterDigitsTextView.setText(meterDigit);
							} else {
								newMeterDigitsTextView.setText("");
							}
						} else {
							newMeterTypeValueTextView.setText("");
							newMeterOwnershipTextView.setText("");
							newMeterScaleFactorTextView.setText("");
							newMeterReceivedDateTextView.setText("");
							newMeterDigitsTextView.setText("");
						}
						// After a save the held request becomes the server's version, so any later
						// submit starts from the returned data.
						meterReplacementRequest = meterReplacementDetailsResponse;

					} else {
						Toast.makeText(
								getmActivity(),
								"Meter Replacement Application "
										+ meterReplacementDetailsResponse
										.getApplicationNumber()
										+ " Not Submitted Successfully",
								Toast.LENGTH_LONG)
								.show();

					}
				} else {
					Toast.makeText(getmActivity(),
							meterReplacementDetailsResponse.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getmActivity(),
						"Server Problem Please Try after some time. ",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public String getApplicationnumber() {
		return applicationnumber;
	}

	public void setApplicationnumber(String applicationnumber) {
		this.applicationnumber = applicationnumber;
	}

	/**
	 * Flags a reading that exceeds the consumer's last reading by more than four times the average
	 * consumption. With average 100, last 1000 and current 1500, the difference 500 exceeds 400,
	 * so it returns true.
	 */
	private boolean checkAbnormalReading(String initialReading) {

		if(meterReplacementConsInfo == null || meterReplacementConsInfo.getConsumerInfo() == null ){
			return false;
		}

		// A missing consumer record or empty average returns false; any parse failure, including a
		// null reading turned into "null" or a missing last reading, is caught and also returns
		// false.
		if(!TextUtils.isEmpty(meterReplacementConsInfo.getConsumerInfo().getAverageConsumption())){
			try {
				String averageConsumption = meterReplacementConsInfo.getConsumerInfo().getAverageConsumption().trim();
				String currentReading = "" + initialReading;
				Double avg = Double.parseDouble(averageConsumption);
				Double current = Double.parseDouble(currentReading);
				Double previous = Double.parseDouble(meterReplacementConsInfo.getConsumerInfo().getLastReading().trim());

				double differenceOfReading = ((current) - (previous));
				if ((differenceOfReading) > 4 * avg) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	public void setNewMeterPhotoImageView(Bitmap rotatedBitmap) {
		// A null bitmap is ignored, so the last shown photo remains.
		if(rotatedBitmap != null){
			this.newMeterPhotoImageView.setImageBitmap(rotatedBitmap);
		}
	}

	public void setNewMeterImageStringEncoded(String newMeterImageStringEncoded) {
		// Null is ignored, so the last supplied photo string remains and is still sent.
		if(newMeterImageStringEncoded != null) {
			this.newMeterImageStringEncoded = newMeterImageStringEncoded;
		}
	}

	public void setTakePhotoButtonVisibility(int visibility) {
		// The host uses this to show or hide the photo button; it needs the view to have been
		// created.
		this.newMeterTakePhotoButton.setVisibility(visibility);
	}

	public boolean isOfflineMode() {
		return offlineMode;
	}

	/**
	 * It must be set before the view is created for the button label to match; submit reads it
	 * each time.
	 */
	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
	}
}
