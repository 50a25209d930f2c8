/*
 * Collects and checks the old-meter part of a meter replacement application, then passes it to the
 * host callbacks directly when offline, or posts it to the server first when online. The host sets
 * the request, drop-down masters, consumer info, activity, callbacks and offline flag before the
 * view is created, because initComponent reads them to prefill and lock the installation-type and
 * phase spinners. Spinner and radio listeners store the chosen codes and booleans in fields and
 * switch which reading rows are visible. The submit listener checks those fields in a fixed order,
 * fills OldMeterDetails in the shared request object in place, and continues through
 * IMeterReplacementCallbacks. Online, an AsyncTask sends the request as JSON and branches on the
 * application status returned by the server.
 */
package com.ralrelio.newconn.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.ralrelio.newconn.dto.ConnectionCTPTDetails;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterReplacementReasonMaster;
import com.ralrelio.newconn.dto.MeterTypeMaster;
import com.ralrelio.newconn.dto.MeterTypePhaseMaster;
import com.ralrelio.newconn.dto.NewMeterDetails;
import com.ralrelio.newconn.dto.OldMeterDetails;
import com.ralrelio.newconn.dto.OldMeterTodAssessment;
import com.ralrelio.newconn.dto.OldMeterTodReading;
import com.ralrelio.newconn.dto.SectionListMaster;
import com.ralrelio.newconn.dto.TodAssessmentReason;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MeterReplacementConsumerDetailsFragment extends Fragment {

    private static final int CAMERA_REQUEST = 1888;
    private static final int EDIT_REQUEST = 1999;

    /**
     * Every log call below writes under the "NEWCONN" tag and starts its message with this prefix,
     * so all messages from this screen can be filtered together.
     */
    private final String TAG = "MeterReplacementConsumerDetailsFragment - ";

    /**
     * The TOD grid has one header row and four slot rows. Each row has six EditTexts in the same
     * column order: kW, kWh, kVA, kVAh, rkVAh lag and rkVAh lead. The assessment row has only one
     * kWh field per slot.
     */
    private LinearLayout todMeterReplacementLayout, rowHeadersLayout, rowHeaderReadingLayout, rowSlot1ReadingLayout, rowSlot2ReadingLayout, rowSlot3ReadingLayout, rowSlot4ReadingLayout, todRowAssessmentHeader, todRowAssessmentKwhSlots;
    private TextView headerReadingTextView, nonTodFinalReadingTextView, warningMessageTextView;
    private EditText kvaHeaderReading, kvahHeaderReading, rKvahLagHeaderReading, rKvahLeadHeaderReading, kwHeaderReading, kwhHeaderReading;
    private EditText kvaSlot1Reading, kvahSlot1Reading, rKvahLagSlot1Reading, rKvahLeadSlot1Reading, kwSlot1Reading, kwhSlot1Reading;
    private EditText kvaSlot2Reading, kvahSlot2Reading, rKvahLagSlot2Reading, rKvahLeadSlot2Reading, kwSlot2Reading, kwhSlot2Reading;
    private EditText kvaSlot3Reading, kvahSlot3Reading, rKvahLagSlot3Reading, rKvahLeadSlot3Reading, kwSlot3Reading, kwhSlot3Reading;
    private EditText kvaSlot4Reading, kvahSlot4Reading, rKvahLagSlot4Reading, rKvahLeadSlot4Reading, kwSlot4Reading, kwhSlot4Reading;
    private EditText kwhSlot1Assessment, kwhSlot2Assessment, kwhSlot3Assessment, kwhSlot4Assessment;
    private RelativeLayout nonTodMeterReplacementLayout, assessmentReasonLayout, cmriFlagLayout, meterGuaranteeDateLayout;
    private Button meterGuaranteeEndDateEditText, applyForReplacementButton;
    private DatePickerDialog meterGuaranteeEndDatePicker, meterReplacementDatePickerDialog;
    private RadioGroup oldMeterReusableRadioGroup, assessmentRequiredRadioGroup, cmriFlagRadioGroup;
    private RadioButton cmriFlagYesRadioButton, cmriFlagNoRadioButton;
    private EditText nonTodFinalReadingEditText;
    private Spinner meterSubTypeSpinner, meterPhaseSpinner, ownershipSpinner, sectionSpinner, replacementReasonSpinner, installationTypeSpinner, assessmentReasonSpinner;
    private HorizontalScrollView todReadingScrollView;
    private RadioGroup meterGuaranteeRadioGroup;
    /**
     * Each adapter's list starts with "---- Select ----" at position 0. The listeners therefore
     * treat position 0 as no choice, and getTypeList().get(i) returns the entry at the same index
     * the spinner reports.
     */
    private CustomSpinnerAdapter meterSubTypeAdapter, meterPhaseAdapter, ownershipAdapter, sectionAdapter, replacementReasonAdapter, installationTypeAdapter, assessmentReasonAdapter;
    private MeterReplacementDropDownData meterReplacementDropDownData;
    /**
     * Holds "" until the guarantee question is answered, then "Y" or "N". Only "Y" makes
     * submission require a guarantee end date.
     */
    private String selectedIsWithinGuarantee;
    /**
     * Holds the code part of the installation-type entry: one of the two constants below, or null
     * for the placeholder. It can also be prefilled from the request's old meter details before
     * the spinner is built.
     */
    private String selectedInstallationType;
    /**
     * Stays null until one of the CMRI radio buttons is clicked. When a TOD meter is submitted
     * without assessment, submission stops while this is empty. When the request is built, an
     * empty value is sent as "N".
     */
    private String cmriFlagYN;
    /**
     * These codes are compared with the getSplitValue output of the "11-..." and "71-..."
     * installation-type entries, and are written back as the installation type of the old meter.
     */
    public static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
    public static final String INSTALLATION_TYPE_TOD_METER = "71";
    private MeterReplacementConsInfo meterReplacementConsInfo;
    private IMeterReplacementCallbacks meterReplacementCallbacks;
    /**
     * This is the shared request object. initComponent reads it to prefill the form, the submit
     * listener fills it in place, and the same object goes to the callback or the server task.
     */
    private JsonRequestMeterReplacement meterReplacementRequest;
    /**
     * These booleans follow the radio groups. assessmentRequired also decides which TOD rows are
     * shown, which readings are checked, and whether readings or assessment units are sent.
     */
    private boolean meterWithinGuarantee;
    private boolean oldMeterReusable;
    private boolean assessmentRequired;
    /**
     * When true, submission calls the callback directly with no server call, and the button reads
     * "Next>>" instead of "Apply for Replacement".
     */
    private boolean offlineMode;
    /**
     * Each field holds the code before the first hyphen of the chosen spinner entry, or null while
     * the placeholder is chosen. The reusable field holds "Y" or "N" from its radio group instead.
     */
    private String selectedMeterPhase, selectedSubMeterType, selectedOwnership, selectedOldMeterReusable;
    private String selectedSection, selectedReplacementReason, selectedAssessmentReason;
    private MeterReplacementFullActivity mActivity;
    private Button meterReplacementDateButton;
    private String selectedMeterReplacementDate;
    private String imageStringEncoded;
    /**
     * Set by the host through the setter at the end. It is sent as the old meter photo, or as ""
     * when no photo was supplied.
     */
    private String oldMeterImageStringEncoded;
    private RelativeLayout meterReplacementLayout;
    private ImageView oldMeterPhotoImageView;
    private Button oldMeterTakePhotoButton;
    private String imageString = null;
    private boolean photoTaken = false;
    private String OLD_PHOTO_BUTTON_FLAG = "OLD_PHOTO_BUTTON_FLAG";
    private String PHOTO_BUTTON_FLAG = "";
    private String applicationnumber = "";

    public MeterReplacementFullActivity getmActivity() {
        return mActivity;
    }

    /**
     * The host must set this before onCreateView. Adapters, toasts, dialogs and both date pickers
     * use it as their Context, and the photo button takes its click handler from it.
     */
    public void setmActivity(MeterReplacementFullActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent. initComponent binds and wires every view before
        // the fragment returns it, so no listener can run before the views it touches are bound.
        View view = inflater.inflate(R.layout.fragment_mtr_repl_cons_details, null);
        initComponent(view);
        return view;
    }

    private void initComponent(View view) {

        // The assessment reason, warning and CMRI sections start hidden. The assessment and
        // installation-type listeners below reveal them based on the meter type and the assessment
        // choice.
        assessmentReasonLayout = (RelativeLayout) view.findViewById(R.id.mtr_replacement_assessment_reason_layout);
        assessmentReasonLayout.setVisibility(View.GONE);
        warningMessageTextView = (TextView) view.findViewById(R.id.warning_message_textview);
        warningMessageTextView.setVisibility(View.GONE);
        nonTodFinalReadingTextView = (TextView) view.findViewById(R.id.mtr_replacement_scr2_mtr_reading_lbl);
        cmriFlagLayout = view.findViewById(R.id.mtr_replacement_cmri_flag_layout);
        cmriFlagLayout.setVisibility(View.GONE);
        cmriFlagRadioGroup = view.findViewById(R.id.mtr_replacement_cmri_flag_radiogroup);

        cmriFlagYesRadioButton = view.findViewById(R.id.mtr_replacement_cmri_flag_yes);
        // CMRI Yes shows only the header reading row and hides the four slot rows and the
        // assessment rows. Submission then checks only the six header readings.
        cmriFlagYesRadioButton.setOnClickListener(v -> {
            cmriFlagYN = "Y";
            todReadingScrollView.setVisibility(View.VISIBLE);
            rowSlot1ReadingLayout.setVisibility(View.GONE);
            rowSlot2ReadingLayout.setVisibility(View.GONE);
            rowSlot3ReadingLayout.setVisibility(View.GONE);
            rowSlot4ReadingLayout.setVisibility(View.GONE);
            todRowAssessmentHeader.setVisibility(View.GONE);
            todRowAssessmentKwhSlots.setVisibility(View.GONE);
        });

        cmriFlagNoRadioButton = view.findViewById(R.id.mtr_replacement_cmri_flag_no);
        // CMRI No shows the header row and all four slot rows. Submission then requires all thirty
        // readings and checks that each column's four slot values add up to its header value.
        cmriFlagNoRadioButton.setOnClickListener(v -> {
            cmriFlagYN = "N";
            todReadingScrollView.setVisibility(View.VISIBLE);
            rowSlot1ReadingLayout.setVisibility(View.VISIBLE);
            rowSlot2ReadingLayout.setVisibility(View.VISIBLE);
            rowSlot3ReadingLayout.setVisibility(View.VISIBLE);
            rowSlot4ReadingLayout.setVisibility(View.VISIBLE);
            todRowAssessmentHeader.setVisibility(View.GONE);
            todRowAssessmentKwhSlots.setVisibility(View.GONE);

        });

        nonTodFinalReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_scr2_mtr_reading_edittext);
        // The TOD grid views must be bound here, before any listener below can run, because the
        // CMRI, assessment and installation-type listeners all change the visibility of those
        // rows.
        initTodReadingLayout(view);

        // check status and fill data
        if (meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails() != null) {
            OldMeterDetails oldMeterDetails = meterReplacementRequest.getOldMeterDetails();
            if (oldMeterDetails.getInstallationType() != null) {
                selectedInstallationType = oldMeterDetails.getInstallationType().trim();
            }
            if (oldMeterDetails.getMeterTypePhase() != null) {
                selectedMeterPhase = oldMeterDetails.getMeterTypePhase();
            }
        }

        meterPhaseSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_mtr_phase_spinner);
        meterPhaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder and clears the choice. Any other position keeps
                // only the code before the first hyphen. For example, an entry "16-desc" stores
                // "16".
                if (i != 0) {
                    String typeName = meterPhaseAdapter.getTypeList().get(i);
                    selectedMeterPhase = getSplitValue(typeName);
                } else {
                    selectedMeterPhase = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        meterSubTypeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_mtr_type_spinner);
        meterSubTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Sub type and ownership are not required on submit, so a null here is sent as it
                // is in the old meter details.
                if (i != 0) {
                    String typeName = meterSubTypeAdapter.getTypeList().get(i);
                    selectedSubMeterType = getSplitValue(typeName);
                } else {
                    selectedSubMeterType = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ownershipSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_ownership_spinner);
        ownershipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    String typeName = ownershipAdapter.getTypeList().get(i);
                    selectedOwnership = getSplitValue(typeName);
                } else {
                    selectedOwnership = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sectionSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_section_spinner);
        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Submission stops with a prompt while this is null. It stays null when the
                // section list could not be built, because the spinner then has no adapter.
                if (i != 0) {
                    String typeName = sectionAdapter.getTypeList().get(i);
                    selectedSection = getSplitValue(typeName);
                } else {
                    selectedSection = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        replacementReasonSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_reason_spinner);
        replacementReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Replacement reason is the first field checked on submit, so with no reason
                // chosen no other check runs.
                if (i != 0) {
                    String typeName = replacementReasonAdapter.getTypeList().get(i);
                    selectedReplacementReason = getSplitValue(typeName);
                } else {
                    selectedReplacementReason = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Reset on every view creation, so the guarantee answer is never carried over from an
        // earlier view.
        selectedIsWithinGuarantee = "";
        meterGuaranteeRadioGroup = (RadioGroup) view.findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl_rg_guarentee);
        // This listener is registered before meterGuaranteeDateLayout is looked up below, so the
        // null checks cover a check change that happens before that assignment.
        meterGuaranteeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rg_guarentee_No:
                    if (meterGuaranteeDateLayout != null)
                        meterGuaranteeDateLayout.setVisibility(View.GONE);
                    selectedIsWithinGuarantee = "N";
                    meterWithinGuarantee = false;
                    break;
                case R.id.rg_guarentee_Yes:
                    if (meterGuaranteeDateLayout != null)
                        meterGuaranteeDateLayout.setVisibility(View.VISIBLE);
                    selectedIsWithinGuarantee = "Y";
                    meterWithinGuarantee = true;
                    break;
            }
        });

        meterGuaranteeDateLayout = view.findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl2);
        meterGuaranteeEndDateEditText = (Button) view.findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl_grntenddate_date);
        // The button text is cleared first. If the picker is then dismissed, the end date stays
        // empty and submission asks for it again while the guarantee answer is Yes.
        meterGuaranteeEndDateEditText.setOnClickListener(v -> {
            meterGuaranteeEndDateEditText.setText("");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);

            // Launch Date Picker Dialog
            meterGuaranteeEndDatePicker = new DatePickerDialog(mActivity,
                    (view1, year1, monthOfYear, dayOfMonth) -> {
                        String formattedDate = getFormattedDate(dayOfMonth, monthOfYear, year1);
                        Log.e("NEWCONN", TAG + "formattedDate = " + formattedDate);
                        meterGuaranteeEndDateEditText.setText(formattedDate);
                    }, year, month, day);
            meterGuaranteeEndDatePicker.show();
        });


        selectedOldMeterReusable = "";
        oldMeterReusableRadioGroup = (RadioGroup) view.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reusability_rg);
        oldMeterReusableRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbNo:
                    selectedOldMeterReusable = "N";
                    oldMeterReusable = false;
                    break;
                case R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbYES:
                    selectedOldMeterReusable = "Y";
                    oldMeterReusable = true;
                    break;
            }
        });
        // The listener above is registered first, so checking No here runs it and starts
        // selectedOldMeterReusable as "N" instead of "".
        RadioButton oldMeterReusableNoRadioButton = (RadioButton) view.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbNo);
        oldMeterReusableNoRadioButton.setChecked(true);

        assessmentRequiredRadioGroup = (RadioGroup) view.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_assessment_rg);
        // Both branches call setAssessmentLayout, which relabels the fields and clears the non-TOD
        // final reading. For a TOD meter, No shows the CMRI choice and the slot rows. Yes hides
        // them and shows the assessment reason and the kWh assessment row.
        assessmentRequiredRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mtr_replacement_scr2_mtr_replacement_assessment_rbNo:
                    assessmentRequired = false;
                    setAssessmentLayout(false);
                    if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_TOD_METER)) {
                        assessmentReasonLayout.setVisibility(View.GONE);
                        cmriFlagLayout.setVisibility(View.VISIBLE);
                        todReadingScrollView.setVisibility(View.VISIBLE);
                        rowSlot1ReadingLayout.setVisibility(View.VISIBLE);
                        rowSlot2ReadingLayout.setVisibility(View.VISIBLE);
                        rowSlot3ReadingLayout.setVisibility(View.VISIBLE);
                        rowSlot4ReadingLayout.setVisibility(View.VISIBLE);
                        todRowAssessmentHeader.setVisibility(View.GONE);
                        todRowAssessmentKwhSlots.setVisibility(View.GONE);
                    }
                    break;
                case R.id.mtr_replacement_scr2_mtr_replacement_assessment_rbYES:
                    assessmentRequired = true;
                    setAssessmentLayout(true);
                    if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_TOD_METER)) {
                        assessmentReasonLayout.setVisibility(View.VISIBLE);
                        cmriFlagLayout.setVisibility(View.GONE);
                        todReadingScrollView.setVisibility(View.VISIBLE);
                        rowSlot1ReadingLayout.setVisibility(View.GONE);
                        rowSlot2ReadingLayout.setVisibility(View.GONE);
                        rowSlot3ReadingLayout.setVisibility(View.GONE);
                        rowSlot4ReadingLayout.setVisibility(View.GONE);
                        todRowAssessmentHeader.setVisibility(View.VISIBLE);
                        todRowAssessmentKwhSlots.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        });

        // The non-TOD block holds the single final reading. The TOD layout starts hidden, and the
        // TOD grid inside todReadingScrollView is shown or hidden by the listener below.
        nonTodMeterReplacementLayout = view.findViewById(R.id.mtr_replacement_scr2_mtr_repl_rl4);
        todMeterReplacementLayout = view.findViewById(R.id.tod_meter_reading_layout);
        todMeterReplacementLayout.setVisibility(View.GONE);
        installationTypeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_installation_type_spinner);
        installationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("NEWCONN", TAG + "-onItemSelected()-->mtr_replacement_installation_type_spinner");
                if (i != 0) {
                    String typeName = installationTypeAdapter.getTypeList().get(i);
                    selectedInstallationType = getSplitValue(typeName);
                    if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_NON_TOD_METER)) {
                        nonTodMeterReplacementLayout.setVisibility(View.VISIBLE);
                        todReadingScrollView.setVisibility(View.GONE);
                    } else if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_TOD_METER)) {
                        nonTodMeterReplacementLayout.setVisibility(View.GONE);
                        String agencyId = NewConnApplication.getAgencyId();
                        // For the agency ids listed here the TOD grid stays hidden. The submit
                        // listener skips all TOD reading checks for the same ids, so these
                        // agencies can submit a TOD meter without entering any readings.
                        if (agencyId != null && (agencyId.trim().equalsIgnoreCase("2052") || agencyId.trim().equalsIgnoreCase("2133") || agencyId.trim().equalsIgnoreCase("2127") || agencyId.trim().equalsIgnoreCase("2149"))) {
                            todReadingScrollView.setVisibility(View.GONE);
                        } else {
                            todReadingScrollView.setVisibility(View.VISIBLE);
                            // This repeats the row layout of the assessment radio listener,
                            // because the assessment choice may have been made before TOD was
                            // picked here.
                            if (assessmentRequired) {
                                cmriFlagLayout.setVisibility(View.GONE);
                                rowSlot1ReadingLayout.setVisibility(View.GONE);
                                rowSlot2ReadingLayout.setVisibility(View.GONE);
                                rowSlot3ReadingLayout.setVisibility(View.GONE);
                                rowSlot4ReadingLayout.setVisibility(View.GONE);
                                todRowAssessmentHeader.setVisibility(View.VISIBLE);
                                todRowAssessmentKwhSlots.setVisibility(View.VISIBLE);
                            } else {
                                cmriFlagLayout.setVisibility(View.VISIBLE);
                                rowSlot1ReadingLayout.setVisibility(View.VISIBLE);
                                rowSlot2ReadingLayout.setVisibility(View.VISIBLE);
                                rowSlot3ReadingLayout.setVisibility(View.VISIBLE);
                                rowSlot4ReadingLayout.setVisibility(View.VISIBLE);
                                todRowAssessmentHeader.setVisibility(View.GONE);
                                todRowAssessmentKwhSlots.setVisibility(View.GONE);
                            }
                        }

                    }
                } else {
                    selectedInstallationType = null;
                    nonTodMeterReplacementLayout.setVisibility(View.GONE);
                    todReadingScrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        assessmentReasonSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_assessment_reason_spinner);
        assessmentReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("NEWCONN", TAG + "-onItemSelected()-->mtr_replacement_assessment_reason_spinner");
                if (i != 0) {
                    String typeName = assessmentReasonAdapter.getTypeList().get(i);
                    selectedAssessmentReason = getSplitValue(typeName);
                } else {
                    selectedAssessmentReason = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        oldMeterPhotoImageView = (ImageView) view.findViewById(R.id.old_meter_photo_imageview);
        oldMeterTakePhotoButton = (Button) view.findViewById(R.id.old_meter_take_photo_button);
        // The injected activity is preferred. The code falls back to casting the host activity,
        // which must then be a MeterReplacementFullActivity. The captured photo comes back through
        // setOldMeterPhotoImageView and setOldMeterImageStringEncoded.
        if (getmActivity() != null) {
            oldMeterTakePhotoButton.setOnClickListener(getmActivity().takeOldMeterPhotoButtonClick);
        } else if (getActivity() != null) {
            oldMeterTakePhotoButton.setOnClickListener(((MeterReplacementFullActivity) getActivity()).takeOldMeterPhotoButtonClick);
        }


        applyForReplacementButton = (Button) view.findViewById(R.id.next_button);
        applyForReplacementButton.setVisibility(View.VISIBLE);
        applyForReplacementButton.setOnClickListener(applyForReplacementListener);

        // set spinners
        fillSpinnerValues();

        meterReplacementLayout = (RelativeLayout) view.findViewById(R.id.mtr_replacement_date_layout);
        meterReplacementDateButton = (Button) view.findViewById(R.id.mtr_replacement_date_button);
        meterReplacementDateButton.setOnClickListener(v -> onMeterReplacementDateClicked());
        // The button label shows the path a click will take: offline goes straight to the next
        // step, online first creates the application on the server.
        if (offlineMode) {
            applyForReplacementButton.setText("Next>>");
        } else {
            applyForReplacementButton.setText("Apply for Replacement");
        }
    }

    /**
     * The picker opens on today. Its range ends on a fixed calendar date built below and starts 30
     * days before that, so any date outside that window cannot be picked. The chosen date is shown
     * on the button and stored in selectedMeterReplacementDate.
     */
    private void onMeterReplacementDateClicked() {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        Log.e("NEWCONN", TAG + "day = " + day + "," + "month= " + month + ", year=" + year);

        // Launch Date Picker Dialog
        meterReplacementDatePickerDialog = new DatePickerDialog(mActivity,
                (view1, year1, monthOfYear, dayOfMonth) -> {
                    String formattedDate = getFormattedDate(dayOfMonth, monthOfYear, year1);
                    Log.e("NEWCONN", TAG + "formattedDate = " + formattedDate);
                    meterReplacementDateButton.setText(formattedDate);
                    selectedMeterReplacementDate = formattedDate;
                }, year, month, day);

        // Get the Calendar instance
        Calendar januarySixth2025 = Calendar.getInstance();

        // Set the date to January 6, 2025
        januarySixth2025.set(Calendar.DAY_OF_MONTH, 6);
        januarySixth2025.set(Calendar.MONTH, Calendar.JANUARY);
        januarySixth2025.set(Calendar.YEAR, 2025);
        // Get the time in milliseconds
        long millisecondsToDate = januarySixth2025.getTimeInMillis();

        meterReplacementDatePickerDialog.getDatePicker().setMaxDate(millisecondsToDate);

        // Set the minimum date (30 days before January 6, 2025)
        long minDateInMillis = millisecondsToDate - (30L * 24L * 60L * 60L * 1000L); // 30 days in milliseconds
        meterReplacementDatePickerDialog.getDatePicker().setMinDate(minDateInMillis);

        meterReplacementDatePickerDialog.show();

    }

    /**
     * Binds the TOD grid: the header row, four slot rows of six readings each, and the assessment
     * header with its four kWh assessment fields. The three reading builders and validators below
     * read these fields directly.
     */
    private void initTodReadingLayout(View view) {

        todReadingScrollView = (HorizontalScrollView) view.findViewById(R.id.tod_reading_scrollview);

        // row headers
        rowHeadersLayout = (LinearLayout) view.findViewById(R.id.row_headers);

        //header reading row
        rowHeaderReadingLayout = (LinearLayout) view.findViewById(R.id.header_reading_row_layout);
        // This label is switched by setAssessmentLayout between the header-reading text and the
        // assessment text, because the same header EditTexts hold either readings or assessed
        // values.
        headerReadingTextView = (TextView) view.findViewById(R.id.header_reading_textview);
        kwHeaderReading = (EditText) view.findViewById(R.id.kw_header);
        kwhHeaderReading = (EditText) view.findViewById(R.id.kwh_header);
        kvaHeaderReading = (EditText) view.findViewById(R.id.kva_header);
        kvahHeaderReading = (EditText) view.findViewById(R.id.kvah_header);
        rKvahLagHeaderReading = (EditText) view.findViewById(R.id.rkvah_lag_header);
        rKvahLeadHeaderReading = (EditText) view.findViewById(R.id.rkvah_lead_header);

        // slot 1 reading row
        rowSlot1ReadingLayout = (LinearLayout) view.findViewById(R.id.slot_reading_one_row_layout);
        kwSlot1Reading = (EditText) view.findViewById(R.id.kw_slot1);
        kwhSlot1Reading = (EditText) view.findViewById(R.id.kwh_slot1);
        kvaSlot1Reading = (EditText) view.findViewById(R.id.kva_slot1);
        kvahSlot1Reading = (EditText) view.findViewById(R.id.kvah_slot1);
        rKvahLagSlot1Reading = (EditText) view.findViewById(R.id.rkvah_lag_slot1);
        rKvahLeadSlot1Reading = (EditText) view.findViewById(R.id.rkvah_lead_slot1);

        // slot 2 reading row
        rowSlot2ReadingLayout = (LinearLayout) view.findViewById(R.id.slot_reading_two_row_layout);
        kwSlot2Reading = (EditText) view.findViewById(R.id.kw_slot2);
        kwhSlot2Reading = (EditText) view.findViewById(R.id.kwh_slot2);
        kvaSlot2Reading = (EditText) view.findViewById(R.id.kva_slot2);
        kvahSlot2Reading = (EditText) view.findViewById(R.id.kvah_slot2);
        rKvahLagSlot2Reading = (EditText) view.findViewById(R.id.rkvah_lag_slot2);
        rKvahLeadSlot2Reading = (EditText) view.findViewById(R.id.rkvah_lead_slot2);

        // slot 3 reading row
        rowSlot3ReadingLayout = (LinearLayout) view.findViewById(R.id.slot_reading_three_row_layout);
        kwSlot3Reading = (EditText) view.findViewById(R.id.kw_slot3);
        kwhSlot3Reading = (EditText) view.findViewById(R.id.kwh_slot3);
        kvaSlot3Reading = (EditText) view.findViewById(R.id.kva_slot3);
        kvahSlot3Reading = (EditText) view.findViewById(R.id.kvah_slot3);
        rKvahLagSlot3Reading = (EditText) view.findViewById(R.id.rkvah_lag_slot3);
        rKvahLeadSlot3Reading = (EditText) view.findViewById(R.id.rkvah_lead_slot3);

        // slot 4 reading row
        rowSlot4ReadingLayout = (LinearLayout) view.findViewById(R.id.slot_reading_four_row_layout);
        kwSlot4Reading = (EditText) view.findViewById(R.id.kw_slot4);
        kwhSlot4Reading = (EditText) view.findViewById(R.id.kwh_slot4);
        kvaSlot4Reading = (EditText) view.findViewById(R.id.kva_slot4);
        kvahSlot4Reading = (EditText) view.findViewById(R.id.kvah_slot4);
        rKvahLagSlot4Reading = (EditText) view.findViewById(R.id.rkvah_lag_slot4);
        rKvahLeadSlot4Reading = (EditText) view.findViewById(R.id.rkvah_lead_slot4);

        todRowAssessmentHeader = (LinearLayout) view.findViewById(R.id.row_assessment_headers);
        todRowAssessmentKwhSlots = (LinearLayout) view.findViewById(R.id.row_assessment_slots_kwh);

        // In assessment mode only these four kWh fields are shown for the slots.
        // getOldMeterTodAssessment sends them as the per-slot assessed kWh values.
        kwhSlot1Assessment = (EditText) view.findViewById(R.id.kwh_assessment_slot1);
        kwhSlot2Assessment = (EditText) view.findViewById(R.id.kwh_assessment_slot2);
        kwhSlot3Assessment = (EditText) view.findViewById(R.id.kwh_assessment_slot3);
        kwhSlot4Assessment = (EditText) view.findViewById(R.id.kwh_assessment_slot4);

    }

    /**
     * monthOfYear is zero-based, as DatePickerDialog reports it. The day is zero-padded to two
     * digits and the year is printed as it is. For example, day 5 with monthOfYear 2 gives
     * "05-Mar-" followed by the year. A month outside 0 to 11 returns "".
     */
    private String getFormattedDate(int dayOfMonth, int monthOfYear, int year1) {
        String formattedDate = "";
        switch (monthOfYear) {
            case 0:
                formattedDate = String.format("%02d", dayOfMonth) + "-Jan-" + String.format("%d", year1);
                break;
            case 1:
                formattedDate = String.format("%02d", dayOfMonth) + "-Feb-" + String.format("%d", year1);
                break;
            case 2:
                formattedDate = String.format("%02d", dayOfMonth) + "-Mar-" + String.format("%d", year1);
                break;
            case 3:
                formattedDate = String.format("%02d", dayOfMonth) + "-Apr-" + String.format("%d", year1);
                break;
            case 4:
                formattedDate = String.format("%02d", dayOfMonth) + "-May-" + String.format("%d", year1);
                break;
            case 5:
                formattedDate = String.format("%02d", dayOfMonth) + "-Jun-" + String.format("%d", year1);
                break;
            case 6:
                formattedDate = String.format("%02d", dayOfMonth) + "-Jul-" + String.format("%d", year1);
                break;
            case 7:
                formattedDate = String.format("%02d", dayOfMonth) + "-Aug-" + String.format("%d", year1);
                break;
            case 8:
                formattedDate = String.format("%02d", dayOfMonth) + "-Sep-" + String.format("%d", year1);
                break;
            case 9:
                formattedDate = String.format("%02d", dayOfMonth) + "-Oct-" + String.format("%d", year1);
                break;
            case 10:
                formattedDate = String.format("%02d", dayOfMonth) + "-Nov-" + String.format("%d", year1);
                break;
            case 11:
                formattedDate = String.format("%02d", dayOfMonth) + "-Dec-" + String.format("%d", year1);
                break;
        }
        return formattedDate;
    }

    /**
     * In assessment mode the header row EditTexts hold assessed header values, so they are read
     * here together with the four kWh assessment fields. Any empty field is sent as "0" so that
     * every assessed value is present.
     */
    private OldMeterTodAssessment getOldMeterTodAssessment(String assessmentReasonCode) {
        // Here, OldMeter refers to the previous meter.
        OldMeterTodAssessment oldMeterTodAssessment = new OldMeterTodAssessment();

        oldMeterTodAssessment.setAssessmentReason(assessmentReasonCode);

        // Each value is trimmed, and an empty field falls back to "0". The same pattern repeats
        // for every field below.
        if (!TextUtils.isEmpty(kwHeaderReading.getText())) {
            oldMeterTodAssessment.setAssessedHeaderKW(kwHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setAssessedHeaderKW("0");
        }

        if (!TextUtils.isEmpty(kwhHeaderReading.getText())) {
            oldMeterTodAssessment.setAssessedHeaderKWH(kwhHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setAssessedHeaderKWH("0");
        }

        if (!TextUtils.isEmpty(kvaHeaderReading.getText())) {
            oldMeterTodAssessment.setAssessedHeaderKVA(kvaHeaderReading.getText().toString());
        } else {
            oldMeterTodAssessment.setAssessedHeaderKVA("0");
        }

        if (!TextUtils.isEmpty(kvahHeaderReading.getText())) {
            oldMeterTodAssessment.setAssessedHeaderKVAH(kvahHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setAssessedHeaderKVAH("0");
        }

        if (!TextUtils.isEmpty(rKvahLagHeaderReading.getText())) {
            oldMeterTodAssessment.setAssessedHeaderRKVAH(rKvahLagHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setAssessedHeaderRKVAH("0");
        }

        if (!TextUtils.isEmpty(rKvahLeadHeaderReading.getText())) {
            oldMeterTodAssessment.setAssessedHeaderRKVAHLead(rKvahLeadHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setAssessedHeaderRKVAHLead("0");
        }

        if (!TextUtils.isEmpty(kwhSlot1Assessment.getText())) {
            oldMeterTodAssessment.setSlotAssessedKWH1(kwhSlot1Assessment.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setSlotAssessedKWH1("0");
        }
        if (!TextUtils.isEmpty(kwhSlot2Assessment.getText())) {
            oldMeterTodAssessment.setSlotAssessedKWH2(kwhSlot2Assessment.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setSlotAssessedKWH2("0");
        }
        if (!TextUtils.isEmpty(kwhSlot3Assessment.getText())) {
            oldMeterTodAssessment.setSlotAssessedKWH3(kwhSlot3Assessment.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setSlotAssessedKWH3("0");
        }
        if (!TextUtils.isEmpty(kwhSlot4Assessment.getText())) {
            oldMeterTodAssessment.setSlotAssessedKWH4(kwhSlot4Assessment.getText().toString().trim());
        } else {
            oldMeterTodAssessment.setSlotAssessedKWH4("0");
        }
        return oldMeterTodAssessment;
    }

    /**
     * Reads all six header fields and all four slot rows, thirty values in all. Empty fields
     * become "0". With CMRI Yes the slot rows are hidden but still read, so they normally go as
     * "0". Hiding a row does not clear text typed into it earlier, though.
     */
    private OldMeterTodReading getOldMeterTodReadings() {
        // Here, OldMeter refers to the previous meter.
        OldMeterTodReading oldMeterTodReading = new OldMeterTodReading();

        if (!TextUtils.isEmpty(kwHeaderReading.getText())) {
            oldMeterTodReading.setHeaderReadingKW(kwHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodReading.setHeaderReadingKW("0");
        }
        if (!TextUtils.isEmpty(kwhHeaderReading.getText())) {
            oldMeterTodReading.setHeaderReadingKWH(kwhHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodReading.setHeaderReadingKWH("0");
        }
        if (!TextUtils.isEmpty(kvaHeaderReading.getText())) {
            oldMeterTodReading.setHeaderReadingKVA(kvaHeaderReading.getText().toString());
        } else {
            oldMeterTodReading.setHeaderReadingKVA("0");
        }
        if (!TextUtils.isEmpty(kvahHeaderReading.getText())) {
            oldMeterTodReading.setHeaderReadingKVAH(kvahHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodReading.setHeaderReadingKVAH("0");
        }
        if (!TextUtils.isEmpty(rKvahLagHeaderReading.getText())) {
            oldMeterTodReading.setHeaderReadingRKVAH(rKvahLagHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodReading.setHeaderReadingRKVAH("0");
        }
        if (!TextUtils.isEmpty(rKvahLeadHeaderReading.getText())) {
            oldMeterTodReading.setHeaderReadingRKVAHLead(rKvahLeadHeaderReading.getText().toString().trim());
        } else {
            oldMeterTodReading.setHeaderReadingRKVAHLead("0");
        }
        /////////////////////////////////////////////////////////////////////////////////////////////////
        if (!TextUtils.isEmpty(kwSlot1Reading.getText())) {
            oldMeterTodReading.setSlotReadingKW01(kwSlot1Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKW01("0");
        }

        if (!TextUtils.isEmpty(kwhSlot1Reading.getText())) {
            oldMeterTodReading.setSlotReadingKWH01(kwhSlot1Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKWH01("0");
        }
        if (!TextUtils.isEmpty(kvaSlot1Reading.getText())) {
            oldMeterTodReading.setSlotReadingKVA01(kvaSlot1Reading.getText().toString());
        } else {
            oldMeterTodReading.setSlotReadingKVA01("0");
        }
        if (!TextUtils.isEmpty(kvahSlot1Reading.getText())) {
            oldMeterTodReading.setSlotReadingKVAH01(kvahSlot1Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKVAH01("0");
        }
        if (!TextUtils.isEmpty(rKvahLagSlot1Reading.getText())) {
            oldMeterTodReading.setSlotReadingRKVAH01(rKvahLagSlot1Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingRKVAH01("0");
        }
        if (!TextUtils.isEmpty(rKvahLeadSlot1Reading.getText())) {
            oldMeterTodReading.setSlotReadingRKVAHLead1(rKvahLeadSlot1Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingRKVAHLead1("0");
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////
        if (!TextUtils.isEmpty(kwSlot2Reading.getText())) {
            oldMeterTodReading.setSlotReadingKW02(kwSlot2Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKW02("0");
        }
        if (!TextUtils.isEmpty(kwhSlot2Reading.getText())) {
            oldMeterTodReading.setSlotReadingKWH02(kwhSlot2Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKWH02("0");
        }
        if (!TextUtils.isEmpty(kvaSlot2Reading.getText())) {
            oldMeterTodReading.setSlotReadingKVA02(kvaSlot2Reading.getText().toString());
        } else {
            oldMeterTodReading.setSlotReadingKVA02("0");
        }
        if (!TextUtils.isEmpty(kvahSlot2Reading.getText())) {
            oldMeterTodReading.setSlotReadingKVAH02(kvahSlot2Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKVAH02("0");
        }
        if (!TextUtils.isEmpty(rKvahLagSlot2Reading.getText())) {
            oldMeterTodReading.setSlotReadingRKVAH02(rKvahLagSlot2Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingRKVAH02("0");
        }
        if (!TextUtils.isEmpty(rKvahLeadSlot2Reading.getText())) {
            oldMeterTodReading.setSlotReadingRKVAHLead2(rKvahLeadSlot2Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingRKVAHLead2("0");
        }
        /////////////////////////////////////////////////////////////////////////////////////////////////
        if (!TextUtils.isEmpty(kwSlot3Reading.getText())) {
            oldMeterTodReading.setSlotReadingKW03(kwSlot3Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKW03("0");
        }
        if (!TextUtils.isEmpty(kwhSlot3Reading.getText())) {
            oldMeterTodReading.setSlotReadingKWH03(kwhSlot3Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKWH03("0");
        }
        if (!TextUtils.isEmpty(kvaSlot3Reading.getText())) {
            oldMeterTodReading.setSlotReadingKVA03(kvaSlot3Reading.getText().toString());
        } else {
            oldMeterTodReading.setSlotReadingKVA03("0");
        }
        if (!TextUtils.isEmpty(kvahSlot3Reading.getText())) {
            oldMeterTodReading.setSlotReadingKVAH03(kvahSlot3Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKVAH03("0");
        }
        if (!TextUtils.isEmpty(rKvahLagSlot3Reading.getText())) {
            oldMeterTodReading.setSlotReadingRKVAH03(rKvahLagSlot3Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingRKVAH03("0");
        }

        if (!TextUtils.isEmpty(rKvahLeadSlot3Reading.getText())) {
            oldMeterTodReading.setSlotReadingRKVAHLead3(rKvahLeadSlot3Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingRKVAHLead3("0");
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////
        if (!TextUtils.isEmpty(kwSlot4Reading.getText())) {
            oldMeterTodReading.setSlotReadingKW04(kwSlot4Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKW04("0");
        }
        if (!TextUtils.isEmpty(kwhSlot4Reading.getText())) {
            oldMeterTodReading.setSlotReadingKWH04(kwhSlot4Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKWH04("0");
        }
        if (!TextUtils.isEmpty(kvaSlot4Reading.getText())) {
            oldMeterTodReading.setSlotReadingKVA04(kvaSlot4Reading.getText().toString());
        } else {
            oldMeterTodReading.setSlotReadingKVA04("0");
        }
        if (!TextUtils.isEmpty(kvahSlot4Reading.getText())) {
            oldMeterTodReading.setSlotReadingKVAH04(kvahSlot4Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingKVAH04("0");
        }
        if (!TextUtils.isEmpty(rKvahLagSlot4Reading.getText())) {
            oldMeterTodReading.setSlotReadingRKVAH04(rKvahLagSlot4Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingRKVAH04("0");
        }
        if (!TextUtils.isEmpty(rKvahLeadSlot4Reading.getText())) {
            oldMeterTodReading.setSlotReadingRKVAHLead4(rKvahLeadSlot4Reading.getText().toString().trim());
        } else {
            oldMeterTodReading.setSlotReadingRKVAHLead4("0");
        }
        return oldMeterTodReading;
    }

    /**
     * Parses the header and four slot values of one column with Double.parseDouble. Empty or
     * non-numeric text throws NumberFormatException. The submit listener catches that, and it only
     * calls these after checkAllReadingsAreEnteredByUser has passed. The five methods below repeat
     * this for the other columns.
     */
    private boolean isValidSummationOfKwReadings() {
        double headerReading = Double.parseDouble(kwHeaderReading.getText().toString().trim());
        double slot1Reading = Double.parseDouble(kwSlot1Reading.getText().toString().trim());
        double slot2Reading = Double.parseDouble(kwSlot2Reading.getText().toString().trim());
        double slot3Reading = Double.parseDouble(kwSlot3Reading.getText().toString().trim());
        double slot4Reading = Double.parseDouble(kwSlot4Reading.getText().toString().trim());

        if (isSumMatchingHeader(headerReading, slot1Reading, slot2Reading, slot3Reading, slot4Reading))
            return true;
        else
            return false;
    }

    /**
     * This is the kWh column version of the same check; any parse failure propagates to the
     * caller's single catch.
     */
    private boolean isValidSummationOfKwhReadings() {
        double headerReading = Double.parseDouble(kwhHeaderReading.getText().toString().trim());
        double slot1Reading = Double.parseDouble(kwhSlot1Reading.getText().toString().trim());
        double slot2Reading = Double.parseDouble(kwhSlot2Reading.getText().toString().trim());
        double slot3Reading = Double.parseDouble(kwhSlot3Reading.getText().toString().trim());
        double slot4Reading = Double.parseDouble(kwhSlot4Reading.getText().toString().trim());

        if (isSumMatchingHeader(headerReading, slot1Reading, slot2Reading, slot3Reading, slot4Reading))
            return true;
        else
            return false;
    }

    private boolean isValidSummationOfKvaReadings() {
        double headerReading = Double.parseDouble(kvaHeaderReading.getText().toString().trim());
        double slot1Reading = Double.parseDouble(kvaSlot1Reading.getText().toString().trim());
        double slot2Reading = Double.parseDouble(kvaSlot2Reading.getText().toString().trim());
        double slot3Reading = Double.parseDouble(kvaSlot3Reading.getText().toString().trim());
        double slot4Reading = Double.parseDouble(kvaSlot4Reading.getText().toString().trim());

        if (isSumMatchingHeader(headerReading, slot1Reading, slot2Reading, slot3Reading, slot4Reading))
            return true;
        else
            return false;
    }

    private boolean isValidSummationOfKvahReadings() {
        double headerReading = Double.parseDouble(kvahHeaderReading.getText().toString().trim());
        double slot1Reading = Double.parseDouble(kvahSlot1Reading.getText().toString().trim());
        double slot2Reading = Double.parseDouble(kvahSlot2Reading.getText().toString().trim());
        double slot3Reading = Double.parseDouble(kvahSlot3Reading.getText().toString().trim());
        double slot4Reading = Double.parseDouble(kvahSlot4Reading.getText().toString().trim());

        if (isSumMatchingHeader(headerReading, slot1Reading, slot2Reading, slot3Reading, slot4Reading))
            return true;
        else
            return false;
    }

    /**
     * The rkVAh lag column is checked separately from the lead column below, and each has its own
     * mismatch message on submit.
     */
    private boolean isValidSummationOfRKvahLagReadings() {
        double headerReading = Double.parseDouble(rKvahLagHeaderReading.getText().toString().trim());
        double slot1Reading = Double.parseDouble(rKvahLagSlot1Reading.getText().toString().trim());
        double slot2Reading = Double.parseDouble(rKvahLagSlot2Reading.getText().toString().trim());
        double slot3Reading = Double.parseDouble(rKvahLagSlot3Reading.getText().toString().trim());
        double slot4Reading = Double.parseDouble(rKvahLagSlot4Reading.getText().toString().trim());

        if (isSumMatchingHeader(headerReading, slot1Reading, slot2Reading, slot3Reading, slot4Reading))
            return true;
        else
            return false;
    }

    private boolean isValidSummationOfRKvahLeadReadings() {
        double headerReading = Double.parseDouble(rKvahLeadHeaderReading.getText().toString().trim());
        double slot1Reading = Double.parseDouble(rKvahLeadSlot1Reading.getText().toString().trim());
        double slot2Reading = Double.parseDouble(rKvahLeadSlot2Reading.getText().toString().trim());
        double slot3Reading = Double.parseDouble(rKvahLeadSlot3Reading.getText().toString().trim());
        double slot4Reading = Double.parseDouble(rKvahLeadSlot4Reading.getText().toString().trim());

        if (isSumMatchingHeader(headerReading, slot1Reading, slot2Reading, slot3Reading, slot4Reading))
            return true;
        else
            return false;
    }

    /**
     * BigDecimal.valueOf goes through the decimal string of each double, and compareTo ignores
     * scale, so decimal entries compare exactly. For example, slots 0.1 and 0.2 plus two zeros sum
     * to 0.3, which matches a header of 0.3. Plain double addition would give 0.30000000000000004
     * instead. Likewise 10.50 and 10.5 compare equal.
     */
    private boolean isSumMatchingHeader(double header, double slot1, double slot2, double slot3, double slot4) {
        BigDecimal sum = BigDecimal.valueOf(slot1).add(BigDecimal.valueOf(slot2)).add(BigDecimal.valueOf(slot3)).add(BigDecimal.valueOf(slot4));
        return sum.compareTo(BigDecimal.valueOf(header)) == 0;
    }


    private boolean checkAllReadingsAreEnteredByUser() {
        // Returns false if any of the thirty header and slot fields is empty. It checks only for
        // emptiness; non-numeric text is caught later when the sums are parsed.
        if (TextUtils.isEmpty(kwHeaderReading.getText()) || TextUtils.isEmpty(kwSlot1Reading.getText())
                || TextUtils.isEmpty(kwSlot2Reading.getText()) || TextUtils.isEmpty(kwSlot3Reading.getText())
                || TextUtils.isEmpty(kwSlot4Reading.getText()) || TextUtils.isEmpty(kwhHeaderReading.getText())
                || TextUtils.isEmpty(kwhSlot1Reading.getText()) || TextUtils.isEmpty(kwhSlot2Reading.getText())
                || TextUtils.isEmpty(kwhSlot3Reading.getText()) || TextUtils.isEmpty(kwhSlot4Reading.getText())
                || TextUtils.isEmpty(kvaHeaderReading.getText()) || TextUtils.isEmpty(kvaSlot1Reading.getText())
                || TextUtils.isEmpty(kvaSlot2Reading.getText()) || TextUtils.isEmpty(kvaSlot3Reading.getText())
                || TextUtils.isEmpty(kvaSlot4Reading.getText()) || TextUtils.isEmpty(kvahHeaderReading.getText())
                || TextUtils.isEmpty(kvahSlot1Reading.getText()) || TextUtils.isEmpty(kvahSlot2Reading.getText())
                || TextUtils.isEmpty(kvahSlot3Reading.getText()) || TextUtils.isEmpty(kvahSlot4Reading.getText())
                || TextUtils.isEmpty(rKvahLagHeaderReading.getText()) || TextUtils.isEmpty(rKvahLagSlot1Reading.getText())
                || TextUtils.isEmpty(rKvahLagSlot2Reading.getText()) || TextUtils.isEmpty(rKvahLagSlot3Reading.getText())
                || TextUtils.isEmpty(rKvahLagSlot4Reading.getText()) || TextUtils.isEmpty(rKvahLeadHeaderReading.getText())
                || TextUtils.isEmpty(rKvahLeadSlot1Reading.getText()) || TextUtils.isEmpty(rKvahLeadSlot2Reading.getText())
                || TextUtils.isEmpty(rKvahLeadSlot3Reading.getText()) || TextUtils.isEmpty(rKvahLeadSlot4Reading.getText()))
            return false;
        else
            return true;
    }


    // If final reading of non TOD meter is 4 times greater than average units,it will return true else it will return false.
    private boolean checkAbnormalReading(String meterReadingType) {

        // The comparison is strictly greater than four times the average. With an average of 100,
        // a final reading of 401 is abnormal and 400 is not. A missing average or unparsable text
        // returns false, so no warning is shown.
        if (meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null && !TextUtils.isEmpty(meterReplacementConsInfo.getConsumerInfo().getAverageConsumption())) {
            String averageConsumption = meterReplacementConsInfo.getConsumerInfo().getAverageConsumption().trim();
            String finalReading = "" + nonTodFinalReadingEditText.getText();
            try {
                double avgConsumption = Double.parseDouble(averageConsumption);
                double finalReadingInDouble = Double.parseDouble(finalReading);
                if (finalReadingInDouble > (4 * avgConsumption)) {
                    return true;
                }
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    // If final reading of non TOD meter is less than the last reading, it will return true else it will return false.
    private boolean checkReverseReading(String meterReadingType) {

        // With a last reading of 1200, a final reading of 1199.5 is a reverse reading, but 1200 is
        // not. A missing last reading or unparsable text returns false, which lets submission
        // continue.
        if (meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null && !TextUtils.isEmpty(meterReplacementConsInfo.getConsumerInfo().getLastReading())) {
            String lastReading = meterReplacementConsInfo.getConsumerInfo().getLastReading().trim();
            String finalReading = "" + nonTodFinalReadingEditText.getText();
            try {
                Double lastReadingInDouble = Double.parseDouble(lastReading);
                Double finalReadingInDouble = Double.parseDouble(finalReading);
                if (finalReadingInDouble < lastReadingInDouble) {
                    return true;
                }
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    // This method will work for both nonTodMeter and todMeter.
    // If assessmentRequired field value is true then readings will be assessment units else it will be normal readings.
    private void setAssessmentLayout(boolean assessmentRequired) {
        // Both branches clear the non-TOD final reading, so a value typed under one label is never
        // sent under the other label. The header label change affects the TOD grid, whose header
        // EditTexts serve both modes.
        if (assessmentRequired) {
            nonTodFinalReadingTextView.setText(R.string.assessment_units);
            headerReadingTextView.setText(R.string.assessment);
            nonTodFinalReadingEditText.setText("");
        } else {
            nonTodFinalReadingEditText.setText("");
            nonTodFinalReadingTextView.setText("Final Reading (KWH)");
            headerReadingTextView.setText("Header Reading*");
        }
    }

    /**
     * Each list is built in its own try block. An exception in one block, such as a null master
     * list, is logged and leaves only that spinner without an adapter. That spinner's selection
     * then stays null, and submission stops at the matching check where one exists. When the
     * drop-down data is null, no spinner gets a list.
     */
    private void fillSpinnerValues() {
        if (meterReplacementDropDownData != null) {
            try {
                //1 METER SUBTYPE SPINNER
                List<MeterTypeMaster> meterTypeList = meterReplacementDropDownData.getMeterTypeList();
                List<String> typeNameList = new ArrayList<>();
                typeNameList.add("---- Select ----");
                // Entries are built as "code-description", so getSplitValue can recover the code.
                // A description containing a hyphen does not affect the result, because only the
                // first piece is kept.
                for (MeterTypeMaster meterType : meterTypeList) {
                    typeNameList.add(meterType.getMeterTypeCode() + "-" + meterType.getMeterTypeDesc());
                }
                meterSubTypeAdapter = new CustomSpinnerAdapter(getmActivity(), typeNameList);
                meterSubTypeSpinner.setAdapter(meterSubTypeAdapter);
            } catch (Exception ex) {
                Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", ex);
            }
            try {
                //2 METER PHASE SPINNER
                List<MeterTypePhaseMaster> meterPhaseList = meterReplacementDropDownData.getMeterTypePhaseMaster();
                List<String> meterPhaseNameList = new ArrayList<>();
                meterPhaseNameList.add("---- Select ----");
                for (MeterTypePhaseMaster meterPhaseMaster : meterPhaseList) {
                    meterPhaseNameList.add(meterPhaseMaster.getMeterPhaseID() + "-" + meterPhaseMaster.getMeterPhaseDesc());
                    // The same "code-description" format is used here, so the phase listener
                    // stores the code before the first hyphen.
                    if (selectedMeterPhase != null && selectedMeterPhase.equalsIgnoreCase(meterPhaseMaster.getMeterPhaseID())) {

                    }
                }
                meterPhaseAdapter = new CustomSpinnerAdapter(getmActivity(), meterPhaseNameList);
                meterPhaseSpinner.setAdapter(meterPhaseAdapter);
                // The prefilled codes 15, 16 and 7 map to the fixed positions 2, 3 and 1 of the
                // list built above, counting the placeholder at 0, and the spinner is locked. Any
                // other code, or none, leaves it on the placeholder and editable.
                if (selectedMeterPhase != null && selectedMeterPhase.trim().equalsIgnoreCase("15")) {
                    meterPhaseSpinner.setSelection(2);
                    meterPhaseSpinner.setEnabled(false);
                } else if (selectedMeterPhase != null && selectedMeterPhase.trim().equalsIgnoreCase("16")) {
                    meterPhaseSpinner.setSelection(3);
                    meterPhaseSpinner.setEnabled(false);
                } else if (selectedMeterPhase != null && selectedMeterPhase.trim().equalsIgnoreCase("7")) {
                    meterPhaseSpinner.setSelection(1);
                    meterPhaseSpinner.setEnabled(false);
                } else {
                    meterPhaseSpinner.setSelection(0);
                    meterPhaseSpinner.setEnabled(true);
                }
            } catch (Exception ex) {
                Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", ex);
            }

            try {
                //3a OWNERSHIP SPINNER
                List<String> ownershipNameList = new ArrayList<>();
                ownershipNameList.add("---- Select ----");
                ownershipNameList.add("1-Utility");
                ownershipNameList.add("2-Consumer");
                ownershipAdapter = new CustomSpinnerAdapter(getmActivity(), ownershipNameList);
                ownershipSpinner.setAdapter(ownershipAdapter);
            } catch (Exception ex) {
                Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", ex);
            }

            try {
                //3 SECTION SPINNER
                List<SectionListMaster> sectionLists = meterReplacementDropDownData.getSectionMasterList();
                List<String> sectionCodeNameList = new ArrayList<>();
                sectionCodeNameList.add("---- Select ----");
                for (SectionListMaster sectionMaster : sectionLists) {
                    // Only sections whose bill-unit code equals the consumer's trimmed bill unit
                    // are listed. If the consumer info is missing, the exception is caught below
                    // and the section spinner gets no adapter, so submission cannot pass the
                    // section check.
                    if (sectionMaster != null && sectionMaster.getBuCode().equals(meterReplacementConsInfo.getConsumerInfo().getBillUnit().trim())) {
                        sectionCodeNameList.add(sectionMaster.getSectionId() + "-" + sectionMaster.getSectionName());
                    }
                }
                sectionAdapter = new CustomSpinnerAdapter(getmActivity(), sectionCodeNameList);
                sectionSpinner.setAdapter(sectionAdapter);
            } catch (Exception ex) {
                Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", ex);
            }

            try {
                //6 REPLACEMENT REASON
                List<MeterReplacementReasonMaster> replacementReasonList = meterReplacementDropDownData.getMeterReplacementReasonList();

                List<String> replacementReasonNameList = new ArrayList<>();
                replacementReasonNameList.add("---- Select ----");
                for (MeterReplacementReasonMaster reason : replacementReasonList) {
                    replacementReasonNameList.add(reason.getReasonCode() + "-" + reason.getReasonDesc());
                }
                replacementReasonAdapter = new CustomSpinnerAdapter(getmActivity(), replacementReasonNameList);
                replacementReasonSpinner.setAdapter(replacementReasonAdapter);
            } catch (Exception ex) {
                Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", ex);
            }
            // INSTALLATION TYPE SPINNER
            try {
                List<String> installationTypeList = new ArrayList<>();
                installationTypeList.add("---- Select ----");
                installationTypeList.add("11-Non TOD Meter");
                installationTypeList.add("71-TOD Meter");
                installationTypeAdapter = new CustomSpinnerAdapter(getmActivity(), installationTypeList);
                installationTypeSpinner.setAdapter(installationTypeAdapter);
                installationTypeSpinner.setSelection(0);
                // A prefilled type selects and locks its entry. For TOD the CMRI choice is also
                // shown right away, because the assessment radio listener may never fire.
                if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
                    installationTypeSpinner.setSelection(1);
                    installationTypeSpinner.setEnabled(false);
                    cmriFlagLayout.setVisibility(View.GONE);
                } else if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
                    installationTypeSpinner.setSelection(2);
                    installationTypeSpinner.setEnabled(false);
                    cmriFlagLayout.setVisibility(View.VISIBLE);
                } else {
                    installationTypeSpinner.setSelection(0);
                    installationTypeSpinner.setEnabled(true);
                }
            } catch (Exception ex) {
                Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", ex);
            }
            // ASSESSMENT REASON SPINNER
            try {
                List<TodAssessmentReason> assessmentReasonList = meterReplacementDropDownData.getTodAssessmentReasonList();

                List<String> assessmentReasonNameList = new ArrayList<>();
                assessmentReasonNameList.add("---- Select ----");
                // Assessment reasons use the same "code-description" format. A reason is required
                // on submit only for a TOD meter with assessment.
                for (TodAssessmentReason reason : assessmentReasonList) {
                    assessmentReasonNameList.add(reason.getReasonCode() + "-" + reason.getReasonDescription());
                }
                assessmentReasonAdapter = new CustomSpinnerAdapter(getmActivity(), assessmentReasonNameList);
                assessmentReasonSpinner.setAdapter(assessmentReasonAdapter);
            } catch (Exception ex) {
                Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", ex);
            }
        }
    }

    /**
     * Runs only when callbacks are set; otherwise a click does nothing. The checks run in this
     * order: reason, section, installation type, type-specific readings, guarantee date, phase,
     * assessment reason, reverse reading. Each failing check shows a toast and returns before the
     * request is touched.
     */
    View.OnClickListener applyForReplacementListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // api to call server application number generation and application status
            if (meterReplacementCallbacks != null) {
                if (selectedReplacementReason == null) {
                    Toast.makeText(getmActivity(), "Please Select a valid reason for meter replacement.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (selectedSection == null) {
                    Toast.makeText(getmActivity(), "Please Select a valid section", Toast.LENGTH_LONG).show();
                    return;
                }

                if (selectedInstallationType == null) {
                    Toast.makeText(getmActivity(), "Please Select Installation Type", Toast.LENGTH_LONG).show();
                    return;
                }

                // A non-TOD meter needs only its single final reading, whether it holds a reading
                // or assessment units.
                if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_NON_TOD_METER)) {
                    String finalReading = nonTodFinalReadingEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(finalReading)) {
                        Toast.makeText(getmActivity(), "Please Enter Valid Final Reading / Asessment.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_TOD_METER)) {
                    // The listed agency ids skip every TOD reading and assessment entry check.
                    // This matches the grid being hidden for them in the installation-type
                    // listener.
                    String agencyId = NewConnApplication.getAgencyId();
                    if (agencyId != null && (agencyId.trim().equalsIgnoreCase("2052") || agencyId.trim().equalsIgnoreCase("2133") || agencyId.trim().equalsIgnoreCase("2127") || agencyId.trim().equalsIgnoreCase("2149"))) {
                        // there is no need to enter header readings
                    } else {
                        if (assessmentRequired) {
                            // In assessment mode all six header fields and all four kWh assessment
                            // fields must be filled. Their values are not checked for being
                            // numeric here.
                            if (TextUtils.isEmpty(kwHeaderReading.getText()) || TextUtils.isEmpty(kwhHeaderReading.getText()) || TextUtils.isEmpty(kvaHeaderReading.getText()) || TextUtils.isEmpty(kvahHeaderReading.getText()) || TextUtils.isEmpty(rKvahLagHeaderReading.getText()) || TextUtils.isEmpty(rKvahLeadHeaderReading.getText())
                                    || TextUtils.isEmpty(kwhSlot1Assessment.getText()) || TextUtils.isEmpty(kwhSlot2Assessment.getText()) || TextUtils.isEmpty(kwhSlot3Assessment.getText()) || TextUtils.isEmpty(kwhSlot4Assessment.getText())) {
                                Toast.makeText(getmActivity(), "Please Enter All Assessment Readings.", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            if (!TextUtils.isEmpty(cmriFlagYN) && cmriFlagYN.trim().equalsIgnoreCase("Y")) {
                                if (TextUtils.isEmpty(kwHeaderReading.getText()) || TextUtils.isEmpty(kwhHeaderReading.getText()) || TextUtils.isEmpty(kvaHeaderReading.getText()) || TextUtils.isEmpty(kvahHeaderReading.getText()) || TextUtils.isEmpty(rKvahLagHeaderReading.getText()) || TextUtils.isEmpty(rKvahLeadHeaderReading.getText())) {
                                    Toast.makeText(getmActivity(), "Please Enter All Header Readings.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else if (!TextUtils.isEmpty(cmriFlagYN) && cmriFlagYN.trim().equalsIgnoreCase("N")) {
                                if (!checkAllReadingsAreEnteredByUser()) {
                                    Toast.makeText(getmActivity(), "Please Enter All Readings.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                boolean isKwReadingSummationValid, isKwhReadingSummationValid, isKvaReadingSummationValid, isKvahReadingSummationValid, isRKvahLagReadingSummationValid, isRKvahLeadReadingSummationValid;
                                // All six columns are parsed before any result is reported, so one
                                // bad value in any column gives the single "Valid Readings" toast.
                                // After that, the first column whose sum fails is reported.
                                try {
                                    isKwReadingSummationValid = isValidSummationOfKwReadings();
                                    isKwhReadingSummationValid = isValidSummationOfKwhReadings();
                                    isKvaReadingSummationValid = isValidSummationOfKvaReadings();
                                    isKvahReadingSummationValid = isValidSummationOfKvahReadings();
                                    isRKvahLagReadingSummationValid = isValidSummationOfRKvahLagReadings();
                                    isRKvahLeadReadingSummationValid = isValidSummationOfRKvahLeadReadings();
                                } catch (NumberFormatException ex) {
                                    Toast.makeText(getmActivity(), "Please Enter Valid Readings.", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                if (!isKwReadingSummationValid) {
                                    Toast.makeText(getmActivity(), "Sum of KW Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
                                    return;
                                } else if (!isKwhReadingSummationValid) {
                                    Toast.makeText(getmActivity(), "Sum of KWH Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
                                    return;
                                } else if (!isKvaReadingSummationValid) {
                                    Toast.makeText(getmActivity(), "Sum of KVA Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
                                    return;
                                } else if (!isKvahReadingSummationValid) {
                                    Toast.makeText(getmActivity(), "Sum of KVAH Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
                                    return;
                                } else if (!isRKvahLagReadingSummationValid) {
                                    Toast.makeText(getmActivity(), "Sum of RKVAH Lag Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
                                    return;
                                } else if (!isRKvahLeadReadingSummationValid) {
                                    Toast.makeText(getmActivity(), "Sum of RKVAH Lead Slot Reading not matching with Header Reading", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else {
                                // Reached when TOD without assessment is chosen but neither CMRI
                                // button has been clicked, so cmriFlagYN is still null.
                                Toast.makeText(getmActivity(), "Please Select CMRI Flag.", Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                    }
                }

                // The guarantee end date is read from the button text that the picker sets. It is
                // required only when the answer is Yes.
                if (selectedIsWithinGuarantee != null && selectedIsWithinGuarantee.trim().equalsIgnoreCase("Y")) {
                    String endDate = meterGuaranteeEndDateEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(endDate)) {
                        Toast.makeText(getmActivity(), "Please Enter Valid guarantee end date", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The phase is checked after the readings, so a missing phase is reported only
                // once the readings pass.
                if (selectedMeterPhase == null) {
                    Toast.makeText(getmActivity(), "Please Select Meter Phase", Toast.LENGTH_LONG).show();
                    return;
                }
                if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_TOD_METER) && assessmentRequired && selectedAssessmentReason == null) {
                    Toast.makeText(getmActivity(), "Please Select Assessment Reason", Toast.LENGTH_LONG).show();
                    return;
                }

                // Reverse readings block submission only for non-TOD normal readings. Assessment
                // units are not compared with the last reading.
                if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_NON_TOD_METER) && (!assessmentRequired) && checkReverseReading("" + nonTodFinalReadingEditText.getText())) {
                    Toast.makeText(getmActivity(), "Reverse Reading - Final reading is less than last billed reading", Toast.LENGTH_LONG).show();
                    return;
                }

                // This check only shows a warning, with no return. Submission continues after the
                // toast.
                if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_NON_TOD_METER) && (!assessmentRequired) && checkAbnormalReading("" + nonTodFinalReadingEditText.getText())) {
                    Toast.makeText(getmActivity(), "Abnormal Reading - Final reading 4 times greater than average consumption", Toast.LENGTH_LONG).show();
                }

                if (meterReplacementRequest != null) {
                    //old meter details
                    OldMeterDetails oldMeterDetails = meterReplacementRequest.getOldMeterDetails();
                    if (oldMeterDetails != null) {
                        oldMeterDetails.setMeterTypePhase(selectedMeterPhase);

                        oldMeterDetails.setMeterSubType(selectedSubMeterType);
                        oldMeterDetails.setOwnership(selectedOwnership);
                        oldMeterDetails.setReusableMeter(selectedOldMeterReusable);
                        oldMeterDetails.setMeterWithInGuarantee(selectedIsWithinGuarantee);

                        // This call replaces the string set on the line above with the boolean. A
                        // guarantee question that was never answered is therefore sent as "N". The
                        // end date is set only when the answer is Yes.
                        oldMeterDetails.setMeterWithInGuarantee((meterWithinGuarantee == true) ? "Y" : "N");
                        if (meterWithinGuarantee) {
                            oldMeterDetails.setMeterGuaranteeEndDate(meterGuaranteeEndDateEditText.getText() + "");
                        }
                        oldMeterDetails.setReplacementReason(selectedReplacementReason);
                        // The replacement date comes from the device clock at submit time, in
                        // dd-MMM-yyyy with US month names. This is the same shape as
                        // getFormattedDate output, for example "05-Mar-" followed by the year.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                        String replacementDate = simpleDateFormat.format(Calendar.getInstance(Locale.US).getTime());
                        oldMeterDetails.setReplacementDate(replacementDate);
                        // PREVIOUS OLD METER DETAILS FILLING - TOD NON TOD
                        if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_NON_TOD_METER)) {
                            oldMeterDetails.setInstallationType(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_NON_TOD_METER);
                            if (assessmentRequired) {
                                oldMeterDetails.setAssessmentRequired("Y");
                                oldMeterDetails.setOldMeterNonTodAssessment(nonTodFinalReadingEditText.getText().toString());
                            } else {
                                oldMeterDetails.setAssessmentRequired("N");
                                oldMeterDetails.setOldMeterNonTodReading(nonTodFinalReadingEditText.getText().toString());
                            }
                        } else {
                            // Any code other than the non-TOD constant is written as the TOD type,
                            // and its readings go through the TOD branch.
                            oldMeterDetails.setInstallationType(MeterReplacementConsumerDetailsFragment.INSTALLATION_TYPE_TOD_METER);
                            if (assessmentRequired) {
                                oldMeterDetails.setAssessmentRequired("Y");
                                OldMeterTodAssessment oldMeterTodAssessment = getOldMeterTodAssessment(selectedAssessmentReason);

                                String agencyId = NewConnApplication.getAgencyId();
                                // For the agency ids listed here, every assessed value is replaced
                                // with "" instead of the "0" defaults that
                                // getOldMeterTodAssessment fills in.
                                if (agencyId != null && (agencyId.trim().equalsIgnoreCase("2052") || agencyId.trim().equalsIgnoreCase("2133") || agencyId.trim().equalsIgnoreCase("2149"))) {
                                    oldMeterTodAssessment.setAssessedHeaderKVA("");
                                    oldMeterTodAssessment.setAssessedHeaderKVAH("");
                                    oldMeterTodAssessment.setAssessedHeaderKW("");
                                    oldMeterTodAssessment.setAssessedHeaderKWH("");
                                    oldMeterTodAssessment.setAssessedHeaderRKVAH("");
                                    oldMeterTodAssessment.setAssessedHeaderRKVAHLead("");

                                    oldMeterTodAssessment.setSlotAssessedKWH1("");
                                    oldMeterTodAssessment.setSlotAssessedKWH2("");
                                    oldMeterTodAssessment.setSlotAssessedKWH3("");
                                    oldMeterTodAssessment.setSlotAssessedKWH4("");
                                }
                                oldMeterDetails.setOldMeterTodAssessment(oldMeterTodAssessment);
                            } else {
                                oldMeterDetails.setAssessmentRequired("N");

                                // CMRI flag, defaults to N
                                if (!TextUtils.isEmpty(cmriFlagYN)) {
                                    oldMeterDetails.setCmriFlag(cmriFlagYN);
                                    meterReplacementRequest.setOLD_MTR_RDNG_USING_CMRI_FLAG_YN(cmriFlagYN);
                                } else {
                                    oldMeterDetails.setCmriFlag("N");
                                    meterReplacementRequest.setOLD_MTR_RDNG_USING_CMRI_FLAG_YN("N");
                                }

                                OldMeterTodReading oldMeterTodReading = new OldMeterTodReading();
                                String agencyId = NewConnApplication.getAgencyId();
                                // For the listed agency ids, only the header readings are set to
                                // "", the slot values stay as a new object leaves them, and the
                                // agency type marks the request as having no header. Other
                                // agencies get all thirty entered readings, with "0" for any empty
                                // field.
                                if (agencyId != null && (agencyId.trim().equalsIgnoreCase("2052") || agencyId.trim().equalsIgnoreCase("2133") || agencyId.trim().equalsIgnoreCase("2149"))) {
                                    oldMeterTodReading.setHeaderReadingKVA("");
                                    oldMeterTodReading.setHeaderReadingKVAH("");
                                    oldMeterTodReading.setHeaderReadingKW("");
                                    oldMeterTodReading.setHeaderReadingKWH("");
                                    oldMeterTodReading.setHeaderReadingRKVAH("");
                                    oldMeterTodReading.setHeaderReadingRKVAHLead("");
                                    oldMeterDetails.setAgencyType("AGENCY_WITHOUT_HEADER");
                                } else {
                                    oldMeterDetails.setAgencyType("");
                                    oldMeterTodReading = getOldMeterTodReadings();
                                }
                                oldMeterDetails.setOldMeterTodReading(oldMeterTodReading);
                            }
                        }
                        oldMeterDetails.setSection(selectedSection);
                        meterReplacementRequest.setOldMeterDetails(oldMeterDetails);
                        // new meter details are sent empty
                        NewMeterDetails newMeterDetails = new NewMeterDetails();
                        meterReplacementRequest.setNewMeterDetails(newMeterDetails);

                        ConnectionCTPTDetails connectionCTPTDetails = new ConnectionCTPTDetails();
                        meterReplacementRequest.setConnectionCTPTDetails(connectionCTPTDetails);

                        // setting old meter photo
                        if (oldMeterImageStringEncoded != null) {
                            meterReplacementRequest.setOldMeterPhoto(oldMeterImageStringEncoded);
                        } else {
                            meterReplacementRequest.setOldMeterPhoto("");
                        }
                    }
                    // The new meter serial is empty and the material type is "M" on every submit,
                    // whether offline or online.
                    meterReplacementRequest.setNewMeterSerialNumber("");
                    meterReplacementRequest.setNewMeterMaterialType("M");
                    // Offline mode hands the filled request and consumer info straight to the
                    // callback without contacting the server.
                    if (isOfflineMode()) {
                        if (meterReplacementCallbacks != null) {
                            applyForReplacementButton.setVisibility(View.VISIBLE);
                            meterReplacementCallbacks.onMeterReplacementApplicationCreation(meterReplacementConsInfo, meterReplacementRequest, isOfflineMode());
                        }
                    } else {
                        // Each click creates a new task. The request must be set before execute,
                        // because doInBackground serializes that field.
                        CreateReplaceApplicationTask createReplaceApplicationTask = new CreateReplaceApplicationTask();
                        createReplaceApplicationTask.setJsonRequestMeterReplacement(meterReplacementRequest);
                        createReplaceApplicationTask.execute();
                    }
                } else {
                    Toast.makeText(getmActivity(), "Old Meter Data Is Missing...!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Returns the trimmed text before the first hyphen. "12-Name" gives "12" and "1-Utility" gives
     * "1". Text with no hyphen is trimmed and returned, so "abc" gives "abc". "12-" splits into
     * one piece and gives "". Empty or null input gives "".
     */
    private String getSplitValue(String splitValue){
        if(!TextUtils.isEmpty(splitValue)) {
            String values[] = null;
            if (splitValue.contains("-")) {
                values = splitValue.split("-");
                if (values != null && values.length > 1) {
                    splitValue = values[0].trim();
                }else{
                    splitValue = "";
                }
            }else{
                splitValue = splitValue.trim();
            }
        }else{
            splitValue = "";
        }
        return splitValue;
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground off it.
     * The progress dialog and all result handling therefore run on the UI thread, and the network
     * call runs in the background.
     */
    private class CreateReplaceApplicationTask extends AsyncTask<String, String, JsonRequestMeterReplacement> {

        private MahaEmpProgressDialog dialog;

        private JsonRequestMeterReplacement jsonRequestMeterReplacement;

        public JsonRequestMeterReplacement getJsonRequestMeterReplacement() {
            return jsonRequestMeterReplacement;
        }

        public void setJsonRequestMeterReplacement(JsonRequestMeterReplacement jsonRequestMeterReplacement) {
            this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(getmActivity(), R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected JsonRequestMeterReplacement doInBackground(String... args) {

            String url = "https://mobileapp.utility.example/NewConn/V12/MeterReplacement/CreateReplaceApplication";

            Map<String, String> requestParameters = new HashMap<>();
            Gson gson = new Gson();
            // The whole request, including the encoded photo, goes as a Gson JSON string in one
            // form parameter named "request".
            requestParameters.put("request", gson.toJson(jsonRequestMeterReplacement));
            // The response is read into the same request type. A null result is reported as
            // "Server Error" in onPostExecute.
            JsonRequestMeterReplacement jsonRequestMeterReplacement = HttpHandler.postApplicationDetails(url, requestParameters);
            return jsonRequestMeterReplacement;
        }

        @Override
        protected void onPostExecute(JsonRequestMeterReplacement jsonRequestMeterReplacement) {
            super.onPostExecute(jsonRequestMeterReplacement);
            try {
                // Errors from dismissing the dialog are swallowed, so the result below is still
                // handled.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
                //do nothing
            }
            // The returned application number is copied into the shared request before the status
            // is checked, so it is kept even when the status ends the flow.
            if (jsonRequestMeterReplacement != null) {
                String applicationNumber = jsonRequestMeterReplacement.getApplicationNumber();
                applicationnumber = applicationNumber;
                meterReplacementRequest.setApplicationNumber(applicationnumber);
                // With "Replacement Submitted" and a new meter serial in the response, only a
                // pending-application dialog is shown and the flow does not continue. Without a
                // serial, the request moves on through the callback.
                if (jsonRequestMeterReplacement.getApplicationStatus() != null && jsonRequestMeterReplacement.getApplicationStatus().equals("Replacement Submitted")) {
                    if (jsonRequestMeterReplacement.getNewMeterDetails() != null && jsonRequestMeterReplacement.getNewMeterDetails().getSerailNumber() != null) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getmActivity());
                        alertDialog.setTitle("Application Details");
                        alertDialog.setMessage("Application for this meter is already pending with application number: " + applicationnumber);
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    } else {
                        if (meterReplacementCallbacks != null) {
                            applyForReplacementButton.setVisibility(View.VISIBLE);
                            meterReplacementCallbacks.onMeterReplacementApplicationCreation(meterReplacementConsInfo, meterReplacementRequest, isOfflineMode());
                        }
                    }
                } else if (jsonRequestMeterReplacement.getApplicationStatus() != null && jsonRequestMeterReplacement.getApplicationStatus().equals("Replacement Approved")) {
                    Toast.makeText(getmActivity(), "The Meter Replacement is already approved for this consumer with application number: " + applicationnumber, Toast.LENGTH_LONG).show();
                } else if (jsonRequestMeterReplacement.getApplicationStatus() != null && jsonRequestMeterReplacement.getApplicationStatus().equals("Replacement Rejected")) {
                    Toast.makeText(getmActivity(), "The Meter Replacement is rejected for this consumer.", Toast.LENGTH_LONG).show();
                } else if (!TextUtils.isEmpty(jsonRequestMeterReplacement.getMessage()) && (TextUtils.isEmpty(jsonRequestMeterReplacement.getMessage()) || !jsonRequestMeterReplacement.getMessage().trim().equalsIgnoreCase("null"))) {
                    Toast.makeText(getmActivity(), jsonRequestMeterReplacement.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getmActivity(), "The Meter Replacement Application Not Created.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getmActivity(), "Server Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
     * GETTER SETTER
     * */
    public boolean isMeterWithinGuarantee() {
        return meterWithinGuarantee;
    }

    /**
     * Only the field changes; the radio group and date row are not updated. Submission reads this
     * field to write the guarantee flag and the end date.
     */
    public void setMeterWithinGuarantee(boolean meterWithinGuarantee) {
        this.meterWithinGuarantee = meterWithinGuarantee;
    }

    public boolean isOldMeterReusable() {
        return oldMeterReusable;
    }

    /**
     * Submission sends selectedOldMeterReusable, the string from the radio group, which this
     * setter does not change.
     */
    public void setOldMeterReusable(boolean oldMeterReusable) {
        this.oldMeterReusable = oldMeterReusable;
    }

    public boolean isAssessmentRequired() {
        return assessmentRequired;
    }

    /**
     * Only the field changes; the labels and visible rows are not switched. Submission uses this
     * value to decide which checks run and which payload is built.
     */
    public void setAssessmentRequired(boolean assessmentRequired) {
        this.assessmentRequired = assessmentRequired;
    }

    public MeterReplacementDropDownData getMeterReplacementDropDownData() {
        return meterReplacementDropDownData;
    }

    /**
     * Must be set before the view is created, because fillSpinnerValues reads it only from
     * initComponent. With null, every spinner is left without a list.
     */
    public void setMeterReplacementDropDownData(MeterReplacementDropDownData meterReplacementDropDownData) {
        this.meterReplacementDropDownData = meterReplacementDropDownData;
    }

    public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
        return meterReplacementCallbacks;
    }

    /**
     * While this is null, the submit button does nothing. Both the offline path and a successful
     * server result continue through it.
     */
    public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
        this.meterReplacementCallbacks = meterReplacementCallbacks;
    }

    public MeterReplacementConsInfo getMeterReplacementConsInfo() {
        return meterReplacementConsInfo;
    }

    /**
     * Used to filter sections by bill unit, for the reverse and abnormal reading checks, and as
     * the first callback argument.
     */
    public void setMeterReplacementConsInfo(MeterReplacementConsInfo meterReplacementConsInfo) {
        this.meterReplacementConsInfo = meterReplacementConsInfo;
    }

    public JsonRequestMeterReplacement getMeterReplacementRequest() {
        return meterReplacementRequest;
    }

    /**
     * Read once at view creation for prefill, then filled in place on submit. The same object is
     * passed to the callback.
     */
    public void setMeterReplacementRequest(JsonRequestMeterReplacement meterReplacementRequest) {
        this.meterReplacementRequest = meterReplacementRequest;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Must be set before the view is created for the button label to match. It is read again on
     * each submit to choose the path.
     */
    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    /**
     * Called by the host after a photo is captured; a null bitmap leaves the current image. The
     * view must already be created.
     */
    public void setOldMeterPhotoImageView(Bitmap bitmap) {
        if (bitmap != null) {
            oldMeterPhotoImageView.setImageBitmap(bitmap);
        }
    }

    public void setOldMeterImageStringEncoded(String oldMeterImageStringEncoded) {
        // A null value is ignored, so an earlier photo stays attached to the next submission.
        if (oldMeterImageStringEncoded != null) {
            this.oldMeterImageStringEncoded = oldMeterImageStringEncoded;
        }
    }
    public void setTakePhotoButtonVisibility(int buttonVisibility) {
        // The view must already exist, because the button field is bound only in initComponent.
        oldMeterTakePhotoButton.setVisibility(buttonVisibility);
    }
}
