/*
 * Lets a user assign a new meter to a meter replacement application. It restores the last-used
 * material, make, scheme, CT ratio and PT ratio choices from preferences and fills the spinners
 * from the drop-down data set on the fragment. It then collects the installation type, average
 * consumption, remark, serial number and either one initial reading or a grid of TOD header and
 * slot readings. The host must call the setters for the request, consumer info, drop-down data,
 * activity, callbacks and offline mode before the view is built, because initialisation reads
 * them. When the old meter is TOD, a CT/PT lookup may switch the screen to a two-step flow: fetch,
 * then update. Otherwise submit validates the form, fills the request and sends it, or hands it to
 * the callbacks when offline; each accepted server response replaces the held request.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.adapter.CtPtDetailAdapter;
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
import com.ralrelio.newconn.dto.ctpt.CtPtResponse;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so the fetch and submit buttons both pass through onClick, which
 * tells them apart by view id.
 */
public class MeterReplacementMeterAssignmentDetailsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Prefix put in front of every message logged under the NEWCONN tag, so log lines from this
	 * screen can be found.
	 */
	private final String TAG = "MeterReplacementMeterAssignmentDetailsFragment - ";

	/**
	 * Receives the finished request when the screen works offline; when it is null, an offline
	 * submission fills the request and then stops without sending or saving it.
	 */
	private IMeterReplacementCallbacks meterReplacementCallbacks;

	private CustomSpinnerAdapter makeCodeAdapter;

	private CustomSpinnerAdapter schemeCodeAdapter;

	private CustomSpinnerAdapter ctRatioAdatper;

	private CustomSpinnerAdapter ptRatioAdapter;

	/**
	 * Each selected code field holds the text before the first hyphen of the chosen spinner entry,
	 * or null while the placeholder at position 0 is chosen. getDefaultSelection loads them from
	 * preferences before the spinners are filled, so a restored value can be preselected.
	 */
	private String selectedMaterialCode;

	private String selectedMakeCode;

	private String selectedSchemeCode;

	private String selectedCtRatio;

	private String selectedPtRatio;
	
	/**
	 * Holds INSTALLATION_TYPE_NON_TOD_METER or INSTALLATION_TYPE_TOD_METER after a pick, or null
	 * for the placeholder. Unlike the five spinner codes it is not written to preferences and
	 * starts as null, so the user picks it on every visit.
	 */
	private String selectedInstallationType;

	private EditText nonTodInitialReadingEditText;
	private EditText averageConsumptionEditText;

	private EditText remarkEditText;

	private Button fetchMeterInfoButton;

	private Button submitButton;

	private TextView warningMessageTextView;

	/**
	 * These value views share their ids with the newMeter text views bound later in
	 * initFragmentComponent, so each pair points at the same widget; the fetch response writes
	 * through the newMeter references.
	 */
	private TextView meterReplacementMFValueTextView;

	private TextView meterDigitsValueTextView;

	private TextView meterReceivedDateValueTextView;

	private TextView meterScaleFactorValueTextView;

	private TextView meterOwnerShipValueTextView;

	private TextView meterTypeValueTextView;

	private EditText newMeterSerialNumberEditText;

	private MaterialAdapter materialAdapter;

	private Spinner materialCodeSpinner;

	private Spinner makeCodeSpinner;

	private Spinner schemeCodeSpinner;

	private Spinner ctRatioSpinner;

	private Spinner ptRatioSpinner;
	
	private Spinner installationTypeSpinner;
	
	private RelativeLayout nonTodMeterReadingLayout;

	private RelativeLayout newMeterTypeLayout;

	private TextView newMeterTypeValueTextView;

	private RelativeLayout newMeterOwnershipLayout;

	private TextView newMeterOwnershipTextView;

	private RelativeLayout newMeterScaleFactorLayout;

	private TextView newMeterScaleFactorTextView;

	private RelativeLayout newMeterReceivedDateLayout;

	private TextView newMeterReceivedDateTextView;

	private RelativeLayout newMeterDigitsLayout;

	private TextView newMeterDigitsTextView;

	/**
	 * Read at submission as the connection's multiplication factor. After an accepted fetch it
	 * shows the server's calculated value, or 1 when none came back.
	 */
	private TextView newMeterMfTextView;
	
	/**
	 * Host activity set through setmActivity and used for adapters, toasts and progress dialogs.
	 * It must be set before the view is created, or the take-photo button is left without a click
	 * listener.
	 */
	private MeterReplacementFullActivity mActivity ;
	
	private LinearLayout todMeterReadingLayout;
	
	private EditText kwHeaderReading ;
	private EditText kwhHeaderReading ;
	private EditText kvaHeaderReading ;
	private EditText kvahHeaderReading ;
	private EditText rKvahLagHeaderReading ;
	private EditText rKvahLeadHeaderReading ;
	
	private EditText kwSlot1Reading ;
	private EditText kwhSlot1Reading ;
	private EditText kvaSlot1Reading ;
	private EditText kvahSlot1Reading ;
	private EditText rKvahLagSlot1Reading ;
	private EditText rKvahLeadSlot1Reading ;
	
	private EditText kwSlot2Reading ;
	private EditText kwhSlot2Reading ;
	private EditText kvaSlot2Reading ;
	private EditText kvahSlot2Reading ;
	private EditText rKvahLagSlot2Reading ;
	private EditText rKvahLeadSlot2Reading ;
	
	private EditText kwSlot3Reading ;
	private EditText kwhSlot3Reading ;
	private EditText kvaSlot3Reading ;
	private EditText kvahSlot3Reading ;
	private EditText rKvahLagSlot3Reading ;
	private EditText rKvahLeadSlot3Reading ;
	
	private EditText kwSlot4Reading ;
	private EditText kwhSlot4Reading ;
	private EditText kvaSlot4Reading ;
	private EditText kvahSlot4Reading ;
	private EditText rKvahLagSlot4Reading ;
	private EditText rKvahLeadSlot4Reading ;
	
	private TextView headerReadingTextView ;
	private LinearLayout rowHeadersLayout ;
	
	private LinearLayout rowHeaderReadingLayout ;
	private LinearLayout rowSlot1ReadingLayout ;
	private LinearLayout rowSlot2ReadingLayout ;
	private LinearLayout rowSlot3ReadingLayout ;
	private LinearLayout rowSlot4ReadingLayout ;
	
	/**
	 * Installation type codes. They prefix the spinner entries, getSplitValue extracts them again,
	 * and they are compared with the installation type on old and new meter details.
	 */
	private static final String INSTALLATION_TYPE_NON_TOD_METER = "11" ; 
	private static final String INSTALLATION_TYPE_TOD_METER = "71" ;
	
	private HorizontalScrollView todReadingScrollView;
	
	/**
	 * cmriFlagYN stays null until one of the two radio buttons is clicked. For TOD meters outside
	 * the listed agency ids, validation will not continue while it is empty, and the request falls
	 * back to N when it was never set.
	 */
	private RadioGroup cmriFlagRadioGroup;
	private RadioButton cmriFlagYesRadioButton ;
	private RadioButton cmriFlagNoRadioButton ;
	private String cmriFlagYN ;
	private RelativeLayout cmriFlagLayout;
	
	private CustomSpinnerAdapter installationTypeAdapter;
	
	public MeterReplacementFullActivity getmActivity() {
		return mActivity;
	}

	public void setmActivity(MeterReplacementFullActivity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Supplied by the host before the view is built: drop-down masters for the spinners, the
	 * consumer info used for the material lists and the abnormal-reading check, and the request
	 * this screen completes. Each accepted server response replaces that request.
	 */
	private MeterReplacementDropDownData meterReplacementDropDownData;

	private MeterReplacementConsInfo meterReplacementConsInfo;

	private JsonRequestMeterReplacement meterReplacementRequest;

	private String imageString = null;

	private String imageStringEncoded;

	private RelativeLayout existingCtPtLayout;

	private ListView ctptListView;

	private CtPtDetailAdapter ctPtDetailAdapter;

	private boolean photoTaken = false;

	private String NEW_PHOTO_BUTTON_FLAG = "NEW_PHOTO_BUTTON_FLAG";

	private String PHOTO_BUTTON_FLAG = "";

	private String applicationnumber = "";
	
	private boolean offlineMode ;
	
	private ImageView newMeterPhotoImageView ;
	
	private String newMeterImageStringEncoded;
	
	private Button newMeterTakePhotoButton ;

	/**
	 * Copy of the old meter details taken just before submission rewrites their section, division
	 * and subdivision. The fetch task restores from this copy when the server reports no stock and
	 * it retries.
	 */
	private OldMeterDetails oldMeterDetailsBackup ;
	
	private static final int CAMERA_REQUEST = 1888;

	private static final int EDIT_REQUEST = 1999;
	
	/**
	 * Builds the view. If the request has a consumer number and its old meter is a TOD
	 * installation, it then starts the CT/PT lookup, whose result decides between the single-step
	 * submit flow and the fetch-then-update flow. For other meters the lookup does not run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mtrReplFullActivity = inflater.inflate(R.layout.fragment_mtr_repl_mtr_assignment, container, false);
		initFragmentComponent(mtrReplFullActivity);
		if (meterReplacementRequest != null && !TextUtils.isEmpty(meterReplacementRequest.getConsumerNumber())
				&& meterReplacementRequest.getOldMeterDetails() != null 
				&& !TextUtils.isEmpty(meterReplacementRequest.getOldMeterDetails().getInstallationType())
				&& meterReplacementRequest.getOldMeterDetails().getInstallationType().trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
			new GetCtPtDetailsTask().execute(meterReplacementRequest.getConsumerNumber().trim());
		}
		return mtrReplFullActivity;
	}

	/**
	 * Stores the five current spinner codes in the pref_selection preferences so the next instance
	 * of the screen can preselect them. It runs on every button click before validation, so even a
	 * rejected attempt saves the choices.
	 */
	private void setDefaultSelection() {
		if (getActivity() != null && getActivity().getApplicationContext() != null) {
			AppConfig.saveStringInPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_code", selectedMaterialCode);
			AppConfig.saveStringInPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_make_code", selectedMakeCode);
			AppConfig.saveStringInPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_scheme_code", selectedSchemeCode);
			AppConfig.saveStringInPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_ct_ratio", selectedCtRatio);
			AppConfig.saveStringInPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_pt_ratio", selectedPtRatio);
		}
	}
	
	/**
	 * Reads the codes stored by setDefaultSelection back into the selected fields. If no activity
	 * is attached, the fields keep their current values.
	 */
	private void getDefaultSelection() {
		if(getActivity() != null && getActivity().getApplicationContext() != null) {
			selectedMaterialCode  = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_code");
			selectedMakeCode = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_make_code");
			selectedSchemeCode = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_scheme_code");
			selectedCtRatio = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_ct_ratio");
			selectedPtRatio = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(),
					"pref_selection", "mtr_pt_ratio");
		}
	}

	/**
	 * Binds every widget, attaches the listeners and fills the spinners. It reads
	 * meterReplacementRequest, meterReplacementConsInfo, mActivity and offlineMode, so all of them
	 * must be set already. Stored selections are loaded first so that each spinner can be moved to
	 * its restored code once its adapter is attached.
	 */
	private void initFragmentComponent(View view) {

		warningMessageTextView = (TextView) view.findViewById(R.id.warning_message_textview);
		warningMessageTextView.setVisibility(View.GONE);
		// The application number banner appears only when the request already carries a number;
		// otherwise the warning view stays hidden.
		if (meterReplacementRequest != null) {
			String cimsRegistrationNumber = meterReplacementRequest.getApplicationNumber();
			if (!TextUtils.isEmpty(cimsRegistrationNumber)) {
				warningMessageTextView.setText(
						String.format("Meter Replacement Application ID : %s", cimsRegistrationNumber));
				warningMessageTextView.setVisibility(View.VISIBLE);
			}
		}
		
		getDefaultSelection();
		
		materialCodeSpinner = (Spinner) view
				.findViewById(R.id.mtr_replacement_scr3_mainmeter_materialCode_spn);
		
		List<Material> materialList = new ArrayList<>();
		
		// LTIP consumers get the LT and HT material lists joined together. Other consumers get the
		// list for their own consumer type. Without consumer info the list holds only the
		// placeholder added below. Any list returned here must accept additions, because items are
		// appended and inserted into it.
		if(meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null
				&& meterReplacementConsInfo.getConsumerInfo().getConsumerType() != null
				&& meterReplacementConsInfo.getConsumerInfo().getConsumerType().equalsIgnoreCase("LTIP")) {
			materialList = AppConfig.getMaterialCodeList(getActivity(), "LT");
			materialList.addAll(AppConfig.getMaterialCodeList(getActivity(), "HT"));
		} else if(meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null) {
			materialList = AppConfig.getMaterialCodeList(getActivity(), meterReplacementConsInfo.getConsumerInfo().getConsumerType());
		}
		
		// The placeholder sits at position 0, which every selection listener treats as no
		// selection.
		materialList.add(0, new Material("-- Select --", "      Select Material Code From Dropdown     "));
		// Searches for the stored material code, ignoring case. If the stored code matches the
		// third real entry, the loop stops at index 3, because the placeholder takes index 0. A
		// null or unmatched code runs to the end and leaves the index equal to the list size.
		int index = 0;
		for(Material material : materialList) {
			if(material.getCode().equalsIgnoreCase(selectedMaterialCode)) {
				break;
			}
			index++;
		}
		// no stored material code found in the list
		if(index >= materialList.size()) {
			index = 0;
		}
		
		existingCtPtLayout = (RelativeLayout) view.findViewById(R.id.existing_ct_pt_layout);
		existingCtPtLayout.setVisibility(View.GONE);
		ctptListView = (ListView) view.findViewById(R.id.ct_pt_listview);
		// Starts with an empty list; GetCtPtDetailsTask fills it when the lookup returns rows.
		ctPtDetailAdapter = new CtPtDetailAdapter(getmActivity(), new ArrayList<>());
		ctptListView.setAdapter(ctPtDetailAdapter);
		materialAdapter = new MaterialAdapter(getActivity(), materialList);
		materialCodeSpinner.setAdapter(materialAdapter);
		materialCodeSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Looks up the material in the adapter's list by spinner position, so that list
				// and the spinner positions must stay aligned, placeholder included.
				if (position != 0) {
					List<Material> list = materialAdapter.getList();
					if (list != null && !list.isEmpty()) {
						Material meterMaterial = list.get(position);
						selectedMaterialCode = meterMaterial.getCode();
					} else {
						selectedMaterialCode = null;
					}
				} else {
					selectedMaterialCode = null;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		// Index 0 is already the spinner's default, so setSelection is only needed when a stored
		// code was found.
		if(index != 0) {
			materialCodeSpinner.setSelection(index);
		}

		makeCodeSpinner = (Spinner) view
				.findViewById(R.id.mtr_replacement_scr3_mainmeter_makecode_spn);
		makeCodeSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// Keeps the text before the first hyphen of the entry; entries are built as code,
				// hyphen, name in fillSpinnerValues, so an entry such as 12-ABC yields the code
				// 12.
				if (position != 0) {
					if (makeCodeAdapter != null ) {
						String typeName = makeCodeAdapter.getTypeList().get(position);
						selectedMakeCode = typeName.split("-")[0].trim();
					}
				} else {
					selectedMakeCode = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		

		schemeCodeSpinner = (Spinner) view
				.findViewById(R.id.mtr_replacement_scr3_newmeter_materialscheme_spn);
		schemeCodeSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// Scheme entries are built as scheme code, hyphen, scheme name, so splitting on
				// the hyphen gives back the scheme code the request expects.
				if (position != 0) {
					if (schemeCodeAdapter != null ) {
						String typeName = schemeCodeAdapter.getTypeList().get(position);
						selectedSchemeCode = typeName.split("-")[0].trim();
					} else {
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
		

		ctRatioSpinner = (Spinner) view
				.findViewById(R.id.meter_relacement_Connection_CT_Ratio_value);
		ctRatioSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// CT and PT entries are built as ratio id, hyphen, ratio code, so the stored value
				// is the ratio id rather than the ratio text shown to the user.
				if (position != 0) {
					if (ctRatioAdatper != null ) {
						String typeName = ctRatioAdatper.getTypeList().get(position);
						selectedCtRatio = typeName.split("-")[0].trim();
					} else {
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
		

		ptRatioSpinner = (Spinner) view
				.findViewById(R.id.meter_relacement_Connection_PT_Ratio_value);
		ptRatioSpinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				if (position != 0) {
					if (ptRatioAdapter != null ) {
						String typeName = ptRatioAdapter.getTypeList().get(position);
						selectedPtRatio = typeName.split("-")[0].trim();
					} else {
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
		

		newMeterSerialNumberEditText = (EditText) view
				.findViewById(R.id.mtr_replacement_scr3_mtr_number_edittext);
		averageConsumptionEditText = (EditText) view.findViewById(R.id.meter_relacement_New_Meter_AvgConsumption_value);
		// Old meters whose type phase is 15 limit average consumption to three characters; all
		// others allow four. The filter only limits how many characters can be typed; it does not
		// check the numeric value.
		if(meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails() != null 
				&& meterReplacementRequest.getOldMeterDetails().getMeterTypePhase() != null
				&& meterReplacementRequest.getOldMeterDetails().getMeterTypePhase().trim().equalsIgnoreCase("15")) {
		averageConsumptionEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		} else {
		averageConsumptionEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		}
		remarkEditText = (EditText) view.findViewById(R.id.meter_relacement_New_Meter_Remarks_Value);
		meterReplacementMFValueTextView = (TextView) view
				.findViewById(R.id.meter_relacement_Connection_MF_value);
		meterDigitsValueTextView = (TextView) view
				.findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);
		meterReceivedDateValueTextView = (TextView) view
				.findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);
		meterScaleFactorValueTextView = (TextView) view
				.findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);
		meterOwnerShipValueTextView = (TextView) view
				.findViewById(R.id.meter_relacement_New_Meter_ownership_val);
		meterTypeValueTextView = (TextView) view
				.findViewById(R.id.meter_relacement_New_Meter_Metertype_value);

		fetchMeterInfoButton = (Button) view
				.findViewById(R.id.SAP_Details_button);
		fetchMeterInfoButton.setOnClickListener(this);

		submitButton = (Button) view.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		
		// Hidden at start. The listeners below only ever hide this layout; the TOD grid is shown
		// through todReadingScrollView instead.
		todMeterReadingLayout = (LinearLayout) view.findViewById(R.id.tod_meter_reading_layout);
		todMeterReadingLayout.setVisibility(View.GONE);
		
		nonTodMeterReadingLayout = (RelativeLayout) view.findViewById(R.id.meter_relacement_New_Meter_InitialReading_rl);
		installationTypeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_installation_type_spinner);
		// Each entry is code, hyphen, label, so getSplitValue can pull the code back out; position
		// 0 is the placeholder.
		List<String> installationType = new ArrayList<>(); 
		installationType.add("---- Select ----");
		installationType.add(INSTALLATION_TYPE_NON_TOD_METER+"-Non TOD Meter");
		installationType.add(INSTALLATION_TYPE_TOD_METER+"-TOD Meter");
		installationTypeAdapter = new CustomSpinnerAdapter(getmActivity(), installationType);
		installationTypeSpinner.setAdapter(installationTypeAdapter);
		installationTypeSpinner.setSelection(0);
		installationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d("NEWCONN", TAG + "-onItemSelected()-->mtr_replacement_installation_type_spinner");
				
				// Non-TOD shows the single initial-reading row. TOD shows the CMRI choice and the
				// readings grid, except for the four listed agency ids, which see neither and
				// later send blank header readings. This callback uses todReadingScrollView and
				// cmriFlagLayout, which are assigned further down in initFragmentComponent, so
				// those lookups must stay in that method.
				if(position != 0){
					String typeName = installationTypeAdapter.getTypeList().get(position);
					selectedInstallationType =  getSplitValue(typeName);
					if(selectedInstallationType!=null && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)){
						nonTodMeterReadingLayout.setVisibility(View.VISIBLE);
						todMeterReadingLayout.setVisibility(View.GONE);
						todReadingScrollView.setVisibility(View.GONE);
						cmriFlagLayout.setVisibility(View.GONE);
					} else if(selectedInstallationType!=null && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)){
						String agencyCode = NewConnApplication.getAgencyId() ;
						if (agencyCode !=null && (agencyCode.trim().equalsIgnoreCase("2052")
								|| agencyCode.trim().equalsIgnoreCase("2133") || agencyCode.trim().equalsIgnoreCase("2127") || agencyCode.trim().equalsIgnoreCase("2149"))) {
							nonTodMeterReadingLayout.setVisibility(View.GONE);
							todMeterReadingLayout.setVisibility(View.GONE);
							cmriFlagLayout.setVisibility(View.GONE);
							todReadingScrollView.setVisibility(View.GONE);
						} else {
							nonTodMeterReadingLayout.setVisibility(View.GONE);
							todMeterReadingLayout.setVisibility(View.GONE);
							cmriFlagLayout.setVisibility(View.VISIBLE);
							todReadingScrollView.setVisibility(View.VISIBLE);
						}
					} 
					
				}else {
					// Choosing the placeholder clears the type, hides every reading input and
					// prompts the user to pick a type.
					selectedInstallationType = null;
					nonTodMeterReadingLayout.setVisibility(View.GONE);
					todMeterReadingLayout.setVisibility(View.GONE);
					todReadingScrollView.setVisibility(View.GONE);
					cmriFlagLayout.setVisibility(View.GONE);
					if(getmActivity() != null ){
						Toast.makeText(getmActivity(), "Select installation type for new meter", Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		newMeterPhotoImageView = (ImageView) view.findViewById(R.id.new_meter_photo_imageview);
		newMeterTakePhotoButton = (Button) view.findViewById(R.id.new_meter_take_photo_button);
		
		// The click handler is a field of the host activity; without mActivity set beforehand the
		// take-photo button has no listener.
		if(mActivity != null){
			newMeterTakePhotoButton.setOnClickListener(mActivity.takeNewMeterPhotoButtonClick);
		}
		
		nonTodInitialReadingEditText = (EditText) view.findViewById(R.id.meter_relacement_New_Meter_InitialReading_value);
		
		initTodReadingLayout(view);
		
		cmriFlagLayout = (RelativeLayout) view.findViewById(R.id.mtr_replacement_cmri_flag_layout);
		cmriFlagLayout.setVisibility(View.GONE);
		cmriFlagRadioGroup = (RadioGroup) view.findViewById(R.id.mtr_replacement_cmri_flag_radiogroup);
		cmriFlagYesRadioButton = (RadioButton) view.findViewById(R.id.mtr_replacement_cmri_flag_yes) ;
		// With CMRI, only the header row is entered. The four slot rows are hidden, and validation
		// checks only the six header fields. Hidden slot fields keep any text typed earlier, and
		// getNewMeterTodReading still reads them.
		cmriFlagYesRadioButton.setOnClickListener( clickedView -> {
				cmriFlagYN = "Y";
				todReadingScrollView.setVisibility(View.VISIBLE);
				rowSlot1ReadingLayout.setVisibility(View.GONE);
				rowSlot2ReadingLayout.setVisibility(View.GONE);
				rowSlot3ReadingLayout.setVisibility(View.GONE);
				rowSlot4ReadingLayout.setVisibility(View.GONE);
		});
		
		cmriFlagNoRadioButton = (RadioButton) view.findViewById(R.id.mtr_replacement_cmri_flag_no);
		// Without CMRI, every slot row is shown. Validation then requires all thirty fields, and
		// each quantity's four slots must add up to its header.
		cmriFlagNoRadioButton.setOnClickListener(clickedView -> {
				cmriFlagYN = "N";
				todReadingScrollView.setVisibility(View.VISIBLE);
				rowSlot1ReadingLayout.setVisibility(View.VISIBLE);
				rowSlot2ReadingLayout.setVisibility(View.VISIBLE);
				rowSlot3ReadingLayout.setVisibility(View.VISIBLE);
				rowSlot4ReadingLayout.setVisibility(View.VISIBLE);
		});
		
		newMeterTypeLayout = (RelativeLayout) view.findViewById(R.id.meter_relacement_New_Meter_Metertype_rl);
		newMeterTypeLayout.setVisibility(View.GONE);
		newMeterTypeValueTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_Metertype_value);
		newMeterOwnershipLayout = (RelativeLayout) view.findViewById(R.id.meter_relacement_New_Meter_ownership_rl);
		newMeterOwnershipLayout.setVisibility(View.GONE);
		newMeterOwnershipTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_ownership_val);
		newMeterScaleFactorLayout = (RelativeLayout) view.findViewById(R.id.meter_relacement_New_Meter_scalerfactor_rl);
		newMeterScaleFactorLayout.setVisibility(View.GONE);
		newMeterScaleFactorTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);
		newMeterReceivedDateLayout = (RelativeLayout) view.findViewById(R.id.meter_relacement_New_Meter_recieveddate_rl);
		newMeterReceivedDateLayout.setVisibility(View.GONE);
		newMeterReceivedDateTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);
		newMeterDigitsLayout = (RelativeLayout) view.findViewById(R.id.meter_relacement_New_Meter_Meterdigits_rl);
		newMeterDigitsLayout.setVisibility(View.GONE);
		newMeterDigitsTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);
		newMeterMfTextView = (TextView) view.findViewById(R.id.meter_relacement_Connection_MF_value);
		
		// The same button reads Save Offline or Submit, so offlineMode must be set before the view
		// is created for the label to be right.
		if(offlineMode){
			submitButton.setText(R.string.save_offline);
		}else{
			submitButton.setText(R.string.submit);
		}
		
		// Runs last, so the spinners it fills are already bound and already have their listeners
		// attached.
		this.fillSpinnerValues();
	}
	
	/**
	 * Binds the reading grid: one header row and four slot rows, each with kW, kWh, kVA, kVAh,
	 * lagging rkVAh and leading rkVAh fields.
	 */
	private void initTodReadingLayout(View view){
		
		todReadingScrollView = (HorizontalScrollView) view.findViewById(R.id.tod_reading_scrollview);
		rowHeadersLayout = (LinearLayout) view.findViewById(R.id.row_headers);
		rowHeaderReadingLayout = (LinearLayout) view.findViewById(R.id.header_reading_row_layout);
		headerReadingTextView = (TextView) view.findViewById(R.id.header_readng_textview);
		kwHeaderReading = (EditText) view.findViewById(R.id.kw_header);
		kwhHeaderReading = (EditText) view.findViewById(R.id.kwh_header);
		kvaHeaderReading = (EditText) view.findViewById(R.id.kva_header);
		kvahHeaderReading = (EditText) view.findViewById(R.id.kvah_header);
		rKvahLagHeaderReading = (EditText) view.findViewById(R.id.rkvah_lag_header);
		rKvahLeadHeaderReading = (EditText) view.findViewById(R.id.rkvah_lead_header);
		
		rowSlot1ReadingLayout = (LinearLayout) view.findViewById(R.id.slot_reading_one_row_layout);
		kwSlot1Reading = (EditText) view.findViewById(R.id.kw_slot1);
		kwhSlot1Reading = (EditText) view.findViewById(R.id.kwh_slot1);
		kvaSlot1Reading = (EditText) view.findViewById(R.id.kva_slot1);
		kvahSlot1Reading = (EditText) view.findViewById(R.id.kvah_slot1);
		rKvahLagSlot1Reading = (EditText) view.findViewById(R.id.rkvah_lag_slot1);
		rKvahLeadSlot1Reading = (EditText) view.findViewById(R.id.rkvah_lead_slot1);
		
		rowSlot2ReadingLayout = (LinearLayout) view.findViewById(R.id.slot_reading_two_row_layout);
		kwSlot2Reading = (EditText) view.findViewById(R.id.kw_slot2);
		kwhSlot2Reading = (EditText) view.findViewById(R.id.kwh_slot2);
		kvaSlot2Reading = (EditText) view.findViewById(R.id.kva_slot2);
		kvahSlot2Reading = (EditText) view.findViewById(R.id.kvah_slot2);
		rKvahLagSlot2Reading = (EditText) view.findViewById(R.id.rkvah_lag_slot2);
		rKvahLeadSlot2Reading = (EditText) view.findViewById(R.id.rkvah_lead_slot2);
		
		rowSlot3ReadingLayout = (LinearLayout) view.findViewById(R.id.slot_reading_three_row_layout);
		kwSlot3Reading = (EditText) view.findViewById(R.id.kw_slot3);
		kwhSlot3Reading = (EditText) view.findViewById(R.id.kwh_slot3);
		kvaSlot3Reading = (EditText) view.findViewById(R.id.kva_slot3);
		kvahSlot3Reading = (EditText) view.findViewById(R.id.kvah_slot3);
		rKvahLagSlot3Reading = (EditText) view.findViewById(R.id.rkvah_lag_slot3);
		rKvahLeadSlot3Reading = (EditText) view.findViewById(R.id.rkvah_lead_slot3);
		
		rowSlot4ReadingLayout = (LinearLayout) view.findViewById(R.id.slot_reading_four_row_layout);
		kwSlot4Reading = (EditText) view.findViewById(R.id.kw_slot4);
		kwhSlot4Reading = (EditText) view.findViewById(R.id.kwh_slot4);
		kvaSlot4Reading = (EditText) view.findViewById(R.id.kva_slot4);
		kvahSlot4Reading = (EditText) view.findViewById(R.id.kvah_slot4);
		rKvahLagSlot4Reading = (EditText) view.findViewById(R.id.rkvah_lag_slot4);
		rKvahLeadSlot4Reading = (EditText) view.findViewById(R.id.rkvah_lead_slot4);
	}
	
	/**
	 * Returns the trimmed text before the first hyphen, or the whole trimmed text when there is no
	 * hyphen, or an empty string for empty input. For 71-TOD Meter it returns 71. A value such as
	 * 71- splits into one element, because String.split drops trailing empty strings, so it also
	 * returns an empty string.
	 */
	private String getSplitValue(String value){
		if(!TextUtils.isEmpty(value)) {
			if(value.contains("-")){
				String[] arrray = value.split("-");
				if(arrray != null && arrray.length > 1) {
					return arrray[0].trim();
				} 
			} else {
				return value.trim();
			}
		}
		return "";
	}

	/**
	 * Builds the make, scheme, CT ratio and PT ratio spinners from the drop-down data in the same
	 * way: format each master as code, hyphen, name; sort; insert the placeholder at 0; then find
	 * the stored code. Nothing is filled when no drop-down data was set. Each master list must be
	 * non-null, because forEach is called on it directly.
	 */
	private void fillSpinnerValues() {

		if (meterReplacementDropDownData != null) {
			//Make code List
			List<String> makecodeList = new ArrayList<String>();
			List<MakeCodeMaster> listMakeCode = meterReplacementDropDownData.getMakeCodeList();
			listMakeCode.forEach(
					item -> makecodeList.add(item.getMakeCode() + "-" + item.getShortName()));
			// Sorting compares strings character by character, so 10-X comes before 9-Y. The sort
			// runs before the placeholder is inserted, which keeps the placeholder at position 0.
			Collections.sort(makecodeList);
			int makeCodeIndex = 0;
			makecodeList.add(0, "-- Select --");
			// Skips the search when nothing was stored. An unmatched code leaves the index equal
			// to the list size, and the check below resets it to 0.
			if(!TextUtils.isEmpty(selectedMakeCode)) {
				for(String element : makecodeList) {
					if(element.split("-")[0].trim().equals(selectedMakeCode)) {
						break;
					}
					makeCodeIndex++;
				}
			}
			if(makeCodeIndex >= makecodeList.size()) {
				makeCodeIndex = 0;
			}
			makeCodeAdapter = new CustomSpinnerAdapter(
					getmActivity(), makecodeList);
			makeCodeSpinner.setAdapter(makeCodeAdapter);
			if(makeCodeIndex != 0) {
				makeCodeSpinner.setSelection(makeCodeIndex);
			}
			
			//// Scheme list
			List<String> materialSchemeList = new ArrayList<String>();
			List<MaterialSchemeMaster> listScheme = meterReplacementDropDownData.getMaterialSchemeList();
			listScheme.forEach(
					item -> materialSchemeList.add(item.getSchemeCode() +"-"+ item.getSchemeName()));
			Collections.sort(materialSchemeList);
			materialSchemeList.add(0, "-- Select --");
			int schemeCodeIndex = 0;
			if(!TextUtils.isEmpty(selectedSchemeCode)) {
				for(String element :materialSchemeList) {
					if(element.split("-")[0].trim().equals(selectedSchemeCode)) {
						break;
					}
					schemeCodeIndex++ ;
				}
			}
			if(schemeCodeIndex >= materialSchemeList.size()) {
				schemeCodeIndex = 0;
			}

			schemeCodeAdapter = new CustomSpinnerAdapter(getmActivity(), materialSchemeList);
			schemeCodeSpinner.setAdapter(schemeCodeAdapter);
			if(schemeCodeIndex != 0) {
				schemeCodeSpinner.setSelection(schemeCodeIndex);
			}
			
			////  ct ratio list
			List<String> ctRatioList = new ArrayList<String>();
			// Each CT entry starts with its ratio id, and the stored selectedCtRatio is matched
			// against that id, not against the ratio code.
			List<CTRatioMaster> ctListvalues = meterReplacementDropDownData.getCtRatioList();
			ctListvalues.forEach(
						item -> ctRatioList.add(item.getCtRatioId()+"-"+item.getCtRatioCode()));
			Collections.sort(ctRatioList);
			ctRatioList.add(0, "-- Select --");
			int ctRatioIndex	= 0;
			if(!TextUtils.isEmpty(selectedCtRatio)) {
				for(String element : ctRatioList) {
					if(element.split("-")[0].trim().equals(selectedCtRatio)) {
						break;
					}
					ctRatioIndex++;
				}
			}
			if(ctRatioIndex >= ctRatioList.size()) {
				ctRatioIndex = 0;
			}
			ctRatioAdatper = new CustomSpinnerAdapter(getmActivity(), ctRatioList);
			ctRatioSpinner.setAdapter(ctRatioAdatper);
			if(ctRatioIndex != 0) {
				ctRatioSpinner.setSelection(ctRatioIndex);
			}
			
			/// pt ratio list
			List<String> ptRatioList = new ArrayList<String>();
			List<PTRatioMaster> ptListvalues = meterReplacementDropDownData.getPtRatioList();
			ptListvalues.forEach(
						item -> ptRatioList.add(item.getPtRatioId()+"-"+item.getPtRatioCode()));
			Collections.sort(ptRatioList);
			ptRatioList.add(0, "-- Select --");
			int ptIndex = 0;
			
			if(!TextUtils.isEmpty(selectedPtRatio)) {
				for(String element : ptRatioList) {
					if(element.split("-")[0].trim().equals(selectedPtRatio)) {
						break;
					}
					ptIndex++;
				}
			}
			if(ptIndex >= ptRatioList.size()) {
				ptIndex = 0;
			}
			
			ptRatioAdapter = new CustomSpinnerAdapter(getmActivity(), ptRatioList);
			ptRatioSpinner.setAdapter(ptRatioAdapter);
			if(ptIndex != 0) {
				ptRatioSpinner.setSelection(ptIndex);
			}
		}
	}

	/**
	 * Both buttons save the current selections first. Submit takes the full validate-and-send path
	 * when no existing CT/PT details were found. Otherwise, including when no request is held, it
	 * posts the already fetched details as an update.
	 */
	@Override
	public void onClick(View actionButton) {
		int id = actionButton.getId();
		if (id == R.id.SAP_Details_button) {
			setDefaultSelection();
			onFetchMeterInfoButtonClick();
		} else if (id == R.id.submit_button) {
			setDefaultSelection();
			if( meterReplacementRequest != null && !meterReplacementRequest.isExternalCtPtDetailsExists()) {
				onSubmitMeterReplacementInformation();
			} else {
			    onUpdateMeterReplacementInformation();
			}
		}
	}

	/**
	 * Requires new meter details on the request, which after an accepted fetch is the server's
	 * response object; without them it only shows a warning.
	 */
	private void onUpdateMeterReplacementInformation() {

		if (meterReplacementRequest != null && meterReplacementRequest.getNewMeterDetails() != null) {
			new UpdateNewMeterDetailsToNCTask().execute("");
		} else {
			Toast.makeText(getmActivity(),
					"New meter details not found.  Please fetch new meter details.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Without existing CT/PT details, submission reuses the fetch path, which validates, fills and
	 * sends the whole request in one step.
	 */
	private void onSubmitMeterReplacementInformation() {
		onFetchMeterInfoButtonClick();
	}
 
	/**
	 * Validates the form and stops at the first missing item with a toast. It checks, in order:
	 * installation type, the five spinners, average consumption, remark, readings and serial
	 * number. It then fills meterReplacementRequest in place and either starts the fetch task or,
	 * when offline, passes the request to the callbacks. Nothing happens when no request is held.
	 */
	private void onFetchMeterInfoButtonClick() {
		if (meterReplacementRequest != null) {

			if (selectedInstallationType == null) {
				Toast.makeText(getmActivity(), "Please Select New Meter Installation Type.", Toast.LENGTH_LONG).show();
				return;
			}

			if (selectedMaterialCode == null) {
				Toast.makeText(getmActivity(),
						"Please Select a material code.", Toast.LENGTH_LONG).show();
				return;
			}
			if (selectedMakeCode == null) {
				Toast.makeText(getmActivity(),
						"Please Select a make code.", Toast.LENGTH_LONG).show();
				return;
			}
			if (selectedSchemeCode == null) {
				Toast.makeText(getmActivity(),
						"Please Select a scheme code.", Toast.LENGTH_LONG).show();
				return;
			}
			if (selectedCtRatio == null) {
				Toast.makeText(getmActivity(),
						"Please Select a CT Ratio.", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (selectedPtRatio == null) {
				Toast.makeText(getmActivity(),
						"Please Select a PT Ratio.", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (TextUtils.isEmpty(averageConsumptionEditText.getText())) {
				Toast.makeText(getmActivity(),
						"Please Enter Average Consumption", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(remarkEditText.getText())) {
				Toast.makeText(getmActivity(),
						"Please Enter Remark...", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Which readings are checked depends on the installation type. Non-TOD needs the
			// initial reading. TOD for the four listed agency ids needs none. Any other TOD needs
			// the CMRI flag, then either the six header readings or the full grid.
			if(meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails()!= null){
				String installationType = selectedInstallationType;
				if(installationType!=null && installationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)){
					if (TextUtils.isEmpty(nonTodInitialReadingEditText.getText())) {
						Toast.makeText(getmActivity(), "Please enter a valid initial Reading", Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					String agencyCode = NewConnApplication.getAgencyId() ;
					if (agencyCode !=null && (agencyCode.trim().equalsIgnoreCase("2052")
							|| agencyCode.trim().equalsIgnoreCase("2133") || agencyCode.trim().equalsIgnoreCase("2127") || agencyCode.trim().equalsIgnoreCase("2149"))) {
						// these agencies enter no TOD readings, so nothing to validate
					} else {
						if (!TextUtils.isEmpty(cmriFlagYN) && cmriFlagYN.trim().equalsIgnoreCase("Y")) {
							if (TextUtils.isEmpty(kwHeaderReading.getText()) 
									|| TextUtils.isEmpty(kwhHeaderReading.getText()) 
									|| TextUtils.isEmpty(kvaHeaderReading.getText())
									|| TextUtils.isEmpty(kvahHeaderReading.getText())
									|| TextUtils.isEmpty(rKvahLagHeaderReading.getText())
									|| TextUtils.isEmpty(rKvahLeadHeaderReading.getText())) {
								Toast.makeText(getmActivity(), "Please Enter All Header Readings.", Toast.LENGTH_LONG).show();
								return;
							}
						} else if(!TextUtils.isEmpty(cmriFlagYN) && cmriFlagYN.trim().equalsIgnoreCase("N")){
							boolean readingsEntered = checkAllReadingsAreEnteredByUser();
							if(!readingsEntered){
								Toast.makeText(getmActivity(), "Please Enter All Readings.", Toast.LENGTH_LONG).show();
								return;
							}
							
							// Each summation check parses its five fields with Double.parseDouble.
							// Text such as a lone dot throws NumberFormatException, which stops
							// submission with one general message before any mismatch is reported.
							boolean validSummationKW, validSummationKWH, validSummationKVA, validSummationKVAH, validSummationRKVAHLag, validSummationRKVAHLead;
							try {
								validSummationKW = isValidSummationOfKwReadings();
								validSummationKWH = isValidSummationOfKwhReadings();
								validSummationKVA = isValidSummationOfKvaReadings();
								validSummationKVAH = isValidSummationOfKvahReadings();
								validSummationRKVAHLag = isValidSummationOfRKvahLagReadings();
								validSummationRKVAHLead = isValidSummationOfRKvahLeadReadings();
							} catch (NumberFormatException ex) {
								Toast.makeText(getmActivity(), "Please Enter Valid Readings.", Toast.LENGTH_LONG).show();
								return;
							}
							// Mismatches are reported one quantity at a time in a fixed order,
							// starting with kW, so the user fixes them one by one.
							if(!validSummationKW){
								Toast.makeText(getmActivity(), "Sum of KW Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
								return;
							}
							if(!validSummationKWH){
								Toast.makeText(getmActivity(), "Sum of KWH Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
								return;
							}
							if(!validSummationKVA){
								Toast.makeText(getmActivity(), "Sum of KVA Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
								return;
							}
							if(!validSummationKVAH){
								Toast.makeText(getmActivity(), "Sum of KVAH Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
								return;
							}
							if(!validSummationRKVAHLag){
								Toast.makeText(getmActivity(), "Sum of RKVAH Lag Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
								return;
							}
							if(!validSummationRKVAHLead){
								Toast.makeText(getmActivity(), "Sum of RKVAH Lead Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
								return;
							}
						} else {
							Toast.makeText(getmActivity(), "Please Select CMRI Flag.", Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
			}

			 
			// The serial number is checked after trimming, so a field holding only spaces is
			// rejected.
			if (TextUtils.isEmpty(newMeterSerialNumberEditText.getText().toString().trim() )) {
				Toast.makeText(getmActivity(),
						"Please enter a new meter serial number.", Toast.LENGTH_LONG).show();
				return;
			} 

			meterReplacementRequest.setNewMeterMaterialCode(selectedMaterialCode);
			meterReplacementRequest.setNewMeterMakeCode(selectedMakeCode);
			meterReplacementRequest.setNewMetermaterialScheme(selectedSchemeCode);
			meterReplacementRequest.setNewMeterSerialNumber(newMeterSerialNumberEditText.getText() + "");
			meterReplacementRequest.setNewMeterMaterialType("M");
			
			// The creator is the logged-in username. When that is empty, it falls back to the
			// username stored in the agency login preferences.
			String login_user_name = AppConfig.getStringFromPreferences(getmActivity(), "preference_login", "username");
			if(TextUtils. isEmpty(login_user_name)){
				String agencyCode = AppConfig.getStringFromPreferences(getmActivity(), "preference_login_agency", "username");
				login_user_name = agencyCode ;
			}
			
			meterReplacementRequest.setCreatedBy(login_user_name);
			
			// The copy must be taken before section, division and subdivision are rewritten below,
			// because the fetch task restores these earlier values when it retries after a stock
			// error. clone returns Object, hence the cast.
			oldMeterDetailsBackup = (OldMeterDetails) meterReplacementRequest.getOldMeterDetails().clone();
			
			NewConnApplication.getAgencyId() ;
			
			// Section, division and subdivision all become H followed by the consumer's division.
			// This reads meterReplacementConsInfo and its consumer info directly, so both must be
			// set before submitting.
			OldMeterDetails oldMeterDetails = meterReplacementRequest.getOldMeterDetails();
			oldMeterDetails.setSection("H"+meterReplacementConsInfo.getConsumerInfo().getDivision());
			oldMeterDetails.setDivision("H"+meterReplacementConsInfo.getConsumerInfo().getDivision());
			oldMeterDetails.setSubDivision("H"+meterReplacementConsInfo.getConsumerInfo().getDivision());
			meterReplacementRequest.setOldMeterDetails(oldMeterDetails);
			
			// The CT and PT ratios are the ratio ids from the spinners; the multiplication factor
			// is whatever the MF text view shows at this moment.
			ConnectionCTPTDetails connectionCTPTDetails = new ConnectionCTPTDetails();
			connectionCTPTDetails.setCtRatio(selectedCtRatio);
			connectionCTPTDetails.setPtRatio(selectedPtRatio);
			connectionCTPTDetails.setMultiplicationFactor(newMeterMfTextView.getText() + "");
			
			// An abnormal old reading replaces the typed remark with the fixed text Abnormal
			// Reading; otherwise the remark is sent as typed.
			boolean abnormalReading = checkAbnormalReading(meterReplacementRequest.getOldMeterDetails().getOldMeterNonTodReading());
			
			if(abnormalReading)
				connectionCTPTDetails.setRemark("Abnormal Reading");
			else 
				connectionCTPTDetails.setRemark(remarkEditText.getText() + "");
			
			meterReplacementRequest.setConnectionCTPTDetails(connectionCTPTDetails);
			
			NewMeterDetails newMeterDetails = new NewMeterDetails();
			
			if(meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails()!= null){
				String installationType = selectedInstallationType;
				// Non-TOD sends the initial reading. Anything else is sent as TOD, since
				// validation has already required one of the two types.
				if(installationType!=null && installationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)){
					newMeterDetails.setInstallationType(INSTALLATION_TYPE_NON_TOD_METER);
					newMeterDetails.setAverageConsumption(averageConsumptionEditText.getText() + "");
					newMeterDetails.setInitialReading(nonTodInitialReadingEditText.getText() + "");
				} else {
					newMeterDetails.setInstallationType(INSTALLATION_TYPE_TOD_METER);
					newMeterDetails.setAverageConsumption(averageConsumptionEditText.getText() + "");
					NewMeterTodReading newMeterTodReading = new NewMeterTodReading();
					String agencyCode1 = NewConnApplication.getAgencyId() ;
					
					// The listed agency ids send blank header readings and mark the meter details
					// AGENCY_WITHOUT_HEADER; their slot readings are left as the new object's
					// defaults.
					if (agencyCode1 !=null && (agencyCode1.trim().equalsIgnoreCase("2052")
							|| agencyCode1.trim().equalsIgnoreCase("2133") || agencyCode1.trim().equalsIgnoreCase("2127") || agencyCode1.trim().equalsIgnoreCase("2149"))) {
						newMeterTodReading.setHeaderReadingKVA("");
						newMeterTodReading.setHeaderReadingKVAH("");
						newMeterTodReading.setHeaderReadingKW("");
						newMeterTodReading.setHeaderReadingKWH("");
						newMeterTodReading.setHeaderReadingRKVAH("");
						newMeterTodReading.setHeaderReadingRKVAHLead("");
						
						newMeterDetails.setAgencyType("AGENCY_WITHOUT_HEADER");
						
					} else {
						newMeterDetails.setAgencyType("");
						
						// Other agencies send the grid as entered, with each empty field turned
						// into 0.
						newMeterTodReading = getNewMeterTodReading();
					}
					newMeterDetails.setNewMeterTodReading(newMeterTodReading);
				}
			}
			
			// Falls back to N when neither CMRI radio button was clicked, which is the case for
			// non-TOD meters and for the listed agencies.
			if (!TextUtils.isEmpty(cmriFlagYN)) {
				newMeterDetails.setCmriFlag(cmriFlagYN);
				meterReplacementRequest.setNEW_MTR_RDNG_USING_CMRI_FLAG_YN(cmriFlagYN);
			} else {
				newMeterDetails.setCmriFlag("N");
				meterReplacementRequest.setNEW_MTR_RDNG_USING_CMRI_FLAG_YN("N");
			}
			
			meterReplacementRequest.setNewMeterDetails(newMeterDetails);
			// The encoded photo may still be null if no photo was taken; nothing here requires
			// one.
			meterReplacementRequest.setNewMeterPhoto(newMeterImageStringEncoded);
			// Online, the request object itself goes to the fetch task, which may change its old
			// meter details on a background thread. Offline, the callbacks receive the consumer
			// info, the request and the offline flag.
			if (!isOfflineMode()) {
				FetchNewMeterSAPUpdateInNCTask fetchNewMeterSAPUpdateInNCTask = new FetchNewMeterSAPUpdateInNCTask();
				fetchNewMeterSAPUpdateInNCTask.setJsonRequestMeterReplacement(meterReplacementRequest);
				fetchNewMeterSAPUpdateInNCTask.execute("");
			}else{
				if(this.meterReplacementCallbacks!=null){
					this.meterReplacementCallbacks.onMeterReplacementApplicationSaveOffline(meterReplacementConsInfo,
							meterReplacementRequest,isOfflineMode());
				}
			}

		}
	}
	
	/**
	 * Copies all thirty grid fields into a new TOD reading and puts 0 in place of each empty
	 * field, so slot rows hidden under CMRI come out as zeros. It is also used after a fetch, to
	 * fill a TOD response that came back without readings.
	 */
	private NewMeterTodReading getNewMeterTodReading(){
		NewMeterTodReading newMeterTodReading = new NewMeterTodReading();
		
		if (!TextUtils.isEmpty(kwHeaderReading.getText())) {
			newMeterTodReading.setHeaderReadingKW(kwHeaderReading.getText().toString().trim());
		} else {
			newMeterTodReading.setHeaderReadingKW("0");
		}
		
		if (!TextUtils.isEmpty(kwhHeaderReading.getText())) {
			newMeterTodReading.setHeaderReadingKWH(kwhHeaderReading.getText().toString().trim());
		} else {
			newMeterTodReading.setHeaderReadingKWH("0");
		}
		
		if (!TextUtils.isEmpty(kvaHeaderReading.getText())) {
			newMeterTodReading.setHeaderReadingKVA(kvaHeaderReading.getText().toString());
		} else {
			newMeterTodReading.setHeaderReadingKVA("0");
		}
		
		if (!TextUtils.isEmpty(kvahHeaderReading.getText())) {
			newMeterTodReading.setHeaderReadingKVAH(kvahHeaderReading.getText().toString().trim());
		} else {
			newMeterTodReading.setHeaderReadingKVAH("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLagHeaderReading.getText())) {
			newMeterTodReading.setHeaderReadingRKVAH(rKvahLagHeaderReading.getText().toString().trim());
		} else {
			newMeterTodReading.setHeaderReadingRKVAH("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLeadHeaderReading.getText())) {
			newMeterTodReading.setHeaderReadingRKVAHLead(rKvahLeadHeaderReading.getText().toString().trim());
		} else {
			newMeterTodReading.setHeaderReadingRKVAHLead("0");
		}
		
		if (!TextUtils.isEmpty(kwSlot1Reading.getText())) {
			newMeterTodReading.setSlotReadingKW01(kwSlot1Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKW01("0");
		}
		
		if (!TextUtils.isEmpty(kwhSlot1Reading.getText())) {
			newMeterTodReading.setSlotReadingKWH01(kwhSlot1Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKWH01("0");
		}
		
		if (!TextUtils.isEmpty(kvaSlot1Reading.getText())) {
			newMeterTodReading.setSlotReadingKVA01(kvaSlot1Reading.getText().toString());
		} else {
			newMeterTodReading.setSlotReadingKVA01("0");
		}
		
		if (!TextUtils.isEmpty(kvahSlot1Reading.getText())) {
			newMeterTodReading.setSlotReadingKVAH01(kvahSlot1Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKVAH01("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLagSlot1Reading.getText())) {
			newMeterTodReading.setSlotReadingRKVAH01(rKvahLagSlot1Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingRKVAH01("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLeadSlot1Reading.getText())) {
			newMeterTodReading.setSlotReadingRKVAHLead1(rKvahLeadSlot1Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingRKVAHLead1("0");
		}
		
		if (!TextUtils.isEmpty(kwSlot2Reading.getText())) {
			newMeterTodReading.setSlotReadingKW02(kwSlot2Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKW02("0");
		}
		
		if (!TextUtils.isEmpty(kwhSlot2Reading.getText())) {
			newMeterTodReading.setSlotReadingKWH02(kwhSlot2Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKWH02("0");
		}
		
		if (!TextUtils.isEmpty(kvaSlot2Reading.getText())) {
			newMeterTodReading.setSlotReadingKVA02(kvaSlot2Reading.getText().toString());
		} else {
			newMeterTodReading.setSlotReadingKVA02("0");
		}
		
		if (!TextUtils.isEmpty(kvahSlot2Reading.getText())) {
			newMeterTodReading.setSlotReadingKVAH02(kvahSlot2Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKVAH02("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLagSlot2Reading.getText())) {
			newMeterTodReading.setSlotReadingRKVAH02(rKvahLagSlot2Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingRKVAH02("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLeadSlot2Reading.getText())) {
			newMeterTodReading.setSlotReadingRKVAHLead2(rKvahLeadSlot2Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingRKVAHLead2("0");
		}
		
		if (!TextUtils.isEmpty(kwSlot3Reading.getText())) {
			newMeterTodReading.setSlotReadingKW03(kwSlot3Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKW03("0");
		}
		
		if (!TextUtils.isEmpty(kwhSlot3Reading.getText())) {
			newMeterTodReading.setSlotReadingKWH03(kwhSlot3Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKWH03("0");
		}
		
		if (!TextUtils.isEmpty(kvaSlot3Reading.getText())) {
			newMeterTodReading.setSlotReadingKVA03(kvaSlot3Reading.getText().toString());
		} else {
			newMeterTodReading.setSlotReadingKVA03("0");
		}
		
		if (!TextUtils.isEmpty(kvahSlot3Reading.getText())) {
			newMeterTodReading.setSlotReadingKVAH03(kvahSlot3Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKVAH03("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLagSlot3Reading.getText())) {
			newMeterTodReading.setSlotReadingRKVAH03(rKvahLagSlot3Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingRKVAH03("0");
		}
		
		
		if (!TextUtils.isEmpty(rKvahLeadSlot3Reading.getText())) {
			newMeterTodReading.setSlotReadingRKVAHLead3(rKvahLeadSlot3Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingRKVAHLead3("0");
		}
		
		if (!TextUtils.isEmpty(kwSlot4Reading.getText())) {
			newMeterTodReading.setSlotReadingKW04(kwSlot4Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKW04("0");
		}
		
		if (!TextUtils.isEmpty(kwhSlot4Reading.getText())) {
			newMeterTodReading.setSlotReadingKWH04(kwhSlot4Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKWH04("0");
		}
		
		if (!TextUtils.isEmpty(kvaSlot4Reading.getText())) {
			newMeterTodReading.setSlotReadingKVA04(kvaSlot4Reading.getText().toString());
		} else {
			newMeterTodReading.setSlotReadingKVA04("0");
		}
		
		if (!TextUtils.isEmpty(kvahSlot4Reading.getText())) {
			newMeterTodReading.setSlotReadingKVAH04(kvahSlot4Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingKVAH04("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLagSlot4Reading.getText())) {
			newMeterTodReading.setSlotReadingRKVAH04(rKvahLagSlot4Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingRKVAH04("0");
		}
		
		if (!TextUtils.isEmpty(rKvahLeadSlot4Reading.getText())) {
			newMeterTodReading.setSlotReadingRKVAHLead4(rKvahLeadSlot4Reading.getText().toString().trim());
		} else {
			newMeterTodReading.setSlotReadingRKVAHLead4("0");
		}
		return newMeterTodReading;
	}

	public MeterReplacementDropDownData getMeterReplacementDropDownData() {
		return meterReplacementDropDownData;
	}

	/**
	 * The drop-down data is read only while the view is built, so it must be set before
	 * onCreateView; setting it later does not refresh the spinners.
	 */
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

	/**
	 * Must be set before the view is created. Initialisation, the CT/PT lookup and every
	 * submission read this object, and each accepted server response replaces it.
	 */
	public void setMeterReplacementRequest(
			JsonRequestMeterReplacement meterReplacementRequest) {
		this.meterReplacementRequest = meterReplacementRequest;
	}

	public String getApplicationnumber() {
		return applicationnumber;
	}

	public void setApplicationnumber(String applicationnumber) {
		this.applicationnumber = applicationnumber;
	}
	
	// ************************* Asyntask to fetch sap meter details
	// and update with NewConn service. ******************************************************************/
	private class FetchNewMeterSAPUpdateInNCTask extends
			AsyncTask<String, String, JsonRequestMeterReplacement> {
		private MahaEmpProgressDialog dialog;

		/**
		 * From the submit path this holds the same object as the fragment's
		 * meterReplacementRequest, so changes made here, such as restoring the old meter details,
		 * also show in the fragment.
		 */
		private JsonRequestMeterReplacement jsonRequestMeterReplacement;

		private String agencyCode;

		public JsonRequestMeterReplacement getJsonRequestMeterReplacement() {
			return jsonRequestMeterReplacement;
		}

		public void setJsonRequestMeterReplacement(
				JsonRequestMeterReplacement jsonRequestMeterReplacement) {
			this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
		}

		/**
		 * Shows a progress dialog on the UI thread before the request is sent; onPostExecute
		 * closes it.
		 */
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
			JsonRequestMeterReplacement jsonResponseMeterReplacement = null;
			Map<String, String> map = new HashMap<String, String>();
			String json = new Gson().toJson(jsonRequestMeterReplacement);
			map.put("request", json);
			HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection(
					"POST",
					"https://mobileapp.service.example/NewConn/V12/MeterReplacement/FetchNewMeterSAP", map);
			if (TextUtils.isEmpty(requestResponse.getErrorMessage())
					&& !TextUtils.isEmpty(requestResponse.getResponseBody())) {
				try {
					jsonResponseMeterReplacement = new Gson().fromJson(
							requestResponse.getResponseBody(),
							JsonRequestMeterReplacement.class);
				} catch (JsonParseException e) {
					Log.e("NEWCONN", TAG + " " + e.getMessage());
				}
			}

		try {
			if (jsonResponseMeterReplacement != null
					&& !TextUtils.isEmpty(jsonResponseMeterReplacement
							.getMessage())) {
				// On this exact stock message, compared trimmed and ignoring case, the request is
				// sent again with the old meter details as they were before submission rewrote
				// their section, division and subdivision. The retry's result replaces the first
				// response. If anything in the retry throws, it is logged and the first response
				// is kept.
				if (jsonResponseMeterReplacement
						.getMessage()
						.trim()
						.equalsIgnoreCase(
								"Stock Is Not Available For The Given Materials")) {
					// retry with the old meter details as they were before this submission
					jsonRequestMeterReplacement.setOldMeterDetails((OldMeterDetails) oldMeterDetailsBackup.clone());
							 
					String exceptionJsonResponse = new Gson()
							.toJson(jsonRequestMeterReplacement);
					Map<String, String> localMap = new HashMap<String, String>();
					localMap.put("request",
							exceptionJsonResponse);
					// The retry goes through a different HttpHandler helper, which returns the
					// parsed response object directly.
					jsonResponseMeterReplacement = HttpHandler
							.fetchSAPMeterUpdateNCMeterReplacementDetails(
									"https://mobileapp.service.example/NewConn/V12/MeterReplacement/FetchNewMeterSAP",
									localMap);
				}
			}
		} catch (Exception e) {
        	Log.e("NEWCONN", TAG + " " , e);
		}
			return jsonResponseMeterReplacement;
		}

		/**
		 * A non-empty message means rejection: the message is shown, the inputs are re-enabled and
		 * the buttons go back to the state that fits the current CT/PT flag. An empty message
		 * means acceptance: the response becomes the fragment's request, and when it reports the
		 * record saved, the new meter's details are shown and the inputs are locked.
		 */
		@Override
		protected void onPostExecute(JsonRequestMeterReplacement jsonResponseMeterReplacement) {
			super.onPostExecute(jsonResponseMeterReplacement);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (jsonResponseMeterReplacement != null) {
				if (!TextUtils.isEmpty(jsonResponseMeterReplacement
						.getMessage())) {

					Toast.makeText(getmActivity(),
							jsonResponseMeterReplacement.getMessage(),
							Toast.LENGTH_LONG).show(); 
					// Re-enables the inputs in case an earlier accepted fetch had locked them, so
					// the user can correct the form and try again.
					installationTypeSpinner.setEnabled(true);
					materialCodeSpinner.setEnabled(true);
					makeCodeSpinner.setEnabled(true);
					newMeterSerialNumberEditText.setEnabled(true);
					schemeCodeSpinner.setEnabled(true);
					cmriFlagNoRadioButton.setEnabled(true);
					cmriFlagYesRadioButton.setEnabled(true);
					ptRatioSpinner.setEnabled(true);
					ctRatioSpinner.setEnabled(true);
					remarkEditText.setEnabled(true);
					// With existing CT/PT details, the fetch button comes back for another
					// attempt; otherwise submit remains the entry point.
					if(meterReplacementRequest != null && meterReplacementRequest.isExternalCtPtDetailsExists()) {
						fetchMeterInfoButton.setVisibility(View.VISIBLE);
						submitButton.setVisibility(View.GONE);
					} else {
						fetchMeterInfoButton.setVisibility(View.GONE);
						submitButton.setVisibility(View.VISIBLE);
					}
				} else {
					// A TOD response without readings gets the grid read again from the form, so
					// the later update still carries the readings.
					if(jsonResponseMeterReplacement.getNewMeterDetails() != null
							&& !TextUtils.isEmpty(jsonResponseMeterReplacement.getNewMeterDetails().getInstallationType()) 
							&& jsonResponseMeterReplacement.getNewMeterDetails().getInstallationType().trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)
							&& jsonResponseMeterReplacement.getNewMeterDetails().getNewMeterTodReading() == null) {
						NewMeterTodReading n = getNewMeterTodReading();
						jsonResponseMeterReplacement.getNewMeterDetails().setNewMeterTodReading(n);
					}
					
					// From here on, the response object is what submit or update will send,
					// including its CT/PT flag.
					meterReplacementRequest = jsonResponseMeterReplacement;
					fetchMeterInfoButton.setVisibility(View.GONE);
					submitButton.setVisibility(View.VISIBLE);
					
					if(jsonResponseMeterReplacement.isRecordSaved()){
						
						// Without existing CT/PT details this call was the whole submission. With
						// them, the toast reports the new meter taken for the application, and the
						// update still follows through the submit button.
						if(meterReplacementRequest != null && !meterReplacementRequest.isExternalCtPtDetailsExists()) {
							Toast.makeText(getmActivity(),
									"Meter Replacement Application "
											+ jsonResponseMeterReplacement.getApplicationNumber()
											+ " Submitted Successfully",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getmActivity(),
									"New meter consumed from SAP for application id - "
											+ jsonResponseMeterReplacement.getApplicationNumber(),
									Toast.LENGTH_LONG).show();
						}
						
						// Each detail row is shown only when the response carries a value for it;
						// otherwise the row is hidden and its text cleared.
						NewMeterDetails newMeterDetails = jsonResponseMeterReplacement.getNewMeterDetails();
						if(newMeterDetails != null) {
							String meterType = newMeterDetails.getMeterType();
							if(!TextUtils.isEmpty(meterType)){
								newMeterTypeLayout.setVisibility(View.VISIBLE);
								newMeterTypeValueTextView.setText(meterType);
							}else{
								newMeterTypeLayout.setVisibility(View.GONE);
								newMeterTypeValueTextView.setText("");
							}
							
							String ownership = newMeterDetails.getOwnership();
							if(!TextUtils.isEmpty(ownership)){
								newMeterOwnershipLayout.setVisibility(View.VISIBLE);
								newMeterOwnershipTextView.setText(ownership);
							}else{
								newMeterOwnershipLayout.setVisibility(View.GONE);
								newMeterOwnershipTextView.setText("");
							}
							
							String scaleFactor = newMeterDetails.getScaleFactor();
							if(!TextUtils.isEmpty(scaleFactor)){
								newMeterScaleFactorLayout.setVisibility(View.VISIBLE);
								newMeterScaleFactorTextView.setText(scaleFactor);
							}else{
								newMeterScaleFactorLayout.setVisibility(View.GONE);
								newMeterScaleFactorTextView.setText("");
							}
							
							String recieveDate = newMeterDetails.getMeterReceivedDate();
							if(!TextUtils.isEmpty(recieveDate)){
								newMeterReceivedDateLayout.setVisibility(View.VISIBLE);
								newMeterReceivedDateTextView.setText(recieveDate);
							}else{
								newMeterReceivedDateLayout.setVisibility(View.GONE);
								newMeterReceivedDateTextView.setText("");
							}
							
							String meterDigits = newMeterDetails.getMeterDigit();
							
							if(!TextUtils.isEmpty(meterDigits)){
								newMeterDigitsLayout.setVisibility(View.VISIBLE);
								newMeterDigitsTextView.setText(meterDigits);
							}else{
								newMeterDigitsLayout.setVisibility(View.GONE);
								newMeterDigitsTextView.setText("");
							}
							
							// An empty calculated MF shows 1, and that text is what the next
							// submission reads as the multiplication factor.
							if (!TextUtils.isEmpty(newMeterDetails.getCalculatedMf())) {
								newMeterMfTextView.setText(newMeterDetails.getCalculatedMf());
							} else {
								newMeterMfTextView.setText("1"); 
							}
							// Locks the meter selection inputs so the assigned meter cannot be
							// changed before the update is sent.
							installationTypeSpinner.setEnabled(false);
							materialCodeSpinner.setEnabled(false);
							makeCodeSpinner.setEnabled(false);
							newMeterSerialNumberEditText.setEnabled(false);
							schemeCodeSpinner.setEnabled(false);
							cmriFlagNoRadioButton.setEnabled(false);
							cmriFlagYesRadioButton.setEnabled(false);
							ptRatioSpinner.setEnabled(false);
							ctRatioSpinner.setEnabled(false);
							remarkEditText.setEnabled(false);
							fetchMeterInfoButton.setVisibility(View.GONE);
						}else{
							// A saved record without new meter details clears the detail rows and
							// unlocks the inputs so the form can be sent again.
							newMeterTypeLayout.setVisibility(View.GONE);
							newMeterOwnershipLayout.setVisibility(View.GONE);
							newMeterScaleFactorLayout.setVisibility(View.GONE);
							newMeterReceivedDateLayout.setVisibility(View.GONE);
							newMeterDigitsLayout.setVisibility(View.GONE);
							newMeterTypeValueTextView.setText("");
							newMeterOwnershipTextView.setText("");
							newMeterScaleFactorTextView.setText("");
							newMeterReceivedDateTextView.setText("");
							newMeterDigitsTextView.setText("");
							installationTypeSpinner.setEnabled(true);
							materialCodeSpinner.setEnabled(true);
							makeCodeSpinner.setEnabled(true);
							newMeterSerialNumberEditText.setEnabled(true);
							schemeCodeSpinner.setEnabled(true);
							cmriFlagNoRadioButton.setEnabled(true);
							cmriFlagYesRadioButton.setEnabled(true);
							ptRatioSpinner.setEnabled(true);
							ctRatioSpinner.setEnabled(true);
							remarkEditText.setEnabled(true);
							if(meterReplacementRequest != null && meterReplacementRequest.isExternalCtPtDetailsExists()) {
								fetchMeterInfoButton.setVisibility(View.VISIBLE);
							} else {
								fetchMeterInfoButton.setVisibility(View.GONE);
							}
						}
					}else{
						
						// Accepted but not saved: only the toast is shown. The response has
						// already replaced the request, and the submit button is visible.
						Toast.makeText(getmActivity(), "Meter Replacement Application "
								+ jsonResponseMeterReplacement.getApplicationNumber()
								+ " Not Submitted Successfully", Toast.LENGTH_LONG).show();
					}
				}
			} else {
				Toast.makeText(getmActivity(),
						"Server Problem Please Try after some time. ",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	// ************************* Asyntask to update new meter details
	// with NewConn service. ******************************************************************/
	private class UpdateNewMeterDetailsToNCTask extends
			AsyncTask<String, String, JsonRequestMeterReplacement> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getmActivity(),
					R.drawable.circular_loader);
			if(!dialog.isShowing()) {
				dialog.show();
			}
		}

		/**
		 * Serialises the fragment's current meterReplacementRequest, which after a fetch is the
		 * server's response object, and posts it to the update endpoint. As in the fetch task,
		 * failures and parse errors produce null.
		 */
		@Override
		protected JsonRequestMeterReplacement doInBackground(String... params) {

			JsonRequestMeterReplacement jsonResponseMeterReplacement = null;

			Map<String, String> map = new HashMap<String, String>();

			String json = new Gson().toJson(meterReplacementRequest);
			map.put("request", json);

			HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection(
					"POST",
					"https://mobileapp.service.example/NewConn/V12/MeterReplacement/UpdateApplication", map);

			if (TextUtils.isEmpty(requestResponse.getErrorMessage())
					&& !TextUtils.isEmpty(requestResponse.getResponseBody())) {

				try {
					jsonResponseMeterReplacement = new Gson().fromJson(
							requestResponse.getResponseBody(),
							JsonRequestMeterReplacement.class);
				} catch (JsonParseException e) {
					Log.e("NEWCONN", TAG + " " + e.getMessage());
				}

			}

			return jsonResponseMeterReplacement;
		}

		@Override
		protected void onPostExecute(
				JsonRequestMeterReplacement jsonResponseMeterReplacement) {
			super.onPostExecute(jsonResponseMeterReplacement);
			try {
				// Any error while closing the dialog is swallowed so that the result handling
				// below still runs.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			if (jsonResponseMeterReplacement != null) {
				// A message means rejection, and the submit button stays visible for another try.
				// Without one, the response replaces the request and submit is hidden, so the same
				// update is not posted twice.
				if (!TextUtils.isEmpty(jsonResponseMeterReplacement
						.getMessage())) {

					Toast.makeText(getmActivity(),
							jsonResponseMeterReplacement.getMessage(),
							Toast.LENGTH_LONG).show();
					submitButton.setVisibility(View.VISIBLE);
				} else {
					meterReplacementRequest = jsonResponseMeterReplacement;
					submitButton.setVisibility(View.GONE);
					if (jsonResponseMeterReplacement.isRecordSaved()) {
						Toast.makeText(getmActivity(),
								"Meter Replacement Application "
										+ jsonResponseMeterReplacement
												.getApplicationNumber()
										+ " Submitted Successfully",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getmActivity(),
								"Meter Replacement Application "
										+ jsonResponseMeterReplacement
												.getApplicationNumber()
										+ " Not Submitted Successfully",
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				submitButton.setVisibility(View.VISIBLE);
				Toast.makeText(getmActivity(),
						"Server Problem Please Try after some time. ",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	// ************************* Asyntask to fetch existing CT/PT details. ******************************************************************/
	private class GetCtPtDetailsTask extends
			AsyncTask<String, String, CtPtResponse> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getmActivity(),
					R.drawable.circular_loader);
			if(!dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		protected CtPtResponse doInBackground(String... params) {

			CtPtResponse ctPtResponse = null;

			Map<String, String> map = new HashMap<String, String>();
			// Posts the consumer number with an empty circle code and a fixed meter type of LT.
			map.put("consumerNumber", params[0]);
			map.put("circleCode", "");
			map.put("meterType", "LT");

			HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection(
					"POST",
					"https://mobileapp.service.example/NewConn/V12/CtPt/getCtPtDetails", map);

			if (TextUtils.isEmpty(requestResponse.getErrorMessage())
					&& !TextUtils.isEmpty(requestResponse.getResponseBody())) {
				try {
					ctPtResponse = new Gson().fromJson(requestResponse.getResponseBody(), CtPtResponse.class);
				} catch (JsonParseException e) {
					Log.e("NEWCONN", TAG + " " + e.getMessage());
				}
			}

			return ctPtResponse;
		}

		@Override
		protected void onPostExecute(CtPtResponse ctPtResponse) {
			super.onPostExecute(ctPtResponse);
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}

			// Only a SUCCESS status with at least one row switches to the existing CT/PT flow. Any
			// other outcome, including a null response, hides the list and sets the flag to false,
			// so submit takes the single-step path.
			if (ctPtResponse != null && !TextUtils.isEmpty(ctPtResponse.getResponseStatus()) 
					&& ctPtResponse.getResponseStatus().trim().equalsIgnoreCase("SUCCESS")) {
				
				if(ctPtResponse.getCtPtDetailsList() != null && !ctPtResponse.getCtPtDetailsList().isEmpty()) {
					ctPtDetailAdapter.setCtPtDetailsList(ctPtResponse.getCtPtDetailsList());
					existingCtPtLayout.setVisibility(View.VISIBLE);
					if(meterReplacementRequest != null) {
						meterReplacementRequest.setExternalCtPtDetailsExists(true);
						fetchMeterInfoButton.setVisibility(View.VISIBLE);
						submitButton.setVisibility(View.GONE);
					}
				} else {
					existingCtPtLayout.setVisibility(View.GONE);
					fetchMeterInfoButton.setVisibility(View.GONE);
					submitButton.setVisibility(View.VISIBLE);
					if(meterReplacementRequest != null) {
						meterReplacementRequest.setExternalCtPtDetailsExists(false);
					}
				}
			} else {
				existingCtPtLayout.setVisibility(View.GONE);
				fetchMeterInfoButton.setVisibility(View.GONE);
				submitButton.setVisibility(View.VISIBLE);
				if(meterReplacementRequest != null) {
					meterReplacementRequest.setExternalCtPtDetailsExists(false);
				}
			}
		}
	}
	
	/**
	 * Marks the old reading abnormal when consumption since the last reading is more than four
	 * times the consumer's average. With average 100, last reading 5000 and old reading 5450,
	 * consumption is 450, which exceeds 400, so the reading is abnormal; an old reading of 5400
	 * gives exactly 400 and is not. A parse failure or missing value is logged and counts as
	 * normal.
	 */
	private boolean checkAbnormalReading(String oldNonTodReading) {
		boolean isAbnormalReading = false;
		
		if(meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null 
				&& !TextUtils.isEmpty(meterReplacementConsInfo.getConsumerInfo().getAverageConsumption())) {
			String originalValue = meterReplacementConsInfo.getConsumerInfo().getAverageConsumption().trim();
			try {
				double averageConsumption = Double.parseDouble(originalValue);
				double consumption = Double.parseDouble(oldNonTodReading) - Double.parseDouble(meterReplacementConsInfo.getConsumerInfo().getLastReading().trim());
				if(consumption > 4 * averageConsumption) {
					isAbnormalReading = true;
				}
			} catch(Exception ex) {
				Log.e("NEWCONN", TAG + " ex ", ex);
			}
		}
		return isAbnormalReading;
	}
	
	/**
	 * A null bitmap is ignored, leaving any earlier image in place; the image view must already be
	 * bound.
	 */
	public void setNewMeterPhotoImageView(Bitmap photo){
		if(photo!=null){
			newMeterPhotoImageView.setImageBitmap(photo);
		}
	}
	
	/**
	 * A null value is ignored, so an earlier encoded photo survives. The value is attached as the
	 * new meter photo at the next submission.
	 */
	public void setNewMeterImageStringEncoded(String photo){
		if(photo!=null){
			newMeterImageStringEncoded = photo;
		}
	}
	
	/**
	 * Takes a View visibility constant such as View.GONE; the button must already be bound.
	 */
	public void setTakePhotoButtonVisibility(int flag){
		newMeterTakePhotoButton.setVisibility(flag);
	}
 
	public boolean isOfflineMode() {
		return offlineMode;
	}

	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
	} 
	
	/**
	 * Parses the header and the four kW slots and checks that the slots add up exactly to the
	 * header. An empty or non-numeric field throws NumberFormatException, which the caller turns
	 * into a toast. The other five summation checks work the same way for their own quantity.
	 */
	private boolean isValidSummationOfKwReadings(){
		
		double kwHeaderReadingVal = Double.parseDouble(kwHeaderReading.getText().toString().trim());
		double kwSlot1ReadingVal = Double.parseDouble(kwSlot1Reading.getText().toString().trim());
		double kwSlot2ReadingVal = Double.parseDouble(kwSlot2Reading.getText().toString().trim());
		double kwSlot3ReadingVal = Double.parseDouble(kwSlot3Reading.getText().toString().trim());
		double kwSlot4ReadingVal = Double.parseDouble(kwSlot4Reading.getText().toString().trim());
		
		if(sumMatches(kwHeaderReadingVal, kwSlot1ReadingVal, kwSlot2ReadingVal, kwSlot3ReadingVal, kwSlot4ReadingVal)){
			return true;
		}else{
			return false;
		}
	}

	private boolean isValidSummationOfKwhReadings(){
		
		double kwhHeaderReadingVal = Double.parseDouble(kwhHeaderReading.getText().toString().trim());
		double kwhSlot1ReadingVal = Double.parseDouble(kwhSlot1Reading.getText().toString().trim());
		double kwhSlot2ReadingVal = Double.parseDouble(kwhSlot2Reading.getText().toString().trim());
		double kwhSlot3ReadingVal = Double.parseDouble(kwhSlot3Reading.getText().toString().trim());
		double kwhSlot4ReadingVal = Double.parseDouble(kwhSlot4Reading.getText().toString().trim());
		
		if(sumMatches(kwhHeaderReadingVal, kwhSlot1ReadingVal, kwhSlot2ReadingVal, kwhSlot3ReadingVal, kwhSlot4ReadingVal)){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean isValidSummationOfKvaReadings(){
		
		double kvaHeaderReadingVal = Double.parseDouble(kvaHeaderReading.getText().toString().trim());
		double kvaSlot1ReadingVal = Double.parseDouble(kvaSlot1Reading.getText().toString().trim());
		double kvaSlot2ReadingVal = Double.parseDouble(kvaSlot2Reading.getText().toString().trim());
		double kvaSlot3ReadingVal = Double.parseDouble(kvaSlot3Reading.getText().toString().trim());
		double kvaSlot4ReadingVal = Double.parseDouble(kvaSlot4Reading.getText().toString().trim());
		
		if(sumMatches(kvaHeaderReadingVal, kvaSlot1ReadingVal, kvaSlot2ReadingVal, kvaSlot3ReadingVal, kvaSlot4ReadingVal)){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean isValidSummationOfKvahReadings(){
		
		double kvahHeaderReadingVal = Double.parseDouble(kvahHeaderReading.getText().toString().trim());
		double kvahSlot1ReadingVal = Double.parseDouble(kvahSlot1Reading.getText().toString().trim());
		double kvahSlot2ReadingVal = Double.parseDouble(kvahSlot2Reading.getText().toString().trim());
		double kvahSlot3ReadingVal = Double.parseDouble(kvahSlot3Reading.getText().toString().trim());
		double kvahSlot4ReadingVal = Double.parseDouble(kvahSlot4Reading.getText().toString().trim());
		
		if(sumMatches(kvahHeaderReadingVal, kvahSlot1ReadingVal, kvahSlot2ReadingVal, kvahSlot3ReadingVal, kvahSlot4ReadingVal)){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean isValidSummationOfRKvahLagReadings(){
		
		double rKvahLagHeaderReadingVal = Double.parseDouble(rKvahLagHeaderReading.getText().toString().trim());
		double rKvahLagSlot1ReadingVal = Double.parseDouble(rKvahLagSlot1Reading.getText().toString().trim());
		double rKvahLagSlot2ReadingVal = Double.parseDouble(rKvahLagSlot2Reading.getText().toString().trim());
		double rKvahLagSlot3ReadingVal = Double.parseDouble(rKvahLagSlot3Reading.getText().toString().trim());
		double rKvahLagSlot4ReadingVal = Double.parseDouble(rKvahLagSlot4Reading.getText().toString().trim());
		
		if(sumMatches(rKvahLagHeaderReadingVal, rKvahLagSlot1ReadingVal, rKvahLagSlot2ReadingVal, rKvahLagSlot3ReadingVal, rKvahLagSlot4ReadingVal)){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean isValidSummationOfRKvahLeadReadings(){
		
		double rKvahLeadHeaderReadingVal = Double.parseDouble(rKvahLeadHeaderReading.getText().toString().trim());
		double rKvahLeadSlot1ReadingVal = Double.parseDouble(rKvahLeadSlot1Reading.getText().toString().trim());
		double rKvahLeadSlot2ReadingVal = Double.parseDouble(rKvahLeadSlot2Reading.getText().toString().trim());
		double rKvahLeadSlot3ReadingVal = Double.parseDouble(rKvahLeadSlot3Reading.getText().toString().trim());
		double rKvahLeadSlot4ReadingVal = Double.parseDouble(rKvahLeadSlot4Reading.getText().toString().trim());
		
		if(sumMatches(rKvahLeadHeaderReadingVal, rKvahLeadSlot1ReadingVal, rKvahLeadSlot2ReadingVal, rKvahLeadSlot3ReadingVal, rKvahLeadSlot4ReadingVal)){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * Adds the slots as BigDecimal values built from each double's shortest decimal text. So 0.1 +
	 * 0.2 gives exactly 0.3 and matches a header of 0.3, where plain double addition would give
	 * 0.30000000000000004. compareTo ignores scale, so 10.0 and 10 match. No tolerance is allowed:
	 * a header of 100 with slots 25, 25, 25 and 24.9 fails.
	 */
	private boolean sumMatches(double header, double... slots){
		BigDecimal sum = BigDecimal.ZERO;
		for(double slot : slots){
			sum = sum.add(BigDecimal.valueOf(slot));
		}
		return BigDecimal.valueOf(header).compareTo(sum) == 0;
	}
	
	/**
	 * True only when all thirty fields hold some text: six quantities, each with a header and four
	 * slots. Content is not checked here; the summation step parses it.
	 */
	private boolean checkAllReadingsAreEnteredByUser(){
		if(TextUtils.isEmpty(kwHeaderReading.getText())
				|| TextUtils.isEmpty(kwSlot1Reading.getText()) 
				|| TextUtils.isEmpty(kwSlot2Reading.getText()) 
				|| TextUtils.isEmpty(kwSlot3Reading.getText()) 
				|| TextUtils.isEmpty(kwSlot4Reading.getText())
				
				|| TextUtils.isEmpty(kwhHeaderReading.getText()) 
				|| TextUtils.isEmpty(kwhSlot1Reading.getText()) 
				|| TextUtils.isEmpty(kwhSlot2Reading.getText()) 
				|| TextUtils.isEmpty(kwhSlot3Reading.getText()) 
				|| TextUtils.isEmpty(kwhSlot4Reading.getText())
				
				|| TextUtils.isEmpty(kvaHeaderReading.getText()) 
				|| TextUtils.isEmpty(kvaSlot1Reading.getText()) 
				|| TextUtils.isEmpty(kvaSlot2Reading.getText()) 
				|| TextUtils.isEmpty(kvaSlot3Reading.getText()) 
				|| TextUtils.isEmpty(kvaSlot4Reading.getText())
				
				|| TextUtils.isEmpty(kvahHeaderReading.getText()) 
				|| TextUtils.isEmpty(kvahSlot1Reading.getText()) 
				|| TextUtils.isEmpty(kvahSlot2Reading.getText()) 
				|| TextUtils.isEmpty(kvahSlot3Reading.getText()) 
				|| TextUtils.isEmpty(kvahSlot4Reading.getText())
				
				|| TextUtils.isEmpty(rKvahLagHeaderReading.getText()) 
				|| TextUtils.isEmpty(rKvahLagSlot1Reading.getText()) 
				|| TextUtils.isEmpty(rKvahLagSlot2Reading.getText()) 
				|| TextUtils.isEmpty(rKvahLagSlot3Reading.getText()) 
				|| TextUtils.isEmpty(rKvahLagSlot4Reading.getText())
				
				|| TextUtils.isEmpty(rKvahLeadHeaderReading.getText()) 
				|| TextUtils.isEmpty(rKvahLeadSlot1Reading.getText()) 
				|| TextUtils.isEmpty(rKvahLeadSlot2Reading.getText()) 
				|| TextUtils.isEmpty(rKvahLeadSlot3Reading.getText()) 
				|| TextUtils.isEmpty(rKvahLeadSlot4Reading.getText())
				){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Sizes the existing CT/PT layout as 30 dp plus 200 dp per row, converting dp to pixels with
	 * the display density and adding 0.5 before truncation. At density 2 with 3 rows: 60.5 + 3 ×
	 * 400.5 = 1262 pixels. The new layout params use wrap-content width and carry none of the
	 * layout file's rules.
	 */
	private void setExistingCtPtLayoutHeight(int listSize) {
		float dp = getmActivity().getResources().getDisplayMetrics().density;
		float height1 = 30 * dp + 0.5f ; // 30dp
		float height2 = 200 * dp + 0.5f ; // 200dp per list item
		int height = (int) (height2 * listSize + height1) ;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				height);
		existingCtPtLayout.setLayoutParams(params);
	}
}
