/*
 * Collects the details of a new meter that replaces the meter of the dtc record passed in as the
 * "dtcMeter" JSON intent extra, and posts them to a server. onCreate builds the form and starts
 * ReplacementDropdownsTask, whose result fills ten spinners through updateDropdownValues. The date
 * buttons keep the picked dates as view tags. A photo is taken by the camera, passed through
 * PhotoActivity, then compressed and encoded into newMeterImageStringEncoded. onSubmitButtonClick
 * checks the mandatory inputs, reads codes from the spinners, builds one replacement record and
 * runs ReplaceDtcMeterTask, which sends the record together with the encoded photo.
 */
package com.ralrelio.newconn.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.DtcMeter;
import com.ralrelio.newconn.dto.JsonCommonResponse;
import com.ralrelio.newconn.dto.NdmMeterReplacementData;
import com.ralrelio.newconn.dto.NdmMeterReplacementDataRequest;
import com.ralrelio.newconn.dto.ndmdtc.CtRatio;
import com.ralrelio.newconn.dto.ndmdtc.DtcMeterReplacementDropdownResponse;
import com.ralrelio.newconn.dto.ndmdtc.DtcMeterReplacementDropdowns;
import com.ralrelio.newconn.dto.ndmdtc.MakeCode;
import com.ralrelio.newconn.dto.ndmdtc.MaterialCode;
import com.ralrelio.newconn.dto.ndmdtc.MeterAmpere;
import com.ralrelio.newconn.dto.ndmdtc.MeterDigits;
import com.ralrelio.newconn.dto.ndmdtc.MeterInstalledFrom;
import com.ralrelio.newconn.dto.ndmdtc.MeterPhase;
import com.ralrelio.newconn.dto.ndmdtc.MeterType;
import com.ralrelio.newconn.dto.ndmdtc.NdmScheme;
import com.ralrelio.newconn.dto.ndmdtc.PtRatio;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Form screen for entering a replacement meter. Its selected* fields and the encoded photo are
 * shared between the UI thread and the submit task.
 */
public class DtcMeterReplacementActivity extends Activity {


    private TextView headerTextView;
    private ImageButton navigationDrawerButton;

    private Spinner meterInstalledFromSpinner;
    private CustomSpinnerAdapter meterInstalledFromSpinnerAdapter;
    /**
     * Each selected* string starts as "" in initComponent and is set only in onSubmitButtonClick,
     * from the current spinner label through getSelectedCode.
     */
    private String selectedMeterInstalledFrom;

    private Spinner meterTypeSpinner;
    private CustomSpinnerAdapter meterTypeSpinnerAdapter;
    private String selectedMeterType;

    private Spinner materialCodeSpinner;
    private CustomSpinnerAdapter materialCodeSpinnerAdapter;
    private String selectedMaterialCode;

    private Spinner makeCodeSpinner;
    private CustomSpinnerAdapter makeCodeSpinnerAdapter;
    private String selectedMakeCode;

    private EditText meterSerialNumberEditText;

    private EditText emfEditText;

    private Spinner noOfDigitsSpinner;
    private CustomSpinnerAdapter noOfDigitsSpinnerAdapter;
    private String selectedNoOfDigits;

    private Spinner phaseOfMeterSpinner;
    private CustomSpinnerAdapter phaseOfMeterSpinnerAdapter;
    private String selectedPhaseOfMeter;

    private Spinner meterAmpereSpinner;
    private CustomSpinnerAdapter meterAmpereSpinnerAdapter;
    private String selectedMeterAmpere;

    private Spinner meterCtSpinner;
    private CustomSpinnerAdapter meterCtSpinnerAdapter;
    private String selectedMeterCt;

    private Spinner meterPtSpinner;
    private CustomSpinnerAdapter meterPtSpinnerAdapter;
    private String selectedMeterPt;

    private Spinner schemeCodeSpinner;
    private CustomSpinnerAdapter schemeCodeSpinnerAdapter;
    private String selectedSchemeCode;

    private EditText laboratoryNumberEditText;

    private Button testingDateButton;
    private Button receivedDateButton;
    private Button installationDateButton;

    private EditText initialReadingEditText;

    private Button initialReadingDateButton;

    private EditText sealDetailsEditText;

    private Button newMeterPhotoButton;
    private ImageView newMeterPhotoImageView;

    private EditText remarksEditText;

    private Button submitButton;

    private Context context;

    private static final String TAG="DtcMeterReplacementActivity - ";

    /**
     * Request code for the camera step. onActivityResult uses it to tell the camera result apart
     * from the PhotoActivity result, which uses EDIT_REQUEST.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int EDIT_REQUEST = 1999;
    /**
     * One file name is shared by all three photo steps: the camera writes to it, PhotoActivity is
     * given it, and onActivityResult decodes it and then deletes it. All three refer to the same
     * file in the app's external files directory.
     */
    private final String CameraImageName = "temp.jpg";
    /**
     * Stays null until a photo has been decoded and encoded. Submit refuses to proceed while it is
     * null, and ReplaceDtcMeterTask reads it on its background thread.
     */
    private String newMeterImageStringEncoded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar feature is requested before super.onCreate and setContentView because
        // Android throws if a window feature is requested after content has been set.
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtc_meter_replacement);
        // context must be set before initComponent, because the spinner adapters and the dropdown
        // task's progress dialog are built from it.
        context=this;
        initComponent();
    }

    /**
     * Replaces the default action bar content with the custom header layout. getActionBar is
     * non-null here only because FEATURE_ACTION_BAR was requested on the line before it.
     */
    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        android.app.ActionBar ab = getActionBar();
        ab.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(R.layout.header_main);
        ab.setDisplayShowHomeEnabled(false);
        ab.setHomeButtonEnabled(false);
    }

    @SuppressWarnings("unchecked")
    private void initComponent() {
        headerTextView=(TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.dtc_meter_replacement);
        navigationDrawerButton=(ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationButtonClick();
            }
        });


        // The shared header layout also holds a language-change view, which this screen hides.
        TextView headerTitle=(TextView) findViewById(R.id.langauge_change);
        headerTitle.setVisibility(View.GONE);


        // If the dropdown fetch fails, every spinner keeps its empty list, and getSelectedCode
        // then returns "" for each of them on submit.
        meterInstalledFromSpinner=(Spinner) findViewById(R.id.meter_installed_from_spinner);
        meterInstalledFromSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        meterInstalledFromSpinner.setAdapter(meterInstalledFromSpinnerAdapter);
        selectedMeterInstalledFrom="";

        meterTypeSpinner=(Spinner) findViewById(R.id.meter_type_spinner);
        meterTypeSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        meterTypeSpinner.setAdapter(meterTypeSpinnerAdapter);
        selectedMeterType="";

        materialCodeSpinner=(Spinner) findViewById(R.id.mtr_replacement_scr3_mainmeter_materialCode_spn);
        materialCodeSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        materialCodeSpinner.setAdapter(materialCodeSpinnerAdapter);
        selectedMaterialCode="";

        makeCodeSpinner=(Spinner) findViewById(R.id.mtr_replacement_scr3_mainmeter_makecode_spn);
        makeCodeSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        makeCodeSpinner.setAdapter(makeCodeSpinnerAdapter);
        selectedMakeCode="";

        meterSerialNumberEditText=(EditText) findViewById(R.id.mtr_replacement_scr3_mtr_number_edittext);

        emfEditText=(EditText) findViewById(R.id.meter_emf_edittext);

        noOfDigitsSpinner=(Spinner) findViewById(R.id.no_of_digits_spinner);
        noOfDigitsSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        noOfDigitsSpinner.setAdapter(noOfDigitsSpinnerAdapter);
        selectedNoOfDigits="";

        phaseOfMeterSpinner=(Spinner) findViewById(R.id.phase_of_meter_spinner);
        phaseOfMeterSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        phaseOfMeterSpinner.setAdapter(phaseOfMeterSpinnerAdapter);
        selectedPhaseOfMeter="";

        meterAmpereSpinner=(Spinner) findViewById(R.id.meter_amp_spinner);
        meterAmpereSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        meterAmpereSpinner.setAdapter(meterAmpereSpinnerAdapter);
        selectedMeterAmpere="";

        meterCtSpinner=(Spinner) findViewById(R.id.metered_ct_spinner);
        meterCtSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        meterCtSpinner.setAdapter(meterCtSpinnerAdapter);
        selectedMeterCt="";

        meterPtSpinner=(Spinner) findViewById(R.id.metered_pt_spinner);
        meterPtSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        meterPtSpinner.setAdapter(meterPtSpinnerAdapter);
        selectedMeterPt="";

        schemeCodeSpinner=(Spinner) findViewById(R.id.scheme_code_spinner);
        schemeCodeSpinnerAdapter=new CustomSpinnerAdapter(context, new ArrayList<String>());
        schemeCodeSpinner.setAdapter(schemeCodeSpinnerAdapter);
        selectedSchemeCode="";

        laboratoryNumberEditText=(EditText) findViewById(R.id.laboratory_no_edittext);

        testingDateButton=(Button) findViewById(R.id.testing_date_button);
        testingDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTestingDateButtonClick();
            }
        });
        receivedDateButton=(Button) findViewById(R.id.received_date_button);
        receivedDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReceivedDateButtonClick();
            }
        });
        installationDateButton=(Button) findViewById(R.id.installation_date_button);
        installationDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInstallationDateButtonClick();
            }
        });

        initialReadingEditText=(EditText) findViewById(R.id.initial_reading_edittext);

        initialReadingDateButton=(Button) findViewById(R.id.initial_reading_date_button);
        initialReadingDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInitialReadingDateButtonClick();
            }
        });

        sealDetailsEditText=(EditText) findViewById(R.id.seal_details_edittext);

        newMeterPhotoButton=(Button) findViewById(R.id.new_meter_take_photo_button);
        newMeterPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewMeterPhotoButtonClick();
            }
        });
        newMeterPhotoImageView=(ImageView) findViewById(R.id.new_meter_photo_imageview);

        remarksEditText=(EditText) findViewById(R.id.remarks_value_edittext);

        submitButton=(Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitButtonClick();
            }
        });

        // The "" argument is ignored by doInBackground. The task is started last so that all
        // adapters exist before onPostExecute fills them.
        new ReplacementDropdownsTask().execute("");
    }


    /**
     * Back button: closes the screen without saving anything that was entered.
     */
    private void onNavigationButtonClick() {
        finish();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Each of the four date handlers passes its own button, so the picked date is stored on that
     * button's tag and not on another one.
     */
    private void onTestingDateButtonClick() {
        showDatePicker(testingDateButton);
    }

    private void onReceivedDateButtonClick() {
        showDatePicker(receivedDateButton);
    }

    private void onInstallationDateButtonClick() {
        showDatePicker(installationDateButton);
    }

    private void onInitialReadingDateButtonClick() {
        showDatePicker(initialReadingDateButton);
    }

    // the picked date (dd-MMM-yyyy) is shown on the button and kept as its tag
    private void showDatePicker(final Button dateButton) {
        // The calendar is used only to open the dialog on today's date.
        final Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based in both the callback and GregorianCalendar, so it is passed
        // through unchanged. Locale.US keeps the month abbreviation in English whatever the device
        // language is.
        new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {
            String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                    .format(new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime());
            dateButton.setText(formattedDate);
            // The tag stays null until a date is picked. Submit uses a null tag to detect a
            // missing mandatory date, and it sends the optional testing and received dates as null
            // when they were never picked.
            dateButton.setTag(formattedDate);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The camera app writes the full-size image into the shared file through a content URI.
     * FileProvider.getUriForFile throws if no provider with this authority covers the file.
     */
    private void onNewMeterPhotoButtonClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(getExternalFilesDir(null), CameraImageName);
        Uri outputUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Without the write grant, the camera app could not write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Intent i = new Intent(this, PhotoActivity.class);
            // Only the file name is passed to PhotoActivity. The EDIT_REQUEST branch then reads
            // the file at that same path.
            i.putExtra("ImageName", CameraImageName);
            startActivityForResult(i, EDIT_REQUEST);
        } else if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {
            File scrfile = new File(getExternalFilesDir(null), CameraImageName);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Sample size 2 decodes at half the width and half the height, which is a quarter
                // of the pixels. For example, a 4000x3000 capture becomes 2000x1500.
                options.inSampleSize = 2;
                // decodeFile returns null if the file is missing or cannot be decoded. The
                // compress call then throws, and the catch below handles that.
                Bitmap bitmap = BitmapFactory.decodeFile(scrfile.getAbsolutePath(), options);
                newMeterPhotoImageView.setImageBitmap(bitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encodes as JPEG at quality 50 to shrink the upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                // Base64 output can contain '+', '/' and '='. URL-encoding turns these into
                // percent escapes before the string is sent as a request parameter.
                newMeterImageStringEncoded = URLEncoder.encode(new BASE64Encoder().encode(baos.toByteArray()), "UTF-8");
                // Hiding the button allows one photo per visit to this screen.
                newMeterPhotoButton.setVisibility(View.GONE);
                // The temp file is removed once it has been encoded, so the encoded string is the
                // only copy this screen keeps.
                scrfile.delete();
            } catch (Exception e) {
                // On any failure, newMeterImageStringEncoded keeps its earlier value. If no photo
                // was encoded before, it stays null and submit remains blocked.
                Toast.makeText(this, "Unexpected error occured.Please restart the app.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the text before the first '-', trimmed, or "" when nothing is selected, for example
     * while a spinner is still empty. For example, "MT01 - Single Phase" gives "MT01", and a label
     * with no '-' is returned whole after trimming. A code that itself contains '-' would be cut
     * short.
     */
    private String getSelectedCode(Spinner spinner) {
        return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString().split("-")[0].trim();
    }

    private void onSubmitButtonClick() {
        // The dtc record is parsed from the intent on every submit. If the extra is absent, Gson
        // returns null for a null string, and the check below rejects the submit.
        DtcMeter dtcMeter = new Gson().fromJson(getIntent().getStringExtra("dtcMeter"), DtcMeter.class);
        // Mandatory: the source record, serial number, EMF, initial reading, installation date,
        // initial reading date and the photo. Spinner codes, laboratory number, testing and
        // received dates, seals and remarks may be empty or null.
        if (dtcMeter == null || TextUtils.isEmpty(meterSerialNumberEditText.getText()) || TextUtils.isEmpty(emfEditText.getText())
                || TextUtils.isEmpty(initialReadingEditText.getText()) || installationDateButton.getTag() == null
                || initialReadingDateButton.getTag() == null || newMeterImageStringEncoded == null) {
            Toast.makeText(context, "Please enter all mandatory details", Toast.LENGTH_SHORT).show();
            return;
        }
        // Spinner codes are read only here, at submit time; item selection events are not tracked.
        selectedMeterInstalledFrom = getSelectedCode(meterInstalledFromSpinner);
        selectedMeterType = getSelectedCode(meterTypeSpinner);
        selectedMaterialCode = getSelectedCode(materialCodeSpinner);
        selectedMakeCode = getSelectedCode(makeCodeSpinner);
        selectedNoOfDigits = getSelectedCode(noOfDigitsSpinner);
        selectedPhaseOfMeter = getSelectedCode(phaseOfMeterSpinner);
        selectedMeterAmpere = getSelectedCode(meterAmpereSpinner);
        selectedMeterCt = getSelectedCode(meterCtSpinner);
        selectedMeterPt = getSelectedCode(meterPtSpinner);
        selectedSchemeCode = getSelectedCode(schemeCodeSpinner);

        NdmMeterReplacementData data = new NdmMeterReplacementData();
        data.setDtcId(dtcMeter.getDtcId());
        data.setDtcCode(dtcMeter.getDtcCode());
        data.setBillingUnit(dtcMeter.getBillingUnit());
        data.setSubstationNumber(dtcMeter.getSubstationCode());
        data.setFeederNumber(dtcMeter.getFeederCode());
        // The old meter reference joins make code and serial number with '-'. For example, make
        // "AB" and serial "12345" give "AB-12345". A null part becomes the text "null" through
        // string concatenation.
        data.setOldMeterReference(dtcMeter.getMeterMakeCode() + "-" + dtcMeter.getMeterSerialNumber());
        data.setMeterInstalledFrom(selectedMeterInstalledFrom);
        data.setMaterialCode(selectedMaterialCode);
        data.setNewMeterMake(selectedMakeCode);
        data.setNewMeterReference(meterSerialNumberEditText.getText().toString().trim());
        data.setEmf(emfEditText.getText().toString().trim());
        data.setNoOfDigits(selectedNoOfDigits);
        data.setPhaseOfMeter(selectedPhaseOfMeter);
        data.setMeterAmpere(selectedMeterAmpere);
        data.setMeterCt(selectedMeterCt);
        data.setMeteredPt(selectedMeterPt);
        data.setLaboratoryNumber(laboratoryNumberEditText.getText().toString().trim());
        data.setTestingDate((String) testingDateButton.getTag());
        data.setNewMeterReceivedDate((String) receivedDateButton.getTag());
        // The installation-date button supplies the old meter replacement date.
        data.setOldMeterReplacementDate((String) installationDateButton.getTag());
        data.setInitialReading(initialReadingEditText.getText().toString().trim());
        data.setInitialReadingDate((String) initialReadingDateButton.getTag());
        data.setNewMeterSealDetails(sealDetailsEditText.getText().toString().trim());
        data.setRemark(remarksEditText.getText().toString().trim());
        data.setAddReplacementFlag("R");
        // The user id comes from the regular login preferences, falling back to the agency login
        // preferences when that value is empty.
        String userId = AppConfig.getStringFromPreferences(this, "preference_login", "username");
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.getStringFromPreferences(this, "preference_login_agency", "username");
        }
        data.setCreatedBy(userId);
        NdmMeterReplacementDataRequest request = new NdmMeterReplacementDataRequest();
        // Each submission sends a request holding exactly one record.
        request.setNdmMeterReplacementDataList(Collections.singletonList(data));
        // The serialized request is passed as the task's only parameter; the photo travels
        // separately, through the shared field.
        new ReplaceDtcMeterTask().execute(new Gson().toJson(request));
    }

    /**
     * Posts the request JSON and the encoded photo as two named parameters. The result is null
     * when there is a transport error, an empty body or unparsable JSON.
     */
    private class ReplaceDtcMeterTask extends AsyncTask<String, String, JsonCommonResponse> {

        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for each run and stays on screen until onPostExecute.
            dialog = MahaEmpProgressDialog.createDialog(context, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected JsonCommonResponse doInBackground(String... params) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("request", params[0]);
            // This reads the activity field on the background thread; submit has already checked
            // that it is non-null.
            parameters.put("newMeterPhoto", newMeterImageStringEncoded);
            HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection("POST",
                    "https://mobileapp.utility.example/NewConn/V12/dtcRepl/replaceMeter", parameters);
            // A response is parsed only when there is no error message and the body is non-empty.
            if (TextUtils.isEmpty(requestResponse.getErrorMessage()) && !TextUtils.isEmpty(requestResponse.getResponseBody())) {
                try {
                    return new Gson().fromJson(requestResponse.getResponseBody(), JsonCommonResponse.class);
                } catch (JsonParseException e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(JsonCommonResponse response) {
            super.onPostExecute(response);
            try {
                // Any exception from dismissing is swallowed, so the result handling below still
                // runs.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
            // The status comparison ignores case, so "success" is accepted too. Success closes the
            // screen. Otherwise the server's message is shown if there is one, and the generic
            // "not responding" text if there is not.
            if (response != null && "SUCCESS".equalsIgnoreCase(response.getResponseStatus())) {
                Toast.makeText(context, "DTC meter replacement submitted successfully", Toast.LENGTH_LONG).show();
                finish();
            } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the dropdown lists with a GET request. It returns null on a transport error, an
     * empty body or unparsable JSON.
     */
    private class ReplacementDropdownsTask extends AsyncTask<String,String,DtcMeterReplacementDropdownResponse> {

        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog=MahaEmpProgressDialog.createDialog(context,R.drawable.circular_loader);
            if(!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        protected DtcMeterReplacementDropdownResponse doInBackground(String... params) {
            String dtc_replacement_dropdown_url="https://mobileapp.utility.example/NewConn/V12/dtcRepl/dropdowns";
            // The GET request sends no parameters.
            HttpRequestResponse requestResponse=AdvanceHttpHandler.createHttpConnection("GET",dtc_replacement_dropdown_url,null);
            if(TextUtils.isEmpty(requestResponse.getErrorMessage()) && !TextUtils.isEmpty(requestResponse.getResponseBody())) {
                try {
                    return new Gson().fromJson(requestResponse.getResponseBody(),DtcMeterReplacementDropdownResponse.class);
                } catch (JsonParseException e) {
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DtcMeterReplacementDropdownResponse dtcMeterReplacementDropdownResponse) {
            super.onPostExecute(dtcMeterReplacementDropdownResponse);
            try {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch(Exception e) {}
            if(dtcMeterReplacementDropdownResponse!=null) {
                // Lists are applied only when the message is empty, the trimmed status equals
                // SUCCESS ignoring case, and the dropdowns object is present. So a SUCCESS reply
                // that carries a message, or has no dropdowns, falls through to the generic error
                // toast.
                if(TextUtils.isEmpty(dtcMeterReplacementDropdownResponse.getMessage()) && !TextUtils.isEmpty(dtcMeterReplacementDropdownResponse.getResponseStatus())
                        && dtcMeterReplacementDropdownResponse.getResponseStatus().trim().equalsIgnoreCase("SUCCESS") && dtcMeterReplacementDropdownResponse.getDtcMeterReplacementDropdowns()!=null) {

                    updateDropdownValues(dtcMeterReplacementDropdownResponse);
                } else if(!TextUtils.isEmpty(dtcMeterReplacementDropdownResponse.getMessage()) && !TextUtils.isEmpty(dtcMeterReplacementDropdownResponse.getResponseStatus())
                        && dtcMeterReplacementDropdownResponse.getResponseStatus().trim().equalsIgnoreCase("FAILURE")) {

                    Toast.makeText(context, dtcMeterReplacementDropdownResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding), Toast.LENGTH_LONG).show();
                }

            } else {

                Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each spinner's list is replaced only when the matching server list is non-null and
     * non-empty; otherwise that spinner keeps its current list, which starts empty. Each item
     * becomes its getDropdownFormat label, which getSelectedCode later splits at '-' to recover
     * the code.
     */
    private void updateDropdownValues(DtcMeterReplacementDropdownResponse dtcMeterReplacementDropdownResponse) {
        DtcMeterReplacementDropdowns dropdowns=dtcMeterReplacementDropdownResponse.getDtcMeterReplacementDropdowns();
        if(dropdowns!=null && dropdowns.getMeterInstalledFromList()!=null && !dropdowns.getMeterInstalledFromList().isEmpty()) {

            meterInstalledFromSpinnerAdapter.setTypeList(dropdowns.getMeterInstalledFromList().stream().map(MeterInstalledFrom::getDropdownFormat).collect(Collectors.toList()));
            // The spinner shows the new labels only after the adapter has been notified.
            meterInstalledFromSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getMeterTypeList()!=null && !dropdowns.getMeterTypeList().isEmpty()) {

            meterTypeSpinnerAdapter.setTypeList(dropdowns.getMeterTypeList().stream().map(MeterType::getDropdownFormat).collect(Collectors.toList()));
            meterTypeSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getMaterialCodeList()!=null && !dropdowns.getMaterialCodeList().isEmpty()) {

            materialCodeSpinnerAdapter.setTypeList(dropdowns.getMaterialCodeList().stream().map(MaterialCode::getDropdownFormat).collect(Collectors.toList()));
            materialCodeSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getMakeCodeList()!=null && !dropdowns.getMakeCodeList().isEmpty()) {

            makeCodeSpinnerAdapter.setTypeList(dropdowns.getMakeCodeList().stream().map(MakeCode::getDropdownFormat).collect(Collectors.toList()));
            makeCodeSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getMeterDigitsList()!=null && !dropdowns.getMeterDigitsList().isEmpty()) {

            // The number-of-digits spinner is filled from the meter digits list.
            noOfDigitsSpinnerAdapter.setTypeList(dropdowns.getMeterDigitsList().stream().map(MeterDigits::getDropdownFormat).collect(Collectors.toList()));
            noOfDigitsSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getMeterPhaseList()!=null && !dropdowns.getMeterPhaseList().isEmpty()) {

            phaseOfMeterSpinnerAdapter.setTypeList(dropdowns.getMeterPhaseList().stream().map(MeterPhase::getDropdownFormat).collect(Collectors.toList()));
            phaseOfMeterSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getMeterAmpereList()!=null && !dropdowns.getMeterAmpereList().isEmpty()) {

            meterAmpereSpinnerAdapter.setTypeList(dropdowns.getMeterAmpereList().stream().map(MeterAmpere::getDropdownFormat).collect(Collectors.toList()));
            meterAmpereSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getCtRatioList()!=null && !dropdowns.getCtRatioList().isEmpty()) {

            // The CT and PT spinners are filled from the ratio lists. Their codes are sent as
            // meterCt and meteredPt.
            meterCtSpinnerAdapter.setTypeList(dropdowns.getCtRatioList().stream().map(CtRatio::getDropdownFormat).collect(Collectors.toList()));
            meterCtSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getPtRatioList()!=null && !dropdowns.getPtRatioList().isEmpty()) {

            meterPtSpinnerAdapter.setTypeList(dropdowns.getPtRatioList().stream().map(PtRatio::getDropdownFormat).collect(Collectors.toList()));
            meterPtSpinnerAdapter.notifyDataSetChanged();
        }
        if(dropdowns!=null && dropdowns.getNdmSchemeList()!=null && !dropdowns.getNdmSchemeList().isEmpty()) {

            // The scheme list is the last one filled; its code is read into selectedSchemeCode on
            // submit.
            schemeCodeSpinnerAdapter.setTypeList(dropdowns.getNdmSchemeList().stream().map(NdmScheme::getDropdownFormat).collect(Collectors.toList()));
            schemeCodeSpinnerAdapter.notifyDataSetChanged();
        }
    }


}
