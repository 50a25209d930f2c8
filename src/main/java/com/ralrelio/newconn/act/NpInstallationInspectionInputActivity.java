/*
 * Collects a registration reference code, kept behind a "Reg-" prefix, and an NP application
 * reference code, and checks both before starting a background fetch. The task calls a portal URL
 * built from the registration code and, on a portal "Success", posts the raw response for
 * decryption. It merges both replies into one NpConsumerInstallationDataDecrypted that carries a
 * status, a status code and a message. onPostExecute then takes one of four paths. It opens the
 * inspection screen for a success at workflow status id 16 or 17, or shows an error line, or shows
 * a code and message, or shows a server-not-responding toast. The context field, set in
 * initComponent, is shared by the task and the toasts.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.NpConsumerInstallationData;
import com.ralrelio.newconn.dto.NpConsumerInstallationDataDecrypted;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.util.SolarNpUtils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class NpInstallationInspectionInputActivity extends Activity {

    private static final String TAG = "NpInstallationInspectionInputActivity - ";

    private ImageButton navigationDrawerButton;
    private TextView headerTextView;

    private EditText registrationReferenceCodeValueEditText;

    private EditText applicationReferenceCodeValueEditText;

    private Button getInstallationDataButton;

    private TextView errorTextView;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before setContentView, because requestFeature must come
        // before any content is added.
        actionBarSetup();

        setContentView(R.layout.activity_np_installation_inspection_input);

        initComponent();
    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar mActionBar = getActionBar();
        // getActionBar can return null, for example under a theme without an action bar, so the
        // header setup is skipped then.
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setCustomView(R.layout.header_main);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
        }
    }

    private void initComponent() {
        headerTextView = findViewById(R.id.header_text);
        headerTextView.setText(R.string.title_activity_tech_feasibility);

        navigationDrawerButton = findViewById(R.id.ic_navigation_drawer_menu_button);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(view -> finish());

        TextView langaugeChange = findViewById(R.id.langauge_change);
        langaugeChange.setVisibility(View.GONE);

        // The task and the toasts read context, so it is set before any click handler can run.
        context = this;

        registrationReferenceCodeValueEditText = findViewById(R.id.consumer_reference_code_value_edittext);
        // When the field gains focus while empty, it is filled with "Reg-" and the cursor moves to
        // the end, so typing goes after the prefix.
        registrationReferenceCodeValueEditText.setOnFocusChangeListener((view, b) -> {
            if (b) {
                if (TextUtils.isEmpty(registrationReferenceCodeValueEditText.getText())) {
                    registrationReferenceCodeValueEditText.setText("Reg-");
                    registrationReferenceCodeValueEditText.setSelection(registrationReferenceCodeValueEditText.getText().toString().length());
                }
            }
        });
        // Keeps the "Reg-" prefix in place while the user edits
        registrationReferenceCodeValueEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Deleting into the prefix, for example down to "Reg" (3 chars), puts "Reg-" back.
                // The setText call fires this watcher again, but "Reg-" has length 4, so it does
                // not loop. Longer text without the prefix, such as "ABCDE", is left for the
                // button check to reject.
                if (s.length() < 4 && !s.toString().startsWith("Reg-")) {
                    registrationReferenceCodeValueEditText.setText("Reg-");
                    registrationReferenceCodeValueEditText.setSelection(registrationReferenceCodeValueEditText.getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        applicationReferenceCodeValueEditText = findViewById(R.id.application_reference_code_value_edittext);

        errorTextView = findViewById(R.id.error_textview);
        // Stays hidden until onPostExecute has an error to show.
        errorTextView.setVisibility(View.GONE);

        getInstallationDataButton = findViewById(R.id.get_installation_data_button);
        getInstallationDataButton.setOnClickListener(view -> onGetInstallationDataButton());
    }

    /**
     * Clears any earlier error, then checks the registration code first and the application code
     * second. A failure in either shows its own toast and starts no request.
     */
    private void onGetInstallationDataButton() {
        errorTextView.setText("");
        errorTextView.setVisibility(View.GONE);
        // The registration code passes only if it is non-empty, starts with "Reg-" after trimming,
        // has no "/", and is not exactly "Reg-". For example "Reg-123" passes, "Reg-" fails and
        // "Reg-1/2" fails.
        if (!TextUtils.isEmpty(registrationReferenceCodeValueEditText.getText()) &&
                (TextUtils.isEmpty(registrationReferenceCodeValueEditText.getText()) ||
                        registrationReferenceCodeValueEditText.getText().toString().trim().startsWith("Reg-")) &&
                (TextUtils.isEmpty(registrationReferenceCodeValueEditText.getText()) ||
                        !registrationReferenceCodeValueEditText.getText().toString().contains("/")) &&
                (TextUtils.isEmpty(registrationReferenceCodeValueEditText.getText()) ||
                        !registrationReferenceCodeValueEditText.getText().toString().equals("Reg-"))) {

            // The trimmed application code must be uppercase "NP/", then one or more digits, then
            // "/", then four digits starting with "20". For example "NP/4567/20" plus two more
            // digits passes. Lowercase "np/..." or a third part starting "19" fails.
            if (!TextUtils.isEmpty(applicationReferenceCodeValueEditText.getText()) &&
                    (TextUtils.isEmpty(applicationReferenceCodeValueEditText.getText()) ||
                            applicationReferenceCodeValueEditText.getText().toString().trim()
                                    .matches("[N]{1}[P]{1}[/]{1}[0-9]+[/]{1}[2]{1}[0]{1}[0-9]{1}[0-9]{1}"))) {

                // The codes are passed in the order registration, then application, because
                // doInBackground reads them as strings[0] and strings[1].
                String registrationReferenceCode = registrationReferenceCodeValueEditText.getText().toString().trim();

                FetchInstallationDataTask fetchInstallationDataTask = new FetchInstallationDataTask();
                fetchInstallationDataTask.execute(
                        registrationReferenceCode,
                        applicationReferenceCodeValueEditText.getText().toString().trim()
                );
            } else {
                Toast.makeText(context, getResources().getString(R.string.enter_valid_application_reference_code), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.enter_valid_consumer_reference_code2), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * Progress values are never published, and the result is the merged object, or null when
     * decryption fails.
     */
    private class FetchInstallationDataTask extends AsyncTask<String, String, NpConsumerInstallationDataDecrypted> {

        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any exception while showing the dialog is swallowed, so the fetch still goes ahead
            // without a spinner.
            dialog = MahaEmpProgressDialog.createDialog(context, R.drawable.circular_loader);
            try {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected NpConsumerInstallationDataDecrypted doInBackground(String... strings) {
            // This stays null only when a portal "Success" is followed by a decryption error or an
            // unparsable decrypted body. onPostExecute turns that null into the
            // server-not-responding toast.
            NpConsumerInstallationDataDecrypted validatedInstallationData = null;

            String registrationReferenceCode = strings[0];
            String applicationReferenceCode = strings[1];

            Map<String, String> requestParams = new HashMap<>();
            // The application code goes in as a request parameter, while the registration code
            // goes into the URL itself through SolarNpUtils.
            requestParams.put(
                    "np_consumer_application_reference_code",
                    applicationReferenceCode.trim()
            );

            String nationalPortalUrl =
                    SolarNpUtils.getConsumerApplicationDataUrl(
                            registrationReferenceCode.trim()
                    );
            // Every space is removed before the trim, including spaces inside the URL, not only at
            // its ends.
            nationalPortalUrl = nationalPortalUrl.replace(" ", "");
            nationalPortalUrl = nationalPortalUrl.trim();
            Log.e("NEWCONN", TAG + " FetchInstallationDataTask-->doInBackground()--> nationalPortalUrl = " + nationalPortalUrl);

            HttpRequestResponse getInstallationDataHttpResponse =
                    AdvanceHttpHandler.createHttpConnection(
                            "GET",
                            nationalPortalUrl,
                            requestParams
                    );

            NpConsumerInstallationData npConsumerInstallationDataEncrypted = null;
            // The portal body is parsed only when there is no transport error and the body is
            // non-empty. A Gson parse exception leaves the object null, which ends in the final
            // fallback branch.
            if (TextUtils.isEmpty(getInstallationDataHttpResponse.getErrorMessage()) &&
                    !TextUtils.isEmpty(getInstallationDataHttpResponse.getResponseBody())) {
                try {
                    npConsumerInstallationDataEncrypted =
                            new Gson().fromJson(
                                    getInstallationDataHttpResponse.getResponseBody(),
                                    NpConsumerInstallationData.class
                            );
                } catch (Exception e) {

                }
            }

            // This branch needs a payload, a header and a header status equal to "Success",
            // compared without case after trimming.
            if (npConsumerInstallationDataEncrypted != null &&
                    npConsumerInstallationDataEncrypted.getPayload() != null &&
                    npConsumerInstallationDataEncrypted.getHeader() != null &&
                    !TextUtils.isEmpty(npConsumerInstallationDataEncrypted.getHeader().getStatus()) &&
                    npConsumerInstallationDataEncrypted.getHeader().getStatus().trim()
                            .equalsIgnoreCase("Success")) {

                // The raw portal response is sent to the server for decryption
                Map<String, String> decryptParams = new HashMap<>();
                // The whole portal response body is posted, header and payload together, not just
                // the payload.
                decryptParams.put(
                        "npinstallation_data",
                        getInstallationDataHttpResponse.getResponseBody()
                );
                String url = "https://mobileapp.mahadiscom.in/NewConn/V12/TechFeasibility/decryptNpInstallationData";
                HttpRequestResponse decryptionHttpResponse =
                        AdvanceHttpHandler.createHttpConnection(
                                "POST",
                                url,
                                decryptParams
                        );

                // When the decryption call reports an error, nothing is set here, so null is
                // returned.
                if (TextUtils.isEmpty(decryptionHttpResponse.getErrorMessage())) {
                    if (!TextUtils.isEmpty(decryptionHttpResponse.getResponseBody())) {
                        try {
                            validatedInstallationData =
                                    new Gson().fromJson(
                                            decryptionHttpResponse.getResponseBody(),
                                            NpConsumerInstallationDataDecrypted.class
                                    );
                        } catch (Exception e) {
                            validatedInstallationData = null;
                        }
                        // The status and code from the portal header overwrite whatever the
                        // decrypted reply held. So a parsed result always reports the portal's
                        // "Success" status.
                        if (validatedInstallationData != null &&
                                npConsumerInstallationDataEncrypted.getHeader() != null) {
                            validatedInstallationData.setStatus(
                                    npConsumerInstallationDataEncrypted.getHeader().getStatus()
                            );
                            validatedInstallationData.setStatusCode(
                                    npConsumerInstallationDataEncrypted.getHeader().getStatusCode()
                            );
                        }
                    } else {
                        // An empty decryption body still gives a non-null result that carries only
                        // the portal status and status code, with no decrypted fields.
                        validatedInstallationData = new NpConsumerInstallationDataDecrypted();
                        if (npConsumerInstallationDataEncrypted.getHeader() != null) {
                            validatedInstallationData.setStatus(
                                    npConsumerInstallationDataEncrypted.getHeader().getStatus()
                            );
                            validatedInstallationData.setStatusCode(
                                    npConsumerInstallationDataEncrypted.getHeader().getStatusCode()
                            );
                        }
                    }
                }
                Log.e("NEWCONN", TAG + " FetchInstallationDataTask-->doInBackground()--> resultDecrypted = " + validatedInstallationData);
            } else if (npConsumerInstallationDataEncrypted != null &&
                    npConsumerInstallationDataEncrypted.getHeader() != null &&
                    !TextUtils.isEmpty(npConsumerInstallationDataEncrypted.getHeader().getMessage()) &&
                    !TextUtils.isEmpty(npConsumerInstallationDataEncrypted.getHeader().getStatus()) &&
                    npConsumerInstallationDataEncrypted.getHeader().getStatus().trim()
                            .equalsIgnoreCase("Failure")) {

                // A portal "Failure" that has a message is passed through with its status, code
                // and message, which onPostExecute shows as "code - message".
                validatedInstallationData = new NpConsumerInstallationDataDecrypted();
                validatedInstallationData.setStatus(
                        npConsumerInstallationDataEncrypted.getHeader().getStatus()
                );
                validatedInstallationData.setStatusCode(
                        npConsumerInstallationDataEncrypted.getHeader().getStatusCode()
                );
                validatedInstallationData.setMessage(
                        npConsumerInstallationDataEncrypted.getHeader().getMessage()
                );
            } else {
                // This covers every other case: an unparsable or empty portal reply, a missing
                // header, any other status, or a "Failure" without a message. The status is forced
                // to "Failure" with an empty message, and the code is taken from the header if
                // there is one. For example, a header with status "Pending" and code "E1" later
                // shows as "E1 - ".
                validatedInstallationData = new NpConsumerInstallationDataDecrypted();
                validatedInstallationData.setStatus("Failure");
                if (npConsumerInstallationDataEncrypted != null &&
                        npConsumerInstallationDataEncrypted.getHeader() != null) {
                    validatedInstallationData.setStatusCode(
                            npConsumerInstallationDataEncrypted.getHeader().getStatusCode()
                    );
                } else {
                    validatedInstallationData.setStatusCode("");
                }
                validatedInstallationData.setMessage("");
            }

            return validatedInstallationData;
        }

        @Override
        protected void onPostExecute(NpConsumerInstallationDataDecrypted resultDecrypted) {
            super.onPostExecute(resultDecrypted);
            try {
                // Any exception during dismissal, including one from a dialog that was never
                // created, is ignored so the result is still handled.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {

            }

            // The status is compared here without trimming, unlike the portal check in
            // doInBackground.
            if (resultDecrypted != null && !TextUtils.isEmpty(resultDecrypted.getStatus()) &&
                    resultDecrypted.getStatus().equalsIgnoreCase("Success")) {
                // Only workflow status ids 16 and 17 may proceed to inspection
                if (!TextUtils.isEmpty(resultDecrypted.getCurrentWorkflowStatusInNc()) &&
                        !TextUtils.isEmpty(resultDecrypted.getCurrentWorkflowStatusIdInNc()) &&
                        (resultDecrypted.getCurrentWorkflowStatusIdInNc().trim()
                                .equalsIgnoreCase("16") ||
                                resultDecrypted.getCurrentWorkflowStatusIdInNc().trim()
                                        .equalsIgnoreCase("17"))) {
                    // Both the workflow status name and its id must be non-empty, and only then is
                    // the id checked.
                    setupInstallationInformation(resultDecrypted);
                } else {
                    // The workflow status name is put before the message when there is one, for
                    // example "<status name> - Installation data verification allowed...".
                    if (!TextUtils.isEmpty(resultDecrypted.getCurrentWorkflowStatusInNc())) {
                        errorTextView.setText(
                                String.format("%s - %s", resultDecrypted.getCurrentWorkflowStatusInNc(),
                                        "Installation data verification allowed for Status Receipt Approved only.")
                        );
                    } else {
                        errorTextView.setText(
                                String.format("%s",
                                        "Installation data verification allowed for Status Receipt Approved only.")
                        );
                    }
                    errorTextView.setVisibility(View.VISIBLE);
                }
            } else if (resultDecrypted != null && !TextUtils.isEmpty(resultDecrypted.getStatus()) &&
                    resultDecrypted.getStatus().equalsIgnoreCase("Failure")) {
                // An empty status code means the synthetic fallback from doInBackground with no
                // header code, which is reported as the server not responding and not as a portal
                // error.
                if (!TextUtils.isEmpty(resultDecrypted.getStatusCode())) {
                    errorTextView.setText(
                            String.format("%s - %s", resultDecrypted.getStatusCode(), resultDecrypted.getMessage())
                    );
                    errorTextView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the same data twice, once as Gson JSON and once as a parcelable extra, along with both
     * reference codes for the inspection screen.
     */
    private void setupInstallationInformation(NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted) {

        Intent intent = new Intent(context, NpInstallationInspectionActivity.class);
        intent.putExtra(
                "installation_data",
                new Gson().toJson(npConsumerInstallationDataDecrypted)
        );
        // The codes are read from the fields when the task finishes, untrimmed, so they show any
        // edits made while the request was running.
        intent.putExtra("registration_reference_code", registrationReferenceCodeValueEditText.getText().toString());
        intent.putExtra("application_reference_code", applicationReferenceCodeValueEditText.getText().toString());
        intent.putExtra("installation_data_parcelable", npConsumerInstallationDataDecrypted);
        startActivity(intent);

    }

}
