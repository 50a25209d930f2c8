/*
 * Drives the new-meter assignment step of an offline meter replacement. The host supplies the
 * activity, the dropdown data, the offline flag, the DTO and the callback through setters. View
 * creation then builds the material, make-code, scheme, CT-ratio and PT-ratio spinners and
 * preselects the codes last saved in the "pref_selection" preferences. Spinner listeners write the
 * chosen codes into the selected* fields. Either button saves those choices back to preferences,
 * then checks every selection and text entry in a fixed order. Only if every check passes is the
 * DTO filled and handed to the callback for offline saving.
 */
package com.ralrelio.newconn.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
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

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.adapter.MaterialAdapter;
import com.ralrelio.newconn.dto.CTRatioMaster;
import com.ralrelio.newconn.dto.MakeCodeMaster;
import com.ralrelio.newconn.dto.Material;
import com.ralrelio.newconn.dto.MaterialSchemeMaster;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;
import com.ralrelio.newconn.dto.OldMeterDetails;
import com.ralrelio.newconn.dto.PTRatioMaster;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.util.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Clicks from the fetch and submit buttons come back to this fragment through onClick. The photo
 * button's listener comes from the host activity instead.
 */
public class MeterReplacementOfflineMeterAssignmentDetailsFragment extends Fragment implements OnClickListener {
    private final String TAG = "MeterReplacementMeterAssignmentDetailsFragment - ";
    private Button submitButton;
    private MeterReplacementFullActivity mActivity;
    private TextView meterReplacementMFValueTextView, meterDigitsValueTextView, meterScaleFactorValueTextView;
    private TextView meterReceivedDateValueTextView, meterOwnerShipValueTextView, meterTypeValueTextView;
    private Button fetchMeterInfoButton;
    private CustomSpinnerAdapter makeCodeAdapter, schemeCodeAdapter, ctRatioAdatper, ptRatioAdapter, materialCodeAdapter;
    /**
     * Each field holds only the code part of the chosen spinner entry, or null while the
     * placeholder is chosen. They start with the values read from preferences, so a restored code
     * counts as selected even before the user touches a spinner.
     */
    private String selectedMakeCode, selectedSchemeCode, selectedCtRatio, selectedPtRatio, selectedMaterialCode;
    public static final String INSTALLATION_TYPE_TOD_METER = "71";
    public static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
    private MaterialAdapter materialAdapter;
    private LinearLayout todMeterReadingLayout;
    private RelativeLayout nonTodMeterReadingLayout;
    private EditText newMeterSerialNumberEditText, averageConsumptionEditText, remarkEditText, nonTodInitialReadingEditText, todKwReadingEditText, todKwhReadingEditText,
            todKwaReadingEditText, todKvahReadingEditText, todKwahLagReadingEditText, todKwahLeadReadingEditText;
    private TextView newMeterTypeValueTextView, newMeterOwnershipTextView, newMeterScaleFactorTextView, newMeterReceivedDateTextView, newMeterDigitsTextView,
            newMeterMfTextView;

    /**
     * Submission target; when it is null, both buttons still save the selections to preferences
     * but validate and send nothing.
     */
    private MeterReplacementOfflineDto meterReplacementOfflineDto;
    /**
     * Must be set before onCreateView, because fillSpinnerValues iterates its make-code, scheme,
     * CT and PT lists during view creation.
     */
    private MeterReplacementDropDownData meterReplacementDropDownData;
    /**
     * Optional; when null, a fully validated form is copied into the DTO but no one is notified.
     */
    private IMeterReplacementCallbacks meterReplacementCallbacks;

    private static final int CAMERA_REQUEST = 1888;
    private static final int EDIT_REQUEST = 1999;
    private ImageView newMeterPhotoImageView;
    private String imageString = null;
    private boolean photoTaken = false;
    private Button newMeterTakePhotoButton;
    /**
     * Filled only through setNewMeterImageStringEncoded and copied into the DTO only when
     * non-null.
     */
    private String newMeterImageStringEncoded;
    private Spinner makeCodeSpinner, schemeCodeSpinner, ctRatioSpinner, ptRatioSpinner, materialCodeSpinner;
    private OldMeterDetails oldMeterDetailsBackup;
    private String NEW_PHOTO_BUTTON_FLAG = "NEW_PHOTO_BUTTON_FLAG";
    private String applicationnumber;
    /**
     * Read once while the view is built, to label the submit button; changing it afterwards does
     * not relabel the button.
     */
    private boolean offlineMode;

    private String PHOTO_BUTTON_FLAG = "";

    public MeterReplacementOfflineMeterAssignmentDetailsFragment() {
        applicationnumber = "";
    }


    public MeterReplacementFullActivity getmActivity() {
        return mActivity;
    }

    /**
     * Must be set before onCreateView: the view setup reads its photo click listener, and the
     * spinner adapters and toasts use it as their context.
     */
    public void setmActivity(MeterReplacementFullActivity mActivity) {
        this.mActivity = mActivity;
    }

    public MeterReplacementOfflineDto getMeterReplacementOfflineDto() {
        return meterReplacementOfflineDto;
    }

    /**
     * The instance passed here is the one mutated in place by the submit path and passed to the
     * callback.
     */
    public void setMeterReplacementOfflineDto(MeterReplacementOfflineDto meterReplacementOfflineDto) {
        this.meterReplacementOfflineDto = meterReplacementOfflineDto;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentIndex = inflater.inflate(R.layout.fragment_mtr_repl_offline_mtr_assignment, container, false);
        initFragmentComponent(fragmentIndex);
        return fragmentIndex;
    }

    /**
     * Runs on every button click before validation, so even a rejected attempt remembers the
     * current choices; null selections are passed to AppConfig as they are.
     */
    private void setDefaultSelection() {
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_code", selectedMaterialCode);
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_make_code", selectedMakeCode);
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_scheme_code", selectedSchemeCode);
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_ct_ratio", selectedCtRatio);
        AppConfig.saveStringInPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_pt_ratio", selectedPtRatio);
    }

    /**
     * Reverse of setDefaultSelection; the values read here decide which spinner entries are
     * preselected when the view is built.
     */
    private void getDefaultSelection() {
        selectedMaterialCode = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_code");
        selectedMakeCode = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_make_code");
        selectedSchemeCode = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_scheme_code");
        selectedCtRatio = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_ct_ratio");
        selectedPtRatio = AppConfig.getStringFromPreferences(getActivity().getApplicationContext(), "pref_selection", "mtr_pt_ratio");
    }

    private void initFragmentComponent(View view) {
        // Must come before any spinner is built, since each index search below compares list
        // entries with these restored values.
        getDefaultSelection();

        materialCodeSpinner = view.findViewById(R.id.mtr_replacement_scr3_mainmeter_materialCode_spn);
        // The material list is fetched with the "LT" argument, and a placeholder is inserted at
        // position 0 so that position 0 always means nothing chosen.
        List<Material> materialCodeList = AppConfig.getMaterialCodeList(getActivity(), "LT");
        materialCodeList.add(0, new Material("-- Select --", "      Select Material Code From Dropdown     "));
        int materialCodeIndex = 0;
        if (materialCodeList.size() != 0){
            int index = 0;
            // Matching here ignores case, unlike the exact equals used for the other four
            // spinners; a null stored code never matches, leaving the index at 0.
            for (Material request: materialCodeList) {
                if (request.getCode().equalsIgnoreCase(selectedMaterialCode)) {
                    materialCodeIndex = index;
                    break;
                }
                index++;
            }
        }
        materialAdapter = new MaterialAdapter(getActivity(),materialCodeList);
        materialCodeSpinner.setAdapter(materialAdapter);
        materialCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            // Reads from the adapter's own list, which includes the placeholder, so spinner
            // positions and list indexes line up one to one.
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                if (pos == 0) {
                    selectedMaterialCode = null;
                }
                else {
                    List<Material> materialList = materialAdapter.getList();
                    if (materialList != null && materialList.size() != 0){
                        Material itemRequest = materialList.get(pos);
                        selectedMaterialCode = itemRequest.getCode();
                    } else {
                        selectedMaterialCode = null;
                    }
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position 0 is left to the spinner's default. If the stored code is not found, the
        // placeholder stays selected and the listener's position-0 branch clears the field to
        // null.
        if (materialCodeIndex != 0) {
            materialCodeSpinner.setSelection(materialCodeIndex);
        }

        // The adapter is attached later in fillSpinnerValues; the listener copes with a missing
        // adapter.
        makeCodeSpinner = view.findViewById(R.id.mtr_replacement_scr3_mainmeter_makecode_spn);
        makeCodeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 0) {

                    selectedMakeCode = null;
                } else {
                    // When no adapter is set, the previous make code is kept, whereas the scheme,
                    // CT and PT listeners reset theirs to null in the same case.
                    if (makeCodeAdapter != null) {
                        String selectedString = (String) makeCodeAdapter.getTypeList().get(arg2);
                        // Entries are built as "code-name", so only the text before the first
                        // hyphen is kept; for example "12-ABC" gives "12". A code that itself
                        // contains a hyphen would be cut at that hyphen.
                        selectedMakeCode = selectedString.split("-")[0].trim();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Same prefix-extraction pattern as the make code, applied to "schemeCode-schemeName"
        // entries.
        schemeCodeSpinner = view.findViewById(R.id.mtr_replacement_scr3_newmeter_materialscheme_spn);
        schemeCodeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 0) {

                    selectedSchemeCode = null;
                } else {
                    if (schemeCodeAdapter != null) {
                        String selectedString = (String) schemeCodeAdapter.getTypeList().get(arg2);
                        selectedSchemeCode = selectedString.split("-")[0].trim();
                    } else {
                        selectedSchemeCode = null;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Stores the CT ratio id, the part before the hyphen in "id-code", not the ratio code
        // shown after it.
        ctRatioSpinner = view.findViewById(R.id.meter_relacement_Connection_CT_Ratio_value);
        ctRatioSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 0) {

                    selectedCtRatio = null;
                } else {
                    if (ctRatioAdatper != null) {
                        String selectedString = (String) ctRatioAdatper.getTypeList().get(arg2);
                        selectedCtRatio = selectedString.split("-")[0].trim();
                    } else {
                        selectedCtRatio = null;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Stores the PT ratio id the same way as the CT spinner above.
        ptRatioSpinner = view.findViewById(R.id.meter_relacement_Connection_PT_Ratio_value);
        ptRatioSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 0) {

                    selectedPtRatio = null;
                } else {
                    if (ptRatioAdapter != null) {
                        String selectedString = (String) ptRatioAdapter.getTypeList().get(arg2);
                        selectedPtRatio = selectedString.split("-")[0].trim();
                    } else {
                        selectedPtRatio = null;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        newMeterSerialNumberEditText = view.findViewById(R.id.mtr_replacement_scr3_mtr_number_edittext);

        averageConsumptionEditText = view.findViewById(R.id.meter_relacement_New_Meter_AvgConsumption_value);
        // Caps the entry at three characters, so the longest accepted value is something like
        // "999"; the length is the only limit applied here.
        averageConsumptionEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
        remarkEditText = view.findViewById(R.id.meter_relacement_New_Meter_Remarks_Value);

        meterReplacementMFValueTextView = view.findViewById(R.id.meter_relacement_Connection_MF_value);
        meterDigitsValueTextView = view.findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);
        meterReceivedDateValueTextView = view.findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);
        meterScaleFactorValueTextView = view.findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);
        meterOwnerShipValueTextView = view.findViewById(R.id.meter_relacement_New_Meter_ownership_val);
        meterTypeValueTextView = view.findViewById(R.id.meter_relacement_New_Meter_Metertype_value);

        // Both this button and the submit button route into onClick, and both end in the same
        // validation and save path.
        fetchMeterInfoButton = view.findViewById(R.id.SAP_Details_button);
        fetchMeterInfoButton.setOnClickListener(this);

        submitButton = view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        todMeterReadingLayout = view.findViewById(R.id.tod_meter_reading_layout);

        nonTodMeterReadingLayout = view.findViewById(R.id.meter_relacement_New_Meter_InitialReading_rl);

        // The non-TOD initial reading is shown and the TOD reading block is hidden. The submit
        // path reads only the non-TOD reading field.
        nonTodMeterReadingLayout.setVisibility(View.VISIBLE);
        todMeterReadingLayout.setVisibility(View.GONE);

        newMeterPhotoImageView = view.findViewById(R.id.new_meter_photo_imageview);
        newMeterTakePhotoButton = view.findViewById(R.id.new_meter_take_photo_button);
        // Dereferences mActivity directly, which is why setmActivity must be called before the
        // view is created.
        newMeterTakePhotoButton.setOnClickListener(mActivity.takeNewMeterPhotoButtonClick);

        nonTodInitialReadingEditText = view.findViewById(R.id.meter_relacement_New_Meter_InitialReading_value);

        todKwReadingEditText = view.findViewById(R.id.mtr_replacement_tod_kw_reading_edittext);
        todKwhReadingEditText = view.findViewById(R.id.mtr_replacement_tod_kwh_reading_edittext);
        todKwaReadingEditText = view.findViewById(R.id.mtr_replacement_tod_kva_reading_edittext);
        todKvahReadingEditText = view.findViewById(R.id.mtr_replacement_tod_kvah_reading_edittext);
        todKwahLagReadingEditText = view.findViewById(R.id.mtr_replacement_tod_rkvah_lag_reading_edittext);
        todKwahLeadReadingEditText = view.findViewById(R.id.mtr_replacement_tod_rkvah_lead_reading_edittext);

        // These lookups use the same view ids as the meter type, ownership, scale factor, received
        // date, digits and MF text views found above, so both sets of fields refer to the same
        // widgets.
        newMeterTypeValueTextView = view.findViewById(R.id.meter_relacement_New_Meter_Metertype_value);
        newMeterOwnershipTextView = view.findViewById(R.id.meter_relacement_New_Meter_ownership_val);
        newMeterScaleFactorTextView = view.findViewById(R.id.meter_relacement_New_Meter_scalefactor_value);
        newMeterReceivedDateTextView = view.findViewById(R.id.meter_relacement_New_Meter_recieveddate_value);
        newMeterDigitsTextView = view.findViewById(R.id.meter_relacement_New_Meter_MeterDigits_value);
        newMeterMfTextView = view.findViewById(R.id.meter_relacement_Connection_MF_value);

        // Only the label changes; both labels lead to the same click handling.
        if (offlineMode)
            submitButton.setText("Save Offline");
        else
            submitButton.setText("Submit");

        // Runs last, after every spinner has its listener, so the selections restored here flow
        // through the same listeners as user choices.
        fillSpinnerValues();
    }

    /**
     * Builds the four remaining dropdowns in the same way: each non-null master entry becomes a
     * "code-name" string, the list is sorted, "-- Select --" is put in front and the stored code
     * is looked up by its prefix. Sorting is by string, not by number, so "10-X" comes before
     * "9-Y".
     */
    private void fillSpinnerValues() {
        // For new meter set make code from spinner
        List<String> makeCodeList = new ArrayList<>();
        for (MakeCodeMaster makeCodeMaster : meterReplacementDropDownData.getMakeCodeList()) {
            if (makeCodeMaster != null) {
                makeCodeList.add(makeCodeMaster.getMakeCode() + "-" + makeCodeMaster.getShortName());
            }
        }

        // Sorting happens before the placeholder is inserted, so the placeholder always stays at
        // position 0 whatever its text.
        Collections.sort(makeCodeList);
        makeCodeList.add(0, "-- Select --");

        int makeCodeIndex = 0;
        // The emptiness check keeps the placeholder from matching: "-- Select --" splits to an
        // empty first part, which would otherwise equal an empty stored code.
        if (!TextUtils.isEmpty(selectedMakeCode)) {
            int index = 0;
            for (String request: makeCodeList) {
                if (request.split("-")[0].trim().equals(selectedMakeCode)) {
                    makeCodeIndex = index;
                    break;
                }
                index++;
            }
        }

        makeCodeAdapter = new CustomSpinnerAdapter(getmActivity(), makeCodeList);
        makeCodeSpinner.setAdapter(makeCodeAdapter);
        // As with the material spinner, a stored code that is missing from the list leaves the
        // placeholder selected.
        if (makeCodeIndex != 0){
            makeCodeSpinner.setSelection(makeCodeIndex);
        }

        // For new meter set scheme code from spinner
        List<String> schemeCodeList = new ArrayList<>();
        for (MaterialSchemeMaster materialSchemeMaster : meterReplacementDropDownData.getMaterialSchemeList()) {
            if (materialSchemeMaster != null) {
                schemeCodeList.add(materialSchemeMaster.getSchemeCode() + "-" + materialSchemeMaster.getSchemeName());
            }
        }

        Collections.sort(schemeCodeList);
        schemeCodeList.add(0, "-- Select --");

        int schemeIndex = 0;
        if (!TextUtils.isEmpty(selectedSchemeCode)) {
            int index = 0;
            for (String request: schemeCodeList) {
                if (request.split("-")[0].trim().equals(selectedSchemeCode)) {
                    schemeIndex = index;
                    break;
                }
                index++;
            }
        }

        schemeCodeAdapter = new CustomSpinnerAdapter(getmActivity(), schemeCodeList);
        schemeCodeSpinner.setAdapter(schemeCodeAdapter);
        if (schemeIndex != 0) {
            schemeCodeSpinner.setSelection(schemeIndex);
        }

        // Set CT ratio spinner
        List<String> ctRatioList = new ArrayList<>();
        for (CTRatioMaster ctRatioMaster : meterReplacementDropDownData.getCtRatioList()) {
            if (ctRatioMaster != null) {
                ctRatioList.add(ctRatioMaster.getCtRatioId() + "-" + ctRatioMaster.getCtRatioCode());
            }
        }

        // The CT list is built from id and code, and its prefix match below compares against the
        // stored id.
        Collections.sort(ctRatioList);
        ctRatioList.add(0, "-- Select --");

        int ctRatioIndex = 0;
        if (!TextUtils.isEmpty(selectedCtRatio)) {
            int index = 0;
            for (String request: ctRatioList) {
                if (request.split("-")[0].trim().equals(selectedCtRatio)) {
                    ctRatioIndex = index;
                    break;
                }
                index++;
            }
        }

        ctRatioAdatper = new CustomSpinnerAdapter(getmActivity(), ctRatioList);
        ctRatioSpinner.setAdapter(ctRatioAdatper);
        if (ctRatioIndex != 0) {
            ctRatioSpinner.setSelection(ctRatioIndex);
        }

        // Set PT ratio spinner
        List<String> ptRatioList = new ArrayList<>();
        for (PTRatioMaster ptRatioMaster : meterReplacementDropDownData.getPtRatioList()) {
            if (ptRatioMaster != null) {
                ptRatioList.add(ptRatioMaster.getPtRatioId() + "-" + ptRatioMaster.getPtRatioCode());
            }
        }

        Collections.sort(ptRatioList);
        ptRatioList.add(0, "-- Select --");

        int ptRatioIndex = 0;
        if (!TextUtils.isEmpty(selectedPtRatio)) {
            int index = 0;
            for (String request: ptRatioList) {
                if (request.split("-")[0].trim().equals(selectedPtRatio)) {
                    ptRatioIndex = index;
                    break;
                }
                index++;
            }
        }

        ptRatioAdapter = new CustomSpinnerAdapter(getmActivity(), ptRatioList);
        ptRatioSpinner.setAdapter(ptRatioAdapter);
        if (ptRatioIndex != 0) {
            ptRatioSpinner.setSelection(ptRatioIndex);
        }
    }

    /**
     * Saving the selections before validation means the next view creation restores them whether
     * or not the attempt succeeds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SAP_Details_button: {
                setDefaultSelection();
                onFetchMeterInfoButtonClick();
                break;
            }

            case R.id.submit_button: {
                setDefaultSelection();
                onSubmitMeterReplacementInformation();
                break;
            }
        }
    }

    /**
     * Submit goes through the same routine as the fetch button, so both buttons end in the same
     * save-offline callback.
     */
    private void onSubmitMeterReplacementInformation() {
        onFetchMeterInfoButtonClick();
    }

    /**
     * Checks run in a fixed order: material, make, scheme, CT ratio, PT ratio, average
     * consumption, remark and serial number. The first failing check shows a long toast and
     * returns, so only one message appears per click and the DTO is left untouched. The whole
     * routine does nothing when no DTO has been set.
     */
    private void onFetchMeterInfoButtonClick() {
        if (meterReplacementOfflineDto != null) {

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

            // Only emptiness is checked here; the text is not parsed as a number.
            if (TextUtils.isEmpty(averageConsumptionEditText.getText())) {
                Toast.makeText(getmActivity(), "Please Enter Average Consumption", Toast.LENGTH_LONG).show();
                return;
            }

            if (TextUtils.isEmpty(remarkEditText.getText())) {
                Toast.makeText(getmActivity(), "Please Enter Remark...", Toast.LENGTH_LONG).show();
                return;
            }

            // The check trims the text, so a serial made only of spaces is rejected, but the value
            // stored below is the untrimmed text.
            if (TextUtils.isEmpty(newMeterSerialNumberEditText.getText().toString().trim())) {
                Toast.makeText(getmActivity(), "Please enter a new meter serial number.", Toast.LENGTH_LONG).show();
                return;
            }

            meterReplacementOfflineDto.setMaterialCode(selectedMaterialCode);
            meterReplacementOfflineDto.setMakeCode(selectedMakeCode);
            meterReplacementOfflineDto.setSchemeCode(selectedSchemeCode);
            // Concatenating with "" turns the editable text into a String snapshot of what is
            // typed.
            meterReplacementOfflineDto.setMeterSerialNumber("" + newMeterSerialNumberEditText.getText());

            String userName = AppConfig.getStringFromPreferences(getmActivity(), "preference_login", "username");
            // Falls back to the agency login preference when the regular login username is empty.
            userName = TextUtils.isEmpty(userName) ? AppConfig.getStringFromPreferences(getmActivity(), "preference_login_agency", "username") : userName;
            meterReplacementOfflineDto.setUserName(userName);

            meterReplacementOfflineDto.setCtRatio(selectedCtRatio);
            meterReplacementOfflineDto.setPtRatio(selectedPtRatio);

            meterReplacementOfflineDto.setRemark("" + remarkEditText.getText());
            meterReplacementOfflineDto.setAverageConsumption("" + averageConsumptionEditText.getText());

            // The initial reading is not validated, so an empty reading is stored as an empty
            // string.
            meterReplacementOfflineDto.setInitalReading("" + nonTodInitialReadingEditText.getText());
            // The MF value is copied from the text view exactly as it is displayed.
            meterReplacementOfflineDto.setMeterMf("" + newMeterMfTextView.getText());

            // Without a new encoded photo, the DTO keeps whatever photo value it already held.
            if (newMeterImageStringEncoded != null) {
                meterReplacementOfflineDto.setNewMeterPhoto(newMeterImageStringEncoded);
            }

            if (meterReplacementCallbacks != null) {
                meterReplacementCallbacks.onMeterReplacementApplicationSaveOffline(meterReplacementOfflineDto);
            }
        }
    }

    public MeterReplacementDropDownData getMeterReplacementDropDownData() {
        return meterReplacementDropDownData;
    }

    public void setMeterReplacementDropDownData(MeterReplacementDropDownData meterReplacementDropDownData) {
        this.meterReplacementDropDownData = meterReplacementDropDownData;
    }

    public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
        return meterReplacementCallbacks;
    }

    public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
        this.meterReplacementCallbacks = meterReplacementCallbacks;
    }

    public String getApplicationnumber() {
        return applicationnumber;
    }

    public void setApplicationnumber(String applicationnumber) {
        this.applicationnumber = applicationnumber;
    }

    /**
     * Needs the view to exist already; a null bitmap is ignored and leaves the current image in
     * place.
     */
    public void setNewMeterPhotoImageView(Bitmap newMeterBitmap) {
        if (newMeterBitmap != null){
            this.newMeterPhotoImageView.setImageBitmap(newMeterBitmap);
        }
    }

    /**
     * A null argument is ignored, so once a photo string is set, this setter cannot clear it.
     */
    public void setNewMeterImageStringEncoded(String newMeterImageStringEncoded) {
        if (newMeterImageStringEncoded != null){
            this.newMeterImageStringEncoded = newMeterImageStringEncoded;
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE, and needs the view to
     * exist already.
     */
    public void setTakePhotoButtonVisibility(int isVisible) {
        newMeterTakePhotoButton.setVisibility(isVisible);
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Takes effect on the button label only if called before onCreateView.
     */
    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }
}
