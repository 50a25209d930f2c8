/*
 * Collects the readings and choices recorded for a removed meter, as one step of a meter
 * replacement flow. The host injects the feeder, meter, activity and callbacks through setters;
 * the meter must be set before the view is created, and the activity before the date picker or
 * dropdown results are used. On resume, a background task fetches the master lists for meter
 * status and replacement reason if no successful result is held yet. On success it fills both
 * spinners, each with a placeholder at position 0. Next validates every field, copies the values
 * into one entries object and hands everything to the callback.
 */
package com.ralrelio.newconn.fragment;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeter;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterOldMeterEntries;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterReplacementDropdown;
import com.ralrelio.newconn.dto.ndm.NdmMeterStatus;
import com.ralrelio.newconn.dto.ndm.NdmReplacementReason;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NdmMeterReplacementOldMeterEntriesFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "NdmMeterReplacementOldMeterEntriesFragment - ";
    private NdmFeeder selectedNdmFeeder;
    private NdmFeederMeter selectedNdmFeederMeter;
    /**
     * Recreated on every view creation, so a rebuilt view starts with empty entries. It is filled
     * only when Next passes validation.
     */
    private NdmFeederMeterOldMeterEntries ndmFeederMeterOldMeterEntries;

    /**
     * Injected by the host and used as the context for the date picker and both spinner adapters.
     */
    private MeterReplacementFullActivity mActivity;
    /**
     * Lists from the last successful response. Spinner position p maps to index p-1 because of the
     * placeholder at position 0.
     */
    private List<NdmMeterStatus> ndmMeterStatusList;
    private List<NdmReplacementReason> replacementReasonList;
    /**
     * Non-null only after a SUCCESS response. It stops onResume from refetching and must be
     * present before Next will validate.
     */
    private NdmFeederMeterReplacementDropdown ndmFeederMeterReplacementDropdownData;

    private TextView meterNumberValueTextView;
    private Spinner meterStatusValueSpinner;
    private CustomSpinnerAdapter meterStatusAdapter;
    private Button meterReplacmentDateValueButton;
    private EditText readingAtRemovalValueEditText;
    private EditText assessmentAtRemovalValueEditText;
    private EditText consumptionAtRemovalValueEditText;
    private Spinner meterReplacmentReasonValueSpinner;
    private CustomSpinnerAdapter meterReplacementReasonAdapter;
    /**
     * Null while the placeholder is selected, which makes validation fail.
     */
    private NdmMeterStatus selectedMeterStatusValue;
    private NdmReplacementReason selectedMeterReplacementReason;
    private DatePickerDialog meterGuaranteeEndDatePicker;

    private Button nextButton;
    private IMeterReplacementCallbacks meterReplacementCallbacks;

    public NdmMeterReplacementOldMeterEntriesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ndm_old_meter_entries, null);
        initFragmentComponent(view);
        return view;
    }

    private void initFragmentComponent(View view) {
        ndmFeederMeterOldMeterEntries = new NdmFeederMeterOldMeterEntries();
        meterNumberValueTextView = view.findViewById(R.id.meter_no_value_textview);
        // The meter number is shown only if setSelectedNdmFeederMeter ran before onCreateView,
        // giving make code and serial joined by a dash.
        if (selectedNdmFeederMeter != null) {
            meterNumberValueTextView.setText(selectedNdmFeederMeter.getMakeCode() + "-" + selectedNdmFeederMeter.getSerialNumber());
        }

        meterStatusValueSpinner = view.findViewById(R.id.meter_status_value_spinner);
        meterStatusValueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "---Select---" placeholder
                if (position != 0) {
                    // Without an adapter the list has not arrived, so the selection is left
                    // unchanged. With one, position 2 picks list index 1, the second status.
                    if (meterStatusAdapter != null) {
                        selectedMeterStatusValue = ndmMeterStatusList.get(position - 1);
                    }
                } else {
                    // Choosing the placeholder clears the status, so Next is refused until a real
                    // entry is picked.
                    selectedMeterStatusValue = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        meterReplacmentDateValueButton = view.findViewById(R.id.meter_replacement_date_value_button);
        meterReplacmentDateValueButton.setOnClickListener(this);

        readingAtRemovalValueEditText = view.findViewById(R.id.meter_final_reading_value_edittext);

        assessmentAtRemovalValueEditText = view.findViewById(R.id.meter_assessment_reading_value_edittext);

        consumptionAtRemovalValueEditText = view.findViewById(R.id.meter_consumption_reading_value_edittext);

        meterReplacmentReasonValueSpinner = view.findViewById(R.id.meter_replacement_reason_value_spinner);
        meterReplacmentReasonValueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (meterReplacementReasonAdapter != null) {
                        // Same mapping as the status spinner: position p picks list index p-1.
                        selectedMeterReplacementReason = replacementReasonList.get(position - 1);
                    }
                } else {
                    // The placeholder clears the reason so validation rejects the form.
                    selectedMeterReplacementReason = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The submit button acts as Next and is routed through onClick.
        nextButton = view.findViewById(R.id.submit_button);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed fetch leaves the data null, so every resume retries until one succeeds. The
        // argument passed to execute is not read by doInBackground.
        if (ndmFeederMeterReplacementDropdownData == null) {
            new GetNdmMeterReplacementDropDownDataTask().execute("");
        }
    }

    @Override
    public void onClick(View v) {
        // One click handler serves both the date button and the Next button, told apart by view
        // id.
        int id = v.getId();
        if (id == R.id.meter_replacement_date_value_button) {
            onReplacementDateClick();
        } else if (id == R.id.submit_button) {
            onNextButtonClick();
        }
    }

    private void onReplacementDateClick() {
        // The picker opens on today's date. Calendar's month is zero-based, matching what
        // DatePickerDialog expects.
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // The chosen date is written into the button's own text, which is later read back as the
        // stored replacement date.
        meterGuaranteeEndDatePicker = new DatePickerDialog(mActivity, (DatePicker view, int year1, int monthOfYear, int dayOfMonth) -> {
                String formattedDate = getFormattedDate(dayOfMonth, monthOfYear, year1);
                Log.e("NEWCONN", TAG + "formattedDate = " + formattedDate);
                meterReplacmentDateValueButton.setText(formattedDate);
        }, year, month, day);

        meterGuaranteeEndDatePicker.show();
    }

    /**
     * Maps the zero-based month to a three-letter abbreviation, pads the day to two digits and
     * leaves the year unpadded. For example, day 5 with month 0 yields "05-Jan-" followed by the
     * year. A month outside 0 to 11 returns an empty string.
     */
    private String getFormattedDate(int day, int month, int year) {
        String formattedDate = "";

        switch (month) {
            case 0:
                formattedDate = String.format("%02d", day) + "-Jan-" + String.format("%d", year);
                break;
            case 1:
                formattedDate = String.format("%02d", day) + "-Feb-" + String.format("%d", year);
                break;
            case 2:
                formattedDate = String.format("%02d", day) + "-Mar-" + String.format("%d", year);
                break;
            case 3:
                formattedDate = String.format("%02d", day) + "-Apr-" + String.format("%d", year);
                break;
            case 4:
                formattedDate = String.format("%02d", day) + "-May-" + String.format("%d", year);
                break;
            case 5:
                formattedDate = String.format("%02d", day) + "-Jun-" + String.format("%d", year);
                break;
            case 6:
                formattedDate = String.format("%02d", day) + "-Jul-" + String.format("%d", year);
                break;
            case 7:
                formattedDate = String.format("%02d", day) + "-Aug-" + String.format("%d", year);
                break;
            case 8:
                formattedDate = String.format("%02d", day) + "-Sep-" + String.format("%d", year);
                break;
            case 9:
                formattedDate = String.format("%02d", day) + "-Oct-" + String.format("%d", year);
                break;
            case 10:
                formattedDate = String.format("%02d", day) + "-Nov-" + String.format("%d", year);
                break;
            case 11:
                formattedDate = String.format("%02d", day) + "-Dec-" + String.format("%d", year);
                break;
        }
        return formattedDate;
    }

    /**
     * Does nothing without callbacks. If the masters are missing it starts a new fetch instead of
     * validating. Otherwise it either forwards the entries or shows a toast.
     */
    private void onNextButtonClick() {
        if (meterReplacementCallbacks != null) {
            if (ndmFeederMeterReplacementDropdownData != null) {
                if (isValidInformation()) {
                    if (ndmFeederMeterOldMeterEntries != null) {
                        ndmFeederMeterOldMeterEntries.setMeterStatus(selectedMeterStatusValue);
                        ndmFeederMeterOldMeterEntries.setReplacementReason(selectedMeterReplacementReason);
                        // Concatenating with "" turns each CharSequence into a String. The old
                        // meter number is the displayed make-serial text, not a separate field.
                        ndmFeederMeterOldMeterEntries.setOldMeterNumber("" + meterNumberValueTextView.getText());
                        ndmFeederMeterOldMeterEntries.setOldAssessmentAtRemoval("" + assessmentAtRemovalValueEditText.getText());
                        ndmFeederMeterOldMeterEntries.setOldReadingAtRemoval("" + readingAtRemovalValueEditText.getText());
                        ndmFeederMeterOldMeterEntries.setOldConsumptionAtRemoval("" + consumptionAtRemovalValueEditText.getText());
                        ndmFeederMeterOldMeterEntries.setReplacementDate("" + meterReplacmentDateValueButton.getText());
                    }
                    // Passes the meter, feeder, masters and filled entries together; the next step
                    // of the flow is left to the callback.
                    meterReplacementCallbacks.onNdmFeederOldMeterNextSelection(selectedNdmFeederMeter, selectedNdmFeeder,
                            ndmFeederMeterReplacementDropdownData, ndmFeederMeterOldMeterEntries);
                } else {
                    Toast.makeText(getActivity(), "Please enter all mandatory details", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Next doubles as a retry when the masters have not loaded.
                new GetNdmMeterReplacementDropDownDataTask().execute("");
            }
        }
    }

    /**
     * All seven inputs must be present. TextUtils.isEmpty treats null or zero-length text as
     * empty, so text made only of spaces still counts as filled.
     */
    private boolean isValidInformation() {
        return !TextUtils.isEmpty(meterNumberValueTextView.getText()) &&
                selectedMeterStatusValue != null &&
                selectedMeterReplacementReason != null &&
                !TextUtils.isEmpty(meterReplacmentDateValueButton.getText()) &&
                !TextUtils.isEmpty(readingAtRemovalValueEditText.getText()) &&
                !TextUtils.isEmpty(assessmentAtRemovalValueEditText.getText()) &&
                !TextUtils.isEmpty(consumptionAtRemovalValueEditText.getText());
    }

    public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
        return meterReplacementCallbacks;
    }

    /**
     * Next is ignored until this is set.
     */
    public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
        this.meterReplacementCallbacks = meterReplacementCallbacks;
    }

    public NdmFeeder getSelectedNdmFeeder() {
        return selectedNdmFeeder;
    }

    public void setSelectedNdmFeeder(NdmFeeder selectedNdmFeeder) {
        this.selectedNdmFeeder = selectedNdmFeeder;
    }

    public NdmFeederMeter getSelectedNdmFeederMeter() {
        return selectedNdmFeederMeter;
    }

    /**
     * It must be called before the view is created for the meter number to be displayed.
     */
    public void setSelectedNdmFeederMeter(NdmFeederMeter selectedNdmFeederMeter) {
        this.selectedNdmFeederMeter = selectedNdmFeederMeter;
    }

    public MeterReplacementFullActivity getmActivity() {
        return mActivity;
    }

    /**
     * It must be set before the date picker opens or dropdown results arrive, since both use it as
     * their context.
     */
    public void setmActivity(MeterReplacementFullActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Performs one GET for the dropdown masters and parses the JSON with Gson. It always returns a
     * non-null object to onPostExecute.
     */
    private class GetNdmMeterReplacementDropDownDataTask
            extends AsyncTask<String, String, NdmFeederMeterReplacementDropdown> {

        private String selectedBillingUnit;
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a loader on the UI thread before the request. It is dismissed in
            // onPostExecute.
            dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected NdmFeederMeterReplacementDropdown doInBackground(String... params) {
            NdmFeederMeterReplacementDropdown ndmFeederMeterReplacementDropdown = new NdmFeederMeterReplacementDropdown();
            // The GET is sent with no body. A null connection result is turned into a FAILURE
            // result below.
            HttpRequestResponse httpRequestResponse = AdvanceHttpHandler.createHttpConnection("GET", "https://mobileapp.utility.example/NewConn/V12/feederRepl/GetFeederMeterReplacementMasters", null);
            if (httpRequestResponse != null) {
                // With a response but no body, the freshly created object is returned without the
                // FAILURE marker set here. It is then handled by the last branch of onPostExecute.
                if (null != httpRequestResponse.getResponseBody()) {
                    try {
                        ndmFeederMeterReplacementDropdown = new Gson().fromJson(httpRequestResponse.getResponseBody(), NdmFeederMeterReplacementDropdown.class);
                    } catch (JsonParseException e) {
                        Log.e("NEWCONN", TAG + "Unable to parse dropdown response", e);
                        ndmFeederMeterReplacementDropdown = new NdmFeederMeterReplacementDropdown();
                        ndmFeederMeterReplacementDropdown.setResponse("FAILURE");
                        ndmFeederMeterReplacementDropdown.setMessage("Unable to process your request");
                    }
                }
            } else {
                ndmFeederMeterReplacementDropdown.setResponse("FAILURE");
                ndmFeederMeterReplacementDropdown.setMessage("Unable to process your request");

            }
            return ndmFeederMeterReplacementDropdown;
        }

        @Override
        protected void onPostExecute(NdmFeederMeterReplacementDropdown result) {
            super.onPostExecute(result);
            try {
                // A failure while dismissing the loader is ignored, so the result is still
                // applied.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }

            if (null != result) {
                // Only a case-insensitive SUCCESS stores the masters, which also stops later
                // fetches from onResume and Next.
                if (null != result.getResponse() && result.getResponse().equalsIgnoreCase("SUCCESS")) {
                    ndmFeederMeterReplacementDropdownData = result;
                    ndmMeterStatusList = result.getMeterStatusList();
                    // A missing or empty list leaves that spinner without a new adapter, so its
                    // selection stays null and validation keeps failing.
                    if (ndmMeterStatusList != null && ndmMeterStatusList.size() > 0) {
                        List<String> meterStatusNames = new ArrayList<String>();
                        for (NdmMeterStatus meterStatus : ndmMeterStatusList) {
                            meterStatusNames.add(meterStatus.getCode() + "-" + meterStatus.getStatus());
                        }
                        // The placeholder is inserted at index 0 after the names are built,
                        // shifting every entry up by one. This is why the listeners subtract one.
                        meterStatusNames.add(0, "---Select---");
                        meterStatusAdapter = new CustomSpinnerAdapter(getmActivity(), meterStatusNames);
                        meterStatusValueSpinner.setAdapter(meterStatusAdapter);
                    }
                    replacementReasonList = result.getReasonList();
                    if (replacementReasonList != null && replacementReasonList.size() > 0) {
                        List<String> replacementReasons = new ArrayList<String>();
                        for (NdmReplacementReason replacementReason : replacementReasonList) {
                            replacementReasons.add(replacementReason.getId() + "-" + replacementReason.getReason());
                        }
                        replacementReasons.add(0, "---Select---");
                        meterReplacementReasonAdapter = new CustomSpinnerAdapter(getmActivity(), replacementReasons);
                        meterReplacmentReasonValueSpinner.setAdapter(meterReplacementReasonAdapter);
                    }
                } else if (getActivity() != null && null != result.getResponse() && result.getResponse().equalsIgnoreCase("FAILURE")) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Dropdown data not available", Toast.LENGTH_SHORT).show();
                    }
                } else if (getActivity() != null) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Dropdown data not available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
