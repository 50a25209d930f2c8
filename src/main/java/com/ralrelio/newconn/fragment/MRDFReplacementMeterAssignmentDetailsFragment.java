/*
 * Collects the new-meter details for a meter replacement and sends them for submission. Before the
 * view is created, the host must supply the activity, the dropdown data, the consumer info, the
 * shared request object and the offline flag through the setters. The view is then built with
 * spinners whose earlier choices are restored from preferences. Both buttons save the current
 * choices, check the inputs in a fixed order and write them into the shared request. Online, the
 * request is posted on a background task that retries once after a stock-shortage reply and shows
 * the returned new-meter fields; offline, the request goes to the callbacks.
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
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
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

/**
 * The host must call setmActivity, setMeterReplacementDropDownData, setMeterReplacementRequest,
 * setMeterReplacementConsInfo and setOfflineMode before onCreateView. initFragmentComponent and
 * fillSpinnerValues read those values directly while they build the view.
 */
public class MRDFReplacementMeterAssignmentDetailsFragment extends Fragment implements OnClickListener {
	

	/**
	 * Installation type codes. The spinner shows each as code + "-" + label, getSplitValue
	 * recovers the code, and the code is written into NewMeterDetails on submit.
	 */
	private static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
	private static final String INSTALLATION_TYPE_TOD_METER = "71";

    private static final int CAMERA_REQUEST = 1888;
	private static final int EDIT_REQUEST = 1999;

    /**
     * Supplies the make code, scheme, CT ratio and PT ratio lists. fillSpinnerValues iterates all
     * four directly, so this must be set with its lists before the view is built.
     */
    private MeterReplacementDropDownData  meterReplacementDropDownData;

    private String applicationnumber = "";
    private IMeterReplacementCallbacks mCallbacks;
    private Spinner makeCodeSpinner;
    private Spinner materialCodeSpinner;
    private Button fetchMeterInfoButton;
    private Button submitButton;
    private MeterReplacementConsInfo meterReplacementConsInfo;
    /**
     * The request object shared with the host. Submit fills it in place, and it is replaced by the
     * server's response object when a record is saved.
     */
    private JsonRequestMeterReplacement meterReplacementRequest;
    /**
     * A clone of the old meter details, taken before submit rewrites section, division and
     * sub-division. The background task restores it when it resends after a stock-shortage reply.
     */
    private OldMeterDetails oldMeterDetailsBackup;

    private CustomSpinnerAdapter makeCodeAdapter;
    private MaterialAdapter materialAdapter;
    private Spinner schemeCodeSpinner;
    private CustomSpinnerAdapter schemeCodeAdapter;

    private Spinner ctRatioSpinner;
    private CustomSpinnerAdapter ctRatioAdatper;

    private Spinner ptRatioSpinner;
    private CustomSpinnerAdapter ptRatioAdapter;
    private CustomSpinnerAdapter materialCodeAdapter;
    private EditText averageConsumptionEditText;

    /**
     * These are looked up with the same view ids as the newMeter* text views below, so both sets
     * of fields refer to the same widgets.
     */
    private TextView meterTypeValueTextView;
    private TextView meterOwnerShipValueTextView;
    private TextView meterScaleFactorValueTextView;
    private TextView meterReceivedDateValueTextView;
    private TextView meterDigitsValueTextView;
    private TextView meterReplacementMFValueTextView;

    private EditText remarkEditText;
	private EditText nonTodInitialReadingEditText;
	private RelativeLayout nonTodMeterReadingLayout;
    private TextView warningMessageTextView;

    private Spinner installationTypeSpinner;
    private CustomSpinnerAdapter installationTypeAdapter;

    private LinearLayout todMeterReadingLayout;

    /**
     * Each selected* field holds only the code part before the first dash of the chosen spinner
     * entry. It is null when the placeholder is chosen, and it is first seeded from preferences by
     * getDefaultSelection.
     */
    private String selectedSchemeCode;
    private String selectedMaterialCode;
    private String selectedMakeCode;
    private String selectedInstallationType;

    private String selectedCtRatio;
    private String selectedPtRatio;
    private EditText newMeterSerialNumberEditText;
    private EditText todKwReadingEditText;
    private EditText todKwhReadingEditText;
    private EditText todKwaReadingEditText;
    private EditText todKvahReadingEditText;
    private EditText todKwahLagReadingEditText;
    private EditText todKwahLeadReadingEditText;
    private TextView newMeterTypeValueTextView;
    private TextView newMeterOwnershipTextView;
    private TextView newMeterScaleFactorTextView;
    private TextView newMeterReceivedDateTextView;
    private TextView newMeterDigitsTextView;
    private TextView newMeterMfTextView;

	/**
	 * Set by the host through setNewMeterImageStringEncoded and copied into the request as the new
	 * meter photo on submit. It stays null if no photo was delivered.
	 */
	private String newMeterImageStringEncoded;
	private String imageStringEncoded;
	private String imageString = null;
	private boolean photoTaken = false;
	private String NEW_PHOTO_BUTTON_FLAG = "NEW_PHOTO_BUTTON_FLAG";
	private String PHOTO_BUTTON_FLAG = "";

	private Button newMeterTakePhotoButton;
	private ImageView newMeterPhotoImageView;

    /**
     * Must be set before onCreateView. Its photo click listener is attached to the photo button,
     * and it is the context for the adapters, toasts and progress dialog.
     */
    private MeterReplacementFullActivity mActivity;

    /**
     * Chooses the submit path: false posts to the server, true hands the request to the callbacks.
     * It also picks the submit button label.
     */
    private boolean offlineMode;

    public MeterReplacementFullActivity getmActivity() {
        return mActivity;
    }

    public void setmActivity(MeterReplacementFullActivity mActivity) {
        this.mActivity = mActivity;
    }

    private final String TAG = "MRDFReplacementMeterAssignmentDetailsFragment - ";

    public MRDFReplacementMeterAssignmentDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. Every view lookup and
        // spinner setup then happens in initFragmentComponent before the view is returned.
        View v = inflater.inflate(R.layout.fragment_mtr_repl_mtr_assignment_df, container, false);
        initFragmentComponent(v);
        return v;
    }

    /**
     * Writes the five current codes under fixed keys in the "pref_selection" preferences. The next
     * time the view is built, the spinners reopen on the same entries. A null code is passed
     * through as is.
     */
    private void setDefaultSelection() {
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_code", selectedMaterialCode);
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_make_code", selectedMakeCode);
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_scheme_code", selectedSchemeCode);
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_ct_ratio", selectedCtRatio);
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_pt_ratio", selectedPtRatio);
    }

    /**
     * Reads back the five codes stored by setDefaultSelection. Its results only become spinner
     * positions if the matching entries are still in the freshly built lists.
     */
    private void getDefaultSelection() {
        selectedMaterialCode = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_code");
        selectedMakeCode = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_make_code");
        selectedSchemeCode = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_scheme_code");
        selectedCtRatio = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_ct_ratio");
        selectedPtRatio = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_pt_ratio");
    }




	/**
	 * Builds the whole screen. It shows the application-number banner, restores saved codes, fills
	 * the material spinner, wires the listeners for make, scheme, CT and PT, sets input limits and
	 * the installation type spinner, binds the photo and reading widgets, and finally fills the
	 * remaining spinners. The request and the activity are dereferenced here, so they must already
	 * be set.
	 */
	private void initFragmentComponent(View view) {
        warningMessageTextView = (TextView) view.findViewById(R.id.warning_message_textview);
        warningMessageTextView.setVisibility(View.GONE);
        // The banner stays hidden unless the request carries a non-empty application number, for
        // example "Meter Replacement Application ID : 12345".
        if (meterReplacementRequest != null) {
            String appiaNo = meterReplacementRequest.getApplicationNumber();
            if (!TextUtils.isEmpty(appiaNo)) {
                warningMessageTextView.setText("Meter Replacement Application ID : " + appiaNo);
                warningMessageTextView.setVisibility(View.VISIBLE);
            }
        }


        // This must run before the lists are built so that the position searches below can find
        // the saved codes.
        getDefaultSelection();

        materialCodeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_scr3_mainmeter_materialCode_spn);
        List<Material> materialCodeList = new ArrayList<Material>();
        int selectedPos = 0;
        // For consumer type "LTIP" the LT and HT material lists are concatenated. Any other type
        // loads the list for that type. Without consumer info the list ends up holding only the
        // placeholder.
        if(meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null
                && meterReplacementConsInfo.getConsumerInfo().getConsumerType() != null
                && meterReplacementConsInfo.getConsumerInfo().getConsumerType().equalsIgnoreCase("LTIP")) {
            materialCodeList = AppConfig.getMaterialCodeList(getActivity(), "LT");
            List<Material> list2 = AppConfig.getMaterialCodeList(getActivity(), "HT");
            materialCodeList.addAll(list2);
        } else if (meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null) {
            materialCodeList = AppConfig.getMaterialCodeList(getActivity(), meterReplacementConsInfo.getConsumerInfo().getConsumerType());
        }

        // The placeholder sits at index 0, so spinner positions match list indexes and the
        // listener can treat position 0 as "nothing chosen".
        materialCodeList.add(0, new Material("-- Select --", "      Select Material Code From Dropdown     "));
        if (materialCodeList.size() != 0) {

            // This counts entries up to the first case-insensitive code match. For example, with
            // [placeholder, "A1", "B2"] and a saved "B2", the loop stops at 2. A null or missing
            // code runs to the list size and falls back to 0.
            for (Material mcode : materialCodeList) {
                if (mcode.getCode().equalsIgnoreCase(selectedMaterialCode)) {
                    break;
                }
                selectedPos = selectedPos + 1;
            }
            // saved code not in the list: keep the placeholder selected
            if (selectedPos == materialCodeList.size()) {
                selectedPos = 0;
            }
        }
        materialAdapter = new MaterialAdapter(getActivity(), materialCodeList);
        materialCodeSpinner.setAdapter(materialAdapter);
        materialCodeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            // The code is read from the adapter's list at the chosen position. Position 0, or an
            // empty list, clears selectedMaterialCode so that validation will reject the submit.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    List<Material> materialCodeList = materialAdapter.getList();
                    if (materialCodeList != null && materialCodeList.size() != 0) {
                        Material typesMap = materialCodeList.get(position);

                        selectedMaterialCode = typesMap.getCode();
                    } else {
                        selectedMaterialCode = null;
                    }
                } else {
                    selectedMaterialCode = null;
                }
            }



            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The selection is applied after the listener is attached, so the listener re-derives
        // selectedMaterialCode from the list entry rather than relying only on the restored
        // preference.
        if(selectedPos != 0) {

            materialCodeSpinner.setSelection(selectedPos);
        }
        makeCodeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_scr3_mainmeter_makecode_spn);
        makeCodeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (makeCodeAdapter != null) {
                        String s = makeCodeAdapter.getTypeList().get(position);
                        // Keeps the text before the first dash. For example, "12-ABC" gives "12".
                        // A code that itself contained a dash would be cut short.
                        selectedMakeCode = s.split("-")[0].trim();
                    }
                } else {
                    selectedMakeCode = null;
                }
            }



            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same pattern as the make code: the code before the first dash is kept, and the
        // placeholder or a missing adapter clears the value. The adapter is assigned later by
        // fillSpinnerValues.
        schemeCodeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_scr3_newmeter_materialscheme_spn);
        schemeCodeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (schemeCodeAdapter != null) {
                        String s = schemeCodeAdapter.getTypeList().get(position);
                        selectedSchemeCode = s.split("-")[0].trim();
                    } else {
                        selectedSchemeCode = null;
                    }
                } else {
                    selectedSchemeCode = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // CT ratio entries are built as ratio id + "-" + ratio code. So selectedCtRatio holds the
        // ratio id, not the displayed ratio code.
        ctRatioSpinner = (Spinner) view.findViewById(R.id.meter_relacement_Connection_CT_Ratio_value);
        ctRatioSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (ctRatioAdatper != null) {
                        String s = ctRatioAdatper.getTypeList().get(position);
                        selectedCtRatio = s.split("-")[0].trim();
                    } else {
                        selectedCtRatio = null;
                    }
                } else {
                    selectedCtRatio = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // As with CT, the stored value is the PT ratio id from the part before the dash.
        ptRatioSpinner = (Spinner) view.findViewById(R.id.meter_relacement_Connection_PT_Ratio_value);

        ptRatioSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (ptRatioAdapter != null) {
                        String s = ptRatioAdapter.getTypeList().get(position);
                        selectedPtRatio = s.split("-")[0].trim();
                    } else {
                        selectedPtRatio = null;
                    }
                } else {
                    selectedPtRatio = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        newMeterSerialNumberEditText = (EditText) view.findViewById(R.id.mtr_replacement_scr3_mtr_number_edittext);
        averageConsumptionEditText = (EditText) view.findViewById(R.id.meter_relacement_New_Meter_AvgConsumption_value);
        // When the old meter's phase type is "15", average consumption is limited to 3 characters
        // (up to 999). Otherwise it is limited to 4 characters (up to 9999).
        if(meterReplacementRequest.getOldMeterDetails() != null
        && meterReplacementRequest.getOldMeterDetails().getMeterTypePhase() != null
        && meterReplacementRequest.getOldMeterDetails().getMeterTypePhase().trim().equalsIgnoreCase("15")) {
            averageConsumptionEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
        } else {
            averageConsumptionEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        }

        remarkEditText = (EditText) view.findViewById(R.id.meter_relacement_New_Meter_Remarks_Value);
        meterReplacementMFValueTextView = (TextView) view.findViewById(R.id.meter_relacement_Connection_MF_value);
        meterDigitsValueTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);
        meterReceivedDateValueTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);
        meterScaleFactorValueTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);
        meterOwnerShipValueTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_ownership_val);
        meterTypeValueTextView = (TextView) view.findViewById(R.id.meter_relacement_New_Meter_Metertype_value);
        fetchMeterInfoButton = (Button) view.findViewById(R.id.SAP_Details_button);
        fetchMeterInfoButton.setOnClickListener(this);
        submitButton = (Button) view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        // Installation type spinner
        todMeterReadingLayout = (LinearLayout) view.findViewById(R.id.tod_meter_reading_layout);
        nonTodMeterReadingLayout = (RelativeLayout) view.findViewById(R.id.meter_relacement_New_Meter_InitialReading_rl);

        installationTypeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_installation_type_spinner);
        // The entries are "---- Select ----", "11-Non TOD Meter" and "71-TOD Meter". Their order
        // must match the position checks in the listener below.
        List<String> installationTypeList = new ArrayList<>();

        installationTypeList.add("---- Select ----");
        installationTypeList.add(INSTALLATION_TYPE_NON_TOD_METER + "-Non TOD Meter");
        installationTypeList.add(INSTALLATION_TYPE_TOD_METER + "-TOD Meter");


        installationTypeAdapter = new CustomSpinnerAdapter(getmActivity(), installationTypeList);
        installationTypeSpinner.setAdapter(installationTypeAdapter);
        // The spinner starts on the placeholder. selectedInstallationType stays null until the
        // user picks a real type, and validation blocks submission until then.
        installationTypeSpinner.setSelection(0);
        installationTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long arg3) {
				Log.d("NEWCONN", "MRDFReplacementMeterAssignmentDetailsFragment - -onItemSelected()-->mtr_replacement_installation_type_spinner");

				// getSplitValue turns "71-TOD Meter" into "71". The code then decides which
				// reading layout to show: the single initial-reading field for non-TOD, or the six
				// TOD reading fields for TOD.
				if(position != 0) {
                    String s = (String) installationTypeAdapter.getTypeList().get(position);
                    selectedInstallationType = getSplitValue(s);

				    if(selectedInstallationType != null && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
                        nonTodMeterReadingLayout.setVisibility(View.VISIBLE);
                        todMeterReadingLayout.setVisibility(View.GONE);
                    } else if(selectedInstallationType != null && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
                        String agencyId = NewConnApplication.getAgencyId();
                        // For these four agency ids a TOD meter shows neither reading layout. The
                        // same ids skip TOD reading validation on submit and send empty TOD
                        // readings with agency type "AGENCY_WITHOUT_HEADER".
                        if(agencyId != null &&
                            (agencyId.trim().equalsIgnoreCase("2052")
                            ||  agencyId.trim().equalsIgnoreCase("2133")
                                || agencyId.trim().equalsIgnoreCase("2127")
                                || agencyId.trim().equalsIgnoreCase("2149")
                                )) {
                            nonTodMeterReadingLayout.setVisibility(View.GONE);
                            todMeterReadingLayout.setVisibility(View.GONE);
                        }   else {
                            nonTodMeterReadingLayout.setVisibility(View.GONE);
                            todMeterReadingLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Choosing the placeholder clears the type, hides both reading layouts and
                    // prompts the user to pick a type.
                    selectedInstallationType = null;
                    nonTodMeterReadingLayout.setVisibility(View.GONE);
                    todMeterReadingLayout.setVisibility(View.GONE);
                    Toast.makeText(getmActivity(), "Select installation type for new meter", Toast.LENGTH_SHORT).show();
                }
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});





        // Take Photo Button
        newMeterPhotoImageView  = (ImageView) view.findViewById(R.id.new_meter_photo_imageview);

        newMeterTakePhotoButton  = (Button) view.findViewById(R.id.new_meter_take_photo_button);

        // Photo capture is handled by the activity's listener. The result comes back through
        // setNewMeterPhotoImageView and setNewMeterImageStringEncoded.
        newMeterTakePhotoButton.setOnClickListener(mActivity.takeNewMeterPhotoButtonClick);

        nonTodInitialReadingEditText = (EditText) view.findViewById(R.id.meter_relacement_New_Meter_InitialReading_value);

        todKwReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_kw_reading_edittext);
        todKwhReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_kwh_reading_edittext);
        todKwaReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_kva_reading_edittext);
        todKvahReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_kvah_reading_edittext);
        todKwahLagReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_rkvah_lag_reading_edittext);
        todKwahLeadReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_rkvah_lead_reading_edittext);


        // These look up the same view ids as the meter* text views above. onPostExecute writes the
        // server's new-meter values through these fields.
        newMeterTypeValueTextView = (TextView)   view.findViewById(R.id.meter_relacement_New_Meter_Metertype_value);


        newMeterOwnershipTextView = (TextView)   view.findViewById(R.id.meter_relacement_New_Meter_ownership_val);
        newMeterScaleFactorTextView = (TextView)   view.findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);
        newMeterReceivedDateTextView = (TextView)   view.findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);
        newMeterDigitsTextView = (TextView)   view.findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);
        newMeterMfTextView = (TextView)   view.findViewById(R.id.meter_relacement_Connection_MF_value);


        // Only the label changes here; onFetchMeterInfoButtonClick reads isOfflineMode again when
        // deciding where the request goes.
        if(offlineMode) {
            submitButton.setText("Save Offline");
        } else {
            submitButton.setText("Submit");
        }
        // This has to run last, after the make, scheme, CT and PT spinners exist and have their
        // listeners, because it assigns their adapters and restored positions.
        fillSpinnerValues();
    }



    /**
     * Returns the trimmed part before the first dash, the whole trimmed text when there is no
     * dash, and "" for empty input. For example, "71-TOD Meter" gives "71" and "11" gives "11".
     * "12-" also gives "", because split drops the trailing empty piece and leaves one element.
     */
    private String getSplitValue(String old) {
        String result = "";
        if(!TextUtils.isEmpty(old)) {
            if(!old.contains("-")) {
                result = old.trim();
            } else {
                String[] split = old.split("-");
                if(split != null && split.length > 1) {
                    result = split[0].trim();
                }
            }
        }
        return result;
    }

    /**
     * Repeats the same steps for make code, scheme, CT ratio and PT ratio. It skips null entries,
     * formats each as code + "-" + name, sorts the list, puts the placeholder at index 0, finds
     * the saved code's position and assigns a fresh adapter. Only a non-zero position is applied.
     */
    private void fillSpinnerValues() {

        List<MakeCodeMaster> makeCodeList = this.meterReplacementDropDownData.getMakeCodeList();
        List<String> mcodeList = new ArrayList<String>();
        int selectedPos = 0;
        for (MakeCodeMaster mastercode : makeCodeList) {
            if (mastercode != null) {
                mcodeList.add(mastercode.getMakeCode() + "-" + mastercode.getShortName());
            }
        }
        // This is a plain string sort, so "10-X" comes before "9-Y". The placeholder is inserted
        // after sorting so that it stays at index 0.
        Collections.sort(mcodeList);
        mcodeList.add(0, "-- Select --");


        // The placeholder splits to an empty code and can never match. A saved code that no longer
        // appears leaves selectedPos equal to the size, and it is reset to 0.
        if (!TextUtils.isEmpty(selectedMakeCode)) {
            for (String mCode : mcodeList) {
                if (mCode.split("-")[0].trim().equals(selectedMakeCode)) {
                    break;
                }
                selectedPos = selectedPos + 1;
            }
            // saved code not in the list: keep the placeholder selected
            if (selectedPos == mcodeList.size()) {
                selectedPos = 0;
            }
        }

        makeCodeAdapter = new CustomSpinnerAdapter(getmActivity(), mcodeList);
        makeCodeSpinner.setAdapter(makeCodeAdapter);
        if (selectedPos != 0) {

            makeCodeSpinner.setSelection(selectedPos);
        }

        // selectedPos is shared by the four searches, so it must be reset to 0 before each new
        // list is scanned.
        selectedPos = 0;
        List<MaterialSchemeMaster> schemeCodeList = this.meterReplacementDropDownData.getMaterialSchemeList();
        List<String> schemeCodeList1 = new ArrayList<String>();
        for (MaterialSchemeMaster schemeMaster : schemeCodeList) {
            if (schemeMaster != null) {
                schemeCodeList1.add(schemeMaster.getSchemeCode() + "-" + schemeMaster.getSchemeName());
            }
        }
        Collections.sort(schemeCodeList1);
        schemeCodeList1.add(0, "-- Select --");

        if (!TextUtils.isEmpty(selectedSchemeCode)) {
            for (String scode : schemeCodeList1) {
                if (scode.split("-")[0].trim().equals(selectedSchemeCode)) {
                    break;
                }
                selectedPos = selectedPos + 1;
            }
            // Same fallback as above: running off the end of the list means the saved scheme code
            // is gone, so the placeholder stays selected.
            if (selectedPos == schemeCodeList1.size()) {
                selectedPos = 0;
            }
        }
        schemeCodeAdapter = new CustomSpinnerAdapter(getmActivity(), schemeCodeList1);
        schemeCodeSpinner.setAdapter(schemeCodeAdapter);
        if (selectedPos != 0) {

            schemeCodeSpinner.setSelection(selectedPos);
        }

        selectedPos = 0;
        List<CTRatioMaster> ctratioList = this.meterReplacementDropDownData.getCtRatioList();
        List<String> ctRatioList = new ArrayList<String>();
        for (CTRatioMaster ratioMaster : ctratioList) {
            if (ratioMaster != null) {
                ctRatioList.add(ratioMaster.getCtRatioId() + "-" + ratioMaster.getCtRatioCode());
            }
        }
        Collections.sort(ctRatioList);
        ctRatioList.add(0, "-- Select --");
        if (!TextUtils.isEmpty(selectedCtRatio)) {
            for (String ratioCode : ctRatioList) {
                if (ratioCode.split("-")[0].trim().equals(selectedCtRatio)) {
                    break;
                }
                selectedPos = selectedPos + 1;
            }
            if (selectedPos == ctRatioList.size()) {
                selectedPos = 0;
            }

        }
        ctRatioAdatper = new CustomSpinnerAdapter(getmActivity(), ctRatioList);
        ctRatioSpinner.setAdapter(ctRatioAdatper);
        if (selectedPos != 0) {
            ctRatioSpinner.setSelection(selectedPos);
        }

        selectedPos = 0;
        List<PTRatioMaster> ptratioList = this.meterReplacementDropDownData.getPtRatioList();
        List<String> ptRatioList = new ArrayList<String>();
        for (PTRatioMaster ptRatioMaster : ptratioList) {
            if (ptRatioMaster != null) {
                ptRatioList.add(ptRatioMaster.getPtRatioId() + "-" + ptRatioMaster.getPtRatioCode());
            }
        }
        Collections.sort(ptRatioList);
        ptRatioList.add(0, "-- Select --");

        if (!TextUtils.isEmpty(selectedPtRatio)) {
            for (String ptRatioCode : ptRatioList) {
                if (ptRatioCode.split("-")[0].trim().equals(selectedPtRatio)) {
                    break;
                }
                selectedPos = selectedPos + 1;
            }
            if (selectedPos == ptRatioList.size()) {
                selectedPos = 0;
            }
        }
        ptRatioAdapter = new CustomSpinnerAdapter(getmActivity(), ptRatioList);
        ptRatioSpinner.setAdapter(ptRatioAdapter);
        if (selectedPos != 0) {

            ptRatioSpinner.setSelection(selectedPos);
        }
    }

    /**
     * Both buttons end up in the same validation and submit path. The only difference is that
     * submit goes through onSubmitMeterReplacementInformation first.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.SAP_Details_button:
                // Selections are saved before validation, so choices persist in preferences even
                // when the checks below stop the submit.
                setDefaultSelection();
                onFetchMeterInfoButtonClick();
                break;
            case R.id.submit_button:
                setDefaultSelection();
                onSubmitMeterReplacementInformation();
                break;
        }

    }

    /**
     * This only forwards to onFetchMeterInfoButtonClick, which performs validation, builds the
     * request and sends it or saves it.
     */
    private void onSubmitMeterReplacementInformation() {
        onFetchMeterInfoButtonClick();
    }

    /**
     * The checks run in this order: installation type, material, make, scheme, CT, PT, average
     * consumption, remark, readings, serial number. Each failure shows a toast and returns before
     * anything is written into the request. After that the request is filled in place and either
     * posted online or handed to the callbacks offline. Nothing happens at all when the request is
     * null.
     */
    private void onFetchMeterInfoButtonClick() {
        if (meterReplacementRequest != null) {
            if(selectedInstallationType == null) {
                Toast.makeText(getmActivity(), "Please Select New Meter Installation Type.", Toast.LENGTH_LONG).show();
                return;
            }

            if (selectedMaterialCode == null) {
                Toast.makeText(getmActivity(), "Please Select a material code.", Toast.LENGTH_LONG).show();
                return;
            }

            if (selectedMakeCode == null) {
                Toast.makeText(getmActivity(), "Please Select a make code.", Toast.LENGTH_LONG).show();
                return;
            }

            if (selectedSchemeCode == null) {
                Toast.makeText(getmActivity(), "Please Select a scheme code.", Toast.LENGTH_LONG).show();
                return;
            }

            if (selectedCtRatio == null) {
                Toast.makeText(getmActivity(), "Please Select a CT Ratio.", Toast.LENGTH_LONG).show();
                return;
            }

            if (selectedPtRatio == null) {
                Toast.makeText(getmActivity(), "Please Select a PT Ratio.", Toast.LENGTH_LONG).show();
                return;
            }

            if (TextUtils.isEmpty(averageConsumptionEditText.getText())) {
                Toast.makeText(getmActivity(), "Please Enter Average Consumption", Toast.LENGTH_LONG).show();
                return;
            }

            if (TextUtils.isEmpty(remarkEditText.getText())) {
                Toast.makeText(getmActivity(), "Please Enter Remark...", Toast.LENGTH_LONG).show();
                return;
            }

			// The reading check only runs when old meter details exist. A non-TOD meter needs its
			// initial reading. Any other type, which in practice is TOD, is checked against the
			// agency list.
			if(meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails() != null) {
                String installationType = selectedInstallationType;

                if(installationType != null && installationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
                    if(TextUtils.isEmpty(nonTodInitialReadingEditText.getText())) {
                        Toast.makeText(getmActivity(), "Please enter a valid initial Reading", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    String agencyId = NewConnApplication.getAgencyId();
                    if(agencyId == null ||
                            (!agencyId.trim().equalsIgnoreCase("2052")
                            && !agencyId.trim().equalsIgnoreCase("2133")
                            && !agencyId.trim().equalsIgnoreCase("2127")
                            && !agencyId.trim().equalsIgnoreCase("2149")
                    )) {

                        // For agencies outside the list, the check fails only when all six TOD
                        // fields are empty. A single filled field, such as kWh alone, is enough to
                        // pass.
                        if(TextUtils.isEmpty(todKwReadingEditText.getText())
                                && TextUtils.isEmpty(todKvahReadingEditText.getText())
                                    && TextUtils.isEmpty(todKwhReadingEditText.getText())
                                    && TextUtils.isEmpty(todKwaReadingEditText.getText())
                                    && TextUtils.isEmpty(todKwahLagReadingEditText.getText())
                                    && TextUtils.isEmpty(todKwahLeadReadingEditText.getText())) {
                            Toast.makeText(getmActivity(), "Please enter a valid initial Reading", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

            }

            // The serial number is trimmed for this check only. The untrimmed text is what gets
            // stored in the request.
            if(TextUtils.isEmpty(newMeterSerialNumberEditText.getText().toString().trim())) {
                Toast.makeText(getmActivity(), "Please enter a new meter serial number.", Toast.LENGTH_LONG).show();
                return;
            }

            meterReplacementRequest.setNewMeterMaterialCode(selectedMaterialCode);

            meterReplacementRequest.setNewMeterMakeCode(selectedMakeCode);
            meterReplacementRequest.setNewMetermaterialScheme(selectedSchemeCode);
            meterReplacementRequest.setNewMeterSerialNumber(newMeterSerialNumberEditText.getText() + "");
            meterReplacementRequest.setNewMeterMaterialType("M");    //set default meter type to Main



            // The login username is preferred. If it is empty, the agency login username from
            // "preference_login_agency" is used for createdBy.
            String username = AppConfig.getStringFromPreferences(getmActivity(), "preference_login", "username");
			if (TextUtils.isEmpty(username)) {
				username = AppConfig.getStringFromPreferences(getmActivity(), "preference_login_agency", "username");
			}

            meterReplacementRequest.setCreatedBy(username);
            // The clone is taken before the section, division and sub-division are rewritten. The
            // background task can then resend the old meter details as they were before this step.
            oldMeterDetailsBackup = (OldMeterDetails) meterReplacementRequest.getOldMeterDetails().clone();
            NewConnApplication.getAgencyId();

            OldMeterDetails replMeterDetail = meterReplacementRequest.getOldMeterDetails();

            // All three fields get "H" followed by the consumer's division. For example, division
            // "123" sets section, division and sub-division to "H123". Consumer info must be
            // present here.
            replMeterDetail.setSection("H" + meterReplacementConsInfo.getConsumerInfo().getDivision());
            replMeterDetail.setDivision("H" + meterReplacementConsInfo.getConsumerInfo().getDivision());
            replMeterDetail.setSubDivision("H" + meterReplacementConsInfo.getConsumerInfo().getDivision());

            meterReplacementRequest.setOldMeterDetails(replMeterDetail);

            // CT and PT carry the selected ratio ids. The multiplication factor is copied from the
            // text shown in the MF view, not computed here.
            ConnectionCTPTDetails cpDetails = new ConnectionCTPTDetails();
            cpDetails.setCtRatio(selectedCtRatio);
            cpDetails.setPtRatio(selectedPtRatio);
            cpDetails.setMultiplicationFactor(newMeterMfTextView.getText() + "");
            // When checkAbnormalReading flags the old non-TOD reading, the remark sent is
            // "Abnormal Reading" and the user's typed remark is dropped.
            if(checkAbnormalReading(meterReplacementRequest.getOldMeterDetails().getOldMeterNonTodReading())) {
                cpDetails.setRemark("Abnormal Reading");
            } else {
                cpDetails.setRemark(remarkEditText.getText() + "");
            }
            meterReplacementRequest.setConnectionCTPTDetails(cpDetails);


            // Installation type "11" sends average consumption plus the single initial reading.
            // Every other type is sent as "71", with average consumption and a TOD reading object.
            NewMeterDetails newMeterInfo = new NewMeterDetails();
            if(meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails() != null) {
                String installationType = selectedInstallationType;
                if(installationType != null && installationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
                    newMeterInfo.setInstallationType(INSTALLATION_TYPE_NON_TOD_METER);
                    newMeterInfo.setAverageConsumption(averageConsumptionEditText.getText() + "");
                    newMeterInfo.setInitialReading(nonTodInitialReadingEditText.getText() + "");
                } else {
                    newMeterInfo.setInstallationType(INSTALLATION_TYPE_TOD_METER);
                    newMeterInfo.setAverageConsumption(averageConsumptionEditText.getText() + "");
                    NewMeterTodReading readings = new NewMeterTodReading();
                    String agencyId = NewConnApplication.getAgencyId();

                    if(agencyId != null &&
                            (agencyId.trim().equalsIgnoreCase("2052")
                                    ||  agencyId.trim().equalsIgnoreCase("2133")
                                    || agencyId.trim().equalsIgnoreCase("2127")
                                    || agencyId.trim().equalsIgnoreCase("2149")
                            )) {
                        // For the listed agencies all six TOD readings are sent as empty strings,
                        // even if the fields hold text, because the layout was hidden.
                        readings.setHeaderReadingKVA("");
                        readings.setHeaderReadingKVAH("");
                        readings.setHeaderReadingKW("");
                        readings.setHeaderReadingKWH("");
                        readings.setHeaderReadingRKVAH("");
                        readings.setHeaderReadingRKVAHLead("");
                        newMeterInfo.setAgencyType("AGENCY_WITHOUT_HEADER");
                    } else {
                        readings.setHeaderReadingKVA(todKwaReadingEditText.getText() + "");
                        readings.setHeaderReadingKVAH(todKvahReadingEditText.getText() + "");
                        readings.setHeaderReadingKW(todKwReadingEditText.getText() + "");
                        readings.setHeaderReadingKWH(todKwhReadingEditText.getText() + "");
                        readings.setHeaderReadingRKVAH(todKwahLagReadingEditText.getText() + "");
                        readings.setHeaderReadingRKVAHLead(todKwahLeadReadingEditText.getText() + "");
                        newMeterInfo.setAgencyType("");
                    }
                    newMeterInfo.setNewMeterTodReading(readings);
                }
            }
            meterReplacementRequest.setNewMeterDetails(newMeterInfo);
            meterReplacementRequest.setNewMeterPhoto(newMeterImageStringEncoded);


            // Online posts the request on a background task. Offline passes the consumer info and
            // request to the callbacks, and nothing happens if no callbacks were set.
            if(!isOfflineMode())
            {
                FetchNewMeterSAPUpdateInNCTask fetchSAPTask = new FetchNewMeterSAPUpdateInNCTask();
                fetchSAPTask.setJsonRequestMeterReplacement(meterReplacementRequest);
                fetchSAPTask.execute("");
            } else {
                if(mCallbacks != null) {
                    mCallbacks.onMeterReplacementApplicationSaveOffline(meterReplacementConsInfo, meterReplacementRequest, isOfflineMode());
                }
            }
        }



    }

    /**
     * Posts the request on a worker thread, shows a progress dialog meanwhile, and shows the
     * outcome on the main thread. The request must be given through setJsonRequestMeterReplacement
     * before execute. The argument passed to execute is not read.
     */
    private class FetchNewMeterSAPUpdateInNCTask extends AsyncTask<String, String, JsonRequestMeterReplacement> {

        private JsonRequestMeterReplacement jsonRequestMeterReplacement;
        private MahaEmpProgressDialog pd;
        private String agencyCode;


        public JsonRequestMeterReplacement getJsonRequestMeterReplacement() {
            return jsonRequestMeterReplacement;
        }

        public void setJsonRequestMeterReplacement(JsonRequestMeterReplacement jsonRequestMeterReplacement) {
            this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
        }



        /**
         * Runs on the main thread before the network call. It records the agency id and shows the
         * loader that onPostExecute later cancels.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            agencyCode = NewConnApplication.getAgencyId();
            pd = MahaEmpProgressDialog.createDialog(getmActivity(), R.drawable.circular_loader);
            pd.show();
        }

        /**
         * Serialises the request with Gson and sends it as the "request" form parameter. The
         * response is returned already parsed into the same request type.
         */
        @Override
        protected JsonRequestMeterReplacement doInBackground(String... strings) {
            JsonRequestMeterReplacement result = null;
            Map<String, String> params = new HashMap<>();
            Gson gson = new Gson();
            String request = gson.toJson(jsonRequestMeterReplacement);

            params.put("request", request);

            String url = "https://mobileapp.newconn.example/NewConn/V12/MeterReplacement/FetchNewMeterSAP";

            result = HttpHandler.fetchSAPMeterUpdateNCMeterReplacementDetails(url, params);

			/*
             * if result and result.getMessage()=="Stock Is Not Available For The Given Materials"
			 * then reset the oldMeterDetails(it's backup) and send again to server.
			 */
            if (result != null) {
                try {
                    // On an exact, case-insensitive "Stock Is Not Available For The Given
                    // Materials" message, the old meter details are restored from the backup clone
                    // and the request is sent once more. The second reply becomes the result.
                    if (!TextUtils.isEmpty(result.getMessage())
                            && result.getMessage().trim().equalsIgnoreCase("Stock Is Not Available For The Given Materials")) {
                        jsonRequestMeterReplacement.setOldMeterDetails((OldMeterDetails) oldMeterDetailsBackup.clone());
                        request = gson.toJson(jsonRequestMeterReplacement);
                        params = new HashMap<>();
                        params.put("request", request);

                        result = HttpHandler.fetchSAPMeterUpdateNCMeterReplacementDetails(url, params);
                    }
                } catch (Exception e) {
                    Log.e("NEWCONN", TAG + " ", e);
                }
            }
            return result;
        }

        /**
         * A non-empty server message takes precedence over the saved flag. If a record is saved,
         * the returned new-meter fields are shown, with empty text for null values. A null
         * response means the call produced nothing and is reported as a server problem.
         */
        @Override
        protected void onPostExecute(JsonRequestMeterReplacement requestMeterReplacement) {
            super.onPostExecute(requestMeterReplacement);
            if (pd.isShowing()) {
                pd.cancel();
            }
            if (requestMeterReplacement != null) {
                if (requestMeterReplacement.getMessage() != null && !requestMeterReplacement.getMessage().trim().equals("")) {
                    Toast.makeText(getmActivity(), requestMeterReplacement.getMessage(), Toast.LENGTH_LONG).show();
                } else if(requestMeterReplacement.isRecordSaved() ) {
                    Toast.makeText(getmActivity(), "Meter Replacement Application " + requestMeterReplacement.getApplicationNumber()
                            + " Submitted Successfully", Toast.LENGTH_LONG).show();
                    NewMeterDetails meterInfo  = requestMeterReplacement.getNewMeterDetails();
                    if(meterInfo != null) {
                        String mtrType = meterInfo.getMeterType();
                        if(mtrType != null) {
                            newMeterTypeValueTextView.setText(mtrType);
                        } else {
                            newMeterTypeValueTextView.setText("");
                        }

                        String mtrOwnerShip = meterInfo.getOwnership();
                        if(mtrOwnerShip != null) {
                            newMeterOwnershipTextView.setText(mtrOwnerShip);
                        } else {
                            newMeterOwnershipTextView.setText("");
                        }
                        String mtrScaleFactor = meterInfo.getScaleFactor();
                        if(mtrScaleFactor != null) {
                            newMeterScaleFactorTextView.setText(mtrScaleFactor);
                        } else {
                            newMeterScaleFactorTextView.setText("");
                        }

                        String mtrRcvDt = meterInfo.getMeterReceivedDate();
                        if(mtrRcvDt != null) {
                            newMeterReceivedDateTextView.setText(mtrRcvDt);
                        } else {
                            newMeterReceivedDateTextView.setText("");
                        }

                        String mtrDigit = meterInfo.getMeterDigit();
                        if(mtrDigit != null) {
                            newMeterDigitsTextView.setText(mtrDigit);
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

                    // After a successful save, the server's response object replaces the shared
                    // request, so the fragment keeps what the server returned.
                    meterReplacementRequest = requestMeterReplacement;
                } else {
                    Toast.makeText(getmActivity(), "Meter Replacement Application " + requestMeterReplacement.getApplicationNumber()
                            + " Not Submitted Successfully", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getmActivity(), "Server Problem Please Try after some time. ", Toast.LENGTH_LONG).show();
            }
        }
    }

    public MeterReplacementDropDownData getMeterReplacementDropDownData() {
        return meterReplacementDropDownData;
    }

    /**
     * Must be called before the view is created. fillSpinnerValues reads the four lists from this
     * object without fallback.
     */
    public void setMeterReplacementDropDownData(MeterReplacementDropDownData meterReplacementDropDownData) {
        this.meterReplacementDropDownData = meterReplacementDropDownData;
    }

    public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
        return mCallbacks;
    }

    public void setMeterReplacementCallbacks(IMeterReplacementCallbacks mCallbacks) {
        this.mCallbacks = mCallbacks;
    }

    public MeterReplacementConsInfo getMeterReplacementConsInfo() {
        return meterReplacementConsInfo;
    }

    public void setMeterReplacementConsInfo(MeterReplacementConsInfo meterReplacementConsInfo) {
        this.meterReplacementConsInfo = meterReplacementConsInfo;
    }

    public JsonRequestMeterReplacement getMeterReplacementRequest() {
        return meterReplacementRequest;
    }

    /**
     * Must be called before the view is created. initFragmentComponent reads the old meter details
     * when setting the average consumption length limit.
     */
    public void setMeterReplacementRequest(JsonRequestMeterReplacement meterReplacementRequest) {
        this.meterReplacementRequest = meterReplacementRequest;
    }

    public String getApplicationnumber() {
        return applicationnumber;
    }

    public void setApplicationnumber(String applicationnumber) {
        this.applicationnumber = applicationnumber;
    }

    /**
     * Returns true when consumption since the last reading is more than four times the consumer's
     * average. For example, with average 100, last reading 5000 and old reading 5500, consumption
     * is 500, which is over 400, so the result is true. An empty average, or any parse failure,
     * gives false.
     */
    private boolean checkAbnormalReading (String oldReading) {
        boolean result = false;
        if(meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null
                && !TextUtils.isEmpty(meterReplacementConsInfo.getConsumerInfo().getAverageConsumption())) {
            String avgCon = meterReplacementConsInfo.getConsumerInfo().getAverageConsumption().trim();
            String oldReadingStr = oldReading + "";
            try {
                Double avgConsumption = Double.parseDouble(avgCon);
                Double oldReadingValue = Double.parseDouble(oldReadingStr);
                // A null old reading becomes the text "null" and fails to parse. Any such
                // exception inside the try, including one from a missing last reading, leaves the
                // result false.
                Double lastReading = Double.parseDouble(meterReplacementConsInfo.getConsumerInfo().getLastReading().trim());

				double oldReadingConsumption = (oldReadingValue - lastReading);
				double avg4Consumption = (avgConsumption * 4D);

                // The comparison is strict, so consumption exactly equal to four times the average
                // is not flagged.
                if (oldReadingConsumption > avg4Consumption)
                    result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }




    //	//Take Photo
    public void setNewMeterPhotoImageView(Bitmap newMeterImage) {
        // A null bitmap leaves the current image in place.
        if (newMeterImage != null) {
            newMeterPhotoImageView.setImageBitmap(newMeterImage);
        }
    }

    /**
     * A null value is ignored, so an earlier photo string stays in place and is sent on the next
     * submit.
     */
    public void setNewMeterImageStringEncoded(String imageBase64) {
        if(imageBase64 != null) {
            newMeterImageStringEncoded = imageBase64;
        }
    }


    //	//Take Photo
    public void setTakePhotoButtonVisibility(int visiblity) {
        // The value is passed straight to setVisibility, so it should be one of View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        newMeterTakePhotoButton.setVisibility(visiblity);
    }

    /**
     * Read at submit time to choose between posting to the server and saving through the
     * callbacks.
     */
    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Should be set before the view is created, because initFragmentComponent reads it once to
     * label the submit button.
     */
    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }


}
